package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The approval box at the bottom left: the player's internal and external authority scores and
 * the game date. It slides in from the left like the vertical menu. A click on the scores opens
 * the score explanation with the history of both scores.
 */
public class ScorePanel extends SlidingPanel implements ActionComponent {

	private static final long serialVersionUID = -3301625370977425815L;

	private static final int SCORE_X = 10;
	private static final int CAPTION_Y = 10;
	private static final int SCORE_Y = 40;
	private static final int SCORE_WIDTH = 115;
	private static final int SCORE_HEIGHT = 36;
	private static final int DATE_Y = 88;

	/** Internal and external authority scores lie roughly between these bounds. */
	private static final int SCORE_MIN = -100;
	private static final int SCORE_MAX = 100;

	private final JLabel fInternalCaption = new JLabel("", SwingConstants.CENTER);
	private final JLabel fExternalCaption = new JLabel("", SwingConstants.CENTER);
	private final JLabel fInternalScore = new JLabel("", SwingConstants.CENTER);
	private final JLabel fExternalScore = new JLabel("", SwingConstants.CENTER);
	private final JLabel fDateLabel = new JLabel("", SwingConstants.CENTER);

	/** Transparent button over the scores that opens the explanation. */
	private final ActionButton fScoreButton;

	private final List<Integer> fInternalHistory = new ArrayList<Integer>();
	private final List<Integer> fExternalHistory = new ArrayList<Integer>();

	/** The names of the two scores for the role. */
	private String fInternalName, fExternalName;

	/**
	 * Creates the approval box.
	 *
	 * @param aGameFrame the parent frame
	 * @param aName unique name of the panel
	 * @param aImage the background image
	 * @param aX the x position once slid in (the panel starts off screen to the left)
	 * @param aY the y position
	 * @param aExternalScore the current external authority score
	 * @param aInternalScore the current internal authority score
	 * @param aRole the player's role, which names the two scores
	 */
	public ScorePanel(GameFrame aGameFrame, String aName, Image aImage, int aX, int aY, String aExternalScore,
			String aInternalScore, String aRole) {
		super(aGameFrame, aName, aImage, Integer.MAX_VALUE, aY, aX, aY, 0, 0, 0, 0, "", "");
		fAutoAdjustResolution = true;
		setLayout(null);

		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
				.getLang());
		Font captionFont = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 10f);
		Font scoreFont = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 26f);

		// Added first, so it is on top and receives the clicks; it paints nothing itself.
		fScoreButton = new ActionButton("Score", SCORE_X, CAPTION_Y, 2 * SCORE_WIDTH, DATE_Y - CAPTION_Y, this, false);
		fActionButtonList.add(fScoreButton);
		add(fScoreButton);

		placeLabel(fInternalCaption, SCORE_X, CAPTION_Y, 28, captionFont, orientation);
		placeLabel(fExternalCaption, SCORE_X + SCORE_WIDTH, CAPTION_Y, 28, captionFont, orientation);
		placeLabel(fInternalScore, SCORE_X, SCORE_Y, SCORE_HEIGHT, scoreFont, orientation);
		placeLabel(fExternalScore, SCORE_X + SCORE_WIDTH, SCORE_Y, SCORE_HEIGHT, scoreFont, orientation);
		placeLabel(fDateLabel, SCORE_X, DATE_Y, 18, captionFont, orientation);
		fDateLabel.setSize(2 * SCORE_WIDTH, 18);

		InterfaceData data = InterfaceData.getInstance();
		boolean israeli = "Israeli Prime Minister".equals(aRole);
		fInternalName = data.getMiscText(israeli ? "ISRAELI_APPROVAL" : "NATIONAL_APPROVAL").toUpperCase();
		fExternalName = data.getMiscText(israeli ? "PALESTINIAN_APPROVAL" : "WORLD_APPROVAL").toUpperCase();
		// HTML wraps a long name onto a second line.
		fInternalCaption.setText("<html><center>" + fInternalName + "</center></html>");
		fExternalCaption.setText("<html><center>" + fExternalName + "</center></html>");
		setScore(aInternalScore, aExternalScore);
	}

	private void placeLabel(JLabel aLabel, int aX, int aY, int aHeight, Font aFont, ComponentOrientation aOrientation) {
		aLabel.setFont(aFont);
		aLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		aLabel.setForeground(new Color(80, 80, 80));
		aLabel.setLocation(aX, aY);
		aLabel.setSize(SCORE_WIDTH, aHeight);
		aLabel.setComponentOrientation(aOrientation);
		add(aLabel);
	}

	/**
	 * Shows the two authority scores and adds them to their history.
	 *
	 * @param aInternal the internal authority score (note: first, unlike the constructor)
	 * @param aExternal the external authority score
	 */
	public void setScore(final String aInternal, final String aExternal) {
		addHistory(fInternalHistory, aInternal);
		addHistory(fExternalHistory, aExternal);
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				fInternalScore.setText(aInternal);
				fExternalScore.setText(aExternal);
				ScorePanel.this.repaint();
			}
		}.start();
	}

	private static void addHistory(List<Integer> aHistory, String aValue) {
		try {
			aHistory.add(Math.round(Float.parseFloat(aValue)));
		} catch (RuntimeException e) {
			// A score that is not a number is shown as it is, but has no place in the graph.
			return;
		}
		if (aHistory.size() > ThermometerPanel.MAX_HISTORY) {
			aHistory.remove(0);
		}
	}

	/**
	 * Shows the game date.
	 *
	 * @param aDate the date text from the engine
	 */
	public void setDate(final String aDate) {
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				fDateLabel.setText(aDate);
				ScorePanel.this.repaint();
			}
		}.start();
	}

	/**
	 * @return the location of the button that opens the score explanation, relative to the panel
	 */
	public Point getButton() {
		return fScoreButton.getLocation();
	}

	/**
	 * Opens the score explanation with the history of both scores.
	 *
	 * @param aCommand the button name
	 */
	public void actionPerformed(String aCommand) {
		if (!"Score".equals(aCommand)) {
			return;
		}
		HistoryDialog dialog = new HistoryDialog(fGameFrame, "ScoreDialog", fGameFrame.getResources().scoreDialog);
		List<List<Integer>> series = new ArrayList<List<Integer>>();
		series.add(new ArrayList<Integer>(fInternalHistory));
		series.add(new ArrayList<Integer>(fExternalHistory));
		dialog.open(fInternalName + " / " + fExternalName, InterfaceData.getInstance()
				.getMiscText("SCORE_EXPLANATION"), series, SCORE_MIN, SCORE_MAX);
	}

	/**
	 * Rollovers need no reaction.
	 *
	 * @param aButton the button under the mouse
	 */
	public void actionEntered(ActionButton aButton) {
	}

	@Override
	public void postActionIn() {
	}

	@Override
	public void postActionOut() {
	}

	/**
	 * A pop-up with a title, a text and a graph of value histories, closed by its close button.
	 * The score panel, the polls and the groups use it for their explanations.
	 */
	static class HistoryDialog extends DialogPanel implements ActionComponent {

		private static final long serialVersionUID = 6091416203946880313L;

		private static final Color[] LINE_COLORS = { new Color(0, 70, 135), new Color(150, 30, 30),
				new Color(29, 88, 1), new Color(200, 120, 0), new Color(110, 40, 140), new Color(0, 130, 130),
				new Color(90, 90, 90), new Color(180, 60, 120) };

		private final LabeledActionButton fCloseLabel;

		private List<List<Integer>> fSeries = new ArrayList<List<Integer>>();

		private int fMin = 0;

		private int fMax = 100;

		private final int fGraphX = 20, fGraphY, fGraphWidth, fGraphHeight;

		/**
		 * Creates the pop-up, centred on the screen.
		 *
		 * @param aGameFrame the parent frame
		 * @param aName unique name of the dialog
		 * @param aImage the background image
		 */
		HistoryDialog(GameFrame aGameFrame, String aName, Image aImage) {
			super(aName, aImage, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0,
					0, 0, "", "", aGameFrame);
			int width = aImage != null ? aImage.getWidth(null) : 0;
			int height = aImage != null ? aImage.getHeight(null) : 0;
			width = Math.max(width, 400);
			height = Math.max(height, 300);
			ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings
					.getInstance().getLang());

			fTitleLabel.setLocation(10, 12);
			fTitleLabel.setSize(width - 20, 48);
			fTitleLabel.setComponentOrientation(orientation);
			fTextScroll.setLocation(fGraphX, 62);
			fTextScroll.setSize(width - 2 * fGraphX, 80);
			fTextLabel.setFont(new Font("Arial", Font.PLAIN, 14));
			add(fTextScroll);

			fGraphY = 150;
			fGraphWidth = width - 2 * fGraphX;
			fGraphHeight = height - fGraphY - 50;

			ActionButton close = new ActionButton("Close", width - 150, height - 40, 130, 24, this, false);
			fActionButtonList.add(close);
			fCloseLabel = new LabeledActionButton(toHtml(InterfaceData.getInstance().getMiscText("CLOSE")
					.toUpperCase()), close);
			fCloseLabel.setLabelFont(BUTTON_FONT);
			fCloseLabel.setHAlignment(SwingConstants.RIGHT);
			fCloseLabel.setLabelColor(new Color(80, 80, 80));
			fCloseLabel.setIcon(aGameFrame.getResources().buttonX);
			fCloseLabel.setComponentOrientation(orientation);
			add(fCloseLabel);
			setFadable(true);
		}

		/**
		 * Fills the pop-up and shows it through the frame.
		 *
		 * @param aTitle the title
		 * @param aText the explanation
		 * @param aSeries the histories to draw, oldest value first
		 * @param aMin the value drawn at the bottom of the graph
		 * @param aMax the value drawn at the top of the graph
		 */
		void open(String aTitle, String aText, List<List<Integer>> aSeries, int aMin, int aMax) {
			setTitle(aTitle);
			setText(aText);
			fSeries = aSeries;
			fMin = aMin;
			fMax = aMax;
			fGameFrame.showDialog(this);
		}

		@Override
		public void setHidden(boolean aHidden) {
			super.setHidden(aHidden);
			if (!aHidden) {
				fGameFrame.setAllInactiveExceptDialogue(this, false, false);
			}
		}

		@Override
		public void paintComponent(Graphics aGraphics) {
			super.paintComponent(aGraphics);
			Image back = fGameFrame.getResources().progressHist;
			if (back != null) {
				aGraphics.drawImage(back, fGraphX, fGraphY, fGraphWidth, fGraphHeight, this);
			}
			aGraphics.setColor(Color.GRAY);
			aGraphics.drawRect(fGraphX, fGraphY, fGraphWidth, fGraphHeight);
			for (int s = 0; s < fSeries.size(); s++) {
				List<Integer> points = fSeries.get(s);
				aGraphics.setColor(LINE_COLORS[s % LINE_COLORS.length]);
				int step = fGraphWidth / Math.max(1, ThermometerPanel.MAX_HISTORY - 1);
				for (int i = 0; i < points.size(); i++) {
					aGraphics.fillRect(fGraphX + i * step - 1, toY(points.get(i)) - 1, 3, 3);
					if (i > 0) {
						aGraphics.drawLine(fGraphX + (i - 1) * step, toY(points.get(i - 1)), fGraphX + i * step,
								toY(points.get(i)));
					}
				}
			}
		}

		/**
		 * @return the y pixel of a value, clamped to the graph
		 */
		private int toY(int aValue) {
			int value = Math.max(fMin, Math.min(fMax, aValue));
			return fGraphY + fGraphHeight - (value - fMin) * fGraphHeight / Math.max(1, fMax - fMin);
		}

		/**
		 * Closes the pop-up; its only button is the close button.
		 *
		 * @param aCommand the button name
		 */
		public void actionPerformed(String aCommand) {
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
		 * Rollovers need no reaction.
		 *
		 * @param aButton the button under the mouse
		 */
		public void actionEntered(ActionButton aButton) {
		}

		@Override
		public Point getCloseButtonLocation() {
			return fCloseLabel.getLocation();
		}
	}
}
