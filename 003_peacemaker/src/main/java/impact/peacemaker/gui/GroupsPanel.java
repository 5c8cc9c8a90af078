package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The approval of the groups and leaders (publics, factions and foreign powers) as thermometer
 * bars at the bottom right. It shares its place with the {@link PollsPanel}; the
 * {@link TabManager} decides which of the two is in front.
 */
public class GroupsPanel extends ThermometerPanel implements ActionComponent {

	private static final long serialVersionUID = 3154417823610772931L;

	/** The groups and leaders of each role, as engine variable names. */
	private static final String[] ISRAELI_GROUPS = { "israel people", "yesha", "palestinian president",
			"palestinian people", "hamas", "un", "usa", "arab world" };
	private static final String[] PALESTINIAN_GROUPS = { "palestinian public approval", "fatah approval",
			"hamas approval", "israeli prime minister approval", "israeli public approval", "un approval",
			"usa approval", "arab world approval" };

	/** The bar layout is the one of the polls. */
	private static final int BAR_MARGIN = PollsPanel.BAR_MARGIN;
	private static final int MAX_BAR_STEP = PollsPanel.MAX_BAR_STEP;
	private static final int LABEL_Y = PollsPanel.LABEL_Y;
	private static final int BAR_TOP = PollsPanel.BAR_TOP;
	private static final int BAR_BOTTOM = PollsPanel.BAR_BOTTOM;

	private final TabManager fTabManager;

	private final String fTitleKey;

	private final String[] fVariables;

	/** The bar, tab and help buttons; kept apart from fActionButtonList, see setButtonsInteractive. */
	private final List<ActionButton> fButtons = new ArrayList<ActionButton>();

	private final List<JLabel> fBarLabels = new ArrayList<JLabel>();

	private final LabeledActionButton fTabLabel;

	/** The distance between two bars, so that they fill the panel's width. */
	private final int fBarStep;

	private final LabeledActionButton fHelpLabel;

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
		super(aGameFrame, aTitle, aImage, aX, ImagePanel.OFF_SCREEN_BOTTOM, aX, aY, 0, 8, 0, 0, InterfaceData
				.getInstance().getMiscText(aTitle).toUpperCase(), "");
		fTabManager = aTabManager;
		fTitleKey = aTitle;
		fVariables = "Israeli Prime Minister".equals(aRole) ? ISRAELI_GROUPS : PALESTINIAN_GROUPS;
		setLayout(null);

		ActionButton help = new ActionButton("Help", getWidth() - 45, 2, 40, 40, this, false);
		fButtons.add(help);
		fHelpLabel = new LabeledActionButton("", help);
		fHelpLabel.setIcon(aGameFrame.getResources().buttonCheckQM);
		add(fHelpLabel);

		ActionButton tab = new ActionButton("Tab", 5, 0, 130, 25, this, false);
		fButtons.add(tab);
		fTabLabel = new LabeledActionButton("", tab);
		fTabLabel.setLabelFont(new Font("Dialog", Font.BOLD, 10));
		fTabLabel.setHAlignment(SwingConstants.LEFT);
		fTabLabel.setLabelColor(new Color(80, 80, 80));
		add(fTabLabel);

		fBarStep = Math.min(MAX_BAR_STEP, (getWidth() - 2 * BAR_MARGIN) / fVariables.length);
		for (int i = 0; i < fVariables.length; i++) {
			int x = barX(i);
			ActionButton bar = new ActionButton(fVariables[i], x - fBarStep / 2, BAR_TOP - 8, fBarStep, BAR_BOTTOM
					- BAR_TOP + 30, this, false);
			fButtons.add(bar);
			add(bar);
			Slider slider = new Slider(fVariables[i], x, BAR_BOTTOM);
			fVarToSlider.put(fVariables[i], slider);
			add(slider);
			JLabel label = new JLabel("", SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.TOP);
			label.setFont(new Font("Dialog", Font.PLAIN, 9));
			label.setForeground(new Color(80, 80, 80));
			label.setLocation(x - fBarStep / 2, LABEL_Y);
			label.setSize(fBarStep, 24);
			fBarLabels.add(label);
			add(label);
		}
		resetStrings();
	}

	/**
	 * Moves every bar (of both panels; the sliders are shared) to its variable's value.
	 *
	 * @param aRole the player's role
	 */
	@Override
	public void setBars(String aRole) {
		for (String var : fVarToSlider.keySet()) {
			fVarToSlider.get(var).setYCoord(PollsPanel.toBarValue(var));
		}
		updateSliders();
	}

	/**
	 * Turns the bar, tab and help buttons on or off. This is separate from setInteractive, which
	 * the slide animation calls when it ends.
	 *
	 * @param aInteractive whether the buttons respond
	 */
	public void setButtonsInteractive(boolean aInteractive) {
		for (ActionButton button : fButtons) {
			button.setActive(aInteractive);
		}
	}

	/**
	 * Reads the title, the tab and the bar labels again.
	 */
	@Override
	public void resetStrings() {
		InterfaceData data = InterfaceData.getInstance();
		setTitle(data.getMiscText(fTitleKey).toUpperCase(), "");
		fTitle1StringDefault = data.getMiscText(fTitleKey).toUpperCase();
		fTabLabel.setText(toHtml(data.getMiscText("POLLS AND SURVEYS").toUpperCase()));
		for (int i = 0; i < fVariables.length; i++) {
			fBarLabels.get(i).setText(toHtml(PollsPanel.labelOf(fVariables[i])));
		}
	}

	/**
	 * @return the x of the centre of a bar
	 */
	private int barX(int aIndex) {
		return BAR_MARGIN + fBarStep / 2 + aIndex * fBarStep;
	}

	/**
	 * Draws the thermometer track of each bar under its slider.
	 */
	@Override
	public void paintComponent(Graphics aGraphics) {
		super.paintComponent(aGraphics);
		if (isHidden()) {
			return;
		}
		aGraphics.setColor(Color.GRAY);
		for (int i = 0; i < fVariables.length; i++) {
			aGraphics.drawLine(barX(i), BAR_TOP, barX(i), BAR_BOTTOM);
		}
	}

	/**
	 * The tab brings the polls in front; help and the bars open their explanation.
	 *
	 * @param aCommand the button name
	 */
	public void actionPerformed(String aCommand) {
		if ("Tab".equals(aCommand)) {
			fTabManager.selectTab(fGameFrame.getPollsPanel());
			return;
		}
		ScorePanel.HistoryDialog dialog = new ScorePanel.HistoryDialog(fGameFrame, "GroupsDialog", fGameFrame
				.getResources().actorsDialog);
		List<List<Integer>> series = new ArrayList<List<Integer>>();
		if ("Help".equals(aCommand)) {
			for (String var : fVariables) {
				series.add(new ArrayList<Integer>(fVarToSlider.get(var).getPreviousPoints()));
			}
			dialog.open(getTitle1(), InterfaceData.getInstance().getMiscText("GROUPS_HELP"), series, 0, 100);
		} else if (fVarToSlider.containsKey(aCommand)) {
			series.add(new ArrayList<Integer>(fVarToSlider.get(aCommand).getPreviousPoints()));
			String label = PollsPanel.labelOf(aCommand);
			dialog.open(label, label + ": " + PollsPanel.toBarValue(aCommand), series, 0, 100);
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
	 * @return the location of the help button, relative to the panel
	 */
	public Point getTutorialButton() {
		return fHelpLabel.getLocation();
	}

	/**
	 * @return the location of the tab that brings the polls in front, relative to the panel
	 */
	public Point getTabPosition() {
		return fTabLabel.getLocation();
	}

	@Override
	public void postActionIn() {
	}

	@Override
	public void postActionOut() {
	}
}
