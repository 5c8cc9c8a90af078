package impact.peacemaker.gui;

import impact.peacemaker.common.Variable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** The common part of the polls and groups panels. */
abstract class BarsPanel extends ThermometerPanel implements ActionComponent {

	private static final long serialVersionUID = 5203197460271532781L;

	/** Space left and right of the bars, the widest distance between bars, and the y of the bar labels. */
	static final int BAR_MARGIN = 20;
	static final int MAX_BAR_STEP = 70;
	static final int LABEL_Y = 114;

	/** The slider rows for the values 100 and 0 (see ThermometerPanel.Slider.setYCoord). */
	static final int BAR_TOP = 48;
	static final int BAR_BOTTOM = 108;

	private final TabManager fTabManager;

	private final String fTitleKey;

	private final String[] fVariables;

	/** The text key of the tab, the name of the history dialog and the text key of the help. */
	private final String fTabKey;

	private final String fDialogName;

	private final String fHelpKey;

	/** The bar, tab and help buttons; kept apart from fActionButtonList, see setButtonsInteractive. */
	private final List<ActionButton> fButtons = new ArrayList<ActionButton>();

	private final List<JLabel> fBarLabels = new ArrayList<JLabel>();

	private final LabeledActionButton fTabLabel;

	/** The distance between two bars, so that they fill the panel's width. */
	private final int fBarStep;

	private final LabeledActionButton fHelpLabel;

	/**
	 * Creates the panel and one bar per variable.
	 *
	 * @param aGameFrame the parent frame
	 * @param aTabManager the manager of the place shared with the other panel
	 * @param aTitle the title, also its text key
	 * @param aImage the background image
	 * @param aX the x position
	 * @param aY the y position once slid up into view (the panel starts below the screen)
	 * @param aVariables the engine variable names of the bars
	 * @param aTabKey the text key of the tab that brings the other panel in front
	 * @param aDialogName the name of the history dialog
	 * @param aHelpKey the text key of the help
	 */
	BarsPanel(GameFrame aGameFrame, TabManager aTabManager, String aTitle, Image aImage, int aX, int aY,
			String[] aVariables, String aTabKey, String aDialogName, String aHelpKey) {
		super(aGameFrame, aTitle, aImage, aX, ImagePanel.OFF_SCREEN_BOTTOM, aX, aY, 0, 8, 0, 0, InterfaceData
				.getInstance().getMiscText(aTitle).toUpperCase(), "");
		fTabManager = aTabManager;
		fTitleKey = aTitle;
		fVariables = aVariables;
		fTabKey = aTabKey;
		fDialogName = aDialogName;
		fHelpKey = aHelpKey;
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
	 * @return the panel that the tab brings in front
	 */
	abstract ThermometerPanel getOtherTab();

	/**
	 * Moves every bar (of both panels; the sliders are shared) to its variable's value.
	 *
	 * @param aRole the player's role
	 */
	@Override
	public void setBars(String aRole) {
		for (String var : fVarToSlider.keySet()) {
			fVarToSlider.get(var).setYCoord(toBarValue(var));
		}
		updateSliders();
	}

	/**
	 * @return the variable's value rounded and clamped to 0..100, as the sliders read it
	 */
	static String toBarValue(String aVariable) {
		int value = Math.round(Variable.toFloat(aVariable));
		return String.valueOf(Math.max(0, Math.min(100, value)));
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
		fTabLabel.setText(toHtml(data.getMiscText(fTabKey).toUpperCase()));
		for (int i = 0; i < fVariables.length; i++) {
			fBarLabels.get(i).setText(toHtml(labelOf(fVariables[i])));
		}
	}

	/**
	 * @return the text of a bar: its variable name in capitals with underscores is the text key
	 */
	static String labelOf(String aVariable) {
		return InterfaceData.getInstance().getMiscText(aVariable.toUpperCase().replace(' ', '_'));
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
	 * The tab brings the other panel in front; help and the bars open their explanation.
	 *
	 * @param aCommand the button name
	 */
	public void actionPerformed(String aCommand) {
		if ("Tab".equals(aCommand)) {
			fTabManager.selectTab(getOtherTab());
			return;
		}
		ScorePanel.HistoryDialog dialog = new ScorePanel.HistoryDialog(fGameFrame, fDialogName, fGameFrame
				.getResources().actorsDialog);
		List<List<Integer>> series = new ArrayList<List<Integer>>();
		if ("Help".equals(aCommand)) {
			for (String var : fVariables) {
				series.add(new ArrayList<Integer>(fVarToSlider.get(var).getPreviousPoints()));
			}
			dialog.open(getTitle1(), InterfaceData.getInstance().getMiscText(fHelpKey), series, 0, 100);
		} else if (fVarToSlider.containsKey(aCommand)) {
			series.add(new ArrayList<Integer>(fVarToSlider.get(aCommand).getPreviousPoints()));
			String label = labelOf(aCommand);
			dialog.open(label, label + ": " + toBarValue(aCommand), series, 0, 100);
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
	 * @return the location of the tab that brings the other panel in front, relative to the panel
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
