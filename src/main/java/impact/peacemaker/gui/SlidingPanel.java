package impact.peacemaker.gui;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * SlidingPanel is the base class for all sliding panels
 * in the GUI. 
 * 
 * 
 */
public abstract class SlidingPanel extends TitlePanel {

	private static final Logger LOGGER = Logger.getLogger("gui");
	
	/** Start x animation position */
	protected int fStartx;
	
	/** Start y animation position */	
	protected int fStarty;
	
	/** Current x animation position */
	protected int fCurrXPos;
	
	/** Current y animation position */	
	protected int fCurrYPos;
	
	/** End x animation position */	
	protected int fEndx;
	
	/** End y animation position */	
	protected int fEndy;
	
	/** An indication if the animation was cancelled. */
	private boolean fCanceled = false;
	
	/** Set once the start and end points have been swapped. */
	private boolean fSwappedDirection = false;
	
    /** Reference to the main game frame */	
	protected GameFrame fGameFrame;
	
	/** amount of time to sleep between animation frames **/
	private static long SLEEP = 50;
	
	/** Inward or outward state after the last animation. */
	private boolean fIsIn = false;
	
	/** Length of the "in" animation **/
	protected long TIME_IN = 700;
	
	/** Length of the "out" animation */
	protected long TIME_OUT = 400;
	
	/** Direction of the last requested animation */
	private boolean fLastInOrOut = false;
	
	/** An animation is running. */
	protected boolean fIsAnimating = false;
	
	/** Thread of the last requested animation; the next one waits for it to end. */
	private Thread fAnimThread = null;
	
	/** Sound for the "in" transition */
	protected String SOUND_IN = "gui_BranchOpen_ST.wav";
	
	/** Sound for the "out" transition */
	protected String SOUND_OUT  = "gui_BranchClose_ST.wav";
	
    final static double PIOVER2 = Math.PI / 2.0;
    
    /** SlidingPanel Constructor */
	public SlidingPanel(GameFrame gf,String name, Image img, int panelx, int panely, int endx, int endy, int title1x, int title1y, int title2x, int title2y, String title1, String title2) {
		super(name, img, panelx, panely, title1x, title1y, title2x, title2y, title1, title2);		
		fCurrXPos = this.fPanelx;
		fCurrYPos = this.fPanely;
		fStartx = this.fPanelx;
		fStarty = this.fPanely;
		fEndx = endx;
		fEndy = endy;	
		fGameFrame = gf;
	}	
	
	/** Sets the end X and Y */
	public void setEndXY(int fEndx, int fEndy) {
		this.fEndx = fEndx;
		this.fEndy = fEndy;		
	}
	
	/** Sets the starting X and Y */
	public void setStartXY(int fStartx, int fStarty) {
		this.fStartx = fStartx;
		this.fStarty = fStarty;
	}
	
	/**
	 * Keeps fCurrXPos/fCurrYPos in step with the real position, because each animation thread
	 * writes the other axis back unchanged.
	 */
	public void setLocation(int x, int y){	
		super.setLocation(x,y);
		fCurrXPos = x;
		fCurrYPos = y;
	}
	
	public synchronized void playAnimX(final boolean inOrOut) {	
		// A repeat request in the same direction during an animation is dropped. A request in the
		// opposite direction starts a second thread, which waits for the first to end.
		if (fIsAnimating && inOrOut == fLastInOrOut) {
			return;
		}
		fLastInOrOut = inOrOut;
		fIsAnimating = true;
		
		if(inOrOut){
			if(SOUND_IN != null)
				SoundManager.getInstance().playSound(SOUND_IN, false, 0.2f, false);
		} else {
			if(SOUND_OUT != null)
				SoundManager.getInstance().playSound(SOUND_OUT, false, 0.2f, false);
		}
		setInteractive(false);
		
		// Sentinel values are turned into pixels on the first call and stored, so later calls
		// reuse them. Example: frame 1024 wide, panel 300: centered = 362, SCREEN_RIGHT = 1024,
		// SCREEN_LEFT = -300 (-325 at 800x600).
		switch(this.fStartx) {
			case Integer.MIN_VALUE:      // centered
				fStartx = fGameFrame.getWidth()/2 - this.getWidth()/2;
				break;
			case Integer.MAX_VALUE - 1:  // SCREEN_RIGHT
				fStartx = fGameFrame.getWidth();
				break;
			case Integer.MAX_VALUE:   	// SCREEN_LEFT				
				switch(UserConfigSettings.getInstance().getResolution()) {
					case res800x600:
						fStartx = 0 - this.getWidth() - 25;
						break;
					default:
						fStartx = 0 - this.getWidth();
						break;						
				}
				break;
			default: 
				break;
		}
		switch(fEndx) {
			case Integer.MIN_VALUE:      // centered
				fEndx = fGameFrame.getWidth()/2 - this.getWidth()/2;
				break;
			case Integer.MAX_VALUE - 1:   // right side of screen
				fEndx = fGameFrame.getWidth();
				break;
			case Integer.MAX_VALUE:   	// left side of screen
				fEndx = 0 - this.getWidth();
				break;
			default: 
				break;
		}
		// Afterwards fStartx <= fEndx always holds. fSwappedDirection is never cleared, and
		// playAnimY shares it, so one swap inverts the meaning of inOrOut from then on.
		if (fEndx < fStartx) {
			fSwappedDirection = true;
			int temp = fEndx;
			fEndx = fStartx;
			fStartx = temp;
		}
		// True means travel from fStartx up to fEndx; false means travel back from fEndx to
		// fStartx.
		final boolean rightOrLeft = fSwappedDirection ? !inOrOut : inOrOut;
		
		try {			
			fAnimThread = new Thread()			
			{				
				private Thread fPrevious = fAnimThread;
				
				private int getNextX(boolean rightOrLeft)
				{					
					// Timing starts at the first frame, not when the thread is created.
					if (fFirstTime == 0)
					{
						fFirstTime = System.currentTimeMillis();
					}
					long currentTime = System.currentTimeMillis();
					long deltaTime = currentTime - fFirstTime;
					float percent = -1;
					double point = -1;
					if (rightOrLeft)
					{
						percent = ((float)deltaTime) / TIME_IN;
						if (percent > 1)
							return fEndx;
						// Ease-out over TIME_IN. Example: 350 ms of 700 gives sin(pi/4) = 0.707,
						// so 212 px of a 300 px run. Past 100% it returns the exact end, so the
						// loop's != test can end.
						point = (fEndx - fStartx) * Math.sin(percent * PIOVER2);
					}
					else
					{
						percent = ((float)deltaTime) / TIME_OUT;
						if (percent > 1)
							return fStartx;
						// Mirror of the inward curve, over TIME_OUT, ending exactly at fStartx.
						point = (fEndx - fStartx) * Math.cos(percent * PIOVER2);
					}
					return (int)point + fStartx;
				}
				
		        private long fFirstTime = 0;
		        private int fPrevXPos = fCurrXPos;
		        
				public void run() {
					try {
						// Two threads never move the panel at once.
						if (fPrevious != null) {
							fPrevious.join();
							fPrevious = null;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (rightOrLeft)
					{
						fFirstTime = 0;
						fCurrXPos = fStartx;
						fPrevXPos = fCurrXPos;
						// Only the inward loop checks fCanceled; the outward loop always runs
						// until it reaches fStartx.
						while (fCurrXPos != fEndx && fCanceled==false) {
							fPrevXPos = fCurrXPos;
							fCurrXPos = getNextX(rightOrLeft);
							try {								
								// The Thread object serves only as a Runnable. invokeAndWait runs
								// it on the event thread and blocks this worker until the move is
								// applied; it is never started.
								javax.swing.SwingUtilities.invokeAndWait(new Thread() {
									public void run() {
										setXY(fCurrXPos, fCurrYPos);
										// Unhidden only after the first move, so the panel appears
										// at its start position.
										if (isHidden()) {
											setHidden(false);
										}
									}
								});
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
							try {
								// About 20 frames per second: roughly 14 steps for the 700 ms
								// inward run and 8 for the 400 ms outward run.
								Thread.sleep(SLEEP);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
						}						
						// postActionIn and postActionOut run on this worker thread, not on the
						// event thread.
						postActionIn();
						setInteractive(true);
					}
					else {
						fFirstTime = 0;
						fCurrXPos = fEndx;
						fPrevXPos = fCurrXPos;
						while (fCurrXPos != fStartx) {
							fPrevXPos = fCurrXPos;
							fCurrXPos = getNextX(rightOrLeft);

							try {								
								javax.swing.SwingUtilities.invokeAndWait(new Thread() {
									public void run() {
										setXY(fCurrXPos, fCurrYPos);										
									}
								});
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
							try {
								Thread.sleep(SLEEP);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
						}
												
						postActionOut();
						setInteractive(true);
					}
					// fIsAnimating is cleared last, after the post-action hook and the state
					// update, and only when no later animation is waiting.
					synchronized (SlidingPanel.this) {
						fIsIn = inOrOut;
						fCanceled = false;
						fIsAnimating = fAnimThread != this;
					}
				}
			};
			fAnimThread.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
		
	public synchronized void playAnimY(final boolean inOrOut) {

		if (fIsAnimating && inOrOut == fLastInOrOut) {
			return;
		}
		fLastInOrOut = inOrOut;
		fIsAnimating = true;
		
		if(inOrOut){
			// Fixed sounds at 0.05 volume; SOUND_IN and SOUND_OUT are not used on this axis.
			SoundManager.getInstance().playSound("gui_BranchOpen_ST.wav", false, 0.05f, false);
		} else {
			SoundManager.getInstance().playSound("gui_BranchClose_ST.wav", false, 0.05f, false);
		}
		setInteractive(false);

		// Y sentinels are MAX_VALUE-3 (bottom) and MAX_VALUE-2 (top), separate from the X
		// sentinels, with MIN_VALUE meaning centered on both axes.
		switch(fStarty) {
			case Integer.MIN_VALUE:      // centered
				fStarty = fGameFrame.getHeight()/2 - this.getHeight()/2;
				break;
			case Integer.MAX_VALUE - 3:  // Bottom of screen
				fStarty = fGameFrame.getHeight();
				break;
			case Integer.MAX_VALUE - 2:   // Top of screen	 					
				fStarty = 0 - this.getHeight();
				break;	
			default:
				break;
		}	  
		
		switch(fEndy) {
			case Integer.MIN_VALUE:      // centered
				fEndy = fGameFrame.getHeight()/2 - this.getHeight()/2;
				break;
			case Integer.MAX_VALUE - 3:   // Bottom of screen
				fEndy = fGameFrame.getHeight();
				break;
			case Integer.MAX_VALUE - 2: 	// top of screen
				fEndy = 0 - this.getHeight();
				break;
			default: 
				break;
		}
		
		if (fEndy < fStarty) {
			fSwappedDirection = true;
			int temp = fEndy;
			fEndy = fStarty;
			fStarty = temp;
		}
		final boolean downOrUp = fSwappedDirection ? !inOrOut : inOrOut;
		
		try {			
			fAnimThread = new Thread()			
			{				
				private Thread fPrevious = fAnimThread;
				
				private int getNextY(boolean downOrUp)
				{					
					if (fFirstTime == 0)
					{
						fFirstTime = System.currentTimeMillis();
					}
					long currentTime = System.currentTimeMillis();
					long deltaTime = currentTime - fFirstTime;
					float percent = -1;
					double point = -1;
					if (downOrUp)
					{
						percent = ((float)deltaTime) / TIME_IN;
						if (percent > 1)
							return fEndy;
						
						point = (fEndy - fStarty) * Math.sin(percent * PIOVER2);
					}
					else
					{
						percent = ((float)deltaTime) / TIME_OUT;
						if (percent > 1)
							return fStarty;
						point = (fEndy - fStarty) * Math.cos(percent * PIOVER2);
					}
					return (int)point + fStarty;
				}
				
		        private long fFirstTime = 0;
		        private int fPrevYPos = fCurrXPos;
		        
				public void run() {
					try {
						// Two threads never move the panel at once.
						if (fPrevious != null) {
							fPrevious.join();
							fPrevious = null;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (downOrUp)
					{
						fFirstTime = 0;
						fCurrYPos = fStarty;
						fPrevYPos = fCurrYPos;
						while (fEndy != fCurrYPos && fCanceled==false) {
							fPrevYPos = fCurrYPos;
							fCurrYPos = getNextY(downOrUp);
							try {								
								javax.swing.SwingUtilities.invokeAndWait(new Thread() {
									public void run() {
										setXY(fCurrXPos, fCurrYPos);
										if (isHidden()) {
											setHidden(false);
										}
									}
								});
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
							try {
								Thread.sleep(SLEEP);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
						}
						
						postActionIn();
						setInteractive(true);
					}
					else {
						fFirstTime = 0;
						fCurrYPos = fEndy;
						fPrevYPos = fCurrYPos;
						while (fCurrYPos != fStarty) {
							fPrevYPos = fCurrYPos;
							fCurrYPos = getNextY(downOrUp);

							try {								
								javax.swing.SwingUtilities.invokeAndWait(new Thread() {
									public void run() {
										setXY(fCurrXPos, fCurrYPos < fStarty ? fStarty : fCurrYPos);										
									}
								});
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
							try {
								Thread.sleep(SLEEP);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
						}												
						
						postActionOut();
						setInteractive(true);	
					}
					synchronized (SlidingPanel.this) {
						fIsIn = inOrOut;
						fCanceled = false;
						fIsAnimating = fAnimThread != this;
					}
				}
			};
			fAnimThread.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public boolean isInOrOut() {
		return fIsIn;
	}
	
	public void mousePressed(MouseEvent mouseevent){
		// Presses are ignored while any animation runs.
		if (fIsAnimating) {
			return;
		}
		super.mousePressed(mouseevent);
	}

	/**
	 * Empty hooks that subclasses may override.
	 */
	public void setFront() {
	}

	public void setBack() {
	}
	
	public abstract void postActionOut();

	public abstract void postActionIn();

}
