package impact.peacemaker.gui;

import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;

/**
 * OptionsPanel provides the menu buttons of the options menu: save, load, options, quit and
 * about. Unlike the other horizontal menus its buttons do not reach the engine; each name goes
 * to {@link GameFrame#optionPerformed(String)}.
 */
public class OptionsPanel extends HorizontalMenuPanel {

	private static final long serialVersionUID = -4126570874415519318L;

	/** The button names, which are also the commands optionPerformed tests and the text keys. */
	private static final String[] OPTIONS = { "SAVE", "LOAD", "OPTIONS", "QUIT", "ABOUT" };

	/** Width of one button; the strip starts 400 pixels off screen, so five buttons fit. */
	private static final int BUTTON_WIDTH = 80;

	/**
	 * OptionsPanel Constructor, with the same arguments as the other horizontal menus.
	 *
	 * @param aName unique name of the panel
	 * @param aImage background image
	 * @param aDefaultLoc unused; the panel starts off screen like the other menus
	 * @param aTop the y position while shown
	 * @param aHeight passed on to the title panel
	 * @param aX x location of the title
	 * @param aY y location of the title
	 * @param aOverlapX x location of the subtitle
	 * @param aTitle1 the title
	 * @param aTitle2 the subtitle
	 * @param aStartX x position when slid out
	 * @param aStartY y position when slid out
	 * @param aEndX x position when slid in
	 * @param aEndY y position when slid in
	 * @param aYOffset vertical offset after the menu
	 * @param aGameFrame the parent frame
	 * @param aRoleType unused; the options are the same for both roles
	 */
	public OptionsPanel(String aName, Image aImage, int aDefaultLoc, int aTop, int aHeight, int aX, int aY,
			int aOverlapX, String aTitle1, String aTitle2, int aStartX, int aStartY, int aEndX, int aEndY,
			int aYOffset, GameFrame aGameFrame, String aRoleType) {
		super(aName, aImage, Integer.MAX_VALUE, aTop, aHeight, aX, aY, aOverlapX, aTitle1, aTitle2, aStartX, aStartY,
				aEndX, aEndY, aYOffset, aGameFrame);
		fAutoAdjustResolution = true;
		setTitleFont(new Font("Dialog", Font.BOLD, 12));
		setLayout(null);
		setLocation(aStartX, aStartY);

		InterfaceData info = InterfaceData.getInstance();
		for (int i = 0; i < OPTIONS.length; i++) {
			ActionButton button = new ActionButton(OPTIONS[i], 5 + i * BUTTON_WIDTH, 0, BUTTON_WIDTH, 100,
					info.getMiscText(OPTIONS[i]).toUpperCase(), this, this, true);
			fActionButtonList.add(button);
			add(button);
		}
		setActionButtonList(fActionButtonList);
	}

	/**
	 * Clicks are ignored while the panel is hidden or inactive; a click on a button closes the
	 * menu and hands the option to the frame.
	 *
	 * @param aEvent the mouse event
	 */
	public void mouseClicked(MouseEvent aEvent) {
		if (isHidden() || !isActive()) {
			return;
		}
		ActionButton button = findActionButton(aEvent);
		if (button != null) {
			actionPerformed(button.getName());
		}
	}

	/**
	 * Closes the menu and sends the option name to {@link GameFrame#optionPerformed(String)},
	 * never to the engine.
	 *
	 * @param aOption SAVE, LOAD, OPTIONS, QUIT or ABOUT
	 */
	@Override
	public void actionPerformed(String aOption) {
		setHidden(true);
		fGameFrame.optionPerformed(aOption);
	}
}
