/*
 * Shows a sliding panel with three buttons for choosing the player's role: Palestinian, Israeli or
 * random, each drawn with an icon and localized text. init lays the buttons out using a vertical
 * scale taken from the full-screen height, lists them in fActionButtonList for the superclass and
 * builds their labels. resizePanel tears all of this down, rescales the panel image and calls init
 * again. A click reaches actionPerformed, which passes a role string to setPlayAs; that disables
 * the buttons, slides the panel out, hands the role to GameFrame and adds the difficulty panel.
 */
package impact.peacemaker.gui;

import impact.peacemaker.resources.data.XmlPlayAsScreen;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class PlayAsPanel extends SlidingPanel implements ActionComponent {
	private static final long serialVersionUID = -1778402012572396391L;

	/**
	 * Instance font, set in the constructor before init applies it to every label.
	 */
	private Font BUTTON_FONT = null;

	private GameFrame fGameFrame = null;

	private ActionButton fPlayAsPalestinianButton;
	private ActionButton fPlayAsIsraeliButton;
	private ActionButton fPlayRandomButton;
	private final ArrayList<ActionButton> fActionButtonList = new ArrayList<ActionButton>();

	private LabeledActionButton fPalLabel;
	private LabeledActionButton fIsrLabel;
	private LabeledActionButton fRandomLabel;

	private JLabel fPlayasLabel;
	
	public PlayAsPanel(String name, Image image, int posx, int endy, GameFrame gameFrame) {
		super(gameFrame, name, image, Integer.MAX_VALUE, endy, Integer.MIN_VALUE, endy, 0, 0, 0, 0, "", "");
		
		SOUND_IN = "gui_ScreenSlide_ST.wav";
		SOUND_OUT = "gui_ScreenSlide_ST.wav";
		
		BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 19f);
		
		fGameFrame = gameFrame;
				
		// With a null layout, each child is placed only by the bounds that init sets on it.
		setLayout(null);
		init();
	}
	
	private void init() {
		// Vertical scale relative to a 768-pixel-high layout. For a 1080-pixel screen it is
		// 1.40625, so the first button's Y is (int)(285 × 1.40625) = 400 and each button is
		// (int)(80 × 1.40625) = 112 pixels high.
		fScaleFactorY = GameFrame.getFullScreenDimension().getHeight() / 768.0;
		
		// Buttons start 157 pixels left of the panel's centre and end 50 pixels from its right
		// edge. For a 600-pixel-wide panel, buttonX is 143 and the width is 600 − 143 − 50 = 407,
		// so getWidth() must already return the panel's final width.
		int buttonX = getWidth() / 2 - 157;
		
		fPlayAsPalestinianButton = new ActionButton("PlayAsPalestinian", buttonX, (int) (285 * fScaleFactorY),
				getWidth() - buttonX - 50,(int) (80 * fScaleFactorY), this, false);
		fPlayAsIsraeliButton = new ActionButton("PlayAsIsraeli", buttonX, (int) (385 * fScaleFactorY),
				getWidth() - buttonX - 50,(int) (80 * fScaleFactorY), this, false);
		fPlayRandomButton = new ActionButton("PlayRandom", buttonX, (int) (485 * fScaleFactorY),
				getWidth() - buttonX - 50,(int) (80 * fScaleFactorY), this, false);
		
		add(fPlayAsPalestinianButton);
		
		add(fPlayAsIsraeliButton);
		
		add(fPlayRandomButton);
		
		fActionButtonList.add(fPlayAsPalestinianButton);
		fActionButtonList.add(fPlayAsIsraeliButton);
		fActionButtonList.add(fPlayRandomButton);
		
		// The list goes to the superclass only after all three buttons are in it.
		super.setActionButtonList(fActionButtonList);
		
		ComponentOrientation ori = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		XmlPlayAsScreen questions;
		
		questions = InterfaceData.getInstance().getPlayAs();
		
		// The label text is two non-breaking spaces followed by the upper-cased role name, wrapped
		// by toHtml.
		fPalLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + questions.getPalestinian().toUpperCase()), fPlayAsPalestinianButton);
		fPalLabel.setHAlignment(SwingConstants.LEFT);
		fPalLabel.setVAlignment(SwingConstants.CENTER);
		fPalLabel.setLabelFont(BUTTON_FONT);
		fPalLabel.setLabelColor(Color.WHITE);
		// Orientation comes from the current language; resetStrings applies it again after a
		// language change.
		fPalLabel.setComponentOrientation(ori);
		fPalLabel.setIcon(fGameFrame.getResources().fPalRoleIcon);

		add(fPalLabel);
		
		fIsrLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + questions.getIsraeli().toUpperCase()), fPlayAsIsraeliButton);
		fIsrLabel.setHAlignment(SwingConstants.LEFT);
		fIsrLabel.setVAlignment(SwingConstants.CENTER);
		fIsrLabel.setLabelFont(BUTTON_FONT);
		fIsrLabel.setLabelColor(Color.WHITE);
		fIsrLabel.setComponentOrientation(ori);
		fIsrLabel.setIcon(fGameFrame.getResources().fIsraeliRoleIcon);

		add(fIsrLabel);
		
		fRandomLabel = new LabeledActionButton(toHtml("&nbsp;&nbsp;" + questions.getRandom().toUpperCase()), fPlayRandomButton);
		fRandomLabel.setHAlignment(SwingConstants.LEFT);
		fRandomLabel.setVAlignment(SwingConstants.CENTER);
		fRandomLabel.setLabelFont(BUTTON_FONT);
		fRandomLabel.setComponentOrientation(ori);
		fRandomLabel.setLabelColor(Color.WHITE);
		fRandomLabel.setIcon(fGameFrame.getResources().fRandomRoleIcon);

		add(fRandomLabel);
		
		fPlayasLabel = new JLabel(toHtml(InterfaceData.getInstance().getMiscText("PLAY_AS").toUpperCase()));
		fPlayasLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fPlayasLabel.setVerticalAlignment(SwingConstants.CENTER);
		fPlayasLabel.setFont(BUTTON_FONT);
		fPlayasLabel.setForeground(Color.WHITE);
		add(fPlayasLabel);
		fPlayasLabel.setComponentOrientation(ori);
		fPlayasLabel.setOpaque(false);

		// The title spans the full width of the panel image, so its centre alignment centres it
		// over the image.
		fPlayasLabel.setLocation(0, (int) (160 * fScaleFactorY));
		fPlayasLabel.setSize(fPanelImage.getWidth(null), (int) (100 * fScaleFactorY));
	}
	
	/**
	 * Removes every component init added and empties the button list, so the later call to init
	 * does not leave duplicates. The panel image is then rescaled to the full-screen height at its
	 * current width.
	 */
	public void resizePanel() {
		// cleanly remove:  buttons, button labels, and component actionlisteners
		remove(fPlayAsPalestinianButton);
		remove(fPlayAsIsraeliButton);
		remove(fPlayRandomButton);
		
		remove(fIsrLabel);
		remove(fPalLabel);
		remove(fRandomLabel);
		remove(fPlayasLabel);
		
		fActionButtonList.clear();
		
		Image scaledImage;
		int id = 0;
		
		scaledImage = fPanelImage.getScaledInstance(fPanelImage.getWidth(this), (int) GameFrame.getFullScreenDimension().getHeight(), Image.SCALE_FAST);
		
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(scaledImage, id);
		
		try {
			// Blocks until the scaled image is loaded so its height is known. If the wait is
			// interrupted, an error dialog appears and the code carries on with scaledImage.
			tracker.waitForID(id);
		} catch (InterruptedException e) {
			JOptionPane.showMessageDialog(null, "Error: " + e.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
		}
		
		fPanelImage = scaledImage;
		fPanelHeight = fPanelImage.getHeight(this);
		
		// Centres the panel horizontally: for a 1024-pixel window and a 600-pixel panel, fEndx =
		// 512 − 300 = 212.
		fEndx = (GameFrame.getMainWindowSize().width / 2) - (fPanelWidth / 2);
		recenter();
		setSize(fPanelWidth, fPanelHeight);
		
		// init runs last because it reads getWidth() and the new screen height.
		init();
	}
		
	public void setPlayAs(String playAs) {
		// All three buttons are disabled before the panel slides out, so only one role is chosen
		// per showing; reset enables them again.
		fPlayAsPalestinianButton.setEnabled(false);
		fPlayAsIsraeliButton.setEnabled(false);
		fPlayRandomButton.setEnabled(false);
		
		playAnimX(false);
		
		fGameFrame.setCurrentRole(playAs);
		fGameFrame.addDifficultyPanel();
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		// Clicks are ignored while the panel is hidden or fading.
		if (isHidden() || fIsFading)
			return;
		else
			super.mouseClicked(e);
	}
	
	@Override
	public void postActionOut() {
	}

	@Override
	public void postActionIn() {
	}

	public void actionEntered(ActionButton button) {
	}
	
	public void actionPerformed(String actionCommand) {
		// A null or unknown command does nothing; each known command becomes the role string
		// passed to GameFrame.setCurrentRole.
		if (null == actionCommand)
			return;
		if ("PlayAsIsraeli".equals(actionCommand)) {
			setPlayAs("Israeli Prime Minister");
		} else if ("PlayAsPalestinian".equals(actionCommand)) {
			setPlayAs("Palestinian President");
		} else if ("PlayRandom".equals(actionCommand)) {
			setPlayAs("Random");
		}
	}
	
	public void reset() {
		// Moves the panel back to its start position and undoes the disabling done in setPlayAs.
		setLocation(fStartx, fStarty);
		
		fPlayAsPalestinianButton.setEnabled(true);
		fPlayAsIsraeliButton.setEnabled(true);
		fPlayRandomButton.setEnabled(true);
	}
	
	@Override
	public void resetStrings() {
		ComponentOrientation ori = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		XmlPlayAsScreen questions;
		
		questions = InterfaceData.getInstance().getPlayAs();
		
		fPalLabel.setComponentOrientation(ori);
		fIsrLabel.setComponentOrientation(ori);
		fRandomLabel.setComponentOrientation(ori);
		
		fPlayasLabel.setComponentOrientation(ori);
		
		// Right-to-left languages get right-aligned button text; all others get left-aligned text.
		if (ori == ComponentOrientation.RIGHT_TO_LEFT) {
			fPalLabel.setHAlignment(SwingConstants.RIGHT);			
			fIsrLabel.setHAlignment(SwingConstants.RIGHT);			
			fRandomLabel.setHAlignment(SwingConstants.RIGHT);
		} else {
			fPalLabel.setHAlignment(SwingConstants.LEFT);			
			fIsrLabel.setHAlignment(SwingConstants.LEFT);			
			fRandomLabel.setHAlignment(SwingConstants.LEFT);
		}
		
		fPalLabel.setText(toHtml("&nbsp;&nbsp;" + questions.getPalestinian().toUpperCase()));
		fIsrLabel.setText(toHtml("&nbsp;&nbsp;" + questions.getIsraeli().toUpperCase()));
		fRandomLabel.setText(toHtml("&nbsp;&nbsp;" + questions.getRandom().toUpperCase()));
		fPlayasLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("PLAY_AS")).toUpperCase());
	}
}
