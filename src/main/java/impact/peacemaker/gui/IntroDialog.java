/*
 * Opening dialog with a title, a "from" line, body text and an intro image, which plays an intro
 * video over that image. The constructor lays everything out at fixed coordinates and derives the
 * title and header widths from the background image's width. postFadeIn calls openVideo, which
 * builds a new player (QuickTime on Mac, JMF elsewhere) over the image area and starts it from a
 * background thread. Close and Timeline both run cancelButtonClicked (detach the player, hide,
 * reactivate the frame) and then fGameFrame.fireIncitingIncedent; Timeline also shows the timeline
 * dialog. fVideoPanel is the shared state, and null means no player is attached.
 */
package impact.peacemaker.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IntroDialog extends DialogPanel implements ActionComponent
{
  private ActionButton fCancelButton = null;
  private ActionButton fTutorialButton = null;
  
  protected ActionButton fVideoButton = null;

  private ImagePanel.MyJTextPane fFromLabel = new ImagePanel.MyJTextPane();
  private ImagePanel fImage = null;

  private String fVideoFile = null;
  private VideoPlayerGeneric fVideoPanel = null;
  private LabeledActionButton fCloseLabel;
  private LabeledActionButton fTutLabel;

  /**
   * These are static but reassigned in each constructor call, so all dialogs share the fonts from
   * the latest construction.
   */
  protected static Font TITLE_FONT		= null;
  protected static Font HEADER_FONT		= null;
  protected static Font TEXT_FONT		= null;
  protected static Font BUTTON_FONT	= null;

  private static final int TITLE_X		= 7;
  private static final int TITLE_Y		= 12;
  /**
   * Holds -1 until the constructor overwrites it with the background image's width.
   */
  private static int TITLE_WIDTH		= -1;
  private static final int TITLE_HEIGHT	= 50;

  private static final int HEADER_X		= 150;
  private static final int HEADER_Y		= 80;
  /**
   * Computed in the constructor as background width − HEADER_X − 100; for example, an 800-pixel
   * background gives 800 − 150 − 100 = 550.
   */
  private static int HEADER_WIDTH		=  0;
  private static final int HEADER_HEIGHT = 67;

  private static final int TEXT_X		= 70;
  private static final int TEXT_Y		= 160; 
  private static final int TEXT_WIDTH	= 250;
  private static final int TEXT_HEIGHT  = 310;

  private static final int IMG_X		= 336;
  private static final int IMG_Y		= 160;
  private static final int IMG_WIDTH	= 400;
  private static final int IMG_HEIGHT	= 297;

  private static final int TUT_X		= 370;
  private static final int TUT_Y		= 501;
  private static final int TUT_WIDTH	= 175;
  private static final int TUT_HEIGHT	= 23;
 
  private static final int START_X		= 580;
  private static final int START_Y		= 501;
  private static final int START_WIDTH	= 146;
  private static final int START_HEIGHT	= 23;
  
  /**
   * These match IMG_X/IMG_Y/IMG_WIDTH/IMG_HEIGHT, so the player covers the intro image exactly.
   */
  private static final int VIDEO_X		= 336;
  private static final int VIDEO_Y		= 160;
  private static final int VIDEO_WIDTH	= 400;
  private static final int VIDEO_HEIGHT	= 297;

  private static final int WATCH_X		= 561;
  private static final int WATCH_Y		= 308;
  private static final int WATCH_WIDTH	= 72;
  private static final int WATCH_HEIGHT	= 16;

  public IntroDialog(GameFrame gameFrame, String title, Image background, int panelWidth, int panelHeight, String videoName)
  {
  	// Header and footer are passed empty; the text beneath the title is set later through setFrom.
  	super(title, background, panelWidth, panelHeight, panelWidth, panelHeight,panelWidth,165,panelWidth,165,"", "", gameFrame);    
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
    set800x600Offset(0, -30);
    set1024x768Offset(10, -50);
    setLocation(fPanelx, fPanely);
    
    Font trebFont = ResourceDB.fTrebucFont;

    fVideoFile = videoName;
  	
  	TITLE_FONT = trebFont.deriveFont(Font.BOLD,18.0f);
  	BUTTON_FONT = trebFont.deriveFont(Font.BOLD,17.0f);
  	TEXT_FONT = new Font("Arial", Font.PLAIN, 15);
  	HEADER_FONT = new Font("Arial", Font.BOLD, 17);

  	// Image.getWidth(null) returns -1 while the width is not yet known, so the background must be
  	// fully loaded before this dialog is built, or both derived widths go negative.
  	TITLE_WIDTH = background.getWidth(null);
  	HEADER_WIDTH = background.getWidth(null) - HEADER_X - 100;
  	  	
  	fTitleLabel.setLocation(TITLE_X, TITLE_Y); 
    fTitleLabel.setSize(TITLE_WIDTH,TITLE_HEIGHT); 
    fTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fTitleLabel.setVerticalAlignment(SwingConstants.CENTER);
    fTitleLabel.setFont(TITLE_FONT);
    fTitleLabel.setComponentOrientation(orientation);
    
  	fTextScroll.setLocation(TEXT_X, TEXT_Y);
    fTextScroll.setSize(TEXT_WIDTH,TEXT_HEIGHT);
    fTextLabel.setFont(TEXT_FONT);
    fTextLabel.setComponentOrientation(orientation);
    add(fTextScroll);
    
    add(fFromLabel); 
    fFromLabel.setLocation(HEADER_X,HEADER_Y);  
    fFromLabel.setSize(HEADER_WIDTH,HEADER_HEIGHT);
    fFromLabel.setFont(HEADER_FONT);
    fFromLabel.setComponentOrientation(orientation);
 
    // The image is created at 0,0 because the BorderLayout CENTER slot of drawPanel stretches it
    // to fill the 400×297 area at IMG_X, IMG_Y.
    fImage = new ImagePanel("inset",gameFrame.getResources().introImage, 0,0); 
    JPanel drawPanel = new JPanel(new BorderLayout());
    drawPanel.setOpaque(false);
    drawPanel.setLocation(IMG_X, IMG_Y);
    drawPanel.setSize(IMG_WIDTH, IMG_HEIGHT);
    fImage.setHidden(false);
    drawPanel.add(fImage,BorderLayout.CENTER);
    add(drawPanel);
    
    // The Close button uses the START_ coordinates, to the right of the timeline button on the
    // same row (y = 501).
    fCancelButton = new ActionButton("Close",START_X, START_Y, START_WIDTH, START_HEIGHT, this,false);
    add (fCancelButton);

    fActionButtonList.add(fCancelButton);
    fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("CLOSE").toUpperCase()),fCancelButton);
    fCloseLabel.setLabelFont(BUTTON_FONT);
    fCloseLabel.setLabelColor(new Color(80,80,80));
    fCloseLabel.setIcon(fGameFrame.getResources().buttonX);
    fCloseLabel.setComponentOrientation(orientation);
    fCloseLabel.setHAlignment(SwingConstants.RIGHT);
    fCloseLabel.setVAlignment(SwingConstants.CENTER);
    add(fCloseLabel);
    
    fTutorialButton = new ActionButton("Tutorial",TUT_X, TUT_Y, TUT_WIDTH, TUT_HEIGHT, this,false);
    add (fTutorialButton);
    fActionButtonList.add(fTutorialButton);
    // The button's command is "Tutorial", but its label text comes from the "TIMELINE" string,
    // matching the dialog that actionPerformed opens.
    fTutLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("TIMELINE").toUpperCase()),fTutorialButton);
    fTutLabel.setLabelFont(BUTTON_FONT);
    fTutLabel.setHAlignment(SwingConstants.RIGHT);
    fTutLabel.setVAlignment(SwingConstants.CENTER);
    fTutLabel.setLabelColor(new Color(80,80,80));
    fTutLabel.setIcon(fGameFrame.getResources().buttonCheck);
    fTutLabel.setComponentOrientation(orientation);
    add(fTutLabel);

    // "Video" is not matched in this class's actionPerformed, so clicking this button forwards the
    // command to the game frame; within this class only postFadeIn reaches openVideo.
    fVideoButton = new ActionButton("Video", WATCH_X, WATCH_Y, WATCH_WIDTH, WATCH_HEIGHT, this,false);
    add(fVideoButton);

    setFadable(true); 
  }

  private class IntroVideoJmf extends VideoPanelJmf
  {
    /**
     * Unlike the incident panel's player, this one is opened right in the constructor, sized from
     * VIDEO_WIDTH and VIDEO_HEIGHT.
     */
    public IntroVideoJmf(String fileName)
    {
      super(VIDEO_WIDTH,VIDEO_HEIGHT);
      init(fileName);
      open();
    }
    
    /**
     * As on the Qt path, the finished player leaves the dialog and the video button is active
     * again. A click runs this twice, and cancelButtonClicked may have cleared fVideoPanel.
     */
    @Override
    public void postVideoAction()
    {
  	  super.postVideoAction();
  	  if (null != fVideoPanel)
  	  {
  	    fVideoPanel.stop();
  	    IntroDialog.this.remove(fVideoPanel);
  	  }
  	  fVideoButton.setActive(true);
  	  fVideoPanel = null;
  	  fImage.setHidden(false);
    }    
  }

  private class IntroVideoQt extends VideoPanelQt
  {
    public IntroVideoQt(String fileName)
    {
      super(fGameFrame, "Intro Video",fileName, VIDEO_WIDTH,VIDEO_HEIGHT,0,0,false,true,Color.WHITE);
      init(fileName);
      open();
    }
    
    @Override
    public void postVideoAction()
    {
  	  super.postVideoAction();
  	  // Calling run() directly executes the body synchronously on the thread that invoked
  	  // postVideoAction; no new thread is started.
  	  new Runnable() {
          public void run() {
        	if (null != fVideoPanel)
        	{   
        	    fVideoPanel.stop();
                fVideoPanel.setVisible(false);
                close();
                IntroDialog.this.remove(fVideoPanel);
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
   * A new player is built on every call, regardless of whether fVideoPanel was already set.
   */
  public void openVideo()
  {
    fImage.setHidden(true);
    int vidWidth  = 300;
    int vidHeight = 200;
    fVideoButton.setActive(false);
    if(fImage != null)
    {
      fImage.getWidth();
      fImage.getHeight();
    }
    // The player's size comes from the VIDEO_ constants inside the inner classes, not from the
    // local vidWidth/vidHeight.
    if(GameFrame.isMac())
    { 
      fVideoPanel = new IntroVideoQt(fVideoFile);                
    }
    else 
    {
      fVideoPanel = new IntroVideoJmf(fVideoFile);
    }
    add(fVideoPanel);
    fVideoPanel.setLocation(IMG_X,IMG_Y);

    // Two 300 ms sleeps delay playback by about 600 ms; play runs only if the dialog is still
    // visible and cancelButtonClicked has not cleared the player in the meantime.
    new Thread()
    {
      public void run()
      {
        try
        {
          Thread.sleep(300);
          if(fVideoPanel!=null)
          {
          }
         	sleep(300);
          if(IntroDialog.this.isVisible() && fVideoPanel!=null)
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



  public void setLocation(int x, int y)
  {
    super.setLocation(x,y);
  }

  /**
   * Fills the line beneath the title, which is sized by HEADER_WIDTH and wrapped through toHtml.
   */
  public void setFrom(String from)
  {
    fFromLabel.setText(toHtml(from));
  }

  /**
   * Both Close and Tutorial hide the dialog and fire the inciting incident; Tutorial additionally
   * opens the timeline dialog. Other commands go to the game frame.
   */
  public void actionPerformed(String command)
  {
    if("Close".equals(command))
    {
      this.cancelButtonClicked();
      fGameFrame.fireIncitingIncedent();
      return;
    }
    else if("Tutorial".equals(command))
    {
      this.cancelButtonClicked();      
      fGameFrame.fireIncitingIncedent();
      
      fGameFrame.showDialog(fGameFrame.getTimeline());
    }
    else
    {
      fGameFrame.actionPerformed(command);
    } 
  }
  
  public void actionEntered(ActionButton btn)
  {
  }
  
  public void setHidden(boolean hidden)
  {
    super.setHidden(hidden);
    if(false == hidden)
    {
      fGameFrame.setAllInactiveExceptDialogue(this,false,false);
    }
  }

  /**
   * Unlike in the incident panel, both the player teardown and the hide run together inside the
   * GuiThreader action.
   */
  public void cancelButtonClicked()
  {
    new GuiThreader(this)
    {
      public void guiAction()
      {
        if(fVideoPanel != null)
        {
          fVideoButton.setActive(true);
          fVideoPanel.stop();
          IntroDialog.this.remove(fVideoPanel);
          fVideoPanel = null;
        }
        setHidden(true);
        fGameFrame.setAllActive();
        fGameFrame.repaint();
      }
    }.start();
  }


  /**
   * Refreshes the two button captions and re-applies orientation after a language change; the
   * title, "from" and body text are not reset here.
   */
  public void resetStrings()
  {
    ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
    fCloseLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("CLOSE").toUpperCase()));
    fTutLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("TIMELINE").toUpperCase()));

    fCloseLabel.setComponentOrientation(orientation);
    fTutLabel.setComponentOrientation(orientation);
    fTitleLabel.setComponentOrientation(orientation);
    fFromLabel.setComponentOrientation(orientation);
    fTextLabel.setComponentOrientation(orientation);
  }
  

  /**
   * Starts the intro video through GuiThreader; this is the only caller of openVideo within this
   * class.
   */
  public void postFadeIn()
  {
    new GuiThreader(this)
    {
      public void guiAction()
      {
        openVideo();
      }
    }.start();
  }

  public Point getCloseButtonLocation(){return(fCloseLabel.getLocation());}

  
}
