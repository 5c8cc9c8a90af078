/*
 * Displays the in-game tutorial as a twelve-page panel and, on most pages, plays a scripted demo
 * that moves and clicks the real mouse pointer with java.awt.Robot over the game's own panels. The
 * current page is held in fState; next, back and the numbered page buttons change it and then call
 * update, which loads that page's inset image, header and text and relabels the next button. When
 * fShowAnimation is set, update also starts the page's demo on a background thread. Each demo
 * hides this panel, pins the pointer through holdMouse, glides it between targets with
 * animateCursor, and finally shows this panel again and clears fHolding.
 */
package impact.peacemaker.gui;

import impact.peacemaker.resources.data.XmlTutorialItem;

import java.awt.AWTException;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel that walks the player through the tutorial pages and demos.
 *
 */
public class TutorialDialog extends DialogPanel implements ActionComponent
{
  private static final long serialVersionUID = -3378817017883085320L;
  
  private Image fCurrTutImage = ResourceDB.loadImage(TUTORIAL_PATH + "01_opening.jpg");
  
  // constants for the XmlDialog
  private final static int  TITLE_X = 7;
  private final static int  TITLE_Y = 13;
  /**
   * Static and overwritten by every constructor call with the plotDialogue image width, so -1 only
   * holds until the first instance is built; the title then spans that whole width.
   */
  private static int  TITLE_WIDTH = -1;
  private final static int  TITLE_HEIGHT = 25;
  
  private final static int  TEXT_X = 60;
  private final static int  TEXT_Y = 160;
  private final static int  TEXT_WIDTH = 262;
  private final static int  TEXT_HEIGHT = 310;
  
  private final static int  NEXT_X = 450;
  private final static int  NEXT_Y = 496;
  private final static int  NEXT_WIDTH = 200;
  private final static int  NEXT_HEIGHT = 20;
  
  private final static int  PREV_X = 500;
  private final static int  PREV_Y = 496;
  private final static int  PREV_WIDTH = 75;
  private final static int  PREV_HEIGHT = 20;
  
  private final static int  QUIT_X = 675;
  private final static int  QUIT_Y = 496;
  private final static int  QUIT_WIDTH = 100;
  private final static int  QUIT_HEIGHT = 20;
  
  private final static int  HEADER_X = 150;
  private final static int  HEADER_Y = 55;
  /**
   * Also set in the constructor to the plotDialogue width less HEADER_X and a 100 pixel right
   * margin, e.g. an 800 pixel wide image gives 800 - 150 - 100 = 550.
   */
  private static int HEADER_WIDTH = 0;
  private final static int  HEADER_HEIGHT = 67;
  
  // constants for the tutorial from gif/inset image
  private final static int  INSET_X = 323;
  /**
   * Top-left corner, in panel coordinates, where paintComponent draws the current page's inset
   * image.
   */
  private final static int  INSET_Y = 149;
    
  // constants for the tutorial buttons
  private final static int  TUT_INIT_X = 320;
  /**
   * The twelve page buttons built in init start at TUT_INIT_X and sit side by side TUT_INIT_WIDTH
   * apart, so button n has x = 320 + (n - 1) * 25, e.g. 595 for button 12.
   */
  private final static int  TUT_INIT_Y = 456;
  private final static int  TUT_INIT_WIDTH = 25;
  private final static int  TUT_INIT_HEIGHT = 19;
  
  /** holds the next button*/
  private ActionButton fNext =  new ActionButton("next", NEXT_X, NEXT_Y, NEXT_WIDTH, NEXT_HEIGHT, this);;
  /** holds the quit button*/
  private ActionButton fQuit =  new ActionButton("quit", QUIT_X, QUIT_Y, QUIT_WIDTH, QUIT_HEIGHT, this);;
  
  /**
   * Wraps fNext so the next button shows text and an icon; update and actionPerformed change its
   * text per page, and the END page can hide it.
   */
  private LabeledActionButton fNextLabel = null;
  /** holds the font for the buttons*/
  private static Font BUTTON_FONT;
  /** holds the font for the title label*/
  private static Font TITLE_FONT;
  /** holds the font for the header label*/
  protected static Font HEADER_FONT;
  /**
   * Like the other font fields this is static and reassigned on every constructor call; init reads
   * BUTTON_FONT, so the fonts must be set before init runs.
   */
  protected static Font TEXT_FONT;
  
  private static final int START_MOUSE_X = 450;
  private static final int START_MOUSE_Y = 450;
  
  /**
   * Pointer position in screen pixels, shared by animateCursor, which advances it step by step,
   * and the hold thread from holdMouse, which keeps moving the pointer there; both overwrite it
   * from the live pointer before use, so the starting values are never a target.
   */
  private double fCurrMouseX = START_MOUSE_X;
  private double fCurrMouseY = PREV_Y;
  
  /**
   * Loop flag of the hold thread started by holdMouse: set just before that thread starts, cleared
   * by animateCursor before it moves the pointer and by each demo at its end, which lets the last
   * hold thread exit.
   */
  private boolean fHolding = false;
  
  /**
   * When set, update starts the demo of the page it shows; actionPerformed clears and re-arms it
   * around next and the page buttons so one press runs at most one demo, and the END page sets it.
   */
  private boolean fShowAnimation = false;
  
  /** is this panel in full screen*/
  private boolean fIsFullScreen = false;
  /** holds the +/- to deal with the title bar offset*/
  private static final int SCREEN_Y = 29;
  /** holds the +/- to deal with the title bar offset*/
  private static final int SCREEN_X = 0;
  
  /**
   * Vertical pixel offset added to every demo target: 0 in full screen, otherwise SCREEN_Y to step
   * past the window title bar; recalculated on each update.
   */
  private int  fYOffset = 0;
 
  private Image fInset = null;
  
  private JLabel fHeaderLabel = new JLabel();
  
  /**
   * Drives the pointer moves and clicks of every demo; stays null when the Robot cannot be created
   * in init.
   */
  private Robot fRobot;
  
  /**
   * Screen size divided by the 1024x768 layout, set in the constructor and in resizePanel; the
   * inciting demo scales its fixed map points by these.
   */
  private double fScaleFactorX = 1.0, fScaleFactorY = 1.0;
  
  /**
   * Centre of the 1024x768 layout, replaced by the scaled centre in the constructor, e.g. 640 x
   * 512 on a 1280x1024 screen.
   */
  private int fCenterX = 512;
  private int fCenterY = 384;
  
  /**
   * Bottom and right edges of the 1024x768 layout, scaled in place by the constructor and by
   * resizePanel.
   */
  private int fBottom = 768;
  private int fRight  = 1024;
  
  /**
   * Classpath folder holding the per-page inset images that update loads by file name.
   */
  private static final String TUTORIAL_PATH           = "impact/peacemaker/resources/images/common/tutorial/";
  
  /**
   * constructor.
   * @param inset the background image for this panel
   * @param parent refrence to the desktop
   */
  public TutorialDialog(Image inset, GameFrame parent)
  {
    // The fonts are derived before init because init gives the buttons BUTTON_FONT, and the labels
    // are placed before init because init ends with update, which fills them; the scale factors
    // are computed last.
    super("tutorial", inset, Integer.MIN_VALUE, Integer.MIN_VALUE, 
          Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, 0, 0, "", "", parent);
    
    
    // Reading direction for the current language, applied to every label and button so
    // right-to-left languages lay out from the right.
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
    

    Font trebucFont = ResourceDB.fTrebucFont;
    
    TITLE_FONT = trebucFont.deriveFont(Font.BOLD, 18);
    BUTTON_FONT = trebucFont.deriveFont(Font.BOLD, 17);
    TEXT_FONT = new Font("Arial", Font.PLAIN, 15);
    HEADER_FONT = trebucFont.deriveFont(Font.BOLD, 24);
    fTitleLabel.setFont(TITLE_FONT);
    
    set1024x768Offset(0, -50);
    
    setLayer(GameFrame.TUTORIAL_LAYER);
    
    TITLE_WIDTH = fGameFrame.getResources().plotDialogue.getWidth(null);
    HEADER_WIDTH = fGameFrame.getResources().plotDialogue.getWidth(null) - HEADER_X - 100;
    
    fTitleLabel.setLocation(TITLE_X, TITLE_Y);
    fTitleLabel.setSize(TITLE_WIDTH, TITLE_HEIGHT);
    fTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fTitleLabel.setVerticalAlignment(SwingConstants.CENTER);
    
    fTitleLabel.setFont(TITLE_FONT);
    fTitleLabel.setComponentOrientation(orientation);
    fTitleLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("TUTORIAL")));
    
    // Fixed size for the text label, which fTextScroll, inherited from DialogPanel, shows through
    // a 262x310 viewport placed at (60, 160).
    fTextLabel.setSize(212, 5310);
    
    fTextScroll.setLocation(TEXT_X, TEXT_Y);
    fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
    
    fTextLabel.setFont(TEXT_FONT);
    fTextLabel.setComponentOrientation(orientation);
    
    add(fTextScroll);
    
    add(fHeaderLabel);
    fHeaderLabel.setLocation(HEADER_X, HEADER_Y);
    fHeaderLabel.setSize(HEADER_WIDTH, HEADER_HEIGHT);
    fHeaderLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    fHeaderLabel.setFont(HEADER_FONT);
    fHeaderLabel.setComponentOrientation(orientation);
    
    // Must come after the label setup: init adds the buttons, creates the Robot and calls update,
    // which writes into these labels.
    init();
    
    // Scale from the 1024x768 design size, e.g. a 1280x1024 screen gives 1.25 and about 1.333, so
    // the centre becomes (640, 512).
    Dimension screenDimension = GameFrame.getFullScreenDimension();
    fScaleFactorX = screenDimension.getWidth() / 1024;
    fScaleFactorY = screenDimension.getHeight() / 768;
    
    fCenterX = (int)(512 * fScaleFactorX);
    fCenterY = (int)(384 * fScaleFactorY);
    
    fRight = (int)(fRight * fScaleFactorX);
    fBottom = (int)(fBottom * fScaleFactorY);
    
    // Prints the scaled centre to standard error on each construction.
    System.err.println("CENTERX: " + fCenterX);
    System.err.println("CENTERY: " + fCenterY);
  }
  
  /**
   * Recomputes the scale factors and centre from the current full-screen size the same way the
   * constructor does; fRight and fBottom are multiplied by the new factors starting from their
   * current values.
   */
  public void resizePanel()
  {
    Dimension dim = GameFrame.getFullScreenDimension();
    fScaleFactorX = dim.getWidth() / 1024;
    fScaleFactorY = dim.getHeight() / 768;
    
    fCenterX = (int)(512 * fScaleFactorX);
    fCenterY = (int)(384 * fScaleFactorY);
    
    fRight = (int)(fRight * fScaleFactorX);
    fBottom = (int)(fBottom * fScaleFactorY);
  }
  
  /**
   * called after the instance is created to finish
   * initialization
   */
  private void init()
  {
    // Builds the next and quit labels, the twelve page buttons and the Robot, then shows the first
    // page; fNextLabel must exist before update runs, since update sets its text and visibility.
    InterfaceData instance = InterfaceData.getInstance();
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
    
    // turn button into a label
    fNextLabel = new LabeledActionButton(toHtml(instance.getMiscText("NEXT")), fNext);
    fNextLabel.setComponentOrientation(orientation);
    fNextLabel.setLabelFont(BUTTON_FONT);
    fNextLabel.setIcon(fGameFrame.getResources().buttonCheck);
    add(fNextLabel);
    
    // turn button into a label
    LabeledActionButton quitLabel = new LabeledActionButton(toHtml(instance.getMiscText("QUIT")).toUpperCase(), fQuit);
    quitLabel.setComponentOrientation(orientation);
    quitLabel.setLabelFont(BUTTON_FONT);
    quitLabel.setIcon(fGameFrame.getResources().buttonX);
    add(quitLabel);
    
    ActionButton button = null;
    
    // Button i + 1 gets the command string "1" to "12", which actionPerformed maps to the page of
    // the same number; each button is also kept in the inherited fActionButtonList.
    for (int i = 0; i < 12; i++)
    {
      button = new ActionButton(Integer.toString(i + 1), TUT_INIT_X + i * TUT_INIT_WIDTH, TUT_INIT_Y, TUT_INIT_WIDTH, TUT_INIT_HEIGHT, this);
      fActionButtonList.add(button);
      add(button);
    }
    
    try
    {
      // With auto wait for idle off, Robot calls return without waiting for the AWT event queue to
      // drain after each generated event.
      fRobot = new Robot();
      fRobot.setAutoWaitForIdle(false);
    }
    catch (AWTException e)
    {
      // On AWTException only the stack trace is printed and fRobot stays null.
      e.printStackTrace();
    }
    
    update();
  }
  
  /**
   * set the inset image
   * @param data the image to show
   */
  private void setInset(Image data)
  {
    // Only stores the image; paintComponent draws it on the next repaint, which update requests at
    // its end.
    fInset = data;
  }
  
  /**
   * Steps one page back in the fixed order; OPENING stays OPENING. update then runs with the
   * current fShowAnimation, so when that flag is set the demo of the page reached also starts.
   */
  private void back()
  {
    switch(fState)
    {
      case OPENING:
        fState = TutorialState.OPENING;
        break;
      case CITIES:
        fState = TutorialState.OPENING;
        break;
      case AI:
        fState = TutorialState.CITIES;
        break;
      case GROUPS:
        fState = TutorialState.AI;
        break;
      case POLLS:
        fState = TutorialState.GROUPS;
        break;
      case SCORE:
        fState = TutorialState.POLLS;
        break;
      case ACTIONBAR:
        fState = TutorialState.SCORE;
        break;
      case ACTIONMENU:
        fState = TutorialState.ACTIONBAR;
        break;
      case ADVISORS:
        fState = TutorialState.ACTIONMENU;
        break;
      case FEEDBACK:
        fState = TutorialState.ADVISORS;
        break;
      case THRMOMETER:
        fState = TutorialState.FEEDBACK;
        break;
      case END:
        fState = TutorialState.THRMOMETER;
        break;
    }
    update();
  }
  
  /**
   * Steps one page forward; END stays END. actionPerformed calls this only while fShowAnimation is
   * false, so the update here just shows the new page.
   */
  private void next()
  {
    switch(fState)
    {
      case OPENING:
        fState = TutorialState.CITIES;
        break;
      case CITIES:
        fState = TutorialState.AI;
        break;
      case AI:
        fState = TutorialState.GROUPS;
        break;
      case GROUPS:
        fState = TutorialState.POLLS;
        break;
      case POLLS:
        fState = TutorialState.SCORE;
        break;
      case SCORE:
        fState = TutorialState.ACTIONBAR;
        break;
      case ACTIONBAR:
        fState = TutorialState.ACTIONMENU;
        break;
      case ACTIONMENU:
        fState = TutorialState.ADVISORS;
        break;
      case ADVISORS:
        fState = TutorialState.FEEDBACK;
        break;
      case FEEDBACK:
        fState = TutorialState.THRMOMETER;
        break;
      case THRMOMETER:
        fState = TutorialState.END;
        break;
      case END:
        fState = TutorialState.END;
        break;
    }
    update();
  }
  
  /**
   * Shows the page for fState: picks the XmlTutorialItem whose number is the page number 1 to 12,
   * loads the matching inset, and on pages 2 to 11 starts that page's demo when fShowAnimation is
   * set. Each demo method starts a thread or a dialog and returns, so the page content below is
   * set right away while the demo runs.
   */
  private void update()
  {
    XmlTutorialItem item = null;
    InterfaceData instance = InterfaceData.getInstance();
    
    // Recomputed on every page so a switch between window and full screen reaches the targets of
    // the next demo.
    fYOffset = (UserConfigSettings.getInstance().isFullScreen()) ? 0 : SCREEN_Y;
    
    // Reset on every call because the END page may hide the next label and make the text linkable;
    // no other case restores either.
    fNextLabel.setVisible(true);
    fTextLabel.setLinkable(false);
    
    switch(fState)
    {
      case OPENING:
        item = instance.getTutorialItem(1);
        fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("NEXT")));
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "01_opening.jpg"));
        break;
      case CITIES:
        if (fShowAnimation)
          showDoCityDemo();
        // Only this case and the first and last pages set the label text; pages 3 to 11 keep
        // whatever the label said before, which next carries over from here and each page button
        // sets itself.
        fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
        item = instance.getTutorialItem(2);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "02_cities.jpg"));
        break;
      case AI:
        if (fShowAnimation)
          showIncitingDemo();
        item = instance.getTutorialItem(3);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "03_ai.jpg"));
        break;
      case GROUPS:
        if (fShowAnimation)
          showGroupsDemo();
        item = instance.getTutorialItem(4);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "04_groups.jpg"));
        break;
      case POLLS:
        if (fShowAnimation)
          showPollsDemo();
        item = instance.getTutorialItem(5);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "05_polls.jpg"));
        break;
      case SCORE:
        if (fShowAnimation)
          showScoresDemo();
        item = instance.getTutorialItem(6);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "06_score.jpg"));
        break;
      case ACTIONBAR:
        if (fShowAnimation)
          showActionsBarDemo();
        item = instance.getTutorialItem(7);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "07_actionBar.jpg"));
        break;
      case ACTIONMENU:
        if (fShowAnimation)
          showActionDemo();
        item = instance.getTutorialItem(8);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "08_actionMenu.jpg"));
        break;
      case ADVISORS:
        if (fShowAnimation)
          showAdvisorsDemo();
        item = instance.getTutorialItem(9);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "09_advisors.jpg"));
        break;
      case FEEDBACK:
        if (fShowAnimation)
          showFeedbackDemo();
        item = instance.getTutorialItem(10);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "10_feedback.jpg"));
        break;
      case THRMOMETER:
        if (fShowAnimation)
          showThermometersDemo();
        item = instance.getTutorialItem(11);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "11_thermometer.jpg"));
        break;
      // Last page: in tutorial mode the label reads INTERACT; outside it the label is hidden,
      // leaving quit and the page buttons.
      case END:
        item = instance.getTutorialItem(12);
        setInset(ResourceDB.loadImage(TUTORIAL_PATH + "12_closing.jpg"));
        fShowAnimation = true;
        if (fGameFrame.isTutorialMode())
        {
          fNextLabel.setText(toHtml(instance.getMiscText("INTERACT")));
        }
        else
        {
          fNextLabel.setVisible(false);
        }
        break;
    }
    
    // When an item was found its header is always shown upper-cased, while in tutorial mode the
    // first and last pages replace the item text with the intro and end texts, the end text with
    // links enabled.
    if (item != null)
    {
      fHeaderLabel.setText(toHtml(item.getHeader().toUpperCase()));
      if (fGameFrame.isTutorialMode())
      {
        if (fState == TutorialState.OPENING)
          setText(instance.getMiscText("TUTORIAL_INTRO"));
        else if (fState == TutorialState.END)
        {
          fTextLabel.setLinkable(true);
          setText(instance.getMiscText("TUTORIAL_END"));
        }
        else  
        {
          setText(item.getText());
        }
      }
      else
      {
        setText(item.getText());
      }
    }
    repaint();
  }
  
  /**
   * handle rollover events
   * @param component the button rolled over
   */
  public void actionEntered(ActionButton component)
  {
    
  }
  
  /**
   * handle action performed by buttons
   * @param command the command of the pressed button
   */
  public void actionPerformed(String command)
  {
    // Handles "next", "prev", "quit" and the page numbers "1" to "12". On a page with
    // fShowAnimation set, next first calls update to run the current page's demo, then advances
    // with the flag cleared so the new page shows without its demo, then re-arms it so the
    // following press runs that page's demo. Example: on GROUPS with the flag set, one press
    // starts showGroupsDemo and shows POLLS.
    if (command.equals("next"))
    {
      // On the last page next leaves the tutorial: the panel is hidden, the frame made active and
      // the game state switched to INTERACT.
      if (fState == TutorialState.END)
      {
        setHidden(true);
        fGameFrame.setAllActive();
        fGameFrame.setGameState(GameFrame.GameState.INTERACT);
      }
      else
      {
        if (fShowAnimation)
        {
          update();
          fShowAnimation = false;
          next();
          fShowAnimation = true;
        }
        else
        {
          // Flag not set, as at the start or after page button 1: advance without any demo, then
          // arm the flag so the next press runs the new page's demo.
          next();
          update();
          fShowAnimation = true;
        }
      }
    }
    else if (command.equals("prev"))
    {
      back();
    }
    else if (command.equals("quit"))
    {
      // Hides the panel and reactivates the frame before handing off to quitPressed.
      setHidden(true);
      fGameFrame.setAllActive();
      fGameFrame.quitPressed();
    }
    else if (command.equals("1"))
    {
      // Page buttons jump straight to a page with the flag cleared so update starts no demo; page
      // 1 leaves it cleared, so the next press simply advances as at the start.
      fState = TutorialState.OPENING;
      fShowAnimation = false;
      update();
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("NEXT")));
    }
    else if (command.equals("2"))
    {
      // Pages 2 to 11 re-arm the flag after update, so the next press runs this page's demo before
      // advancing; the label is set here because update sets it only on pages 1, 2 and 12.
      fState = TutorialState.CITIES;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("3"))
    {
      fState = TutorialState.AI;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("4"))
    {
      fState = TutorialState.GROUPS;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("5"))
    {
      fState = TutorialState.POLLS;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("6"))
    {
      fState = TutorialState.SCORE;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("7"))
    {
      fState = TutorialState.ACTIONBAR;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("8"))
    {
      fState = TutorialState.ACTIONMENU;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("9"))
    {
      fState = TutorialState.ADVISORS;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("10"))
    {
      fState = TutorialState.FEEDBACK;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("11"))
    {
      fState = TutorialState.THRMOMETER;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("SHOW_ME_HOW")));
    }
    else if (command.equals("12"))
    {
      // Page 12 also arms the flag, but next on END always leaves the tutorial; the INTERACT text
      // is set even outside tutorial mode, where update has hidden the label.
      fState = TutorialState.END;
      fShowAnimation = false;
      update();
      fShowAnimation = true;
      fNextLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("INTERACT")));
    }
  }
  
  /**
   * Unlike the other demos this one asks first: it hides the panel, shows a warning dialog and
   * starts the demo thread only from that warning's CLOSE action. The thread clicks the tutorial
   * city, waits 3 seconds, closes any dialog the click opened and brings this panel back.
   */
  public void showDoCityDemo()
  {
    final Thread demoThread = new Thread()
    {
      public void run()
      {
        // Pins the pointer where the user left it for the half-second pause before the first
        // glide.
        holdMouse(fRobot);
        
        try
        {
          Thread.currentThread().sleep(500);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // The city point is added to an origin of (0, 0), so it is taken as relative to the game
        // frame; animateCursor adds the frame's screen position and fYOffset the title bar.
        Point cityPoint = fGameFrame.getCities().getTutorialCity();
        Point parentPoint = new Point(0,0);
        
        animateCursor(fRobot, parentPoint.x + cityPoint.x + 10, 
                      parentPoint.y + cityPoint.y + 5 + fYOffset);
        
        // Pressing and releasing button 1 makes a left click wherever the pointer now is.
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          // Gives the city click time to open its dialog before the check below.
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // The close click is made only when the previous click opened a dialog; until then the
        // current dialog is this tutorial, which has no close button.
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          parentPoint = fGameFrame.getCurrDialog().getLocation();
          
          Point closePoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          animateCursor(fRobot, parentPoint.x + closePoint.x + 10, 
                        parentPoint.y + closePoint.y + fYOffset + 5);
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        }
        
        
        
        // Makes this panel the only active dialog again and clears fHolding last, which ends the
        // hold thread left by the final animateCursor.
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    
    // Runs on the calling thread before the warning appears, so the tutorial is already hidden
    // while the user reads it.
    setHidden(true);
    fGameFrame.setAllActive();
    
    Runnable action = new Runnable( )
    {
      public void run()
      {
        demoThread.start();
      }
    };
    
    InterfaceData instance = InterfaceData.getInstance();
    WarningDialog warningDialog = new WarningDialog("tutorial warning", Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
    warningDialog.setTitle(instance.getMiscText("WARNING"));
    warningDialog.setWarning(instance.getMiscText("TUTORIAL_WARNING"));
    // The demo thread is started only by this option's action.
    warningDialog.setOption3("CLOSE", action, fGameFrame.getResources().buttonCheck, true);
    fGameFrame.showWarningDialog(warningDialog);
    
    
  }
  
  /**
   * Fires an incident, clicks a map point chosen by the player's role, then the incident panel's
   * watch button and, 3.5 seconds later, its close button, and returns to this panel.
   */
  public void showIncitingDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        // Hiding the panel and firing the incident happen on the demo thread, after holdMouse has
        // pinned the pointer.
        fGameFrame.fireIncitingIncedent();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // Two fixed points on the 1024x768 layout, scaled to the screen and nudged 20 pixels; e.g.
        // with fScaleFactorX of 1.25 the first x is (int)(732 * 1.25) + 20 = 935. fYOffset is
        // added before the int cast.
        if (fGameFrame.getCurrentRole().equals("Israeli Prime Minister"))
        {
          animateCursor(fRobot, (int)(732 * fScaleFactorX) + 20, (int)(204 * fScaleFactorY + fYOffset) + 20);
        }
        else
        {
          animateCursor(fRobot, (int)(287 * fScaleFactorX) + 20, (int)(470 * fScaleFactorY + fYOffset) + 20);
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // parentPoint is read once here and reused for the close button below, so both clicks go
        // relative to this incident panel location.
        Point watchPoint = fGameFrame.getIncidentPanel().getWatchButtonLocation();
        Point parentPoint = fGameFrame.getIncidentPanel().getLocation();
        
        animateCursor(fRobot, parentPoint.x + watchPoint.x + 10, 
                      parentPoint.y + watchPoint.y + 5 + fYOffset);
       
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3500);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        Point closePoint = fGameFrame.getIncidentPanel().getCloseButtonLocation();
        
        animateCursor(fRobot, parentPoint.x + closePoint.x + 10, 
                      parentPoint.y + closePoint.y + 5 + fYOffset);
       
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        // Short pause after closing the incident before this panel is shown again.
        try
        {
          Thread.currentThread().sleep(500);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Clicks the groups panel's tutorial button 30 pixels inside its returned point, waits 3
   * seconds, closes any dialog that opened and returns to this panel.
   */
  public void showGroupsDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        Point parentPoint = fGameFrame.getGroupsPanel().getLocation();
        Point tabPoint = fGameFrame.getGroupsPanel().getTutorialButton();
        
        animateCursor(fRobot, parentPoint.x + tabPoint.x + 30, 
                      parentPoint.y + tabPoint.y + fYOffset + 30);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // Skipped when no other dialog became current during the 3 second wait; the extra second
        // afterwards lets the close take effect before this panel returns.
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          parentPoint = fGameFrame.getCurrDialog().getLocation();
          
          Point closePoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          animateCursor(fRobot, parentPoint.x + closePoint.x + 10, 
                        parentPoint.y + closePoint.y + fYOffset + 5);
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
          
          try
          {
            Thread.currentThread().sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Clicks the groups panel's tab strip 100 pixels right of its tab position, then the polls
   * panel's tutorial button, each after a one-second hover, then closes any dialog that opened.
   */
  public void showPollsDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        Point parentPoint = fGameFrame.getGroupsPanel().getLocation();
        Point tabPoint = fGameFrame.getGroupsPanel().getTabPosition();
        
        animateCursor(fRobot, parentPoint.x + tabPoint.x + 100, 
                      parentPoint.y + tabPoint.y + 15 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // The polls panel location is read only now, after the tab click and a 3 second wait.
        parentPoint = fGameFrame.getPollsPanel().getLocation();
        tabPoint = fGameFrame.getPollsPanel().getTutorialButton();
        
        animateCursor(fRobot, parentPoint.x + tabPoint.x + 30, 
                      parentPoint.y + tabPoint.y + fYOffset + 30);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          parentPoint = fGameFrame.getCurrDialog().getLocation();
          
          Point closePoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          animateCursor(fRobot, parentPoint.x + closePoint.x + 10, 
                        parentPoint.y + closePoint.y + fYOffset + 5);
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
          
          try
          {
            Thread.currentThread().sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Hovers the score panel button for a second, clicks it 50 pixels right and 15 below its
   * returned point, waits 3 seconds and closes any dialog that opened.
   */
  public void showScoresDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        Point parentPoint = fGameFrame.getScorePanel().getLocation();
        Point tabPoint = fGameFrame.getScorePanel().getButton();
        
        animateCursor(fRobot, parentPoint.x + tabPoint.x + 50, 
                      parentPoint.y + tabPoint.y + 15 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          parentPoint = fGameFrame.getCurrDialog().getLocation();
          
          Point closePoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          animateCursor(fRobot, parentPoint.x + closePoint.x + 10, 
                        parentPoint.y + closePoint.y + fYOffset + 5);
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
          
          try
          {
            Thread.currentThread().sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Works through the security, political and construction buttons of the vertical menu in turn:
   * each is clicked, and one second later the pointer glides to the last button of that menu's
   * panel without clicking. Only the glide time separates each hover from the next menu click.
   */
  public void showActionsBarDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // click security button on the vertical menu
        Point verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        // Every target in this demo sits 20 pixels right of and 40 pixels below the returned
        // point.
        Point buttonPoint = fGameFrame.getVerticalMenu().getSecurityLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // mouse over last button
        verticalPoint = fGameFrame.getSecurityPanel().getLocation();
        buttonPoint = fGameFrame.getSecurityPanel().getLastButtonLocation();
        
        // The doubled plus is a unary plus, so this adds fYOffset just as the other targets do.
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + + fYOffset);
        
        // click political button on the vertical menu
        verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        buttonPoint = fGameFrame.getVerticalMenu().getPoliticalLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // mouse over last button
        verticalPoint = fGameFrame.getPoliticalPanel().getLocation();
        buttonPoint = fGameFrame.getPoliticalPanel().getLastButtonLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + + fYOffset);
        
        // click construction button on the vertical menu
        verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        buttonPoint = fGameFrame.getVerticalMenu().getConstructionLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // mouse over last button
        verticalPoint = fGameFrame.getConstructionPanel().getLocation();
        buttonPoint = fGameFrame.getConstructionPanel().getLastButtonLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 20, 
                      verticalPoint.y + buttonPoint.y + 40 + + fYOffset);
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Opens the political panel and its tutorial, hovers the first and then the second action of the
   * action panel, then clicks the action panel's close button; every target here comes from a
   * named panel, so no current-dialog check is made.
   */
  public void showActionDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // click political button on the vertical menu
        Point verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        Point buttonPoint = fGameFrame.getVerticalMenu().getPoliticalLocation();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        // pull up the tutorial
        verticalPoint = fGameFrame.getPoliticalPanel().getLocation();
        buttonPoint = fGameFrame.getPoliticalPanel().getTutorialButton();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );

        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // verticalPoint holds the action panel's location from here on and is used for both
        // actions and the close button.
        verticalPoint = fGameFrame.getActionPanel().getLocation();
        buttonPoint = fGameFrame.getActionPanel().getAction1Location();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 10 + + fYOffset);
        
        // wait before showing next action
        try
        {
          Thread.currentThread().sleep(500);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        buttonPoint = fGameFrame.getActionPanel().getAction2Location();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 10 + + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        Point closePoint = fGameFrame.getActionPanel().getCloseButtonLocation();
        
        animateCursor(fRobot, verticalPoint.x + closePoint.x + 10, 
                      verticalPoint.y + closePoint.y + 10 + + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Opens the political panel and its tutorial, clicks the advisor button, waits 3 seconds, reads
   * the advisor location again and clicks it a second time, then closes the action panel. No pause
   * follows that last click before this panel returns.
   */
  public void showAdvisorsDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // click political button on the vertical menu
        Point verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        Point buttonPoint = fGameFrame.getVerticalMenu().getPoliticalLocation();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                          verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        // pull up the tutorial
        verticalPoint = fGameFrame.getPoliticalPanel().getLocation();
        buttonPoint = fGameFrame.getPoliticalPanel().getTutorialButton();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                              verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );

        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        verticalPoint = fGameFrame.getActionPanel().getLocation();
        buttonPoint = fGameFrame.getActionPanel().getAdvisorLocation();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                        verticalPoint.y + buttonPoint.y + 10 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        // Read again after the wait rather than reusing the points from the first click.
        verticalPoint = fGameFrame.getActionPanel().getLocation();
        buttonPoint = fGameFrame.getActionPanel().getAdvisorLocation();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                        verticalPoint.y + buttonPoint.y + 10 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(500);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        verticalPoint = fGameFrame.getActionPanel().getLocation();
        buttonPoint = fGameFrame.getActionPanel().getCloseButtonLocation();
        
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 10 + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Action tutorial mode stays on from before the first click until just before the tutorial
   * returns. Opens the political panel and its tutorial, clicks the second action, waits 8 seconds
   * and closes the dialog that the click opened, if there is one.
   */
  public void showFeedbackDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        fGameFrame.setActionTuorialMode(true);
        
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // click political button on the vertical menu
        Point verticalPoint = fGameFrame.getVerticalMenu().getLocation();
        Point buttonPoint = fGameFrame.getVerticalMenu().getPoliticalLocation();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                      verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }

        // pull up the tutorial
        verticalPoint = fGameFrame.getPoliticalPanel().getLocation();
        buttonPoint = fGameFrame.getPoliticalPanel().getTutorialButton();

        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                              verticalPoint.y + buttonPoint.y + 40 + fYOffset);

        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );

        // get the second action on the action bar and click it
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        verticalPoint = fGameFrame.getActionPanel().getLocation();
        buttonPoint = fGameFrame.getActionPanel().getAction2Location();
        
        // This target is 30 pixels right of the second action's point, where showActionDemo hovers
        // 10 pixels right of it.
        animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 30, 
                      verticalPoint.y + buttonPoint.y + 10 + fYOffset);
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        // wait for the action to take affect
        try
        {
          Thread.currentThread().sleep(8000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // click the close location
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          verticalPoint = fGameFrame.getCurrDialog().getLocation();
          buttonPoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          // The close target here is nudged 10 pixels down, where the groups, polls and score
          // demos use 5.
          animateCursor(fRobot, verticalPoint.x + buttonPoint.x + 10, 
                        verticalPoint.y + buttonPoint.y + 10 + fYOffset);
          
          try
          {
            Thread.currentThread().sleep(500);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
          
          try
          {
            Thread.currentThread().sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        
        fGameFrame.setActionTuorialMode(false);
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Hovers over the score button and the polls tutorial button, clicks the polls tab and then the
   * groups tutorial button, and finally closes the dialog that the click opened, if there is one.
   */
  public void showThermometersDemo()
  {
    Thread demoThread = new Thread()
    {
      public void run()
      {
        holdMouse(fRobot);
        
        setHidden(true);
        fGameFrame.setAllActive();
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // The score and polls hovers here use a 10 pixel nudge on both axes, while the groups
        // tutorial click below keeps the 30 pixels of showGroupsDemo.
        Point parentPoint = fGameFrame.getScorePanel().getLocation();
        Point buttonPoint = fGameFrame.getScorePanel().getButton();

        animateCursor(fRobot, parentPoint.x + buttonPoint.x + 10, 
                      parentPoint.y + buttonPoint.y + 10 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      
        parentPoint = fGameFrame.getPollsPanel().getLocation();
        buttonPoint = fGameFrame.getPollsPanel().getTutorialButton();

        animateCursor(fRobot, parentPoint.x + buttonPoint.x + 10, 
                      parentPoint.y + buttonPoint.y + 10 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        // Same 100 and 15 pixel nudge from a tab position as in showPollsDemo, but read from the
        // polls panel instead of the groups panel.
        parentPoint = fGameFrame.getPollsPanel().getLocation();
        buttonPoint = fGameFrame.getPollsPanel().getTabPosition();
        
        animateCursor(fRobot, parentPoint.x + buttonPoint.x + 100, 
                      parentPoint.y + buttonPoint.y + 15 + fYOffset);
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        parentPoint = fGameFrame.getGroupsPanel().getLocation();
        buttonPoint = fGameFrame.getGroupsPanel().getTutorialButton();

        animateCursor(fRobot, parentPoint.x + buttonPoint.x + 30, 
                      parentPoint.y + buttonPoint.y + 30 + fYOffset);

        try
        {
          Thread.currentThread().sleep(1000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        fRobot.mousePress( InputEvent.BUTTON1_MASK );
        fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
        
        try
        {
          Thread.currentThread().sleep(3000);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
        if (fGameFrame.getCurrDialog() != null && fGameFrame.getCurrDialog() != TutorialDialog.this)
        {
          parentPoint = fGameFrame.getCurrDialog().getLocation();
          buttonPoint = fGameFrame.getCurrDialog().getCloseButtonLocation();
          
          animateCursor(fRobot, parentPoint.x + buttonPoint.x + 10, 
                        parentPoint.y + buttonPoint.y + 10 + fYOffset);
          
          fRobot.mousePress( InputEvent.BUTTON1_MASK );
          fRobot.mouseRelease( InputEvent.BUTTON1_MASK );
          
          try
          {
            Thread.currentThread().sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
        
        fGameFrame.setAllInactiveExceptDialogue(TutorialDialog.this, true, true);
        fGameFrame.showDialog(TutorialDialog.this);
        fHolding = false;
      }
    };
    demoThread.start();
  }
  
  /**
   * Records the live pointer position and starts a thread that moves the pointer back there every
   * 10 ms until fHolding is cleared, so user mouse movement during a demo's pauses is undone.
   * fHolding is set before start so the loop does not exit on its first check. Each call starts a
   * new thread, and the previous one ends only once fHolding is false.
   */
  public void holdMouse(final Robot robot)
  {
    Point point = MouseInfo.getPointerInfo().getLocation();
    
    fCurrMouseX = (int)point.getX();
    fCurrMouseY = (int)point.getY();
    
    // keeps the pointer pinned at the current position while fHolding is set
    Thread holdThread = new Thread()
    {
      public void run()
      {
        while (fHolding)
        {
          robot.mouseMove((int)fCurrMouseX, (int)fCurrMouseY);
          
          try
          {
            Thread.currentThread().sleep(10);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    };
    fHolding = true;
    holdThread.start();
  }
  
  /**
   * Glides the pointer from its live position to (x, y), given relative to the game frame, in 5
   * pixel steps per axis every 15 ms, then pins it there with holdMouse. Both axes move together
   * until one arrives, then the other runs on straight. Example in screen pixels: from (100, 200)
   * to (112, 190) the steps are (105, 195), (110, 190), (112, 190), taking about 45 ms.
   */
  public void animateCursor(Robot robot, int x, int y)
  {
    System.err.println("moving to: " + x + ", " + y);
    // Clearing fHolding lets the hold thread from the previous holdMouse exit, so it stops pulling
    // the pointer back while this loop moves it.
    fHolding = false;
    
    Point pt = MouseInfo.getPointerInfo().getLocation();
    Point offset = fGameFrame.getLocationOnScreen();
    // Turns frame-relative targets into screen coordinates, which MouseInfo and Robot use.
    x = x + offset.x;
    y = y + offset.y;
    
    int slopeI = 0;
    int slopeJ = 0;
    
    fCurrMouseX = (int)pt.getX();
    fCurrMouseY = (int)pt.getY();
    
    // Direction per axis is fixed once: 1 moves toward larger values, 0 toward smaller; a target
    // equal to the start counts as increasing and is reached on the first clamp.
    slopeI = (fCurrMouseX > x) ? 0 : 1;
    slopeJ = (fCurrMouseY > y) ? 0 : 1;
    
    while (fCurrMouseX != x || fCurrMouseY != y)
    {
      double incrementI = 5;
      if (incrementI < 1)
        incrementI = 5;
      if (slopeI != 0)
      {
        fCurrMouseX += incrementI;
        // Clamping to the target makes the loop condition exact, since the coordinates land on the
        // integer target instead of stepping past it.
        fCurrMouseX = (fCurrMouseX > x) ? x : fCurrMouseX;
      }
      else
      {
        fCurrMouseX -= incrementI;
        fCurrMouseX = (fCurrMouseX < x) ? x : fCurrMouseX;
      }
      
      double incrementJ = 5;
      if (incrementJ < 1)
        incrementJ = 5;
      if (slopeJ != 0)
      {
        fCurrMouseY += incrementJ;
        fCurrMouseY = (fCurrMouseY > y) ? y : fCurrMouseY;
      }
      else
      {
        fCurrMouseY -= incrementJ;
        fCurrMouseY = (fCurrMouseY < y) ? y : fCurrMouseY;
      }
      
      robot.mouseMove((int)fCurrMouseX, (int)fCurrMouseY);    
      
      try
      {
        Thread.currentThread().sleep(15);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    // Pins the pointer at the target, which sets fHolding again until the next glide or the end of
    // the demo.
    holdMouse(robot);
  }
  
  /**
   * Draws the current page's inset over what DialogPanel paints; while fInset is null nothing
   * extra is drawn.
   */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (fInset != null)
    {
      g.drawImage(fInset, INSET_X, INSET_Y, this);
    }
  }
  
  /**
   * Returns null; every close-button step in the demos that goes through getCurrDialog first
   * checks that the current dialog is not this panel.
   */
  public Point getCloseButtonLocation()
  {
    return null;
  }
  
  /**
   * Pages in display order; ordinal + 1 matches the tutorial item number, the page button command
   * and the inset file prefix that update uses.
   */
  public enum TutorialState {OPENING, CITIES, AI, GROUPS, POLLS, SCORE, ACTIONBAR, ACTIONMENU,
                             ADVISORS, FEEDBACK, THRMOMETER, END};
  
  /**
   * Declared last but, as an instance field initializer, set to OPENING before the constructor
   * body and the update called from init run.
   */
  private TutorialState fState = TutorialState.OPENING;
}
