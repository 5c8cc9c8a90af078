package impact.peacemaker.gui;

import impact.peacemaker.resources.data.XmlLanguage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;

/**
 * <p>Description: Stores preferences for the user interface.</p>
 *
 */

public class UserConfigSettings implements Serializable {
    /**
     * Must stay fixed. Otherwise an existing settings file fails to deserialize, the constructor
     * catches the exception, and defaults are used.
     */
    private static final long serialVersionUID = -2308336511867923651L;

    public enum Resolution {
		res800x600, 
		res1024x768,
		resNative
	};
	
	/** only instance. */
	private static UserConfigSettings INSTANCE = null;

	private boolean fMusic = true;
	private boolean fSoundEffects = true;
	private boolean fAntiAliansing = true;
	private boolean fFadeEffect = true;
	private boolean fUseDayNight = true;
	private boolean fFullScreen = true;
	private Resolution fRes = Resolution.resNative;
	private String fLang = "en-us";
	/**
	 * Path of the serialized settings file; save writes it and the constructor reads it.
	 */
	private String fStore = Config.SAVE_DIR + "/settings.pm";

	
	/** @return an instance of the configuration settings. */
	public static UserConfigSettings getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UserConfigSettings();
		}

		return INSTANCE;
	}
	
	
	/** Initializes the object. */
	private UserConfigSettings() {
		// A missing file leaves the field defaults. Any exception or Error while loading is
		// printed, and values already copied by then stay.
		try {
			File f = new File(fStore);
			
			if (!f.exists()) {
				return;
			}
			
			Object data;
			try (FileInputStream fis = new FileInputStream(f);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				// Deserializing this class does not run this constructor, so loading does not recurse.
				data = ois.readObject();
			}

			if (data instanceof UserConfigSettings) {
				UserConfigSettings settings = (UserConfigSettings) data;
				
				// Only these flags, the resolution and the language are copied from the stored
				// object; the other fields keep their initial values.
				setMusicOn(settings.isMusicOn());
				setSoundEffectsOn(settings.isSoundEffectsOn());
				setAntiAliasingOn(settings.isAntiAliasingOn());
				setFadeEffectOn(settings.isFadeEffectOn());
				setFullScreen(settings.isFullScreen());
				setResolution(settings.getResolution());

				System.err.println("Full Screen Mode: " + settings.isFullScreen());
				
				// A null, empty or literal "null" language falls back to "en-us".
				if (settings.getLang() == null || settings.getLang().equals("") || settings.getLang().equals("null")) {
					fLang = "en-us";
				} else { 
					/*
					 * ensure that the language is supported by the game.  If it is not supported
					 * then the default setting of "en-us" will be used and a log entry created. 
					 */
					boolean supported = false;

					// A language is accepted only if it equals the extension of one of the
					// available languages.
					for (XmlLanguage lang : InterfaceData.getAvailableLanguages()) {
                        if (lang.getExtension().equals(settings.getLang())) {
							supported = true;
							break;
						}
					}
					
					if (supported) {
						fLang = settings.getLang();
					} else {
						System.err.println("Language: " + settings.getLang() + " is not supported.  Defaulting to English.");
						fLang = "en-us";
					}
					
				}
				
				setLang(fLang);
			}
		} catch (MalformedURLException mue) { 
			mue.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (ClassNotFoundException cfne) {
			cfne.printStackTrace();
		} catch (Exception e) { 
			e.printStackTrace();
		} catch (Error err) { 
			err.printStackTrace();
		}
	}
	
	/** @param aOn - true if music should be turned on; false otherwise */
	public void setMusicOn(boolean aOn) {
		fMusic = aOn;
	}

	/** @return if the user wants music to be turned on */
	public boolean isMusicOn() {
		return fMusic;
	}
	
	/** @param aOn - true if sound effects should be turned on; false otherwise */
	public void setSoundEffectsOn(boolean aOn) {
		fSoundEffects = aOn;
	}

	/** @return if the user wants sound effects to be turned on */
	public boolean isSoundEffectsOn() {
		return fSoundEffects;
	}
	
	/** @param aOn - true if anti-aliasing should be turned on; false otherwise */
	public void setAntiAliasingOn(boolean aOn) {
		fAntiAliansing = aOn;
	}

	/** @return if the user wants anti-aliasing to be turned on */
	public boolean isAntiAliasingOn() {
		return fAntiAliansing;
	}
	
	/** @param aOn - true if fading effects should be turned on; false otherwise */
	public void setFadeEffectOn(boolean aOn) {
		fFadeEffect = aOn;
	}

	/** @return if the user wants fading effects on */
	public boolean isFadeEffectOn() {
		return fFadeEffect;
	}
	
	/** @param aOn - true if game should use full screen mode; false otherwise */
	public void setFullScreen(boolean aOn) { 
		fFullScreen = aOn;
	}
	
	/* @return true if the game should use full screen mode. */
	public boolean isFullScreen() { 
		return fFullScreen;
	}
	
	/** @param aRes - the play field resolution */
	public void setResolution(Resolution aRes) {
		fRes = aRes;
	}

	/** @return the users play field resolution */
	public Resolution getResolution() {
		// A null resolution, for example from setResolution(null), is normalised to resNative.
		if (fRes == null)
			fRes = Resolution.resNative;
		
		return fRes;
	}
	
		public String getLang() {
		return fLang;
	}

	public void setLang(String aLang) {
		this.fLang = aLang;
	}

	/** Serializes the class. */
	@SuppressWarnings("static-access")
	public void save() {	
		// mkdir creates one level only. If the parent is missing, nothing is written.
		File dir = new File(Config.SAVE_DIR);
		
		if (! dir.exists()) { 
			if (! dir.mkdir() ) { 
				System.err.println("Could not create directory: " + Config.SAVE_DIR);
				Thread.currentThread().dumpStack();
				return;
			}
		}
		
		
		System.out.println("Writing config file...");
		File f = new File(fStore);
		
		// write a blank file if one does not exist.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		// output the settings file
		try (FileOutputStream fos = new FileOutputStream(f);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			// The whole object is written, including the store path.
			oos.writeObject(this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		System.out.println("Writing completed");
	}
}
