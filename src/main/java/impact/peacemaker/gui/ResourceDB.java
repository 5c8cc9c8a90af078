/*
 * Loads and holds the game's GUI images and two TrueType fonts from the classpath. Static helpers
 * build a resource path from either the fixed common directory or the role directory and pass it
 * to loadImage. loadImage resolves the path through the class loader, falls back to a .png name,
 * and waits for the ImageIcon to finish loading. loadInitial fills the start-menu, credits and
 * button images; load then sets the shared role directory and picks map, menu and dialog images
 * for the chosen role and screen resolution. It also builds the city map and the image caches that
 * the instance getters read, so those getters need load to have run first.
 */
package impact.peacemaker.gui;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Transparency;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class ResourceDB {

  /**
   * Directory for role-specific images. It is static, so it is shared by every instance; load
   * assigns it, and the most recent load call decides which folder role, getRoleImage and
   * getPlotEventImage read. While it is still null, role paths begin with "null/".
   */
  static String roleDir = null;
  /**
   * Base directory for shared images. Both common and loadMapImage prefix it, so
   * common("Button_X.png") asks for "impact/peacemaker/resources/images/common/Button_X.png".
   */
  static String commonDir = "impact/peacemaker/resources/images/common";

  /**
   * Takes a full path relative to the classpath root, without a leading slash, because it goes to
   * ClassLoader.getResource. Returns null when neither the name nor its .png variant exists.
   */
  public static Image getImage(String name) {
    return loadImage(name);
  }

  public static Image getRoleImage(String name) {
    return role(name);
  }

  /**
   * actionCache is created only inside load, so calling this before load throws a
   * NullPointerException.
   */
  public Image getActionImage(String name) {
    return actionCache.getImage(name);
  }

  /**
   * Like getActionImage, this needs load to have created feedbackEventCache for the current role.
   */
  public Image getFeedbackEventImage(String name) {
    return feedbackEventCache.getImage(name);
  }

  /**
   * On a cache miss the name is logged and the image of a new, empty ImageIcon is returned. On a
   * hit the cache is asked a second time for the value that is returned.
   */
  public Image getAIEventImage(String name) {
    if (aiEventCache.getImage(name) == null) {
      System.err.println("Image not found: " + name);
      return (new ImageIcon()).getImage();
    }
    return aiEventCache.getImage(name);
  }

  /**
   * Reads from the role directory's StoryEvents folder on every call rather than through
   * plotEventCache, so each call decodes the file again.
   */
  public Image getPlotEventImage(String name) {
    return role("StoryEvents/" + name);
  }

  /**
   * Create a translucent copy of the image that is compatible
   * with the default screen configuration.
   */
  private static Image makeCompatible(Image original) {
    Image compatible = null;
    // Image.getWidth and getHeight return -1 while the size is not yet known. No buffer can be
    // sized from that, so the original is handed back unchanged.
    if (original.getWidth(null) < 0 || original.getHeight(null) < 0) {
      return original;
    }

    try {
      // Any failure falls through to the catch and returns the original. An example is the
      // HeadlessException that getLocalGraphicsEnvironment().getDefaultScreenDevice() throws in a
      // headless environment.
      compatible = GraphicsEnvironment.getLocalGraphicsEnvironment().
        getDefaultScreenDevice().getDefaultConfiguration().
        createCompatibleImage(original.getWidth(null), original.getHeight(null),
        Transparency.TRANSLUCENT);
      // Drawing the source at 0,0 copies its pixels into the new translucent buffer. The Graphics
      // is disposed because nothing more is drawn into it here.
      Graphics g = compatible.getGraphics();
      g.drawImage(original, 0, 0, null);
      g.dispose();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return original;
    }
    return compatible;
  }


  /**
   * Set by load to the night map for the current resolution; null until load runs.
   */
  public Image getNightImage() {
    return this.mapNightImage;
  }

  /**
   * Same path as common. The name is relative to the common directory, for example
   * "MapSequence/map_new.png".
   */
  public static Image loadMapImage(String name) {
    return loadImage(commonDir + "/" + name);
  }

  public static final Image loadImage(String name) {
    String workName = name;

    // A doubled extension loses its last four characters: "a/b.png.png" becomes "a/b.png". The
    // unaltered name is kept for the log messages. A null name throws NullPointerException here,
    // before the try, so it reaches the caller.
    if (workName.endsWith(".png.png")) {
      workName = workName.substring(0, workName.length() - 4);
    }

    ImageIcon im;
    try {

      URL url = ResourceDB.class.getClassLoader().getResource(workName);
      if (url == null) {
        // The last four characters are replaced by ".png" whatever they are, so "x/y.gif" falls
        // back to "x/y.png". A name shorter than four characters throws
        // StringIndexOutOfBoundsException, which the catch below turns into a null result.
        String fname = workName.substring(0, workName.length() - 4) + ".png";

        // fall back to the .png version of the file
        url = ResourceDB.class.getClassLoader().getResource(fname);
      }

      // Both lookups failed, so the caller gets null and must check for it.
      if (url == null) {
        System.err.println("Image: " + name + " could not be found");
        return null;
      }
      // ImageIcon(URL) loads the image through a MediaTracker before returning, so the status
      // below is usually already final.
      im = new ImageIcon(url);
    }
    catch (Exception e) {
      System.err.println(name + " could not be opened");
      e.printStackTrace();
      return null;
    }
    // The loop spins only while the status is LOADING and prints a message if it changes to
    // ERRORED. Whatever the final status, the icon's image is returned, so a file that fails to
    // decode still gives a non-null Image whose size may be unknown.
    int loadStatus = im.getImageLoadStatus();
    // wait while the image is still loading
    while (loadStatus == MediaTracker.LOADING) {
      loadStatus = im.getImageLoadStatus();
      if (loadStatus == MediaTracker.ERRORED) {
        System.err.println("Error loading image: " + name);
      }
    }
    return im.getImage();
  }

  /**
   * Depends on roleDir, so it resolves the intended folder only after load has set the role.
   */
  public static Image role(String name) {
    return loadImage(roleDir + "/" + name);
  }

  /**
   * Same result as loadMapImage; used for every shared interface image.
   */
  public static Image common(String name) {
    return loadImage(commonDir + "/" + name);
  }

  /**
   * Loads the images needed before a role is chosen. Any of these fields may still be null
   * afterwards if its file is missing, since loadImage returns null in that case.
   */
  public void loadInitial() {

    // Requests a collection before the large images are decoded; the JVM may ignore the request.
    System.gc();

    // Only res800x600 selects the files with the _8x6 suffix, and every other resolution value
    // takes the full-size default set. maskNeutral is the same file in both branches.
    switch (UserConfigSettings.getInstance().getResolution()) {
      case res800x600:
        this.startScreenImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/openingscreen_BKG_8x6.png");
        this.langScreenImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/Languages_BKG_8x6.png");
        this.startMapImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/play_as_bkg_8x6.png");
        this.creditsPic1 = loadImage("impact/peacemaker/resources/images/common/Credits/img_01_8x6.jpg");
        this.creditsPic2 = loadImage("impact/peacemaker/resources/images/common/Credits/img_02_8x6.jpg");
        this.creditsPic3 = loadImage("impact/peacemaker/resources/images/common/Credits/img_03_8x6.jpg");
        this.creditsPic4 = loadImage("impact/peacemaker/resources/images/common/Credits/img_04_8x6.jpg");
        this.maskNeutral = common("InterfaceMask_neutral.png");
        break;
      default:
        this.startScreenImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/openingscreen_BKG.png");
        this.langScreenImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/Languages_BKG.png");
        this.startMapImage = loadImage("impact/peacemaker/resources/images/Starting_Menu/play_as_bkg.png");
        this.creditsPic1 = loadImage("impact/peacemaker/resources/images/common/Credits/img_01.jpg");
        this.creditsPic2 = loadImage("impact/peacemaker/resources/images/common/Credits/img_02.jpg");
        this.creditsPic3 = loadImage("impact/peacemaker/resources/images/common/Credits/img_03.jpg");
        this.creditsPic4 = loadImage("impact/peacemaker/resources/images/common/Credits/img_04.jpg");
        this.maskNeutral = common("InterfaceMask_neutral.png");
        break;
    }

    // These images have no resolution variants and are loaded whatever the setting is.
    this.creditsBackground = loadImage("impact/peacemaker/resources/images/common/Credits/credits_bkg_lines.jpg");
    this.creditsOverlay = loadImage("impact/peacemaker/resources/images/common/Credits/credits_logo_PM.png");
    this.creditsBottomMask = loadImage("impact/peacemaker/resources/images/common/Credits/credits_bottom_mask.png");
    this.startScreenItemIcon = loadImage("impact/peacemaker/resources/images/Starting_Menu/openingscreen_bullet.png");
    this.startScreenItemRollover = loadImage("impact/peacemaker/resources/images/Starting_Menu/openingscreen_bulletRO.gif");
    this.playAsImage = common("updated/play_as_background.png");
    this.difficultyImage = common("updated/play_as_difficulty_background.png");
    this.loadDialog = common("options_interface/load_dialog_bkg.png");
    this.warningDialog = common("quit_dialog.png");
    this.errorDialog = common("error_dialog.png");
    this.rightArrow = common("ActionDialog_Arrow.png");
    this.leftArrow = common("ActionDialog_Arrow_flipped.png");
    this.buttonCheck = common("Button_Check.png");
    this.buttonCheckFlat = common("Button_Check_flat.png");
    this.buttonCheckSmall = common("Button_Check_small.png");
    this.buttonCheckQM = common("Button_questionmark.png");
    this.buttonX = common("Button_X.png");
    this.buttonXGrey = common("Button_X_grey.png");
    this.buttonXSmall = common("Button_X_small.png");
    this.buttonXWhite = common("Button_X_white.png");
    this.fIsraeliRoleIcon = common("updated/Israeli_Role.png");
    this.fPalRoleIcon = common("updated/Palestinian_Role.png");
    this.fRandomRoleIcon = common("updated/Random_Leader.png");
    this.fTenseIcon = common("updated/tense.png");
    this.fViolentIcon = common("updated/violent.png");
    this.fCalmIcon = common("updated/calm.png");
    this.fBackArrowIcon = common("updated/back_arrow.png");
    this.fQuestionMarkIcon = common("updated/question_mark.png");
    this.fPeaceMakerLogo = common("updated/PeaceMaker_Start_TM.png");
  }

  /**
   * Loads the in-game images for the given role string. The role directory must be assigned first,
   * because every role call below and the caches depend on it.
   */
  public void load(String strRole) {
    System.gc();
    try {
      //
      // Use the Israeli images if we need to
      //
      if ("Israeli Prime Minister".equals(strRole)) {
        this.roleDir = "impact/peacemaker/resources/images/Interface_Israeli";
      }
      else {
        //
        // Use the Palestinian images
        //
        this.roleDir = "impact/peacemaker/resources/images/Interface_Palestinian";
      }
   
      // Same rule as in loadInitial: res800x600 takes the _8x6 files, and anything else takes the
      // full-size map and zoom images.
      switch (UserConfigSettings.getInstance().getResolution()) {
        case res800x600:
          this.mapImage = loadMapImage("MapSequence/map_new_8x6.png");
          this.mapNightImage = loadMapImage("MapSequence/map_night_8x6.png");
          this.zoomDialog = loadImage("impact/peacemaker/resources/images/common/timeline/MapZoom_Map_8x6.png");
          break;
        default:
          this.mapImage = loadMapImage("MapSequence/map_new.png");
          this.mapNightImage = loadMapImage("MapSequence/map_night.png");
          this.zoomDialog = loadImage("impact/peacemaker/resources/images/common/timeline/MapZoom_Map.png");
          break;
      }
 
        System.out.println("LOADING USER INTERFACE");
 
        // Dialog images shared by both roles, read from the common directory.
        this.clockImage = common("advance_a_day.png");
        this.aboutImage = common("about_dialog.png");
        this.actionDialogue1 = common("ActionDialog.png");
        this.actionDialogue2 = common("ActionDialog.png");
        this.eventDialogue = common("Event.png");
        this.blackEventDialogue = common("BlackEvent.png");
        this.actorsDialog = common("dialogue_ActorsBook.png");
        this.progressHist = common("progress_history.png");
        this.advisorPanelLip = common("advisors_1_lip.png");
 
        //slider
        this.sliderNoChange = loadImage("impact/peacemaker/resources/images/common/Slider/NoChange.png");
        this.sliderMovedUp = loadImage("impact/peacemaker/resources/images/common/Slider/MovedUp.gif");
        this.sliderMovedDown = loadImage("impact/peacemaker/resources/images/common/Slider/MovedDown.gif");
 
        //Cities
        this.e_jer = loadImage("impact/peacemaker/resources/images/common/cities/East_Jerusalem.png");
        this.gaza = loadImage("impact/peacemaker/resources/images/common/cities/Gaza.png");
        this.haifa = loadImage("impact/peacemaker/resources/images/common/cities/Haifa.png");
        this.hebron = loadImage("impact/peacemaker/resources/images/common/cities/Hebron.png");
        this.jenin = loadImage("impact/peacemaker/resources/images/common/cities/Jenin.png");
        this.jericho = loadImage("impact/peacemaker/resources/images/common/cities/Jericho.png");
        this.jerusalem = loadImage("impact/peacemaker/resources/images/common/cities/Jerusalem.png");
        this.ramallah = loadImage("impact/peacemaker/resources/images/common/cities/Ramallah.png");
        this.telaviv = loadImage("impact/peacemaker/resources/images/common/cities/TLV.png");
  
                // Keys use an underscore for East Jerusalem and a hyphen for Tel Aviv. HashMap.put
                // replaces the entry on each later load, and a missing file stores a null value
                // under its key.
                this.fNameToCity.put("EAST_JERUSALEM", this.e_jer);
                this.fNameToCity.put("GAZA", this.gaza);
                this.fNameToCity.put("HAIFA", this.haifa);
                this.fNameToCity.put("HEBRON", this.hebron);
                this.fNameToCity.put("JENIN", this.jenin);
                this.fNameToCity.put("JERICHO", this.jericho);
                this.fNameToCity.put("JERUSALEM", this.jerusalem);
                this.fNameToCity.put("RAMALLAH", this.ramallah);
                this.fNameToCity.put("TEL-AVIV", this.telaviv);
 
        this.optionsDialog = common("options_interface/display_dialog.png");
        this.saveDialog = common("options_interface/save_dialog_bkg.png");
 
        this.tutorialDialog = loadImage(
          "impact/peacemaker/resources/images/common/tutorial/Tutorial_BKG.png");
 
        this.endreportDialog = common("EndReport_BKG.png");
        this.endreportSlider = common("EndReport_Slider.png");
        this.endreportScorebox = common("EndReport_ScoreBox.png");
 
        this.timelineDialog = loadImage("impact/peacemaker/resources/images/common/timeline/timelineBKG.png");
        this.timelineSlider = loadImage("impact/peacemaker/resources/images/common/timeline/timeline_bullet.png");
 
        // Second dispatch on the role, and here each role must match exactly. Any other string
        // reaches the final else only after the role directory, maps and common images have
        // already been loaded.
        if ("Israeli Prime Minister".equals(strRole)) {
          System.out.println("Loading ISRAELI images");
 
          // Israeli files carry an I_ prefix inside the Interface_Israeli folder chosen above.
          this.scoreDialog = role("Score/I_score_explaination.png");
 
          switch (UserConfigSettings.getInstance().getResolution()) {
            case res800x600:
              this.pollsImage = role("Book/I_pollmenu_front_8x6.png");
              this.pollsImageBack = role("Book/I_pollmenu_back_8x6.png");
              this.groupsImage = role("Actors/I_actormenu_front_8x6.png");
              this.groupsImageBack = role("Actors/I_actormenu_back_8x6.png");
              this.approvalImage = role("Score/I_score_8x6.png");
              this.vertMenuImage = role("ActionsMenu/I_actionbar_8x6.png");
              this.horizMenuImage1 = role("ActionsMenu/I_security_actions_8x6.png");
              this.horizMenuImage2 = role("ActionsMenu/I_political_actions_8x6.png");
              this.horizMenuImage3 = role("ActionsMenu/I_construction_actions_8x6.png");
              this.horizMenuImage4 = role("ActionsMenu/I_options_actions_8x6.png");
              break;
            default:
              this.pollsImage = role("Book/I_pollmenu_front.png");
              this.pollsImageBack = role("Book/I_pollmenu_back.png");
              this.groupsImage = role("Actors/I_actormenu_front.png");
              this.groupsImageBack = role("Actors/I_actormenu_back.png");
              this.approvalImage = role("Score/I_score.png");
              this.vertMenuImage = role("ActionsMenu/I_actionbar.png");
              this.horizMenuImage1 = role("ActionsMenu/I_security_actions.png");
              this.horizMenuImage2 = role("ActionsMenu/I_political_actions.png");
              this.horizMenuImage3 = role("ActionsMenu/I_construction_actions.png");
              this.horizMenuImage4 = role("ActionsMenu/I_options_actions.png");
              break;
          }
 
          this.zoomButton = role("Isr_ZoomOUT.png");
          this.zoomButtonIn = role("Isr_ZoomIN.png");
          this.introDialog = role("StoryEvents/I_beginning.png");
          this.introImage = role("StoryEvents/israeli_misc_005.jpg");
          this.mask = role("I_interfaceMask.png");
          
          this.incident = common("incitingEvent_Dialog.png");
          this.incitingVidBackground = role("StoryEvents/RTR1K3S7.jpg");

          // Each cache is built with this ResourceDB and filled from the role's Config list. A
          // later load call replaces every cache with a new one.
          this.actionCache = new ImageCache(true, "Actions", this);
          this.actionCache.add(Config.ISRAELI_ACTIONS);

          this.aiEventCache = new ImageCache(true, "AI", this);
          this.aiEventCache.add(Config.ISRAELI_AI_EVENTS);

          // No list is added to plotEventCache here.
          this.plotEventCache = new ImageCache(false, "StoryEvents", this);

          this.feedbackEventCache = new ImageCache(true, "Feedback", this);
          this.feedbackEventCache.add(Config.ISRAELI_FEEDBACK_EVENTS);

          this.plotDialogue = role("StoryEvents/I_plotpoints.png");
          this.endingDialogue = role("StoryEvents/I_ending.png");

          this.advisorPanelFade = role("I_Advisors_2_fade.png");

        }
        else if ("Palestinian President".equals(strRole)) {
          System.out.println("Loading PALESTINIAN images");
          // The Palestinian branch mirrors the Israeli one, with P_ files and the same resolution
          // switch.
          this.scoreDialog = role("Score/P_score_explaination.png");
 
          switch (UserConfigSettings.getInstance().getResolution()) {
            case res800x600:
              this.pollsImage = role("Book/P_pollmenu_front_8x6.png");
              this.pollsImageBack = role("Book/P_pollmenu_back_8x6.png");
              this.groupsImage = role("Actors/P_actormenu_front_8x6.png");
              this.groupsImageBack = role("Actors/P_actormenu_back_8x6.png");
              this.approvalImage = role("Score/P_score_8x6.png");
              this.vertMenuImage = role("ActionsMenu/P_action_bar_8x6.png");
              this.horizMenuImage1 = role("ActionsMenu/military_action_8x6.png");
              this.horizMenuImage2 = role("ActionsMenu/political_actions_8x6.png");
              this.horizMenuImage3 = role("ActionsMenu/construct_action_8x6.png");
              this.horizMenuImage4 = role("ActionsMenu/P_options_actions_8x6.png");
              break;
            default:
              this.pollsImage = role("Book/P_pollmenu_front.png");
              this.pollsImageBack = role("Book/P_pollmenu_back.png");
              this.groupsImage = role("Actors/P_actormenu_front.png");
              this.groupsImageBack = role("Actors/P_actormenu_back.png");
              this.approvalImage = role("Score/P_score.png");
              this.vertMenuImage = role("ActionsMenu/P_action_bar.png");
              this.horizMenuImage1 = role("ActionsMenu/military_action.png");
              this.horizMenuImage2 = role("ActionsMenu/political_actions.png");
              this.horizMenuImage3 = role("ActionsMenu/construct_action.png");
              this.horizMenuImage4 = role("ActionsMenu/P_options_actions.png");
              break;
          }
 
          this.zoomButton = role("Pal_ZoomOUT.png");
          this.zoomButtonIn = role("Pal_ZoomIN.png");
          this.introDialog = role("StoryEvents/P_beginning.png");
          this.introImage = role("StoryEvents/pal_plot_intro.jpg");
          this.mask = role("P_interfaceMask.png");
          
          this.incident = common("incitingEvent_Dialog.png");
          this.incitingVidBackground = role("StoryEvents/RTR1J8GD.jpg");

          // Same four caches as the Israeli branch, filled from the Palestinian Config lists.
          this.actionCache = new ImageCache(true, "Actions", this);
          this.actionCache.add(Config.PALESTINIAN_ACTIONS);
          this.aiEventCache = new ImageCache(true, "AI", this);
          this.aiEventCache.add(Config.PALESTINIAN_AI_EVENTS);
          this.feedbackEventCache = new ImageCache(true, "Feedback", this);
          this.feedbackEventCache.add(Config.PALESTINIAN_FEEDBACK_EVENTS);
          this.plotEventCache = new ImageCache(false, "StoryEvents", this);
          this.plotDialogue = role("StoryEvents/P_plotpoints.png");
          this.endingDialogue = role("StoryEvents/P_ending.png");

          this.advisorPanelFade = role("P_advisors_2_fade.png");
        }
        else {
          // Prints the role and ends the JVM with status 1, so load never returns for an unknown
          // role.
          System.err.println("ERROR ERROR ERROR ERROR ERROR ERROR ERROR UNKNOWN ROLE=" + strRole);
          System.exit(1);
        }
    }
    catch (OutOfMemoryError e) {
      // Printed and passed on: the game's build (GameFrame.constructGui) ends with the error
      // dialog instead of going on with the images that were not loaded.
      e.printStackTrace();
      // Rethrown after printing, so the caller still sees the error. Exceptions other than
      // OutOfMemoryError are not caught and propagate as they are.
      throw e;
    }
    // Printed only when nothing was thrown and the role was one of the two known strings.
    System.out.println("Loaded user interface successfully!");
  }

  /**
   * Images filled by loadInitial and load. They are package-private, so classes in this package
   * read them directly. Each stays null until its loader runs, and also stays null when its file
   * could not be found.
   */
  Image startScreenImage = null;
  Image langScreenImage = null;
  Image startMapImage = null;
  Image playAsImage = null;
  Image difficultyImage = null;

  Image startScreenItemRollover = null;
  Image startScreenItemIcon = null;

  Image rightArrow = null;
  Image leftArrow = null;

  Image buttonCheck = null;
  Image buttonCheckFlat = null;
  Image buttonCheckSmall = null;
  Image buttonCheckQM = null;
  Image buttonX = null;
  Image buttonXGrey = null;
  Image buttonXSmall = null;
  Image buttonXWhite = null;

  Image currentMapImage = null;
  Image mapImage = null;
  Image mapNightImage = null;

  Image clockImage = null;
  Image aboutImage = null;
  Image ballImage = null;
  Image exitButtonImage = null;
  Image vertMenuImage = null;

  Image endreportDialog = null;
  Image endreportScorebox = null;
  Image endreportSlider = null;

  Image timelineDialog = null;
  Image timelineSlider = null;

  Image zoomDialog = null;
  Image zoomButton = null;
  Image zoomButtonIn = null;

  Image creditsBackground = null;
  Image creditsOverlay = null;
  Image creditsBottomMask = null;

  Image creditsPic1 = null;
  Image creditsPic2 = null;
  Image creditsPic3 = null;
  Image creditsPic4 = null;

  Image mask = null;
  Image maskNeutral = null;

  Image incident = null;

  Image incitingVidBackground = null;
  
  Image horizMenuImage1 = null;
  Image horizMenuImage2 = null;
  Image horizMenuImage3 = null;
  Image horizMenuImage4 = null;

  Image approvalImage = null;
  Image pollsImage = null;
  Image groupsImage = null;

  Image pollsImageBack = null;
  Image groupsImageBack = null;

  Image warningDialog = null;
  Image errorDialog = null;

  Image actionDialogue1 = null;
  Image actionDialogue2 = null;
  Image eventDialogue = null;
  Image plotDialogue = null;
  Image endingDialogue = null;
  Image blackEventDialogue = null;
  Image introDialog = null;
  Image introImage = null;

  Image actorsDialog = null;

  Image scoreDialog = null;
  Image progressHist = null;

  Image advisorPanelLip = null;
  Image advisorPanelFade = null;

  Image optionsDialog = null;
  Image loadDialog = null;
  Image saveDialog = null;
  Image tutorialDialog = null;
  Image sliderNoChange = null;
  Image sliderMovedUp = null;
  Image sliderMovedDown = null;

  Image afula = null;
  Image beersheva = null;
  Image bethlehem = null;
  Image e_jer = null;
  Image gaza = null;
  Image haifa = null;
  Image hadera = null;
  Image hebron = null;
  Image jenin = null;
  Image jericho = null;
  Image jerusalem = null;
  Image kfarsava = null;
  Image nablus = null;
  Image negev = null;
  Image netanya = null;
  Image qalqilye = null;
  Image rafah = null;
  Image ramallah = null;
  Image telaviv = null;
  Image tulkarm = null;
  
  Image fIsraeliRoleIcon = null;
  Image fPalRoleIcon = null;
  Image fRandomRoleIcon = null;
  Image fTenseIcon = null;
  Image fViolentIcon = null;
  Image fCalmIcon = null;
  Image fBackArrowIcon = null;
  Image fQuestionMarkIcon = null;
  Image fPeaceMakerLogo = null;

  /**
   * City images keyed by upper-case name, filled by load.
   */
  Map<String, Image> fNameToCity = new HashMap<String, Image>();

  /**
   * Created only by load, for the role given there; null before that.
   */
  ImageCache actionCache = null;
  ImageCache feedbackEventCache = null;
  ImageCache aiEventCache = null;
  ImageCache plotEventCache = null;

  private String[] fDayNightCache = null;

  /**
   * Shared by all instances and set once by the static initializer below. A font stays null if it
   * could not be read.
   */
  static Font fTrebucFont = null;
  static Font fAgencyFbFont = null;
  
  /**
   * Returns the map itself, not a copy, so changes made by a caller are seen here, and the next
   * load overwrites the same keys.
   */
  public Map<String, Image> getCityResources() {
    return this.fNameToCity;
  }

  static {
    // Each font is created once, when the class is initialized. On a format or I/O error the field
    // stays null. Font.createFont gives a font of point size 1, so callers need deriveFont to get
    // a usable size. createFont leaves its stream open, so each try closes it.
    try (InputStream stream = ResourceDB.class.getClassLoader().getResource("impact/peacemaker/resources/fonts/trebuc.ttf").openStream()) {
      fTrebucFont = Font.createFont(Font.TRUETYPE_FONT, stream);
    }
    catch (FontFormatException ex) {
      System.err.println("Error loading Trebuchet Font!");
      ex.printStackTrace();
    }
    catch (IOException ex) {
      System.err.println("Error loading Trebuchet Font!");
      ex.printStackTrace();
    }
    
    // Only format and I/O errors are caught. A missing font resource makes getResource return
    // null, and openStream then throws an unchecked exception that fails class initialization.
    try (InputStream stream = ResourceDB.class.getClassLoader().getResource("impact/peacemaker/resources/fonts/AGENCYR.TTF").openStream()) {
      fAgencyFbFont = Font.createFont(Font.TRUETYPE_FONT, stream);
    }
    catch (FontFormatException ex) {
      System.err.println("Error loading Agency Font!");
      ex.printStackTrace();
    }
    catch (IOException ex) {
      System.err.println("Error loading Agency Font!");
      ex.printStackTrace();
    }
  }
}
