package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Subclasses must supply getCloseButtonLocation().
 */
public abstract class DialogPanel extends SlidingPanel {
	private static final long serialVersionUID = 4462425560055801680L;

	/**
	 * These fonts are static, so every constructor call reassigns them for all dialogs.
	 */
	protected static Font TITLE_FONT = null;

	protected static Font BUTTON_FONT = null;

	protected static Font TEXT_FONT = new Font("Dialog", Font.PLAIN, 18);

	protected final JLabel fTitleLabel = new JLabel("", JLabel.CENTER);

	protected final MyJTextPane fSubTitleLabel = new MyJTextPane();

	protected final MyJTextPane fTextLabel = new MyJTextPane();

	protected final JScrollPane fTextScroll = new MyJScrollPane();

	private int fWidth = 0;

	private int fHeight = 0;

	private int fCurrWidth = 0;

	private int fCurrHeight = 0;

	private boolean fCanceled = false;

	protected float fSlideInFactor = .001f;

	protected float fSlideOutFactor = .002f;

	protected GameFrame fGameFrame;

	/**
	 * Boolean flag indicating whether or not this dialog should expand/zoom in
	 * and out when hidden/displayed.
	 */
	private boolean fZoomable = false;

	/**
	 * The layer that this dialog panel will appear at when not hidden.
	 */
	private int fLayer = GameFrame.POPUP_LAYER;

	/**
	 * A flag for controlling whether or not this dialog panel is moved to the
	 * back and onto the default layer when it is hidden. By default this is
	 * true. (see {@link #setHidden(boolean)})
	 */
	protected boolean fSwapLayersOnHide = true;

	/**
	 * Constructs a dialog panel with the given background image and layout
	 * positions.
	 * 
	 * @param open The string passed on to the sliding panel.
	 * @param image The default background image.
	 * @param x The initial x position of this panel.
	 * @param y The initial y position of this panel.
	 * @param endX The x position this panel slides to.
	 * @param endY The y position this panel slides to.
	 * @param xClose The x pixel position of the close button.
	 * @param yTitle The y pixel position of the title label.
	 * @param yClose The y pixel position of the close button.
	 * @param yText The y pixel position of the sub-title.
	 * @param title The title of this popup panel.
	 * @param close The close text of this popup panel.
	 * @param gui The source frame
	 */
	public DialogPanel(final String open, final Image image, final int x,
			final int y, final int endX, final int endY, final int xClose,
			final int yTitle, final int yClose, final int yText,
			final String title, final String close, final GameFrame gui) {
		super(gui, open, image, x, y, endX, endY, xClose, yTitle, yClose,
				yText, title, close);

		fAutoAdjustResolution = true;

		// Initialize our default fonts.
		TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 18f);

		BUTTON_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 17f);

		setFadable(true);

		fGameFrame = gui;

		fTextScroll.setViewportView(fTextLabel);
		// No horizontal bar; MyJScrollPane sizes the view to the pane width, so only vertical
		// scrolling is needed.
		fTextScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		fTextScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		fTextScroll.setOpaque(false);
		fTextScroll.setBorder(null);
		fTextScroll.getViewport().setOpaque(false);
		fTextScroll.getViewport().setBorder(null);
		// Start scrolled to the top.
		fTextScroll.getVerticalScrollBar().setValue(0);

		this.setLayout(null);

		this.add(fTitleLabel);
		fTitleLabel.setFont(TITLE_FONT);
		fTitleLabel.setForeground(new Color(80, 80, 80));
		fTitleLabel.setLocation(0, yTitle);
		this.add(fSubTitleLabel);
		fSubTitleLabel.setFont(TITLE_FONT);
		fSubTitleLabel.setLocation(20, yText);
		// With a null image, the title and subtitle keep their zero Swing default size and do not
		// show.
		if (image != null) {
			fTitleLabel.setSize(image.getWidth(null), 50);
			fTitleLabel.setVerticalAlignment(SwingConstants.TOP);
			fSubTitleLabel.setSize(image.getWidth(null), 20);
		}

		ComponentOrientation orientation = InterfaceData
				.getLanguageOrientation(UserConfigSettings.getInstance()
						.getLang());
		fTextLabel.setComponentOrientation(orientation);
	}

	public void setLayer(int layer) {
		this.fLayer = layer;
	}

	@Override
	public void setHidden(final boolean hide) {
		// The parent hide/show runs first; the layer change is queued after it.
		super.setHidden(hide);

		if (hide) {
			new GuiThreader(this) {
				@Override
				public void guiAction() {
					// When false, a hidden dialog keeps its current layer and stacking position.
					if (fSwapLayersOnHide) {
						fGameFrame.getLayeredPane().moveToBack(DialogPanel.this);
						fGameFrame.getLayeredPane().setLayer(DialogPanel.this,
								JLayeredPane.DEFAULT_LAYER);
					}
				}
			}.start();
		} else {
			new GuiThreader(this) {
				@Override
				public void guiAction() {

					fGameFrame.getLayeredPane().setLayer(DialogPanel.this,
							fLayer);
					// The dialog is raised to its layer before zooming so the animation is drawn
					// on top.
					if (DialogPanel.this.fZoomable)
						DialogPanel.this.expandAnim(true);
				}
			}.start();
		}
	}

	/**
	 * This method sets the main title for this panel
	 * 
	 * @param title The new title to set.
	 */
	public void setTitle(final String title) {
		// A null title throws here, because toUpperCase is called on it.
		fTitleLabel.setText(toHtml(title.toUpperCase()));
	}

	/**
	 * This method sets the sub-title for this panel.
	 * 
	 * @param subTitle The new sub-title.
	 */
	public void setSubTitle(final String subTitle) {
		fSubTitleLabel.setText(toHtml(subTitle));
	}

	/**
	 * (Re)sets the text of this dialog.
	 * 
	 * @param text The text to place inside the dialog.
	 */
	public void setText(final String text) {
		fTextLabel.setText(toHtml(text));
		// Caret and both scrollbars are reset so new text starts at the top rather than where the
		// previous text was scrolled.
		fTextLabel.setCaretPosition(0);
		fTextScroll.getVerticalScrollBar().setValue(0);
		fTextScroll.getHorizontalScrollBar().setValue(0);
	}

	/**
	 * Turns on or off whether or not this dialog zooms in/out when changing
	 * hidden states.
	 * 
	 * @param zoom Whether or not this dialog will zoom in if hidden and zoom
	 *            out if not hidden.
	 */
	public void setZoom(final boolean zoom) {
		fZoomable = zoom;
	}

	/**
	 * This method animates the dialog box growing in or shrinking out between
	 * its start and end positions.
	 * 
	 * @param slideOut Whether the animation runs outwards (true) or inwards
	 *            (false)
	 */
	public void expandAnim(final boolean slideOut) {
		// Inverted: expandAnim(true), as called from setHidden(false), takes the "slide left"
		// branch below.
		final boolean rightOrLeft = !slideOut;
		fCurrXPos = fStartx;
		fCurrYPos = fStarty;
		fCurrHeight = 0;
		fCurrWidth = 0;
		// The full size that the dialog grows to.
		fWidth = fPanelWidth;
		fHeight = fPanelHeight;

		new GuiThreader(this) {
			@Override
			public void guiAction() {
				// Collapses the dialog to zero size at its start point before the animation thread
				// begins.
				DialogPanel.this.setBounds(fStartx, fStarty, fCurrWidth,
						fCurrHeight);
			}
		}.start();

		try {
			// The animation runs off the event thread; bounds changes are handed back to Swing.
			new Thread() {
				private long fFirstTime = 0;

				private int fPrevXPos = fCurrXPos, fPrevYPos = fCurrYPos;

				/** Override the Runnable Interface run. */
				public void run() {
					if (rightOrLeft) {
						fFirstTime = 0;
						fCurrXPos = fStartx;
						fPrevXPos = fCurrXPos;
						fCurrYPos = fStarty;
						fPrevYPos = fCurrYPos;
						fCurrHeight = 0;
						fCurrWidth = 0;

						// The loop ends when x stops increasing. sin(0.001 * t) peaks near t =
						// 1571 ms and then falls, and getNextX clamps x at fEndx. It also ends if
						// fCanceled is set.
						while (fPrevXPos <= fCurrXPos && !fCanceled) {
							fPrevXPos = fCurrXPos;
							fCurrXPos = getNextX(rightOrLeft);
							fPrevYPos = fCurrYPos;
							fCurrYPos = getNextY(rightOrLeft);
							fCurrWidth = getNextWidth(true);
							fCurrHeight = getNextHeight(true);
							// While x is still increasing, it sleeps 30 ms per step, about 33
							// updates per second. On the first decrease it applies the last bounds
							// and stops.
							if (fPrevXPos <= fCurrXPos) {
								try {
									javax.swing.SwingUtilities
											.invokeAndWait(new Thread() {
												public void run() {
													DialogPanel.this.setBounds(
															fCurrXPos,
															fCurrYPos,
															fCurrWidth,
															fCurrHeight);
													System.err
															.println(fCurrXPos);
													if (DialogPanel.this
															.isHidden())
														DialogPanel.this
																.setHidden(false);
												}
											});
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								} catch (InvocationTargetException e1) {
									e1.printStackTrace();
								}
								try {
									Thread.sleep(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								try {
									javax.swing.SwingUtilities
											.invokeAndWait(new Thread() {
												public void run() {
													DialogPanel.this.setBounds(
															fCurrXPos,
															fCurrYPos,
															fCurrWidth,
															fCurrHeight);
													if (DialogPanel.this
															.isHidden())
														DialogPanel.this
																.setHidden(false);
												}
											});
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								} catch (InvocationTargetException e1) {
									e1.printStackTrace();
								}
								break;
							}

						}
						postActionIn();
					}
					// slide left
					else {
						fFirstTime = 0;
						fCurrXPos = fStartx;
						fPrevXPos = fCurrXPos;
						fCurrYPos = fStarty;
						fPrevYPos = fCurrYPos;
						fCurrHeight = 0;
						fCurrWidth = 0;

						// getNextX clamps x to fEndx, so once cos(0.002 * t) turns negative, near
						// 785 ms, x equals fEndx and the loop ends. If fStartx <= fEndx, the loop
						// body never runs.
						while (fCurrXPos > fEndx) {
							new GuiThreader(this) {
								@Override
								public void preGuiAction() {
									fPrevXPos = fCurrXPos;
									fCurrXPos = getNextX(rightOrLeft);
									fPrevYPos = fCurrYPos;
									fCurrYPos = getNextY(rightOrLeft);
									fCurrWidth = getNextWidth(true);
									fCurrHeight = getNextHeight(true);

								}

								@Override
								public void guiAction() {
									DialogPanel.this.setBounds(fCurrXPos,
											fCurrYPos, fCurrWidth, fCurrHeight);
								}

								@Override
								public void postGuiAction() {
									try {
										Thread.sleep(30);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
						postActionOut();
					}
				}

				private int getNextX(final boolean rightOrLeft) {
					int retVal = -1;
					if (fFirstTime == 0)
						fFirstTime = System.currentTimeMillis();

					// getNextX and getNextY share fFirstTime, so both axes follow the same clock
					// from the first call.
					long elapsedTime = System.currentTimeMillis() - fFirstTime;
					if (rightOrLeft) {
						retVal = (int) ((fEndx - fStartx) * Math
								.sin((fSlideInFactor * elapsedTime))) + fStartx;
						if (retVal > fEndx)
							retVal = fEndx;
					} else {
						retVal = (int) ((fStartx - fEndx) * Math
								.cos((fSlideOutFactor * elapsedTime))) + fEndx;
						if (retVal < fEndx)
							retVal = fEndx;
					}
					return retVal;
				}

				private int getNextWidth(final boolean rightOrLeft) {
					int retVal = -1;
					if (rightOrLeft) {
						// The share of the x distance travelled. Example: start 800, end 200,
						// current 500 gives 300 / 600 = 0.5, so half of fWidth.
						float percent = ((fStartx - fCurrXPos) / (float) (fStartx - fEndx));
						if (percent > 1)
							retVal = fWidth;
						else
							retVal = (int) (fWidth * percent);
					} else
						retVal = fWidth;
					return retVal;
				}

				private int getNextY(final boolean rightOrLeft) {
					int retVal = -1;

					if (fFirstTime == 0)
						fFirstTime = System.currentTimeMillis();

					long elapsedTime = System.currentTimeMillis() - fFirstTime;
					if (rightOrLeft) {
						retVal = (int) ((fEndy - fStarty) * Math
								.sin((fSlideInFactor * elapsedTime))) + fStarty;
					} else {
						retVal = (int) ((fStarty - fEndy) * Math
								.cos((fSlideOutFactor * elapsedTime))) + fEndy;
						if (retVal < fEndy)
							retVal = fEndy;
					}
					return retVal;
				}

				private int getNextHeight(final boolean rightOrLeft) {
					int retVal = -1;

					if (rightOrLeft) {
						// Same rule as the width, applied to the y distance and fHeight.
						float percent = ((fStarty - fCurrYPos) / (float) (fStarty - fEndy));
						if (percent > 1)
							retVal = fHeight;
						else
							retVal = (int) (fHeight * percent);
					} else
						retVal = fHeight;

					return retVal;
				}

			}.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void postActionIn() {

	}

	public void postActionOut() {
	}

	@Override
	public void paintComponent(final Graphics graphics) {
		Graphics2D g2 = (Graphics2D) graphics;
		if (UserConfigSettings.getInstance().isAntiAliasingOn())
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		// With fWidth 0, the image is drawn at the origin. Otherwise it is centred in the current
		// size: fCurrWidth 200 and fWidth 400 give x = -100.
		if (fWidth == 0)
			graphics.drawImage(fPanelImage, 0, 0, null);
		else
			graphics.drawImage(fPanelImage, (fCurrWidth - fWidth) / 2,
					(fCurrHeight - fHeight) / 2, this);
	}

	/**
	 * We define this subclass here to allow nested JScrollPanes. We must keep a
	 * reference to the viewport's view (the child component that is being
	 * scrolled) so that we can give it a specific size.
	 * 
	 * Not defining this subclass will resize the child to the size of the
	 * parent JScrollPane object (in this case a MyJScrollPane). Therefore the
	 * child object's size is set every time the parent's size is set.
	 */
	protected class MyJScrollPane extends JScrollPane {
		private static final long serialVersionUID = 39729941024726873L;

		private Component fLabel;

		public void setSize(final int width, final int height) {
			super.setSize(width, height);
			// The preferred size is kept equal to the set size, so layouts that read it do not
			// grow or shrink the pane.
			super.setPreferredSize(new Dimension(width, height));
			this.setMinimumSize(new Dimension(10, 10));

			if (fLabel != null) {
				fLabel.setSize(width, this.getViewport().getHeight());
				// The view's preferred width leaves room for the scrollbar plus 10 pixels.
				// Example: width 300 with a 15-pixel bar gives 275.
				fLabel.setPreferredSize(new Dimension(width
						- this.getVerticalScrollBar().getWidth() - 10, this
						.getViewport().getHeight()));
				fLabel.setMinimumSize(new Dimension(10, 10));
			}
		}

		public void setViewportView(final Component label) {
			super.setViewportView(label);
			// Keeps the view so setSize can resize it along with the pane.
			fLabel = label;
		}
	}

	/**
	 * Returns the location where the header's close button should be placed.
	 * 
	 * @return The close button location.
	 */
	public abstract Point getCloseButtonLocation();
}
