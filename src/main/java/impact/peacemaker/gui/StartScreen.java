package impact.peacemaker.gui;

import impact.peacemaker.common.Log;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * start up screen
 */
public class StartScreen extends ImagePanel implements ActionComponent, ScrollingLabel.CycleListener
{
    private static final int STANDARD_WIDTH = 125;
    /**
     * Hit rectangles passed to the ActionButton constructors below, in the 1024-pixel-wide
     * reference layout that fScaleFactorX is measured against.
     */
    private static final int START_X = 500;
    private static final int START_Y = 205;
    private static final int START_WIDTH = 80;
    private static final int START_HEIGHT = 55;

    private static final int LOAD_X = 580;
    private static final int LOAD_Y = 205;
    private static final int LOAD_WIDTH = 130;
    private static final int LOAD_HEIGHT = 55;
    
    private static final int LANG_X = 710;
    private static final int LANG_Y = 205;
    private static final int LANG_WIDTH = 125;
    private static final int LANG_HEIGHT = 55;
    
    private static final int CREDITS_X = 835;
    private static final int CREDITS_Y = 205;
    private static final int CREDITS_WIDTH = 100;
    private static final int CREDITS_HEIGHT = 55;

    private static final int QUIT_X = 935;
    private static final int QUIT_Y = 205;
    private static final int QUIT_WIDTH = 60;
    private static final int QUIT_HEIGHT = 55;
    
    private static final int TUT_X = 200;
    private static final int TUT_Y = 500;
    private static final int TUT_WIDTH = 100;
    private static final int TUT_HEIGHT = 50;
    
    private static final int COPYRIGHT_X = 0;
    private static final int COPYRIGHT_Y = 402;
    private static final int COPYRIGHT_WIDTH = 1024;
    private static final int COPYRIGHT_HEIGHT = 20;
    
    /**
     * Picture labels start this many pixels left of fImageX and then drift right, so each begins
     * partly past the left edge of the image.
     */
    private static int SCROLL_IMG_OFFSET_X = 406;
    /**
     * These command strings are exactly what actionPerformed() compares against, so renaming one
     * means changing its branch there too.
     */
    private final ActionButton fStartNewGame = new ActionButton("StartNewGame", START_X, START_Y, START_WIDTH, START_HEIGHT, this);
    private final ActionButton fLoadGame = new ActionButton("LoadGame", LOAD_X, LOAD_Y, LOAD_WIDTH, LOAD_HEIGHT, this);
    private final ActionButton fCredits = new ActionButton("Credits", CREDITS_X, CREDITS_Y, CREDITS_WIDTH, CREDITS_HEIGHT, this);
    private final ActionButton fLanguages = new ActionButton("Languages", LANG_X, LANG_Y, LANG_WIDTH, LANG_HEIGHT, this);
    private final ActionButton fQuitGame = new ActionButton("QuitGame", QUIT_X, QUIT_Y, QUIT_WIDTH, QUIT_HEIGHT, this);
    
    /**
     * Visible menu entries that wrap the buttons above; they are kept as fields so resetStrings()
     * can retranslate and reorient them.
     */
    private LabeledActionButton fStartLabel;
    private LabeledActionButton fLoadLabel;
    private LabeledActionButton fLangLabel;
    private LabeledActionButton fCreditsLabel;
    private LabeledActionButton fQuitLabel;
    
    /**
     * The constructor appends a tutorial or demo suffix, and tutorial wins when both modes are
     * set.
     */
    private String fVersionInfo = "VERSION 1.25";
    private JLabelMultiRes fVersion;
    
    /**
     * Top edge of the map, overlay and picture labels in reference coordinates, before fImageY is
     * added.
     */
    private static final int IMAGE_Y = 236;
   
    /**
     * fMap is removed and re-added by choosePic() each time a picture changes, so it always
     * follows the current picture among the children.
     */
    private ScrollingLabel fMap = null;
    private ScrollingLabel fOverlay = null;

    
    /**
     * The four rotating pictures. fCurrPic1 points at whichever one is currently added to the
     * panel; it is null before the first choosePic() and after resizePanel().
     */
    private ScrollingLabel fPics1 = null;
    private ScrollingLabel fPics2 = null;
    private ScrollingLabel fPics3 = null;
    private ScrollingLabel fPics4 = null;
    private ScrollingLabel fCurrPic1 = null;
    /**
     * Two labels with the same ticker text that start at different X positions, so one trails the
     * other as both scroll left.
     */
    private ScrollingLabel fText1 = null;
    private ScrollingLabel fText2 = null;
    
    
    /**
     * FlowLayout strip holding the five labeled entries; its orientation follows the current
     * language.
     */
    private JPanelMultiRes fLayoutPanel;
    
    private final GameFrame fGameFrame;
    
    /**
     * Instance fields despite their constant-style names; the constructor sets them before init()
     * reads them.
     */
    private Font BUTTON_FONT = null;
    private Font COPYRIGHT_FONT = null;
 
    private JLabelMultiRes fTagLine;
    
    private JLabelMultiRes fCopyright;

    /**
     * Constructor for panel.
     * 
     * @param name the panel's name
     * @param backgroundImage the image to be used as the background of the panel
     * @param x panel's x position
     * @param y panel's y position
     * @param gameFrame the GameFrame
     */
    public StartScreen(String name, Image backgroundImage, int x, int y, GameFrame gameFrame)
    {
        super(name, backgroundImage, x, y);
         
        fGameFrame = gameFrame;
        
        ResourceDB res = fGameFrame.getResources();
 
        // A 17-point plain variant of the resource font, used for the menu labels, the tickers and
        // the ticker width measurement.
        BUTTON_FONT = res.fTrebucFont.deriveFont (Font.PLAIN, 17);

        COPYRIGHT_FONT = new Font("Arial", Font.PLAIN, 12);

        // Tutorial mode is tested first, so only one suffix is ever appended.
        if (fGameFrame.isTutorialMode())
        	fVersionInfo += " (TUTORIAL)";
        else if (gameFrame.isDemoMode())
            fVersionInfo += " (DEMO)";
        
        // With a null layout, every direct child is placed by explicit setLocation and setSize
        // calls in init().
        setLayout(null);
        
        init();
     } 
    
    /**
     * Creates every child from scratch and expects the panel to hold none of them yet, which
     * resizePanel() ensures before calling it again.
     */
    private void init()
    {
        // Centres the background image vertically and adds half the inset. For example, a 768-high
        // screen, a 600-high image and an INSET of 0 give fImageY = 84.
        fImageY  = (GameFrame.getFullScreenDimension().height - fPanelImage.getHeight(this))/2+GameFrame.INSET/2; //start y location of image in panel
        // Horizontal stretch relative to the 1024 reference width; a 1280-wide screen gives 1.25,
        // which widen() applies to image widths.
        fScaleFactorX = GameFrame.getFullScreenDimension().getWidth() / 1024.0; //scale for size
        InterfaceData defaultData = InterfaceData.getInstance();
        ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());

        UserConfigSettings.getInstance().getResolution();
        
        // Width of the menu strip, which sits 30 px in from the right edge; on a 1280-wide screen
        // it starts at x = 1280 - 535 - 30 = 715.
        int length = 535;
        
        fLayoutPanel = new JPanelMultiRes(new FlowLayout() );
        fLayoutPanel.set800x600Offset(-110, -32);
        fLayoutPanel.setLocation(GameFrame.getFullScreenDimension().width - length - 30, START_Y+fImageY);
        // Height leaves 20 px beyond the 55 px button height.
        fLayoutPanel.setSize(length, START_HEIGHT+20);
        fLayoutPanel.setComponentOrientation(orientation);
        fLayoutPanel.setOpaque(false);

        // Each button is registered in fActionButtonList before it is wrapped, and the wrappers
        // are added in this order, which fixes the on-screen order of the entries.
        fActionButtonList.add(fStartNewGame);
        fStartLabel = new LabeledActionButton(toHtml (defaultData.getMiscText ("START_GAME").toUpperCase()), fStartNewGame, true);
        fStartLabel.setLabelFont(BUTTON_FONT);
        fStartLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
		fStartLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
        fStartLabel.setComponentOrientation(orientation);
        fLayoutPanel.add(fStartLabel);
        
        fActionButtonList.add(fLoadGame);
        fLoadLabel = new LabeledActionButton(toHtml (defaultData.getMiscText ("LOAD_GAME").toUpperCase()), fLoadGame, true);
        fLoadLabel.setLabelFont(BUTTON_FONT);
        fLoadLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
        // Outside full mode the load entry gets no rollover icon and is greyed and deactivated;
        // actionPerformed() separately refuses loading in tutorial mode.
        if(fGameFrame.isFullMode())
        	fLoadLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
        fLoadLabel.setComponentOrientation(orientation);
        fLayoutPanel.add(fLoadLabel);
        if(fGameFrame.isFullMode() == false)
        {
        	fLoadLabel.setLabelColor(Color.GRAY);
        	fLoadLabel.setActive(false);
        }
        
        fActionButtonList.add(fLanguages);
        fLangLabel = new LabeledActionButton(toHtml (defaultData.getMiscText ("LANGUAGES").toUpperCase()), fLanguages, true);
        fLangLabel.setLabelFont(BUTTON_FONT);
        fLangLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
        fLangLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
        fLangLabel.setComponentOrientation(orientation);
        fLayoutPanel.add(fLangLabel);
        
        fActionButtonList.add(fCredits);
        fCreditsLabel = new LabeledActionButton(toHtml (defaultData.getMiscText ("CREDITS").toUpperCase()), fCredits, true);
        fCreditsLabel.setLabelFont(BUTTON_FONT);
        fCreditsLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
        fCreditsLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
        fCreditsLabel.setComponentOrientation(orientation);
        fLayoutPanel.add(fCreditsLabel);

        fActionButtonList.add(fQuitGame);
        fQuitLabel = new LabeledActionButton(toHtml (defaultData.getMiscText ("QUIT_GAME").toUpperCase()), fQuitGame, true);
        fQuitLabel.setLabelFont(BUTTON_FONT);
        fQuitLabel.setIcon(fGameFrame.getResources().startScreenItemIcon);
        fQuitLabel.setRollOverIcon(fGameFrame.getResources().startScreenItemRollover);
        fQuitLabel.setComponentOrientation(orientation);
        fLayoutPanel.add(fQuitLabel);
        
        fVersion = new JLabelMultiRes (fVersionInfo);

        // Anchored 200 px from the right edge and 100 px from the bottom, independent of fImageY.
        fVersion.setLocation(GameFrame.getFullScreenDimension().width - 200, GameFrame.getFullScreenDimension().height - 100);

        fVersion.setSize (200, 60);

        // The version text stays left-to-right whatever the language orientation.
        fVersion.setComponentOrientation (ComponentOrientation.LEFT_TO_RIGHT);

        this.add (fVersion);
        
		// Overlay, map and pictures all go through widen(), so on windows other than 1024x768 they
		// are stretched horizontally by fScaleFactorX.
		Image overlay = widen("impact/peacemaker/resources/images/Starting_Menu/openingscreen_overlay.png");
		
		// The screen itself is passed to the label, as it is for each picture below, which is how
		// finished cycles reach cycleComplete().
		fOverlay = new ScrollingLabel(overlay, this);
		fOverlay.set800x600Offset(3, -25);
		fOverlay.setLocation(0+fImageX, IMAGE_Y+fImageY);
		fOverlay.setSize(fOverlay.getImage().getWidth(null), fOverlay.getImage().getHeight(null));
		this.add(fOverlay);
        
        int offset = 0;

        fPics1 = new ScrollingLabel(widen("impact/peacemaker/resources/images/Starting_Menu/img_01.png"), this);
        fPics1.set800x600Offset(0, -25);
        // setInitLocation is used instead of adding the label: pictures are not added here, and
        // choosePic() adds only one at a time.
        fPics1.setInitLocation(-SCROLL_IMG_OFFSET_X+fImageX+offset, IMAGE_Y+fImageY);
        
        fPics2 = new ScrollingLabel(widen("impact/peacemaker/resources/images/Starting_Menu/img_02.png"), this);
        fPics2.set800x600Offset(0, -25);
        fPics2.setInitLocation(-SCROLL_IMG_OFFSET_X+fImageX+offset, IMAGE_Y+fImageY);

        fPics3 = new ScrollingLabel(widen("impact/peacemaker/resources/images/Starting_Menu/img_03.png"), this);
        fPics3.set800x600Offset(0, -25);
        fPics3.setInitLocation(-SCROLL_IMG_OFFSET_X+fImageX+offset, IMAGE_Y+fImageY);

        fPics4 = new ScrollingLabel(widen("impact/peacemaker/resources/images/Starting_Menu/img_04.png"), this);
        fPics4.set800x600Offset(0, -25);
        fPics4.setInitLocation(-SCROLL_IMG_OFFSET_X+fImageX+offset, IMAGE_Y+fImageY);

        
        
        fPics1.setSize(fPics1.getImage().getWidth(this), fPics1.getImage().getHeight(this));
        // Each picture drifts right at 30 px per second with 5000 ms show and hide times.
        fPics1.setXPixPerSecond(30);
        fPics1.setShowTime(5000);
        fPics1.setHideTime(5000);
        fPics1.setName ("pic1");
        
        fPics2.setSize(fPics2.getImage().getWidth(this), fPics2.getImage().getHeight(this));
        fPics2.setXPixPerSecond(30);
        fPics2.setShowTime(5000);
        fPics2.setHideTime(5000);
        fPics2.setName ("pic2");
        
        fPics3.setSize(fPics3.getImage().getWidth(this), fPics3.getImage().getHeight(this));
        fPics3.setXPixPerSecond(30);
        fPics3.setShowTime(5000);
        fPics3.setHideTime(5000);
        fPics3.setName("pic3");
        
        fPics4.setSize(fPics4.getImage().getWidth(this), fPics4.getImage().getHeight(this));
        fPics4.setXPixPerSecond(30);
        fPics4.setShowTime(5000);
        fPics4.setHideTime(5000);
        fPics4.setName("pic4");

        
        // The map is loaded before the tickers because its height sets their Y, just below the
        // map.
        Image img = widen("impact/peacemaker/resources/images/Starting_Menu/01_map.png");
        String sTicker = defaultData.getMiscText ("TICKER_TEXT");

    	fText1 = new ScrollingLabel(sTicker);
    	fText1.set800x600Offset(0, 7);
    	fText1.setInitLocation(0+fImageX, IMAGE_Y + img.getHeight(this)+fImageY);
        fText1.setOpaque(false);
        fText1.setForeground(Color.YELLOW);
        fText1.setFont(BUTTON_FONT);
        // A negative speed scrolls the ticker left at 50 px per second.
        fText1.setXPixPerSecond(-50);
        
        fText2 = new ScrollingLabel(sTicker);
        fText2.set800x600Offset(0, 7);
        fText2.setOpaque(false);
        fText2.setForeground(Color.YELLOW);
        fText2.setFont(BUTTON_FONT);
        fText2.setXPixPerSecond(-50);
        
        // Measures the ticker in the button font, with antialiasing and fractional metrics, so
        // each ticker label is exactly as wide as its rendered text.
        Rectangle2D bounds = BUTTON_FONT.getStringBounds(sTicker, 0, sTicker.length(), new FontRenderContext(new AffineTransform(),true, true));
 
        int width  = (int) bounds.getWidth();

        fText1.setSize(width, 20);
        fText2.setSize(width, 20);
        
        // The second ticker starts at a fixed X rather than one derived from the measured width,
        // so the gap between the two tickers depends on the text length.
        fText2.setInitLocation(2793, IMAGE_Y + img.getHeight(this)+fImageY);
        
        fText1.setName("Text1");
        fText2.setName("Text2");
        
        fText1.setLoop(true, 30*60);
        fText2.setLoop(true, 30*60);
        
  		this.add(fText1);
  		this.add(fText2);

  		// The map gets no cycle listener; it stays static while the pictures rotate.
  		fMap = new ScrollingLabel(img);
  		fMap.set800x600Offset(0, -25);
  		fMap.setLocation(0+fImageX, IMAGE_Y+fImageY);
        fMap.setSize(fMap.getImage().getWidth(null), fMap.getImage().getHeight(null));
        this.add(fMap);
    	
    	int x = (GameFrame.getFullScreenDimension().width-COPYRIGHT_WIDTH)/2;

        fCopyright = new JLabelMultiRes (toHtml(defaultData.getMiscText ("COPYRIGHT")));
        fCopyright.set800x600Offset(-100, 9);
        fCopyright.setFont (COPYRIGHT_FONT);
        fCopyright.setForeground (new Color(204,204,204));
        fCopyright.setLocation(x, COPYRIGHT_Y + fImageY);
        fCopyright.setSize(COPYRIGHT_WIDTH, COPYRIGHT_HEIGHT);
        fCopyright.setHorizontalAlignment (SwingConstants.CENTER);
        fCopyright.setOpaque(false);

        this.add(fCopyright);
		
        this.add(fLayoutPanel);
        
        // Fades in over 1500 ms; actionPerformed() ignores every command while fIsFading is set.
        setFadeTime(1500);
  
        setFadable(true);
        // The fill area covers the screen plus INSET in height, matching the component size set
        // below.
        fFill = true;
        fFillWidth = GameFrame.getFullScreenDimension().width;
        fFillHeight = GameFrame.getFullScreenDimension().height + GameFrame.INSET;

        
        setLocation(0, 0);
        setSize(GameFrame.getFullScreenDimension().width, GameFrame.getFullScreenDimension().height + GameFrame.INSET);
        // fPanelHeight leaves out INSET even though the component height includes it.
        fPanelWidth = GameFrame.getFullScreenDimension().width;
        fPanelHeight = GameFrame.getFullScreenDimension().height;
        
        this.setBackground(Color.WHITE);
        
        fScaleToFill = true;
     	
    }

	/**
	 * Rebuilds the screen for a new resolution. It removes every child init() added plus any
	 * current picture, clears the registered buttons, then reruns init(). Pictures that are not
	 * current were never added, and Container.remove ignores non-children. Clearing fCurrPic1
	 * makes the next choosePic() pick at random.
	 */
	public void resizePanel()
	{
		this.remove(fMap);
		this.remove(fPics1);
		this.remove(fPics2);
		this.remove(fPics3);
		this.remove(fPics4);
		this.remove(fCopyright);
		this.remove(fLayoutPanel);
		this.remove(fText1);
		this.remove(fText2);
		this.remove(fVersion);
		this.remove(fOverlay);
		
		if(fCurrPic1 != null)
		{  
			remove(fCurrPic1);
			fCurrPic1 = null;
		}

		// Without this, init() would register each button a second time.
		this.fActionButtonList.clear();
   	
        init();
        
    }

    /**
     * Loads an image and, unless the main window is exactly 1024x768, stretches its width by
     * fScaleFactorX while keeping its height, blocking until both images are ready. For example, a
     * 600-px-wide image at a factor of 1.25 becomes 750 px wide.
     */
    private Image widen(String file)
    {
    	Image image = null;
    	Image scaledImage = null;
    	// At the reference size the raw image is returned without waiting for it to load.
    	if(GameFrame.getMainWindowSize().equals(new Dimension(1024, 768)))
    	{
        	ResourceDB res = fGameFrame.getResources();

    		image = res.loadImage(file);    	
   			return image;
   		}
    	ResourceDB res = fGameFrame.getResources();

		image = res.loadImage(file);
    	// Waiting for the image matters because getWidth returns -1 until the width is known,
    	// which would corrupt the scaled size.
    	MediaTracker tracker = new MediaTracker(this);
        int trackID = 0;

        tracker.addImage(image, trackID);

        try {
            tracker.waitForID(trackID);
        } catch (InterruptedException ex) {
            JOptionPane.showMessageDialog(null, "Error: " +
                ex.getMessage(), "Error!",
                JOptionPane.ERROR_MESSAGE);
        }

        // Only the width is multiplied, then truncated to an int; the height passes through
        // unchanged.
        scaledImage = image.getScaledInstance((int)(image.getWidth(this) * fScaleFactorX), image.getHeight(this), Image.SCALE_SMOOTH);

        // getScaledInstance produces pixels lazily, so a second wait makes the scaled width known
        // before callers size labels from it.
        MediaTracker tracker2 = new MediaTracker(this);
        trackID = 0;

        tracker2.addImage(scaledImage, trackID);

        try {
            tracker2.waitForID(trackID);
        } catch (InterruptedException ex) {
            JOptionPane.showMessageDialog(null, "Error: " +
                ex.getMessage(), "Error!",
                JOptionPane.ERROR_MESSAGE);
        }
        System.err.println("new width: " + scaledImage.getWidth(this));
        return scaledImage;
    }
    
    /**
     * Swaps the displayed picture. It removes the map and the current picture, picks a random one
     * if none is current or the next in the 1-2-3-4-1 order otherwise, resets it hidden at its
     * start position, then re-adds it followed by the map. Being synchronized, it shares the
     * screen's monitor with cycleComplete().
     */
    private synchronized void choosePic()
    {
   	
    	remove(this.fMap);
    	if(fCurrPic1 != null)
    	{
        	remove(fCurrPic1);
        	// The outgoing picture is stopped and cancelled, but fCurrPic1 still refers to it, so
        	// the chain below advances in sequence instead of picking at random.
        	fCurrPic1.stop();
        	fCurrPic1.cancel();
    	}

    	if(fCurrPic1 == null)
    	{
    		// Java's remainder can be negative, so abs maps it to 0..3; for example, -7 % 4 is -3,
    		// which becomes 3.
    		switch(Math.abs(new Random().nextInt() % 4))
    		{
    		case (0):
    			{
    				fCurrPic1 = fPics1;
    				break;
    			}
    		case (1):
    			{
    				fCurrPic1 = fPics2;
    				break;
    			}
    		case (2):
    			{
    				fCurrPic1 = fPics3;
    				break;
    			}
    		case (3):
    			{
    				fCurrPic1 = fPics4;
    				break;
    			}
    		}
    	}
    	else if(fCurrPic1 == fPics1)
    	{
			fCurrPic1 = fPics2;
    	}
    	else if(fCurrPic1 == fPics2)
    	{
			fCurrPic1 = fPics3;
    	}
    	else if(fCurrPic1 == fPics3)
    	{
			fCurrPic1 = fPics4;
    	}
    	else if(fCurrPic1 == fPics4)
    	{
			fCurrPic1 = fPics1;
    	}
    	
    	// The chosen picture is reset, hidden and moved back to its start X left of the image;
    	// callers then start and reveal it.
    	fCurrPic1.reset();

    	fCurrPic1.setVisible(false);
    	
        fCurrPic1.setLocation(-SCROLL_IMG_OFFSET_X+fImageX, IMAGE_Y+fImageY);

        // The picture is added before the map, so the two keep the same relative order on every
        // swap.
        this.add(fCurrPic1);
    	this.add(fMap);
    	
    	
    	repaint();
    }
    
    /**
     * Handles the start screen button commands.
     */
    public void actionPerformed(String command)
    {
    	{
    		if (null == command)
    			return;
    		// Clicks made while the screen is fading are dropped.
    		if (fIsFading)
    			return;
    		if ("StartNewGame".equals(command))
    		{
    			fGameFrame.startNewGame();
    		}
    		else if ("LoadGame".equals(command))
    		{
    			if(!fGameFrame.isTutorialMode()) //do not allow loading in tutorial mode
    				fGameFrame.showStartLoadDialog();
    		}
    		else if ("QuitGame".equals(command))
    		{
    			// Settings are saved and the log closed first, because System.exit ends the JVM
    			// without returning here.
    			UserConfigSettings.getInstance().save();
    			Log.CURRENT_LOG.close();
    			System.exit(0);
    		}
    		else if("Languages".equals(command))
    		{
    			fGameFrame.getLanguagePanel().setHidden(false);
    		}
    		else if ("Credits".equals(command))
    		{
    			fGameFrame.showCredits();
    		}
    	}
    }
    
    public void actionEntered(ActionButton actionButton)
    {
    }

    /**
     * Runs when the current picture finishes a cycle. It stops that picture and, only while the
     * screen is visible, switches to the next one and starts it hidden with a single fade cycle.
     * When the screen is hidden, nothing new is chosen.
     */
    @Override
	public synchronized void cycleComplete()
	{ 
		if(fCurrPic1 != null)
			fCurrPic1.stop();
		if(isHidden() == false)
		{  
	        choosePic();
	        fCurrPic1.reset();
	        
	    	fCurrPic1.animate();
	    	fCurrPic1.setVisible(false);
	        fCurrPic1.cycleFade(1);
		}
	}

	/**
	 * Showing the screen chooses a picture and starts it along with both tickers; hiding it stops
	 * them. Every reveal calls choosePic(), so the picture advances each time. The superclass call
	 * comes last, after the animations are started or stopped.
	 */
	@Override
	public void setHidden(boolean hidden)
	{
		if(hidden == false)
		{  
			choosePic();
	        if(this.fCurrPic1 != null)
	        {
	        	fCurrPic1.setVisible(true);
	        	fCurrPic1.animate();
	            fCurrPic1.cycleFade(1);
	            fText1.animate();
	            fText2.animate();
	       }
		}
		else //remove the animation stuff since no longer needed
		{
			fText1.stop();
			fText2.stop();
			if(this.fCurrPic1 != null)
	        	fCurrPic1.stop();
		}
		
		super.setHidden(hidden);
	}

	/**
	 * Reapplies language text and orientation to the existing components without rebuilding them.
	 * The tickers are re-measured because translated text has a different width.
	 */
	@Override
	public void resetStrings()
	{
		InterfaceData defaultData = InterfaceData.getInstance();
        ComponentOrientation orient = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		
        fLangLabel.setComponentOrientation(orient);
        fQuitLabel.setComponentOrientation(orient);
        fLoadLabel.setComponentOrientation(orient);
        fStartLabel.setComponentOrientation(orient);
        fCreditsLabel.setComponentOrientation(orient);
        fLayoutPanel.setComponentOrientation(orient);
        fCopyright.setComponentOrientation(orient);
		
        fLangLabel.setText(toHtml (defaultData.getMiscText ("LANGUAGES").toUpperCase()));
        fQuitLabel.setText(toHtml (defaultData.getMiscText ("QUIT_GAME").toUpperCase()));
        fLoadLabel.setText(toHtml (defaultData.getMiscText ("LOAD_GAME").toUpperCase()));
        fStartLabel.setText(toHtml (defaultData.getMiscText ("START_GAME").toUpperCase()));
        fCreditsLabel.setText(toHtml (defaultData.getMiscText ("CREDITS").toUpperCase()));
        
        fCopyright.setText(toHtml(defaultData.getMiscText ("COPYRIGHT")));
        
        String sTicker = defaultData.getMiscText ("TICKER_TEXT");
        Rectangle2D bounds = BUTTON_FONT.getStringBounds(sTicker, 0, sTicker.length(), new FontRenderContext(new AffineTransform(),true, true));
 
        int width  = (int) bounds.getWidth();

        fText1.setSize(width, 20);
        fText2.setSize(width, 20);
     
        fText1.setText(sTicker);
        fText2.setText(sTicker);
	    
	// The version label is kept left-to-right whatever the language orientation.
	fVersion.setComponentOrientation (ComponentOrientation.LEFT_TO_RIGHT);
	}

}
