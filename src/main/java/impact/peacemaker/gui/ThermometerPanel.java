/*
 * Shows one thermometer slider per variable on a sliding panel, with sliders held in a static map
 * keyed by variable name and shared by every panel. setBars passes each key to Variable.toString
 * and gives the result to that slider's setYCoord, which moves the slider, records the value in
 * its history and picks an up or down arrow; updateSliders then relocates and repaints every
 * slider through a GuiThreader. Histories are also kept in a static cache keyed by slider name,
 * which new sliders read and setSliderMap can reload. Both imageUpdate overrides hold back
 * animation while a video plays.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.Variable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * 	ThermometerPanel 
 * 
 * 	Panel for displaying thermometers within a game frame
 */
public abstract class ThermometerPanel extends SlidingPanel {
	    
	private static final long serialVersionUID = 868163586500361029L;

	/** number in cache */
	public static final int MAX_HISTORY = 50;
	
	/** single thermometer image */
	private ImageIcon fImage = new ImageIcon(fGameFrame.getResources().sliderNoChange);
	
	/** up arrow image */
	private static ImageIcon fImageUp = null;
	
	/** down arrow image */
	private static ImageIcon fImageDown = null;
	
	/** associated sliders */
	protected static Map<String, Slider> fVarToSlider = new HashMap<String, Slider>();
	
	/** previous slider values */
	protected static Map<String, List<Integer>> fSliderCache = new HashMap<String, List<Integer>>();
	
	/**	main constructor.
	 * 
	 * @param gameFrame GameFrame
	 * @param name String
	 * @param image Image
	 * @param x int
	 * @param y int
	 * @param endX int
	 * @param endY int
	 * @param title1X int
	 * @param title1Y int
	 * @param title2X int
	 * @param title2Y int
	 * @param title1 String
	 * @param title2 String
	 */
	public ThermometerPanel(GameFrame gameFrame, String name, Image image, int x, int y, int endX,
			int endY, int title1X, int title1Y, int title2X, int title2Y,
			String title1, String title2) {
		super(gameFrame, name, image, x, y, endX, endY, title1X, title1Y, title2X, title2Y, 
				title1, title2);
		fGameFrame = gameFrame;
		// The arrow icons are static, so only the first panel built loads them; both are set
		// together, so checking one is enough.
		if(fImageUp == null) {
			fImageUp = new ImageIcon(gameFrame.getResources().sliderMovedUp);
			fImageDown = new ImageIcon(gameFrame.getResources().sliderMovedDown);
		}
		this.setDoubleBuffered(false);
	}
	
	/** @see java.awt.image.ImageObserver#imageUpdate(java.awt.Image, int, int, int, int, int) */
    @Override
    public boolean imageUpdate(Image img, int infoflags,
            int x, int y,
			int width, int height) {
    	
    	// While a video plays, each update sleeps 300 ms and returns false, which under the
    	// ImageObserver contract asks for no more updates of that image; otherwise a 20 ms sleep
    	// slows the animation.
    	if(GameFrame.isVideoPlaying()) {
    		try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		return false;
    	}

    	try {
    		Thread.sleep(20);
    	} catch(Exception exc) {}
    	
        return super.imageUpdate(img, infoflags, 
                                 x, y, 
                                 width, height);        
    }
    
    /**
     * Every slider in the shared map is set, including sliders added by other panels, before one
     * update pass is scheduled.
     */
    public void setBars(String presentPlayer) {
    	for(String var : fVarToSlider.keySet()) {
			fVarToSlider.get(var).setYCoord(Variable.toString(var));
    	}
    	updateSliders();
    }
    
	protected void updateSliders() {
	    	new GuiThreader(this) {
	    		@Override
	    		public void guiAction() {
			    	for(String var : fVarToSlider.keySet()) {
			    		fVarToSlider.get(var).update();
			    	}  
			    	ThermometerPanel.this.repaint();
	    		}
	    	}.start();
    }
    
    /**	The slider class for thermometers.
     * 
     */
    public class Slider extends ImagePanel {
		private static final long serialVersionUID = 2882572590600331426L;
		
		private boolean fBlinking = false;
		private int fCurrX, fCurrY;
		private int fOffsetX, fOffsetY;
		private int fOffsetXBlink, fOffsetYBlink;
		private transient ImageIcon fBackImage = null;
		private boolean fFirstTime = true;
		/**
		 * For a new name this list object is itself placed in the cache, so later values show up
		 * in getSliderMap.
		 */
		private List<Integer> fPrevPoints = new ArrayList<Integer>();
		
		/** main constructor.
		 * 
		 * @param name String
		 * @param currentX int
		 * @param currentY int
		 */
		public Slider(String name, int currentX, int currentY) {
			super(name, fImage.getImage(), currentX, currentY, true);
			fCurrX = currentX;
			fCurrY = currentY;
			if(fSliderCache.containsKey(name)) {
				// The cached values are copied, so the cache entry stays a separate list from this
				// slider's own.
				setPreviousPoints(fSliderCache.get(name));
			} else {
				fSliderCache.put(name, getPreviousPoints());
			}
			this.setDoubleBuffered(true);
		}
	
		/** sets the y coordinate.
		 * 
		 * @param varValue String
		 */
		public void setYCoord(String varValue) {
			if(varValue == null) {
				System.err.println(varValue + " is an invalid variable for slider");
				return;
			}
			int previousCoord = fCurrY;
			if(varValue.equals("")) {
				System.err.println("Error: setting slider "+fName+" to empty string");
				Thread.dumpStack();
				return;
			}			
			// A non-numeric string throws NumberFormatException. The value maps to y = 108 - 0.6 *
			// value, so 0 gives 108, 50 gives 78 and 100 gives 48.
			int value = Integer.parseInt(varValue);
			double percent = (value * .6);
			double range = 53 + 55;
			fCurrY = (int)(range - percent);
			fPrevPoints.add(value);
			// Keeps at most MAX_HISTORY (50) values by dropping the oldest.
			if(fPrevPoints.size()>MAX_HISTORY) {
				fPrevPoints.remove(0);
			}
			// A smaller y is higher on screen, so a drop from 78 to 48 shows the up arrow. The
			// first call, or an unchanged position, clears the arrow, and only that branch clears
			// fFirstTime.
			if (previousCoord != fCurrY && !fFirstTime) {
				if (previousCoord > fCurrY) {
					fBlinking = true;
					fBackImage = fImageUp;
				} else {
					fBlinking = true;
					fBackImage = fImageDown;
				}
			} else {
				fFirstTime = false;
				fBlinking = false;
				fBackImage = null;
			}
			// The blink offsets come from the up-arrow image and are what getXPos and getYPos
			// subtract to place the panel.
			fOffsetX = fImage.getImage().getWidth(null) / 2;
			fOffsetY = fImage.getImage().getHeight(null) / 2;
			fOffsetXBlink = fGameFrame.getResources().sliderMovedUp.getWidth(null) / 2;
			fOffsetYBlink = fGameFrame.getResources().sliderMovedUp.getHeight(null) / 2;
		}
		
		/**
		 * For example, an arrow 20 wide gives fOffsetXBlink 10, so x 100 places the panel at 88.
		 */
		public int getXPos() {
			return fCurrX - fOffsetXBlink - 2;
		}
		
		public int getYPos() {
			return fCurrY - fOffsetYBlink + 1;
		}
		
		public void update() {
			setLocation(getXPos(), getYPos());
			this.repaint();				
		}
		
		/**
		 * The thermometer is centred one pixel right of middle; the down arrow is drawn 5 px lower
		 * and the up arrow 5 px higher.
		 */
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(fImage.getImage(), 
					1 + (getWidth() - fImage.getIconWidth()) / 2, 
					(getHeight() - fImage.getIconHeight()) / 2, 
					ThermometerPanel.this);
			if (fBackImage != null) {
				if(fBackImage == fImageDown) {
					g.drawImage(fBackImage.getImage(), 
							1 + (getWidth() - fBackImage.getIconWidth()) / 2, 
							5 + (getHeight() - fBackImage.getIconHeight()) / 2, 
							ThermometerPanel.this);
				} else {
					g.drawImage(fBackImage.getImage(), 
							1 + (getWidth() - fBackImage.getIconWidth()) / 2, 
							(getHeight() - fBackImage.getIconHeight()) / 2 - 5,
							ThermometerPanel.this);
				}
			}
		}
		
	    @Override
	    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
	    	// Only a call whose flags are exactly FRAMEBITS, a new animation frame, is slowed; any
	    	// other flag value goes straight to the superclass.
	    	if (infoflags != ImageObserver.FRAMEBITS) {
				return super.imageUpdate(img, infoflags, x, y, width, height);
	    	}
			if(GameFrame.isVideoPlaying()) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return false;
			}
			try {
				Thread.sleep(10);
			} catch(Exception exc) {}
			return super.imageUpdate(img, infoflags, x, y, width, height);
	    }
	    
	    public List<Integer> getPreviousPoints() {
			return fPrevPoints;
		}
	    
	    /**
	     * Clears first so the copied list replaces the history rather than adding to it.
	     */
	    private void setPreviousPoints(List<Integer> prevPoints) {
			fPrevPoints.clear();
			fPrevPoints.addAll(prevPoints);
		}
	    
		public void resetHistory() {
			while(fPrevPoints.size()>0) {
				fPrevPoints.remove(0);
			}
		}
    }
    
    /**
     * The values are a live view of the shared map, so they change as sliders are added or
     * cleared.
     */
    public Collection<Slider> getSliders() {
    	return fVarToSlider.values();
    }
 
	/**
	 * Emptying each slider's list also empties any cache entry that is the same list object; the
	 * sliders are then dropped from the shared map.
	 */
	public void resetHistory() {
		for(Slider slider : getSliders()) {
			slider.resetHistory();
		}
		fVarToSlider.clear();
	}

	public static Map<String, List<Integer>> getSliderMap() {
		return fSliderCache;
	}

	/**
	 * Null empties the whole cache. Otherwise each given key replaces its cache entry, and a live
	 * slider for that key gets a copy of the new history.
	 */
	public static void setSliderMap(Map<String, List<Integer>> prevPointsForVar) {
		if(prevPointsForVar == null) {
			fSliderCache.clear();
			return;
		}
		for(String var : prevPointsForVar.keySet()) {
			fSliderCache.put(var, prevPointsForVar.get(var));
			if(fVarToSlider.containsKey(var)) {
				Slider slider = fVarToSlider.get(var);
				slider.resetHistory();
				slider.setPreviousPoints(fSliderCache.get(var));
			}
		}
	}
	
	/**
	 * Only the slider map is cleared; the history cache keeps its entries for sliders created
	 * later.
	 */
	public static void clear() {
		fVarToSlider.clear();
	}
}
