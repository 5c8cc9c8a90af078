/*
 * Shows one plot event as a dialog with a header, a centred title, scrolling body text, an inset
 * image and a Close label, and can swap the image for a video. The constructor lays out every
 * component from fixed coordinates and fills them from the event's event data. Un-hiding the
 * dialog fires the event at the game frame, refreshes score and bars, and freezes other panels and
 * map targets. The Video action or postFadeIn calls openVideo, which hides the image and plays one
 * of two player subclasses chosen by platform, and Close tears any video down before hiding the
 * dialog and reactivating the frame.
 */
package impact.peacemaker.gui;

import impact.peacemaker.engine.GameEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Dialog that shows a comic book like panel with plot related events.
 */
public class PlotDialog extends DialogPanel implements ActionComponent
{
  private static final long serialVersionUID = -8878532188567662167L;

  private ActionButton fCancelButton = null;
  /**
   * Disabled while a video panel is open and re-enabled when the video is torn down, so a second
   * click cannot open a second panel.
   */
  protected ActionButton fVideoButton = null;

  private ImagePanel.MyJTextPane fFromLabel = new ImagePanel.MyJTextPane();

  private ImagePanel fImage = null;

  /**
   * Built in the constructor by prefixing "/" to the event's video name, e.g. "intro.avi" becomes
   * "/intro.avi".
   */
  private String fVideoFile = null;
  /**
   * Null whenever no video is open; openVideo sets it, and both close paths clear it. The playback
   * thread in openVideo reads it, so clearing it stops a pending play.
   */
  private VideoPlayerGeneric fVideoPanel = null;

  private GameEvent fGameEvent = null;

  public final static int DIALOGUE_X = 101;
  public final static int DIALOGUE_Y = 55;
  public final static int PLOT_DIALOGUE_TITLE1_X = 10;
  public final static int PLOT_DIALOGUE_TITLE1_Y = 10;
  public final static int PLOT_DIALOGUE_TITLE2_X = 10;
  public final static int PLOT_DIALOGUE_TITLE2_Y = 10;
  public final static int PLOT_DIALOGUE_TEXT_X = 35;
  public final static int PLOT_DIALOGUE_TEXT_Y = 140;
  public final static int PLOT_DIALOGUE_TEXT_WIDTH = 225;
  public final static int PLOT_DIALOGUE_TEXT_HEIGHT  = 305;

  public final static int PLOT_DIALOGUE_INSET_X = 262;
  public final static int PLOT_DIALOGUE_INSET_Y = 165;


  /**
   * Static, yet reassigned by every constructor, so all instances share the fonts from the most
   * recent construction.
   */
  protected static Font TITLE_FONT = null;
  protected static Font HEADER_FONT = null;
  protected static Font TEXT_FONT = null;
  protected static Font BUTTON_FONT = null;

  private final static int TITLE_X            = 7;
  private final static int TITLE_Y            = 12;
  /**
   * Left non-final because the constructor recomputes it from the width of the dialog background
   * image.
   */
  private static int TITLE_WIDTH          = -1;
  private final static int TITLE_HEIGHT       = 50;

  private final static int HEADER_X            = 150;
  private final static int HEADER_Y            = 80;
  private static int HEADER_WIDTH          = 0;
  private final static int HEADER_HEIGHT       = 67;

  private final static int TEXT_X             = 70;
  private final static int TEXT_Y             = 160;
  private final static int TEXT_WIDTH         = 250;
  private final static int TEXT_HEIGHT        = 310;

  private final static int IMG_X             = 336;
  private final static int IMG_Y             = 160;
  private final static int IMG_WIDTH         = 400;
  private final static int IMG_HEIGHT        = 297;

  private final static int START_X            = 580;
  private final static int START_Y            = 501;
  private final static int START_WIDTH        = 146;
  private final static int START_HEIGHT       = 23;

  private final static int VIDEO_X            = 336;
  private final static int VIDEO_Y            = 160;
  private final static int VIDEO_WIDTH        = 400;
  private final static int VIDEO_HEIGHT       = 297;

  private final static int WATCH_X            = 561;
  private final static int WATCH_Y            = 308;
  private final static int WATCH_WIDTH        = 72;
  private final static int WATCH_HEIGHT       = 16;
  private LabeledActionButton fCloseLabel;
  
  /**
   * Creates the dialog for the given plot event.
   *
   * @param theGameFrame the game frame owning this dialog
   * @param aGameEvent the plot event to show
   */
  public PlotDialog(GameFrame theGameFrame, GameEvent aGameEvent)
  {
    super("plot", theGameFrame.getResources().plotDialogue, Integer.MIN_VALUE,
        Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
        TITLE_X, TITLE_Y, HEADER_X, HEADER_Y, "","",theGameFrame);    
    set800x600Offset(0,-30);
    set1024x768Offset(10, -50);
    
    fGameEvent = aGameEvent;
    
    InterfaceData.getInstance();
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(
        UserConfigSettings.getInstance().getLang());
    Font trebFont = ResourceDB.fTrebucFont;
    // The video and image names come from the same event object that later fills the header, title
    // and text.
    this.fVideoFile = "/"+aGameEvent.getEvent().getVideo();
    TITLE_FONT      = trebFont.deriveFont(Font.BOLD,18);
    BUTTON_FONT     = trebFont.deriveFont(Font.BOLD,17);
    TEXT_FONT       = new Font("Arial", Font.PLAIN,15);
    HEADER_FONT      = new Font("Arial", Font.BOLD,17);

    TITLE_WIDTH = theGameFrame.getResources().plotDialogue.getWidth(null);
    // Header width leaves the header's left offset plus an 85 pixel margin, e.g. an 800 wide
    // background gives 800-150-85 = 565.
    HEADER_WIDTH = theGameFrame.getResources().plotDialogue.getWidth(null)
      -HEADER_X-85;

    //----------
    fTitleLabel.setLocation(TITLE_X,TITLE_Y);
    fTitleLabel.setSize(TITLE_WIDTH,TITLE_HEIGHT);
    fTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fTitleLabel.setVerticalAlignment(SwingConstants.CENTER);
    fTitleLabel.setFont(TITLE_FONT);
    fTitleLabel.setComponentOrientation(orientation);

    //----------
    fTextScroll.setLocation(TEXT_X,TEXT_Y);
    fTextScroll.setSize(TEXT_WIDTH,TEXT_HEIGHT);
    fTextLabel.setFont(TEXT_FONT);
    fTextLabel.setComponentOrientation(orientation);

    //----------
    add(fTextScroll);
    add(fFromLabel);
    fFromLabel.setLocation(HEADER_X,HEADER_Y);
    fFromLabel.setSize(HEADER_WIDTH,HEADER_HEIGHT);
    fFromLabel.setFont(HEADER_FONT);    
    fFromLabel.setComponentOrientation(orientation);
    //----------
    JPanel thePanel = new JPanel(new BorderLayout());
    thePanel.setOpaque(false);
    thePanel.setLocation(IMG_X,IMG_Y);
    thePanel.setSize(IMG_WIDTH,IMG_HEIGHT);
    fImage = new ImagePanel("inset",
                            theGameFrame.getResources().
                            getPlotEventImage(fGameEvent.getEvent().getImage()),0,0);
    fImage.setHidden(false);
    thePanel.add(fImage,BorderLayout.CENTER);    
    add(thePanel);
    
    //----------
    fCancelButton = new ActionButton("Close", START_X,START_Y,
        START_WIDTH,START_HEIGHT,this,false);
    // The Close ActionButton itself is only listed in the inherited button list; the
    // LabeledActionButton wrapping it is what gets added as a visible component.
    fActionButtonList.add(fCancelButton);
    fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("CLOSE").toUpperCase()),fCancelButton);
    fCloseLabel.setLabelFont(BUTTON_FONT);
    fCloseLabel.setHAlignment(SwingConstants.RIGHT);
    fCloseLabel.setVAlignment(SwingConstants.CENTER);
    fCloseLabel.setLabelColor(new Color(80,80,80));
    fCloseLabel.setComponentOrientation(orientation);
    fCloseLabel.setIcon(fGameFrame.getResources().buttonX);
    add(fCloseLabel);

    //----------
    fVideoButton = new ActionButton("Video", WATCH_X,WATCH_Y,
        WATCH_WIDTH,WATCH_HEIGHT,this,false);
    add(fVideoButton);

    //----------
    this.setFrom(aGameEvent.getEvent().getTitle());
    this.setTitle(aGameEvent.getEvent().getHeader());
    this.setText(aGameEvent.getEvent().getText());
    setFadable(true);
  }

  public void openVideo()
  {
    fImage.setHidden(true);
    //----------
    int w = VIDEO_WIDTH-100;
    int h = 200;
    // Deactivated before the player is created so that repeated Video actions cannot stack
    // players.
    fVideoButton.setActive(false);

    if(fImage != null) {
    	w = fImage.getWidth();
    	h = fImage.getHeight();
    }
    
    // Picks the player subclass by platform: PlotVideoQt on Mac, PlotVideoJmf everywhere else.
    if(GameFrame.isMac())
    	fVideoPanel = new PlotVideoQt(fVideoFile);
    else
    	fVideoPanel = new PlotVideoJmf(fVideoFile);
    
    fVideoPanel.setLocation(2*13,2*66);
    
    //put in the panel
    this.add(fVideoPanel);
    
    fVideoPanel.setLocation(VIDEO_X,VIDEO_Y);
    // Playback starts off the calling thread after two 300 ms sleeps, and only if the dialog is
    // still visible and Close has not cleared fVideoPanel in the meantime.
    new Thread()
    {
      @Override
	  public void run()
      {
        try {
          Thread.sleep(300);
          if (fVideoPanel != null) {
          }
          Thread.sleep(300);
          if (isVisible() && fVideoPanel != null){
            fVideoPanel.play();
          }
        }
        catch (Exception e) {
          // An interrupted sleep or a failing play() is only printed; the image stays hidden and
          // the button inactive until Close.
          e.printStackTrace();
        }
      }
    }.start();
  }

  public void setFrom(String theString)
  {
    // Wrapped with toHtml before display.
    fFromLabel.setText(toHtml(theString));
  }

  /**
   * Any action other than "Video", including unknown names, closes the dialog.
   */
  public void actionPerformed(String theAction)
  {
    if ("Close".equals(theAction) == true) {
      this.cancelButtonClicked();
    }
    else if ("Video".equals(theAction) == true) {
      this.openVideo();
    }
    else
        this.cancelButtonClicked();
  }

  /**
   * The superclass hides or shows first; showing then fires the plot event, updates score and
   * bars, makes every other panel inactive and holds map targets, while hiding only releases the
   * targets.
   */
  public void setHidden(boolean aVal)
  {
      super.setHidden(aVal);
      if (!aVal){
	      fGameFrame.fireEvent(fGameEvent);
	      fGameFrame.setScore();
	      fGameFrame.setBars();
          this.fGameFrame.setAllInactiveExceptDialogue(this, false, false);
          this.fGameFrame.getMapPanel().holdTargets();
      } else {
    	  this.fGameFrame.getMapPanel().unholdTargets();      	
      }
  }

  /**
   * The video teardown runs in the order stop, remove, null, so the playback thread's null check
   * sees the cleared field; the frame is reactivated only after the dialog is hidden.
   */
  public void cancelButtonClicked()
  {
    new GuiThreader(this) {
      @Override
	public void guiAction()
      {
        if(fVideoPanel != null) {
          fVideoButton.setActive(true);
          fVideoPanel.stop();
          remove(fVideoPanel);
          fVideoPanel = null;
        }
	  	setHidden(true);
        fGameFrame.setAllActive();
        fGameFrame.repaint();
      }
    }.start();
    fGameFrame.getEvent();
  }
  public void actionEntered(ActionButton theComponent)
  {
  }
  
  /**
   * Reapplies the current language's orientation to the four text components and relabels Close,
   * but does not reload the event's header, title or text.
   */
  public void resetStrings()
  {
	  InterfaceData texts = InterfaceData.getInstance();
	  ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
	  fTitleLabel.setComponentOrientation(orientation);
	  fTextLabel.setComponentOrientation(orientation);
	  fFromLabel.setComponentOrientation(orientation);
	  fCloseLabel.setComponentOrientation(orientation);	  
	  fCloseLabel.setText(toHtml(texts.getMiscText("CLOSE").toUpperCase()));
  }  
  /**
	 * Starts the video once the fade-in has finished.
	 */
	public void postFadeIn() {
		// Starts the video automatically once the fade-in completes, through GuiThreader like the
		// close path.
		new GuiThreader(this) {
			public void guiAction()	{
				openVideo();
			}
		}.start();
	}
	
	/**
	 * Returns the Close label's position within this dialog.
	 */
	public Point getCloseButtonLocation() {
		return this.fCloseLabel.getLocation();
	}

/**
 * Mac player; on finish it stops, hides, closes and removes itself and re-enables the Video
 * button.
 */
private class PlotVideoQt extends VideoPanelQt {
	public PlotVideoQt(String videoFile) {
		// Plays at the fixed 400x297 video size.
		super(PlotDialog.this.fGameFrame, "Intro Video", videoFile, VIDEO_WIDTH, VIDEO_HEIGHT, 0, 0, false, true, Color.WHITE);
	  	init(videoFile);
	  	open();
	}
	public void postVideoAction() {
		super.postVideoAction();
		Runnable makePostAction = new Runnable(){
	        public void run() {
	      	  if (fVideoPanel != null) {
					fVideoPanel.stop();
					fVideoPanel.setVisible(false);
					fVideoButton.setActive(true);
					close();
					PlotDialog.this.remove(fVideoPanel);
			  }
			  fVideoPanel = null;
			  PlotVideoQt.this.repaint();
	        }
		};
		// The teardown runs on the Swing event thread, directly if already there, otherwise queued
		// with invokeLater.
		if (!SwingUtilities.isEventDispatchThread()) {
	            SwingUtilities.invokeLater(makePostAction);
	    } else {
	            makePostAction.run();
	    }
		// The inset image is shown again immediately, which can precede the queued teardown when
		// called off the event thread.
		fImage.setHidden(false);
	}
}

/**
 * Non-Mac player; on finish it only shows the image again, leaving the panel in place and the
 * Video button inactive until Close removes it.
 */
private class PlotVideoJmf extends VideoPanelJmf {
	public PlotVideoJmf(String videoFile) {
		super(VIDEO_WIDTH, VIDEO_HEIGHT);
	  	init(videoFile);
	  	open();
	}
	public void postVideoAction() {
		super.postVideoAction();
		fImage.setHidden(false);
	}
}

}
