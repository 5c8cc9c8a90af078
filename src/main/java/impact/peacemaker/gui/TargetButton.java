/*
 * Action button that draws one image centred in its bounds and slows animated-frame repaints by
 * sleeping inside imageUpdate, for longer while a video plays. It carries a red flag that callers
 * read through isRed(), and dispose() flushes the image and detaches the icon's observer.
 */
package impact.peacemaker.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

public class TargetButton extends ActionButton
{
	private static final long serialVersionUID = 7315424453551473905L;
	private ImageIcon fBackImage = null;
	private Image fImage = null;
	
	private boolean fIsRed = true;

	private Component fParent = null;
	
	public TargetButton(Component parent, boolean red, Image mainImage, String name, int x, int y, int w, int h,
			ActionComponent actionComponent)
	{
		super(name, x, y, w, h, actionComponent);
		
		this.fImage = mainImage;
		// Wrapping the image in an ImageIcon supplies the icon width and height that
		// paintComponent uses for centring.
		this.fBackImage = new ImageIcon(this.fImage);
		
		this.fIsRed = red;
		this.fParent = parent;
	}
	
	public boolean isRed()
	{
		return this.fIsRed;
	}
	
	/**
	 * After this, fBackImage is null, so paintComponent draws only the superclass content.
	 */
	public void dispose()
	{
		System.err.println("Destroying target icon..");

		if(this.fImage != null)
		{
			this.fImage.flush();
		}
		if(this.fBackImage != null)
		{
			this.fBackImage.setImageObserver(null);
			fBackImage = null;
		}
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if(fBackImage != null)
			g.drawImage(fBackImage.getImage(), (this.getWidth()-this.fBackImage.getIconWidth())/2, (this.getHeight()-this.fBackImage.getIconHeight())/2, this);
	}

	
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
			int height)
	{
		// Only updates whose flags equal exactly FRAMEBITS are slowed; combined flags go straight
		// to the superclass.
		if(infoflags != ImageObserver.FRAMEBITS)
			return super.imageUpdate(img, infoflags, x, y, width, height);
		else
		{
			//delay animated frame updates so the UI gets time to update
			if(GameFrame.isVideoPlaying())
			{
				try
				{
					Thread.sleep(25);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// Returning false during video tells the image producer that this observer wants
				// no further updates.
				return false;
			}
			else
			{
				try
				{
					Thread.sleep(4);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				return super.imageUpdate(img, infoflags, x, y, width, height);
			}
		}
		
	}



}
