package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.util.Random;

import javax.swing.ImageIcon;

/*
 * The credits screen for the Peacemaker GUI.
 */
public class CreditsScreen extends ImagePanel implements ActionComponent,
        ScrollingLabel.CycleListener {
    private static final long serialVersionUID = 2378874740200431147L;

    private final GameFrame fGameFrame;

    private Font BUTTON_FONT = null;

    private Font TEXT_FONT = null;

    // The scrolling label containing the credits text.
    private ScrollingLabel fLabel = null;

    private ScrollingLabel fPic1 = null;
    private ScrollingLabel fPic2 = null;
    private ScrollingLabel fPic3 = null;
    private ScrollingLabel fPic4 = null;

    private ScrollingLabel fCurrPic = null;

    private static final int BACK_X = 900;
    private static final int BACK_Y = 700;
    private static final int BACK_WIDTH = 100;
    private static final int BACK_HEIGHT = 50;

    private static final int BOTTOM_MASK_X = 230;
    private static final int BOTTOM_MASK_Y = 700;

    // The back button.
    private ActionButton fBack;

    // The label used to convey the back button to the user.
    private LabeledActionButton fBackLabel = null;

    // The mask to draw at the top and bottom side of the scroll photo.
    private JLabelMultiRes fMaskTop, fMaskBottom;

    /**
     * Builds the credits screen with the credits background image and
     * connects it to the image data source.
     * 
     * @param name The string passed on to the image panel.
     * @param gui The source frame object.
     */
    public CreditsScreen(String name, GameFrame gui) {
        super(name, gui.getResources().creditsBackground,
                Integer.MIN_VALUE, Integer.MIN_VALUE);

        fGameFrame = gui;

        BUTTON_FONT = fGameFrame.getResources().fTrebucFont.deriveFont(
                Font.BOLD, 18.0f);

        TEXT_FONT = fGameFrame.getResources().fTrebucFont.deriveFont(
                Font.BOLD, 14.0f);

        setLayout(null);

        ComponentOrientation orientation = InterfaceData.getInstance()
                .getLanguageOrientation(UserConfigSettings.getInstance()
                        .getLang());
        scaleToFill(true);

        setBackground(Color.WHITE);

        this.fFill = true;

        // init() reads fScaleFactorX/Y to place everything, so it runs after scaleToFill(true);
        // resizePanel keeps the same order.
        init();

        // Set a pretty view transition.
        setFadeTime(1500);

        // Enable fading
        setFadable(true);
    }

    /**
     * Initializes the contents of this panel.
     */
    private void init() {
        final InterfaceData data = InterfaceData.getInstance();

        this.fMaskTop = new JLabelMultiRes();

        Image topMask = fGameFrame.getResources().creditsOverlay;
        this.fMaskTop.setIcon(new ImageIcon(topMask));

        this.fMaskTop.set800x600Offset(50, 50);
        this.fMaskTop
                .setLocation((int) (BOTTOM_MASK_X * this.fScaleFactorX), -30);
        this.fMaskTop.setSize(topMask.getWidth(this), topMask.getHeight(this));
        add(this.fMaskTop);

        this.fMaskBottom = new JLabelMultiRes();

        Image bottomMask = fGameFrame.getResources().creditsBottomMask;
        this.fMaskBottom.setIcon(new ImageIcon(bottomMask));

        this.fMaskBottom.set800x600Offset(50, 0);
        // Bottom-aligns the mask against a 768-pixel-high layout. At scale 1.0 with a
        // 100-pixel-high mask, y = 768 - 100 = 668.
        this.fMaskBottom.setLocation((int) (BOTTOM_MASK_X * this.fScaleFactorX),
                (int) (768 * this.fScaleFactorY - bottomMask.getHeight(this)));
        this.fMaskBottom.setSize(bottomMask.getWidth(this), bottomMask.getHeight(this));
        add(this.fMaskBottom);

        // Initialize the scrolling label.
        fLabel = new ScrollingLabel(toHtml(data.getCredits()));
        fLabel.set800x600Offset(50, 100);
        // Starts at (700 + 70) = 770 scaled, just below the 768 reference height, so the credits
        // begin out of view and scroll up into it.
        fLabel.setInitLocation(
                (int) (250 * this.fScaleFactorX),
                (int) ((BOTTOM_MASK_Y + 70) * this.fScaleFactorY));
        fLabel.setSize((int) (300 * this.fScaleFactorX),
                (int) (2690 * this.fScaleFactorY));
        fLabel.setName("Credits");
        fLabel.setVerticalAlignment(ScrollingLabel.TOP);
        // A negative speed moves the text upward. The cast truncates, so a 1.5 scale factor gives
        // -60.
        fLabel.setYPixPerSecond((int) (-40 * fScaleFactorY));
        fLabel.setBackground(Color.WHITE);
        fLabel.setOpaque(true);
        add(fLabel);

        Image pic1 = fGameFrame.getResources().creditsPic1;
        Image pic2 = fGameFrame.getResources().creditsPic2;
        Image pic3 = fGameFrame.getResources().creditsPic3;
        Image pic4 = fGameFrame.getResources().creditsPic4;

        // Passing this as the listener makes cycleComplete() run when the picture's cycle ends.
        // The pictures are not added here; only choosePic adds the current one.
        fPic1 = new ScrollingLabel(pic1, this);
        fPic1.setShowTime(3000);
        fPic1.setHideTime(100);
        fPic1.set800x600Offset(100, 50);
        // Placeholder position only; choosePic moves whichever picture becomes current before
        // adding it.
        fPic1.setLocation(fLabel.getWidth() + fLabel.getLocation().x,
                (int) (140 * fScaleFactorY) - 50);
        fPic1.setSize(pic1.getWidth(this), pic1.getHeight(this));

        fPic2 = new ScrollingLabel(pic2, this);
        fPic2.setShowTime(3000);
        fPic2.setHideTime(100);
        fPic2.set800x600Offset(100, 50);
        fPic2.setLocation(fLabel.getWidth() + fLabel.getLocation().x,
                (int) (140 * fScaleFactorY) - 50);
        fPic2.setSize(pic2.getWidth(this), pic2.getHeight(this));

        fPic3 = new ScrollingLabel(pic3, this);
        fPic3.setShowTime(3000);
        fPic3.setHideTime(100);
        fPic3.set800x600Offset(100, 50);
        fPic3.setLocation(fLabel.getWidth() + fLabel.getLocation().x,
                (int) (140 * fScaleFactorY) - 50);
        fPic3.setSize(pic3.getWidth(this), pic3.getHeight(this));

        fPic4 = new ScrollingLabel(pic4, this);
        fPic4.setShowTime(3000);
        fPic4.setHideTime(100);
        fPic4.set800x600Offset(100, 50);
        fPic4.setLocation(fLabel.getWidth() + fLabel.getLocation().x,
                (int) (140 * fScaleFactorY) - 50);
        fPic4.setSize(pic4.getWidth(this), pic4.getHeight(this));

        // Initialize the back button.
        fBack = new ActionButton("back", (int) (BACK_X * fScaleFactorX),
                (int) (BACK_Y * fScaleFactorY), BACK_WIDTH, BACK_HEIGHT, this,
                true);

        // Initialize the back button label.
        fBackLabel = new LabeledActionButton(toHtml(
                data.getMiscText("CLOSE")).toUpperCase(), fBack);
        fBackLabel.setLabelFont(BUTTON_FONT);
        fBackLabel.setIcon(fGameFrame.getResources().buttonX);
        add(fBackLabel);

        ComponentOrientation orientation = InterfaceData
                .getLanguageOrientation(UserConfigSettings.getInstance()
                        .getLang());
        fBackLabel.setComponentOrientation(orientation);

        // The credits text stays left-to-right whatever the language orientation, unlike the back
        // button.
        fLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    }

    /**
     * Sizes all of the elements of this screen based on a percentage of the
     * frame's size.
     */
    public void resizePanel() {
        // init() creates fresh components, so the old ones are removed first or both sets would
        // stay on the panel.
        remove(fBackLabel);
        remove(fLabel);
        remove(fMaskTop);
        remove(fMaskBottom);
        // init() builds new pictures too, so the next choosePic starts from none of the old ones.
        if (fCurrPic != null)
            remove(fCurrPic);
        fCurrPic = null;

        // Emptied because init() builds a new back button, so the previous layout's buttons do not
        // stay in the list.
        fActionButtonList.clear();

        // Notify the panel that it needs to be scaled to fill the window.
        scaleToFill(true);

        init();
    }

    /**
     * Called when any of the buttons within this screen are triggered. Will do
     * whatever is relevant to that button.
     * 
     * @param command The action command string indicating who called this
     *            method.
     */
    public void actionPerformed(String command) {
        // Clicks are ignored for the whole fade so a transition cannot be interrupted.
        if (this.fIsFading)
            // Don't allow us to click anything while we're fading.
            return;

        // Discard bad data.
        if (null == command)
            return;

        // Matches the name given to the back button in init().
        if ("back".equals(command)) {
            boolean startHidden = fGameFrame.getStartScreen().isHidden();
            // Show the start menu if it is hidden.
            if (startHidden) {
                // Turn off fading so we have no conflicts.
                fGameFrame.getStartScreen().setFadable(false);
                // Fading was switched off just above, so the start screen appears at once instead
                // of fading against this screen.
                fGameFrame.getStartScreen().setHidden(false);
            }

            setHidden(true);

            if (startHidden)
                // Turn fading back on.
                fGameFrame.getStartScreen().setFadable(true);
        }
    }

    // Unused, but required by the interface.
    public void actionEntered(ActionButton button) {
        return;
    }

    /**
     * Overridden to update text in the different labels and within the window.
     */
    @Override
    public void resetStrings() {
        InterfaceData data = InterfaceData.getInstance();

        ComponentOrientation orientation = InterfaceData
                .getLanguageOrientation(UserConfigSettings.getInstance()
                        .getLang());

        fBackLabel.setComponentOrientation(orientation);
        fLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

        fBackLabel.setText(toHtml(data.getMiscText("CLOSE").toUpperCase()));
        fLabel.setText(toHtml(data.getCredits()));
    }

    @Override
    public void setHidden(boolean hide) {
        // Hiding stops both the scrolling text and the current picture so no animation runs while
        // hidden.
        if (hide) {
            // Stop the sliding label
            fLabel.stop();

            if (fCurrPic != null) {
                fCurrPic.stop();
                fCurrPic.cancel();
            }
        } else {
            // choosePic always leaves fCurrPic non-null, which cycleFade needs.
            choosePic();
            fCurrPic.cycleFade(1);
            // Each showing rolls the credits from the start, below the screen.
            fLabel.reset();
            fLabel.animate();
        }

        // The parent hide/show runs only after the animations are stopped or started.
        super.setHidden(hide);
    }

    /**
     * This method picks a picture from the list, then sets that picture to be
     * the current one.
     */
    private void choosePic() {
        // After the first pick, pictures advance in a fixed loop: 1, 2, 3, 4, then back to 1.
        if (fCurrPic != null) {
            remove(fCurrPic);
            fCurrPic.stop();
            fCurrPic.cancel();
            if (fCurrPic == fPic1)
                fCurrPic = fPic2;
            else if (fCurrPic == fPic2)
                fCurrPic = fPic3;
            else if (fCurrPic == fPic3)
                fCurrPic = fPic4;
            else if (fCurrPic == fPic4)
                fCurrPic = fPic1;
        } else {
            int which = (new Random()).nextInt();
            // The remainder is taken before abs, so the result is always 0..3. Example: -7 % 4 =
            // -3, giving 3. Taking abs first would fail for Integer.MIN_VALUE, whose abs stays
            // negative.
            which = Math.abs(which % 4);
            switch (which) {
            case 0:
                fCurrPic = fPic1;
                break;
            case 1:
                fCurrPic = fPic2;
                break;
            case 2:
                fCurrPic = fPic3;
                break;
            case 3:
                fCurrPic = fPic4;
                break;
            }
        }
        // Added invisible; the caller's cycleFade reveals it.
        fCurrPic.setVisible(false);
        // At scale 1.0 this is (550, 182).
        fCurrPic.setLocation((int) (550 * fScaleFactorX),
                (int) (200 * fScaleFactorY) - 18);
        add(fCurrPic);
    }

    /**
     * Called at the end of each picture's cycle, so the slideshow loops for as long as the screen
     * is shown.
     */
    public void cycleComplete() {
        // Move on to the next picture and fade it in.
        choosePic();
        fCurrPic.cycleFade(1);
    }
}
