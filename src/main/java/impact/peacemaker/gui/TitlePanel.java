package impact.peacemaker.gui;

import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Panel that draws two centred title labels at fixed positions over its background image. Titles
 * set through setTitle fall back to the constructor defaults on the next mouse move while the
 * panel is shown and active.
 */
public class TitlePanel extends ImagePanel implements TitledComponent {
	private static final long serialVersionUID = -6678284126197255035L;
	
	/**
	 * Title positions in unscaled coordinates; MyLabel scales them when adjustment is on.
	 */
	protected int fTitle1x, fTitle1y, fTitle2x, fTitle2y;
	
	private static java.awt.Font DEFAULT_FONT = new Font("Dialog", Font.BOLD, 10);
	private java.awt.Font fTitleFont;
	
	protected MyLabel fTitleLabel1 = new MyLabel("", JLabel.CENTER, true), fTitleLabel2 = new MyLabel("", JLabel.CENTER, true);
	
	/**
	 * Kept from the constructor so resetTitle and mouseMoved can restore the original titles.
	 */
	protected String fTitle1StringDefault;
	protected String fTitle2StringDefault;
	
	protected String fTitle1String;
	protected String fTitle2String;


	/**
	 * Constructs a panel that has a title on it.
	 * 
	 * @param aName unique name for the panel
	 * @param aImage to use for the background
	 * @param aPanelx x location of the panel
	 * @param aPanely y location of the panel
	 * @param aTitle1X - x location of the first title
	 * @param aTitle1Y - y location of the first title
	 * @param aTitle2X - x location of the second title
	 * @param aTitle2Y - y location of the second title
	 * @param aTitleString - the string for the first title
	 * @param aSubTitleString - the string for the second title
	 */
	public TitlePanel(String aName, Image aImage, int aPanelx, int aPanely, int aTitle1X, int aTitle1Y, int aTitle2X, int aTitle2Y, String aTitleString, String aSubTitleString) {
		super(aName, aImage, aPanelx, aPanely);
		
		fTitle1String = aTitleString;
		fTitle1StringDefault = aTitleString;
		fTitle1x = aTitle1X;
		fTitle1y = aTitle1Y;
		
		fTitle2String = aSubTitleString;
		fTitle2StringDefault = aSubTitleString;
		fTitle2x = aTitle2X;
		fTitle2y = aTitle2Y;
		
		fTitleFont = DEFAULT_FONT;
		
		// Absolute positioning: a layout manager would override the setSize and setLocation calls
		// on the labels.
		this.setLayout(null);

		fTitleLabel1.setFont(fTitleFont);
		// Each label spans the full panel width and is as tall as the font's point size. Centred
		// text therefore sits at x plus half the panel width.
		fTitleLabel1.setSize(this.getWidth(), fTitleFont.getSize());
		fTitleLabel1.setLocation(fTitle1x, fTitle1y);

		add(fTitleLabel1);
		fTitleLabel1.setText(aTitleString);
		
		fTitleLabel2.setFont(fTitleFont);
		fTitleLabel2.setSize(this.getWidth(), fTitleFont.getSize());
		fTitleLabel2.setLocation(fTitle2x, fTitle2y);

		add(fTitleLabel2);
		fTitleLabel2.setText(aSubTitleString);
	}
	
	/**
	 * Changes only the labels; fTitleFont keeps its old value. Sizes are recomputed from the new
	 * font size, and the locations stay as they are.
	 */
	public void setTitleFont(java.awt.Font aFont) {
		fTitleLabel1.setFont(aFont);
		fTitleLabel2.setFont(aFont);
		fTitleLabel1.setSize(this.getWidth(), aFont.getSize());
		fTitleLabel2.setSize(this.getWidth(), aFont.getSize());
	}
	
	public void mouseDragged(MouseEvent aEvent) {
	}
	
	@Override
	public void setHidden(boolean aHidden) {
		super.setHidden(aHidden);
		fTitleLabel1.setVisible(!aHidden);
		fTitleLabel2.setVisible(!aHidden);
	}
	
	public void mouseMoved(MouseEvent aEvent) {
		if (isHidden())
			return;
		
		if (!isActive()) {
			return;
		}

		// Undoes any title set through setTitle, and starts a new GUI update on every move event.
		setTitle(fTitle1StringDefault, fTitle2StringDefault);
	}
	
	@Override
	public void mouseExited(MouseEvent aEvent) {
	}
  
	/**
	 * Label that scales its position and size by 800/1024 when the configured resolution is
	 * 800x600 and adjustment is on. The resolution is read on every call.
	 */
	protected class MyLabel extends JLabel {
	    private static final long serialVersionUID = -2792890075565631312L;

	    private boolean fAdjustLabel = false;
		
		public MyLabel(String aString, int aHorizontalAlignment, boolean aAdjustLabel) {
			super(aString, aHorizontalAlignment);
			fAdjustLabel = aAdjustLabel;
		}

		/**
		 * Determines if the title will have its location and size
		 * adjusted for the users current resolution.
		 * 
		 * @param aAdjustLabel - true for adjust; false for no adjustment
		 */
		private void setAdjustTitle(boolean aAdjustLabel) {
			fAdjustLabel = aAdjustLabel;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.Component#setLocation(int, int)
		 */
		@Override
	    public void setLocation(int aX, int aY) {
			int newX = aX;
			int newY = aY;
			
			if (fAdjustLabel) {
				switch (UserConfigSettings.getInstance().getResolution()) {
				case res800x600:
					// Example: x = 1024 gives 800 + 5 = 805; x = 100 gives 78 + 5 = 83.
					newX = (int)((float)aX * 0.78125f) + 5;
					newY = (int)((float)aY * 0.78125f) + 5;
					break;
				
				default:
					break;
				}
			}
			
			super.setLocation(newX, newY);
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#setSize(int, int)
		 */
		@Override
	    public void setSize(int aWidth, int aHeight) {
			int newWidth = aWidth;
			int newHeight = aHeight;
			
			if (fAdjustLabel) {
				switch (UserConfigSettings.getInstance().getResolution()) {
				case res800x600:
					// No offset is added to sizes. A 10-point font height becomes 7.8, truncated
					// to 7.
					newWidth = (int)((float)aWidth * 0.78125f);
					newHeight = (int)((float)aHeight * 0.78125f);
					break;
				
				default:
					break;
				}
			}
			
			super.setSize(newWidth, newHeight);
		}
	}
	
	public String getTitle1() {
		return fTitle1String;
	}
	
	public String getTitle2() {
		return fTitle2String;
	}
	
	/**
	 * Changes the titles to what they should now be.
	 * 
	 * @param aTitle1
	 * @param aTitle2
	 */
	public void setTitle(String aTitle1, String aTitle2) {
		// The fields change only when guiAction runs, so getTitle1 and getTitle2 return the new
		// text only after that.
		new GuiThreader(this) {
			@Override
			public void guiAction() {
				fTitle1String = aTitle1;
				fTitle2String = aTitle2;
				
				fTitleLabel1.setText(fTitle1String);
				fTitleLabel2.setText(fTitle2String);
				
				TitlePanel.this.repaint();
			}
		}.start();
	}
	
	/**
	 * Resets the titles to their default settings.
	 */
	public void resetTitle() {
		setTitle(fTitle1StringDefault, fTitle2StringDefault);
	}
	
	/**
	 * Determines if the title will have its location and size
	 * adjusted for the users current resolution.
	 * 
	 * @param aAdjustLabel - true for adjust; false for no adjustment
	 */
	public void setAdjustTitle(boolean aAdjustLabel) {
		// Affects only later setLocation and setSize calls; labels already placed keep their
		// current bounds.
		fTitleLabel1.setAdjustTitle(aAdjustLabel);
		fTitleLabel2.setAdjustTitle(aAdjustLabel);
	}
}
