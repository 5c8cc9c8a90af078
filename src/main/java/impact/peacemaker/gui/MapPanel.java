/*
 * Shows the main map image and manages the clickable target markers on it, each tied to a dialog
 * that opens when the marker is clicked. The key-to-marker and key-to-dialog maps are static, so
 * they outlive any one panel: a new MapPanel re-attaches pending markers and disables the toolbars
 * while any remain. addTarget places a marker, starts its dot sound and disables the toolbars;
 * actionPerformed removes the clicked marker, shows its dialog and, once no dialogs remain, stops
 * the sounds and re-enables the toolbars. A zoom-out button in the top-right corner calls the
 * frame's showZoomedMap.
 */
package impact.peacemaker.gui;

import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class MapPanel extends ImagePanel implements ActionComponent
{
	/**
	 * These maps are shared by every instance and keyed by the target key; addTarget fills both
	 * maps together, and actionPerformed and removeAllTargets remove each key from both.
	 */
	private static Map<String, TargetButton> fNameToButton = new HashMap<String, TargetButton>();
	private static Map<String, DialogPanel> fNameToDialog = new HashMap<String, DialogPanel>();

	private static Map<String, ActionButton> fNameToButtonCache = new HashMap<String, ActionButton>();
	private static Map<String, DialogPanel> fNameToDialogCache = new HashMap<String, DialogPanel>();

	private GameFrame fGameFrame;

	private Image fRedTarget;
	private Image fWhiteTarget;

	/**
	 * Design-layout coordinates. Only the widths, heights, y values and the 8 px gap between the
	 * title x and the button x are used, while the x position itself is anchored to the panel's
	 * right edge in init.
	 */
	private static final int ZOOM_BUTTON_X = 887;
	private static final int ZOOM_BUTTON_Y = 25;
	private static final int ZOOM_BUTTON_WIDTH = 97;
	private static final int ZOOM_BUTTON_HEIGHT = 95;

	private static final int ZOOM_TITLE_X = 895;
	private static final int ZOOM_TITLE_Y = 30;
	private static final int ZOOM_TITLE_WIDTH = 69;
	private static final int ZOOM_TITLE_HEIGHT = 30;

	private ActionButton fZoomButton;
	private JLabelMultiRes fZoomTitle;

	private Font LABEL_FONT;

	public MapPanel(GameFrame frame, String label, Image image, int x, int y)
	{
		super(label, image, x, y);
		fGameFrame = frame;
		fGameFrame.getResources();

		LABEL_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 11);

		setLayout(null);
		setFadeTime(5000);
		setFadable(true);

		boolean civilDiag = false;

		// Markers left over from an earlier panel mean an unhandled event is still pending, so the
		// toolbars stay disabled.
		if (fNameToButton.size() > 0)
			civilDiag = true;

		// re-attach targets that were still pending when the panel was recreated
		for (TargetButton tb : fNameToButton.values())
		{
			add(tb);
			setComponentZOrder(tb, 0);
		}

		if (civilDiag)
			fGameFrame.enableToolbars(false);

		// Each target icon is waited for with MediaTracker, so that getWidth and getHeight in
		// addTarget return real sizes rather than -1.
		MediaTracker mt;

		int TRACKER_ID = 0;
		fRedTarget = ResourceDB.loadImage("impact/peacemaker/resources/images/common/incitingEventIcon.gif");

		mt = new MediaTracker(this);
		mt.addImage(fRedTarget, TRACKER_ID);

		try
		{
			mt.waitForID(TRACKER_ID);
		} catch (InterruptedException ie)
		{
			JOptionPane.showMessageDialog(null, "Error: " + ie.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
		}

		fWhiteTarget = ResourceDB.loadImage("impact/peacemaker/resources/images/common/incitingEventIcon_white.gif");

		mt = new MediaTracker(this);
		mt.addImage(fWhiteTarget, TRACKER_ID);

		try
		{
			mt.waitForID(TRACKER_ID);
		} catch (InterruptedException ie)
		{
			JOptionPane.showMessageDialog(null, "Error: " + ie.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
		}

		fRedTarget.setAccelerationPriority(1f);
		fWhiteTarget.setAccelerationPriority(1f);

		scaleToFill(true);

		init();
	}

	public void init()
	{
		fZoomTitle = new JLabelMultiRes();
		fZoomTitle.setFont(LABEL_FONT);
		fZoomTitle.setText(toHtml(InterfaceData.getInstance().getMiscText("ZOOM_OUT")).toUpperCase());
		// The button sits 40 px in from the right edge, and the title sits 8 px to the right of
		// the button's x. With fPanelWidth 1024, the button lands at 887 and the title at 895,
		// matching the constants above.
		fZoomTitle.setLocation(fPanelWidth - 40 - ZOOM_BUTTON_WIDTH + (ZOOM_TITLE_X - ZOOM_BUTTON_X), ZOOM_TITLE_Y);
		fZoomTitle.setSize(ZOOM_TITLE_WIDTH, ZOOM_TITLE_HEIGHT);
		fZoomTitle.setVisible(false);
		fZoomTitle.setHorizontalAlignment(SwingConstants.CENTER);
		fZoomTitle.setVerticalAlignment(SwingConstants.CENTER);
		add(fZoomTitle);

		fZoomButton = new ActionButton("ZoomOut", fPanelWidth - 40 - ZOOM_BUTTON_WIDTH, ZOOM_BUTTON_Y, ZOOM_BUTTON_WIDTH, ZOOM_BUTTON_HEIGHT, this);
		fZoomButton.setBackground(fGameFrame.getResources().zoomButton);
		fZoomButton.setHidden(true);
		add(fZoomButton);
	}

	/**
	 * Removes the old zoom controls, rescales the image and lets init recreate them at positions
	 * taken from the current fPanelWidth; the target markers are not moved.
	 */
	public void resizePanel()
	{
		remove(fZoomButton);
		remove(fZoomTitle);

		scaleToFill(true);

		init();
	}

	/**
	 * x and y are in unscaled map coordinates. They are multiplied by fScaleFactorX/Y and then
	 * shifted by half the icon size so the icon is centred on the point: x 100 at scale 1.5 with a
	 * 20 px icon gives 150 - 10 = 140.
	 */
	public void addTarget(boolean civil, String key, DialogPanel dial, int x, int y)
	{
		x = (int) ((float) fScaleFactorX * x);
		y = (int) ((float) fScaleFactorY * y);

		if (civil)
			SoundManager.getInstance().playSound("gui_RedDot_ST.wav", true, 0.7f, true);
		else
			SoundManager.getInstance().playSound("gui_WhiteDot_ST.wav", true, 0.7f, true);

		Image image = civil ? fRedTarget : fWhiteTarget;

		int w = image.getWidth(null);
		int h = image.getHeight(null);
		x -= w / 2;
		y -= h / 2;

		// The marker is registered in the static maps at once, while adding it to the panel is
		// deferred to GuiThreader's guiAction.
		final TargetButton button = new TargetButton(this, civil, image, key, x, y, w, h, this);
		fNameToButton.put(key, button);
		fNameToDialog.put(key, dial);

		new GuiThreader(this)
		{
			public void guiAction()
			{
				MapPanel.this.add(button);
				MapPanel.this.setComponentZOrder(button, 0);
				MapPanel.this.invalidate();
				MapPanel.this.validate();
				MapPanel.this.fGameFrame.repaint();
			}
		}.start();
		// The toolbars stay disabled until actionPerformed has emptied the dialog map.
		fGameFrame.enableToolbars(false);
	}

	/**
	 * Removes each registered marker from this panel, stops both dot sounds and clears both maps.
	 */
	public void removeAllTargets()
	{
		for (String key : fNameToButton.keySet())
		{
			ActionButton button = fNameToButton.get(key);

			if (button != null)
			{
				remove(button);
			}

			SoundManager.getInstance().stopSound("gui_RedDot_ST.wav");
			SoundManager.getInstance().stopSound("gui_WhiteDot_ST.wav");

			fNameToDialog.remove(key);
		}

		fNameToButton.clear();
	}

	/**
	 * Stops both dot sounds but keeps the markers; unholdTargets restarts one sound per remaining
	 * marker, using the red-dot sound for red markers and the white-dot sound for the others.
	 */
	public void holdTargets()
	{
		SoundManager.getInstance().stopSound("gui_RedDot_ST.wav");
		SoundManager.getInstance().stopSound("gui_WhiteDot_ST.wav");
	}

	public void unholdTargets()
	{
		if (fNameToButton.size() > 0)
		{
			for (TargetButton tb : fNameToButton.values())
			{
				if (tb.isRed())
					SoundManager.getInstance().playSound("gui_RedDot_ST.wav", true, 0.8f, true);
				else
					SoundManager.getInstance().playSound("gui_WhiteDot_ST.wav", true, 0.8f, true);
			}
		}
	}

	@Override
	public void actionEntered(ActionButton source)
	{
		return;
	}

	@Override
	public void actionPerformed(String button)
	{
		// Any name other than ZoomOut is treated as a target key.
		if ("ZoomOut".equals(button))
		{
			fGameFrame.showZoomedMap();
			return;
		}

		DialogPanel dial = fNameToDialog.get(button);

		ActionButton tb = fNameToButton.get(button);

		if (tb != null)
		{
			// A target re-attached by a newer panel reports here but sits on that panel, the
			// frame's current map.
			fGameFrame.getMapPanel().remove(tb);

			if (tb instanceof TargetButton)
				((TargetButton) tb).dispose();
		}

		if (dial != null)
			fGameFrame.showDialog(dial);

		fNameToDialog.remove(button);
		fNameToButton.remove(button);

		// When no dialogs remain, both sounds are stopped and the toolbars are enabled again.
		// Otherwise, only the sound whose kind (red or white) no longer has a marker is stopped.
		if (fNameToDialog.size() == 0)
		{
			SoundManager.getInstance().stopSound("gui_RedDot_ST.wav");
			SoundManager.getInstance().stopSound("gui_WhiteDot_ST.wav");
			fGameFrame.enableToolbars(true);
		} else
		{
			boolean hasCivil = false;
			boolean hasMil = false;

			for (TargetButton button2 : fNameToButton.values())
			{
				if (button2.isRed())
					hasCivil = true;
				else
					hasMil = true;
			}

			if (!hasCivil)
				SoundManager.getInstance().stopSound("gui_RedDot_ST.wav");

			if (!hasMil)
				SoundManager.getInstance().stopSound("gui_WhiteDot_ST.wav");
		}
	}

	public void setHidden(boolean hidden)
	{
		// The title is visible exactly when the zoom button is not hidden.
		fZoomTitle.setVisible(!hidden);
		fZoomButton.setHidden(hidden);
		super.setHidden(hidden);
	}

	@Override
	public void postFadeIn()
	{
		// The constructor sets a 5000 ms fade; once a fade-in completes, later fades use 1000 ms.
		// The frame then checks whether time needs to advance.
		setFadeTime(1000);
		fGameFrame.checkAdvanceTimeNeeded();
	}

	/**
	 * Only animation frames (flags exactly FRAMEBITS) are delayed. While a video plays, the method
	 * sleeps 300 ms and returns false, which under the ImageObserver contract tells the producer
	 * that this observer wants no further updates. Otherwise it sleeps 25 ms before the normal
	 * handling, which slows the animation. All other flags go straight to the superclass.
	 */
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
	{
		if (flags != FRAMEBITS)
			return super.imageUpdate(img, flags, x, y, w, h);
		if (GameFrame.isVideoPlaying())
		{
			try
			{
				Thread.sleep(300);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			return false;
		} else
		{
			try
			{
				Thread.sleep(25);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			return super.imageUpdate(img, flags, x, y, w, h);
		}

	}

	public void setInteractive(boolean data)
	{
		fZoomButton.setActive(data);
	}

	public Point getTutorialCityLocation()
	{
		return fGameFrame.getCities().getTutorialCity();
	}
}
