package impact.peacemaker.gui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel placed in the 1024x768 layout; see JLabelMultiRes for how its location is adjusted.
 */
public class JPanelMultiRes extends JPanel {

	private static final long serialVersionUID = -1562213908212964417L;

	/** Offset added at 800x600, after scaling. */
	private int fOffsetX800x600, fOffsetY800x600;

	/** The location last asked for, in the 1024x768 layout. */
	private int fX, fY;

	/**
	 * Constructs a panel with the given layout.
	 * 
	 * @param aLayout the layout manager
	 */
	public JPanelMultiRes(LayoutManager aLayout) {
		super(aLayout);
	}

	/**
	 * Sets the offset used at 800x600 and places the panel again.
	 * 
	 * @param aX x offset
	 * @param aY y offset
	 */
	public void set800x600Offset(int aX, int aY) {
		fOffsetX800x600 = aX;
		fOffsetY800x600 = aY;
		setLocation(fX, fY);
	}

	/** @see java.awt.Component#setLocation(int, int) */
	@Override
	public void setLocation(int aX, int aY) {
		fX = aX;
		fY = aY;
		super.setLocation(JLabelMultiRes.adjust(aX, fOffsetX800x600), JLabelMultiRes.adjust(aY, fOffsetY800x600));
	}
}
