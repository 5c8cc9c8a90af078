/*
 * Shows a full-width strip holding an indeterminate, labelled progress bar while resources load,
 * centred vertically on the game frame. resetStrings reloads the label text, and there is no close
 * button.
 */
package impact.peacemaker.gui;

import java.awt.Image;
import java.awt.Point;

import javax.swing.JProgressBar;

/**
 * 
 * Wait dialog.
 *
 */
public class WaitDialog extends DialogPanel {
	private static final long serialVersionUID = -2215623094999671542L;

	/**
	 * Strip height in pixels, shared by the bar and the panel and used to centre them.
	 */
	private static final int	HEIGHT = 30;

	private JProgressBar fBar;

	/**
	 * Constructor
	 */
	public WaitDialog(String aCurName, Image aBackground, int aX, int aY, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitle, String aSubTitle, GameFrame aGameFrame) {
		super(aCurName, aBackground, aX, aY, aX, aY, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle, aSubTitle, aGameFrame);

		// Don't use a layout manager
		setLayout(null);

		// Load data
		fBar = new JProgressBar(0, 100);
		fBar.setStringPainted(true);
		fBar.setString(InterfaceData.getInstance().getMiscText("LOADING_RESOURCES"));
		// Indeterminate mode animates on its own, and this class never advances the 0–100 value.
		fBar.setIndeterminate(true);
		fBar.setSize(aGameFrame.getWidth(), HEIGHT);
		setSize(aGameFrame.getWidth(), HEIGHT);

		add(fBar);

		// Centres the strip vertically: with a 600-pixel frame, 600/2 - 30/2 = 285.
		setLocation(0, aGameFrame.getHeight()/2 - HEIGHT/2);
	}

	/**
	 * @see DialogPanel#resetStrings()
	 */
	public void resetStrings() {
		// Set static labels
		fBar.setString(InterfaceData.getInstance().getMiscText("LOADING_RESOURCES"));
	}

	/**
	 * @see DialogPanel#getCloseButtonLocation()
	 */
	public Point getCloseButtonLocation() {
		// We have no close button
		return null;
	}
}
