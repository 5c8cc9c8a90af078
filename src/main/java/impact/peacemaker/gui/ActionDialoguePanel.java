package impact.peacemaker.gui;

import impact.peacemaker.common.EngineAction;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Dialogue of a player's action: title, text, picture and one button per sub-action. Its
 * advisor button slides the {@link AdvisorPanel} with the hawk's and the dove's advice out above
 * it. A sub-action click closes the dialogue and sends the sub-action to the frame, which hands
 * it to the engine.
 */
public class ActionDialoguePanel extends DialogPanel implements ActionComponent {

	private static final long serialVersionUID = 4807316424957331620L;

	private static final int TITLE_X = 10;
	private static final int TITLE_Y = 12;
	private static final int TITLE_HEIGHT = 40;

	private static final int INSET_X = 20;
	private static final int INSET_Y = 60;
	private static final int INSET_WIDTH = 200;
	private static final int INSET_HEIGHT = 140;

	private static final int TEXT_X = 240;
	private static final int TEXT_Y = 60;
	private static final int TEXT_HEIGHT = 140;

	private static final int SUB_X = 240;
	private static final int SUB_Y = 210;
	private static final int SUB_STEP = 28;
	private static final int SUB_HEIGHT = 23;

	private static final int BUTTON_WIDTH = 146;
	private static final int BUTTON_HEIGHT = 23;

	private static Font TEXT_FONT = null;

	private final GameFrame.Role fRole;

	private final int fWidth;

	private final LabeledActionButton fCloseLabel;

	private final LabeledActionButton fAdvisorLabel;

	private final List<LabeledActionButton> fSubactionLabels = new ArrayList<LabeledActionButton>();

	private final List<String> fSubactionNames = new ArrayList<String>();

	private Image fInset = null;

	private String fHawkText = "";

	private String fDoveText = "";

	/**
	 * Creates the dialogue, which the frame builds once and fills for every action.
	 *
	 * @param aGameFrame the parent frame
	 * @param aName unique name of the dialogue
	 * @param aBackground the background image
	 * @param aX the x position (MIN_VALUE centres it)
	 * @param aY the y position while the advisor is hidden
	 * @param aEndX the x position at the end of the slide
	 * @param aEndY the y position while the advisor is shown
	 * @param aTitle1X x of the first small title
	 * @param aTitle1Y y of the first small title
	 * @param aTitle2X x of the second small title
	 * @param aTitle2Y y of the second small title
	 * @param aTitle1 the first small title
	 * @param aTitle2 the second small title
	 * @param aRole the player's side, which colours the title
	 */
	public ActionDialoguePanel(GameFrame aGameFrame, String aName, Image aBackground, int aX, int aY, int aEndX,
			int aEndY, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle1, String aTitle2,
			GameFrame.Role aRole) {
		super(aName, aBackground, aX, aY, aEndX, aEndY, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle1, aTitle2,
				aGameFrame);
		fRole = aRole;
		setLayout(null);
		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
				.getLang());
		TEXT_FONT = new Font("Arial", Font.PLAIN, 14);
		fWidth = Math.max(aBackground != null ? aBackground.getWidth(null) : 0, 640);
		int height = Math.max(aBackground != null ? aBackground.getHeight(null) : 0, 400);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(fWidth - 2 * TITLE_X, TITLE_HEIGHT);
		fTitleLabel.setForeground(fRole == GameFrame.Role.PALESTINIAN ? new Color(29, 88, 1) : new Color(0, 70, 135));
		fTitleLabel.setComponentOrientation(orientation);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(fWidth - TEXT_X - 20, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
		fTextLabel.setComponentOrientation(orientation);
		add(fTextScroll);

		int buttonY = height - BUTTON_HEIGHT - 15;
		fAdvisorLabel = makeButton("Advisor", INSET_X, buttonY, BUTTON_WIDTH + 40, InterfaceData.getInstance()
				.getMiscText("ADVISORS"), fGameFrame.getResources().buttonCheckQM);
		fCloseLabel = makeButton("Close", fWidth - BUTTON_WIDTH - 20, buttonY, BUTTON_WIDTH, InterfaceData
				.getInstance().getMiscText("CLOSE"), fGameFrame.getResources().buttonX);
		setFadable(true);
	}

	/**
	 * Builds a labelled button, adds it and registers it with the button list.
	 */
	private LabeledActionButton makeButton(String aName, int aX, int aY, int aWidth, String aText, Image aIcon) {
		ActionButton button = new ActionButton(aName, aX, aY, aWidth, BUTTON_HEIGHT, this, false);
		fActionButtonList.add(button);
		LabeledActionButton label = new LabeledActionButton(toHtml(aText.toUpperCase()), button);
		label.setLabelFont(BUTTON_FONT);
		label.setHAlignment(SwingConstants.LEFT);
		label.setVAlignment(SwingConstants.CENTER);
		label.setLabelColor(new Color(80, 80, 80));
		label.setIcon(aIcon);
		label.setComponentOrientation(InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
				.getLang()));
		add(label);
		return label;
	}

	/**
	 * Removes the buttons of the previous action's sub-actions.
	 */
	public void clearSubactions() {
		for (LabeledActionButton label : fSubactionLabels) {
			remove(label);
			fActionButtonList.remove(label.getAction());
		}
		fSubactionLabels.clear();
		fSubactionNames.clear();
		repaint();
	}

	/**
	 * Adds one button per sub-action, titled with its title; a click sends its name to the frame.
	 *
	 * @param aSubactions the sub-actions of the action, in order
	 */
	public void addSubactions(List<EngineAction> aSubactions) {
		for (EngineAction subaction : aSubactions) {
			int y = SUB_Y + fSubactionLabels.size() * SUB_STEP;
			ActionButton button = new ActionButton(subaction.getName(), SUB_X, y, fWidth - SUB_X - 20, SUB_HEIGHT,
					this, false);
			fActionButtonList.add(button);
			LabeledActionButton label = new LabeledActionButton(toHtml(subaction.getTitle()), button);
			label.setLabelFont(BUTTON_FONT);
			label.setHAlignment(SwingConstants.LEFT);
			label.setVAlignment(SwingConstants.CENTER);
			label.setLabelColor(new Color(80, 80, 80));
			label.setIcon(fGameFrame.getResources().rightArrow);
			label.setComponentOrientation(fTextLabel.getComponentOrientation());
			add(label);
			fSubactionLabels.add(label);
			fSubactionNames.add(subaction.getName());
		}
		repaint();
	}

	/**
	 * Sets the picture of the action.
	 *
	 * @param aInset the picture; null draws none
	 */
	public void setInsetImage(Image aInset) {
		fInset = aInset;
	}

	/**
	 * Sets the hawk's advice, shown by the advisor panel.
	 *
	 * @param aText the advice; null means none
	 */
	public void setHawkText(String aText) {
		fHawkText = aText != null ? aText : "";
	}

	/**
	 * Sets the dove's advice, shown by the advisor panel.
	 *
	 * @param aText the advice; null means none
	 */
	public void setDoveText(String aText) {
		fDoveText = aText != null ? aText : "";
	}

	/**
	 * Showing the dialogue hands the advice to the advisor panel and shows its lip; the rest of
	 * the frame becomes inactive. Hiding hides the advisor too.
	 */
	@Override
	public void setHidden(boolean aHidden) {
		super.setHidden(aHidden);
		AdvisorPanel advisor = fGameFrame.getAdvisorPanel();
		if (advisor != null) {
			if (!aHidden) {
				advisor.setHawkText(fHawkText);
				advisor.setDoveText(fDoveText);
			}
			advisor.setHidden(aHidden);
		}
		if (!aHidden) {
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
		}
	}

	/**
	 * Closes the dialogue; a shown advisor slides back first so both return to their places.
	 */
	public void cancelButtonClicked() {
		if (fGameFrame.isAdvisorDialogShowing()) {
			fGameFrame.showAdvisorDialog(false);
		}
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				setHidden(true);
				fGameFrame.setAllActive();
				fGameFrame.repaint();
			}
		}.start();
	}

	/**
	 * Close and the advisor button act here; a sub-action closes the dialogue and goes to the
	 * frame, and so to the engine.
	 *
	 * @param aCommand the button name
	 */
	public void actionPerformed(String aCommand) {
		if (fSubactionNames.contains(aCommand)) {
			cancelButtonClicked();
			fGameFrame.actionPerformed(aCommand);
		} else if ("Advisor".equals(aCommand)) {
			fGameFrame.showAdvisorDialog(!fGameFrame.isAdvisorDialogShowing());
		} else if ("Close".equals(aCommand)) {
			cancelButtonClicked();
		}
	}

	/**
	 * Rollovers need no reaction.
	 *
	 * @param aButton the button under the mouse
	 */
	public void actionEntered(ActionButton aButton) {
	}

	/**
	 * Draws the action picture over the background, scaled to fit its place left of the text.
	 */
	@Override
	public void paintComponent(Graphics aGraphics) {
		if (isHidden()) {
			return;
		}
		super.paintComponent(aGraphics);
		int width = fInset != null ? fInset.getWidth(this) : 0;
		int height = fInset != null ? fInset.getHeight(this) : 0;
		if (width > 0 && height > 0) {
			double scale = Math.min((double) INSET_WIDTH / width, (double) INSET_HEIGHT / height);
			aGraphics.drawImage(fInset, INSET_X, INSET_Y, (int) (width * scale), (int) (height * scale), this);
		}
	}

	/**
	 * @return the location of the first sub-action button, relative to the dialogue
	 */
	public Point getAction1Location() {
		return new Point(SUB_X, SUB_Y);
	}

	/**
	 * @return the location of the second sub-action button, relative to the dialogue
	 */
	public Point getAction2Location() {
		return new Point(SUB_X, SUB_Y + SUB_STEP);
	}

	/**
	 * @return the location of the advisor button, relative to the dialogue
	 */
	public Point getAdvisorLocation() {
		return fAdvisorLabel.getLocation();
	}

	/**
	 * @return the location of the close button, relative to the dialogue
	 */
	public Point getCloseButtonLocation() {
		return fCloseLabel.getLocation();
	}
}
