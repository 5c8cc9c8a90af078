package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

import javax.swing.SwingConstants;

/**
 * Dialog that reports an error, such as a failed save or load: a title, the error text and, under
 * it, the exception that caused it. Its one button removes it again through
 * GameFrame.removeError. The layout is WarningDialog's.
 */
public class ErrorDialog extends DialogPanel implements ActionComponent
{
	private static final long serialVersionUID = 2976351370823381574L;

	private static Font TEXT_FONT;

	private static final int CLOSE_X = 374;
	private static final int CLOSE_Y = 242;
	private static final int CLOSE_WIDTH = 180;
	private static final int CLOSE_HEIGHT = 25;

	private static final int TITLE_X = 14;
	private static final int TITLE_Y = 10;
	private static final int TITLE_WIDTH = 541;
	private static final int TITLE_HEIGHT = 27;

	private static final int TEXT_X = 17;
	private static final int TEXT_Y = 47;
	private static final int TEXT_WIDTH = 538;
	private static final int TEXT_HEIGHT = 189;

	private LabeledActionButton fCloseLabel;

	/** The error text, shown first. */
	private String fError = "";

	/** The cause, shown under the error text; may be null. */
	private Exception fException = null;

	/**
	 * Creates the error dialog (11-argument dialog form, see LoadDialog).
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
	public ErrorDialog(String aName, Image aImage, int x, int y, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aDetails, GameFrame aGameFrame)
	{
		super(aName, aImage, x, y, x, y, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aDetails, aGameFrame);
		TEXT_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 14);

		fTitleLabel.setLocation(TITLE_X, TITLE_Y);
		fTitleLabel.setSize(TITLE_WIDTH, TITLE_HEIGHT);

		fTextScroll.setLocation(TEXT_X, TEXT_Y);
		fTextScroll.setSize(TEXT_WIDTH, TEXT_HEIGHT);
		fTextLabel.setFont(TEXT_FONT);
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
	}

	/**
	 * Sets the error text.
	 *
	 * @param aError the text; null shows nothing
	 */
	public void setError(String aError)
	{
		fError = aError == null ? "" : aError;
		updateText();
	}

	/**
	 * Sets the exception shown under the error text, by its class and message.
	 *
	 * @param aException the cause; null shows none
	 */
	public void setException(Exception aException)
	{
		fException = aException;
		updateText();
	}

	/**
	 * Shows the error text and, in a smaller font, the exception and its cause. The exception
	 * text is escaped, because the pane renders HTML.
	 */
	private void updateText()
	{
		StringBuilder text = new StringBuilder(fError);
		if (fException != null)
		{
			text.append("<br><br><font size=\"-1\">").append(escape(fException.toString()));
			if (fException.getCause() != null && fException.getCause() != fException)
				text.append("<br>").append(escape(fException.getCause().toString()));
			text.append("</font>");
		}
		setText(text.toString());
	}

	private static String escape(String aText)
	{
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public void actionEntered(ActionButton aSource)
	{
	}

	/**
	 * "Close" removes the dialog and reactivates the frame.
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
					fGameFrame.removeError();
					fGameFrame.setAllActive();
					fGameFrame.repaint();
				}
			}.start();
		}
	}

	/**
	 * Showing reads the button label and the text orientation of the current language, since the
	 * dialog is built once, and greys out the whole frame with the full mask; the dialog's own
	 * layer (START_POPUP_LAYER2) lies above it.
	 */
	@Override
	public void setHidden(boolean aHidden)
	{
		super.setHidden(aHidden);
		if (!aHidden)
		{
			ComponentOrientation or = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang());
			fTitleLabel.setComponentOrientation(or);
			fTextLabel.setComponentOrientation(or);
			fCloseLabel.setComponentOrientation(or);
			fCloseLabel.setText(toHtml(InterfaceData.getInstance().getMiscText("CLOSE").toUpperCase()));
			fGameFrame.setAllInactiveExceptDialogue(this, false, true);
		}
	}

	@Override
	public Point getCloseButtonLocation()
	{
		return fCloseLabel.getLocation();
	}
}
