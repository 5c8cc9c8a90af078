package impact.peacemaker.gui;

import java.awt.Image;

/**
 * The approval of the groups and leaders (publics, factions and foreign powers) as thermometer
 * bars at the bottom right. It shares its place with the {@link PollsPanel}; the
 * {@link TabManager} decides which of the two is in front.
 */
public class GroupsPanel extends BarsPanel {

	private static final long serialVersionUID = 3154417823610772931L;

	/** The groups and leaders of each role, as engine variable names. */
	private static final String[] ISRAELI_GROUPS = { "israel people", "yesha", "palestinian president",
			"palestinian people", "hamas", "un", "usa", "arab world" };
	private static final String[] PALESTINIAN_GROUPS = { "palestinian public approval", "fatah approval",
			"hamas approval", "israeli prime minister approval", "israeli public approval", "un approval",
			"usa approval", "arab world approval" };

	/**
	 * Creates the groups panel and one bar per group of the role.
	 *
	 * @param aGameFrame the parent frame
	 * @param aTabManager the manager of the place shared with the polls
	 * @param aTitle the title, also its text key
	 * @param aImage the background image
	 * @param aX the x position
	 * @param aY the y position once slid up into view (the panel starts below the screen)
	 * @param aRole the player's role
	 */
	public GroupsPanel(GameFrame aGameFrame, TabManager aTabManager, String aTitle, Image aImage, int aX, int aY,
			String aRole) {
		super(aGameFrame, aTabManager, aTitle, aImage, aX, aY,
				"Israeli Prime Minister".equals(aRole) ? ISRAELI_GROUPS : PALESTINIAN_GROUPS, "POLLS AND SURVEYS",
				"GroupsDialog", "GROUPS_HELP");
	}

	/**
	 * @return the polls panel, which the tab brings in front
	 */
	@Override
	ThermometerPanel getOtherTab() {
		return fGameFrame.getPollsPanel();
	}
}
