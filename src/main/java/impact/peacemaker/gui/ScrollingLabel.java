package impact.peacemaker.gui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * A label with text or an image that moves by a number of pixels per second, and fades in, shows,
 * fades out and stays hidden for a number of cycles. A looping label that has left its parent
 * comes back in behind the other looping labels that move with it, so two labels with the same
 * text make an endless ticker. A timer drives both, so the listener is called on the event
 * thread.
 */
public class ScrollingLabel extends JLabelMultiRes {

	private static final long serialVersionUID = -6317385108203346742L;

	/** Milliseconds between two steps of movement or fading. */
	private static final int STEP = 30;

	/**
	 * Told when the fade cycles started by cycleFade are over.
	 */
	public interface CycleListener {

		/** Called on the event thread once the cycles of a cycleFade call are over. */
		void cycleComplete();
	}

	/** Told when the fade cycles are over; may be null. */
	protected CycleListener fListener = null;

	/** The image shown; null for a text label. */
	private transient Image fImage = null;

	/** The location reset() returns to. */
	private int fInitX, fInitY;

	/** The exact location while moving. */
	private double fPosX, fPosY;

	/** Speed; negative values move left or up. */
	private int fXPixPerSecond = 0, fYPixPerSecond = 0;

	/** Lengths of the phases of a fade cycle, in milliseconds. */
	private int fFadeTime = 1000, fShowTime = 0, fHideTime = 0;

	/** Whether the label comes back after it has left its parent sideways. */
	private boolean fLoop = false;

	/** How long the label keeps looping after animate(), in seconds. */
	private int fLoopSeconds = 0;

	/** Time until which the label loops. */
	private long fLoopUntil = 0;

	/** Opacity, 0 to 1. */
	private float fAlpha = 1f;

	/** Whether the label moves. */
	private boolean fMoving = false;

	/** Fade cycles still to run; 0 when no cycle runs. */
	private int fCyclesLeft = 0;

	/** Start of the current fade cycle. */
	private long fCycleStart = 0;

	/** Time of the last step. */
	private long fLastStep = 0;

	private final transient Timer fTimer = new Timer(STEP, new ActionListener() {
		public void actionPerformed(ActionEvent aEvent) {
			step();
		}
	});

	/**
	 * Constructs a text label.
	 * 
	 * @param aText the text
	 */
	public ScrollingLabel(String aText) {
		super(aText);
	}

	/**
	 * Constructs an image label.
	 * 
	 * @param aImage the image
	 */
	public ScrollingLabel(Image aImage) {
		this(aImage, null);
	}

	/**
	 * Constructs an image label with a listener for its fade cycles.
	 * 
	 * @param aImage the image
	 * @param aListener told when the fade cycles are over
	 */
	public ScrollingLabel(Image aImage, CycleListener aListener) {
		super();
		fImage = aImage;
		fListener = aListener;
		if (aImage != null) {
			setIcon(new ImageIcon(aImage));
		}
	}

	/** @return the image given to the constructor */
	public Image getImage() {
		return fImage;
	}

	/**
	 * Sets the location reset() returns to and moves the label there.
	 * 
	 * @param aX x location
	 * @param aY y location
	 */
	public void setInitLocation(int aX, int aY) {
		fInitX = aX;
		fInitY = aY;
		setLocation(aX, aY);
	}

	/** @see impact.peacemaker.gui.JLabelMultiRes#setLocation(int, int) */
	@Override
	public void setLocation(int aX, int aY) {
		fPosX = aX;
		fPosY = aY;
		super.setLocation(aX, aY);
	}

	/** @param aPixels horizontal speed in pixels per second; negative moves left */
	public void setXPixPerSecond(int aPixels) {
		fXPixPerSecond = aPixels;
	}

	/** @param aPixels vertical speed in pixels per second; negative moves up */
	public void setYPixPerSecond(int aPixels) {
		fYPixPerSecond = aPixels;
	}

	/** @param aMillis how long a cycle shows the label fully */
	public void setShowTime(int aMillis) {
		fShowTime = aMillis;
	}

	/** @param aMillis how long a cycle keeps the label hidden at its end */
	public void setHideTime(int aMillis) {
		fHideTime = aMillis;
	}

	/** @param aMillis how long a cycle fades in, and again fades out */
	public void setFadeTime(int aMillis) {
		fFadeTime = aMillis;
	}

	/**
	 * Sets whether the label comes back once it has left its parent to the side it moves to.
	 * 
	 * @param aLoop true to loop
	 * @param aSeconds how long it keeps looping after animate(); then it runs out and stops
	 */
	public void setLoop(boolean aLoop, int aSeconds) {
		fLoop = aLoop;
		fLoopSeconds = aSeconds;
	}

	/** Starts or resumes the movement. */
	public void animate() {
		fMoving = true;
		fLoopUntil = System.currentTimeMillis() + fLoopSeconds * 1000L;
		startTimer();
	}

	/** Stops the movement; a running fade cycle goes on. */
	public void stop() {
		fMoving = false;
		stopTimerIfIdle();
	}

	/** Ends the fade cycles, so the listener is not told. */
	public void cancel() {
		fCyclesLeft = 0;
		stopTimerIfIdle();
	}

	/** Stops all, makes the label opaque again and moves it back to its initial location. */
	public void reset() {
		fCyclesLeft = 0;
		stop();
		fAlpha = 1f;
		setLocation(fInitX, fInitY);
	}

	/**
	 * Shows the label and runs the fade cycles: fade in, show, fade out, hide. The listener is told
	 * once after the last one.
	 * 
	 * @param aCycles number of cycles
	 */
	public void cycleFade(int aCycles) {
		fCyclesLeft = aCycles;
		fCycleStart = System.currentTimeMillis();
		fAlpha = 0f;
		setVisible(true);
		startTimer();
	}

	private void startTimer() {
		if (!fTimer.isRunning()) {
			fLastStep = System.currentTimeMillis();
			fTimer.start();
		}
	}

	private void stopTimerIfIdle() {
		if (!fMoving && fCyclesLeft <= 0) {
			fTimer.stop();
		}
	}

	/** One timer step: moves and fades. */
	private void step() {
		long now = System.currentTimeMillis();
		double seconds = (now - fLastStep) / 1000.0;
		fLastStep = now;
		if (fMoving) {
			move(seconds, now);
		}
		if (fCyclesLeft > 0) {
			fade(now);
		}
		stopTimerIfIdle();
	}

	private void move(double aSeconds, long aNow) {
		fPosX += fXPixPerSecond * aSeconds;
		fPosY += fYPixPerSecond * aSeconds;
		Container parent = getParent();
		boolean out = parent != null && (fXPixPerSecond < 0 ? fPosX + getWidth() < 0 : fPosX > parent.getWidth());
		if (out && fXPixPerSecond != 0 && fLoop && aNow < fLoopUntil) {
			// Back in behind the last looping label that moves alike, or else at the parent's edge.
			double x = fXPixPerSecond < 0 ? parent.getWidth() : -getWidth();
			for (Component c : parent.getComponents()) {
				if (c != this && c instanceof ScrollingLabel && ((ScrollingLabel) c).fLoop
						&& ((ScrollingLabel) c).fXPixPerSecond == fXPixPerSecond) {
					ScrollingLabel s = (ScrollingLabel) c;
					x = fXPixPerSecond < 0 ? Math.max(x, s.fPosX + s.getWidth()) : Math.min(x, s.fPosX - getWidth());
				}
			}
			fPosX = x;
		} else if (out && fLoop) {
			fMoving = false;
		}
		super.setLocation((int) Math.round(fPosX), (int) Math.round(fPosY));
	}

	private void fade(long aNow) {
		long t = aNow - fCycleStart;
		long shown = fFadeTime + fShowTime;
		long faded = shown + fFadeTime;
		if (t < fFadeTime) {
			fAlpha = (float) t / fFadeTime;
		} else if (t < shown) {
			fAlpha = 1f;
		} else if (t < faded) {
			fAlpha = 1f - (float) (t - shown) / fFadeTime;
		} else {
			fAlpha = 0f;
			setVisible(false);
		}
		repaint();
		if (t < faded + fHideTime) {
			return;
		}
		if (--fCyclesLeft > 0) {
			fCycleStart = aNow;
			setVisible(true);
		} else if (fListener != null) {
			fListener.cycleComplete();
		}
	}

	/** Translucent labels let their parent show through. */
	@Override
	public boolean isOpaque() {
		return super.isOpaque() && fAlpha >= 1f;
	}

	/** Paints the label with its current opacity. */
	@Override
	public void paint(Graphics g) {
		if (fAlpha >= 1f) {
			super.paint(g);
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, fAlpha)));
		super.paint(g2);
		g2.dispose();
	}
}
