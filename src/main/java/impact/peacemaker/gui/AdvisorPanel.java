package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The advice of the hawk and the dove on the action in the {@link ActionDialoguePanel}. It lies
 * behind the dialogue with only its lip showing; {@link GameFrame#showAdvisorDialog(boolean)}
 * slides it up while the dialogue slides down, which uncovers both texts.
 */
public class AdvisorPanel extends SlidingPanel {

	private static final long serialVersionUID = -5307790960426659121L;

	/** Height of the part below the lip that holds the two texts when no fade image exists. */
	private static final int TEXT_AREA_HEIGHT = 150;

	private static final int MARGIN = 15;

	private final int fLipHeight;

	private final JLabel fHawkCaption = new JLabel("", SwingConstants.LEFT);

	private final JLabel fDoveCaption = new JLabel("", SwingConstants.LEFT);

	private final MyJTextPane fHawkText = new MyJTextPane();

	private final MyJTextPane fDoveText = new MyJTextPane();

	/**
	 * Creates the advisor panel.
	 *
	 * @param aGameFrame the parent frame
	 * @param aName unique name of the panel
	 * @param aLip the lip image, drawn at the top
	 * @param aX the x position (MIN_VALUE centres it)
	 * @param aY the y position while hidden behind the dialogue
	 * @param aEndX the x position at the end of the slide
	 * @param aEndY the y position of the lip once the dialogue has slid down (its bottom is 5
	 *            pixels above the dialogue)
	 * @param aTitle1X x of the first small title
	 * @param aTitle1Y y of the first small title
	 * @param aTitle2X x of the second small title
	 * @param aTitle2Y y of the second small title
	 * @param aTitle1 the first small title
	 * @param aTitle2 the second small title
	 */
	public AdvisorPanel(GameFrame aGameFrame, String aName, Image aLip, int aX, int aY, int aEndX, int aEndY,
			int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle1, String aTitle2) {
		super(aGameFrame, aName, aLip, aX, aY, aEndX, aEndY, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle1, aTitle2);
		setLayout(null);
		Image fade = aGameFrame.getResources().advisorPanelFade;
		fLipHeight = aLip != null ? aLip.getHeight(null) : 0;
		int width = Math.max(Math.max(aLip != null ? aLip.getWidth(null) : 0, fade != null ? fade.getWidth(null)
				: 0), 600);
		int height = fLipHeight + Math.max(fade != null ? fade.getHeight(null) : 0, TEXT_AREA_HEIGHT);
		fPanelWidth = width;
		fPanelHeight = height;
		setSize(width, height);
		recenter();
		// The whole panel rises until its bottom is where the lip's bottom would be.
		setEndXY(fEndx, aEndY + fLipHeight - height);

		ComponentOrientation orientation = InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
				.getLang());
		int column = (width - 3 * MARGIN) / 2;
		placeText(fHawkCaption, fHawkText, MARGIN, column, orientation);
		placeText(fDoveCaption, fDoveText, 2 * MARGIN + column, column, orientation);
		resetStrings();
	}

	private void placeText(JLabel aCaption, MyJTextPane aText, int aX, int aWidth, ComponentOrientation aOrientation) {
		aCaption.setFont(ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 14f));
		aCaption.setForeground(new Color(80, 80, 80));
		aCaption.setLocation(aX, fLipHeight + 8);
		aCaption.setSize(aWidth, 20);
		aCaption.setComponentOrientation(aOrientation);
		add(aCaption);
		aText.setFont(new Font("Arial", Font.PLAIN, 13));
		aText.setLocation(aX, fLipHeight + 30);
		aText.setSize(aWidth, getHeight() - fLipHeight - 35);
		aText.setComponentOrientation(aOrientation);
		add(aText);
	}

	/**
	 * Sets the hawk's advice.
	 *
	 * @param aText the advice; null shows none
	 */
	public void setHawkText(String aText) {
		fHawkText.setText(toHtml(aText != null ? aText : ""));
	}

	/**
	 * Sets the dove's advice.
	 *
	 * @param aText the advice; null shows none
	 */
	public void setDoveText(String aText) {
		fDoveText.setText(toHtml(aText != null ? aText : ""));
	}

	/**
	 * Reads the two advisors' names again.
	 */
	@Override
	public void resetStrings() {
		InterfaceData data = InterfaceData.getInstance();
		fHawkCaption.setText(data.getMiscText("HAWK_ADVISOR").toUpperCase());
		fDoveCaption.setText(data.getMiscText("DOVE_ADVISOR").toUpperCase());
	}

	/**
	 * Draws the lip, centred at the top, and the role's fade image under it.
	 */
	@Override
	public void paintComponent(Graphics aGraphics) {
		if (isHidden()) {
			return;
		}
		if (fPanelImage != null) {
			aGraphics.drawImage(fPanelImage, (getWidth() - fPanelImage.getWidth(null)) / 2, 0, this);
		}
		Image fade = fGameFrame.getResources().advisorPanelFade;
		if (fade != null) {
			aGraphics.drawImage(fade, 0, fLipHeight, getWidth(), getHeight() - fLipHeight, this);
		} else {
			aGraphics.setColor(new Color(230, 230, 225));
			aGraphics.fillRect(0, fLipHeight, getWidth(), getHeight() - fLipHeight);
		}
	}

	@Override
	public void postActionIn() {
	}

	@Override
	public void postActionOut() {
	}
}
