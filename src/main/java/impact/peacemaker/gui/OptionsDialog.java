/*
 * Shows an options dialog where the player edits graphics quality, full-screen mode and resolution
 * as pending values, then saves them to UserConfigSettings or discards them. The fCurr fields hold
 * those pending values. Each time the dialog is shown, setHidden reloads them from the saved
 * settings, detectSettings turns them into one of three slider steps, and updateInterface
 * refreshes the toggle text. Button commands arrive through actionPerformed, which changes only
 * the pending fields until Save calls apply and then hides the dialog the same way Cancel does.
 * The slider step lives in the static INDEX and CURR_X, which paintComponent reads to draw the
 * slider image.
 */
package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class OptionsDialog extends DialogPanel implements ActionComponent {
	private static final long serialVersionUID = 5826877413119480563L;
	
	/**
	 * Static fonts that every constructor call reassigns, so all instances use the fonts set by
	 * the most recent one; init reads them, so they must be set before init runs.
	 */
	private static Font TITLE_FONT;
	private static Font OPTION_FONT;
	
	/**
	 * Fixed pixel positions and sizes, in the dialog's own coordinates, for the components that
	 * init builds.
	 */
	private static final int PERFORMANCE_X = 33;
	private static final int PERFORMANCE_Y = 30;
	private static final int PERFORMANCE_WIDTH = 177;
	private static final int PERFORMANCE_HEIGHT = 15;
	
	private static final int FASTER_X = 70;
	private static final int FASTER_Y = 83;
	private static final int FASTER_WIDTH = 75;
	private static final int FASTER_HEIGHT = 15;

	private static final int SLOWER_X = 279;
	private static final int SLOWER_Y = 83;
	private static final int SLOWER_WIDTH = 74;
	private static final int SLOWER_HEIGHT = 15;

	private static final int OK_X = 200;
	private static final int OK_Y = 250;
	private static final int OK_WIDTH = 80;
	private static final int OK_HEIGHT = 25;
	
	private static final int CLOSE_X = 280;
	private static final int CLOSE_Y = 250;
	private static final int CLOSE_WIDTH = 100;
	private static final int CLOSE_HEIGHT = 25;

	private static final int FULLSCREEN_X = 33;
	private static final int FULLSCREEN_Y = 135;
	private static final int FULLSCREEN_WIDTH = 137;
	private static final int FULLSCREEN_HEIGHT = 20;

	private static final int FULLTOGGLE_X = 50;
	private static final int FULLTOGGLE_Y = 171;
	private static final int FULLTOGGLE_WIDTH = 200;
	private static final int FULLTOGGLE_HEIGHT = 30;
	
	/**
	 * X positions of the slider image for the high, medium and low steps; all three use the same
	 * Y, width and height as the CURR_ values.
	 */
	private static final int HIGH_SETTING_X = 316;
	private static final int HIGH_SETTING_Y = 63;
	private static final int HIGH_SETTING_WIDTH = 17;
	private static final int HIGH_SETTING_HEIGHT = 27;

	private static final int MED_SETTING_X = 197;
	private static final int MED_SETTING_Y = 63;
	private static final int MED_SETTING_WIDTH = 17;
	private static final int MED_SETTING_HEIGHT = 27;
	
	private static final int LOW_SETTING_X = 85;
	private static final int LOW_SETTING_Y = 63;
	private static final int LOW_SETTING_WIDTH = 17;
	private static final int LOW_SETTING_HEIGHT = 27;
	
	private static final int DOWN_X = 180;
	private static final int DOWN_Y = 87;
	private static final int DOWN_WIDTH = 27;
	private static final int DOWN_HEIGHT = 15;
	
	private static final int UP_X = 207;
	private static final int UP_Y = 87;
	private static final int UP_WIDTH = 27;
	private static final int UP_HEIGHT = 15;
	
	/**
	 * Current slider X, always one of LOW_SETTING_X, MED_SETTING_X or HIGH_SETTING_X. It is
	 * static, so all instances share it; detectSettings and the Up and Down handlers write it, and
	 * paintComponent reads it.
	 */
	private static int CURR_X = MED_SETTING_X;
	private static final int CURR_Y = 63;
	private static final int CURR_WIDTH = 17;
	private static final int CURR_HEIGHT = 27;
	
	/**
	 * Slider step: 0 is low, 1 is medium, 2 is high. Like CURR_X it is static, and every place
	 * that changes it also sets CURR_X to the matching X.
	 */
	private static int INDEX = 1;
	
	private LabeledActionButton fHighResButton;
	private LabeledActionButton fLowResButton;
	private LabeledActionButton fToggleFull;
	/**
	 * Loaded at the end of init; paintComponent skips the slider while it is null.
	 */
	private Image fSlider = null;
	
	/**
	 * Pending values that the dialog edits. They start from the saved settings and reach
	 * UserConfigSettings only through apply.
	 */
	private boolean fCurrAntiAlias = UserConfigSettings.getInstance().isAntiAliasingOn();
	private boolean fCurrFade = UserConfigSettings.getInstance().isFadeEffectOn();
	private boolean fCurrFull = UserConfigSettings.getInstance().isFullScreen();
	private UserConfigSettings.Resolution fCurrRes = UserConfigSettings.getInstance().getResolution();
	
	private JLabel fIsFullOn;

	public OptionsDialog(String name, Image image, int posx, int posy, int title1X, int title1Y, 
			int title2X, int title2Y, String title, String details, GameFrame frame) {
		// posx and posy are passed twice to the superclass constructor.
		super(name, image, posx, posy, posx, posy, title1X, title1Y, title2X, title2Y, title, details, frame);
		
		// The fonts are derived before init because init applies them to the labels and the
		// toggle.
		TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 12f);
		OPTION_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 17f);
		
		init();
	}

	/**
	 * Builds the labels and buttons at fixed positions. Each ActionButton gets this dialog as its
	 * listener and goes into fActionButtonList, and its command string ("FullToggle", "Close",
	 * "Save", "Down" or "Up") is what actionPerformed matches on.
	 */
	private void init() {
		InterfaceData guidb = InterfaceData.getInstance();
		JLabel perfLabel;
		JLabel fasterLabel;
		JLabel slowerLabel;
		ActionButton button;
		LabeledActionButton label;
		
		// performance title
		perfLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("PERFORMANCE").toUpperCase()));
		perfLabel.setLocation(PERFORMANCE_X, PERFORMANCE_Y);
		perfLabel.setSize(PERFORMANCE_WIDTH, PERFORMANCE_HEIGHT);
		perfLabel.setFont(TITLE_FONT);

		add(perfLabel);
		
		// "faster" end of the slider
		fasterLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("FASTER")));
		fasterLabel.setLocation(FASTER_X, FASTER_Y);
		fasterLabel.setSize(FASTER_WIDTH, FASTER_HEIGHT);

		fasterLabel.setFont(TITLE_FONT);

		add(fasterLabel);
		
		// "slower" end of the slider
		slowerLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("SLOWER")));
		slowerLabel.setLocation(SLOWER_X, SLOWER_Y);
		slowerLabel.setSize(SLOWER_WIDTH, SLOWER_HEIGHT);
		
		slowerLabel.setFont(TITLE_FONT);
		
		add(slowerLabel);
		
		// full screen title
		fIsFullOn = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("FULL_SCREEN").toUpperCase()));
		fIsFullOn.setLocation(FULLSCREEN_X, FULLSCREEN_Y);
		fIsFullOn.setSize(FULLSCREEN_WIDTH, FULLSCREEN_HEIGHT);
		fIsFullOn.setFont(TITLE_FONT);

		add(fIsFullOn);
		
		
		// full screen button
		button = new ActionButton("FullToggle",
				FULLTOGGLE_X, FULLTOGGLE_Y, 
				FULLTOGGLE_WIDTH, FULLTOGGLE_HEIGHT, this, false);
		fActionButtonList.add(button);
		
		add(button);
		// The toggle starts with the TURN_ON text; updateInterface replaces it to match fCurrFull
		// each time the dialog is shown.
		fToggleFull = new LabeledActionButton(toHtml(guidb.getMiscText("TURN_ON").toUpperCase()), button);
		fToggleFull.setHAlignment(SwingConstants.CENTER);
		fToggleFull.setVAlignment(SwingConstants.CENTER);
		fToggleFull.setLabelFont(OPTION_FONT);

		add(fToggleFull);
		
		
		// Cancel button
		ActionButton actionButton = new ActionButton("Close",
				CLOSE_X, CLOSE_Y, 
				CLOSE_WIDTH, CLOSE_HEIGHT, this, false);
		
		fActionButtonList.add(actionButton);
		
		LabeledActionButton labelButton = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("CANCEL").toUpperCase()), actionButton);
		labelButton.setHAlignment(SwingConstants.RIGHT);
		labelButton.setVAlignment(SwingConstants.CENTER);
		labelButton.setLabelFont(BUTTON_FONT);
		labelButton.setLabelColor(new Color(80, 80, 80));
		labelButton.setIcon(fGameFrame.getResources().buttonX);
		
		add(labelButton);
		
		// OK button
		actionButton = new ActionButton("Save",
				OK_X, OK_Y,	OK_WIDTH, OK_HEIGHT, this, false);

		fActionButtonList.add(actionButton);
		
		add(actionButton);
		
		labelButton = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("SAVE").toUpperCase()), actionButton);
		labelButton.setHAlignment(SwingConstants.RIGHT);
		labelButton.setVAlignment(SwingConstants.CENTER);
		labelButton.setLabelFont(BUTTON_FONT);
		labelButton.setLabelColor(new Color(80, 80, 80));
		labelButton.setIcon(fGameFrame.getResources().buttonCheck);
		
		add(labelButton);
		
		// Down button
		actionButton = new ActionButton("Down",
				DOWN_X, DOWN_Y,	DOWN_WIDTH, DOWN_HEIGHT, this, false);

		fActionButtonList.add(actionButton);
		
		add(actionButton);
		
		// Up button
		actionButton = new ActionButton("Up",
				UP_X, UP_Y,	UP_WIDTH, UP_HEIGHT, this, false);

		fActionButtonList.add(actionButton);
		
		add(actionButton);
		
		fSlider = ResourceDB.loadImage("impact/peacemaker/resources/images/common/options_interface/slider_display.png");
	}
	
	/**
	 * Drops any unsaved edits by copying the saved values back into the pending fields.
	 */
	private void resetSettings() {
		fCurrAntiAlias = UserConfigSettings.getInstance().isAntiAliasingOn();
		fCurrFade = UserConfigSettings.getInstance().isFadeEffectOn();
		fCurrFull = UserConfigSettings.getInstance().isFullScreen();
		fCurrRes = UserConfigSettings.getInstance().getResolution();
	}
	
	/**
	 * Sets the toggle text from the pending full-screen flag: TURN_ON while fCurrFull is false,
	 * TURN_OFF while it is true. The full-screen title is fetched again too, so a language change
	 * shows the next time the dialog opens.
	 */
	private void updateInterface() {
		InterfaceData guidb = InterfaceData.getInstance();
		
		if (!fCurrFull) {
			fToggleFull.setText(toHtml(guidb.getMiscText("TURN_ON").toUpperCase()));
		} else {
			fToggleFull.setText(toHtml(guidb.getMiscText("TURN_OFF").toUpperCase()));
		}
		fIsFullOn.setText(toHtml(InterfaceData.getInstance().getMiscText("FULL_SCREEN").toUpperCase()));
	}
	
	@Override
	public void setHidden(boolean hidden) {
		// Only showing the dialog refreshes its state. The order matters: detectSettings and
		// updateInterface read the pending fields that resetSettings has just reloaded.
		if (!hidden) {
			// reset settings if showing the dialog
			resetSettings();
			detectSettings();
			updateInterface();
		}
		super.setHidden(hidden);
	}
	
	public void actionEntered(ActionButton button) {
	}

	public void actionPerformed(String actionCommand) {
		InterfaceData guidb = InterfaceData.getInstance();

		// Cancel hides the dialog without calling apply, so pending edits are lost; the next show
		// would overwrite them anyway.
		if ("Close".equals(actionCommand)) {
			cancelButtonClicked();
		} else if ("HighRes".equals(actionCommand)) {
			// Only the pending resolution changes here; apply switches the frame's resolution
			// later.
			fCurrRes = UserConfigSettings.Resolution.res1024x768;
			
			updateInterface();
		} else if ("LowRes".equals(actionCommand)) {
			fCurrRes = UserConfigSettings.Resolution.res800x600;

			updateInterface();			
		} else if ("FullToggle".equals(actionCommand)) {
			// On Linux a warning is shown and fCurrFull stays as it was.
			if (GameFrame.isLinux()) {
				WarningDialog dialog = new WarningDialog("full screen warning", Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
				
				dialog.setTitle("Full-Screen Mode Unavailable");
				dialog.setWarning("Sorry, but full screen mode is not supported in Linux.");
				dialog.setOption3("CLOSE", null, fGameFrame.getResources().buttonCheck, true);
				
				fGameFrame.showWarningDialog(dialog);
			} else if (fCurrFull) {
				if (UserConfigSettings.getInstance().isFullScreen()) {
					WarningDialog dialog = new WarningDialog("full screen warning",
							Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
					
					dialog.setTitle(guidb.getMiscText("WARNING"));
					dialog.setWarning(guidb.getMiscText("WINDOWED_WARNING"));
					dialog.setOption3("CLOSE", null,
							fGameFrame.getResources().buttonCheck, true);
					
					fGameFrame.showWarningDialog(dialog);
				}
				
				fCurrFull = false;
			} else {
				if (!UserConfigSettings.getInstance().isFullScreen()) {
					WarningDialog dialog = new WarningDialog("full screen warning",
							Integer.MIN_VALUE, Integer.MIN_VALUE, fGameFrame);
					
					dialog.setTitle(guidb.getMiscText("WARNING"));
					dialog.setWarning(guidb.getMiscText("FULL_SCREEN_WARNING"));
					dialog.setOption3("CLOSE", null,
							fGameFrame.getResources().buttonCheck, true);
					
					fGameFrame.showWarningDialog(dialog);
				}
				
				fCurrFull = true;
			}

			updateInterface();			
		} else if ("Down".equals(actionCommand)) {
			// Down moves the slider one step toward low, from 2 to 1 or from 1 to 0; at 0 no case
			// matches and nothing changes. Each step sets the pending fade and anti-aliasing
			// flags, INDEX and CURR_X together, then repaints so the slider is drawn at its new X.
			switch (INDEX) {
				case 1:
					setLowSettings();
					
					INDEX = 0;
					CURR_X = LOW_SETTING_X;
					
					// *** need to redraw
					repaint();

					break;
				case 2:
					setMediumSettings();
					
					INDEX = 1;
					CURR_X = MED_SETTING_X;
					
					// *** need to redraw
					repaint();

					break;
			}
		} else if ("Up".equals(actionCommand)) {
			// Up is the mirror of Down: 0 goes to 1, 1 goes to 2, and nothing happens at 2.
			switch (INDEX) {
				case 0:
					setMediumSettings();
					
					INDEX = 1;
					CURR_X = MED_SETTING_X;
					
					// *** need to redraw
					repaint();

					break;
				case 1:
					setHighSettings();
					
					INDEX = 2;
					CURR_X = HIGH_SETTING_X;
					
					// *** need to redraw
					repaint();

					break;
			}
		} else if ("Save".equals(actionCommand)) {
			// Settings are written first, then the dialog is hidden through the same path as
			// Cancel.
			apply();
			
			cancelButtonClicked();
		}
	}
	
	/**
	 * Detects the current graphics settings and slides the slider to represent this.
	 */
	private void detectSettings() {
		// Fade with anti-aliasing is the high step and fade alone is medium. Every other case is
		// low, including anti-aliasing without fade. The first Up or Down after that replaces the
		// flags with the pair for the new step.
		if (fCurrFade && fCurrAntiAlias) {
			// high graphics setting
			INDEX = 2;
			CURR_X = HIGH_SETTING_X;
			
			// *** need to redraw
			repaint();
		} else if (!fCurrAntiAlias && fCurrFade) {
			// medium graphics setting
			INDEX = 1;
			CURR_X = MED_SETTING_X;
			
			// *** need to redraw
			repaint();
		} else {
			// low graphics setting
			INDEX = 0;
			CURR_X = LOW_SETTING_X;
			
			// *** need to redraw
			repaint();
		}		
	}
	
	/**
	 * The flag pairs for the three slider steps; only the pending fields change.
	 */
	private void setLowSettings() {
		fCurrFade = false;
		fCurrAntiAlias = false;
	}
	
	private void setMediumSettings() {
		fCurrFade = true;
		fCurrAntiAlias = false;		
	}
	
	private void setHighSettings() {
		fCurrFade = true;
		fCurrAntiAlias = true;
	}
	
	/**
	 * Anti-aliasing and fade are written every time. Resolution and full screen are written, and
	 * the frame switched, only when the pending value differs from the saved one, so saving
	 * unchanged values causes no resolution switch and no full-screen toggle. Each setting is
	 * stored before the matching frame call.
	 */
	private void apply() {
		UserConfigSettings settings = UserConfigSettings.getInstance();
		
		// set from the current settings
		settings.setAntiAliasingOn(fCurrAntiAlias);
		settings.setFadeEffectOn(fCurrFade);
		
		if (fCurrRes != settings.getResolution()) {
			settings.setResolution(fCurrRes);
			fGameFrame.switchRes(fCurrRes);
		}
		
		if (UserConfigSettings.getInstance().isFullScreen() != fCurrFull) {
			settings.setFullScreen(fCurrFull);
			Gui.toggleFullScreen();
		}
	}
	
	/**
	 * Hides the dialog, calls setAllActive on the frame and repaints it, all inside
	 * GuiThreader.guiAction, which is started here instead of running inline. Both Cancel and Save
	 * end here.
	 */
	public void cancelButtonClicked() {
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				OptionsDialog.this.setHidden(true);
				OptionsDialog.this.fGameFrame.setAllActive();
				OptionsDialog.this.fGameFrame.repaint();
			}
		}.start();
	}
	
	/**
	 * Paints the slider image (to display the current graphics settings).
	 * 
	 * @param graphics
	 *            The graphics library with which to draw.
	 */
	@Override
	public void paintComponent(Graphics graphics) {
		// The dialog is painted first so that the slider image is drawn on top of it at CURR_X,
		// CURR_Y.
		super.paintComponent(graphics);

		if (fSlider != null) {
			graphics.drawImage(fSlider, CURR_X, CURR_Y, this);
		}
	}

	@Override
	public Point getCloseButtonLocation() {
		return null;
	}
}
