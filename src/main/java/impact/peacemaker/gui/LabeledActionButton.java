/*
 * Combines a text label and an ActionButton in one transparent panel so the label, its icon and
 * the button act as one clickable item. init() stacks the label and the button at the panel's
 * origin with equal sizes and registers this panel as mouse listener on both. The listener passes
 * press, release, click and enter events on to the button and swaps the label icon between the
 * normal and rollover images. getPreferredSize() either follows the button's size or, with auto
 * layout, measures the label so that a layout manager can place the panel.
 */
package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledActionButton extends JPanel implements MouseListener {

	private static final long serialVersionUID = 5630879925450884749L;
	private ActionButton fActionButton = null;
	private JLabel fLabel = new JLabel();
	/**
	 * Shown on the label while the pointer is over it. It stays null unless setRollOverIcon gets a
	 * non-null image, and while it is null the enter and exit handlers leave the icon alone.
	 */
	private ImageIcon fRollover = null;
	private ImageIcon fImage = null;
	private String fStr = null;
	private int fPadding = 5;
	/**
	 * When true, the parent's layout manager positions and sizes this panel, so init() leaves the
	 * layout and bounds alone and getPreferredSize() always measures the label.
	 */
	private boolean fAutoLayout = false;

	public LabeledActionButton(String str, ActionButton action) {
		fActionButton = action;
		fStr = str;
		init();
	}

	public LabeledActionButton(String str, ActionButton action,
			boolean autolayout) {
		fAutoLayout = autolayout;
		fActionButton = action;
		fStr = str;
		init();

	}

	/**
	 * removeAll() first keeps a repeated call from stacking duplicate children. The label is sized
	 * from getPreferredSize(), which during construction still uses the default padding and no
	 * icon, because setPadding and setIcon can only be called afterwards.
	 */
	public void init() {
		removeAll();

		// If auto layout is used, do not attempt to set a layout!
		if (!fAutoLayout) {
			setLayout(null);
		}

		if (fActionButton != null) {
			fActionButton.addMouseListener(this);
		}
		fLabel.setText(fStr);
		fLabel.setLocation(0, 0);
		fLabel.setSize(getPreferredSize());
		fLabel.setOpaque(false);
		fLabel.setCursor(java.awt.Cursor
				.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		fLabel.addMouseListener(this);
		fLabel.setVerticalAlignment(JLabel.TOP);
		add(fLabel);

		if (!fAutoLayout) {
			this.setLocation(fActionButton.getLocation());
			this.setSize(getPreferredSize());
		}

		if (fActionButton != null) {
			// The button gets the label's bounds so that the text area and the button cover the
			// same spot. The label was added first, so Swing keeps it above the button in z-order.
			fActionButton.setLocation(0, 0);
			fActionButton.setSize(fLabel.getSize());
			add(fActionButton);
		}
		this.setOpaque(false);
		repaint();
	}

	public void setPadding(int padding) {
		fPadding = padding;
	}

	public ActionButton getAction() {
		return fActionButton;
	}

	/**
	 * Only stores the button; it is positioned, added and given this listener only when init()
	 * runs.
	 */
	public void setAction(ActionButton b) {
		fActionButton = b;
	}

	/**
	 * Two cases. If the button has no usable size (zero or Integer.MAX_VALUE in either dimension)
	 * or auto layout is on, the width is the label's preferred width plus the icon width plus
	 * fPadding, and the height is the label height plus 20: a 60x17 label with a 12 px icon and
	 * padding 5 gives 77x37. Otherwise the button's size is used with 5 px added to the height, so
	 * 87x95 becomes 87x100.
	 */
	public Dimension getPreferredSize() {
		int w = 0;
		int h = 0;
		if (fActionButton != null) {
			w = fActionButton.getWidth();
			h = fActionButton.getHeight();
		}

		if (w == Integer.MAX_VALUE || h == Integer.MAX_VALUE || w == 0 
				|| h == 0 || fAutoLayout) {
			Dimension d = fLabel.getPreferredSize();
			w = d.width;
			if (fImage != null) {
				w += fImage.getImage().getWidth(null);
			}
			return new Dimension(w + fPadding, d.height + 20);
		} else {
			return new Dimension(w, h + 5);
		}
	}

	/**
	 * Null clears both the label icon and fImage, so the mouse handlers later put back no icon.
	 */
	public void setIcon(Image image) {
		if (image != null) {
			fImage = new ImageIcon(image);
			fLabel.setIcon(fImage);
		} else {
			fLabel.setIcon(null);
			fImage = null;
		}
	}

	/**
	 * A null image is ignored, so an earlier rollover icon stays in effect.
	 */
	public void setRollOverIcon(Image image) {
		if (image != null) {
			fRollover = new ImageIcon(image);
		}
	}

	public void setText(String s) {
		fLabel.setText(s);
	}

	public void setLabelFont(Font f) {
		fLabel.setFont(f);
	}

	public void setLabelColor(Color c) {
		fLabel.setForeground(c);
	}

	public void setHAlignment(int align) {
		fLabel.setHorizontalAlignment(align);
	}

	public void setVAlignment(int align) {
		fLabel.setVerticalAlignment(align);
	}

	/**
	 * Sets whether button is active or not Inactive buttons cannot be clicked
	 * 
	 * @param active
	 *            the active to set
	 */
	public void setActive(boolean active) {
		// The cursor follows the state so that inactive items stop looking clickable. Both the
		// label and this panel are changed because the label covers the panel.
		fActionButton.setActive(active);
		if (active) {
			fLabel.setCursor(java.awt.Cursor
					.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
			setCursor(java.awt.Cursor
					.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		} else {
			fLabel.setCursor(java.awt.Cursor
					.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
			setCursor(java.awt.Cursor
					.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
	}

	public void setCursor(Cursor c) {
		super.setCursor(c);
	}

	public void setComponentOrientation(java.awt.ComponentOrientation co) {
		super.setComponentOrientation(co);
		// The label's orientation is set explicitly because it decides on which side of the text
		// the icon sits.
		fLabel.setComponentOrientation(co);
	}

	/*******************************************************************************************
	 * Methods for MouseListener
	 ******************************************************************************************/
	public void mouseClicked(MouseEvent e) {
		// Clicks on the label reach the button through this call. Afterwards the base icon is put
		// back, which undoes any rollover image.
		if (fActionButton != null) {
			fActionButton.mouseClicked(e);
		}
		fLabel.setIcon(fImage);
	}

	public void mouseEntered(MouseEvent e) {
		if (fRollover != null) {
			// The rollover swap runs inside a GuiThreader's guiAction, not directly in this
			// handler.
			new GuiThreader(this) {
				public void guiAction() {
					fLabel.setIcon(fRollover);
					fLabel.repaint();
				}
			}.start();
		}
		if (fActionButton != null) {
			fActionButton.mouseEntered(e);
		}
	}

	public void mouseExited(MouseEvent e) {
		// Restores the base icon only when a rollover icon exists, since otherwise the icon was
		// never changed. The exit event is not passed on to the button.
		if (fRollover != null) {
			fLabel.setIcon(fImage);
			fLabel.repaint();
		}
	}

	public void mousePressed(MouseEvent e) {
		if (fActionButton != null) {
			fActionButton.mousePressed(e);
		}
		fLabel.setIcon(fImage);
	}

	public void mouseReleased(MouseEvent e) {
		if (fActionButton != null) {
			fActionButton.mouseReleased(e);
		}
		fLabel.setIcon(fImage);
	}

}
