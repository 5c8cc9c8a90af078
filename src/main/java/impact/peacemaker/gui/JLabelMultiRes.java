package impact.peacemaker.gui;

import javax.swing.JLabel;

/**
 * JLabel placed in the 1024x768 layout. At 800x600 its location is scaled by 800/1024 and then
 * moved by the offset given to set800x600Offset; at other resolutions it is used as given.
 */
public class JLabelMultiRes extends JLabel {

	private static final long serialVersionUID = 4187375023151640262L;

	/** Offset added at 800x600, after scaling. */
	private int fOffsetX800x600, fOffsetY800x600;

	/** The location last asked for, in the 1024x768 layout. */
	private int fX, fY;

	/** Constructs an empty label. */
	public JLabelMultiRes() {
		super();
	}

	/**
	 * Constructs a label with text.
	 * 
	 * @param aText the text
	 */
	public JLabelMultiRes(String aText) {
		super(aText);
	}

	/**
	 * Sets the offset used at 800x600 and places the label again.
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
		super.setLocation(adjust(aX, fOffsetX800x600), adjust(aY, fOffsetY800x600));
	}

	/**
	 * Maps a coordinate of the 1024x768 layout to the current resolution.
	 * 
	 * @param aValue the coordinate
	 * @param aOffset800x600 the offset added at 800x600
	 * @return the coordinate to use
	 */
	static int adjust(int aValue, int aOffset800x600) {
		if (UserConfigSettings.getInstance().getResolution() != UserConfigSettings.Resolution.res800x600) {
			return aValue;
		}
		return (int) (aValue * 0.78125f) + aOffset800x600;
	}
}
