/*
 * Builds a zoomed map view: a title, a zoom-out button and a set of text labels laid over the
 * inherited map image, with each label placed from base coordinates multiplied by the panel's
 * scale factors. The constructor and resizePanel both call scaleToFill(true) and then init. All
 * labels are kept in fLabels, so a resize can remove them before init creates fresh ones. Clicking
 * the button sends "ZoomOut" through actionPerformed, which asks the game frame to hide the zoomed
 * map, and setHidden keeps the button and title in step with the panel.
 */
package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ZoomPanel extends ImagePanel implements ActionComponent
{
	private static final long serialVersionUID = 2378874740200431147L;

	/**
	 * Owns the resources that supply the fonts and button image, and receives the request to hide
	 * the zoomed map.
	 */
	private final GameFrame fGameFrame;
	
	/**
	 * The fonts are set in the constructor before init runs, because init applies them to every
	 * label it creates.
	 */
	private Font BUTTON_FONT = null;
	private Font TEXT_FONT = null;

	private ActionButton fZoomIn;
	private JLabelMultiRes fZoomTitle = null;
	
	/**
	 * Base placement for the zoom controls in the layout the label coordinates assume.
	 */
	private static final int ZOOM_BUTTON_X = 887;
	private static final int ZOOM_BUTTON_Y = 25;
	private static final int ZOOM_BUTTON_WIDTH = 97;
	private static final int ZOOM_BUTTON_HEIGHT = 95;	
	private static final int ZOOM_TITLE_X = 895;
	private static final int ZOOM_TITLE_Y = 30;
	private static final int ZOOM_TITLE_WIDTH = 69;
	private static final int ZOOM_TITLE_HEIGHT = 30;
	
	/**
	 * Each group of four is a label's base position and size, multiplied by fScaleFactorX and
	 * fScaleFactorY in init; country labels scale only their position, the other labels scale
	 * both.
	 */
	private static final int TURKEY_X = 87;
	private static final int TURKEY_Y = 2;
	private static final int TURKEY_WIDTH = 176;
	private static final int TURKEY_HEIGHT = 32;
	
	private static final int LEB_X = 387;
	private static final int LEB_Y = 151;
	private static final int LEB_WIDTH = 175;
	private static final int LEB_HEIGHT = 31;
	
	private static final int SYRIA_X = 632;
	private static final int SYRIA_Y = 112;
	private static final int SYRIA_WIDTH = 176;
	private static final int SYRIA_HEIGHT = 32;
	
	private static final int JORDAN_X = 736;
	private static final int JORDAN_Y = 333;
	private static final int JORDAN_WIDTH = 180;
	private static final int JORDAN_HEIGHT = 35;
	
	private static final int SAUD_X = 808;
	private static final int SAUD_Y = 550;
	private static final int SAUD_WIDTH = 179;
	private static final int SAUD_HEIGHT = 30;

	private static final int EGYPT_X = 237;
	private static final int EGYPT_Y = 552;
	private static final int EGYPT_WIDTH = 177;
	private static final int EGYPT_HEIGHT = 26;
	
	private static final int GOLAN_X = 500;
	private static final int GOLAN_Y = 222;
	private static final int GOLAN_WIDTH = 150;
	private static final int GOLAN_HEIGHT = 50;
	
	private static final int NEGEV_X = 578;
	private static final int NEGEV_Y = 448;
	private static final int NEGEV_WIDTH = 150;
	private static final int NEGEV_HEIGHT = 30;
	
	private static final int GAL_X = 462;
	private static final int GAL_Y = 260;
	private static final int GAL_WIDTH = 150;
	private static final int GAL_HEIGHT = 30;
	
	private static final int WEST_X = 528;
	private static final int WEST_Y = 322;
	private static final int WEST_WIDTH = 150;
	private static final int WEST_HEIGHT = 30;
	
	private static final int GAZA_X = 320;
	private static final int GAZA_Y = 428;
	private static final int GAZA_WIDTH = 150;
	private static final int GAZA_HEIGHT = 30;

	private static final int DEAD_X = 675;
	private static final int DEAD_Y = 376;
	private static final int DEAD_WIDTH = 150;
	private static final int DEAD_HEIGHT = 30;

	private static final int RED_X = 870;
	private static final int RED_Y = 710;
	private static final int RED_WIDTH = 150;
	private static final int RED_HEIGHT = 30;
	
	private static final int MED_X = 64;
	private static final int MED_Y = 267;
	private static final int MED_WIDTH = 150;
	private static final int MED_HEIGHT = 30;

	private Font LABEL_FONT = null;
	
	/**
	 * Holds every map label that init adds, so resizePanel can take each one off the panel before
	 * building new ones.
	 */
	private List<MyLabel> fLabels = new ArrayList<MyLabel>();
	
	public ZoomPanel(String name, Image image, int x, int y, GameFrame frame)
	{
		super(name, image, x, y);
		
		fGameFrame = frame;
		// Three bold sizes come from one typeface: 18 for country tags, 14 for the other map names
		// and 11 for the zoom title.
		BUTTON_FONT = fGameFrame.getResources().fTrebucFont.deriveFont(Font.BOLD, 18.0f);
		TEXT_FONT = fGameFrame.getResources().fTrebucFont.deriveFont(Font.BOLD, 14.0f);
		LABEL_FONT = fGameFrame.getResources().fTrebucFont.deriveFont(Font.BOLD, 11.0f);
		
		// With no layout manager, the setLocation and setSize calls in init fully decide where
		// each child appears.
		setLayout(null);
		
		InterfaceData.getInstance().getLanguageOrientation(UserConfigSettings.getInstance().getLang());
		scaleToFill(true);
		
		// init reads the inherited fPanelWidth and scale factors, so it runs only after
		// scaleToFill in both the constructor and resizePanel.
		init();
		
		setFadeTime(1500);		
		setFadable(true);
	}

	/**
	 * Rebuilds every child for the panel's current size rather than moving the existing
	 * components.
	 */
	public void resizePanel()
	{
		// init creates new controls and labels each time, so the old ones have to come off the
		// panel first or they would stay on it next to the new set.
		remove(fZoomIn);
		remove(fZoomTitle);
		
		for (MyLabel myLabel : fLabels)
		{
			remove(myLabel);
		}
		// The list is cleared only after each label has been removed; clearing it first would
		// leave the old labels on the panel.
		fLabels.clear();
		
		scaleToFill(true);
		init();
	}
	
	/**
	 * Creates the title, the button and the map labels from localized text, adding each to the
	 * panel; map labels are also recorded in fLabels.
	 */
	private void init()
	{
		InterfaceData resources = InterfaceData.getInstance();
		
		// One tag image is shared as the background of every country label.
		Image labelImage = ResourceDB.loadImage("impact/peacemaker/resources/images/common/timeline/MapZoom_CountryTags.png");
		
		fZoomTitle = new JLabelMultiRes();
		fZoomTitle.setFont(LABEL_FONT);
		fZoomTitle.setText(toHtml(resources.getMiscText("ZOOM_IN")).toUpperCase());
		// The title and button are placed from the right edge; with a width of 1024 they land at x
		// 895 and 887.
		fZoomTitle.setLocation(fPanelWidth - 129, ZOOM_TITLE_Y);
		fZoomTitle.setSize(ZOOM_TITLE_WIDTH, ZOOM_TITLE_HEIGHT);
		fZoomTitle.setHorizontalAlignment(SwingConstants.CENTER);
		fZoomTitle.setVerticalAlignment(SwingConstants.CENTER);
		
		fZoomTitle.setVisible(true);
		add(fZoomTitle);
		
		// The button's action string is "ZoomOut", which actionPerformed matches; it starts hidden
		// until setHidden(false) is called.
		fZoomIn = new ActionButton("ZoomOut", fPanelWidth - 137, ZOOM_BUTTON_Y, ZOOM_BUTTON_WIDTH, ZOOM_BUTTON_HEIGHT, this);
		fZoomIn.setBackground(fGameFrame.getResources().zoomButtonIn);
		fZoomIn.setHidden(true);
		add(fZoomIn);
		
		MyLabel turkey = new MyLabel(toHtml(resources.getMiscText("TURKEY")).toUpperCase());
		turkey.setFont(BUTTON_FONT);
		turkey.setImage(labelImage);
		// Position is scaled but size is not: with a scale factor of 0.5 Turkey is placed at (43,
		// 1) and stays 176 by 32.
		turkey.setLocation((int)(TURKEY_X * fScaleFactorX), (int)(TURKEY_Y * fScaleFactorY));
		turkey.setSize(TURKEY_WIDTH, TURKEY_HEIGHT);
		add(turkey);
		fLabels.add(turkey);
		
		MyLabel syria = new MyLabel(toHtml(resources.getMiscText("SYRIA")).toUpperCase());
		syria.setFont(BUTTON_FONT);
		syria.setImage(labelImage);
		syria.setLocation((int)(SYRIA_X * fScaleFactorX), (int)(SYRIA_Y * fScaleFactorY));
		syria.setSize(SYRIA_WIDTH, SYRIA_HEIGHT);
		add(syria);
		fLabels.add(syria);
		
		MyLabel leb = new MyLabel(toHtml(resources.getMiscText("LEBANON")).toUpperCase());
		leb.setFont(BUTTON_FONT);
		leb.setImage(labelImage);
		leb.setLocation((int)(LEB_X * fScaleFactorX), (int)(LEB_Y * fScaleFactorY));
		leb.setSize(LEB_WIDTH, LEB_HEIGHT);
		add(leb);
		fLabels.add(leb);

		MyLabel saud = new MyLabel(toHtml(resources.getMiscText("SAUDI_ARABIA")).toUpperCase());
		saud.setFont(BUTTON_FONT);
		saud.setImage(labelImage);
		saud.setLocation((int)(SAUD_X * fScaleFactorX), (int)(SAUD_Y * fScaleFactorY));
		saud.setSize(SAUD_WIDTH, SAUD_HEIGHT);
		add(saud);
		fLabels.add(saud);

		MyLabel egg = new MyLabel(toHtml(resources.getMiscText("EGYPT")).toUpperCase());
		egg.setFont(BUTTON_FONT);
		egg.setImage(labelImage);
		egg.setLocation((int)(EGYPT_X * fScaleFactorX), (int)(EGYPT_Y * fScaleFactorY));
		egg.setSize(EGYPT_WIDTH, EGYPT_HEIGHT);
		add(egg);
		fLabels.add(egg);
		
		MyLabel jordan = new MyLabel(toHtml(resources.getMiscText("JORDAN")).toUpperCase());
		jordan.setFont(BUTTON_FONT);
		jordan.setImage(labelImage);
		jordan.setLocation((int)(JORDAN_X * fScaleFactorX), (int)(JORDAN_Y * fScaleFactorY));
		jordan.setSize(JORDAN_WIDTH, JORDAN_HEIGHT);
		add(jordan);
		fLabels.add(jordan);
		
		// Label names are not upper-cased; their size is scaled along with their position, so a
		// factor of 0.5 makes Golan Heights 75 by 25.
		MyLabel golanHeights = new MyLabel(toHtml(resources.getMiscText("GOLAN_HEIGHTS")));
		golanHeights.setFont(TEXT_FONT);
		golanHeights.setForeground(Color.WHITE);
		golanHeights.setLocation((int)(GOLAN_X * fScaleFactorX), (int)(GOLAN_Y * fScaleFactorY));
		golanHeights.setSize((int)(GOLAN_WIDTH * fScaleFactorX), (int)(GOLAN_HEIGHT * fScaleFactorY));
		add(golanHeights);
		fLabels.add(golanHeights);
		
		MyLabel negevDesert = new MyLabel(toHtml(resources.getMiscText("NEGEV_DESERT")));
		negevDesert.setFont(TEXT_FONT);
		// No foreground is set, so this label keeps the JLabel default colour, unlike the white
		// ones.
		negevDesert.setLocation((int)(NEGEV_X * fScaleFactorX), (int)(NEGEV_Y * fScaleFactorY));
		negevDesert.setSize((int)(NEGEV_WIDTH * fScaleFactorX), (int)(NEGEV_HEIGHT * fScaleFactorY));
		add(negevDesert);
		fLabels.add(negevDesert);
		
		MyLabel galilee = new MyLabel(toHtml(resources.getMiscText("GALILEE")));
		galilee.setFont(TEXT_FONT);
		galilee.setForeground(Color.WHITE);
		galilee.setLocation((int)(GAL_X * fScaleFactorX), (int)(GAL_Y * fScaleFactorY));
		galilee.setSize((int)(GAL_WIDTH * fScaleFactorX), (int)(GAL_HEIGHT * fScaleFactorY));
		add(galilee);
		fLabels.add(galilee);
		
		MyLabel westBank = new MyLabel(toHtml(resources.getMiscText("WEST_BANK")));
		westBank.setFont(TEXT_FONT);
		westBank.setForeground(Color.WHITE);
		westBank.setLocation((int)(WEST_X * fScaleFactorX), (int)(WEST_Y * fScaleFactorY));
		westBank.setSize((int)(WEST_WIDTH * fScaleFactorX), (int)(WEST_HEIGHT * fScaleFactorY));
		add(westBank);
		fLabels.add(westBank);
		
		MyLabel gazaStrip = new MyLabel(toHtml(resources.getMiscText("GAZA_STRIP")));
		gazaStrip.setFont(TEXT_FONT);
		gazaStrip.setForeground(Color.WHITE);
		gazaStrip.setLocation((int)(GAZA_X * fScaleFactorX), (int)(GAZA_Y * fScaleFactorY));
		gazaStrip.setSize((int)(GAZA_WIDTH * fScaleFactorX), (int)(GAZA_HEIGHT * fScaleFactorY));
		add(gazaStrip);
		fLabels.add(gazaStrip);
		
		// Drop shadow for the Gaza label: the same text in black, offset by one base pixel down
		// and right.
		MyLabel gazaShadow = new MyLabel(toHtml(resources.getMiscText("GAZA_STRIP")));
		gazaShadow.setFont(TEXT_FONT);
		gazaShadow.setForeground(Color.BLACK);
		// Added after the white label, it sits later in the child order, which Swing paints first,
		// so the shadow ends up beneath the white text.
		gazaShadow.setLocation((int)((GAZA_X + 1) * fScaleFactorX), (int)((GAZA_Y + 1) * fScaleFactorY));
		gazaShadow.setSize((int)(GAZA_WIDTH * fScaleFactorX), (int)(GAZA_HEIGHT * fScaleFactorY));
		add(gazaShadow);
		fLabels.add(gazaShadow);
		
		MyLabel deadSea = new MyLabel(toHtml(resources.getMiscText("DEAD_SEA")));
		deadSea.setFont(TEXT_FONT);
		deadSea.setLocation((int)(DEAD_X * fScaleFactorX), (int)(DEAD_Y * fScaleFactorY));
		deadSea.setSize((int)(DEAD_WIDTH * fScaleFactorX), (int)(DEAD_HEIGHT * fScaleFactorY));
		add(deadSea);
		fLabels.add(deadSea);
		
		MyLabel redSea = new MyLabel(toHtml(resources.getMiscText("RED_SEA")));
		redSea.setFont(TEXT_FONT);
		redSea.setLocation((int)(RED_X * fScaleFactorX), (int)(RED_Y * fScaleFactorY));
		redSea.setSize((int)(RED_WIDTH * fScaleFactorX), (int)(RED_HEIGHT * fScaleFactorY));
		add(redSea);
		fLabels.add(redSea);
		
		MyLabel med = new MyLabel(toHtml(resources.getMiscText("MEDITERRANEAN_SEA")));
		med.setFont(TEXT_FONT);
		med.setLocation((int)(MED_X * fScaleFactorX), (int)(MED_Y * fScaleFactorY));
		med.setSize((int)(MED_WIDTH * fScaleFactorX), (int)(MED_HEIGHT * fScaleFactorY));
		add(med);
		fLabels.add(med);
	}
	
	public void actionPerformed(String val) 
	{
		// A null value is ignored, and so is any string other than "ZoomOut".
		if (null == val)
		{
			return;
		}
		else if ("ZoomOut".equals(val))
		{			
			// The frame decides how the zoomed map is hidden; this panel only forwards the
			// request.
			fGameFrame.hideZoomedMap();
			return;
		}
	}
	
	// Overwrite interface
	public void actionEntered(ActionButton button){}
	
	// Overwrite interface
	public void resetStrings()
	{
		InterfaceData.getInstance().getLanguageOrientation(UserConfigSettings.getInstance().getLang());
	}
	
	// Overwrite parent
	public void setHidden(boolean hidden)
	{
		// The title's visibility is the inverse of hidden, so the title and button appear and
		// disappear together with the panel.
		fZoomIn.setHidden(hidden);
		fZoomTitle.setVisible(!hidden);
		super.setHidden(hidden);
	}
	
	/**
	 * Panel that draws an optional image at its top-left corner.
	 */
	private class SimpleImagePanel extends JPanel
	{
		private Image fBack;
		
		public SimpleImagePanel(Image back)
		{
			super();
			
			fBack = back;
			// Not opaque, so whatever lies beneath shows through wherever the image does not
			// cover.
			setOpaque(false);
		}
		
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			// Without an image only the default painting runs.
			if (null != fBack)
			{
				g.drawImage(fBack, 0, 0, this);
			}				
		}
		
		public Image getImage()
		{
			return fBack;
		}
	}
	
	/**
	 * Label with centered text that can draw a background image under its text and rescales its
	 * position for the 800x600 resolution.
	 */
	protected class MyLabel extends JLabel
	{
		private static final long serialVersionUID = -5944264661010145121L;

		private Image fImage;
		
		public MyLabel(String text)
		{
			super(text, SwingConstants.CENTER);
		}
		
		/**
		 * Stores the image that paintComponent draws; a null image means none is drawn.
		 */
		public void setImage(Image image)
		{
			fImage = image;
		}
		
		public void paintComponent(Graphics g)
		{
			// The image is drawn first and super.paintComponent second, so the label's text is
			// painted over the image.
			if (null != fImage)
			{
				g.drawImage(fImage, 0, 0, this);
			}
			
			super.paintComponent(g);
		}
		
		// Overwrite parent
		public void setLocation(int x, int y)
		{
			// Other resolutions keep the given coordinates unchanged.
			int newX = x;
			int newY = y;
			
			// This scaling stacks on the scale factors already applied in init, so both reductions
			// are applied.
			switch (UserConfigSettings.getInstance().getResolution())
			{
			case res800x600:
				// Values are truncated toward zero, so x 387 becomes 302 and y 151 becomes 117.
				newX = (int)(x * 0.78125F);
				newY = (int)(y * 0.78125F);
				break;
			default:
			}
			
			super.setLocation(newX, newY);
		}		
	}	
}
