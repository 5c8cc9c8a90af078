package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel to display a warning.  Pretty much all warnings done with this object.
 * 
 * 
 */
public class WarningDialog extends DialogPanel implements ActionComponent {
	private static final long serialVersionUID = 5826877413119480563L;

	// Fonts
	private static Font	TITLE_FONT;
	private static Font	TEXT_FONT;
	/**
	 * The three buttons sit side by side, 180 wide each, at x = 14, 194 and 374. Each starts where
	 * the previous one ends (14 + 180 = 194), and the last ends at 554.
	 */
	private static final int OPTION1_X = 14;
	private static final int OPTION1_Y = 242;
	private static final int OPTION1_WIDTH = 180;
	private static final int OPTION1_HEIGHT = 25;

	private static final int OPTION2_X = 194;
	private static final int OPTION2_Y = 242;
	private static final int OPTION2_WIDTH = 180;
	private static final int OPTION2_HEIGHT = 25;

	private static final int OPTION3_X = 374;
	private static final int OPTION3_Y = 242;
	private static final int OPTION3_WIDTH = 180;
	private static final int OPTION3_HEIGHT = 25;

	/**
	 * The title and the text both end at x = 555 (14 + 541 and 17 + 538).
	 */
	private static final int TITLE_X = 14;
	private static final int TITLE_Y = 10;
	private static final int TITLE_WIDTH = 541;
	private static final int TITLE_HEIGHT = 27;

	/**
	 * The text runs from y = 47 to 236, just above the button row at 242.
	 */
	private static final int TEXT_X = 17;
	private static final int TEXT_Y = 47;
	private static final int TEXT_WIDTH = 538;
	private static final int TEXT_HEIGHT = 189;

	// Buttons
	private LabeledActionButton  fOption1;
	private LabeledActionButton  fOption2;
	private LabeledActionButton  fOption3;
	private Runnable             fOption1Run;
	private Runnable             fOption2Run;
	private Runnable             fOption3Run;
	private boolean              fCancelPostOption1 = true;
	private boolean              fCancelPostOption2 = true;
	private boolean              fCancelPostOption3 = true;

	/**
	 * Constructor
	 */
	public WarningDialog(String aCurName, int aX, int aY, GameFrame aGameFrame) {
		super(aCurName, aGameFrame.getResources().warningDialog, aX, aY, aX, aY, 0, 0, 0, 0, "", "", aGameFrame);
		setLayer(GameFrame.START_POPUP_LAYER2);

		// Load the fonts
		TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 14);
		TEXT_FONT  = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 14);

		// Init
		init();
	}

	/**
	 * Init the display
	 */
	private void init() {
		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());

		set800x600Offset(0, -40); 
		// This placeholder title stays until the caller sets the warning text.
		setText(toHtml("Warning"));

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
		fTextLabel.setCenterAlignment();
		fTextLabel.setComponentOrientation(orientation);
		add(fTextScroll);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(TITLE_WIDTH, TITLE_HEIGHT);
		fTitleLabel.setComponentOrientation(orientation);

		new JPanel(new FlowLayout());

		// Add buttons
		ActionButton option1 = new ActionButton("Option1", OPTION1_X, OPTION1_Y, OPTION1_WIDTH, OPTION1_HEIGHT, this, false);
		// Each labelled button joins the panel only when its setOptionN is called, so an option
		// that is never set is not shown.
		fActionButtonList.add(option1);
		fOption1  = new LabeledActionButton("", option1);
		fOption1.setHAlignment(SwingConstants.RIGHT);
		fOption1.setVAlignment(SwingConstants.CENTER);
		fOption1.setLabelFont(BUTTON_FONT);
		fOption1.setLabelColor(new Color(80,80,80));
		fOption1.setComponentOrientation(orientation);

		ActionButton option2 = new ActionButton("Option2", OPTION2_X, OPTION2_Y, OPTION2_WIDTH, OPTION2_HEIGHT, this, false);
		fActionButtonList.add(option2);
		fOption2  = new LabeledActionButton("", option2);
		fOption2.setHAlignment(SwingConstants.RIGHT);
		fOption2.setVAlignment(SwingConstants.CENTER);
		fOption2.setLabelFont(BUTTON_FONT);
		fOption2.setLabelColor(new Color(80,80,80));
		fOption2.setComponentOrientation(orientation);

		ActionButton option3 = new ActionButton("Option3", OPTION3_X, OPTION3_Y, OPTION3_WIDTH, OPTION3_HEIGHT, this, false);
		fActionButtonList.add(option3);
		fOption3  = new LabeledActionButton("", option3);
		fOption3.setHAlignment(SwingConstants.RIGHT);
		fOption3.setVAlignment(SwingConstants.CENTER);
		fOption3.setLabelFont(BUTTON_FONT);
		fOption3.setLabelColor(new Color(80,80,80));
		fOption3.setComponentOrientation(orientation);
	}

	/**
	 * Set text for this warning.
	 * @param aText
	 */
	public void 		setWarning(String aText) {
		// Set the warning text
		setText(aText);
	}

	/**
	 * Set that we are linkable
	 */
	public void setLinkable() {
		fTextLabel.setLinkable(true);
	}

	/**
	 * Set option 1
	 * @param aName
	 * @param aRun
	 * @param aIcon
	 * @param aCancelPostOption1
	 */
	public void 		setOption1(String aName, Runnable aRun, Image aIcon, boolean aCancelPostOption1) {
		// Set vars
		fCancelPostOption1 = aCancelPostOption1;

		// Add
		fOption1.setText(toHtml(InterfaceData.getInstance().getMiscText(aName).toUpperCase()));
		// aName is a key into the misc texts and is shown upper-cased. A null aRun makes the
		// button only dismiss the dialog.
		fOption1Run = aRun;

		// Add the icon also
		if (aIcon != null)
			fOption1.setIcon(aIcon);

		// Setting an option again re-adds the same component. Swing removes it from its old place
		// first, so it is never added twice.
		add(fOption1);
	}

	/**
	 * Set option 2
	 * @param aName
	 * @param aRun
	 * @param aIcon
	 * @param aCancelPostOption2
	 */
	public void 		setOption2(String aName, Runnable aRun, Image aIcon, boolean aCancelPostOption2) {
		// Set vars
		fCancelPostOption2 = aCancelPostOption2;

		// Add
		fOption2.setText(toHtml(InterfaceData.getInstance().getMiscText(aName).toUpperCase()));
		fOption2Run = aRun;

		// Add the icon also
		if (aIcon != null)
			fOption2.setIcon(aIcon);

		add(fOption2);
	}

	/**
	 * Set option 3
	 * @param aName
	 * @param aRun
	 * @param aIcon
	 * @param aCancelPostOption3
	 */
	public void 		setOption3(String aName, Runnable aRun, Image aIcon, boolean aCancelPostOption3) {
		// Set vars
		fCancelPostOption3 = aCancelPostOption3;

		// Add
		fOption3.setText(toHtml(InterfaceData.getInstance().getMiscText(aName).toUpperCase()));
		fOption3Run = aRun;

		// Add the icon also
		if (aIcon != null)
			fOption3.setIcon(aIcon);

		add(fOption3);
	}

	public void actionEntered(ActionButton button) {
	}

	/**
	 * Perform actions
	 */
	public void actionPerformed(String aName) {
		// Chck to see what we clicking on
		if ("Option1".equals(aName)) {
			// Run
			if (fOption1Run != null)
				fOption1Run.run();

			// The runnable runs before the dialog is dismissed. If it throws, the dialog stays
			// open. The per-option flag, true by default, is passed as aRemoveMask.
			cancelButtonClicked(fCancelPostOption1);
		} else if ("Option2".equals(aName)) {
			// Run
			if (fOption2Run != null)
				fOption2Run.run();

			cancelButtonClicked(fCancelPostOption2);
		} else if ("Option3".equals(aName)) {
			// Run
			if (fOption3Run != null)
				fOption3Run.run();

			cancelButtonClicked(fCancelPostOption3);
		}
	}

	/**
	 * Cancel button clicked.
	 * @param aRemoveMask Whether the mask is removed along with the warning
	 */
	public void cancelButtonClicked(final boolean aRemoveMask) {
		// Hiding and removal go through GuiThreader instead of running inline in the click
		// handler.
		new GuiThreader(this) {
			public void guiAction() {
				// Hide the dialog
				setHidden(true);

				// Switch back
				fGameFrame.removeWarning(WarningDialog.this, aRemoveMask);
				fGameFrame.repaint();
			}
		}.start();
	}

	/**
	 * Set the resources we are using
	 */
	public void resetStrings() {
		// Set component orientation
		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		// Only orientation is refreshed here. Button and warning texts are set by callers and are
		// not re-read.
		fTextLabel.setComponentOrientation(orientation);
		fTitleLabel.setComponentOrientation(orientation);

		repaint();
	}

	/**
	 * @see DialogPanel#getCloseButtonLocation()
	 */
	public Point getCloseButtonLocation() {
		// The first option acts as the close button
		return fOption1.getLocation();
	}
}
