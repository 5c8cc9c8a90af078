/*
 * Shows the difficulty selection screen as a sliding panel with three difficulty buttons plus
 * tutorial and back buttons. Each button is wrapped in a localized label with an icon and placed
 * by a vertical scale factor taken from the full-screen height over 768. A click reaches
 * actionPerformed(String), which records whether tutorial or back was chosen, stores a difficulty
 * on the game frame and starts the slide-out. Once the panel has slid away, postActionOut reads
 * those flags to start the tutorial, a new game or play. resizePanel rebuilds the layout,
 * resetStrings reapplies the language, and reset returns the panel to its start position with both
 * flags cleared.
 */
package impact.peacemaker.gui;

import impact.peacemaker.resources.data.XmlDifficultyScreen;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class DifficultyPanel extends SlidingPanel implements ActionListener, ActionComponent
{
    private static final long serialVersionUID = -2885220559419071203L;
    /**
     * Separate log for the gui elements.
     */
    private static final Logger LOGGER = Logger.getLogger("gui");
    /**
     * Assigned in the constructor before init is called, because init, and so resizePanel as well,
     * hands this font to every label and to the title.
     */
    private Font BUTTON_FONT = null;

    /** Start calm button. */
    private ActionButton diffCalmButton;
    /** Start tense button. */
    private ActionButton diffTenseButton;
    /** Start violent button. */
    private ActionButton diffViolentButton;
    /** Tutorial button. */
    private ActionButton diffTutorialButton;
    /** Go back to the previous screen button. */
    private ActionButton diffBackButton;

    /** elements for the first button */
    private LabeledActionButton fCalmLabel;
    /** elements for the second button */
    private LabeledActionButton fTenseLabel;
    /** elements for the third button */
    private LabeledActionButton fViolentLabel;
    /** elements for the tutorial button */
    private LabeledActionButton fTutorialLabel;
    /** elements for the back button */
    private LabeledActionButton fBackLabel;
    /** label with 'difficulty' title at top */
    private JLabel fDiffLabel;

    /** flag for launching tutorial */
    private boolean fIsTutorial = false;

    /** flag for deciding to go back to the previous screen */
    private boolean fIsBack = false;

    /**
     * Creates the difficulty panel.
     * 
     * @param name Name for this panel.
     * @param img Background image.
     * @param x X location.
     * @param y Y location.
     * @param parent Parent.
     */
    public DifficultyPanel(String name, Image img, int x, int y, GameFrame parent)
    {
        super(parent, name, img, Integer.MAX_VALUE, y, Integer.MIN_VALUE, y, 0, 0,
              0, 0, "", "");
        SOUND_IN = "gui_ScreenSlide_ST.wav";
        SOUND_OUT = "gui_ScreenSlide_ST.wav";
        // Trebuchet-based font at 19 points, plain weight, shared by all button labels and the
        // difficulty title.
        BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 19f);
        // With no layout manager each child keeps the location and size it is given, which is why
        // init computes every coordinate by hand.
        setLayout(null);
        // init must run after the font and layout are set, since it reads BUTTON_FONT for every
        // label.
        init();
    }

    /**
     * Intializes the graphic elements on the screen.
     */
    private void init()
    {
        // Setup buttons.
        final int buttonX = (getWidth() / 2) - 75;
        // The screen is designed for a height of 768 pixels, and each vertical position and height
        // below is multiplied by this ratio. On a 1080-pixel screen the factor is 1.40625, so the
        // calm button's y of 345 becomes (int)485.16 = 485 and its height of 60 becomes 84.
        fScaleFactorY =
            GameFrame.getFullScreenDimension().getHeight() / 768.0;
        // Every button is 150 wide and centred, because buttonX is half the panel width minus 75.
        // Top to bottom in the 768-high design the order is tutorial (288), calm (345), tense
        // (412), violent (475) and back (555), which is not the order of creation.
        diffCalmButton =
            new ActionButton("PlayCalm", buttonX, (int)(fScaleFactorY * 345), 150,
                             (int)(fScaleFactorY * 60), this, false);
        diffTenseButton =
            new ActionButton("PlayTense", buttonX, (int)(fScaleFactorY * 412), 150,
                             (int)(fScaleFactorY * 60), this, false);
        diffViolentButton =
            new ActionButton("PlayViolent", buttonX, (int)(fScaleFactorY * 475), 150,
                             (int)(fScaleFactorY * 60), this, false);
        diffTutorialButton =
            new ActionButton("Tutorial", buttonX, (int)(fScaleFactorY * 288), 150,
                             (int)(fScaleFactorY * 60), this, false);
        diffBackButton =
            new ActionButton("Back", buttonX, (int)(fScaleFactorY * 555), 150,
                             (int)(fScaleFactorY * 60), this, false);

        // Add game frame buttons.
        add(diffCalmButton);
        add(diffTenseButton);
        add(diffViolentButton);

        // Only the three difficulty buttons are listed here. resizePanel clears this list before
        // calling init again, so the entries are not duplicated.
        fActionButtonList.add(diffCalmButton);
        fActionButtonList.add(diffTenseButton);
        fActionButtonList.add(diffViolentButton);

        // The orientation follows the user's configured language and is handed to every label and
        // to the title.
        ComponentOrientation orient =
            InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
        
        // This supplies the three difficulty names. The title, tutorial and back texts come from
        // getMiscText keys instead.
        XmlDifficultyScreen diff = InterfaceData.getInstance().getDiffScreen();

        // Setup labels.
        fCalmLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + diff.getCalm().toUpperCase()), diffCalmButton);
        
        // init always left-aligns. resetStrings is what switches labels to right alignment for
        // right-to-left languages. The leading &nbsp;&nbsp; entities are non-breaking spaces that
        // keep a gap before the text.
        fCalmLabel.setHAlignment(SwingConstants.LEFT);
        fCalmLabel.setVAlignment(SwingConstants.CENTER);
        fCalmLabel.setLabelFont(BUTTON_FONT);
        fCalmLabel.setLabelColor(Color.WHITE);
        fCalmLabel.setComponentOrientation(orient);
        fCalmLabel.setIcon(fGameFrame.getResources().fCalmIcon);
        add(fCalmLabel);
        
        fTenseLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + diff.getTense().toUpperCase()), diffTenseButton);
        fTenseLabel.setHAlignment(SwingConstants.LEFT);
        fTenseLabel.setVAlignment(SwingConstants.CENTER);
        fTenseLabel.setLabelFont(BUTTON_FONT);
        fTenseLabel.setLabelColor(Color.WHITE);
        fTenseLabel.setComponentOrientation(orient);
        fTenseLabel.setIcon(fGameFrame.getResources().fTenseIcon);
        add(fTenseLabel);

        fViolentLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + diff.getViolent().toUpperCase()), diffViolentButton);
        fViolentLabel.setHAlignment(SwingConstants.LEFT);
        fViolentLabel.setVAlignment(SwingConstants.CENTER);
        fViolentLabel.setLabelFont(BUTTON_FONT);
        fViolentLabel.setLabelColor(Color.WHITE);
        fViolentLabel.setComponentOrientation(orient);
        fViolentLabel.setIcon(fGameFrame.getResources().fViolentIcon);
        add(fViolentLabel);

        // Besides the grey colour, the labels are deactivated. actionPerformed(String) also
        // ignores the three difficulty commands while tutorial mode is on, leaving tutorial and
        // back as the choices that act.
        if (fGameFrame.isTutorialMode()) {   // this gray's out the other buttons when in tutorial mode
            fViolentLabel.setLabelColor(Color.LIGHT_GRAY);
            fTenseLabel.setLabelColor(Color.LIGHT_GRAY);
            fCalmLabel.setLabelColor(Color.LIGHT_GRAY);
            
            fViolentLabel.setActive(false);
            fTenseLabel.setActive(false);
            fCalmLabel.setActive(false);
        }
        // difficulty label at top
        fDiffLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("DIFFICULTY").toUpperCase()));
        fDiffLabel.setHorizontalAlignment(JLabel.CENTER);
        fDiffLabel.setVerticalAlignment(JLabel.CENTER);
        fDiffLabel.setFont(BUTTON_FONT);
        fDiffLabel.setForeground(Color.WHITE);
        fDiffLabel.setComponentOrientation(orient);
        add(fDiffLabel);

        fDiffLabel.setOpaque(false);
        
        // The title starts at x 0 and spans the full width of the panel image, so its centred
        // alignment centres the text over the image. Its y of 180 and height of 100 are scaled
        // like the buttons.
        fDiffLabel.setLocation(0, (int)(fScaleFactorY * 180));
        fDiffLabel.setSize(fPanelImage.getWidth(null),
                           (int)(fScaleFactorY * 100));

        //
        // Add the label for the Tutorial Button
        //
        fTutorialLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + InterfaceData.getInstance().getMiscText("TUTORIAL").toUpperCase()), diffTutorialButton);
        fTutorialLabel.setHAlignment(SwingConstants.LEFT);
        fTutorialLabel.setVAlignment(SwingConstants.CENTER);
        fTutorialLabel.setLabelFont(BUTTON_FONT);
        fTutorialLabel.setLabelColor(Color.WHITE);
        fTutorialLabel.setComponentOrientation(orient);
        fTutorialLabel.setIcon(fGameFrame.getResources().fQuestionMarkIcon);
        add(fTutorialLabel);
        
        //
        // Add the label for the Back Button
        //
        fBackLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + InterfaceData.getInstance().getMiscText("BACK").toUpperCase()), diffBackButton);
        fBackLabel.setHAlignment(SwingConstants.LEFT);
        fBackLabel.setVAlignment(SwingConstants.CENTER);
        fBackLabel.setLabelFont(BUTTON_FONT);
        fBackLabel.setLabelColor(Color.WHITE);
        fBackLabel.setComponentOrientation(orient);
        fBackLabel.setIcon(fGameFrame.getResources().fBackArrowIcon);
        add(fBackLabel);
    }

    /**
     * Handles resizing the difficulty panel.
     */
    public void resizePanel()
    {
        // Remove all components and then re-setup to account for size change.
        remove(diffCalmButton);
        remove(diffTenseButton);
        remove(diffViolentButton);

        // Together with the three button removals before it, this removes each component init
        // adds. init builds fresh instances and adds them, so any old ones left in place would
        // remain alongside the new.
        remove(fCalmLabel);
        remove(fTenseLabel);
        remove(fViolentLabel);
        remove(fDiffLabel);
        remove(fTutorialLabel);
        remove(fBackLabel);

        // Remove all action buttons.
        fActionButtonList.clear();

        // Scale main panel image to be full height.
        final int trkID = 0;
        // The width is kept and the height is stretched to the full screen height.
        Image scaledImage =
            fPanelImage.getScaledInstance(fPanelImage.getWidth(this), (int)GameFrame
                                          .getFullScreenDimension().getHeight(),
                                          Image.SCALE_FAST);

        // Add image to tracker and wait for it to load.
        final MediaTracker tracker = new MediaTracker(this);
        // getScaledInstance may deliver its pixels lazily. Waiting on the tracker lets the height
        // read below be the real one rather than unknown.
        tracker.addImage(scaledImage, trkID);
        try
        {
            tracker.waitForID(trkID);
        }
        catch (final InterruptedException e)
        {
            // On interruption an error dialog is shown and the method carries on with the scaled
            // image, whose height may then not yet be known.
            JOptionPane.showMessageDialog(null, "Error: " + e.getMessage(), "Error!",
                                          JOptionPane.ERROR_MESSAGE);
        }

        fPanelImage = scaledImage;
        fPanelHeight = fPanelImage.getHeight(this);
        // This centres the panel's end position in the main window. For example, a 1280-wide
        // window and a 400-wide panel give 640 - 200 = 440.
        fEndx = GameFrame.getMainWindowSize().width / 2 - fPanelWidth / 2;

        // Recenter.
        recenter();

        // Set the size.
        this.setSize(fPanelWidth, fPanelHeight);

        // Re-setup.
        init();
    }

    /**
     * Event handler for button clicks.
     * 
     * @param e Event to handle.
     */
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // Logged at FINE level on the separate "gui" logger.
        LOGGER.fine("action e.getActionCommand(): " + e.getActionCommand());
        if ("Play Calm".equals(e.getActionCommand()))
        {
            setDifficulty("Calm");
            System.out.println("Setting difficulty to CALM");
        }
        else if ("Play Tense".equals(e.getActionCommand()))
        {
            setDifficulty("Tense");
            System.out.println("Setting difficulty to TENSE");
        }
        else if ("Play Violent".equals(e.getActionCommand()))
        {
            setDifficulty("Violent");
            System.out.println("Setting difficulty to VIOLENT");
        }
        else if ("Tutorial".equals(e.getActionCommand()))
        {
            // Unlike the string-based handler, this branch only sets the tutorial flag and does
            // not start the slide-out.
            fIsTutorial = true;
            System.out.println("Starting tutorial...");
        }
    }

    /**
     * Sets the difficulty.
     * 
     * @param difficulty Difficulty level.
     */
    public void setDifficulty(final String difficulty)
    {
        // Every choice, tutorial and back included, passes through here, so the frame holds a
        // difficulty before postActionOut acts on the flags. playAnimX(false) starts the
        // slide-out, and the screen change itself happens later in postActionOut.
        fGameFrame.setDifficultyType(difficulty);
        this.playAnimX(false);
    }

    /**
     * Called after the panel is completely off the screen.
     */
    @Override
    public void postActionOut()
    {
        // If the panel is already hidden, nothing is started.
        if (isHidden())
        {
            return;
        }
        // Call this when the panel is completely hidden.
        if (fIsTutorial)
        {
            // The tutorial flag is checked first. actionPerformed(String) clears both flags and
            // then sets at most one, so tutorial and back are never both set by it.
            fGameFrame.startTutorial();
        }
        else
        {
            //
            // If the back button was pressed, start a new game
            //
            if (fIsBack)
            {
                fGameFrame.startNewGame();
            }
            else
            {
                fGameFrame.startPlaying();
            }
        }
    }

    /**
     * Called after the panel has slid in.
     * 
     * @see impact.peacemaker.gui.SlidingPanel#postActionIn()
     */
    @Override
    public void postActionIn()
    {
        // Do nothing here.
    }

    /**
     * Actions to perform when an action button is clicked.
     */
    @Override
    public void actionPerformed(final String actionCommand)
    {
        // Both flags are cleared before anything else so an earlier choice never carries into this
        // one. A null command returns with both flags cleared and no slide-out.
        fIsTutorial = false;
        fIsBack = false;
        if (null == actionCommand)
        {
            return;
        }

        if ("PlayCalm".equals(actionCommand))
        {
            if(fGameFrame.isTutorialMode()){
                
            }else{
                setDifficulty("Calm");
            }
        }
        else if ("PlayTense".equals(actionCommand))
        {
            if(fGameFrame.isTutorialMode()){
                
            }else{
                setDifficulty("Tense");
            }
        }
        else if ("PlayViolent".equals(actionCommand))
        {
            if(fGameFrame.isTutorialMode()){
                
            }else{
                setDifficulty("Violent");
            }
        }
        else if ("Tutorial".equals(actionCommand))
        {
            // The tutorial is started with the calm difficulty stored on the frame.
            fIsTutorial = true;
            setDifficulty("Calm");
        }
        // go back when the back button is pressed
        else if ("Back".equals(actionCommand))
        {
            // Back also stores calm. When the slide-out ends, postActionOut sees fIsBack and calls
            // startNewGame.
            fIsBack = true;
            setDifficulty("Calm");
        }

    }

    @Override
    public void actionEntered(final ActionButton entered)
    {
        // Do nothing.
    }

    /**
     * Resets the location and flag for this panel.
     */
    public void reset()
    {
        // This moves the panel back to its start coordinates and clears both choice flags, so the
        // next slide-out decides afresh.
        this.setLocation(fStartx, fStarty);
        fIsTutorial = false;
        fIsBack = false;
    }
    
    @Override
    public void resetStrings()
    {
        // This updates the existing labels for a changed language without rebuilding them.
        // Orientation, alignment and text are reapplied in place.
        ComponentOrientation orient =
                InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
        XmlDifficultyScreen diff = InterfaceData.getInstance().getDiffScreen();

        fCalmLabel.setComponentOrientation(orient);
        fTenseLabel.setComponentOrientation(orient);
        fViolentLabel.setComponentOrientation(orient);
        fDiffLabel.setComponentOrientation(orient);
        fTutorialLabel.setComponentOrientation(orient);
        fBackLabel.setComponentOrientation(orient);

        // Right-to-left languages get right-aligned labels and every other orientation gets left
        // alignment. The title keeps its centred alignment in both cases.
        if (orient == ComponentOrientation.RIGHT_TO_LEFT)
        {
            fCalmLabel.setHAlignment(SwingConstants.RIGHT);
            fTenseLabel.setHAlignment(SwingConstants.RIGHT);
            fViolentLabel.setHAlignment(SwingConstants.RIGHT);
            fTutorialLabel.setHAlignment(SwingConstants.RIGHT);
            fBackLabel.setHAlignment(SwingConstants.RIGHT);
        }
        else
        {
            fCalmLabel.setHAlignment(SwingConstants.LEFT);
            fTenseLabel.setHAlignment(SwingConstants.LEFT);
            fViolentLabel.setHAlignment(SwingConstants.LEFT);
            fTutorialLabel.setHAlignment(SwingConstants.LEFT);
            fBackLabel.setHAlignment(SwingConstants.LEFT);
        }

        // Texts are built exactly as in init, so after a language switch they match what a fresh
        // init would produce.
        fCalmLabel.setText(toHtml("&nbsp;&nbsp;" + diff.getCalm().toUpperCase()));
        fTenseLabel.setText(toHtml("&nbsp;&nbsp;" + diff.getTense().toUpperCase()));
        fViolentLabel.setText(toHtml("&nbsp;&nbsp;" + diff.getViolent().toUpperCase()));
        fDiffLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("DIFFICULTY").toUpperCase()));
        fTutorialLabel.setText(toHtml("&nbsp;&nbsp;" + InterfaceData.getInstance().getMiscText("TUTORIAL").toUpperCase()));
        fBackLabel.setText(toHtml("&nbsp;&nbsp;" + InterfaceData.getInstance().getMiscText("BACK").toUpperCase()));

    }
}
