package impact.peacemaker;

import impact.peacemaker.common.Log;
import impact.peacemaker.gui.Config;
import impact.peacemaker.gui.Gui;
import impact.peacemaker.gui.RegisterDialog;
import impact.peacemaker.gui.ResourceDB;
import impact.peacemaker.gui.UserConfigSettings;
import impact.peacemaker.protection.ProtectionSupport;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Main
{
	/*
	 * @param args
	 * system properties read:
	 * -Dmode=<tutorial,demo,full>
	 * -Dlog=<on,off>
	 * -Dlockmode=<number>
	 * -Daltport=<number>
	 */
	public static void main(String[] args) 
	{
		System.out.println("Version 1.063");

		System.out.println("Starting PeaceMaker at " + Calendar.getInstance().getTime().toGMTString());
		
    	// A lockmode value that does not parse is still passed on, as 0.
    	if(System.getProperty("lockmode")!=null)
    	{
    		int lm=0;
    		try
    		{
    			lm=Integer.parseInt(System.getProperty("lockmode"));
    		}
    		catch(NumberFormatException e)
    		{}
    		ProtectionSupport.setLockingMech(lm);
    	}   	

    	// A value that does not parse becomes 0 and is passed on. A value of 80 is never passed
    	// on.
    	if(System.getProperty("altport")!=null)
    	{
    		int portOverride=0;
    		try
    		{
    			portOverride=Integer.parseInt(System.getProperty("altport"));
    		}
    		catch(NumberFormatException e)
    		{}
    		if(portOverride!=80)
    			ProtectionSupport.setAltPort(portOverride);
    	}

        // This is set before the first frame is created so that the AWT on macOS sees it.
        System.setProperty("apple.awt.fullscreencapturealldisplays", "false");
        
        JFrame tempFrame=new TempFrame("PeaceMaker");
        RegisterDialog rd = new RegisterDialog(tempFrame);
        ProtectionSupport ps=new ProtectionSupport(tempFrame,false);        
    	String arg=System.getProperty("mode");
        
        tempFrame.setIconImage(ResourceDB.loadImage("impact/peacemaker/resources/images/common/installer/launch_icon_sm.png"));
        
        // With no mode given, the default is full. Without a license the splash and register
        // dialog are shown, and only a DEMO choice changes the mode.
        if(arg==null)
        {
        	arg="full";
        	if(ps.isLicensePresent() == false)
        	{
        		// show splash page
        		tempFrame.setVisible(true);

        		// bring up the register dialog; choosing demo switches to demo mode
                rd.setVisible(true);
                if (rd.getSelection() == RegisterDialog.Selection.DEMO)
                    arg="demo";
        	}
        }
        // Mode names are matched case-insensitively. An unknown mode, or full without a valid
        // license, exits with status 0.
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
            

		arg=System.getProperty("log");
		// Only "on", in any case, enables logging. Any other value disables it, although the
		// message is still printed.
		if(arg!=null)
		{
			System.out.println("logging activated");
			Log.CURRENT_LOG.setEnabled(arg.equalsIgnoreCase("on"));
		}
		
		UserConfigSettings ucs=UserConfigSettings.getInstance();

        Gui g = new Gui(tempFrame);
	}
	
	/**
	 *  copy video and sound resources to TEMP_DIR
	 */
	public static void fileManage(){
		InputStream inStream;
		FileOutputStream fos;
		int bytes;
		byte inBuffer[];
		
		int i;
		
		File file = new File(Config.TEMP_DIR);
    	// mkdir creates only the last path element and leaves an existing directory unchanged.
    	file.mkdir();
    	
		// Keys are classpath resource paths and values are file names inside TEMP_DIR. A repeated
		// key keeps only the last entry.
		Map mapImages = new HashMap();
		
    	String list[];
    	// files listed here are copied even if they already exist
    	List ignoreList = new ArrayList();
    	
    	String currentPackage = "impact/peacemaker/resources/video/";
    	// the substring keeps the full string, so the trailing separator stays
    	if (currentPackage.endsWith(File.separator) || currentPackage.endsWith("/"))
    		currentPackage = currentPackage.substring(0, currentPackage.length());

    	mapImages.put(currentPackage + Config.TRAILER_VIDEO, Config.TRAILER_VIDEO); // add the trailer to the list
    	
    	currentPackage = "impact/peacemaker/resources/video/";
    	list = new String[16];
      	list[0] = "Palestine_2_Inciting.mp4";
      	list[1] = "Israel_2_Inciting.mp4";
      	list[2] = "Palestine_1_Intro.mp4";
      	// This file is overwritten on every call, while the others are copied only when missing.
      	ignoreList.add(list[2]);
      	list[3] = "Israel_1_Intro.mp4";
      	list[4] = "Palestine_3_Plot1.mp4";
      	list[5] = "Israel_3_Plot1.mp4";
      	list[6] = "Israel_4_Plot2.mp4";
      	list[7] = "Palestine_4_Plot2.mp4";
      	list[8] = "Israel_5_Plot3.mp4";
      	list[9] = "Palestine_5_Plot3.mp4";
      	list[10] = "Israel_7_Lose1.mp4";
      	list[11] = "Palestine_7_Lose1.mp4";
      	list[12] = "Israel_8_Lose2.mp4";
      	list[13] = "Palestine_8_Lose2.mp4";
      	list[14] = "Israel_6_Win.mp4";
      	list[15] = "Palestine_6_Win.mp4";
    	
    	for(i=0; i<list.length; i++){
    		if (currentPackage.endsWith(File.separator) || currentPackage.endsWith("/"))
        		currentPackage = currentPackage.substring(0, currentPackage.length());

    		mapImages.put(currentPackage + list[i], list[i]);
    	}
    	
    	currentPackage = "impact/peacemaker/resources/sound/music/";
    	list = new String[6];
    	list[0] = "mus_Lp_Isr_Neg_ST.mp3";
    	list[1] = "mus_LP_PA_Neg_ST.mp3";
    	list[2] = "mus_LP_Isr_Pos_ST.mp3";
    	list[3] = "mus_LP_PA_Pos_ST.mp3";
    	list[4] = "mus_LP_Isr_Neutral_ST.mp3";
    	list[5] = "mus_LP_PA_Neutral_ST.mp3";
    	
    	for(i=0; i<list.length; i++){
    		if (currentPackage.endsWith(File.separator) || currentPackage.endsWith("/"))
        		currentPackage = currentPackage.substring(0, currentPackage.length());

    		mapImages.put(currentPackage + list[i], list[i]);
    	}
    	
    	currentPackage = "impact/peacemaker/resources/sound/sfx/";
    	list = new String[12];
        list[0] = "gui_MouseRoll_ST.wav";
        list[1] = "gui_MouseClick1_ST.wav";
        list[2] = "gui_MouseClick2_ST.wav";
        list[3] = "gui_MouseClick3_ST.wav";
        list[4] = "gui_RedDot_ST.wav";
        list[5] = "gui_WhiteDot_ST.wav";
        list[6] = "gui_BranchOpen_ST.wav";
        list[7] = "gui_BranchClose_ST.wav";
        list[8] = "gui_ScreenSlide_ST.wav";
        list[9] = "gui_MenuClose_ST.wav";
        list[10] = "gui_TimePass.wav";
        list[11] = "gui_TabSwitch_ST.wav";

    	for(i=0; i<list.length; i++){
    		if (currentPackage.endsWith(File.separator) || currentPackage.endsWith("/"))
        		currentPackage = currentPackage.substring(0, currentPackage.length());

    		mapImages.put(currentPackage + list[i], list[i]);
    	}
    	
    	currentPackage = "impact/peacemaker/resources/sound/events/";
    	list = new String[53];
    	
    	list[0] = "ais_Airplane_ST.wav";
    	list[1] = "ais_AngryMen_ST.wav";
    	list[2] = "ais_AngryMob_2_ST.wav";
    	list[3] = "ais_AngryMob_ST.wav";
    	list[4] = "ais_Applause_2_ST.wav";
    	list[5] = "ais_Applause_3_ST.wav";
    	list[6] = "ais_Applause_4_ST.wav";
    	list[7] = "ais_Applause_ST.wav";
    	list[8] = "ais_Build_ST.wav";
    	list[9] = "ais_Bulldoze_ST.wav";
    	list[10] = "ais_Camera_ST.wav";
    	list[11] = "ais_Cash_ST.wav";
    	list[12] = "ais_Cheer_2_ST.wav";
    	list[13] = "ais_Cheer_3_ST.wav";
    	list[14] = "ais_Cheer_ST.wav";
    	list[15] = "ais_ChurchBells_ST.wav";
    	list[16] = "ais_Demolition_2_ST.wav";
    	list[17] = "ais_Demolition_ST.wav";
    	list[18] = "ais_Fanfare_ST.wav";
    	list[19] = "ais_GunAttack_2_ST.wav";
    	list[20] = "ais_GunAttack_3_ST.wav";
    	list[21] = "ais_GunAttack_4_ST.wav";
    	list[22] = "ais_GunAttack_ST.wav";
    	list[23] = "ais_Helicopter_ST.wav";
    	list[24] = "ais_Meeting_ST.wav";
    	list[25] = "ais_MissileAttack_ST.wav";
    	list[26] = "ais_MortarAttack_ST.wav";
    	list[27] = "ais_Mourn_ST.wav";
    	list[28] = "ais_Murmur_2_ST.wav";
    	list[29] = "ais_Murmur_ST.wav";
    	list[30] = "ais_News_2_ST.wav";
    	list[31] = "ais_News_ST.wav";
    	list[32] = "ais_PowerPlant_ST.wav";
    	list[33] = "ais_Protest_ST.wav";
    	list[34] = "ais_School_ST.wav";
    	list[35] = "ais_Seaport_2_ST.wav";
    	list[36] = "ais_Seaport_ST.wav";
    	list[37] = "ais_Siren_2_ST.wav";
    	list[38] = "ais_Siren_ST.wav";
    	list[39] = "ais_SuicideBomb_ST.wav";
    	list[40] = "ais_TelephoneDial_ST.wav";
    	list[41] = "ais_TelephoneRing1_ST.wav";
    	list[42] = "ais_TelephoneRing2_ST.wav";
    	list[43] = "ais_TrafficJam_ST.wav";
    	list[44] = "ais_Type_2_ST.wav";
    	list[45] = "ais_Type_ST.wav";
    	list[46] = "ais_Whisper_2_ST.wav";
    	list[47] = "ais_Whisper_ST.wav";
    	list[48] = "gui_Aggressive_ST.wav";
    	list[49] = "gui_Failure_ST.wav";
    	list[50] = "gui_Repetative_ST.wav";
    	list[51] = "gui_Suboptimal_ST.wav";
    	list[52] = "gui_Success_ST.wav";
    	
    	for(i=0; i<list.length; i++){
    		if (currentPackage.endsWith(File.separator) || currentPackage.endsWith("/"))
        		currentPackage = currentPackage.substring(0, currentPackage.length());

    		mapImages.put(currentPackage + list[i], list[i]);
    	}
        
        // HashMap order is unspecified, so the files copied before an early return can differ from
        // run to run.
        Iterator iterator = mapImages.keySet().iterator();
        
        while(iterator.hasNext()){
	              String src = (String)iterator.next();
	              URL url;
	              try {
	                  url = Main.class.getClassLoader().getResource(src);
	                  // A missing resource, or a failure to open one, ends the whole method, and
	                  // the remaining files are not copied.
	                  if (url != null) {
	                      inStream = url.openStream();
	                  } else {
	                      System.err.println("Could not copy: " + src);
	                      return;
	                  }
	              } catch (IOException e) {
	                  e.printStackTrace();
	                  return;
	              }
                  
	              File target = new File(Config.TEMP_DIR + File.separator + (String)mapImages.get(src));
	              
	              try {
	                  // An existing target is kept as it is unless its name is in ignoreList.
	                  if (!target.exists() || ignoreList.contains(mapImages.get(src))) {

	                  	try {
	                          fos = new FileOutputStream(target);
	
	                          // Each pass sizes the buffer to available() and then reads until
	                          // that many bytes are filled. For example, with 4096 available, read
	                          // is called until b reaches 4096.
	                          while (inStream.available() > 0) {
	                              bytes = inStream.available();
	                              inBuffer = new byte[bytes];
	                              // Read contents of InputStream into byte array.
	                              for (int b = 0; b < bytes; b += inStream.read(inBuffer, b, bytes - b)) {}
	                              // Write contents of byte array to OutputStream.
	                              fos.write(inBuffer);
	                          }
	
	                          inStream.close();
	                          
	                          fos.close();

	                          String message = src + " copied successfully to " + Config.TEMP_DIR + File.separator + (String)mapImages.get(src);
	                          System.out.println(message);
	
	                      } catch (FileNotFoundException e) {
	                          e.printStackTrace();
	                          break;
	                      }
	                  }
	                  
	              } catch (IOException e) {
	              	e.printStackTrace();
	              	continue;
	              }
        }
	}
	
    private static class LogoPane extends JPanel
    {
        private Image fBack;
        public LogoPane(Image b)
        {
            fBack = b;
        }

        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            // With no image, only the panel background is painted. The image is drawn unscaled at
            // the top left.
            if(fBack != null)
            {
                g.drawImage(fBack, 0, 0, this);
            }
        }
    }
    private static class TempFrame extends JFrame
    {
    	protected Image  fBackground;
    	public TempFrame(String title)
    	{
    		super(title);
    		try
    		{
    			fBackground = ResourceDB.getImage("impact/peacemaker/resources/images/common/installer/splashPage.png");
    			// The frame is the image plus 4 pixels of width and 25 of height. Image.getWidth
    			// and getHeight return -1 while the size is still unknown, which would give a
    			// frame of only 3 by 24.
    			Dimension d = new Dimension(fBackground.getWidth(this) + 4,
    	    	                            fBackground.getHeight(this) + 25);
    			Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    			// This centres the frame on the primary screen. For a 1920x1080 screen and a
    			// 600x400 image, d is 604x425 and the location is (960-302, 540-212) = (658, 328).
    			this.setLocation(new Point((int) (sd.getWidth() / 2 - d.width / 2),
    					(int) (sd.getHeight() / 2 - d.height / 2)));
    			
    			// Closing the window does nothing, because the same frame is later handed to the
    			// Gui.
    			this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    			this.setContentPane(new LogoPane(fBackground));
    			this.setPreferredSize(d);
    			this.setMinimumSize(d);
    			this.pack();
    		}
    		catch (Exception ex)
    		{
    			ex.printStackTrace();
    		}
    	}
    }
}
