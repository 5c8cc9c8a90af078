package impact.peacemaker.gui;

import impact.peacemaker.common.Variable;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The report after a won game: the final internal and external approval, each as a slider on a
 * score box, the turns played and the violence score. The values are read each time the dialog is
 * shown, since it is built at the start of the game. Close goes on to the credits; the other
 * button starts a new game. The layout expects a background of about 600x450.
 */
public class EndReportDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = -3608518805000411290L;

	/** The scores lie in this range; the slider's ends stand for its ends. */
	private static final float SCORE_MIN = -100f;
	private static final float SCORE_MAX = 100f;

	private static Font TEXT_FONT;
	private static Font CAPTION_FONT;
	private static Font VALUE_FONT;

	private static final int TITLE_X = 0;
	private static final int TITLE_Y = 12;
	private static final int TITLE_WIDTH = 600;
	private static final int TITLE_HEIGHT = 40;

	private static final int TEXT_X = 40;
	private static final int TEXT_Y = 60;
	private static final int TEXT_WIDTH = 520;
	private static final int TEXT_HEIGHT = 70;

	/** Each score row: caption at ROW_Y, score box 22 px below it, its value right of the box. */
	private static final int ROW_X = 40;
	private static final int INTERNAL_ROW_Y = 140;
	private static final int EXTERNAL_ROW_Y = 210;
	private static final int CAPTION_WIDTH = 520;
	private static final int CAPTION_HEIGHT = 20;
	private static final int BOX_OFFSET_Y = 22;
	private static final int BOX_WIDTH = 400;
	private static final int BOX_HEIGHT = 30;
	private static final int VALUE_WIDTH = 90;

	private static final int TURNS_Y = 290;
	private static final int VIOLENCE_Y = 318;
	private static final int LINE_HEIGHT = 22;

	private static final int BUTTON_Y = 400;
	private static final int BUTTON_HEIGHT = 23;
	private static final int NEW_GAME_X = 180;
	private static final int NEW_GAME_WIDTH = 260;
	private static final int CLOSE_X = 440;
	private static final int CLOSE_WIDTH = 130;

	private final JLabel fInternalCaption = new JLabel();
	private final JLabel fExternalCaption = new JLabel();
	private final JLabel fInternalValue = new JLabel("", SwingConstants.CENTER);
	private final JLabel fExternalValue = new JLabel("", SwingConstants.CENTER);
	private final JLabel fTurnsLabel = new JLabel();
	private final JLabel fViolenceLabel = new JLabel();

	private LabeledActionButton fNewGameLabel;
	private LabeledActionButton fCloseLabel;

	private float fInternalScore = 0;
	private float fExternalScore = 0;

	/**
	 * Creates the end report (11-argument dialog form, see LoadDialog).
	 *
	 * @param aName the panel name
	 * @param aImage the background image
	 * @param x the x position (Integer.MIN_VALUE centres it)
	 * @param y the y position (Integer.MIN_VALUE centres it)
	 * @param aTitle1X x of the first small title label
	 * @param aTitle1Y y of the first small title label
	 * @param aTitle2X x of the second small title label
	 * @param aTitle2Y y of the second small title label
	 * @param aTitle the first small title
	 * @param aDetails the second small title
	 * @param aGameFrame the game frame
	 */
	public EndReportDialog(String aName, Image aImage, int x, int y, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aDetails, GameFrame aGameFrame)
	{
		super(aName, aImage, x, y, x, y, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aDetails, aGameFrame);
		Font trebFont = ResourceDB.fTrebucFont;
		BUTTON_FONT = trebFont.deriveFont(Font.BOLD, 17f);
		TEXT_FONT = new Font("Arial", Font.PLAIN, 15);
		CAPTION_FONT = trebFont.deriveFont(Font.BOLD, 13f);
		VALUE_FONT = trebFont.deriveFont(Font.BOLD, 20f);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(aImage != null ? aImage.getWidth(null) : TITLE_WIDTH, TITLE_HEIGHT);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
		add(fTextScroll);

		placeLabel(fInternalCaption, ROW_X, INTERNAL_ROW_Y, CAPTION_WIDTH, CAPTION_HEIGHT, CAPTION_FONT);
		placeLabel(fExternalCaption, ROW_X, EXTERNAL_ROW_Y, CAPTION_WIDTH, CAPTION_HEIGHT, CAPTION_FONT);
		placeLabel(fInternalValue, ROW_X + boxWidth() + 10, INTERNAL_ROW_Y + BOX_OFFSET_Y, VALUE_WIDTH, BOX_HEIGHT, VALUE_FONT);
		placeLabel(fExternalValue, ROW_X + boxWidth() + 10, EXTERNAL_ROW_Y + BOX_OFFSET_Y, VALUE_WIDTH, BOX_HEIGHT, VALUE_FONT);
		placeLabel(fTurnsLabel, ROW_X, TURNS_Y, CAPTION_WIDTH, LINE_HEIGHT, CAPTION_FONT);
		placeLabel(fViolenceLabel, ROW_X, VIOLENCE_Y, CAPTION_WIDTH, LINE_HEIGHT, CAPTION_FONT);

		fNewGameLabel = makeButton("StartNewGame", fGameFrame.getResources().buttonCheck, NEW_GAME_X, NEW_GAME_WIDTH);
		fCloseLabel = makeButton("Close", fGameFrame.getResources().buttonX, CLOSE_X, CLOSE_WIDTH);

		resetStrings();
	}

	private void placeLabel(JLabel aLabel, int x, int y, int aWidth, int aHeight, Font aFont)
	{
		aLabel.setFont(aFont);
		aLabel.setForeground(new Color(80, 80, 80));
		aLabel.setLocation(x, y);
		aLabel.setSize(aWidth, aHeight);
		add(aLabel);
	}

	private LabeledActionButton makeButton(String aName, Image aIcon, int x, int aWidth)
	{
		ActionButton ab = new ActionButton(aName, x, BUTTON_Y, aWidth, BUTTON_HEIGHT, this, false);
		fActionButtonList.add(ab);
		LabeledActionButton label = new LabeledActionButton("", ab);
		label.setLabelFont(BUTTON_FONT);
		label.setLabelColor(new Color(80, 80, 80));
		label.setIcon(aIcon);
		label.setHAlignment(SwingConstants.RIGHT);
		label.setVAlignment(SwingConstants.CENTER);
		add(label);
		return label;
	}

	/** @return the width of the score box image, or BOX_WIDTH without one */
	private int boxWidth()
	{
		Image box = fGameFrame.getResources().endreportScorebox;
		return box != null && box.getWidth(null) > 0 ? box.getWidth(null) : BOX_WIDTH;
	}

	/**
	 * Reads the final scores, the turns and the violence score into the labels.
	 */
	private void readScores()
	{
		fInternalScore = Variable.toFloat("internal authority score");
		fExternalScore = Variable.toFloat("external authority score");
		fInternalValue.setText(Variable.toString("internal authority score"));
		fExternalValue.setText(Variable.toString("external authority score"));
		InterfaceData idata = InterfaceData.getInstance();
		fTurnsLabel.setText(idata.getMiscText("TURNS_PLAYED").toUpperCase() + ": " + Variable.toString("turns"));
		fViolenceLabel.setText(idata.getMiscText("VIOLENCE_SCORE").toUpperCase() + ": " + fGameFrame.getViolenceScore());
		repaint();
	}

	/**
	 * Draws a score box for each score with the slider at the score's place along it.
	 */
	@Override
	public void paintComponent(Graphics aGraphics)
	{
		super.paintComponent(aGraphics);
		paintScore(aGraphics, INTERNAL_ROW_Y + BOX_OFFSET_Y, fInternalScore);
		paintScore(aGraphics, EXTERNAL_ROW_Y + BOX_OFFSET_Y, fExternalScore);
	}

	private void paintScore(Graphics aGraphics, int y, float aScore)
	{
		ResourceDB res = fGameFrame.getResources();
		int width = boxWidth();
		if (res.endreportScorebox != null)
			aGraphics.drawImage(res.endreportScorebox, ROW_X, y, this);
		else
		{
			aGraphics.setColor(new Color(80, 80, 80));
			aGraphics.drawRect(ROW_X, y, width, BOX_HEIGHT);
		}

		// For example, a score of 50 on a 400-wide box with a 20-wide slider gives x = 40 + 285.
		float share = (Math.max(SCORE_MIN, Math.min(SCORE_MAX, aScore)) - SCORE_MIN) / (SCORE_MAX - SCORE_MIN);
		Image slider = res.endreportSlider;
		int sliderWidth = slider != null ? slider.getWidth(null) : 8;
		int x = ROW_X + (int) (share * (width - sliderWidth));
		if (slider != null)
			aGraphics.drawImage(slider, x, y + (BOX_HEIGHT - slider.getHeight(null)) / 2, this);
		else
			aGraphics.fillRect(x, y, sliderWidth, BOX_HEIGHT);
	}

	@Override
	public void actionEntered(ActionButton aSource)
	{
	}

	/**
	 * "Close" hides the report and shows the credits; "StartNewGame" hides it and starts a new
	 * game.
	 */
	@Override
	public void actionPerformed(final String aButton)
	{
		if ("Close".equals(aButton) || "StartNewGame".equals(aButton))
		{
			new GuiThreader(this)
			{
				@Override
				public void guiAction()
				{
					setHidden(true);
					fGameFrame.setAllActive();
					if ("Close".equals(aButton))
						fGameFrame.showCreditsEnd();
					else
						fGameFrame.startNewGame();
					fGameFrame.repaint();
				}
			}.start();
		}
	}

	/**
	 * Each showing reads the texts (the role may have changed) and the final values, and makes the
	 * rest of the frame inactive.
	 */
	@Override
	public void setHidden(boolean aHidden)
	{
		if (!aHidden)
		{
			resetStrings();
			readScores();
		}
		super.setHidden(aHidden);
		if (!aHidden)
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
	}

	/**
	 * Reads the title, the captions (by the player's role) and the button labels for the current
	 * language.
	 */
	@Override
	public void resetStrings()
	{
		ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		InterfaceData idata = InterfaceData.getInstance();
		setTitle(idata.getMiscText("END_REPORT"));
		setText(idata.getMiscText("END_REPORT_TEXT"));
		// The captions are ScorePanel's: internal first, then external.
		if ("Israeli Prime Minister".equals(fGameFrame.getCurrentRole()))
		{
			fInternalCaption.setText(idata.getMiscText("ISRAELI_APPROVAL").toUpperCase());
			fExternalCaption.setText(idata.getMiscText("PALESTINIAN_APPROVAL").toUpperCase());
		} else
		{
			fInternalCaption.setText(idata.getMiscText("NATIONAL_APPROVAL").toUpperCase());
			fExternalCaption.setText(idata.getMiscText("WORLD_APPROVAL").toUpperCase());
		}
		fNewGameLabel.setText(toHtml(idata.getMiscText("START_NEW_GAME").toUpperCase()));
		fCloseLabel.setText(toHtml(idata.getMiscText("CLOSE").toUpperCase()));
		fTitleLabel.setComponentOrientation(or);
		fTextLabel.setComponentOrientation(or);
		fNewGameLabel.setComponentOrientation(or);
		fCloseLabel.setComponentOrientation(or);
	}

	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
