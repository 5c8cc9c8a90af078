package impact.peacemaker;

import impact.peacemaker.common.Log;
import impact.peacemaker.gui.Config;
import impact.peacemaker.gui.Gui;
import impact.peacemaker.gui.ResourceDB;
import impact.peacemaker.gui.UserConfigSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/** Entry point of PeaceMaker. */
public class Main {

    public static void main(String[] args) {
        System.out.println("Version 1.1.1");
        System.out.println("Starting PeaceMaker at "
                + Calendar.getInstance().getTime().toGMTString());
        // Set before the splash frame is built, so the first AWT window already sees this value.
        System.setProperty("apple.awt.fullscreencapturealldisplays", "false");
        // The splash frame is built before logging and user settings are set up, and is then
        // handed to Gui.
        TempFrame tempFrame = new TempFrame("PeaceMaker");

        // Read from the "log" system property. Any value prints the notice, but only "on" (any
        // case) enables the log; any other value disables it. Without the property the log keeps
        // its default state.
        String logMe = System.getProperty("log");
        if (logMe != null) {
            System.out.println("logging activated");
            Log.CURRENT_LOG.setEnabled(logMe.equalsIgnoreCase("on"));
        }
        // Loads the settings singleton before Gui is built.
        UserConfigSettings.getInstance();
        new Gui(tempFrame);
    }

    /**
     * Copies bundled resources from the classpath into Config.TEMP_DIR. Each map key is a
     * classpath path and each value is the target file name. Existing targets are kept unless
     * their name is in uncopiables.
     */
    public static void fileManage() {
        File fTempDir = new File(Config.TEMP_DIR);
        // mkdir creates only the last directory level, and its result is not checked.
        fTempDir.mkdir();
        Map<String, String> mNameMap = new HashMap<String, String>();
        List<String> uncopiables = new ArrayList<String>();

        // Classpath resource names always use '/', whatever the platform separator is.
        String videoSub = "impact/peacemaker/resources/video/";
        if (videoSub.endsWith(File.separator) || videoSub.endsWith("/")) {
            videoSub = videoSub.substring(0, videoSub.length());
        }

        mNameMap.put(videoSub + Config.TRAILER_VIDEO, Config.TRAILER_VIDEO);
        mNameMap.put(videoSub + "Palestine_2_Inciting.mp4", "Palestine_2_Inciting.mp4");
        mNameMap.put(videoSub + "Israel_2_Inciting.mp4", "Israel_2_Inciting.mp4");

        mNameMap.put(videoSub + "Palestine_1_Intro.mp4", "Palestine_1_Intro.mp4");
        // This intro video is rewritten on every run, even when the target already exists.
        uncopiables.add("Palestine_1_Intro.mp4");
        mNameMap.put(videoSub + "Israel_1_Intro.mp4", "Israel_1_Intro.mp4");
        mNameMap.put(videoSub + "Palestine_3_Plot1.mp4", "Palestine_3_Plot1.mp4");
        mNameMap.put(videoSub + "Israel_3_Plot1.mp4", "Israel_3_Plot1.mp4");
        mNameMap.put(videoSub + "Israel_4_Plot2.mp4", "Israel_4_Plot2.mp4");
        mNameMap.put(videoSub + "Palestine_4_Plot2.mp4", "Palestine_4_Plot2.mp4");
        mNameMap.put(videoSub + "Israel_5_Plot3.mp4", "Israel_5_Plot3.mp4");
        mNameMap.put(videoSub + "Palestine_5_Plot3.mp4", "Palestine_5_Plot3.mp4");

        mNameMap.put(videoSub + "Israel_7_Lose1.mp4", "Israel_7_Lose1.mp4");
        mNameMap.put(videoSub + "Palestine_7_Lose1.mp4", "Palestine_7_Lose1.mp4");
        mNameMap.put(videoSub + "Israel_8_Lose2.mp4", "Israel_8_Lose2.mp4");
        mNameMap.put(videoSub + "Palestine_8_Lose2.mp4", "Palestine_8_Lose2.mp4");
        mNameMap.put(videoSub + "Israel_6_Win.mp4", "Israel_6_Win.mp4");
        mNameMap.put(videoSub + "Palestine_6_Win.mp4", "Palestine_6_Win.mp4");


        String audioSubMusic = "impact/peacemaker/resources/sound/music/";
        mNameMap.put(audioSubMusic + "mus_Lp_Isr_Neg_ST.mp3", "mus_Lp_Isr_Neg_ST.mp3");
        mNameMap.put(audioSubMusic + "mus_LP_PA_Neg_ST.mp3", "mus_LP_PA_Neg_ST.mp3");
        mNameMap.put(audioSubMusic + "mus_LP_Isr_Pos_ST.mp3", "mus_LP_Isr_Pos_ST.mp3");
        mNameMap.put(audioSubMusic + "mus_LP_PA_Pos_ST.mp3", "mus_LP_PA_Pos_ST.mp3");
        mNameMap.put(audioSubMusic + "mus_LP_Isr_Neutral_ST.mp3", "mus_LP_Isr_Neutral_ST.mp3");
        mNameMap.put(audioSubMusic + "mus_LP_PA_Neutral_ST.mp3", "mus_LP_PA_Neutral_ST.mp3");


        String audioSubSFX = "impact/peacemaker/resources/sound/sfx/";

        mNameMap.put(audioSubSFX + "gui_MouseRoll_ST.wav", "gui_MouseRoll_ST.wav");
        mNameMap.put(audioSubSFX + "gui_MouseClick1_ST.wav", "gui_MouseClick1_ST.wav");
        mNameMap.put(audioSubSFX + "gui_MouseClick2_ST.wav", "gui_MouseClick2_ST.wav");
        mNameMap.put(audioSubSFX + "gui_MouseClick3_ST.wav", "gui_MouseClick3_ST.wav");
        mNameMap.put(audioSubSFX + "gui_RedDot_ST.wav", "gui_RedDot_ST.wav");
        mNameMap.put(audioSubSFX + "gui_WhiteDot_ST.wav", "gui_WhiteDot_ST.wav");
        mNameMap.put(audioSubSFX + "gui_BranchOpen_ST.wav", "gui_BranchOpen_ST.wav");
        mNameMap.put(audioSubSFX + "gui_BranchClose_ST.wav", "gui_BranchClose_ST.wav");
        mNameMap.put(audioSubSFX + "gui_ScreenSlide_ST.wav", "gui_ScreenSlide_ST.wav");
        mNameMap.put(audioSubSFX + "gui_MenuClose_ST.wav", "gui_MenuClose_ST.wav");
        mNameMap.put(audioSubSFX + "gui_TimePass.wav", "gui_TimePass.wav");
        mNameMap.put(audioSubSFX + "gui_TabSwitch_ST.wav", "gui_TabSwitch_ST.wav");


        String audioSubEvents = "impact/peacemaker/resources/sound/events/";

        mNameMap.put(audioSubEvents + "ais_Airplane_ST.wav", "ais_Airplane_ST.wav");
        mNameMap.put(audioSubEvents + "ais_AngryMen_ST.wav", "ais_AngryMen_ST.wav");
        mNameMap.put(audioSubEvents + "ais_AngryMob_2_ST.wav", "ais_AngryMob_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_AngryMob_ST.wav", "ais_AngryMob_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Applause_2_ST.wav", "ais_Applause_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Applause_3_ST.wav", "ais_Applause_3_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Applause_4_ST.wav", "ais_Applause_4_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Applause_ST.wav", "ais_Applause_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Build_ST.wav", "ais_Build_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Bulldoze_ST.wav", "ais_Bulldoze_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Camera_ST.wav", "ais_Camera_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Cash_ST.wav", "ais_Cash_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Cheer_2_ST.wav", "ais_Cheer_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Cheer_3_ST.wav", "ais_Cheer_3_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Cheer_ST.wav", "ais_Cheer_ST.wav");
        mNameMap.put(audioSubEvents + "ais_ChurchBells_ST.wav", "ais_ChurchBells_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Demolition_2_ST.wav", "ais_Demolition_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Demolition_ST.wav", "ais_Demolition_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Fanfare_ST.wav", "ais_Fanfare_ST.wav");
        mNameMap.put(audioSubEvents + "ais_GunAttack_2_ST.wav", "ais_GunAttack_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_GunAttack_3_ST.wav", "ais_GunAttack_3_ST.wav");
        mNameMap.put(audioSubEvents + "ais_GunAttack_4_ST.wav", "ais_GunAttack_4_ST.wav");
        mNameMap.put(audioSubEvents + "ais_GunAttack_ST.wav", "ais_GunAttack_ST.wav");

        mNameMap.put(audioSubEvents + "ais_Helicopter_ST.wav", "ais_Helicopter_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Meeting_ST.wav", "ais_Meeting_ST.wav");
        mNameMap.put(audioSubEvents + "ais_MissileAttack_ST.wav", "ais_MissileAttack_ST.wav");
        mNameMap.put(audioSubEvents + "ais_MortarAttack_ST.wav", "ais_MortarAttack_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Mourn_ST.wav", "ais_Mourn_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Murmur_2_ST.wav", "ais_Murmur_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Murmur_ST.wav", "ais_Murmur_ST.wav");
        mNameMap.put(audioSubEvents + "ais_News_2_ST.wav", "ais_News_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_News_ST.wav", "ais_News_ST.wav");
        mNameMap.put(audioSubEvents + "ais_PowerPlant_ST.wav", "ais_PowerPlant_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Protest_ST.wav", "ais_Protest_ST.wav");
        mNameMap.put(audioSubEvents + "ais_School_ST.wav", "ais_School_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Seaport_2_ST.wav", "ais_Seaport_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Seaport_ST.wav", "ais_Seaport_ST.wav");

        mNameMap.put(audioSubEvents + "ais_Siren_2_ST.wav", "ais_Siren_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Siren_ST.wav", "ais_Siren_ST.wav");

        mNameMap.put(audioSubEvents + "ais_SuicideBomb_ST.wav", "ais_SuicideBomb_ST.wav");
        mNameMap.put(audioSubEvents + "ais_TelephoneDial_ST.wav", "ais_TelephoneDial_ST.wav");
        mNameMap.put(audioSubEvents + "ais_TelephoneRing1_ST.wav", "ais_TelephoneRing1_ST.wav");
        mNameMap.put(audioSubEvents + "ais_TelephoneRing2_ST.wav", "ais_TelephoneRing2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_TrafficJam_ST.wav", "ais_TrafficJam_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Type_2_ST.wav", "ais_Type_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Type_ST.wav", "ais_Type_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Whisper_2_ST.wav", "ais_Whisper_2_ST.wav");
        mNameMap.put(audioSubEvents + "ais_Whisper_ST.wav", "ais_Whisper_ST.wav");
        mNameMap.put(audioSubEvents + "gui_Aggressive_ST.wav", "gui_Aggressive_ST.wav");
        mNameMap.put(audioSubEvents + "gui_Failure_ST.wav", "gui_Failure_ST.wav");
        mNameMap.put(audioSubEvents + "gui_Repetative_ST.wav", "gui_Repetative_ST.wav");
        mNameMap.put(audioSubEvents + "gui_Suboptimal_ST.wav", "gui_Suboptimal_ST.wav");
        mNameMap.put(audioSubEvents + "gui_Success_ST.wav", "gui_Success_ST.wav");

        // HashMap iteration order is unspecified. A missing or unopenable resource returns from
        // the whole method, so any entries not yet visited are never copied.
        for (String sourceName : mNameMap.keySet()) {
            InputStream in = null;
            try {
                URL url = Main.class.getClassLoader().getResource(sourceName);
                if (url == null) {
                    System.err.println("Could not copy: " + sourceName);
                    return;
                }
                in = url.openStream();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The target sits directly in TEMP_DIR under the map value, e.g.
            // TEMP_DIR/Israel_6_Win.mp4.
            File file = new File(Config.TEMP_DIR + File.separator + mNameMap.get(sourceName));
            try {
                // Copy only when the target is absent or its name is listed in uncopiables.
                if ((file != null && !file.exists()) || uncopiables.contains(mNameMap.get(sourceName))) {
                    // the file does not exist, or we want to replace it
                    FileOutputStream out;
                    try {
                        out = new FileOutputStream(file);
                        // Copies in chunks the size of whatever available() reports, e.g. a
                        // 4096-byte array when 4096 bytes are ready. The loop ends once
                        // available() returns 0.
                        while (in.available() > 0) {
                            int length = in.available();
                            byte[] bytesIn = new byte[length];
                            int readSoFar = 0;
                            // read may return fewer bytes than asked, so keep reading until the
                            // chunk is full.
                            do {
                                readSoFar += in.read(bytesIn, readSoFar, length - readSoFar);
                            } while (readSoFar < length);
                            out.write(bytesIn);
                        }
                        in.close();
                        out.close();
                        System.out.println(sourceName + " copied successfully to " + Config.TEMP_DIR + File.separator + mNameMap.get(sourceName));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Panel that paints one image at its top-left corner. With a null image it stays a plain
     * panel.
     */
    private static class LogoPane
            extends JPanel {

        private Image fBack;

        public LogoPane(Image aBack) {
            fBack = aBack;
        }

        @Override
        public void paintComponent(Graphics aGraphics) {
            // The superclass call paints the background first, so the image is drawn on top of it.
            super.paintComponent(aGraphics);
            if (fBack != null) {
                aGraphics.drawImage(fBack, 0, 0, this);
            }
        }
    }

    /** Splash frame shown while the game starts.*/
    private static class TempFrame
            extends JFrame {

        protected Image fBackground;

        /** Creates the splash frame with the given title.*/
        public TempFrame(String aMessage) {
            super(aMessage);
            try {
                fBackground = ResourceDB.getImage("impact/peacemaker/resources/images/common/installer/splashPage.png");
                // The frame is the image size plus 4 in width and 25 in height, e.g. a 600x400
                // image gives a 604x425 frame. Image.getWidth/getHeight return -1 while the size
                // is unknown, which would give 3x24.
                final Dimension dim = new Dimension(fBackground.getWidth(this) + 4,
                        fBackground.getHeight(this) + 25);

                // Centres the frame on the screen. For example, a 1920x1080 screen and a 604x425
                // frame give x = 960 - 302 = 658 and y = 540 - 212 = 328.
                final Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
                this.setLocation(
                        new java.awt.Point((int) (screenSize.getWidth() / 2 - (dim.width / 2)),
                        (int) (screenSize.getHeight() / 2 - (dim.height / 2))));
                // Closing the window does nothing, so the splash can only be removed from code.
                this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                setContentPane(new LogoPane(fBackground));
                setPreferredSize(dim);
                setMinimumSize(dim);
                pack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
