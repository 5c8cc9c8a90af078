package impact.peacemaker.gui;

import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.resources.data.EffectType;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.SwingConstants;

/**
 * Dialog for one game event: the feedback of the player's action, or an event of another actor
 * opened from its target on the map. Showing it fires the event; closing it asks the frame for
 * the next event, and after the last feedback of the player's action the turn advances.
 */
public class EventDialoguePanel extends DialogPanel implements ActionComponent {

	private static final long serialVersionUID = -2230451370513604236L;

	private static final int TITLE_X = 10;
	private static final int TITLE_Y = 12;
	private static final int TITLE_HEIGHT = 50;

	private static final int TEXT_X = 25;
	private static final int TEXT_Y = 74;
	private static final int TEXT_WIDTH = 310;
	private static final int TEXT_HEIGHT = 250;

	private static final int CLOSE_WIDTH = 146;
	private static final int CLOSE_HEIGHT = 23;

	private static Font TEXT_FONT = null;

	private final ActionButton fCloseButton;

	private final LabeledActionButton fCloseLabel;

	private GameEvent fGameEvent = null;

	/** Set once the event has been fired, so showing the dialog again does not fire it twice. */
	private boolean fFired = false;

	private final int fWidth;

	private Image fInset = null;

	private int fInsetX = 0;

	private int fInsetY = 0;

	/**
	 * Creates an event dialog; the frame fills it and gives it its event before showing it.
	 *
	 * @param aGameFrame the parent frame
	 * @param aName unique name of the dialog
	 * @param aBackground the background image
	 * @param aX the x position (MIN_VALUE centres it)
	 * @param aY the y position (MIN_VALUE centres it)
	 * @param aTitle1X x of the first small title
	 * @param aTitle1Y y of the first small title
	 * @param aTitle2X x of the second small title
	 * @param aTitle2Y y of the second small title
	 * @param aTitle1 the first small title
	 * @param aTitle2 the second small title
	 */
	public EventDialoguePanel(GameFrame aGameFrame, String aName, Image aBackground, int aX, int aY, int aTitle1X,
			int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle1, String aTitle2) {
		super(aName, aBackground, aX, aY, aX, aY, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle1, aTitle2, aGameFrame);
		setLayout(null);
		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
				.getLang());
		TEXT_FONT = new Font("Arial", Font.PLAIN, 14);
		fWidth = Math.max(aBackground != null ? aBackground.getWidth(null) : 0, 600);
		int height = Math.max(aBackground != null ? aBackground.getHeight(null) : 0, 380);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(fWidth - 2 * TITLE_X, TITLE_HEIGHT);
		fTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fTitleLabel.setComponentOrientation(orientation);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
		fTextLabel.setComponentOrientation(orientation);
		add(fTextScroll);

		fCloseButton = new ActionButton("Close", fWidth - CLOSE_WIDTH - 20, height - CLOSE_HEIGHT - 15, CLOSE_WIDTH,
				CLOSE_HEIGHT, this, false);
		fActionButtonList.add(fCloseButton);
		fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("CLOSE").toUpperCase()),
				fCloseButton);
		fCloseLabel.setLabelFont(BUTTON_FONT);
		fCloseLabel.setHAlignment(SwingConstants.RIGHT);
		fCloseLabel.setVAlignment(SwingConstants.CENTER);
		fCloseLabel.setComponentOrientation(orientation);
		add(fCloseLabel);
		setBlackEvent(false);
		setFadable(true);
	}

	/**
	 * Switches between the black box (white close label) and the normal box. The frame sets the
	 * matching background and wraps the title and text of a black box in white itself.
	 *
	 * @param aBlack whether this is a black box
	 */
	public void setBlackEvent(boolean aBlack) {
		if (aBlack) {
			fCloseLabel.setLabelColor(new Color(214, 214, 214));
			fCloseLabel.setIcon(fGameFrame.getResources().buttonXWhite);
		} else {
			fCloseLabel.setLabelColor(new Color(80, 80, 80));
			fCloseLabel.setIcon(fGameFrame.getResources().buttonX);
		}
	}

	/**
	 * Sets the picture of the event.
	 *
	 * @param aInset the picture; null draws none
	 * @param aX its x position in the dialog
	 * @param aY its y position in the dialog
	 */
	public void setInsetImage(Image aInset, int aX, int aY) {
		fInset = aInset;
		fInsetX = aX;
		fInsetY = aY;
	}

	/**
	 * Sets the event that is fired when the dialog is first shown.
	 *
	 * @param aGameEvent the event
	 */
	public void setGameEvent(GameEvent aGameEvent) {
		fGameEvent = aGameEvent;
		fFired = false;
	}

	/**
	 * Showing the dialog fires its event once and refreshes the score and the bars; it also makes
	 * the rest of the frame inactive and silences the map targets. Hiding lets them sound again.
	 */
	@Override
	public void setHidden(boolean aHidden) {
		super.setHidden(aHidden);
		if (!aHidden) {
			if (fGameEvent != null && !fFired) {
				fFired = true;
				fGameFrame.fireEvent(fGameEvent);
				fGameFrame.setScore();
				fGameFrame.setBars();
			}
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
			fGameFrame.getMapPanel().holdTargets();
		} else {
			fGameFrame.getMapPanel().unholdTargets();
		}
	}

	/**
	 * Closes the dialog and asks the frame for the next event. When this was the feedback of the
	 * player's action and no event is left, the turn advances, as
	 * {@link GameFrame#actionPerformed(String)} does when an action queued no event.
	 */
	public void cancelButtonClicked() {
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				setHidden(true);
				fGameFrame.setAllActive();
				fGameFrame.repaint();
			}
		}.start();
		if (!fGameFrame.getEvent() && isFeedback() && !fGameFrame.isTutorialMode()) {
			try {
				fGameFrame.advanceTime();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return whether the event is the feedback of the player's action, by the rules
	 *         {@link GameFrame#getEvent()} uses to show it at once
	 */
	private boolean isFeedback() {
		if (fGameEvent == null || fGameEvent.getEvent() == null) {
			return false;
		}
		if (fGameEvent.getActionEffect() == null) {
			String tags = fGameEvent.getEvent().getTags();
			return tags != null && tags.toLowerCase().contains("feedback");
		}
		EffectType type = fGameEvent.getActionEffect().getType();
		if (type == null) {
			String tags = fGameEvent.getActionEffect().getTags();
			return tags != null && tags.contains("feedback");
		}
		return type == EffectType.FEEDBACK || type == EffectType.IMMEDIATE;
	}

	/**
	 * The close button closes the dialog.
	 *
	 * @param aCommand the button name
	 */
	public void actionPerformed(String aCommand) {
		if ("Close".equals(aCommand)) {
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
	 * Draws the event picture over the background, scaled to fit between its place and the right
	 * edge, no lower than the text.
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
			double scale = Math.min((double) (fWidth - fInsetX - 20) / width, (double) (TEXT_Y + TEXT_HEIGHT
					- fInsetY) / height);
			aGraphics.drawImage(fInset, fInsetX, fInsetY, (int) (width * scale), (int) (height * scale), this);
		}
	}

	/**
	 * @return the location of the close button, relative to the dialogue
	 */
	public Point getCloseButtonLocation() {
		return fCloseLabel.getLocation();
	}
}
