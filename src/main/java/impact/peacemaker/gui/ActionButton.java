package impact.peacemaker.gui;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Random;

import javax.swing.JComponent;

/**
 * The clickable element of the screens. It is transparent and draws only the image given to
 * setBackground(Image), so without one it is an invisible hotspot over its parent's image. Its
 * name is its command: a click on an enabled, active and shown button calls
 * ActionComponent.actionPerformed(getName()) once.
 */
public class ActionButton extends JComponent implements MouseListener {

	private static final long serialVersionUID = -3894506374937451802L;

	/** Scale from the 1024x768 layout to 800x600. */
	private static final float SCALE_800X600 = 0.78125f;

	private static final Random RANDOM = new Random();

	/** Receives the clicks and rollovers; may be null. */
	private final ActionComponent fActionComponent;

	/** Shows the titles while the mouse is over this button; may be null. */
	private final TitledComponent fTitledParent;

	private String fTitle1;
	private String fTitle2;

	/** Inactive buttons ignore clicks and rollovers. */
	private boolean fActive = true;

	/** Hidden buttons are neither painted nor clickable. */
	private boolean fHidden = false;

	/** The face of the button; null draws nothing. */
	private transient Image fImage = null;

	/**
	 * The last event handled. LabeledActionButton listens to its button and forwards the button's
	 * own events back to it, so an event seen twice is handled once.
	 */
	private transient MouseEvent fLastEvent = null;

	/**
	 * Constructs a button without titles that keeps the given bounds at every resolution.
	 * 
	 * @param aName the name, which is the command sent on a click
	 * @param aX x location
	 * @param aY y location
	 * @param aWidth width
	 * @param aHeight height
	 * @param aActionComponent receives the clicks
	 */
	public ActionButton(String aName, int aX, int aY, int aWidth, int aHeight, ActionComponent aActionComponent) {
		this(aName, aX, aY, aWidth, aHeight, null, null, null, aActionComponent, false);
	}

	/**
	 * Constructs a button without titles.
	 * 
	 * @param aName the name, which is the command sent on a click
	 * @param aX x location in the 1024x768 layout
	 * @param aY y location in the 1024x768 layout
	 * @param aWidth width in the 1024x768 layout
	 * @param aHeight height in the 1024x768 layout
	 * @param aActionComponent receives the clicks
	 * @param aAutoAdjust true scales the bounds by 800/1024 at 800x600
	 */
	public ActionButton(String aName, int aX, int aY, int aWidth, int aHeight, ActionComponent aActionComponent,
			boolean aAutoAdjust) {
		this(aName, aX, aY, aWidth, aHeight, null, null, null, aActionComponent, aAutoAdjust);
	}

	/**
	 * Constructs a button that shows one title on its parent while the mouse is over it.
	 * 
	 * @param aName the name, which is the command sent on a click
	 * @param aX x location in the 1024x768 layout
	 * @param aY y location in the 1024x768 layout
	 * @param aWidth width in the 1024x768 layout
	 * @param aHeight height in the 1024x768 layout
	 * @param aTitle1 the first title; the second is empty
	 * @param aTitledParent shows the titles
	 * @param aActionComponent receives the clicks
	 * @param aAutoAdjust true scales the bounds by 800/1024 at 800x600
	 */
	public ActionButton(String aName, int aX, int aY, int aWidth, int aHeight, String aTitle1,
			TitledComponent aTitledParent, ActionComponent aActionComponent, boolean aAutoAdjust) {
		this(aName, aX, aY, aWidth, aHeight, aTitle1, "", aTitledParent, aActionComponent, aAutoAdjust);
	}

	/**
	 * Constructs a button that shows two titles on its parent while the mouse is over it.
	 * 
	 * @param aName the name, which is the command sent on a click
	 * @param aX x location in the 1024x768 layout
	 * @param aY y location in the 1024x768 layout
	 * @param aWidth width in the 1024x768 layout
	 * @param aHeight height in the 1024x768 layout
	 * @param aTitle1 the first title
	 * @param aTitle2 the second title
	 * @param aTitledParent shows the titles
	 * @param aActionComponent receives the clicks
	 * @param aAutoAdjust true scales the bounds by 800/1024 at 800x600
	 */
	public ActionButton(String aName, int aX, int aY, int aWidth, int aHeight, String aTitle1, String aTitle2,
			TitledComponent aTitledParent, ActionComponent aActionComponent, boolean aAutoAdjust) {
		fTitle1 = aTitle1;
		fTitle2 = aTitle2;
		fTitledParent = aTitledParent;
		fActionComponent = aActionComponent;
		setName(aName);
		// Scaled here once; LabeledActionButton later sets the bounds itself.
		if (aAutoAdjust && UserConfigSettings.getInstance().getResolution() == UserConfigSettings.Resolution.res800x600) {
			aX = (int) (aX * SCALE_800X600);
			aY = (int) (aY * SCALE_800X600);
			aWidth = (int) (aWidth * SCALE_800X600);
			aHeight = (int) (aHeight * SCALE_800X600);
		}
		setLocation(aX, aY);
		setSize(aWidth, aHeight);
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
	}

	/**
	 * Sets whether the button reacts to the mouse; the cursor shows it.
	 * 
	 * @param aActive false ignores clicks and rollovers
	 */
	public void setActive(boolean aActive) {
		fActive = aActive;
		setCursor(Cursor.getPredefinedCursor(aActive ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Hides or shows the button.
	 * 
	 * @param aHidden true hides it
	 */
	public void setHidden(boolean aHidden) {
		fHidden = aHidden;
		setVisible(!aHidden);
	}

	/**
	 * Sets the image drawn as the face of the button.
	 * 
	 * @param aImage the image, null for none
	 */
	public void setBackground(Image aImage) {
		fImage = aImage;
		repaint();
	}

	/**
	 * Sets the first title, e.g. after a change of language.
	 * 
	 * @param aTitle1 the first title
	 */
	public void setTitle1(String aTitle1) {
		fTitle1 = aTitle1;
	}

	/** @return true if the mouse may act on this button */
	private boolean isReady(MouseEvent aEvent) {
		if (aEvent == fLastEvent) {
			return false;
		}
		fLastEvent = aEvent;
		return fActive && !fHidden && isVisible() && isEnabled();
	}

	/** @see javax.swing.JComponent#paintComponent(java.awt.Graphics) */
	@Override
	protected void paintComponent(Graphics g) {
		if (!fHidden && fImage != null) {
			g.drawImage(fImage, 0, 0, this);
		}
	}

	/** Sends the command of the button to its ActionComponent. */
	public void mouseClicked(MouseEvent aEvent) {
		if (!isReady(aEvent)) {
			return;
		}
		SoundManager.getInstance().playSound("gui_MouseClick" + (1 + RANDOM.nextInt(3)) + "_ST.wav", false, false);
		if (fActionComponent != null) {
			fActionComponent.actionPerformed(getName());
		}
	}

	/** Shows the titles on the parent and reports the rollover. */
	public void mouseEntered(MouseEvent aEvent) {
		if (!isReady(aEvent)) {
			return;
		}
		SoundManager.getInstance().playSound("gui_MouseRoll_ST.wav", false, false);
		if (fTitledParent != null) {
			fTitledParent.setTitle(fTitle1, fTitle2);
		}
		if (fActionComponent != null) {
			fActionComponent.actionEntered(this);
		}
	}

	/** Shows the default titles of the parent again. */
	public void mouseExited(MouseEvent aEvent) {
		if (fTitledParent != null && fActive && !fHidden) {
			fTitledParent.resetTitle();
		}
	}

	/** Does nothing; the action follows on the click. */
	public void mousePressed(MouseEvent aEvent) {
	}

	/** Does nothing; the action follows on the click. */
	public void mouseReleased(MouseEvent aEvent) {
	}
}
