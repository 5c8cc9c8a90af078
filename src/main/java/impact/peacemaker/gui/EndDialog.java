/*
 * Shows the end-of-game dialog for a game event, with a title, header, scrolling text and inset
 * image from the event, plus a button that plays the event's video in the image's place. An ending
 * counts as a win when the video file name contains "win" in any letter case. A win offers one
 * button to the end report, while a loss offers quit and start-new-game. Button commands arrive at
 * actionPerformed, which hides the dialog through cancelButtonClicked before moving the game on.
 * The video starts after the fade-in, and the two inner player classes, one used on Mac and one
 * elsewhere, remove themselves when playback ends and bring back the image.
 */
package impact.peacemaker.gui;

import impact.peacemaker.engine.GameEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class EndDialog extends DialogPanel implements ActionComponent
{
    private static final long serialVersionUID = -8878532188567662167L;

    // play end event again
    protected ActionButton fVideoButton = null;

    /** Header field. */
    private ImagePanel.MyJTextPane fFromLabel = new ImagePanel.MyJTextPane();
    /** Inset image. */
    private ImagePanel fImage = null;

    // end event video file
    private String fVideoFile = null;
    // end event video player
    private VideoPlayerGeneric fVideoPanel = null;

    // sizes and locations
    /** dialgoe relative x position. */
    public static final int DIALOGUE_X = 101;
    /** dialogue relative Y position. */
    public static final int DIALOGUE_Y = 55;

    public static final int PLOT_DIALOGUE_TITLE1_X = 10;
    public static final int PLOT_DIALOGUE_TITLE1_Y = 10;

    public static final int PLOT_DIALOGUE_TITLE2_X = 10;
    public static final int PLOT_DIALOGUE_TITLE2_Y = 10;

    public static final int PLOT_DIALOGUE_TEXT_X = 35;
    public static final int PLOT_DIALOGUE_TEXT_Y = 140;

    public static final int PLOT_DIALOGUE_TEXT_WIDTH = 225;
    public static final int PLOT_DIALOGUE_TEXT_HEIGHT = 305;

    public static final int PLOT_DIALOGUE_INSET_X = 262;
    public static final int PLOT_DIALOGUE_INSET_Y = 165;

    // fonts
    protected static Font TITLE_FONT = null;
    /**
     * These fonts are static but reassigned by every constructor, as are TITLE_WIDTH and
     * HEADER_WIDTH, so all instances share the values set by the most recent construction.
     */
    protected static Font HEADER_FONT = null;
    protected static Font TEXT_FONT = null;
    protected static Font BUTTON_FONT = null;
    
    // label sizes and locations
    // title label
    private static final int TITLE_X = 7;
    private static final int TITLE_Y = 12;
    /**
     * Stays -1 until a constructor sets it to the width of the ending dialogue image.
     */
    private static int TITLE_WIDTH = -1;
    private static final int TITLE_HEIGHT = 50;

    // header label
    private static final int HEADER_X = 150;
    private static final int HEADER_Y = 80;
    /**
     * Set to the image width minus HEADER_X minus 100. For example, an 800-wide image gives 800 -
     * 150 - 100 = 550.
     */
    private static int HEADER_WIDTH = 0;
    private static final int HEADER_HEIGHT = 67;

    // text area
    private static final int TEXT_X = 70;
    private static final int TEXT_Y = 155;
    private static final int TEXT_WIDTH = 260;
    private static final int TEXT_HEIGHT = 315;

    // inset image
    private static final int IMG_X = 336;
    private static final int IMG_Y = 160;
    private static final int IMG_WIDTH = 400;
    private static final int IMG_HEIGHT = 297;
    
    // buttons
    private static final int NEXT_X = 480;
    private static final int NEXT_Y = 503;
    private static final int NEXT_WIDTH = 150;
    private static final int NEXT_HEIGHT = 23;
    
    private static final int QUIT_X = 630;
    private static final int QUIT_Y = 503;
    private static final int QUIT_WIDTH = 150;
    private static final int QUIT_HEIGHT = 23;

    // end event video
    private static final int VIDEO_X = IMG_X;
    private static final int VIDEO_Y = IMG_Y;
    private static final int VIDEO_WIDTH = IMG_WIDTH;
    private static final int VIDEO_HEIGHT = IMG_HEIGHT;

    // watch video button
    private static final int WATCH_X = 561;
    private static final int WATCH_Y = 308;
    private static final int WATCH_WIDTH = 72;
    private static final int WATCH_HEIGHT = 16;

    /** Next button. */
    private ActionButton fCancelButton = null;

    /** New game button. */
    private ActionButton fNewGameButton = null;
    
    /**
     * Decides both which buttons the constructor builds and where "Next" leads in actionPerformed.
     */
    private boolean fWin = false;
    
    /**
     * EndDialog for displaying event dialog text and optional video.
     * 
     * @param parent Parent component.
     * @param msgevent ending game event
     */
    public EndDialog(GameFrame parent, GameEvent msgevent)
    {
        super("ending", parent.getResources().endingDialogue, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, 
              TITLE_X, TITLE_Y, HEADER_X, HEADER_Y, "", "", parent);
        set800x600Offset(0, -30);
        set1024x768Offset(10, -50);
        
        ComponentOrientation orient =
                InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());

        InterfaceData texts = InterfaceData.getInstance();
        
        Font trebuc = ResourceDB.fTrebucFont;
        
        // set global fields
        fVideoFile = "/" + msgevent.getEvent().getVideo();
        // The check ignores letter case and looks anywhere in the path. A file such as
        // "/Ending_WIN.mov" counts as a win, as does any name with those three letters in a row.
        if(fVideoFile.toLowerCase().contains("win")){
            fWin = true;
        }

        // set global fonts
        TITLE_FONT = trebuc.deriveFont(Font.BOLD, 18f);
        BUTTON_FONT = trebuc.deriveFont(Font.BOLD, 17f);
        TEXT_FONT = new Font ("Arial", Font.PLAIN, 15);
        HEADER_FONT = new Font ("Arial", Font.BOLD, 17);

        // The title label spans the full width of the dialog image, so its centred alignment
        // centres the title over the image.
        TITLE_WIDTH = parent.getResources().endingDialogue.getWidth(null);
        HEADER_WIDTH = parent.getResources().endingDialogue.getWidth(null) - HEADER_X - 100;
        
        // initialize text elements
        fTitleLabel.setLocation(TITLE_X, TITLE_Y);
        fTitleLabel.setSize(TITLE_WIDTH, TITLE_HEIGHT);
        fTitleLabel.setHorizontalAlignment(JLabel.CENTER);
        fTitleLabel.setVerticalAlignment(JLabel.CENTER);
        fTitleLabel.setFont(TITLE_FONT);
        
        fTextScroll.setLocation(TEXT_X, TEXT_Y);
        fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
        fTextLabel.setFont(TEXT_FONT);
        
        // add text area
        add(fTextScroll);

        // set header
        add(fFromLabel);
        fFromLabel.setLocation(HEADER_X, HEADER_Y);
        fFromLabel.setSize(HEADER_WIDTH, HEADER_HEIGHT);
        fFromLabel.setFont(HEADER_FONT);
        fFromLabel.setComponentOrientation(orient);

        // initialize image element
        JPanel insetImagePanel = new JPanel(new BorderLayout());
        // The transparent wrapper with BorderLayout.CENTER lets the inset image fill the 400 by
        // 297 area at (336, 160), the same spot the video later takes.
        insetImagePanel.setOpaque(false);
        insetImagePanel.setLocation(IMG_X, IMG_Y);
        insetImagePanel.setSize(IMG_WIDTH, IMG_HEIGHT);
        String imagename = msgevent.getEvent().getImage();
        // The image is looked up by the name the event gives and is made visible at once.
        // openVideo hides it while a video plays.
        fImage = new ImagePanel("inset", parent.getResources().getPlotEventImage(imagename), 0, 0);
        fImage.setHidden(false);
        insetImagePanel.add(fImage, BorderLayout.CENTER);
        add(insetImagePanel);
        
        // initialize button elements

        // On a win only the button leading to the end report is shown, at the bottom right.
        
        if(fWin)
        {
        // It is built with the "Next" command, which actionPerformed sends to the end report
        // because fWin is set.
        fCancelButton = new ActionButton("Next", QUIT_X, QUIT_Y, QUIT_WIDTH, QUIT_HEIGHT, this , false);
        fActionButtonList.add(fCancelButton);
        LabeledActionButton labelButton = new LabeledActionButton(toHtml(texts.getMiscText("GOTO_ENDREPORT").toUpperCase()), fCancelButton);
        labelButton.setLabelFont(BUTTON_FONT);
        labelButton.setLabelColor(new Color(80, 80, 80));
        labelButton.setIcon(fGameFrame.getResources().buttonCheck);
        labelButton.setComponentOrientation(orient);
        labelButton.setHAlignment(SwingConstants.RIGHT);
        labelButton.setVAlignment(SwingConstants.CENTER);
        add(labelButton);
        }
        
        else
        {
        // On a loss, go by the commands rather than the field names. fCancelButton carries "Quit"
        // on the right and fNewGameButton carries "Next" on the left, which starts a new game.
        fCancelButton = new ActionButton("Quit", QUIT_X, QUIT_Y, QUIT_WIDTH, QUIT_HEIGHT, this , false);
        fActionButtonList.add(fCancelButton);
        LabeledActionButton labelButton = new LabeledActionButton(toHtml(texts.getMiscText("QUIT")).toUpperCase(), fCancelButton);
        labelButton.setLabelFont(BUTTON_FONT);
        labelButton.setLabelColor(new Color(80, 80, 80));
        labelButton.setIcon(fGameFrame.getResources().buttonX);
        labelButton.setComponentOrientation(orient);
        labelButton.setHAlignment(SwingConstants.RIGHT);
        labelButton.setVAlignment(SwingConstants.CENTER);
        add(labelButton);
        
        fNewGameButton = new ActionButton("Next", NEXT_X, NEXT_Y, NEXT_WIDTH, NEXT_HEIGHT, this , false);
        fActionButtonList.add(fNewGameButton);

        LabeledActionButton labelNewGameButton = new LabeledActionButton(toHtml(texts.getMiscText("START_NEW_GAME")).toUpperCase(), fNewGameButton);
        labelNewGameButton.setLabelFont(BUTTON_FONT);
        labelNewGameButton.setLabelColor(new Color(80, 80, 80));
        labelNewGameButton.setIcon(fGameFrame.getResources().buttonCheck);
        labelNewGameButton.setComponentOrientation(orient);
        labelNewGameButton.setHAlignment(SwingConstants.RIGHT);
        labelNewGameButton.setVAlignment(SwingConstants.CENTER);
        add(labelNewGameButton);
        }
        // video button        
        fVideoButton = new ActionButton("Video", WATCH_X, WATCH_Y, WATCH_WIDTH, WATCH_HEIGHT, this);
        // The video button sits over the image area at (561, 308) and is added directly rather
        // than through a label.
        add(fVideoButton);

        // The event's title goes into the header field and its header into the title label.
        // setFrom wraps the text in HTML.
        setFrom(msgevent.getEvent().getTitle());
        setTitle(msgevent.getEvent().getHeader());
        setText(msgevent.getEvent().getText());
        // Fading must be enabled for postFadeIn to run, and that is what starts the video
        // automatically.
        this.setFadable(true);
    }

    /**
     * Opens the configured video when "Watch Video" button is clicked.
     */
    public void openVideo()
    {
        // The image is hidden so the player can take its place, and the video button is
        // deactivated so a second player cannot start while one is shown. The player is placed at
        // the image's coordinates.
        fImage.setHidden(true);
        
        int w = 300;
        int h = 200;
        fVideoButton.setActive(false);

        if (null != fImage)
        {
            w = fImage.getWidth();
            h = fImage.getHeight();
        }

        if(GameFrame.isMac())
            fVideoPanel = new EndVideoQt(fVideoFile);
        else
            fVideoPanel = new EndVideoJmf(fVideoFile);
        
        // adjust new video panel to fit into location 
        this.add(fVideoPanel);
        fVideoPanel.setLocation(IMG_X, IMG_Y);
        
        // The waiting happens on a separate thread so the caller is not blocked. Play starts only
        // after about 600 ms, and only if the dialog is still visible and no cancel has cleared
        // fVideoPanel in the meantime.
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(300);
                    if (null != fVideoPanel)
                    {
                    }
                    
                    Thread.sleep(300);
                    if (isVisible() && null != fVideoPanel)
                    {
                        fVideoPanel.play();
                    }
                }
                catch (Exception e)
                {
                    // Any failure while waiting or starting is printed and the video simply does
                    // not play.
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Set from field label.
     * 
     * @param from From in the header.
     */
    public void setFrom(String from)
    {
        fFromLabel.setText(toHtml(from));
    }

    /**
     * EndVideoJmf internal class.
     */
    private class EndVideoJmf extends VideoPanelJmf
    {
        /**
         * EndVideoJmf internal class.
         * 
         * @param name Name of video.
         */
        public EndVideoJmf(String name)
        {
            // The player is sized to the inset image area, and init must receive the file name
            // before open is called.
            super(IMG_WIDTH, IMG_HEIGHT);
            init(name);
            open();
        }

        @Override
        public void postVideoAction()
        {
            super.postVideoAction();
            // As in EndVideoQt, the finished player leaves the dialog on the event thread, so that
            // the video button can play it again.
            Runnable video = new Runnable()
            {
                @Override
                public void run()
                {
                    if (null != fVideoPanel)
                    {
                        fVideoButton.setActive(true);
                        EndDialog.this.remove(fVideoPanel);
                    }
                    fVideoPanel = null;
                    EndDialog.this.repaint();
                }
            };

            // On the event thread the removal runs immediately; from any other thread it is queued
            // with invokeLater.
            if(SwingUtilities.isEventDispatchThread())
                video.run();
            else
                SwingUtilities.invokeLater(video);

            // The image is shown again right away, even when the removal of the player is still
            // queued.
            fImage.setHidden(false);
        }
    }

private class EndVideoQt extends VideoPanelQt
{
    /**
     * EndVideoQt internal class.
     * 
     * @param name Name of video.
     */
    public EndVideoQt(String name)
    {
        // The Qt player receives the game frame, a title, the file name and the inset image size,
        // and is then initialised and opened in the same order as the JMF one.
        super(EndDialog.this.fGameFrame, "End Video", name, IMG_WIDTH, IMG_HEIGHT, 0, 0, false, true, Color.WHITE);
        init(name);
        open();
    }

    @Override
    public void postVideoAction()
    {
        super.postVideoAction();
        Runnable video = new Runnable()
        {
            @Override
            public void run()
            {
                if (null != fVideoPanel)
                {
                    // Unlike the JMF path, this cleanup stops, hides and closes the player before
                    // removing it from the dialog.
                    fVideoPanel.stop();
                    fVideoPanel.setVisible(false);
                    fVideoButton.setActive(true);
                    close();
                    EndDialog.this.remove(fVideoPanel);
                }
                fVideoPanel = null;
                EndVideoQt.this.repaint();
            }
        };
        
        if(SwingUtilities.isEventDispatchThread())
            video.run();
        else            
            SwingUtilities.invokeLater(video);

        // show the inset image again
        fImage.setHidden(false);
    }
}

    /**
     * Relays button actions to the game.
     */
    @Override
    public void actionPerformed(String cmd)
    {
        // "Next" and "Quit" hide the dialog first and then move the game on. "Video" only opens
        // the player, and any other command just hides the dialog.
        if ("Next".equals(cmd))
        {
            cancelButtonClicked();
            if(fWin)
            {
                fGameFrame.showDialog(fGameFrame.getEndReport());
            }
            else
            {
                fGameFrame.startNewGame();
            }
        }
        else if("Quit".equals(cmd))
        {
            cancelButtonClicked();
            fGameFrame.quitPressed();
        }
        else if ("Video".equals(cmd))
        {
            openVideo();
        }
        else
        {
            cancelButtonClicked();
        }
    }

    /**
     * Set the hidden flag. 
     *
     * @param hidden flag for dialog hidden or shown
     */
    @Override
    public void setHidden(boolean hidden)
    {
        super.setHidden(hidden);
        // Showing the dialog makes everything else inactive except this dialogue.
        // cancelButtonClicked undoes this with setAllActive.
        if (false == hidden)
        {
            fGameFrame.setAllInactiveExceptDialogue(this, false, false);
        }
    }

    /**
     * Called when the cancel button is clicked.
     */
    public void cancelButtonClicked()
    {
        // A playing video is stopped and removed before the dialog hides, so playback does not
        // outlive it. The video button is re-enabled for the next showing.
        GuiThreader t = new GuiThreader(this)
        {
            @Override
            public void guiAction()
            {
                if (null != fVideoPanel)
                {
                    fVideoButton.setActive(true);
                    fVideoPanel.stop();
                    remove(fVideoPanel);
                    fVideoPanel = null;
                }
                setHidden(true);
                fGameFrame.setAllActive();
                fGameFrame.repaint();
            }
        };
        t.start();
    }

    @Override
    public void actionEntered(ActionButton entered)
    {
        // do nothing
    }

    /**
     * Post Fading action.
     *
     */
    @Override
    public void postFadeIn()
    {
        // Once the fade-in completes, the video starts automatically through the same openVideo
        // used by the video button.
        GuiThreader t = new GuiThreader(this)
        {
            public void guiAction()
            {
                openVideo();
            }
        };
        t.start();
    }

    /**
     * On a loss this reports the start-new-game button's label at NEXT_X, not the quit button's.
     */
    public Point getCloseButtonLocation()
    {
        // A win has only the one button, fCancelButton. Each button sits at (0, 0) inside its
        // label, so the label gives its place in the dialog.
        return (fWin ? fCancelButton : fNewGameButton).getParent().getLocation();
    }
}
