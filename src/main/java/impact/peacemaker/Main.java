/*
 * Starts the game. It reads launch settings from system properties, opens a splash window and
 * settles the play mode through a license check or a register dialog. It then copies bundled
 * videos and sounds from the classpath into Config.TEMP_DIR and hands the window to Gui. The mode
 * is stored in the shared Config.MODE field. The lockmode and altport values go to static
 * ProtectionSupport setters before any ProtectionSupport object is created. fileManage maps each
 * resource path to a target file name and streams each entry to disk, skipping files already
 * present unless they are listed as conflicts.
 */
package impact.peacemaker;

import impact.peacemaker.common.Log;
import impact.peacemaker.gui.Config;
import impact.peacemaker.gui.GameFrame;
import impact.peacemaker.gui.Gui;
import impact.peacemaker.gui.RegisterDialog;
import impact.peacemaker.gui.ResourceDB;
import impact.peacemaker.gui.UserConfigSettings;
import impact.peacemaker.protection.ProtectionSupport;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class Main {
    /**
     * Prints the version and start time, shows the splash frame, sets the mode, applies the
     * optional "log" property, copies the media to Config.TEMP_DIR and then hands the frame to
     * the Gui. System properties read: -Dmode=&lt;tutorial,demo,full&gt;, -Dlog=&lt;on,off&gt;,
     * -Dlockmode=&lt;number&gt;, -Daltport=&lt;number&gt;.
     */
    public static void main(String[] args) {

    	System.out.println("Version 1.25");
    	System.out.println("Starting PeaceMaker at " + Calendar.getInstance().getTime().toGMTString());
   	
    	// A lockmode value that is not a number leaves lockmode at 0, and the setter still runs
    	// with that 0.
    	if(System.getProperty("lockmode") != null) {
    		int lockmode = 0;
    		try {
    			lockmode = Integer.parseInt(System.getProperty("lockmode"));
    		} catch (NumberFormatException e) {};
    		ProtectionSupport.setLockingMech(lockmode);
    	}
    	// A value that does not parse is passed on as 0; 80, the default port, is not.
    	if(System.getProperty("altport") != null) {
    		int port = 0;
    		try {
    			port = Integer.parseInt(System.getProperty("altport"));
    		} catch (NumberFormatException e) {};
    		if (port != 80)
    			ProtectionSupport.setAltPort(port);
    	}

    	final TempFrame frame;
    	// Mac application frame initializer
    	System.setProperty("apple.awt.fullscreencapturealldisplays","false");
    	 frame = new TempFrame("PeaceMaker");
        // The dialog and license object are built before the mode is known because the no-mode
        // path below may need both; that path is the only place here that makes the frame visible.
        RegisterDialog rd = new RegisterDialog(frame);
        ProtectionSupport ps = new ProtectionSupport(frame, false);
    	String arg = System.getProperty("mode");

        frame.setIconImage(ResourceDB.loadImage("impact/peacemaker/resources/images/common/installer/launch_icon_sm.png"));

        // With no mode property the run defaults to full; a user without a license sees the splash
        // and the dialog, and any choice other than DEMO keeps "full", which must still pass
        // checkLicense below or the program exits.
        if(arg==null)
        {
        	arg="full";
        	if(ps.isLicensePresent() == false)
        	{
        		// show splash page
        		frame.setVisible(true);

        		// bring up the register dialog; choosing demo switches to demo mode
                rd.setVisible(true);
                if (rd.getSelection() == RegisterDialog.Selection.DEMO)
                    arg="demo";
        	}
        }
        // Matching ignores case. Tutorial and demo skip the license check. Any other mode string,
        // or "full" with checkLicense false, ends the process with status 0 before logging,
        // settings or copying happen.
        if(arg.equalsIgnoreCase("tutorial"))
			Config.MODE=Config.Mode.TUTORIAL;
	    else 
			if(arg.equalsIgnoreCase("demo"))
				Config.MODE=Config.Mode.DEMO;
	    	 else 
			    if(arg.equalsIgnoreCase("full") &&
			    	ps.checkLicense()==true)
		    	{
		    		Config.MODE=Config.Mode.FULL;
		    	}
			    else
			    	System.exit(0);

    	// Any value other than "on" (ignoring case) turns logging off, yet "logging activated" is
    	// printed whenever the property is present at all.
    	if(System.getProperty("log") != null) {
    		System.out.println("logging activated");
    		Log.CURRENT_LOG.setEnabled(System.getProperty("log").equalsIgnoreCase("on"));
    	}

    	// Gui is created only after fileManage returns, whether the copy finished or stopped
    	// early.
    	UserConfigSettings.getInstance();
    	fileManage();
        new Gui(frame);
    }

    /**
     * Copies each listed video and sound from the classpath into Config.TEMP_DIR under its bare
     * file name. Map keys are resource paths and values are target names. Because the map is a
     * HashMap, files are copied in hash order rather than the order of the put calls. A resource
     * that cannot be found or opened ends the whole method, leaving later entries uncopied.
     */
    public static void fileManage() {
	String[] eventSounds = {"ais_Airplane_ST.wav","ais_AngryMen_ST.wav","ais_AngryMob_2_ST.wav","ais_AngryMob_ST.wav",
			"ais_Applause_2_ST.wav", "ais_Applause_3_ST.wav","ais_Applause_4_ST.wav","ais_Applause_ST.wav",
			"ais_Build_ST.wav","ais_Bulldoze_ST.wav","ais_Camera_ST.wav","ais_Cash_ST.wav",
			"ais_Cheer_2_ST.wav","ais_Cheer_3_ST.wav","ais_Cheer_ST.wav","ais_ChurchBells_ST.wav",
			"ais_Demolition_2_ST.wav","ais_Demolition_ST.wav","ais_Fanfare_ST.wav","ais_GunAttack_2_ST.wav",
			"ais_GunAttack_3_ST.wav","ais_GunAttack_4_ST.wav","ais_GunAttack_ST.wav","ais_Helicopter_ST.wav",
			"ais_Meeting_ST.wav","ais_MissileAttack_ST.wav","ais_MortarAttack_ST.wav","ais_Mourn_ST.wav",
			"ais_Murmur_2_ST.wav","ais_Murmur_ST.wav","ais_News_2_ST.wav","ais_News_ST.wav",
			"ais_PowerPlant_ST.wav","ais_Protest_ST.wav","ais_School_ST.wav","ais_Seaport_2_ST.wav",
			"ais_Seaport_ST.wav","ais_Siren_2_ST.wav","ais_Siren_ST.wav","ais_SuicideBomb_ST.wav",
			"ais_TelephoneDial_ST.wav","ais_TelephoneRing1_ST.wav","ais_TelephoneRing2_ST.wav","ais_TrafficJam_ST.wav",
			"ais_Type_2_ST.wav","ais_Type_ST.wav","ais_Whisper_2_ST.wav","ais_Whisper_ST.wav",
			"gui_Aggressive_ST.wav","gui_Failure_ST.wav","gui_Repetative_ST.wav","gui_Suboptimal_ST.wav","gui_Success_ST.wav"};

	// The result of mkdir is ignored, so an existing directory is fine.
	new File(Config.TEMP_DIR).mkdir();
	Map<String, String> m = new HashMap<String, String>();
	// Names in this list are rewritten on every run even when the target file already exists.
	List<String> conflicts = new ArrayList<String>();

	String path = "impact/peacemaker/resources/video/";

	if (path.endsWith(File.separator) || path.endsWith("/")) {
	    path = path.substring(0, path.length()); 
	}
	m.put(path + "IGSlate.mov", "IGSlate.mov");
	m.put(path + Config.TRAILER_VIDEO, Config.TRAILER_VIDEO);
	m.put(path + "Palestine_2_Inciting.mov", "Palestine_2_Inciting.mov");
	m.put(path + "Israel_2_Inciting.mov", "Israel_2_Inciting.mov");

	// Section for video choices
	m.put(path + "Palestine_1_Intro.mov", "Palestine_1_Intro.mov");
	conflicts.add("Palestine_1_Intro.mov");
	m.put(path + "Israel_1_Intro.mov", "Israel_1_Intro.mov");

	m.put(path + "Palestine_3_Plot1.mov", "Palestine_3_Plot1.mov");
	m.put(path + "Israel_3_Plot1.mov", "Israel_3_Plot1.mov");
	m.put(path + "Israel_4_Plot2.mov", "Israel_4_Plot2.mov");
	m.put(path + "Palestine_4_Plot2.mov", "Palestine_4_Plot2.mov");
	m.put(path + "Israel_5_Plot3.mov", "Israel_5_Plot3.mov");
	m.put(path + "Palestine_5_Plot3.mov", "Palestine_5_Plot3.mov");
	m.put(path + "Israel_7_Lose1.mov", "Israel_7_Lose1.mov");
	m.put(path + "Palestine_7_Lose1.mov", "Palestine_7_Lose1.mov");
	m.put(path + "Israel_8_Lose2.mov", "Israel_8_Lose2.mov");
	m.put(path + "Palestine_8_Lose2.mov", "Palestine_8_Lose2.mov");
	m.put(path + "Israel_6_Win.mov", "Israel_6_Win.mov");
	m.put(path + "Palestine_6_Win.mov", "Palestine_6_Win.mov");

	// add music
	m.put("impact/peacemaker/resources/sound/music/mus_Lp_Isr_Neg_ST.wav", "mus_Lp_Isr_Neg_ST.wav");
	m.put("impact/peacemaker/resources/sound/music/mus_LP_PA_Neg_ST.wav", "mus_LP_PA_Neg_ST.wav");
	m.put("impact/peacemaker/resources/sound/music/mus_LP_Isr_Pos_ST.wav", "mus_LP_Isr_Pos_ST.wav");
	m.put("impact/peacemaker/resources/sound/music/mus_LP_PA_Pos_ST.wav", "mus_LP_PA_Pos_ST.wav");
	m.put("impact/peacemaker/resources/sound/music/mus_LP_Isr_Neutral_ST.wav", "mus_LP_Isr_Neutral_ST.wav");
	m.put("impact/peacemaker/resources/sound/music/mus_LP_PA_Neutral_ST.wav", "mus_LP_PA_Neutral_ST.wav");

	path = "impact/peacemaker/resources/sound/sfx/";
	m.put(path + "gui_MouseRoll_ST.wav", "gui_MouseRoll_ST.wav");
	m.put(path + "gui_MouseClick1_ST.wav", "gui_MouseClick1_ST.wav");
	m.put(path + "gui_MouseClick2_ST.wav", "gui_MouseClick2_ST.wav");
	m.put(path + "gui_MouseClick3_ST.wav", "gui_MouseClick3_ST.wav");
	m.put(path + "gui_RedDot_ST.wav", "gui_RedDot_ST.wav");
	m.put(path + "gui_WhiteDot_ST.wav", "gui_WhiteDot_ST.wav");
	m.put(path + "gui_BranchOpen_ST.wav", "gui_BranchOpen_ST.wav");
	m.put(path + "gui_BranchClose_ST.wav", "gui_BranchClose_ST.wav");
	m.put(path + "gui_ScreenSlide_ST.wav", "gui_ScreenSlide_ST.wav");
	m.put(path + "gui_MenuClose_ST.wav", "gui_MenuClose_ST.wav");
	m.put(path + "gui_TimePass.wav", "gui_TimePass.wav");
	m.put(path + "gui_TabSwitch_ST.wav", "gui_TabSwitch_ST.wav");

	// add sounds from the events
	path = "impact/peacemaker/resources/sound/events/";
	for (String s : eventSounds) {
		m.put(path + s, s);
	}

	// For each entry the resource is opened first, then written only if the target is missing or a
	// conflict name; existing files keep their content.
	for (String file : m.keySet()) {
		InputStream is = null;
		File f = null;
		byte[] buffer = null;
		FileOutputStream fos = null;
		int loc = 0;

		// getResource returns null for a missing resource, so openStream throws the
		// NullPointerException caught below, which prints the path and returns.
		try {
			is = Main.class.getClassLoader().getResource(file).openStream();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}
		catch (NullPointerException e) {
			System.err.println("Could not copy: " + file);
			return;
		}

		f = new File(Config.TEMP_DIR + File.separator + m.get(file));
		try {    
			if ((f != null && !f.exists()) || conflicts.contains(m.get(file))) {
				try {
					fos = new FileOutputStream(f);
					// Each chunk is sized by available() and filled by repeated reads until len
					// bytes are in the buffer, then written whole.
					while (is.available() > 0) {
						int len = is.available();
						buffer = new byte[len];
						loc = 0;
						while (loc < len) {
							loc += is.read(buffer, loc, len - loc);
						}
						fos.write(buffer);
					}
					// Clean up
					is.close();
					is = null;
					// Setting both streams to null tells the finally block that this copy
					// completed, so the file is kept.
					fos.close();
					fos = null;
					buffer = null;
					System.out.println(file + " copied successfully to " + 
					Config.TEMP_DIR + File.separator + m.get(file));
				} catch (FileNotFoundException fnfe) {
					fnfe.printStackTrace();
					// stop copying once an output file cannot be created
					break;
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			// Whatever is still open is closed. An output still open means the copy broke off,
			// so the partial file is removed and the next run copies it again.
			try {
				if (is != null)
					is.close();
				if (fos != null) {
					fos.close();
					f.delete();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
    
    /**
     * Paints the splash image unscaled at the top-left corner over the normal panel background; a
     * null image leaves only the background.
     */
    private static class LogoPane extends JPanel {

    	private Image background;
    	
    	public LogoPane(Image background) {
    		this.background = background;
    	}
    	
        @Override
        public void paintComponent(Graphics g) {
        	super.paintComponent(g);
        	if (background != null) {
        		g.drawImage(background, 0, 0, this);
        	}
        }
    }
    
    /**
     * Splash window sized from the splash image: 4 pixels wider and 25 taller, so a 600 by 400
     * image gives 604 by 425. The close button does nothing. An exception while loading or sizing
     * is printed, and the frame is left as far as it got.
     */
    private static class TempFrame extends JFrame {

    	protected Image fBackground;

    	public TempFrame(String title) {

    		super(title);

    		try {

    			fBackground = ResourceDB
    			.getImage("impact/peacemaker/resources/images/common/installer/splashPage.png");

    			int height = fBackground.getHeight(this);
    			int width = fBackground.getWidth(this);
    			Dimension frameSize = new Dimension(width + 4, height + 25);

    			final DisplayMode displayMode = GameFrame.getDisplayMode();
    			Dimension screenSize = new Dimension();
    			screenSize.setSize(displayMode.getWidth(), displayMode.getHeight());

    			// Centers on the display mode; for a 1024 by 768 mode and a 604 by 425 frame the
    			// corner is (512 - 302, 384 - 212) = (210, 172), with integer halves such as 425/2
    			// = 212.
    			setLocation(new Point( (int)(screenSize.getWidth()/2 -  frameSize.width/2),
    					(int)(screenSize.getHeight()/2 -  frameSize.height/2	)) );

    			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    			setContentPane(new LogoPane(fBackground));

    			setPreferredSize(frameSize);
    			setMinimumSize(frameSize);			

    			pack();
    		
    		}
    		catch ( Exception e ) {
    			e.printStackTrace();
    		}
    	}		
    }
}
