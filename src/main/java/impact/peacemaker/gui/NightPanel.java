/*
 * Shows a night-time map image that fades in over 1000 ms and, when the fade finishes, asks the
 * frame to fade the day in. It carries the same top-right zoom-out button and title as the map
 * panel; both start hidden and are shown or hidden together through setHidden, and actionPerformed
 * ignores every button.
 */
package impact.peacemaker.gui;

import java.awt.Font;
import java.awt.Image;

import javax.swing.SwingConstants;

public class NightPanel extends ImagePanel implements ActionComponent
{
	private static final long serialVersionUID = 2378874740200431147L;
	private final GameFrame fGameFrame;

	private static final int ZOOM_BUTTON_X = 887;
	private static final int ZOOM_BUTTON_Y = 25;
	private static final int ZOOM_BUTTON_WIDTH = 97;
	private static final int ZOOM_BUTTON_HEIGHT = 95;

	private static final int ZOOM_TITLE_X = 895;
	private static final int ZOOM_TITLE_Y = 30;
	private static final int ZOOM_TITLE_WIDTH = 69;
	private static final int ZOOM_TITLE_HEIGHT = 30;

	final ActionButton fZoomButton;
	final JLabelMultiRes fZoomTitle;
	private Font LABEL_FONT;

	public NightPanel(String label, Image image, int x, int y, GameFrame frame)
	{
		super(label, image, x, y);
		fGameFrame = frame;
		fGameFrame.getResources();

		LABEL_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 11);

		setLayout(null);

		scaleToFill(true);

		fZoomTitle = new JLabelMultiRes();
		fZoomTitle.setFont(LABEL_FONT);
		fZoomTitle.setText(toHtml(InterfaceData.getInstance().getMiscText("ZOOM_OUT")).toUpperCase());
		// The button x sits 40 px in from the right edge, and the title sits 8 px to its right;
		// both positions are computed after scaleToFill(true).
		fZoomTitle.setLocation(fPanelWidth - 40 - ZOOM_BUTTON_WIDTH + (ZOOM_TITLE_X - ZOOM_BUTTON_X), ZOOM_TITLE_Y);
		fZoomTitle.setSize(ZOOM_TITLE_WIDTH, ZOOM_TITLE_HEIGHT);
		fZoomTitle.setHorizontalAlignment(SwingConstants.CENTER);
		fZoomTitle.setVerticalAlignment(SwingConstants.CENTER);
		fZoomTitle.setVisible(false);
		add(fZoomTitle);

		fZoomButton = new ActionButton("ZoomOut", fPanelWidth - 40 - ZOOM_BUTTON_WIDTH, ZOOM_BUTTON_Y, ZOOM_BUTTON_WIDTH, ZOOM_BUTTON_HEIGHT, this);
		fZoomButton.setBackground(fGameFrame.getResources().zoomButton);
		fZoomButton.setHidden(true);
		add(fZoomButton);

		setFadeTime(1000);
		setFadable(true);
	}

	@Override
	public void postFadeIn()
	{
		// Chains the fades, so the day fade starts only after this one completes.
		fGameFrame.fadeDayIn();
	}

	@Override
	public void actionEntered(ActionButton source)
	{
		return;
	}

	@Override
	public void actionPerformed(String button)
	{

	}

	@Override
	public void setHidden(boolean hidden)
	{
		fZoomButton.setHidden(hidden);
		fZoomTitle.setVisible(!hidden);
		super.setHidden(hidden);
	}
}
