package impact.peacemaker.gui;

import java.awt.Image;

/**
 * The polls (the player's standing among the public, e.g. security or economy) as thermometer
 * bars at the bottom right. It shares its place with the {@link GroupsPanel}; the
 * {@link TabManager} decides which of the two is in front.
 */
public class PollsPanel extends BarsPanel {

	private static final long serialVersionUID = -7460383744298474218L;

	/** The polls of each role, as engine variable names. */
	private static final String[] ISRAELI_POLLS = { "security", "suppression", "leadership", "sympathy",
			"palestinian cooperation" };
	private static final String[] PALESTINIAN_POLLS = { "economy", "government authority", "independence",
			"leadership", "tolerance", "israeli cooperation" };

	/**
	 * Creates the polls panel and one bar per poll of the role.
	 *
	 * @param aGameFrame the parent frame
	 * @param aTabManager the manager of the place shared with the groups
	 * @param aTitle the title, also its text key
	 * @param aImage the background image
	 * @param aX the x position
	 * @param aY the y position once slid up into view (the panel starts below the screen)
	 * @param aRole the player's role
	 */
	public PollsPanel(GameFrame aGameFrame, TabManager aTabManager, String aTitle, Image aImage, int aX, int aY,
			String aRole) {
		super(aGameFrame, aTabManager, aTitle, aImage, aX, aY,
				"Israeli Prime Minister".equals(aRole) ? ISRAELI_POLLS : PALESTINIAN_POLLS, "GROUPS AND LEADERS",
				"PollsDialog", "POLLS_HELP");
	}

	/**
	 * @return the groups panel, which the tab brings in front
	 */
	@Override
	ThermometerPanel getOtherTab() {
		return fGameFrame.getGroupsPanel();
	}
}
