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
 * A historical timeline, opened from the intro dialog. Its entries are the interface texts
 * TIMELINE_DATE_n, TIMELINE_TITLE_n and TIMELINE_TEXT_n for n = 1, 2, ... up to the first n
 * without a date. Each entry is a bullet on a track; clicking a bullet, or Back and Next, shows
 * that entry's date, title and text. The layout expects a background of about 800x540.
 */
public class TimelineDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = 7141850279260488236L;

	private static Font HEADER_FONT;
	private static Font DATE_FONT;
	private static Font BODY_FONT;

	private static final int TITLE_X = 7;
	private static final int TITLE_Y = 12;
	private static final int TITLE_WIDTH = 786;
	private static final int TITLE_HEIGHT = 50;

	/** The track runs from TRACK_X to TRACK_X + TRACK_WIDTH at height TRACK_Y. */
	private static final int TRACK_X = 60;
	private static final int TRACK_Y = 95;
	private static final int TRACK_WIDTH = 680;
	private static final int BULLET_SIZE = 20;

	private static final int HEADER_X = 70;
	private static final int HEADER_Y = 140;
	private static final int HEADER_WIDTH = 660;
	private static final int HEADER_HEIGHT = 30;

	private static final int TEXT_X = 70;
	private static final int TEXT_Y = 180;
	private static final int TEXT_WIDTH = 660;
	private static final int TEXT_HEIGHT = 300;

	private static final int BUTTON_Y = 501;
	private static final int BUTTON_WIDTH = 150;
	private static final int BUTTON_HEIGHT = 23;
	private static final int BACK_X = 330;
	private static final int NEXT_X = 480;
	private static final int CLOSE_X = 630;

	/** Per entry: date, title, text. */
	private final List<String[]> fEntries = new ArrayList<String[]>();

	/** The bullets' buttons and date labels, rebuilt with the entries. */
	private final List<ActionButton> fBullets = new ArrayList<ActionButton>();
	private final List<JLabel> fDateLabels = new ArrayList<JLabel>();

	private final JLabel fHeaderLabel = new JLabel("", SwingConstants.LEFT);

	private LabeledActionButton fBackLabel;
	private LabeledActionButton fNextLabel;
	private LabeledActionButton fCloseLabel;

	/** Index of the entry shown. */
	private int fSelected = 0;

	/**
	 * Creates the timeline dialog (11-argument dialog form, see LoadDialog).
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
	public TimelineDialog(String aName, Image aImage, int x, int y, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aDetails, GameFrame aGameFrame)
	{
		super(aName, aImage, x, y, x, y, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aDetails, aGameFrame);
		Font trebFont = ResourceDB.fTrebucFont;
		BUTTON_FONT = trebFont.deriveFont(Font.BOLD, 17f);
		HEADER_FONT = new Font("Arial", Font.BOLD, 17);
		DATE_FONT = trebFont.deriveFont(Font.BOLD, 11f);
		BODY_FONT = new Font("Arial", Font.PLAIN, 15);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(aImage != null ? aImage.getWidth(null) - 2 * TITLE_X : TITLE_WIDTH, TITLE_HEIGHT);
		fTitleLabel.setVerticalAlignment(SwingConstants.CENTER);

		fHeaderLabel.setLocation(HEADER_X, HEADER_Y);
		fHeaderLabel.setSize(HEADER_WIDTH, HEADER_HEIGHT);
		fHeaderLabel.setFont(HEADER_FONT);
		fHeaderLabel.setForeground(new Color(80, 80, 80));
		add(fHeaderLabel);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(BODY_FONT);
		add(fTextScroll);

		// Back and Next have no icon; the arrow images are too wide for these buttons.
		fBackLabel = makeButton("Back", null, BACK_X);
		fNextLabel = makeButton("Next", null, NEXT_X);
		fCloseLabel = makeButton("Close", fGameFrame.getResources().buttonX, CLOSE_X);

		resetStrings();
	}

	private LabeledActionButton makeButton(String aName, Image aIcon, int x)
	{
		ActionButton ab = new ActionButton(aName, x, BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT, this, false);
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

	/**
	 * Reads the entries for the current language and puts a bullet and a date label on the track
	 * for each, spread evenly from one end to the other.
	 */
	private void readEntries()
	{
		for (ActionButton b : fBullets)
		{
			remove(b);
			fActionButtonList.remove(b);
		}
		for (JLabel l : fDateLabels)
			remove(l);
		fBullets.clear();
		fDateLabels.clear();
		fEntries.clear();

		InterfaceData idata = InterfaceData.getInstance();
		for (int n = 1; ; n++)
		{
			// An unknown key comes back as the key itself, which ends the list.
			String key = "TIMELINE_DATE_" + n;
			String date = idata.getMiscText(key);
			if (date.length() == 0 || date.equals(key))
				break;
			fEntries.add(new String[] { date, idata.getMiscText("TIMELINE_TITLE_" + n), idata.getMiscText("TIMELINE_TEXT_" + n) });
		}

		int spacing = fEntries.size() > 1 ? TRACK_WIDTH / (fEntries.size() - 1) : TRACK_WIDTH;
		for (int i = 0; i < fEntries.size(); i++)
		{
			int cx = bulletX(i);
			ActionButton bullet = new ActionButton("Entry" + i, cx - BULLET_SIZE / 2, TRACK_Y - BULLET_SIZE / 2, BULLET_SIZE, BULLET_SIZE, this, false);
			fBullets.add(bullet);
			fActionButtonList.add(bullet);
			add(bullet);

			JLabel date = new JLabel(fEntries.get(i)[0], SwingConstants.CENTER);
			date.setFont(DATE_FONT);
			date.setForeground(new Color(80, 80, 80));
			date.setSize(Math.min(spacing, 120), 16);
			date.setLocation(cx - date.getWidth() / 2, TRACK_Y + BULLET_SIZE / 2 + 2);
			fDateLabels.add(date);
			add(date);
		}
	}

	/**
	 * @return the x of the centre of bullet aIndex; a single entry sits in the middle
	 */
	private int bulletX(int aIndex)
	{
		if (fEntries.size() < 2)
			return TRACK_X + TRACK_WIDTH / 2;
		return TRACK_X + aIndex * TRACK_WIDTH / (fEntries.size() - 1);
	}

	/**
	 * Shows an entry; an index off either end is clamped to it.
	 *
	 * @param aIndex the entry's index
	 */
	private void select(int aIndex)
	{
		if (fEntries.isEmpty())
		{
			fHeaderLabel.setText("");
			setText("");
			return;
		}
		fSelected = Math.max(0, Math.min(fEntries.size() - 1, aIndex));
		String[] entry = fEntries.get(fSelected);
		fHeaderLabel.setText(toHtml(entry[0] + " &ndash; " + entry[1]));
		setText(entry[2]);
		repaint();
	}

	/**
	 * Draws the track and its bullets over the background; the shown entry's bullet is ringed.
	 */
	@Override
	public void paintComponent(Graphics aGraphics)
	{
		super.paintComponent(aGraphics);
		if (fEntries.isEmpty())
			return;

		Image bullet = fGameFrame.getResources().timelineSlider;
		aGraphics.setColor(new Color(80, 80, 80));
		aGraphics.drawLine(TRACK_X, TRACK_Y, TRACK_X + TRACK_WIDTH, TRACK_Y);
		for (int i = 0; i < fEntries.size(); i++)
		{
			int cx = bulletX(i);
			if (bullet != null)
				aGraphics.drawImage(bullet, cx - bullet.getWidth(null) / 2, TRACK_Y - bullet.getHeight(null) / 2, this);
			else
				aGraphics.fillOval(cx - BULLET_SIZE / 4, TRACK_Y - BULLET_SIZE / 4, BULLET_SIZE / 2, BULLET_SIZE / 2);
			if (i == fSelected)
				aGraphics.drawOval(cx - BULLET_SIZE / 2, TRACK_Y - BULLET_SIZE / 2, BULLET_SIZE, BULLET_SIZE);
		}
	}

	@Override
	public void actionEntered(ActionButton aSource)
	{
	}

	/**
	 * "Back" and "Next" step through the entries, "Entry&lt;n&gt;" shows entry n and "Close" hides
	 * the dialog and reactivates the frame.
	 */
	@Override
	public void actionPerformed(String aButton)
	{
		if ("Back".equals(aButton))
			select(fSelected - 1);
		else if ("Next".equals(aButton))
			select(fSelected + 1);
		else if (aButton.startsWith("Entry"))
			select(Integer.parseInt(aButton.substring("Entry".length())));
		else if ("Close".equals(aButton))
		{
			new GuiThreader(this)
			{
				@Override
				public void guiAction()
				{
					setHidden(true);
					fGameFrame.setAllActive();
					fGameFrame.repaint();
				}
			}.start();
		}
	}

	/**
	 * Each showing starts at the first entry and makes the rest of the frame inactive.
	 */
	@Override
	public void setHidden(boolean aHidden)
	{
		if (!aHidden)
			select(0);
		super.setHidden(aHidden);
		if (!aHidden)
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
	}

	/**
	 * Reads the entries and the labels again for the current language.
	 */
	@Override
	public void resetStrings()
	{
		ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		InterfaceData idata = InterfaceData.getInstance();
		setTitle(idata.getMiscText("TIMELINE"));
		fBackLabel.setText(toHtml(idata.getMiscText("BACK").toUpperCase()));
		fNextLabel.setText(toHtml(idata.getMiscText("NEXT").toUpperCase()));
		fCloseLabel.setText(toHtml(idata.getMiscText("CLOSE").toUpperCase()));
		fTitleLabel.setComponentOrientation(or);
		fHeaderLabel.setComponentOrientation(or);
		fTextLabel.setComponentOrientation(or);
		fBackLabel.setComponentOrientation(or);
		fNextLabel.setComponentOrientation(or);
		fCloseLabel.setComponentOrientation(or);
		readEntries();
		select(fSelected);
	}

	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
