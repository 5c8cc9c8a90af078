/*
 * Shows the inciting incident for one role. The constructor looks up that role's
 * XmlIncitingIncident, logs it, places a title, a header, scrolling body text, an inset image and
 * Close/Watch buttons at fixed pixel positions, and fills them from the data. Buttons report back
 * through actionPerformed: "Video" goes to openVideo, and "Close" or any other command goes to
 * cancelButtonClicked. openVideo hides the inset and, if no player exists, builds one over it
 * (QuickTime on Mac, JMF elsewhere), then starts playback from a background thread. fVideoPanel is
 * the state they share: null means no player is attached, and every path that touches it checks
 * for null first.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.Log;
import impact.peacemaker.resources.data.XmlIncitingIncident;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

import javax.swing.SwingConstants;

public class IncitingIndcedentPanel extends DialogPanel implements ActionComponent
{
  protected ActionButton fCloseButton = null;
  protected ActionButton fVideoButton = null;

  private String fVideoFile = null;
  private VideoPlayerGeneric fVideoPanel = null;
  private boolean fIsPlaying = false;

  private ImagePanel.MyJTextPane fHeaderLabel = new ImagePanel.MyJTextPane();
  private ImagePanel fImage = null;

  /**
   * These fonts are static but assigned on every constructor call, so all instances share the
   * fonts set by the most recent construction.
   */
  protected static Font TITLE_FONT	= null;
  protected static Font HEADER_FONT	= null;
  protected static Font TEXT_FONT	= null;
  protected static Font BUTTON_FONT = null;
  protected static Font WATCH_FONT	= null;
  
  private static final int TITLE_X		=   6;
  private static final int TITLE_Y		=   9;
  private static final int TITLE_WIDTH	= 799;
  private static final int TITLE_HEIGHT	=  21;

  private static final int HEADER_X		= 510;
  private static final int HEADER_Y		=  50;
  private static final int HEADER_WIDTH	= 280;
  private static final int HEADER_HEIGHT  = 75;

  private static final int TEXT_X		= 510;
  private static final int TEXT_Y		= 125;
  private static final int TEXT_WIDTH	= 280;
  private static final int TEXT_HEIGHT	= 165;

  private static final int VIDEO_X		=  55;
  private static final int VIDEO_Y		=  52;

  private static final int WATCH_X		= 560;
  private static final int WATCH_Y		= 308;
  private static final int WATCH_WIDTH	= 100;
  private static final int WATCH_HEIGHT	= 16;
  
  /**
   * PLAY_X 661 sits one pixel past the right edge of the watch area (560 + 100 = 660), on the same
   * row and height, so the small play button reads as part of the watch control.
   */
  private static final int PLAY_X		= 661;
  private static final int PLAY_Y		= 308;
  private static final int PLAY_WIDTH	= 25;
  private static final int PLAY_HEIGHT	= 16;

  private static final int CLOSE_X		= 620;
  private static final int CLOSE_Y		= 348;
  private static final int CLOSE_WIDTH	= 145;
  private static final int CLOSE_HEIGHT = 24;
  
  private LabeledActionButton fCloseLabel;
  private LabeledActionButton fWatchLabel;

  private String fRole;

  public IncitingIndcedentPanel(GameFrame gameFrame, String role, String title, Image background, int panelWidth, int panelHeight, 
                       int offsetWidth, int offsetHeight, int textWidth, int textHeight, String header, String footer)
  {
  	super(title, background, panelWidth, panelHeight,panelWidth,panelHeight,offsetWidth,offsetHeight,textWidth,textHeight,header, footer, gameFrame);

    set800x600Offset(0, -15);
    set1024x768Offset(0, -40);
    setLocation(fPanelx, fPanely);
    // With a null layout, each child keeps the bounds given by its own setLocation/setSize, so the
    // fixed coordinate constants above take effect.
    setLayout(null);

    fRole = role;
    // The same lookup is repeated in resetStrings using fRole, so the role must stay valid for the
    // panel's lifetime.
    XmlIncitingIncident data = InterfaceData.getInstance().getIncitingEvent(role);
    Log.CURRENT_LOG.writeInciting(data);

    Font trebFont = ResourceDB.fTrebucFont;
    // The orientation comes from the configured language and is applied to every text component,
    // so right-to-left languages lay out mirrored.
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());    
    
    TITLE_FONT = trebFont.deriveFont(Font.BOLD, 20f);
    BUTTON_FONT = trebFont.deriveFont(Font.BOLD, 17f);
    TEXT_FONT = new Font("Arial", Font.PLAIN, 14);
    HEADER_FONT = new Font("Arial", Font.BOLD, 19);
    WATCH_FONT = new Font("Arial", Font.PLAIN, 12);
    
    fTitleLabel.setLocation(TITLE_X, TITLE_Y); 
    fTitleLabel.setSize(TITLE_WIDTH,TITLE_HEIGHT);
    fTitleLabel.setFont(TITLE_FONT);
    fTitleLabel.setForeground(new Color(214,214,214));
    fTitleLabel.setComponentOrientation(orientation);
    
    fTextScroll.setLocation(TEXT_X, TEXT_Y);
    fTextScroll.setSize(TEXT_WIDTH,TEXT_HEIGHT);
    fTextLabel.setFont(TEXT_FONT);
    fTextLabel.setForeground(Color.WHITE);
    fTextLabel.setComponentOrientation(orientation);
    add(fTextScroll);
    
    fHeaderLabel.setLocation(HEADER_X, HEADER_Y); 
    fHeaderLabel.setSize(HEADER_WIDTH,HEADER_HEIGHT); 
    fHeaderLabel.setFont(HEADER_FONT);
    fHeaderLabel.setComponentOrientation(orientation);
    fHeaderLabel.setForeground(new Color(213,202,66));
    add(fHeaderLabel);
    
    // The inset's width and height later size the video player, so the video exactly covers this
    // image.
    fImage = new ImagePanel("inset",gameFrame.getResources().incitingVidBackground, VIDEO_X, VIDEO_Y);
    fImage.setHidden(false);
    add(fImage);
    
    // The command string "Close" must match the literal tested in actionPerformed, and `this`
    // receives the callback.
    fCloseButton = new ActionButton("Close", CLOSE_X, CLOSE_Y, CLOSE_WIDTH, CLOSE_HEIGHT, this,false);
    fActionButtonList.add(fCloseButton);
    fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getCloseString().toUpperCase()),fCloseButton);
    fCloseLabel.setLabelFont(BUTTON_FONT);
    fCloseLabel.setHAlignment(SwingConstants.RIGHT);
    fCloseLabel.setVAlignment(SwingConstants.CENTER);
    fCloseLabel.setLabelColor(new Color(214,214,214));
    fCloseLabel.setIcon(fGameFrame.getResources().buttonXWhite);
    fCloseLabel.setComponentOrientation(orientation);
    add(fCloseLabel);

    // fVideoButton reaches the screen only through fWatchLabel below, while playButton is added
    // directly; both send "Video".
    fVideoButton = new ActionButton("Video", WATCH_X, WATCH_Y, WATCH_WIDTH, WATCH_HEIGHT, this,false);
    fActionButtonList.add(fVideoButton);
    
    // The only references to this button are this local variable and fActionButtonList, so the
    // setActive(false/true) toggling in openVideo and postVideoAction affects fVideoButton only.
    ActionButton playButton = new ActionButton("Video", PLAY_X, PLAY_Y, PLAY_WIDTH, PLAY_HEIGHT, this,false);
    fActionButtonList.add(playButton);
    add(playButton);

    fWatchLabel = new LabeledActionButton(toHtml(data.getWatch()),fVideoButton);
    fWatchLabel.setLabelFont(WATCH_FONT);
    fWatchLabel.setLabelColor(Color.WHITE);
    fWatchLabel.setComponentOrientation(orientation);
    fWatchLabel.setHAlignment(SwingConstants.RIGHT);
    add(fWatchLabel);
    
    setFadable(true);

    fTitleLabel.setText(toHtml(data.getTitle()));
    fHeaderLabel.setText(toHtml(data.getHeader()));
    fTextLabel.setText(toHtml(data.getText()));
    // Resetting the caret and the scroll bar to 0 makes long text open at its top instead of
    // wherever setText left the caret.
    fTextLabel.setCaretPosition(0);
    fTextScroll.getVerticalScrollBar().setValue(0);
    // Only the file name is kept here; the player is built lazily the first time openVideo runs.
    fVideoFile = data.getVideoFile();
  }

  /**
   * A JMF-backed player sized to the inset; its postVideoAction reverses what openVideo did.
   */
  private class IncidentVideoJmf extends VideoPanelJmf
  {
    public IncidentVideoJmf(GameFrame gameFrame,String panelID, String fileName, int locWidth, int locHeight, int width, int height)
    {
      super(width,height);
      init(fileName);
    }
    
    /**
     * The finished player leaves the panel, and clearing fVideoPanel makes the next openVideo
     * build a new one. A click runs this twice, and cancelButtonClicked may have cleared it.
     */
    @Override
    public void postVideoAction()
    {
  	  super.postVideoAction();
      if (fVideoPanel != null)
      {
        fVideoPanel.stop();
        IncitingIndcedentPanel.this.remove(fVideoPanel);
      }
      fVideoButton.setActive(true);
      fVideoPanel = null;
      validate();
  	  fIsPlaying = false;
      fImage.setHidden(false);
    }    
  }

  private class IncidentVideoQt extends VideoPanelQt
  {
    public IncidentVideoQt(GameFrame gameFrame,String panelID, String fileName, int locWidth, int locHeight, int width, int height)
    {
      super(gameFrame, panelID,fileName, width, height,0,0,false,true,Color.BLACK);
      init(fileName);
    }
    
    @Override
    public void postVideoAction()
    {
  	  super.postVideoAction();
  	  // The anonymous Runnable is invoked with run(), not handed to a thread, so its body executes
  	  // synchronously on the thread that called postVideoAction.
  	  new Runnable() {
          public void run() {
        	if (null != fVideoPanel)
        	{   
        	    fVideoPanel.stop();
                fVideoPanel.setVisible(false);
                // close() belongs to this QuickTime player itself; it is called after the shared
                // reference has been stopped and hidden.
                close();
                IncitingIndcedentPanel.this.remove(fVideoPanel);
        	}
            fVideoButton.setActive(true);
            fImage.setHidden(false);
            fImage.setVisible(true);  		  
            fVideoPanel = null;
            repaint();            
          }
  	  }.run();
      fImage.setHidden(false);
    }    
  }

  /**
   * Showing the panel makes the rest of the game frame inactive except this dialog. Hiding it only
   * stops the player and leaves it attached, so fVideoPanel stays non-null and the next openVideo
   * reuses that player rather than building a new one.
   */
  public void setHidden(boolean hidden)
  {
    super.setHidden(hidden);
    if(false == hidden)
    {
      fGameFrame.setAllInactiveExceptDialogue(this,true,false);
    }
    else
    {
      if(fVideoPanel!=null)
      {
        fVideoPanel.stop();
      }
      fGameFrame.repaint(); 
    }  
  }
  
  /**
   * The player is detached on the calling thread before the GuiThreader work runs, so the
   * setHidden(true) inside it finds fVideoPanel null and skips the stop.
   */
  public void cancelButtonClicked()
  {
    if(fVideoPanel != null)
    {
      fVideoButton.setActive(true);
      fVideoPanel.stop();
      remove(fVideoPanel);
      fVideoPanel = null;
    }
    new GuiThreader(this)
    {
      public void guiAction()
      {
        setHidden(true);
        fGameFrame.setAllActive();
        fGameFrame.repaint();
      }
    }.start();
  }


  public void openVideo()
  {
    fImage.setHidden(true);
    // 300×200 is a fallback size; when fImage exists, the player takes the inset's exact
    // dimensions instead.
    int vidWidth  = 300;
    int vidHeight = 200;
    fVideoButton.setActive(false);
    if(fImage != null)
    {
      vidWidth  = fImage.getWidth();
      vidHeight = fImage.getHeight();
    }
    // A player left attached by setHidden(true) is reused here; only after postVideoAction or
    // cancelButtonClicked clears the field is a fresh one built.
    if(fVideoPanel == null)
    {
      if(GameFrame.isMac())
      { 
        fVideoPanel = new IncidentVideoQt(fGameFrame,"incident", fVideoFile,26, 132,vidWidth, vidHeight);                
      }
      else 
      {
        fVideoPanel = new IncidentVideoJmf(fGameFrame,"incident", fVideoFile,26, 132,vidWidth, vidHeight);
      }
    }
    add(fVideoPanel);
    fVideoPanel.setLocation(VIDEO_X,VIDEO_Y);

    // The thread waits 300 ms and then plays only if the panel is still visible and the player has
    // not been cleared meanwhile. For example, pressing Close within those 300 ms nulls
    // fVideoPanel, and nothing plays.
    new Thread()
    {
      public void run()
      {
        try
        {
          if(fVideoPanel!=null)
          {          
          }
         	sleep(300);
          if(IncitingIndcedentPanel.this.isVisible() && fVideoPanel!=null)
          {
            fVideoPanel.play();
          }
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }
      }.start();
  }
    
  /**
   * A null command is ignored, but any unrecognised non-null command closes the panel just as
   * "Close" does.
   */
  public void actionPerformed(String command)
  {
    if(null == command)
    {
      return;
    }
    if("Close".equals(command))
    {
      this.cancelButtonClicked();
    }
    else if("Video".equals(command))
    {
      this.openVideo();
    }
    else
    {
      this.cancelButtonClicked();
    } 
  }
  
  public void actionEntered(ActionButton btn)
  {
  }
  

  /**
   * Re-fetches the role's data after a language change and updates the watch and close labels plus
   * text orientation; the title, header and body text are not reset here.
   */
  public void resetStrings()
  {
    XmlIncitingIncident data = InterfaceData.getInstance().getIncitingEvent(fRole);
    InterfaceData id = InterfaceData.getInstance();
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
    fWatchLabel.setText(toHtml(data.getWatch()));
    fCloseLabel.setText(toHtml(id.getMiscText("CLOSE").toUpperCase()));
    
    fCloseLabel.setComponentOrientation(orientation);
    fTitleLabel.setComponentOrientation(orientation);
    fHeaderLabel.setComponentOrientation(orientation);
    fTextLabel.setComponentOrientation(orientation);
  }

  /**
   * These return the labels' positions, not the coordinates of the underlying ActionButtons.
   */
  public Point getWatchButtonLocation(){return(fWatchLabel.getLocation());}
  public Point getCloseButtonLocation(){return(fCloseLabel.getLocation());}

}
