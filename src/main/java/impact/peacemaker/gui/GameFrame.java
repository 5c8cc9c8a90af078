/*
 * Builds and drives the game's single main window, a JFrame whose layered pane stacks the start
 * screens, the map, menus, toolbars, dialogs and mask overlays at fixed integer layers. A
 * GameState field records where the player is, and the start, quit, escape, load, reset and
 * resolution methods move it while adding or removing the matching panels. fGuiElements mirrors
 * what has been put in the pane so the activation sweeps can reach it, and several methods lock on
 * it while building or tearing down panels. constructGui builds the game panels on one background
 * thread while a second thread polls the fConstructing flag before revealing the toolbars or an
 * error. Events pulled from the PeaceMaker2 engine become dialogs, map targets or endings, and the
 * menu and action handlers pass the player's choices back to the engine.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.GuiAction;
import impact.peacemaker.common.Log;
import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Actors.ActorManager;
import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.engine.PeaceMaker2;
import impact.peacemaker.resources.data.EffectType;
import impact.peacemaker.resources.data.XmlCity;
import impact.peacemaker.resources.data.XmlWelcomeScreenItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The main window of the PeaceMaker.  This is the frame whose layered pane holds
 * all the panels and dialogs of the game.
 */
public class GameFrame extends JFrame implements ComponentListener, MouseListener, WindowListener {

	/**
	 * Enumeration of possible game states
	 */
	enum GameState {INTRO, START_SCREEN, CREDITS, LOADING, SELECT_SCREEN, NEW_GAME, CONT_GAME, END_GAME, PAUSED, TUTORIAL, INTERACT};
	/**
	 * The escape and quit handlers and the music shortcut read this state to decide what to do.
	 * fPrevGameState below records the state a pause left, so quitPressed can restore it when the
	 * start screen is dismissed. Example: quitting from CONT_GAME stores CONT_GAME there and sets
	 * PAUSED; quitting again brings CONT_GAME back.
	 */
	private GameState fCurrGameState = GameState.INTRO;
	private GameState fPrevGameState = GameState.INTRO;
	private static final long serialVersionUID = -6611716877650835018L;
	
	/**
	 * Height in pixels of the black letterbox bars. When it is above zero at constructInitialGui,
	 * top and bottom bars of this height are built, and the bottom toolbars are lifted by it when
	 * placed; setFullScreen(false) sets it back to zero.
	 */
	public static int INSET = 0;

	/**
	 * Set from the role string by setCurrentRole; UNDEF is the start value, and leaving it marks
	 * the interface data for reload.
	 */
	enum Role {ISRAELI, PALESTINIAN, UNDEF};
	private Role fCurrRole = Role.UNDEF;
	
	/**Indicates whether the interface data needs to be reloaded (e.g. after switching from an Israeli 
	 * role to a Palestinian role and vice versa.
	 */	
	private boolean fLoadRequired = false;
	
	/**
	 * The engine used for storing and handling all game logic
	 */
	PeaceMaker2 fEngine = null;
	
	/**
	 * Filled lazily by getMainWindowSize and overwritten by setFullScreen and switchRes, so the
	 * cached size follows the last of those calls.
	 */
	private static Dimension fWindowSize;
	
	/** 
	 * Layer levels denote the stacking order of the panels in the layered pane;
	 * panels on a higher layer are drawn on top of those on a lower one.
	 */
	public static final Integer START_SCREEN_LAYER = new Integer(1000);
	public static final Integer LANG_SCREEN_LAYER =  new Integer(1010);
	public static final Integer CREDITS_SCREEN_LAYER =  new Integer(1015);
	
	/**
	 * The popup layers interleave: the full mask at 1110 sits over START_POPUP_LAYER (1109) but
	 * under TUTORIAL_LAYER (1111) and START_POPUP_LAYER2 (1211). A masked screen therefore still
	 * shows tutorials and warnings above the grey, while a dialog at 1109 stays beneath it.
	 */
	public static final Integer MODAL_POPUP_MASK_LAYER =  new Integer(1110);
	public static final Integer START_POPUP_LAYER =  new Integer(1109);
	public static final Integer TUTORIAL_LAYER =  new Integer(1111);
	public static final Integer START_POPUP_LAYER2 =  new Integer(1211);

	/**
	 * The start map at 99 lies below both map layers; advanceTime and fadeDayIn swap the day map
	 * and the night panel between 100 and 101 to choose which one is in front.
	 */
	public static final Integer START_MAP_LAYER =  new Integer(99);
	public static final Integer MAP_LAYER_BACK =  new Integer(100);
	public static final Integer MAP_LAYER_FRONT =  new Integer(101);

	
	/**
	 * All in-game layers from 110 to 200 lie below the start-screen layers at 1000 and up, so
	 * adding the start screens during a pause covers the game without removing any of it.
	 */
	public static final Integer HORIZ_MENU_LAYER = new Integer(110);
	public static final Integer VERT_MENU_LAYER =  new Integer(120);
	public static final Integer DIALOG_MASK_LAYER =  new Integer(125);
	public static final Integer POLLS_LAYER =  new Integer(130);
	public static final Integer GROUPS_LAYER =  new Integer(140);
	public static final Integer APPROVAL_LAYER =  new Integer(150);
	public static final Integer ADVISOR_LAYER = new Integer(155);
	public static final Integer POPUP_LAYER =  new Integer(160);
	public static final Integer VIDEO_LAYER =  new Integer(166);
	public static final Integer MAPZOOM_LAYER =  new Integer(170);
	
	public static final Integer PLAY_AS_LAYER =  new Integer(190);
	public static final Integer DIFFICULTY_LAYER =  new Integer(200);
	
	/**
	 * Highest layer in use, so the letterbox bars are painted over every panel and dialog.
	 */
	public static final Integer LETTERBOXER =  new Integer(1500);
	

	/**
	 * The frame's own layered pane, captured in the constructor; panels are added to and removed
	 * from it with the layer constants above.
	 */
	private JLayeredPane fLayeredPane = null;
	
	
	private MapPanel fMapPanel = null;
	private NightPanel fNightPanel = null;
	
	private CityButtons fCityButtons = null;
	
	/**
	 * Image and font store; loadInitial fills the start-phase images in the constructor and in
	 * switchRes, and load(role) adds the role's game images at the start of each constructGui
	 * build.
	 */
	private ResourceDB fResources = new ResourceDB();
	
	/**
	 * Mirror of the components this frame has put in the layered pane, walked by the activation
	 * sweeps and used as the lock while panels are built or torn down. As an ArrayList it keeps
	 * duplicates and remove takes out only the first match, so each add needs its own remove to
	 * leave the list balanced.
	 */
	private ArrayList<Component> fGuiElements = new ArrayList<Component>();
	/**
	 * Role string handed to the engine's restart; fActualRoleType holds the role the engine
	 * reports back through its "role" variable. setCurrentRole writes the same value to both.
	 */
	private String fRoleType = "Israeli Prime Minister";
	private String fActualRoleType = "Israeli Prime Minister";
	
	/**
	 * Difficulty string passed with the role to the engine's restart; set from outside through
	 * setDifficultyType.
	 */
	private String fDifficultyType = "Calm";
	
	private ImagePanel fStartMapPanel = null;
	
	private StartScreen fStartScreenPanel = null;
	private CreditsScreen fCreditsPanel = null;
	private LanguageScreen fLangScreenPanel = null;
	private VideoPlayerInterface fIntroVideoPanel = null;
	
	/**
	 * The last panel given to showVideoDialog; hideVideoDialog removes this one, whatever panel it
	 * is passed.
	 */
	private DialogPanel fVideoPanel = null;
	
	private IncitingIndcedentPanel fIncidentDialog = null;
	
	/**
	 * fMaskLayer is rebuilt on each constructGui with a translucent tint that depends on the role;
	 * fMaskLayerFull is made in constructInitialGui as half-transparent grey, so start-screen
	 * popups can use it before any game panel exists.
	 */
	private ImagePanel fMaskLayer = null;
	private ImagePanel fMaskLayerFull = null;
	/**
	 * Shown by the watcher thread in constructGui while the game panels are built, and removed
	 * when the build ends either way.
	 */
	private WaitDialog fWaitDialog = null;
	
	private IntroDialog fIntroDialog = null;
	private OptionsDialog fOptionsDialog = null;
	private LoadDialog fLoadDialog = null;
	private SaveDialog fSaveDialog = null;
	private ClockDialog fClockDialog = null;
	private AboutDialog fAboutDialog = null;
	private ErrorDialog fErrorDialog = null;
	private EndReportDialog fEndReportDialog = null;
	private TimelineDialog fTimelineDialog = null;
	private ZoomPanel fZoomDialog = null;
	/**
	 * Load dialog for the start screen, built in constructInitialGui, unlike fLoadDialog which
	 * exists only after a game build.
	 */
	private LoadDialog fStartLoadDialog = null;
	private OptionsDialog fStartOptionsDialog = null;

	private PlayAsPanel fPlayAsPanel = null;
	private DifficultyPanel fDifficultyPanel = null;
	
	private SecurityPanel fSecurityPanel = null;
	private PoliticalPanel fPoliticalPanel = null;
	private ConstructionPanel fConstructionPanel = null;
	private OptionsPanel fOptionsPanel = null;
	private TutorialDialog fTutorialDialog = null;
	
	/**
	 * Emptied and refilled with the four horizontal menus on every constructGui build, in menu
	 * order.
	 */
	private ArrayList<HorizontalMenuPanel> fHorizPanelList = new ArrayList<HorizontalMenuPanel>();
	
	private ImagePanel fAdvanceDayPanel = null;
	private ActionDialoguePanel fActionDialoguePanel = null;
	private EventDialoguePanel fEventDialoguePanel = null;
	private AdvisorPanel fAdvisorPanel = null;
	/**
	 * The one dialog showDialog keeps on screen; showing another removes it first, and
	 * setAllActive takes it off the pane while leaving this reference set.
	 */
	private DialogPanel fCurrDialog = null;
	private VerticalMenuPanel fVertPanel = null;
	
	private ScorePanel fScorePanel = null;
	
	private PollsPanel fPollsPanel = null;
	private GroupsPanel fGroupsPanel = null;
	
	/**
	 * Gates the slide-in of the vertical menu in setAllActive; enableToolbars writes it.
	 */
	private boolean fToolbarsActive = true;
	
	/**
	 * Starts true. constructGui clears it when the game panels are finished or their build failed.
	 */
	private boolean fConstructing = true;
	
	/**
	 * What stopped the last build of the game panels, or null.
	 */
	private Throwable fConstructError = null;
	
	/**
	 * Picks CONT_GAME over NEW_GAME when a build finishes, which skips the intro dialog. loadGame,
	 * switchRes and reset(true) set it; startNewGame clears it.
	 */
	private boolean fLoadedGame = false;
	
	/**
	 * Set by advanceTime and consumed by checkAdvanceTimeNeeded, which performs the engine's time
	 * step only while it is true.
	 */
	private boolean fAdvanceNeeded = false;

	private boolean fIsTutorial = false;
	/**
	 * While true, isTutorialMode answers false whatever the configured mode; written through
	 * setActionTuorialMode.
	 */
	private boolean fActionDemo = false;

	/**
	 * Black letterbox panels; they stay null unless INSET was above zero when constructInitialGui
	 * ran.
	 */
	private JPanel fTop, fBottom;
	
	private static DisplayMode fDisplayMode;

	static {
		// Runs once at class load: the OS name is printed and the display mode of the first screen
		// device is kept for the letterbox sizing.
		printOsName();
		fDisplayMode = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0].getDisplayMode();
	}

	public static DisplayMode getDisplayMode() {
		return fDisplayMode;
	}

	/**
	 * Writes the os.name system property to standard error, at class load and again on entering
	 * full screen.
	 */
	public static void printOsName(){
		String os = System.getProperty("os.name");
		System.err.println("System is: " + os);
	}
	
	/**
	 * Computes the window size once from the configured resolution and caches it in fWindowSize.
	 * The native setting takes getFullScreenDimension, which yields 1024 by 768, so it sizes the
	 * same as res1024x768.
	 */
	public static Dimension getMainWindowSize(){
		if(fWindowSize==null){
			switch(UserConfigSettings.getInstance().getResolution()){
				case res1024x768:
					fWindowSize = new Dimension(1024,768);
					break;
				case res800x600:
					fWindowSize = new Dimension(800,600);
					break;
				case resNative:
					fWindowSize = getFullScreenDimension();
			}
		}
		return fWindowSize;
	}
	
	public GameFrame(boolean useFullscreen){
		super();
		System.err.println("Public GAMEFRAME=" + useFullscreen);
		// The wait cursor set here stays until constructInitialGui restores the default once the
		// start panels exist.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
		// Looked up on the class path; getResource returns null when the image is absent, and the
		// frame then keeps its default icon.
		URL imageURL = GameFrame.class.getClassLoader().getResource("impact/peacemaker/resources/images/common/installer/launch_icon_sm.png");		
		
		setTitle("PeaceMaker");
		
		if (imageURL != null){
      setIconImage(new ImageIcon(imageURL).getImage());
		}

		// The frame listens to its own component, mouse and window events; those handlers size the
		// intro video, collapse the vertical menu and save settings on close.
		this.addComponentListener(this);
		this.addMouseListener(this);
		this.addWindowListener(this);
		
		fLayeredPane = getLayeredPane();
		fLayeredPane.setBackground(Color.BLACK);
		fLayeredPane.setDoubleBuffered(true);
		// The start-phase images must be loaded before init builds the start panels from them.
		fResources.loadInitial();

		this.setBackground(Color.BLACK);
		
		// Swing accepts setUndecorated only before the frame is displayable, so the full-screen
		// choice is made here in the constructor; later switches go through Gui.toggleFullScreen.
		if (useFullscreen){
			this.setUndecorated(true);
			this.setResizable(false);
			validate();
		}

	    // Each shortcut maps a key stroke to a name in the layered pane's input map and that name
	    // to an action in its action map. Escape goes to actionEscapePressed, whose effect depends
	    // on the game state.
	    KeyStroke quit = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	    getLayeredPane().getInputMap().put(quit, "quit");
		getLayeredPane().getActionMap().put("quit", new AbstractAction() {
      private static final long serialVersionUID = 7517534179167076577L;

      public void actionPerformed(ActionEvent event) {
	      actionEscapePressed();
	    }
	  });
		
	    // Alt+Enter switches between window and full screen through Gui.toggleFullScreen.
	    KeyStroke toggle = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK);
	    getLayeredPane().getInputMap().put(toggle, "togglescreen");
	    getLayeredPane().getActionMap().put("togglescreen", new AbstractAction(){
      private static final long serialVersionUID = 8033301937300005964L;

      public void actionPerformed(ActionEvent event) {
	    	Gui.toggleFullScreen();
	    }
	  });
	    
	    // Ctrl+M flips the music setting. Turning it off stops music at once; turning it on
	    // restarts the neutral track only in the states listed below, and in any other state music
	    // stays silent until something else starts it. The same track file is used whatever the
	    // current role.
	    KeyStroke musicToggle = KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK);
	    getLayeredPane().getInputMap().put(musicToggle, "musicToggle");
	    getLayeredPane().getActionMap().put("musicToggle", new AbstractAction(){
      private static final long serialVersionUID = 7808519300240010896L;

      public void actionPerformed(ActionEvent event) {
	    	UserConfigSettings config = UserConfigSettings.getInstance();
	    	if (config.isMusicOn()){
	    		config.setMusicOn(false);
	    		SoundManager.getInstance().stopMusic();
	    	}else {
	    		config.setMusicOn(true);
	    		
	    		//turn music back on
	  			switch (fCurrGameState){
	  			case LOADING:
	  	    	case START_SCREEN:
	  	    	case SELECT_SCREEN:
	  	    	case PAUSED:
	  	    	case NEW_GAME:
	  	    	case CONT_GAME:
	  	    		SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav", true, true);
	  	    		break;
	  	    	default:
	  	    		break;
	  	    	}
	    	}
	    }
	  });
	    
	    // Ctrl+S flips sound effects; switching them off also stops effects already playing by
	    // passing null to stopSound.
	    KeyStroke sfxToggle = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
	    getLayeredPane().getInputMap().put(sfxToggle, "sfxToggle");
	    getLayeredPane().getActionMap().put("sfxToggle", new AbstractAction(){
      private static final long serialVersionUID = -3741263216837339110L;

      public void actionPerformed(ActionEvent event) {
	    	UserConfigSettings config = UserConfigSettings.getInstance();
	    	if (config.isSoundEffectsOn()){
	    		config.setSoundEffectsOn(false);
	    		SoundManager.getInstance().stopSound(null);
	    	}else {
	    		config.setSoundEffectsOn(true);
	    	}
	    }
	  });
	    
	    // Ctrl+A flips anti-aliasing; both branches repaint the frame so the new setting shows at
	    // once.
	    KeyStroke aaToggle = KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK);
	    getLayeredPane().getInputMap().put(aaToggle, "aaToggle");
	    getLayeredPane().getActionMap().put("aaToggle", new AbstractAction(){
      private static final long serialVersionUID = 4246177366827573229L;

      public void actionPerformed(ActionEvent event) {
	    	UserConfigSettings config = UserConfigSettings.getInstance();
	    	if (config.isAntiAliasingOn()){
	    		config.setAntiAliasingOn(false);
	    		GameFrame.this.repaint();
	    	}else {
	    		config.setAntiAliasingOn(true);
	    		GameFrame.this.repaint();
	    	}
	    }
	  });
	    
	    // Ctrl+F flips the fade-effect setting; unlike the anti-aliasing shortcut it does not
	    // repaint.
	    KeyStroke fadeToggle = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
	    getLayeredPane().getInputMap().put(fadeToggle, "fadeToggle");
	    getLayeredPane().getActionMap().put("fadeToggle", new AbstractAction(){
      private static final long serialVersionUID = -1769633137381704384L;

      public void actionPerformed(ActionEvent event) {
	    	UserConfigSettings config = UserConfigSettings.getInstance();
	    	if (config.isFadeEffectOn()){
	    		config.setFadeEffectOn(false);
	    	}else {
	    		config.setFadeEffectOn(true);
	    	}
	    }
	  });
   }

	/**
	 * Must run after the constructor and before any game starts: it creates the engine that
	 * startPlaying, loadGame and the event methods use, then builds the start panels together with
	 * the intro video.
	 */
	public void init(){
		fEngine = new PeaceMaker2();
		constructInitialGui(true);
	}

	public void setGameState(GameState state){
		fCurrGameState = state;
	}
	public ResourceDB getResources(){
		return fResources;
	}
	
	/**
	 * fGroupsPanel is made in the same constructGui build as the other toolbars, so its being set
	 * stands for all of them; before the first build only a repaint happens. The vertical menu
	 * receives setShownAndInteractive(false) here rather than setInteractive(false).
	 */
	public void setAllInactive()
	{
		//set each toolbar not interactive individually
		if(fGroupsPanel != null){
			fGroupsPanel.setButtonsInteractive(false);
			fPollsPanel.setButtonsInteractive(false);
			fScorePanel.setInteractive(false);
			fCityButtons.setInteractive(false);
			fVertPanel.setShownAndInteractive(false);
			fMapPanel.setInteractive(false);
		}
		repaint();
	}
	/**
	 * Puts a mask over the game while one dialogue stays usable. Every ImagePanel in fGuiElements
	 * except aDialogue is set inactive; with aKeepToolbars the groups and polls panels skip that
	 * step, though their buttons are still made non-interactive below. aFullMask picks the grey
	 * mask at layer 1110 over the role-tinted one at 125.
	 */
	public void setAllInactiveExceptDialogue(final ImagePanel aDialogue, final boolean aKeepToolbars, final boolean aFullMask)
	{
		new GuiThreader(this){
      @Override
			public void guiAction() {
				for(Component comp : fGuiElements)
				{
					if((comp != aDialogue) && (comp instanceof ImagePanel)){
						if(aKeepToolbars && ((comp instanceof GroupsPanel) || (comp instanceof PollsPanel)))
							continue;
							((ImagePanel)comp).setActive(false);
					}
				}
				
				// Each call adds another entry for the mask to fGuiElements; in the pane, adding
				// it again only moves it, because Swing detaches a child from its parent before
				// re-adding it.
				if(aFullMask){
					fGuiElements.add(fMaskLayerFull);
					fLayeredPane.add(fMaskLayerFull,MODAL_POPUP_MASK_LAYER);
					fMaskLayerFull.setHidden(false);
				}else{
					fGuiElements.add(fMaskLayer);
					fLayeredPane.add(fMaskLayer,DIALOG_MASK_LAYER);
					fMaskLayer.setHidden(false);
				}
				
				// Same toolbar lock as setAllInactive, except the vertical menu gets
				// setInteractive(false) and so keeps its shown state.
				if(fGroupsPanel != null){
					fGroupsPanel.setButtonsInteractive(false);
					fPollsPanel.setButtonsInteractive(false);
					fScorePanel.setInteractive(false);
					fCityButtons.setInteractive(false);
					fVertPanel.setInteractive(false);
					fMapPanel.setInteractive(false);
				}
				repaint();
			}
		}.start();
	}
	

	
	/**
	 * Undoes the inactive states: removes the current dialog, the advisor panel and both masks,
	 * reactivates every ImagePanel still listed, slides the vertical menu in if toolbars are
	 * enabled, and unlocks the toolbars.
	 */
	public void setAllActive()
	{
      new GuiThreader(this){
        public void guiAction() {
  			if(fCurrDialog != null)
  			{
  				fLayeredPane.remove(fCurrDialog);
  				fGuiElements.remove(fCurrDialog);
  			}
  			if(fAdvisorPanel != null)
  			{
  				fLayeredPane.remove(fAdvisorPanel);
  				fGuiElements.remove(fAdvisorPanel);
  			}
  
  			if(fMaskLayer != null)
  			{
  				fMaskLayer.setHidden(true);
  				fGuiElements.remove(fMaskLayer);
  				fLayeredPane.remove(fMaskLayer);
  			}
  			
  			if(fMaskLayerFull != null)
  			{
  				fMaskLayerFull.setHidden(true);
  				fGuiElements.remove(fMaskLayerFull);
  				fLayeredPane.remove(fMaskLayerFull);
  			}
  			
  			// Iteration holds the lock because the constructGui builder thread adds panels to the
  			// same ArrayList under it; an add during an unguarded loop would make the iterator
  			// throw ConcurrentModificationException.
  			synchronized(fGuiElements){
    			for(Component comp : fGuiElements){
    				if(comp instanceof ImagePanel)
    					((ImagePanel)comp).setActive(true);
    			}
  			}
  			
  			// The slide-in plays only when isInOrOut reports false; enableToolbars plays the
  			// reverse slide only when it reports true.
  			if(fToolbarsActive && (fVertPanel!=null) && !fVertPanel.isInOrOut())
  			{
  			    fVertPanel.playAnimX(true);
  			}
  			
  			if(fGroupsPanel != null){
  				fGroupsPanel.setButtonsInteractive(true);
  				fPollsPanel.setButtonsInteractive(true);
  				fScorePanel.setInteractive(true);
  				fCityButtons.setInteractive(true);
  				fVertPanel.setInteractive(true);
  				fVertPanel.setShownAndInteractive(true);
  				fMapPanel.setInteractive(true);
  			}
        }
      }.start();    
	}

	public void setDifficultyType(String dificulty) {
		fDifficultyType = dificulty;
	}

	public MapPanel getMapPanel() {return fMapPanel;}
	
  /**
   * Builds the start-phase panels under the fGuiElements lock: the start map, the play-as and
   * difficulty panels, the grey full mask, the start load and error dialogs, the start, language
   * and credits screens, the letterbox bars and, when constructForRole is true, the intro video.
   * init passes true; switchRes passes false so no video is made again.
   */
  private void constructInitialGui(boolean constructForRole){
    synchronized(fGuiElements){    
    fStartMapPanel = new ImagePanel("startMap", fResources.startMapImage,0,0);
    fStartMapPanel.scaleToFill(true);
    fLayeredPane.add(fStartMapPanel,START_MAP_LAYER);
    fGuiElements.add(fStartMapPanel);
    
    int id = 0;
    // The image keeps its own width but takes the full-screen height, 768, so its aspect changes;
    // a 400 by 600 image becomes 400 by 768. getScaledInstance produces its pixels lazily, which
    // is why the MediaTracker below waits for them before the panel receives the image.
    Image scaled = fResources.playAsImage.getScaledInstance(fResources.playAsImage.getWidth(this), getFullScreenDimension().height, Image.SCALE_SMOOTH);
    MediaTracker mediaTracker = new MediaTracker(this);
    mediaTracker.addImage(scaled, id);
    // If the wait is interrupted a message box reports it and construction goes on with the image
    // as far as it has loaded.
    try { mediaTracker.waitForID(id);
    } catch (InterruptedException ie) { JOptionPane.showMessageDialog(null, "Error: " + ie.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);}        

    fPlayAsPanel = new PlayAsPanel("playAs", scaled, 0,0,this);
    
    fMaskLayerFull = new ImagePanel("maskFull", null, 0,0);
    fMaskLayerFull.setBackground(new Color(.5f,.5f,.5f,.5f));
    fMaskLayerFull.scaleToFill(true);
    
    // The start load dialog and the error dialog are created here rather than in constructGui so
    // the start screen can load games and report errors before any game is built; constructGui's
    // failure path also relies on fErrorDialog.
    fStartLoadDialog = new LoadDialog("LoadStartDialog", fResources.loadDialog, Integer.MIN_VALUE, Integer.MIN_VALUE, 0 ,0,0, 0, "", "",this);    
    fStartLoadDialog.setLayer(START_POPUP_LAYER);
    
    fErrorDialog = new ErrorDialog("ErrorDialog", fResources.errorDialog, Integer.MIN_VALUE,  Integer.MIN_VALUE,0 ,0,0, 0, "", "",this);    
    fErrorDialog.setLayer(START_POPUP_LAYER2);
    
    // Added hidden; startNewGame resets it through resetInitialGui and slides it in.
    fPlayAsPanel.setHidden(true);
    fLayeredPane.add(fPlayAsPanel,PLAY_AS_LAYER);
    fGuiElements.add(fPlayAsPanel);
    
    int id2 = 0;
    Image scaled2 = fResources.difficultyImage.getScaledInstance(
    		fResources.difficultyImage.getWidth(this), 
    		(int) getFullScreenDimension().getHeight(), 
    		Image.SCALE_SMOOTH);
    MediaTracker mediaTracker2 = new MediaTracker(this);
    mediaTracker2.addImage(scaled2, id2);
    try { mediaTracker2.waitForID(id2);
    } catch (InterruptedException ie) { JOptionPane.showMessageDialog(null, "Error: " + ie.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);}        
    fDifficultyPanel = new DifficultyPanel("difficulty",scaled2, 0,0,this);
    fDifficultyPanel.setHidden(true);
    fLayeredPane.add(fDifficultyPanel,DIFFICULTY_LAYER);
    fGuiElements.add(fDifficultyPanel);
    
	// The start, language and credits screens are built fadable and hidden but not added to the
	// pane; leaving the intro, through quitPressed or the intro card, adds them.
	fStartScreenPanel = new StartScreen("startScreen", fResources.startScreenImage,0,0,this);
	fStartScreenPanel.setFadable(true);
	fStartScreenPanel.setHidden(true);
	
	fLangScreenPanel =  new LanguageScreen("langScreen", fResources.langScreenImage,0,0,this);
	fLangScreenPanel.setFadable(true);
	fLangScreenPanel.setHidden(true);
	
	fCreditsPanel = new CreditsScreen("credits", this);
	fCreditsPanel.setFadable(true);
	fCreditsPanel.setHidden(true);
	
	// Letterbox bars span the display's width with INSET pixels of height at the top and bottom of
	// the display mode. Example: INSET 20 on a 1280 by 1024 display gives bars at y 0 and y 1004.
	// They join the pane now only in full screen; setFullScreen adds or removes them later.
	if (INSET > 0){
		int screenWidth = fDisplayMode.getWidth();
		int screenHeight = fDisplayMode.getHeight();
		System.err.println("screen size: " + screenWidth + ", " + screenHeight);
		
		fBottom = new JPanel();
		fBottom.setSize(screenWidth, INSET);
		fBottom.setLocation(0, screenHeight - INSET);
		fBottom.setBackground(Color.BLACK);
		fBottom.setForeground(Color.BLACK);
		fTop = new JPanel();
		fTop.setSize(screenWidth, INSET);
		fTop.setLocation(0,0);
		fTop.setBackground(Color.BLACK);
		fTop.setForeground(Color.BLACK);
		
		if (UserConfigSettings.getInstance().isFullScreen()){
			fLayeredPane.add(fTop, LETTERBOXER);
			fLayeredPane.add(fBottom, LETTERBOXER);
			System.err.println("Added letterbox panels");
		}
	}
	
	setCursor(Cursor.getDefaultCursor());

	// When isMac() is true the VideoPanelQt-based panel is tried first and any exception from it
	// falls back to IntroVideoPanelJmf; on other systems that player is used directly. The visual
	// component goes to VIDEO_LAYER and into fGuiElements.
	if (constructForRole){
    	if (isMac()){
    		System.err.println("Starting QuickTime engine..");
            VideoPanelQt.startup();
    		try {	        	
    			fIntroVideoPanel = new IntroVideoPanelQt(this, "intro", "IGSlate.mov", getWidth(), getHeight()); 
    			fLayeredPane.add(fIntroVideoPanel.getVisualComponent(),VIDEO_LAYER);
    			fGuiElements.add(fIntroVideoPanel.getVisualComponent());
    		}catch(Exception e){
    			System.err.println("Could not use Quicktime.  Error--");
    			e.printStackTrace();
    			//remove if certain elements were added successfully before error
    			try {
    				fLayeredPane.remove(fIntroVideoPanel.getVisualComponent());
    				fGuiElements.remove(fIntroVideoPanel.getVisualComponent());
    			}catch (Exception e1){
    				//ignore since these elements likely don't yet exist
    			}
    			System.err.println("Error playing Quicktime Movie: defaulting to jmf player");
            	System.out.println("Non-Mac detected: Playing intro video with jmf");		
            	fIntroVideoPanel = new IntroVideoPanelJmf("IGSlate.mov");
    			fLayeredPane.add(fIntroVideoPanel.getVisualComponent(),VIDEO_LAYER);
    			fGuiElements.add(fIntroVideoPanel.getVisualComponent());
    		}
    	} else {
        	System.out.println("Non-Mac detected: Playing intro video with jmf");		
        	fIntroVideoPanel = new IntroVideoPanelJmf("IGSlate.mov");
			fLayeredPane.add(fIntroVideoPanel.getVisualComponent(),VIDEO_LAYER);
			fGuiElements.add(fIntroVideoPanel.getVisualComponent());
    	}
	}
    }
	}

	public ImagePanel getLanguagePanel() { return fLangScreenPanel; }
	
	/**
	 * Only unhides; the credits screen must already be in the pane, which happens when the intro
	 * is left.
	 */
	public void showCredits() {
		fCreditsPanel.setHidden(false);
	}
	
	/**
	 * quitPressed is asked to put the start overlays back, which it does from END_GAME, and the
	 * start screen is hidden so the credits show instead.
	 */
	public void showCreditsEnd(){
		quitPressed();
		fStartScreenPanel.setHidden(true);
		fCreditsPanel.setHidden(false);
	}

	/**
	 * Returns the pane to the role-selection setup. When a game map is listed, every game panel,
	 * dialog and mask is removed from pane and list; then the start map, play-as and difficulty
	 * panels are put back if missing and reset, with the start map shown and the other two hidden.
	 * The contains checks keep repeated resets from adding them twice.
	 */
	private void resetInitialGui() {
		synchronized(fGuiElements){
			if(fMapPanel != null && fGuiElements.contains(fMapPanel))
			{
				fLayeredPane.remove(fAdvisorPanel);
				fGuiElements.remove(fAdvisorPanel);
				fLayeredPane.remove(fCurrDialog);
				fGuiElements.remove(fCurrDialog);
				fLayeredPane.remove(fMaskLayer);
				fGuiElements.remove(fMaskLayer);
				fLayeredPane.remove(fMaskLayerFull);
				fGuiElements.remove(fMaskLayerFull);
				fLayeredPane.remove(fMapPanel);
				fGuiElements.remove(fMapPanel);
				fLayeredPane.remove(fNightPanel);
				fGuiElements.remove(fNightPanel);
				fLayeredPane.remove(fSecurityPanel);
				fGuiElements.remove(fSecurityPanel);
				fLayeredPane.remove(fConstructionPanel);
				fGuiElements.remove(fConstructionPanel);
				fLayeredPane.remove(fPoliticalPanel);
				fGuiElements.remove(fPoliticalPanel);
				fLayeredPane.remove(fOptionsPanel);
				fGuiElements.remove(fOptionsPanel);
				fLayeredPane.remove(fScorePanel);
				fGuiElements.remove(fScorePanel);
				fLayeredPane.remove(fGroupsPanel);
				fGuiElements.remove(fGroupsPanel);
				fLayeredPane.remove(fPollsPanel);
				fGuiElements.remove(fPollsPanel);
				fLayeredPane.remove(fVertPanel);
				fGuiElements.remove(fVertPanel);
				fLayeredPane.remove(fTutorialDialog);
				fGuiElements.remove(fTutorialDialog);
			}         
			if(!fGuiElements.contains(fStartMapPanel))
			{ 
				fLayeredPane.add(fStartMapPanel,START_MAP_LAYER);
				fGuiElements.add(fStartMapPanel);
			}
			fStartMapPanel.setHidden(false);
			if(!fGuiElements.contains(fPlayAsPanel)){ 
				fLayeredPane.add(fPlayAsPanel,PLAY_AS_LAYER);
				fGuiElements.add(fPlayAsPanel);
			}
			fPlayAsPanel.reset();
			fPlayAsPanel.setHidden(true);
			if(!fGuiElements.contains(fDifficultyPanel)){ 
				fLayeredPane.add(fDifficultyPanel,DIFFICULTY_LAYER);
				fGuiElements.add(fDifficultyPanel);
			}
			fDifficultyPanel.setHidden(true);
			fDifficultyPanel.reset();
		}
	}
	
	public void showStartScreen() {	}
	
	public GameState getGameState() {return fCurrGameState;}

	/**
	 * fLoadDialog exists only after a game build; showStartLoadDialog serves the start screen
	 * before that.
	 */
	public void showLoadDialog() {
		showDialog(fLoadDialog);	
	}
	
	public void showStartLoadDialog() {
		showDialog(fStartLoadDialog,START_POPUP_LAYER);	
	}	

	public StartScreen getStartScreen() {
		return fStartScreenPanel;
	}

	/**
	 * Places the grey mask at 1110 and the warning at 1211 above it, both listed in fGuiElements;
	 * removeWarning takes them out again.
	 */
	public void showWarningDialog(final WarningDialog aWarn){
        new GuiThreader(this){
        public void guiAction(){
        synchronized(fGuiElements){
			fGuiElements.add(fMaskLayerFull);
			fLayeredPane.add(fMaskLayerFull,GameFrame.MODAL_POPUP_MASK_LAYER);
			fGuiElements.add(aWarn);
			fLayeredPane.add(aWarn,GameFrame.START_POPUP_LAYER2);
			fMaskLayerFull.setHidden(false);
			aWarn.setHidden(false);
			repaint();
        }}}.start();
	}
	
	/**Adds the tutorial panel to the ui above the full mask layer
	 * @param aTut
	 */
	public void showTutorialDialog(final TutorialDialog aTut){
        // The tutorial goes to 1111, one layer above the grey mask at 1110.
        new GuiThreader(this){
        public void guiAction(){
        synchronized(fGuiElements){
			fGuiElements.add(fMaskLayerFull);
			fLayeredPane.add(fMaskLayerFull,GameFrame.MODAL_POPUP_MASK_LAYER);
			fGuiElements.add(aTut);
			fLayeredPane.add(aTut,GameFrame.TUTORIAL_LAYER);
			fMaskLayerFull.setHidden(false);
			aTut.setHidden(false);
			repaint();
        }}}.start();
	}

	/**
	 * The mask leaves only when aRemoveMask is true, so the grey can stay in place for a following
	 * dialog.
	 */
	public void removeWarning(final WarningDialog aWarn, final boolean aRemoveMask){
        new GuiThreader(this){
        public void guiAction(){
        synchronized(fGuiElements){
            if(fMaskLayerFull != null && aRemoveMask)
            {
            	fMaskLayerFull.setHidden(true);
				fGuiElements.remove(fMaskLayerFull);
				fLayeredPane.remove(fMaskLayerFull);
            }
        	fGuiElements.remove(aWarn);
        	fLayeredPane.remove(aWarn);
        }}}.start();
	}

	/**Removes the tutorial panel from the UI.
	 * @param aTut
	 * @param aRemoveMask if this is true, the full mask layer is removed as well
	 */
	public void removeTutorial(final TutorialDialog aTut,final boolean aRemoveMask){
        // Mirror of removeWarning for the tutorial panel, with the same aRemoveMask rule.
        new GuiThreader(this){
        public void guiAction(){
            synchronized(fGuiElements){
                if(fMaskLayerFull != null && aRemoveMask)
                {
                	fMaskLayerFull.setHidden(true);
    				fGuiElements.remove(fMaskLayerFull);
    				fLayeredPane.remove(fMaskLayerFull);
                }
            	fGuiElements.remove(aTut);
            	fLayeredPane.remove(aTut);
            }
		}
	}.start();
	}

	/**
	 * Title, text and exception are set on the calling thread; placing the dialog at 1109 is
	 * queued. The grey mask is only unhidden here, not added, so it shows only if an earlier call
	 * left it in the pane.
	 */
	public void showErrorDialog(final String title, final String text, Exception e){
		fErrorDialog.setTitle(title);
		fErrorDialog.setError(text);
		fErrorDialog.setException(e);
        new GuiThreader(this){
        public void guiAction(){
        synchronized(fGuiElements){
			fGuiElements.add(fErrorDialog);
			fLayeredPane.add(fErrorDialog,START_POPUP_LAYER);
			fMaskLayerFull.setHidden(false);
			fErrorDialog.setHidden(false);
			repaint();
        }}}.start();
	}
	
	/**
	 * Builds a single-button warning with a CLOSE option whose action is null, and shows it
	 * through the masked path above.
	 */
	public void showWarningDialog(String title,String text, Exception e) {
		InterfaceData.getInstance();
		WarningDialog warning = new WarningDialog("areyousure", Integer.MIN_VALUE, Integer.MIN_VALUE,this);
		
        warning.setTitle(title);
        warning.setWarning(text);
        warning.setOption3("CLOSE", null, getResources().buttonX, true);
        showWarningDialog(warning);
	}
	
	/**
	 * Hides and removes the error dialog; the grey mask is left as it is.
	 */
	public void removeError()
	{
        new GuiThreader(this){
        public void guiAction(){
		synchronized(fGuiElements){
			if(fErrorDialog != null)
			{
				fErrorDialog.setHidden(true);
				fGuiElements.remove(fErrorDialog);
				fLayeredPane.remove(fErrorDialog);
			}
		}}}.start();
	}

/**
 * State machine for the quit key and menu item, queued through GuiThreader. It leaves the intro
 * for the start screen, pauses a running game under the start overlays, resumes a paused one, or
 * goes from an ending to the start screen; other states fall to the default and change nothing.
 */
public void quitPressed() {
  new GuiThreader(this){
	    public void guiAction(){
		System.err.println("Pre-Game State: " + fCurrGameState.name());
		switch (fCurrGameState) {
		// From INTRO the video is stopped and removed, and the start, language and credits screens
		// are added at their layers.
		case INTRO:
			fCurrGameState = GameState.START_SCREEN;

			if (fIntroVideoPanel!=null) {
				fLayeredPane.remove(fIntroVideoPanel.getVisualComponent());
				fGuiElements.remove(fIntroVideoPanel.getVisualComponent());
				fIntroVideoPanel.stop();
			}
			fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
			fGuiElements.add(fStartScreenPanel);
            fStartScreenPanel.setHidden(false);

			fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
			fGuiElements.add(fLangScreenPanel);
			fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
			fGuiElements.add(fCreditsPanel);
			
			showStartScreen();
			repaint();
			break;
		// In role selection quitting pauses only in tutorial mode; in other modes it does nothing.
		case SELECT_SCREEN:
			if (isTutorialMode()){
				fPrevGameState = fCurrGameState;
				fCurrGameState = GameState.PAUSED;
				fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
				fGuiElements.add(fStartScreenPanel);
				fStartScreenPanel.setHidden(false);
				fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
				fGuiElements.add(fLangScreenPanel);
				fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
				fGuiElements.add(fCreditsPanel);
				if (fMapPanel != null){
					fMapPanel.removeAllTargets();
				}
				repaint();
			}
			break;
		case NEW_GAME:
		case CONT_GAME:
		case TUTORIAL:
		case INTERACT:
			// In tutorial mode the pause is deferred: a thank-you warning appears and its OK
			// option runs quitFromDemo, which does the same pause steps as the branch below.
			if (isTutorialMode()){
				Runnable quitFromDemo = new Runnable(){
					public void run() {
						
						VideoPanelQt.pauseAndClose();
						fPrevGameState = fCurrGameState;
						fCurrGameState = GameState.PAUSED;
						fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
						fGuiElements.add(fStartScreenPanel);
						fStartScreenPanel.setHidden(false);

						fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
						fGuiElements.add(fLangScreenPanel);
						fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
						fGuiElements.add(fCreditsPanel);

						if (fMapPanel != null){
							fMapPanel.removeAllTargets();					
						}
						repaint();
					}
				};
				InterfaceData interfaceData = InterfaceData.getInstance();
				WarningDialog warning = new WarningDialog("endofdemo", Integer.MIN_VALUE, Integer.MIN_VALUE,GameFrame.this);
	            warning.setTitle(interfaceData.getMiscText("THANKS_TUTORIAL_TITLE"));
	            warning.setWarning(interfaceData.getMiscText("THANKS_TUTORIAL_TEXT"));
	            warning.setOption3("OK", quitFromDemo, getResources().buttonX, true);
	            warning.setLinkable();
	            showWarningDialog(warning);
	            break;
			}
			// Pause: video is paused, the running state is saved to fPrevGameState, and the start
			// overlays cover the game. Example: from CONT_GAME this leaves PAUSED with CONT_GAME
			// saved.
			VideoPanelQt.pauseAndClose();
			fPrevGameState = fCurrGameState;
			fCurrGameState = GameState.PAUSED;
			fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
			fGuiElements.add(fStartScreenPanel);
			fStartScreenPanel.setHidden(false);
			fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
			fGuiElements.add(fLangScreenPanel);
			fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
			fGuiElements.add(fCreditsPanel);
			fMapPanel.removeAllTargets();
			repaint();
			break;
		// Resume: video errors of either kind are printed and passed over so the overlays still
		// go, the saved state comes back, and the start screens leave pane and list.
		case PAUSED:
			try {
				VideoPanelQt.resumeAndOpen();
			}catch(Exception e){
				e.printStackTrace();
			}catch(Error e){
				e.printStackTrace();
			}
			fCurrGameState = fPrevGameState;
			fStartScreenPanel.setHidden(true);
			fLayeredPane.remove(fStartScreenPanel);
			fGuiElements.remove(fStartScreenPanel);
			fLayeredPane.remove(fLangScreenPanel);
			fGuiElements.remove(fLangScreenPanel);
			fLayeredPane.remove(fCreditsPanel);
			fGuiElements.remove(fCreditsPanel);
			if (fMapPanel != null){
				fMapPanel.removeAllTargets();
			}
			repaint();
			break;
		// After an ending the start overlays come back and the state becomes START_SCREEN, so a
		// later quit press falls to the default case.
		case END_GAME:
			fPrevGameState = fCurrGameState;
			fCurrGameState = GameState.START_SCREEN;
			fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
			fGuiElements.add(fStartScreenPanel);
			fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
			fGuiElements.add(fLangScreenPanel);
			fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
			fGuiElements.add(fCreditsPanel);
			fStartScreenPanel.setHidden(false);
			fMapPanel.removeAllTargets();
			repaint();
			
			break;
			default:
				break;
		}
		System.err.println("Post-Game State: " + fCurrGameState.name());
	    }}.start();
	    
	// Runs on the caller's thread right after the switch is queued, on every call, whatever the
	// state.
	Log.CURRENT_LOG.close();
	}
	/**
	 * Leaves the intro through a full-screen white card: the state becomes START_SCREEN, the video
	 * stops, music starts, and a panel holding an InspiredLabel is sized to the resolution and
	 * placed at 1211. When the label's fade cycle ends, InspiredLabel.cycleComplete removes the
	 * card and adds the start overlays.
	 */
	private void showInspiredMessage(){
		 fCurrGameState = GameState.START_SCREEN;

		if (fIntroVideoPanel!=null) {
			fLayeredPane.remove(fIntroVideoPanel.getVisualComponent());
			fGuiElements.remove(fIntroVideoPanel.getVisualComponent());
			fIntroVideoPanel.stop();
		}

		SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav", true, true);
		
		final ImagePanel p = new ImagePanel("inspired", null,0,0);
		p.scaleToFill(true);
		p.setBackground(Color.WHITE);
		p.setSize(getFullScreenDimension());
		final InspiredLabel l = new InspiredLabel(p, InterfaceData.getInstance().getMiscText("INSPIRED_BY").toUpperCase());

		p.setLayout(new BorderLayout());
		// run() is invoked directly, so this body executes on the calling thread and merely starts
		// the GuiThreader.
		new Thread() { 

			public void run() {
	      new GuiThreader(this){
	            public void guiAction() {
    	            p.setHidden(true);
    	            switch(UserConfigSettings.getInstance().getResolution()){
    	                case res1024x768:
    	                    p.setSize(1024, 768);
    	                    break;
    	                case res800x600:
    	                    p.setSize(800, 600);
    	                    break;
    	                default:
    	                    p.setSize(getFullScreenDimension());
    	                    p.setLocation(getFullScreenLocation());
    	                    break;
    	            }
    	            p.setBackground(Color.WHITE);
                	l.setFont(ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 24f));
            		l.setHorizontalAlignment(JLabel.CENTER);
            		p.add(l,BorderLayout.CENTER);
            		fLayeredPane.add(p,START_POPUP_LAYER2);
            		p.setHidden(false);
	              }
                @Override
            	  public void postGuiAction(){
            		l.setVisible(false);
            		l.setFadeTime(2000);
                	l.setHideTime(0);
                	l.setShowTime(0);
                	l.cycleFade(1);
                }
	        	
	        }.start();
			}
		}.run();		

	}
	/**
	 * Adds the start, language and credits screens at their layers; InspiredLabel calls it when
	 * the intro card has faded.
	 */
	private void stopTrailerAndShowStartScreen() {
		fLayeredPane.add(fStartScreenPanel,START_SCREEN_LAYER);
		fGuiElements.add(fStartScreenPanel);
        fStartScreenPanel.setHidden(false);
		fLayeredPane.add(fLangScreenPanel,LANG_SCREEN_LAYER);
		fGuiElements.add(fLangScreenPanel);
		fLayeredPane.add(fCreditsPanel,CREDITS_SCREEN_LAYER);
		fGuiElements.add(fCreditsPanel);
		showStartScreen();
	}
	
	/**
	 * Handles Escape and the end of intro playback. From INTRO it shows the intro card, from
	 * PAUSED it resumes through quitPressed, and in tutorial mode it quits from role selection or
	 * interaction; other states ignore it. showInspiredMessage moves INTRO to START_SCREEN, so a
	 * second press does nothing.
	 */
	public void actionEscapePressed(){
	    new GuiThreader(this){
	    public void guiAction(){
		System.err.println("Pre-Game State: " + fCurrGameState.name());
		switch (fCurrGameState) {
		case INTRO:
			{
				// Before init has built the start overlays (the credits panel is the last of them)
				// there is nothing to go on to; the end of the intro video leads there later.
				if (fCreditsPanel == null)
					break;
				showInspiredMessage();
				repaint();
				break;
			}
		case PAUSED:
			// Escape on the start screen over a paused game resumes it through quitPressed.
			quitPressed();
			break;
		case SELECT_SCREEN:
		// This case has no break and falls into default, which only breaks.
		case INTERACT:
			if (isTutorialMode()){
				quitPressed();
			}
		default:
			break;
		}
		System.err.println("Post-Game State: " + fCurrGameState.name());
	    }}.start();
	}
	
	/**
	 * Unhides the difficulty panel and plays its slide on a new plain thread, outside GuiThreader.
	 */
	public void addDifficultyPanel() {
		new Thread() {
			public void run() {
				fDifficultyPanel.setHidden(false);
					fDifficultyPanel.playAnimX(true); 
			}
		}.start();
	}
	
	/**
	 * Starts a fresh game: the engine restarts with the chosen role and difficulty, the role it
	 * actually set is read back and applied, the role's neutral music starts, the game panels are
	 * built, and the first events are fetched. An unexpected role is only logged.
	 */
	public void startPlaying() {
		fCurrGameState = GameState.LOADING;
		fIsTutorial = false;
		fEngine.restart(fRoleType, fDifficultyType,true);
		fActualRoleType = Variable.toString("role");
		if(!fActualRoleType.equals("Israeli Prime Minister") && !fActualRoleType.equals("Palestinian President")){
			System.err.println("ERROR: restart() resulted in an invalid role (" + fActualRoleType + ").");
		}

		setCurrentRole(fActualRoleType);
	    if(fCurrRole==GameFrame.Role.PALESTINIAN){
			SoundManager.getInstance().playSound("mus_LP_PA_Neutral_ST.wav", true, true);
		}else{
			SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav", true, true);
		}
		constructGui();
		getEvent();
	}
	
	/**
	 * Like startPlaying but marks the build as a tutorial, so it ends in TUTORIAL with the
	 * tutorial dialog; no role check, music change or event fetch is done here.
	 */
	public void startTutorial()
	{
		fCurrGameState = GameState.LOADING;
		fIsTutorial = true;

		fEngine.restart(fRoleType, fDifficultyType,true);
		fActualRoleType = Variable.toString("role");
		setCurrentRole(fActualRoleType);
		constructGui();
	}

	
	/**
	 * Convenience method for activating/deactivating full screen mode
	 * @param fullScreen
	 */
	public void setFullScreen(boolean fullScreen){
		// Both branches size the window to 1024 by 768; entering full screen re-adds any letterbox
		// bars, and leaving it zeroes INSET and removes them.
		if (fullScreen){
			printOsName();
			fWindowSize = new Dimension();
			fWindowSize.setSize(1024,768);
			
			if (fTop != null){
				fLayeredPane.add(fTop, LETTERBOXER);
				fLayeredPane.add(fBottom, LETTERBOXER);
			}

		}else{
			INSET = 0;
			fWindowSize = new Dimension(1024,768);
			if (fTop != null){
				fLayeredPane.remove(fTop);
				fLayeredPane.remove(fBottom);
			}
		}
		setSize(fWindowSize);
		
		// fScorePanel is assigned in constructGui after the dialogs, menus and fMaskLayer, so
		// while it is set those exist too; before the first build only the window size changes.
		if(fScorePanel != null){
			// Bottom toolbars are re-anchored to the window's lower edge, lifted by INSET and, in
			// a window, by the title-bar inset. Example: width 1024, height 768, INSET 0, a polls
			// image 300 wide and 150 high and a top inset of 22 give startPolls 724, pollsYLoc 596
			// and endPolls 746, and the score panel moves to y 598.
			int y = getHeight() - fResources.approvalImage.getHeight(null) - INSET;
			if (!fullScreen){
				y -= getInsets().top;
			}
			int startPolls = fWindowSize.width - fResources.pollsImage.getWidth(this);
			int endPolls = fWindowSize.height - INSET;
			int pollsYLoc = fWindowSize.height - fResources.pollsImage.getHeight(null) - INSET;
			if (!fullScreen){
				endPolls -= getInsets().top;
				pollsYLoc -= getInsets().top;
			}
			
			fScorePanel.setLocation(fScorePanel.getLocation().x, pollsYLoc + 2);
			fPollsPanel.setEndXY(startPolls,endPolls);
			fPollsPanel.setStartXY(startPolls, pollsYLoc);
			fPollsPanel.setLocation(startPolls, pollsYLoc);
			fGroupsPanel.setEndXY(startPolls,endPolls);
			fGroupsPanel.setLocation(startPolls, pollsYLoc);
			fGroupsPanel.setStartXY(startPolls, pollsYLoc);
			fMapPanel.resizePanel();
			fNightPanel.scaleToFill(true);
			fStartMapPanel.scaleToFill(true);
			
			fZoomDialog.resizePanel();
			fClockDialog.recenter();
			fLoadDialog.recenter();
			fSaveDialog.recenter();
			fAboutDialog.recenter();
			fOptionsDialog.recenter();
			fLangScreenPanel.resizePanel();
			fCreditsPanel.resizePanel();
			fStartScreenPanel.resizePanel();
			fCityButtons.resizePanel();
			fMaskLayer.scaleToFill(true);
			fMaskLayerFull.scaleToFill(true);
			fActionDialoguePanel.recenter();
			fPlayAsPanel.resizePanel();
			fDifficultyPanel.resizePanel();
			fTutorialDialog.resizePanel();
		}
	}
	
	
	/**
	 * Creates all the components that will be used in the gui.  
	 * Appropriate positioning is determined within each panel's specific constructor,
	 * with margins etc. determined by offset parameters.
	 */
	private void constructGui(){		
		
		// Reset before the threads start so the watcher cannot see a finished flag or an error
		// left by the previous build.
		fConstructing = true;
		fConstructError = null;
		// Builds the game panels on a background thread while holding the fGuiElements lock. The
		// watcher thread started below polls fConstructing, so the flag must turn false once the
		// last panel exists or the build fails; until then the wait dialog stays up and the
		// toolbars are not shown.
		new Thread(){
			public void run() {
				try {
			    	synchronized(fGuiElements){
			    		// The state is LOADING for the whole build, so the quit and escape
			    		// handlers fall to their default case meanwhile.
			    		fCurrGameState = GameState.LOADING;

			    		System.err.println("constructing...");
				ThermometerPanel.clear();
				
		    // Role images must be in the store before any panel below reads them.
		    fResources.load(fActualRoleType);
				// Start-phase panels leave the pane; the start map stays as the backdrop until the
				// reveal step removes it, and the start screen is only taken off the list.
				fLayeredPane.remove(fPlayAsPanel);
				fLayeredPane.remove(fDifficultyPanel);
				fLayeredPane.remove(fLangScreenPanel);
				fLayeredPane.remove(fCreditsPanel);
				fGuiElements.remove(fStartScreenPanel);
				fGuiElements.remove(fLangScreenPanel);
				fGuiElements.remove(fCreditsPanel);
				fGuiElements.remove(fStartMapPanel);
				fGuiElements.remove(fPlayAsPanel);
				fGuiElements.remove(fDifficultyPanel);

				//Setup the main panel
				fMapPanel = new MapPanel(GameFrame.this, "map", fResources.mapImage, 0, 0);
				fLayeredPane.add(fMapPanel,MAP_LAYER_FRONT);
				fGuiElements.add(fMapPanel);
				// The frame listens to the map's mouse events, so a click or press on the map
				// calls hideAll on the vertical menu.
				fMapPanel.addMouseListener(GameFrame.this);
				
				//Night map
				fNightPanel = new NightPanel("night", fResources.mapNightImage, 0, 0, GameFrame.this);
				// The night map sits behind the day map, hidden, until advanceTime brings it to
				// the front.
				fLayeredPane.add(fNightPanel,MAP_LAYER_BACK);
				fGuiElements.add(fNightPanel);
				fNightPanel.setHidden(true);
				
				//Setup the mask layer 
				fMaskLayer = new ImagePanel("mask", null, 0, 0);
				fMaskLayer.setBackground(new Color(1f,0f,1f,0.5f));
				fMaskLayer.scaleToFill(true);
				
				//Setup the dialogs
			
				String introVideoFile = "";
				Color maskColor = null;
				// The role test is on fRoleType lower-cased containing "isr"; any other role gets
				// the second intro video and the green-tinted mask, which replaces the colour set
				// just above.
				if(fRoleType.toLowerCase().contains("isr")){
					introVideoFile = "Israel_1_Intro.mov";
					maskColor = new Color(.412f,.486f,.522f,0.8f);
				}
				else{
					introVideoFile = "Palestine_1_Intro.mov";
					maskColor = new Color(.412f,.522f,.424f,0.8f);
				}
				fMaskLayer.setBackground(maskColor);

				fIntroDialog = new IntroDialog(GameFrame.this, "intro", fResources.introDialog, Integer.MIN_VALUE, Integer.MIN_VALUE,introVideoFile);
				fOptionsDialog = new OptionsDialog("OptionsDialog", fResources.optionsDialog, Integer.MIN_VALUE, Integer.MIN_VALUE, 0 ,0,0, 0, "", "",GameFrame.this);
				fLoadDialog = new LoadDialog("LoadDialog", fResources.loadDialog, Integer.MIN_VALUE, 150, 0 ,0,0, 0, "", "",GameFrame.this);
				fSaveDialog = new SaveDialog("SaveDialog", fResources.saveDialog, Integer.MIN_VALUE, 150, 0 ,0,0, 0, "", "",GameFrame.this);
				fClockDialog = new ClockDialog("ClockDialog", fResources.clockImage, Integer.MIN_VALUE, 150, 0 ,0,0, 0, "", "",GameFrame.this);
				fAboutDialog = new AboutDialog("AboutDialog", fResources.aboutImage, Integer.MIN_VALUE, Integer.MIN_VALUE, 0 ,0,0, 0, "", "", GameFrame.this);
				fTimelineDialog = new TimelineDialog("TimelineDialog", fResources.timelineDialog, Integer.MIN_VALUE, Integer.MIN_VALUE, 0 ,0,0, 0, "", "", GameFrame.this);
				fZoomDialog = new ZoomPanel("ZoomDialog", fResources.zoomDialog, 0,0,GameFrame.this);
				
				fTutorialDialog = new TutorialDialog(fResources.tutorialDialog, GameFrame.this);

				// Action dialogue height is 250 pixels, or 305 at 800 by 600; other resolutions
				// keep 250.
				int dialogueHgt = 250;
				switch(UserConfigSettings.getInstance().getResolution()){
				case res800x600:
					dialogueHgt = 305;
				}
				
				fActionDialoguePanel = new ActionDialoguePanel(GameFrame.this, "ActionDialogue", fResources.actionDialogue1, Integer.MIN_VALUE, 200, 200, dialogueHgt, 10,10,10, 12, "", "", fCurrRole);
				fActionDialoguePanel.setHidden(true);	
				
				fEventDialoguePanel = new EventDialoguePanel(GameFrame.this, "EventDialogue", fResources.eventDialogue, Integer.MIN_VALUE, Integer.MIN_VALUE, 10, 10, 10, 12, "", "");
				fEventDialoguePanel.setHidden(true);
				
				//Set up the advisor panel
				Image advPanel = fResources.advisorPanelLip;
				// The advisor panel's height leaves room for its lip image: 250 minus the lip
				// height minus 5, so a 40-pixel lip gives 205.
				int pHeight = advPanel.getHeight(null);
				fAdvisorPanel = new AdvisorPanel(GameFrame.this, "Advisor", advPanel, 
						Integer.MIN_VALUE,195,200,250-pHeight-5,0,0,0,0,"","");
				fAdvisorPanel.setHidden(true);

				final int AFTER_HORIZ_OFFSET = 7;
////////////////////////////////////////////	
				// Set up the horizontal menus...
////////////////////////////////////////////
				
				final String BUTTON_LABEL = "";
				
				//Make sure no panels are in our current list before populating it.
				while(fHorizPanelList.size() > 0)
				{
					fHorizPanelList.remove(0);
				}
			
				InterfaceData interfaceData = InterfaceData.getInstance();

				// The four horizontal menus are stacked at y 99, 195, 291 and 387, 96 pixels
				// apart, and all start hidden.
				fSecurityPanel = new SecurityPanel("Security Panel", fResources.horizMenuImage1, 
						0, 99/*map height*/, 0, 5, 0, 0,interfaceData.getMiscText("SECURITY"), BUTTON_LABEL, 
						-600, 99, 0, 99/*map height*/, AFTER_HORIZ_OFFSET, GameFrame.this,fActualRoleType);
				fSecurityPanel.setHidden(true);
				fLayeredPane.add(fSecurityPanel, HORIZ_MENU_LAYER);
				fGuiElements.add(fSecurityPanel);

				fPoliticalPanel = new PoliticalPanel("Political Panel", fResources.horizMenuImage2,
						0, 195, 0, 5, 0, 0, interfaceData.getMiscText("POLITICAL"), BUTTON_LABEL, 
						-600, 195, 0, 195, AFTER_HORIZ_OFFSET, GameFrame.this,fActualRoleType);
				fPoliticalPanel.setHidden(true);
				fLayeredPane.add(fPoliticalPanel, HORIZ_MENU_LAYER);
				fGuiElements.add(fPoliticalPanel);
				
				fConstructionPanel = new ConstructionPanel("Construction Panel", fResources.horizMenuImage3, 
						0, 291, 0, 5, 0, 0, interfaceData.getMiscText("CONSTRUCTION"), BUTTON_LABEL, 
						-600, 291, 0, 291, AFTER_HORIZ_OFFSET, GameFrame.this,fActualRoleType);
				fConstructionPanel.setHidden(true);
				fLayeredPane.add(fConstructionPanel, HORIZ_MENU_LAYER);
				fGuiElements.add(fConstructionPanel);
				
				fOptionsPanel = new OptionsPanel("Options Panel", fResources.horizMenuImage4, 0, 387, 0, 5, 0, 0, interfaceData.getMiscText("OPTIONS").toUpperCase(), BUTTON_LABEL, 
						-400, 387 /*map height*/, 0, 387/*map height*/, AFTER_HORIZ_OFFSET, GameFrame.this,fActualRoleType);
				fOptionsPanel.setHidden(true);
				fLayeredPane.add(fOptionsPanel, HORIZ_MENU_LAYER);
				fGuiElements.add(fOptionsPanel);
				
				fHorizPanelList.add(fSecurityPanel);
				fHorizPanelList.add(fPoliticalPanel);
				fHorizPanelList.add(fConstructionPanel);
				fHorizPanelList.add(fOptionsPanel);
			
////////////////////////////////////////////
				// ...add them to the vertical menu
////////////////////////////////////////////			
				
				List actionPanels = new ArrayList();
				// The vertical menu receives the same four panels in the same order as
				// fHorizPanelList.
				actionPanels.add(fSecurityPanel);
				actionPanels.add(fPoliticalPanel);
				actionPanels.add(fConstructionPanel);
				actionPanels.add(fOptionsPanel);
				String title = interfaceData.getMiscText("ACTIONS").toUpperCase();

				fVertPanel = new VerticalMenuPanel(GameFrame.this, "Actions", fResources.vertMenuImage, 
						0,50, -10, 30, -8, 20, 
						title, "", actionPanels);
				
				fLayeredPane.add(fVertPanel, VERT_MENU_LAYER);
				fGuiElements.add(fVertPanel);
				
				fEndReportDialog = new EndReportDialog("EndReportDialog", fResources.endreportDialog, Integer.MIN_VALUE, Integer.MIN_VALUE, 0 ,0,0, 0, "", "",GameFrame.this);
				
////////////////////////////////////////////				
				//Bottom left score panel
////////////////////////////////////////////
				int x = 0;
				int y = 0;
				
				// Score panel anchored bottom-left: y is the window height minus the approval
				// image height and INSET, less the title-bar inset in a window. Example: full
				// screen, height 768, a 120-pixel image and INSET 0 put it at 648.
				int pHgt = fResources.approvalImage.getHeight(null);
				y= getHeight() - pHgt - INSET;
				if (!UserConfigSettings.getInstance().isFullScreen()){
					y -= getInsets().top;
				}
			
				fScorePanel = new ScorePanel(GameFrame.this, "Approval", fResources.approvalImage, x, y,
				Variable.toString("external authority score"), Variable.toString("internal authority score"), fActualRoleType);
				fLayeredPane.add(fScorePanel, APPROVAL_LAYER);
				fGuiElements.add(fScorePanel);
				
//////////////////////////////////////////////					
				// Tab components for Polls and Groups windows:
//////////////////////////////////////////////				
				
				// The fPollsPanel and fGroupPanel share the same space,
				// but at any given time only one is visible. The TabManager is responsible
				// for determining which is "on screen" and for removing/adding the other. 
				
				// Position polls image and buttons
				x = getWidth() - fResources.pollsImage.getWidth(null);
				// Polls and groups are both flush with the right edge and share one tab manager;
				// groups sit at layer 140 over polls at 130.
				y= getHeight() - fResources.pollsImage.getHeight(null) - INSET;
				if (!UserConfigSettings.getInstance().isFullScreen()){
					y -= getInsets().top;
				}
				TabManager tabManager = new TabManager(GameFrame.this);

				// Polls and groups take fRoleType, the score panel and menus fActualRoleType;
				// after setCurrentRole the two hold the same string.
				fPollsPanel = new PollsPanel(GameFrame.this, tabManager, "POLLS AND SURVEYS", fResources.pollsImage, x, y,fRoleType);

				fPollsPanel.setBars(fRoleType);				
				tabManager.addTab(fPollsPanel);

				
                fLayeredPane.add(fPollsPanel, POLLS_LAYER);
				fGuiElements.add(fPollsPanel);		
				
				// Position groups image and buttons
				x = getWidth() - fResources.groupsImage.getWidth(null);
				y= getHeight() - fResources.groupsImage.getHeight(null) - INSET;
				if (!UserConfigSettings.getInstance().isFullScreen()){
					System.err.println("Inset top: " + (getInsets().top));
					y -= getInsets().top;
				}
				fGroupsPanel = new GroupsPanel(GameFrame.this, tabManager, "GROUPS AND LEADERS", fResources.groupsImage, x, y,fRoleType);
				fGroupsPanel.setBars(fRoleType);
				tabManager.addTab(fGroupsPanel);
				
				fLayeredPane.add(fGroupsPanel, GROUPS_LAYER);
				fGuiElements.add(fGroupsPanel);				
				
				///////////////////////////
				// Cities buttons...
				///////////////////////////
				fCityButtons = new CityButtons(GameFrame.this);
				if("Israeli Prime Minister".equals(fActualRoleType))
				{
				}
	
				//Set the date label
				
				fScorePanel.setDate(fEngine.getTime());
				System.err.println("done constructing");
				// This is the signal the watcher loop waits for. A failed build clears it after the
				// catches below, with fConstructError set.
				fConstructing = false;
				}
		} catch (OutOfMemoryError oome){
			// Errors and exceptions are printed and kept for the watcher. The layout is validated
			// and repainted either way.
			oome.printStackTrace();
			// OutOfMemoryError is a subclass of Error, so its catch has to come before the Error
			// catch, or the compiler rejects it as unreachable.
			fConstructError = oome;
		}catch (Error error){
			error.printStackTrace();
			fConstructError = error;
		}catch (Exception e){
			e.printStackTrace();
			fConstructError = e;
		}
		fConstructing = false;
		// Validation and repaint run on the builder thread after the lock is released, for both
		// outcomes.
		invalidate();
		validate();
		repaint();
			}
		}.start();
		
		// Watcher thread: queues the wait dialog and wait cursor, polls fConstructing every 100
		// ms, then shows either the error dialog or the game. A build taking 1.25 s is seen
		// finished on about the thirteenth poll.
		new Thread(){
			public void run() {
				new GuiThreader(this){
                public void guiAction() {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				fWaitDialog = new WaitDialog("wait", null, 150, 200, 100 ,100,100, 100, "", "",GameFrame.this);			
				fGuiElements.add(fWaitDialog);
				showDialog(fWaitDialog);
				repaint();
			}}.start();
				while (fConstructing){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// A failed build ends the wait with the error dialog, as a failed load does.
				if (fConstructError != null){
					new GuiThreader(this){
	                public void guiAction() {
						fLayeredPane.remove(fWaitDialog);
						fGuiElements.remove(fWaitDialog);
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						fErrorDialog.setTitle(InterfaceData.getInstance().getMiscText("ERROR"));
						fErrorDialog.setError("");
						// Only an Exception is handed to the dialog; an Error, such as running out
						// of memory, is shown with a null exception and empty text.
						fErrorDialog.setException(fConstructError instanceof Exception ? (Exception) fConstructError : null);
						showDialog(fErrorDialog,START_POPUP_LAYER);
					}}.start();
					return;
				}
				// Success: the wait dialog goes, the toolbars and map are unhidden and slide in,
				// and the state is picked in order: tutorial first, then a loaded game, otherwise
				// a new game. The reload flag is cleared because the panels now match the role.
				new GuiThreader(this){
                public void guiAction() {
					repaint();
					fLayeredPane.remove(fWaitDialog);
					fGuiElements.remove(fWaitDialog);
					fPollsPanel.setHidden(false);
					fGroupsPanel.setHidden(false);
					fScorePanel.setHidden(false);
					fVertPanel.setHidden(false);
					fGroupsPanel.playAnimY(true);
					fPollsPanel.playAnimY(true);
					fScorePanel.playAnimX(true);
					fVertPanel.playAnimX(true);
					fMapPanel.setHidden(false);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					repaint();
					if(fIsTutorial){
						fCurrGameState = GameState.TUTORIAL;
					}else if(fLoadedGame){
						fCurrGameState = GameState.CONT_GAME;
					}else{
						fCurrGameState = GameState.NEW_GAME;
					}
					fLoadRequired = false;
				}
                @Override
                public void postGuiAction(){
                    // A new game or tutorial locks everything for 4000 ms after the reveal, then
                    // shows the intro dialog and moves on to CONT_GAME, or shows the tutorial
                    // dialog; a continued game skips both. Either way the start map is hidden and
                    // removed at the end.
                    if(fCurrGameState == GameState.NEW_GAME ||
                    		fCurrGameState == GameState.TUTORIAL){
                    	
                        setAllInactive();
                        try {
                            Thread.sleep(4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        
                        if(fCurrGameState == GameState.NEW_GAME){	
                    		//Once the map is set up, show the Intro Dialog!
                    		showIntroDialog();
                    		fCurrGameState = GameState.CONT_GAME;
                    	}else{ //in tutorial
                        	showTutorialDialog();
                    	}
                    }
                    fStartMapPanel.setHidden(true);
                    fLayeredPane.remove(fStartMapPanel);       
                }}.start();
			}
		}.start();
	}
	
	/**
	 * Exchanges the layers of two panels in the pane. Example: panels at 130 and 140 end at 140
	 * and 130.
	 */
	public void swapLayers(JPanel panel1, JPanel panel2){
		int layer1 = JLayeredPane.getLayer(panel1);
		int layer2 = JLayeredPane.getLayer(panel2);
		fLayeredPane.setLayer(panel1, layer2);
		fLayeredPane.setLayer(panel2, layer1);
	}
	
	/**
	 * Disabling slides the vertical menu back when isInOrOut reports true; enabling only sets the
	 * flag, which setAllActive honours on its next run.
	 */
	public void enableToolbars(boolean aEnable){
		fToolbarsActive = aEnable;
		if(!fToolbarsActive && (fVertPanel!=null) && fVertPanel.isInOrOut())
		{
		    fVertPanel.playAnimX(false);
		}
	}
	
	/**
	 * First half of a day change: the flag is set, the vertical menu locked, and on a new thread
	 * the clock dialog appears and the night panel moves in front of the map. The engine's time
	 * step waits for checkAdvanceTimeNeeded.
	 */
	public void advanceTime() throws InterruptedException {
		//show the "day advancement" panel
		fAdvanceNeeded = true;
		fVertPanel.setInteractive(false);
		new Thread()
		{
		    public void run()
		    {
				showDialog(fClockDialog);
				fLayeredPane.setLayer(fMapPanel,MAP_LAYER_BACK);
				fLayeredPane.setLayer(fNightPanel,MAP_LAYER_FRONT);
				fNightPanel.setHidden(false);
		    }
		}.start();
	}
	
	/**
	 * Reverse of the swap in advanceTime: the day map is hidden, moved back in front of the night
	 * panel and shown again.
	 */
	public void fadeDayIn() {
		fMapPanel.setHidden(true);
		
		fLayeredPane.setLayer(fNightPanel,MAP_LAYER_BACK);
		fLayeredPane.setLayer(fMapPanel,MAP_LAYER_FRONT);
		
		fMapPanel.setHidden(false);
	}
	
	
	/**
	 * Second half of a day change, doing nothing unless advanceTime set the flag, so extra calls
	 * have no effect. The engine advances, new events are fetched, the date updates, the night
	 * panel hides, the clock dialog leaves pane and list, and the vertical menu unlocks.
	 */
	public void checkAdvanceTimeNeeded() {
		if (fAdvanceNeeded){
			fEngine.advanceTime();
			fVertPanel.setInteractive(true);
			getEvent();
			fScorePanel.setDate(fEngine.getTime());
			fNightPanel.setHidden(true);
			fAdvanceNeeded = false;
			fClockDialog.setHidden(true);
			fLayeredPane.remove(fClockDialog);
			fGuiElements.remove(fClockDialog);
			fVertPanel.setInteractive(true);
		}
	}

	/**
	 * Clears map targets, re-enables toolbars, shows the ending dialog and sets END_GAME, after
	 * which quitPressed returns to the start screen.
	 */
	public void goToEnding(GameEvent e) {
		fMapPanel.removeAllTargets();
		enableToolbars(true);
		showDialog(new EndDialog(this,e));
		fCurrGameState = GameState.END_GAME;
	}
	public void plotEvent(GameEvent aEvent){
		showDialog(new PlotDialog(this,aEvent));
	}
	
	/**
	 * Grabs the game events from the engine.  Events without a dialog are fired directly,
	 * feedback events are shown immediately, and all other events are added as map targets
	 * at their city's coordinates.
	 * @return whether any events were found
	 */
	public boolean getEvent() {	
		
		GameEvent currEvent;
		boolean eventsFound = false;
		// Pulls events from the engine until it returns null, unless an ending, a plot event or a
		// feedback event stops the loop early; later events are then not read in this call.
		while ((currEvent = fEngine.getGameEvent()) != null) {
			boolean isFeedback = false;
			boolean showEvent = true;
			eventsFound = true;
			// Events without event data or box type have nothing to show and go straight back to
			// the engine.
			if (currEvent.getEvent() == null || currEvent.getEvent().getBoxType() == null){
				fireEvent(currEvent);
				continue;
			}
			// Feedback detection: with no action effect the event's tags are checked
			// case-insensitively for "feedback"; with an untyped effect its own tags are checked
			// case-sensitively; FEEDBACK and IMMEDIATE effects count as feedback, and WHITE_EVENT
			// turns showEvent off for its map target.
			if (currEvent.getActionEffect()==null){
				if(currEvent.getEvent().getTags().toLowerCase().contains("feedback"))
					isFeedback = true;
			}else if(currEvent.getActionEffect().getType() == null){
				if (currEvent.getActionEffect().getTags()!=null&&currEvent.getActionEffect().getTags().contains("feedback")){
					isFeedback = true;
				}
			}else if(currEvent.getActionEffect().getType()==EffectType.FEEDBACK){
				isFeedback = true;
			}else if(currEvent.getActionEffect().getType()==EffectType.WHITE_EVENT){
				showEvent = false;
			}else if(currEvent.getActionEffect().getType()==EffectType.IMMEDIATE){
				isFeedback = true;
			}
			// An ending logs the end of game, opens the ending dialog and returns false at once; a
			// box type containing "plot" opens a plot dialog and returns true. Neither reaches the
			// demo check below.
			if (currEvent.getEvent().getBoxType().equalsIgnoreCase("ending")){
				Log.CURRENT_LOG.writeEndOfGame(currEvent);
				goToEnding(currEvent);
				return false;
			}
			else if(currEvent.getEvent().getBoxType().toLowerCase().contains("plot"))
			{
				plotEvent(currEvent);
				return true;
			}
			// Only events with a non-empty header get a dialog; other events are consumed with
			// nothing shown.
			if (currEvent.getEvent().getHeader() != null && currEvent.getEvent().getHeader().length() > 0){
				
				EventDialoguePanel eventPanel = new EventDialoguePanel(this, "EventDialogue", fResources.eventDialogue, Integer.MIN_VALUE, Integer.MIN_VALUE, 10, 10, 10, 12, "", "");
				Image inset;
				// Feedback events try the feedback image set first and fall back to the AI event
				// images.
				if (isFeedback){
					inset = fResources.getFeedbackEventImage(currEvent.getEvent().getImage());
					if (inset==null) inset = fResources.getAIEventImage(currEvent.getEvent().getImage());
				} else {
					inset = fResources.getAIEventImage(currEvent.getEvent().getImage());
				}
				// A "black" box swaps in the dark panel image and wraps title and text in white
				// font tags so they read on it.
				if (currEvent.getEvent().getBoxType().equalsIgnoreCase("black")){
					eventPanel.setPanelImage(fResources.blackEventDialogue);
					eventPanel.setText("<font color='white'>" + currEvent.getEvent().getText() + "</font>");
					eventPanel.setTitle("<font color='white'>" + currEvent.getEvent().getHeader() + "</font>");
					eventPanel.setBlackEvent(true);
				}else{
					eventPanel.setPanelImage(fResources.eventDialogue);
					eventPanel.setText(currEvent.getEvent().getText());
					eventPanel.setTitle(currEvent.getEvent().getHeader());
					eventPanel.setBlackEvent(false);
				}
				// The inset image is placed at 351, 74 within the panel.
				eventPanel.setInsetImage(inset, 351, 74);
				eventPanel.setGameEvent(currEvent);
				
				// Feedback is shown at once and ends the loop, which also skips the demo check
				// because currEvent is not null then. Other events become map targets at their
				// city.
				if (isFeedback){
					showDialog(eventPanel);
					break;
				} else {
					// The city's longitude and latitude strings are parsed as whole numbers and
					// used as map coordinates; an unknown city or a non-integer value such as
					// "412.5" puts the target at 500, 500.
					String cityName = currEvent.getEvent().getLocation();
					XmlCity city = InterfaceData.getInstance().getCityItem(cityName);
					if (city == null){
						System.err.println("city not found: " + cityName);
						fMapPanel.addTarget(showEvent, currEvent.getEvent().toString(),eventPanel,500,500);
					}else{
						try {
							int lon = Integer.parseInt(city.getLongitude());
							int lat = Integer.parseInt(city.getLatitude());
							fMapPanel.addTarget(showEvent, currEvent.getEvent().toString(),eventPanel, lon, lat);
						}catch(NumberFormatException e){
							System.err.println("lat/lon could not be found for city: " + city.getName());
							fMapPanel.addTarget(showEvent, currEvent.getEvent().toString(),eventPanel,500,500);
						}
					}
				}
				
			}
				
		}//while
		
		//Show the Demo Ended Dialog
		
		if(currEvent == null && isDemoMode() && Variable.toInt("turns")>=8){
			Runnable quitFromDemo = new Runnable(){
				public void run() {
					quitPressed();
				}
			};
			InterfaceData interfaceData = InterfaceData.getInstance();
			WarningDialog warning = new WarningDialog("endofdemo", Integer.MIN_VALUE, Integer.MIN_VALUE,this);
            warning.setTitle(interfaceData.getMiscText("THANKS_DEMO_TITLE"));
            warning.setWarning(interfaceData.getMiscText("THANKS_DEMO_TEXT"));
            warning.setOption3("OK", quitFromDemo, getResources().buttonX, true);
            warning.setLinkable();
            showWarningDialog(warning);
		}
		
		// True when at least one event was pulled, even if it was only fired back to the engine;
		// actionPerformed starts a day change when this is false.
		return eventsFound;
	}

	
	public void fireEvent(GameEvent aEvent) {	
		
		fEngine.fireGameEvent(aEvent);
		
	}
	
	/**
	 * Video dialogs go to VIDEO_LAYER 166, above popups at 160, and are remembered so
	 * hideVideoDialog can remove them.
	 */
	public void showVideoDialog(final DialogPanel aPanel){
        new GuiThreader(this){
        public void guiAction() {
			fVideoPanel = aPanel;
			fLayeredPane.add(fVideoPanel, VIDEO_LAYER);
			fGuiElements.add(fVideoPanel);
			aPanel.setHidden(false);
			repaint();			
		    }
        }.start();		
	}
	
	/**
	 * Removes the panel recorded by showVideoDialog; the argument is not consulted.
	 */
	public void hideVideoDialog(DialogPanel aPanel){
        new GuiThreader(this){
        public void guiAction() {
			if (fVideoPanel != null){
				fLayeredPane.remove(fVideoPanel);
				fGuiElements.remove(fVideoPanel);
			}
			repaint();
		    }
        }.start();		
	}

	
	
	/**
	 * Displays a given dialog panel at the popup layer
	 * @param aPanel
	 */
	public void showDialog(DialogPanel aPanel) {
		// The default layer is POPUP_LAYER, 160.
		showDialog(aPanel, POPUP_LAYER.intValue());
}	
	/**
	 * Keeps one dialog at a time: the previous dialog and the advisor panel are removed, the new
	 * panel is added at aLayer and recorded in fCurrDialog, and an event panel also becomes
	 * fEventDialoguePanel. An action dialogue brings the advisor panel at 155, just under the
	 * default popup layer of 160.
	 */
	public void showDialog(final DialogPanel aPanel, final int aLayer) {
        new GuiThreader(this){
        public void guiAction() {
			if(fCurrDialog != null)
			{
				fLayeredPane.remove(fCurrDialog);
				fGuiElements.remove(fCurrDialog);
			}
			if(fAdvisorPanel != null)
			{
				fLayeredPane.remove(fAdvisorPanel);
				fGuiElements.remove(fAdvisorPanel);
			}
			if (aPanel instanceof EventDialoguePanel){
				fEventDialoguePanel = (EventDialoguePanel) aPanel;
				fLayeredPane.add(fEventDialoguePanel, aLayer);
				fGuiElements.add(fEventDialoguePanel);
				aPanel.setHidden(false);
				fCurrDialog = fEventDialoguePanel;
			}else{
				fLayeredPane.add(aPanel, aLayer);
				fGuiElements.add(aPanel);
				aPanel.setHidden(false);
				fCurrDialog = aPanel;
			}
			
			if (aPanel instanceof ActionDialoguePanel){
				fLayeredPane.add(fAdvisorPanel, ADVISOR_LAYER);
				fGuiElements.add(fAdvisorPanel);
			}
			
			repaint();
		    }
        }.start();
	}
	
	/**
	 * Set the score values on the scoreboard (by pulling the values directly
	 * from the engine).
	 */
	public void setScore() {
		// Does nothing before the first build has made the score panel.
		if (fScorePanel!=null)
			fScorePanel.setScore(Variable.toString("internal authority score"), Variable.toString("external authority score"));
	}
	
	
	/**
	 * Sets the bar meters on the groups panel to the values currently in the engine
	 */
	public void setBars() {

		// Only the groups panel bars are refreshed from the engine here.
		if(fGroupsPanel != null)
		{
			fGroupsPanel.setBars(fRoleType);
		}
		
		if(fPollsPanel != null)
		{
		}
		
	}	

	
	/**
	 * Asks the engine whether the named save exists under Config.SAVE_DIR.
	 */
	public boolean savedFileExsits(String file) {
		return fEngine.savedFileExsits(Config.SAVE_DIR, file);
	}
	
	
	/**
	 * Handles the items of the options menu.
	 */
	public void optionPerformed(String text){
		
		// Menu items are matched by exact text. SAVE and LOAD need full mode, else the
		// full-version notice appears; QUIT asks for confirmation only when the engine reports
		// unsaved progress in full mode; unknown texts are ignored.
		if(text.equals("SAVE"))
		{
			if (isFullMode()){
				showDialog(fSaveDialog);
			}else{
				showFullVersionDialog();
			}
		}
		else if(text.equals("LOAD"))
		{
			if (isFullMode()){
				showDialog(fLoadDialog);
			}else{
				showFullVersionDialog();
			}
		}
		else if(text.equals("OPTIONS"))
		{
			showDialog(fOptionsDialog);
		}
		else if (text.equals("QUIT")){
			
			if (fEngine.isSaveDirty() && isFullMode()){
				
				InterfaceData interfaceData = InterfaceData.getInstance();
				WarningDialog warning = new WarningDialog("areyousure", Integer.MIN_VALUE, Integer.MIN_VALUE,this);
	            warning.setTitle(interfaceData.getMiscText("QUIT"));
	            warning.setWarning(interfaceData.getMiscText("ARE_YOU_SURE_YOU_WANT_TO_QUIT") + " " + interfaceData.getMiscText("PROGRESS_WILL_BE_LOST"));
	            warning.setOption2("YES", new Runnable(){
	            	public void run(){
	            		GameFrame.this.quitPressed();
	            	}
	            }, getResources().buttonCheck, true);
	            warning.setOption3("NO", null, getResources().buttonX, true);
	            showWarningDialog(warning);
			}
			else
			{
				quitPressed();
			}
		}
		else if(text.equals("ABOUT"))
		{
			showDialog(fAboutDialog);
		}
		
	}
	
	
	public void actionPerformed(String text) {

		// On a null result, outside tutorial mode pending events are fetched and, if there were
		// none, a day change starts and events are fetched again; in tutorial mode the
		// full-version notice appears instead.
		GuiAction action = (GuiAction) fEngine.processAction(text);
		if (action == null){
			if(!isTutorialMode()){
				if (!getEvent()){
					try {
						// advanceTime only queues the clock; the engine's time step happens in
						// checkAdvanceTimeNeeded, so the getEvent call after it reads the engine
						// before that step.
						advanceTime();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					getEvent();
				}
			}else{
				showFullVersionDialog();
			}
		} else {
			// A leaf action is ignored. Otherwise the shared action dialogue is cleared and
			// refilled with the action's image, header, text, both advisor texts and its
			// sub-actions, then shown.
			if (action.getAdbLeaf()){
				System.err.println("GameFrame.action: actionDialogueBox is leaf, nothing to do, returning.");
				return;
			}
			Image inset = fResources.getActionImage(action.getImage());
			fActionDialoguePanel.clearSubactions();
			fActionDialoguePanel.setInsetImage(inset);
			fActionDialoguePanel.setTitle(action.getHeader());
			fActionDialoguePanel.setText(action.getText());
			fActionDialoguePanel.setHawkText(action.getAdvisor1());
			fActionDialoguePanel.setDoveText(action.getAdvisor2());

			fActionDialoguePanel.addSubactions(action.getSubActions());
			showDialog(fActionDialoguePanel);
		}
	}
	
	/**
	 * Only queues a repaint.
	 */
	public void startGame() {
		new GuiThreader(this){
	    public void guiAction() {
	    	repaint();
		    }
        }.start();
	}


	/**
	 * Returns from the start screen to role selection: clears the loaded flag and the slider maps
	 * of both toolbars, removes any map targets and the start overlays, shows the start map,
	 * strips a previous game through resetInitialGui, and slides the play-as panel in on a new
	 * thread.
	 */
	public void startNewGame(){
		fLoadedGame = false;
		GroupsPanel.setSliderMap(null);
		PollsPanel.setSliderMap(null);

		fCurrGameState = GameState.SELECT_SCREEN;
		if (fMapPanel != null){
			fMapPanel.removeAllTargets();				
		}
		fStartScreenPanel.setHidden(true);
		fLayeredPane.remove(fStartScreenPanel);
		fGuiElements.remove(fStartScreenPanel);
		fLayeredPane.remove(fLangScreenPanel);
		fGuiElements.remove(fLangScreenPanel);
		fLayeredPane.remove(fCreditsPanel);
		fGuiElements.remove(fCreditsPanel);
		repaint();
		fStartMapPanel.setHidden(false);
		resetInitialGui();

		new Thread(){
			public void run() {
			fPlayAsPanel.playAnimX(true);
			}
		}.start();
	}
	
	public void showIntroDialog(){
		// The welcome text follows fRoleType; fIntroDialog exists only after a build, which is why
		// constructGui's watcher is the caller.
		XmlWelcomeScreenItem introText = InterfaceData.getInstance().getIntroText(fRoleType);
		
		fIntroDialog.setTitle(introText.getTitle());

		fIntroDialog.setText(introText.getText());
		fIntroDialog.setFrom(introText.getFrom());
		showDialog(fIntroDialog);
	}
	
	public void showTutorialDialog(){
		
		// Masks the game with the grey full mask while sparing the groups and polls panels from
		// deactivation, then shows the tutorial through showDialog.
		setAllInactiveExceptDialogue(fTutorialDialog, true, true);
		showDialog(fTutorialDialog);
	}
	
	public void fireIncitingIncedent()
	{
		// A new incident panel is made on each call and becomes a map target at a fixed spot: 732,
		// 232 for the exact string "Israeli Prime Minister", otherwise 287, 464.
		fIncidentDialog = new IncitingIndcedentPanel(this, fRoleType, "EventDialogue", fResources.incident, Integer.MIN_VALUE, Integer.MIN_VALUE, 10, 10, 10, 12, "", "");
		if(getCurrentRole().equals("Israeli Prime Minister"))
		{
			fMapPanel.addTarget(true,"inciting",fIncidentDialog,732,232);
		}
		else
		{
			fMapPanel.addTarget(true,"inciting",fIncidentDialog,287,464);
		}
	}

	/**
	 * Clicks and presses on the frame or the map call hideAll on the vertical menu once it exists.
	 */
	public void mouseClicked(MouseEvent event) {
		System.err.println("clicked");
		if (fVertPanel!=null) fVertPanel.hideAll();
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		if (fVertPanel!=null) fVertPanel.hideAll();
	}

	public void mouseReleased(MouseEvent event) {	}
	
	/**
	 * Signals the frame whether or not the user is continuing a game
	 * by loading, or resetting by starting a new game. 
	 */

	public void reset(boolean continueGame){

		// The rebuild: start-phase panels back first, then a full constructGui, queued through
		// GuiThreader at the end of this method.
		final Runnable r = new Runnable(){
			public void run() {
				resetInitialGui();
				constructGui();
			}};
		
		
		// Only from START_SCREEN or PAUSED are the start overlays removed, the neutral music
		// started and a reload flagged; continueGame additionally sets CONT_GAME and marks the
		// game as loaded, so the build ends without the intro dialog.
		switch (fCurrGameState){
		case START_SCREEN:
		case PAUSED:{
			if (continueGame){
				fCurrGameState = GameState.CONT_GAME;
				fLoadedGame = true;
			}
			
			SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav", true, true);
			fStartScreenPanel.setHidden(true);
			fLayeredPane.remove(fStartScreenPanel);
			fGuiElements.remove(fStartScreenPanel);
			fLayeredPane.remove(fLangScreenPanel);
			fGuiElements.remove(fLangScreenPanel);
			fLayeredPane.remove(fCreditsPanel);
			fGuiElements.remove(fCreditsPanel);
			repaint();
			fStartMapPanel.setHidden(false);
			fLoadRequired = true;
		}
		}
		// Both toolbar histories are cleared whatever the state.
		if (fGroupsPanel != null){
			fGroupsPanel.resetHistory();
		}
		if (fPollsPanel != null){
			fPollsPanel.resetHistory();
		}
		
		new GuiThreader(this){
			public void guiAction(){
				r.run();
			}
		}.start();
	}


	/**
	 * Returns false and opens the error dialog at 1109 on any exception from the engine's save.
	 */
	public boolean saveGame(String fileName) {
		try{
			fEngine.save(Config.SAVE_DIR, fileName);
			return true;
		}catch (Exception e){
			InterfaceData interfaceData = InterfaceData.getInstance();
			fErrorDialog.setTitle(interfaceData.getMiscText("ERROR"));
			fErrorDialog.setError(interfaceData.getMiscText("ERROR_SAVING_GAME"));
			fErrorDialog.setException(e);
			showDialog(fErrorDialog,START_POPUP_LAYER);
			return false;
		}
	}
	
	public boolean loadGame(String fileName) {
		// On failure the error dialog appears and the cursor is restored; the screen is kept, as
		// reset(true) rebuilds it only after a successful load.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		fStartMapPanel.setHidden(false);
		fIsTutorial = false;
		fLoadedGame = true;
		try{
			fEngine.load(Config.SAVE_DIR, fileName);
		}catch (Exception e){
			InterfaceData interfaceData = InterfaceData.getInstance();
			fErrorDialog.setTitle(interfaceData.getMiscText("ERROR"));
			fErrorDialog.setError(interfaceData.getMiscText("ERROR_LOADING_GAME"));
			fErrorDialog.setException(e);
			showDialog(fErrorDialog,START_POPUP_LAYER);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return false;
		}
		// After a successful load the role comes from the saved game, reset(true) rebuilds the
		// panels for it, and the score, bars and music are refreshed.
		setCurrentRole(Variable.toString("role"));
		reset(true);
		setScore();
		setBars();
		repaint();
		ActorManager.playMusic();
		return true;
	}
	
	public List<String> getSavedFiles() {
		return fEngine.getSavedFiles(Config.SAVE_DIR);
	}
	
	public void deleteSaveGame(String fileName){
		fEngine.deleteSavedGame(Config.SAVE_DIR, fileName);
	}
	
	/**
	 * Both role strings take the new value. fLoadRequired is set on the first call and whenever
	 * the role class changes: any string containing "israel" in lower case is ISRAELI, any other
	 * is PALESTINIAN. Example: ISRAELI then "Palestinian President" sets the flag; the same role
	 * twice leaves it as it was.
	 */
	public void setCurrentRole(String roleType)
	{
		fActualRoleType = roleType;
		fRoleType = roleType;
		if (fCurrRole==Role.UNDEF){
			fLoadRequired = true;
		}
		if (roleType.toLowerCase().contains("israel")){
			if (fCurrRole != Role.ISRAELI) fLoadRequired = true;
			fCurrRole = Role.ISRAELI;
		}else{
			if (fCurrRole != Role.PALESTINIAN) fLoadRequired = true;
			fCurrRole = Role.PALESTINIAN;
		}
	}	
	
	/**
	 * Lets callers set or clear the reload flag directly; setCurrentRole, reset and switchRes set
	 * it, and a finished build clears it.
	 */
	public void setRequireInterfaceReload(boolean load){
		fLoadRequired = load;
	}
	
	
	public String getCurrentRole()
	{
		// Returns the role string, not the Role value.
		return fRoleType;
	}

	public AdvisorPanel getAdvisorPanel() {
		return fAdvisorPanel;
	}


	public TimelineDialog getTimeline() {
		return fTimelineDialog;
	}

	
	public EndReportDialog getEndReport(){
		return fEndReportDialog;
	}
	
	public int getViolenceScore(){
		return fEngine.getViolenceScore();
	}
	
	/**
	 * Tracks the last value passed to showAdvisorDialog.
	 */
	private boolean fAdvisorDialogShowing = false;
	public boolean isAdvisorDialogShowing(){
		return fAdvisorDialogShowing;
	}
	
	/**
	 * Slides the advisor panel and the action dialogue in or out.
	 * @param showing
	 */
	public void showAdvisorDialog(boolean showing){
		// The advisor panel and the action dialogue slide on the vertical axis together, in the
		// same direction.
		fAdvisorDialogShowing = showing;
		this.getAdvisorPanel().playAnimY(showing);
		fActionDialoguePanel.playAnimY(showing);
	}

	
	public void showZoomedMap(){
		// The zoom map sits at 170, above popups; it is not listed in fGuiElements, so the
		// activation sweeps leave it alone.
		fLayeredPane.add(fZoomDialog,MAPZOOM_LAYER);
		fZoomDialog.setHidden(false);
	}
	
	public void hideZoomedMap(){
		fZoomDialog.setHidden(true);
		fLayeredPane.remove(fZoomDialog);
	}

	/**
	 * Applies a new resolution: flags a reload and a loaded game so the rebuild ends in CONT_GAME
	 * without the intro dialog, stores the setting, recomputes the window size, reloads the start
	 * images, rebuilds the start panels without video, tells Gui, and rebuilds the game through
	 * reset(true).
	 */
	public void switchRes(UserConfigSettings.Resolution res){
		//reset all states so our state refreshes

		fLoadRequired = true;
		fLoadedGame = true;
		UserConfigSettings.getInstance().setResolution(res);

		switch(res){
			case res1024x768:
				fWindowSize = new Dimension(1024,768);
				break;
			case res800x600:
				fWindowSize = new Dimension(800,600);
				break;
			case resNative:
				// Native resolution takes getFullScreenDimension, 1024 by 768.
				fWindowSize = getFullScreenDimension();
				break;
		}
		fResources.loadInitial();
		// The start overlays are built anew below. Shown ones leave the pane first, or they would
		// stay over the game.
		fStartScreenPanel.setHidden(true);
		fLayeredPane.remove(fStartScreenPanel);
		fGuiElements.remove(fStartScreenPanel);
		fLayeredPane.remove(fLangScreenPanel);
		fGuiElements.remove(fLangScreenPanel);
		fLayeredPane.remove(fCreditsPanel);
		fGuiElements.remove(fCreditsPanel);
		constructInitialGui(false); // false prevents loading the initial video
		Gui.setResolution(res);
		reset(true);
	}

	public void componentHidden(ComponentEvent arg0) {
	}

	public void componentMoved(ComponentEvent arg0) {
	}

	public void componentResized(ComponentEvent arg0) {
	}

	/**
	 * Fits the intro video's visual component to the configured resolution when the frame is
	 * shown; native and any other value use the full-screen size at the origin.
	 */
	public void componentShown(ComponentEvent arg0) {
		if (fIntroVideoPanel!=null){
			switch(UserConfigSettings.getInstance().getResolution()){
			case res1024x768:
				fIntroVideoPanel.getVisualComponent().setSize(1024,768);
				break;
			case res800x600:
				fIntroVideoPanel.getVisualComponent().setSize(800,600);
				break;
			default:
				
				fIntroVideoPanel.getVisualComponent().setSize(GameFrame.getFullScreenDimension());
				fIntroVideoPanel.getVisualComponent().setLocation(GameFrame.getFullScreenLocation());
				break;
			}
		}
	}

	/**
	 * Fired when the IG window is closed
	 */
	public void windowClosing(WindowEvent e) {
		// The frame is disposed first, then settings are saved, the log closed and, when isMac()
		// is true, the VideoPanelQt player shut down.
		super.dispose();
		UserConfigSettings.getInstance().save();
		Log.CURRENT_LOG.close();
		if(isMac())
		   VideoPanelQt.shutdown();
	}

	public void windowActivated(WindowEvent arg0) {
		System.err.println("Window activated");
	}

	public void windowClosed(WindowEvent arg0) {
	}

	public void windowDeactivated(WindowEvent e) {
		// Only in full screen: on isMac() systems the VideoPanelQt player is deactivated here and
		// re-initialised when the window is restored.
		if (UserConfigSettings.getInstance().isFullScreen()){
			System.err.println("Window de-activated");
			if (isMac()){
				VideoPanelQt.deactivate();
			}
		}
	}

	public void windowDeiconified(WindowEvent arg0) {
		if (UserConfigSettings.getInstance().isFullScreen()){
			System.err.println("Window de-iconified");
			if(isMac()){
				VideoPanelQt.reinit();
			}
		}
	}

	public void windowIconified(WindowEvent arg0) {
		 System.err.println("Window iconified");
	}

	public void windowOpened(WindowEvent arg0) {
	}

	/**
	 * Refreshes the text of each panel that exists. The start-phase panels are used unguarded, so
	 * init must have run; the game panels are guarded by fVertPanel, which is built with them.
	 */
	public void resetStrings() {
		//reload string resources
		if (fLoadDialog!=null)
			fLoadDialog.resetStrings();
		if (fSaveDialog!=null)
			fSaveDialog.resetStrings();
		fLangScreenPanel.resetStrings();
		fCreditsPanel.resetStrings();
		fStartScreenPanel.resetStrings();
		fPlayAsPanel.resetStrings();
		fDifficultyPanel.resetStrings();
		fStartLoadDialog.resetStrings();
		
		if (fWaitDialog!=null){
			fWaitDialog.resetStrings();
		}
		if(fVertPanel!=null){
			fVertPanel.resetStrings();
			fConstructionPanel.resetStrings();
			fSecurityPanel.resetStrings();
			fPoliticalPanel.resetStrings();
			fIntroDialog.resetStrings();
			fPollsPanel.resetStrings();
			fGroupsPanel.resetStrings();
		}
	}
	
	public boolean showBooleanDialog(String what){
		return true;
	}

	/**
	 * fActionDemo overrides the configured mode; otherwise tutorial mode means Config.MODE is
	 * TUTORIAL.
	 */
	public boolean isTutorialMode() {
		if(fActionDemo)
		{
			return false;
		}
		
		return Config.MODE == Config.Mode.TUTORIAL;
	}
	
	public static boolean isDemoMode(){
		return Config.MODE == Config.Mode.DEMO;
	}
	
	public boolean isFullMode(){
		return Config.MODE == Config.Mode.FULL;
	}
	public void showFullVersionDialog(){
		InterfaceData interfaceData = InterfaceData.getInstance();
		WarningDialog warning = new WarningDialog("fullversion", Integer.MIN_VALUE, Integer.MIN_VALUE,this);
        warning.setTitle(interfaceData.getMiscText("FULL_VERSION_TITLE"));
        warning.setWarning(interfaceData.getMiscText("FULL_VERSION_TEXT"));
        warning.setOption3("OK", null, getResources().buttonX, true);
        showWarningDialog(warning);
	}
	
	public void setActionTuorialMode(boolean aActionTutorial) {
		fActionDemo = aActionTutorial;
	}
	
	/**
	 * Both tests look for a substring of the lower-cased os.name property.
	 */
	public static boolean isMac()
	{
		return (System.getProperty("os.name").toLowerCase().contains("mac") ? true : false);
	}

	public static boolean isLinux()
	{
		return (System.getProperty("os.name").toLowerCase().contains("linux") ? true : false);
	}

	/**
	 * Swing renders label text that starts with <html> as HTML; s is inserted as is, without
	 * escaping.
	 */
	public String toHtml(String s){
		return "<html>" + s + "</html>";
	}
	
	/**
	 * Both branches yield 1024 by 768, so the native resolution and full screen size everything as
	 * 1024 by 768.
	 */
	public static Dimension getFullScreenDimension(){
		if (UserConfigSettings.getInstance().isFullScreen()){
			return new Dimension(1024,768);
		}
		return new Dimension(1024,768);
	}
		
	/**
	 * Full-screen content is placed at the origin.
	 */
	public static Point getFullScreenLocation(){

		return new Point(0,0);
	}

	public IncitingIndcedentPanel getIncidentPanel() {		
		return fIncidentDialog;
	}
	public GroupsPanel getGroupsPanel(){
		return fGroupsPanel;
	}
	public PollsPanel getPollsPanel(){
		return fPollsPanel;
	}	
	public SecurityPanel getSecurityPanel(){
		return fSecurityPanel;
	}
	public PoliticalPanel getPoliticalPanel(){
		return fPoliticalPanel;
	}
	public ConstructionPanel getConstructionPanel(){
		return fConstructionPanel;
	}
	public ScorePanel getScorePanel(){
		return fScorePanel;
	}
	public ActionDialoguePanel getActionPanel(){
		return fActionDialoguePanel;
	}
	public EventDialoguePanel getEventPanel(){
		return fEventDialoguePanel;
	}
	public DialogPanel getCurrDialog(){
		return fCurrDialog;
	}
	public VerticalMenuPanel getVerticalMenu(){
		return fVertPanel;
	}
	public CityButtons getCities(){
		return fCityButtons;
	}


	public static boolean isVideoPlaying() {
		return fVideoPlaying;
	}

	public static void setVideoPlaying(boolean playing) {
		GameFrame.fVideoPlaying = playing;
	}
	/**
	 * Static flag shared by the whole class, written through setVideoPlaying.
	 */
	private static boolean fVideoPlaying = false;
	
	/**
	 * Intro player used off the VideoPanelQt path: it plays the slate clip, then
	 * Config.TRAILER_VIDEO, then hands over to actionEscapePressed. fSlateDone records that the
	 * slate has finished.
	 */
	private class IntroVideoPanelJmf extends VideoPanelJmf implements FocusListener{
		
		
		private boolean fSlateDone = false;
		
		private VideoPlayerInterface fPlayer;
		
		/**
		 * Sized to the frame at creation, it asks for keyboard focus, loads the file and starts
		 * playing at once.
		 */
		public IntroVideoPanelJmf(String file){
			super(GameFrame.this.getWidth(), GameFrame.this.getHeight());
			this.addFocusListener(this);
			this.requestFocusInWindow();
			init(file);
			this.setLightWeightRenderer(false);
			play();
		}

		@Override
		public void postVideoAction(){
			// The first end of playback loads and plays the trailer; the second ends the intro as
			// if Escape had been pressed, which from INTRO shows the intro card.
			if(!fSlateDone){
				fSlateDone = true;
				init(Config.TRAILER_VIDEO);
				play();
			}else{
				actionEscapePressed();
			}
		}

		public void focusGained(FocusEvent arg0) {
			System.err.println("Got Focus!");
			
		}

		public void focusLost(FocusEvent e) {
		}
		
	}
	
	
	/**
	 * Intro player on the VideoPanelQt path. Its constructor throws when the base reports failure
	 * or when open or play throws an Exception, which sends constructInitialGui to the fallback
	 * player; an Error from open or play is only printed, so no fallback happens for it.
	 */
	private class IntroVideoPanelQt extends VideoPanelQt{

		private static final long serialVersionUID = 728072615467234307L;

		private boolean fSlate = true;
		
		public IntroVideoPanelQt(GameFrame aFrame, String aName, String aFile, int aWidth, int aHeight) throws Exception{
			super(aFrame, aName, aFile,aWidth, aHeight, 0, 0, false, true, Color.BLACK);
			setBackground(Color.BLACK);
			
			fCurrentVideo = this;
			fThrowException = true;
			if(fFailed){
				throw new Exception("Generic Quicktime Error");
			}
		
			try{
				open();
				Thread.sleep(200);
				play();
			}catch( Exception e){
				throw new Exception("Generic Quicktime Error", e);
			}catch ( Error re){
				re.printStackTrace();
			}
			
			
		}
		
		/**
		 * In tutorial mode the first clip's end goes straight to the escape handler. Otherwise the
		 * slate's end, when fOk is set, loads and plays the trailer with a black no-video colour;
		 * the end after that, or a slate end without fOk, calls the escape handler. Problems while
		 * switching are printed.
		 */
		@Override
		public void postVideoAction() {
			super.postVideoAction();
			if (!isTutorialMode()){
				if(fSlate && fOk){
		
					try{
						fSlate = false;
						fNoVidColor = Color.BLACK;
						setFile(Config.TRAILER_VIDEO);
						open();
						play();
					}catch(Error e){
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					actionEscapePressed();
				}
			}else{
				actionEscapePressed();
			}
		}

	}
	
	/**
	 * Scrolling label that is its own cycle listener, so the end of its fade cycle removes the
	 * white intro card and brings in the start overlays.
	 */
	private class InspiredLabel extends ScrollingLabel implements ScrollingLabel.CycleListener {
		private ImagePanel fPanel;

		public InspiredLabel(ImagePanel aPanel, String aText) {
			super(aText);
			fPanel = aPanel;
			// Registers itself in the listener field inherited from ScrollingLabel.
			this.fListener = this;
		}

		public void cycleComplete() {
			// The card is hidden before it leaves the pane, then the start screens are added.
			fPanel.setHidden(true);
			fLayeredPane.remove(fPanel);
			stopTrailerAndShowStartScreen();
		}
	}

}
