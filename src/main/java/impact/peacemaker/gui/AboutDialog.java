package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

import javax.swing.SwingConstants;

/**
 * The about box of the options menu: a title, the about text with the copyright line (links in
 * it open in the browser) and a Close button. The layout expects a background of about 500x380.
 */
public class AboutDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = -6401733150262941587L;

	private static Font TEXT_FONT;

	private static final int TITLE_X = 0;
	private static final int TITLE_Y = 12;
	private static final int TITLE_WIDTH = 500;
	private static final int TITLE_HEIGHT = 30;

	private static final int TEXT_X = 30;
	private static final int TEXT_Y = 55;
	private static final int TEXT_WIDTH = 440;
	private static final int TEXT_HEIGHT = 265;

	private static final int CLOSE_X = 320;
	private static final int CLOSE_Y = 335;
	private static final int CLOSE_WIDTH = 150;
	private static final int CLOSE_HEIGHT = 23;

	private LabeledActionButton fCloseLabel;

	/**
	 * Creates the about dialog (11-argument dialog form, see LoadDialog).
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
	public AboutDialog(String aName, Image aImage, int x, int y, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aDetails, GameFrame aGameFrame)
	{
		super(aName, aImage, x, y, x, y, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aDetails, aGameFrame);
		TEXT_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 14);
		BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 17);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(aImage != null ? aImage.getWidth(null) : TITLE_WIDTH, TITLE_HEIGHT);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
		fTextLabel.setLinkable(true);
		add(fTextScroll);

		ActionButton ab = new ActionButton("Close", CLOSE_X, CLOSE_Y, CLOSE_WIDTH, CLOSE_HEIGHT, this, false);
		fActionButtonList.add(ab);
		fCloseLabel = new LabeledActionButton("", ab);
		fCloseLabel.setHAlignment(SwingConstants.RIGHT);
		fCloseLabel.setVAlignment(SwingConstants.CENTER);
		fCloseLabel.setLabelFont(BUTTON_FONT);
		fCloseLabel.setLabelColor(new Color(80, 80, 80));
		fCloseLabel.setIcon(fGameFrame.getResources().buttonX);
		add(fCloseLabel);

		resetStrings();
	}

	@Override
	public void actionEntered(ActionButton aSource)
	{
	}

	/**
	 * "Close" hides the dialog and reactivates the frame.
	 */
	@Override
	public void actionPerformed(String aButton)
	{
		if ("Close".equals(aButton))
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
	 * Showing makes the rest of the frame inactive until the dialog closes.
	 */
	@Override
	public void setHidden(boolean aHidden)
	{
		super.setHidden(aHidden);
		if (!aHidden)
			fGameFrame.setAllInactiveExceptDialogue(this, false, false);
	}

	/**
	 * Reads the title, the about text, the copyright line and the button label for the current
	 * language.
	 */
	@Override
	public void resetStrings()
	{
		ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		InterfaceData idata = InterfaceData.getInstance();
		setTitle(idata.getMiscText("ABOUT"));
		setText(idata.getMiscText("ABOUT_TEXT") + "<br><br>" + idata.getMiscText("COPYRIGHT"));
		fCloseLabel.setText(toHtml(idata.getMiscText("CLOSE").toUpperCase()));
		fTitleLabel.setComponentOrientation(or);
		fTextLabel.setComponentOrientation(or);
		fCloseLabel.setComponentOrientation(or);
	}

	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
