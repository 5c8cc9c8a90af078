package impact.peacemaker.gui;

/**
 * SoundManager is essentially a wrapper class around the SoundPlayer
 * 
 *
 */
public class SoundManager {
	
	/** Static instance of the class */
	private static SoundManager INSTANCE = new SoundManager();
	
	/** SoundPlayer instance */
	private static SoundPlayerInterface fSoundPlayer;
	
	/** Retrieve an instance */
	public static SoundManager getInstance(){
		return INSTANCE;
	}
	
	public static void reinit(){
	}
	
	public static void stopAll(){
	}

	/** Restart the music */	
	public static void restartMusic(){
		fSoundPlayer.restartMusic();
	}
	
	/** Constructor */
	public SoundManager(){
		// Determine if we are on a Mac or not
		if( GameFrame.isMac()) {
		    // Runs during class initialization through INSTANCE. fSoundPlayer has no initializer
		    // of its own, so this assignment stands; giving its declaration "= null" would reset
		    // it after the constructor.
		    fSoundPlayer = new SoundPlayerQt();
		} else {
			fSoundPlayer = new SoundPlayerJmf();
		}			
	}
	
	
	public void playSound(String refnum, boolean ambience, boolean isCricial) {
		// Default volume is 0.9.
		playSound(refnum, ambience, isCricial, 0.9f);
	}
	private void playSound(String refnum, boolean ambience, boolean isCricial, float volume) {		
		fSoundPlayer.play(refnum, ambience, volume);		
	}
	
	public void stopSound(String refnum){
		fSoundPlayer.stop(refnum);
	}
	public void stopMusic() {
		fSoundPlayer.stopMusic();		
	}
	
	public void raiseMusic() {
		fSoundPlayer.raiseMusic();		
	}
	
	public void lowerMusic() {
		fSoundPlayer.lowerMusic();		
	}
	
	/**
	 * Volume comes before isCritical here, unlike the private overload; only volume reaches the
	 * player.
	 */
	public void playSound(String refnum, boolean ambience, float volume, boolean isCritical) {
		playSound(refnum, ambience, isCritical, volume);
	}
}
