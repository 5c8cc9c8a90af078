/*
 * A Swing panel that paints one image, places itself at logical 1024x768 coordinates adjusted by
 * per-resolution offsets, and can fade in or out by painting with a changing alpha. Fades run on
 * their own threads and share fIsFading, fFadeCanceled and fAlpha with paint on the event thread;
 * a new fade cancels a running one and waits for it before it starts. setHidden chooses between an
 * immediate visibility change and a fade-in, and the postFadeIn and postFadeOut hooks run
 * afterwards on background threads. Nested helpers open activated hyperlinks in an external
 * browser and give a transparent HTML text pane.
 */
package impact.peacemaker.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class ImagePanel extends JPanel implements MouseListener
{
    /**
     * Sentinel for the x or y constructor argument: init replaces it with a centred coordinate and
     * sets fCenterX or fCenterY so recenter can compute it again later. The OFF_SCREEN values sit
     * just below Integer.MAX_VALUE, so they differ from CENTER and from each other.
     */
    public static final int CENTER = Integer.MIN_VALUE;
    public static final int OFF_SCREEN_LEFT = Integer.MAX_VALUE;
    public static final int OFF_SCREEN_RIGHT = Integer.MAX_VALUE - 1;
    public static final int OFF_SCREEN_TOP = Integer.MAX_VALUE - 2;
    public static final int OFF_SCREEN_BOTTOM = Integer.MAX_VALUE - 3;

    private static final Logger LOGGER = Logger.getLogger("gui");

    protected String fName;
    protected transient Image fPanelImage;
    /**
     * Written by fade threads and read by paint on the event thread, hence volatile; while true,
     * paint applies fAlpha as a composite.
     */
    protected volatile boolean fIsFading = false;
    /**
     * Set by a starting fade to make a running fade's loop exit early; the ending fade clears it
     * again.
     */
    private volatile boolean fFadeCanceled = false;
    private final Object fFadeLock = new Object();
    /**
     * Kept in 0.0 to 1.0 by the fade loops, which is the range makeComposite accepts.
     */
    private double fAlpha = 1.0;
    /**
     * Fade length in milliseconds, also used as the delay before the hooks in setHidden's
     * non-fading path.
     */
    private long fEndFadeTime = 500;
    /**
     * Added to the position by setLocation only when that resolution is the configured one.
     */
    private int fOffsetX800x600 = 0;
    private int fOffsetY800x600 = 0;
    private int fOffsetX1024x768 = 0;
    private int fOffsetY1024x768 = 0;

    protected boolean fAutoAdjustResolution = false;  // if false, offsets from the origin of the image will be translated to the
    // origin of the screen; if true, the offset from the origin of screen is scaled based on resolution


    public Image getPanelImage()
    {
        return fPanelImage;
    }
    /**
     * Set by scaleToFill to the full-screen size over 1024x768, e.g. 1280x960 gives 1.25 on both
     * axes; used by paintComponent only when fScaleToFill is true.
     */
    protected double fScaleFactorX = 1.0;
    protected double fScaleFactorY = 1.0;
    protected boolean fCenterX = false;
    protected boolean fCenterY = false;

    protected boolean fScaleToFill = false;  	//will scale to both screen size and the native size of the image

    /**
     * When true, paintComponent first fills fFillWidth by fFillHeight with the background colour,
     * under the image.
     */
    protected boolean fFill = false;
    private boolean fActive = true; 		//true means panel itself and its buttons can respond to MouseEvents
    private boolean fInteractive = true; 	// if false then only ActionButtons will not respond to MouseEvents
    /**
     * Starts true, so nothing is painted and mouse handlers return at once until setHidden(false)
     * is called.
     */
    private boolean fHidden = true;
    private boolean fIsFadable = false;

    /**
     * Logical position before resolution offsets; the offset setters and recenter reapply
     * setLocation from these stored values.
     */
    protected int fPanelx = 512;
    protected int fPanely = 384;
    protected int fPanelWidth = 100;
    protected int fPanelHeight = 100;
    protected int fFillWidth = 0;
    protected int fFillHeight = 0;
    /**
     * Origin inside the panel at which paintComponent draws the image.
     */
    protected int fImageX = 0;
    protected int fImageY = 0;
    private int fPanelincx = 0;
    private int fPanelincy = 0;

    public String getPanelName()
    {
        return fName;
    }

    public boolean isActive()
    {
        return fActive;
    }

    /**
     * Passes the flag to every button in the current list; buttons added to the list later keep
     * their own state.
     */
    public void setActive(boolean aActive)
    {
        fActive = aActive;

        for (ActionButton b : fActionButtonList)
            b.setActive(aActive);
    }

    public boolean isInteractive()
    {
        return fInteractive;
    }

    /**
     * Calls setActive on each button, the same as setActive does, but stores the flag in
     * fInteractive, so the panel's own isActive result is left unchanged.
     */
    public void setInteractive(boolean aInteractive)
    {
        for (ActionButton b : fActionButtonList) {
            b.setActive(aInteractive);
        }

        fInteractive = aInteractive;
    }

    public boolean isHidden()
    {
        return fHidden;
    }

    /**
     * fHidden changes first, so paintComponent stops or resumes drawing at once. With fading on,
     * hiding only hides, without calling postFadeOut, and showing starts fadeIn. Otherwise
     * visibility changes now and a thread calls the matching hook after fEndFadeTime, 500 ms by
     * default, so subclasses see the same delay either way.
     */
    public void setHidden( final boolean aValue )
    {
        fHidden = aValue;

        if (fIsFadable && UserConfigSettings.getInstance().isFadeEffectOn())
        {
            if ( aValue )
            {
                setVisible(false);
            }
            else
            {
                fadeIn();
            }
        }
        else
        {
            setVisible( !aValue );

            //fire this thread off and do the reset after a delay of fEndFadeTime
            (new Thread()
            {
                public void run()
                {
                    try
                    {
                        // An interruption is only printed; the hook still runs, just earlier.
                        Thread.sleep(fEndFadeTime);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    if (aValue)
                    {
                        postFadeOut();
                    }
                    else
                    {
                        postFadeIn();
                    }
                }
            }).start();
        }
    }

    public void setFadable(boolean aIsFadable)
    {
        fIsFadable = aIsFadable;
    }

    public boolean isFadable()
    {
        return fIsFadable;
    }

    public void setInc(int aIncX, int aIncY)
    {
        fPanelincx = aIncX;
        fPanelincy = aIncY;
    }

    /**
     * Only when y is 0 and the image is taller than the main window, y moves up by half the
     * overflow: a 900-pixel image in a 768-pixel window gives -(900-768)/2 = -66. The adjusted y
     * is stored, so later offset changes reuse it.
     */
    public void setXY(int aPanelx, int aPanely)
    {
        fPanelx = aPanelx;
        fPanely = aPanely;

        if (fPanely == 0 && fPanelImage != null)
        {
            Image panelImage = fPanelImage;

            if (panelImage.getHeight(null) > GameFrame.getMainWindowSize().height )
            {
                int iAdj = -(panelImage.getHeight(null) - GameFrame.getMainWindowSize().height) / 2;

                System.out.println("Image doesn't fit screen.  Recentering by moving up " + iAdj);
                fPanely += iAdj;
            }
        }

        setLocation(fPanelx,fPanely);
    }

    /**
     * The scale factors and full-screen size are set whatever aDoIt is; only the fScaleToFill flag
     * decides whether paintComponent scales. A 1280x1024 screen gives factors 1.25 and about
     * 1.333.
     */
    public void scaleToFill(boolean aDoIt)
    {
        fScaleToFill = aDoIt;
        Dimension fullScreenDimension = GameFrame.getFullScreenDimension();

        fScaleFactorX = fullScreenDimension.getWidth()/1024.0;
        fScaleFactorY = fullScreenDimension.getHeight()/768.0;

        fPanelWidth = (int)fullScreenDimension.getWidth();
        fPanelHeight = (int)fullScreenDimension.getHeight();

        setLocation(GameFrame.getFullScreenLocation());
        setSize(fullScreenDimension);
    }

    /**
     * setActionButtonList stores the caller's list itself, so later changes to that list are seen
     * by setActive and setInteractive.
     */
    protected List<ActionButton> fActionButtonList = new ArrayList<ActionButton>();

    public void setActionButtonList(List<ActionButton> buttons)
    {
        fActionButtonList = buttons;
    }

    /**
     * The panel size comes from the image; with a null image it stays 100 by 100. For CENTER on x
     * the panel is centred in the main window width, e.g. width 1024 and image width 400 give 512
     * - 200 = 312; for CENTER on y the centred value is also shifted up 33 pixels. Size is set
     * before location so the panel is laid out at its final size.
     */
    private void init(String aName, Image aImage, int aPanelx, int aPanely)
    {
        fName = aName;
        fPanelImage = aImage;
        fPanelx = aPanelx;
        fPanely = aPanely;

        if (aImage != null)
        {
            fPanelWidth = aImage.getWidth(null);
            fPanelHeight = aImage.getHeight(null);
        }

        fPanely = aPanely;

        if (aPanelx == ImagePanel.CENTER)
        {
            fPanelx = (GameFrame.getMainWindowSize().width / 2 - fPanelWidth / 2 );
            fCenterX = true;
        }

        if (aPanely == ImagePanel.CENTER)
        {

            fPanely = (GameFrame.getMainWindowSize().height / 2 - fPanelHeight / 2 - 33);
            fCenterY = true;
        }

        if (aPanely == 0  && fPanelImage != null)
        {
        }

        setOpaque(false);
        setSize(fPanelWidth, fPanelHeight);
        setLocation(fPanelx, fPanely);
        addMouseListener(this);
        setDoubleBuffered(false);

        // Text direction follows the language in the user settings, so children laid out by
        // orientation mirror for right-to-left languages.
        setComponentOrientation(InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance().getLang()));
    }

    /**
     * Recomputes only the axes that were built with CENTER, using the current main window size, so
     * it can follow a window size change; y here is offset by GameFrame.INSET.
     */
    public void recenter()
    {
        if (fCenterX)
        {
            fPanelx = (GameFrame.getMainWindowSize().width / 2 - fPanelWidth / 2);
        }

        if (fCenterY)
        {
            fPanely = (GameFrame.getMainWindowSize().height / 2 - fPanelHeight / 2 + GameFrame.INSET);
        }

        setLocation(fPanelx, fPanely);
    }

    /**
     * Creates a new ImagePanel and sets its image, top coordinate, and left coordinate.
     */
    public ImagePanel(String aName, Image aImage, int aPanelx, int aPanely)
    {
        init(aName, aImage, aPanelx, aPanely);
    }

    /**
     * Creates a new ImagePanel and sets its image, top coordinate, and left coordinate.
     */
    public ImagePanel(String aName, Image aImage, int aPanelx, int aPanely, boolean aAutoAdjust)
    {
        fAutoAdjustResolution = aAutoAdjust;
        init(aName, aImage, aPanelx, aPanely);
    }

    /**
     * Creates a new ImagePanel and sets its image, with the left coordinate
     * set to 512 and the top coordinate set to 384.
     */
    public ImagePanel(String aName, Image aImage)
    {
        init(aName, aImage, 512, 384);
    }

    /**
     * Sets the image of this ImagePanel to be aImage.
     *
     * @param   aImage  the desired image of this ImagePanel
     */
    public void setPanelImage(Image aImage)
    {
        fPanelImage = aImage;
    }

    /**
     * getComponentAt returns this panel itself when no child covers the point, so null comes back
     * both for bare panel area and for children that are not ActionButtons.
     */
    protected ActionButton findActionButton(MouseEvent e)
    {
        Component c = getComponentAt(e.getX(), e.getY());

        if (c instanceof ActionButton)
            return (ActionButton)c;
        else
            return null;
    }

    /**
     * Takes the panel's current size as the fill area; a later resize does not update it, so call
     * this once the panel has its final size.
     */
    public void setFill(boolean aFill)
    {
        fFill = aFill;
        fFillHeight = this.getHeight();
        fFillWidth = this.getWidth();

        fPanelWidth = fFillWidth;
        fPanelHeight = fFillHeight;
    }

    /**
     * The anti-aliasing hint affects text only, not the image.
     */
    public void paintComponent(Graphics g)
    {
        //special case - if the fHidden flag is set, don't do any processing
        if (fHidden) return;

        if(UserConfigSettings.getInstance().isAntiAliasingOn())
        {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        }

        if (fPanelImage != null)
        {
            if (fFill)
            {
                Color oldcolor = g.getColor();
                g.setColor( getBackground() );
                g.fillRect(0, 0, fFillWidth, fFillHeight);
                g.setColor( oldcolor );
            }

            if (fScaleToFill)
            {
                // getWidth(this) gives -1 while the image is not loaded, so the scaled size is
                // negative and nothing is drawn; passing this as observer repaints once it is
                // loaded. Black is painted under transparent pixels.
                g.drawImage(fPanelImage,
                        fImageX,fImageY,
                        (int)(fPanelImage.getWidth(this)*fScaleFactorX),(int)(fPanelImage.getHeight(this)*fScaleFactorY),
                        Color.BLACK, this);
            }
            else
                g.drawImage(fPanelImage,fImageX,fImageY, this);
        }
        else   //if there is no image, just fill it in with default background color
        {
            Color oldcolor = g.getColor();
            g.setColor( getBackground() );
            g.fillRect(0, 0, fPanelWidth, fPanelHeight);
            g.setColor( oldcolor );
        }
    }

    /**
     * Invoked when the mouse has been clicked on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (isHidden()) return;
        if (!isActive()) return;
    }

    /**
     * Invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent aEvent)
    {
        if (fHidden) return;
    }

    /**
     * Invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent aEvent)
    {
        if (fHidden) return;
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent aEvent)
    {
        if (fHidden) return;

    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent aEvent)
    {
        if (fHidden) return;

    }

    /**
     * SRC_OVER with the given alpha blends the panel over what is behind it; a value outside 0 to
     * 1 gives null, which the fade loops avoid by clamping fAlpha.
     */
    private AlphaComposite makeComposite(double alpha) {
        int type = AlphaComposite.SRC_OVER;
        try
        {
            return(AlphaComposite.getInstance(type, (float)alpha));
        }
        catch(IllegalArgumentException e) {
            //here if alpha is > 1 or < 0
            System.err.println("Alpha value of " + alpha + " is invalid.");
            e.printStackTrace();
            return(null);
        }
    }

    /**
     * Runs on a new thread. Alpha falls as 1 - elapsed / fEndFadeTime: with 500 ms, 250 ms in it
     * is 0.5. After the loop the flags are cleared, the panel hides and postFadeOut runs on this
     * thread.
     */
    private void fadeOut()
    {
        (new Thread()
        {
            public void run()
            {

                // The lock lets one fade at a time take over, so two fades started together never
                // both run.
                synchronized (fFadeLock) {
                    if (fIsFading) {
                        fFadeCanceled = true;
                        while (fIsFading) {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    fIsFading = true;
                }

                long startTime = System.currentTimeMillis();
                long elapsedTime = 0;
                // The loop also stops when another fade sets fFadeCanceled, leaving alpha where it
                // was.
                while (elapsedTime < fEndFadeTime && !fFadeCanceled) {
                    elapsedTime = System.currentTimeMillis() - startTime;
                    fAlpha = 1.0 - (double) elapsedTime / fEndFadeTime;
                    if (fAlpha > 1.0) {
                        fAlpha = 1.0;
                    }
                    if (fAlpha < 0.0) {
                        fAlpha = 0.0;
                    }
                    try
                    {
                        // invokeAndWait blocks this thread until the repaint request is made on
                        // the event thread; the sleep then gives about twenty steps a second.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                repaint();
                            }
                        });
                        Thread.sleep(50);
                    }
                    catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }
                    catch (InvocationTargetException ex)
                    {
                        ex.printStackTrace();
                    }
                }

                fIsFading = false;
                fFadeCanceled = false;
                setVisible(false);

                postFadeOut();
            }
        }).start();
    }

    /**
     * Hides first so the panel never shows at full opacity before fIsFading is set. Alpha rises as
     * elapsed / fEndFadeTime: 100 ms into 500 gives 0.2. With fEndFadeTime 0 the loop never runs,
     * so there is no division by zero and the panel appears at once.
     */
    private void fadeIn()
    {
        setVisible(false);

        (new Thread()
        {
            public void run()
            {

                // If another fade is still running, it is asked to stop, and this one polls every
                // 100 ms until it has ended. The ending fade clears fFadeCanceled on exit. The lock
                // lets one fade at a time take over, so two fades started together never both run.
                synchronized (fFadeLock) {
                    if (fIsFading) {
                        fFadeCanceled = true;
                        while (fIsFading) {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    fIsFading = true;
                }

                long startTime = System.currentTimeMillis();
                long elapsedTime = 0;
                while (elapsedTime < fEndFadeTime && !fFadeCanceled) {
                    elapsedTime = System.currentTimeMillis() - startTime;
                    fAlpha = (double) elapsedTime / fEndFadeTime;
                    if (fAlpha > 1.0) {
                        fAlpha = 1.0;
                    }
                    if (fAlpha < 0.0) {
                        fAlpha = 0.0;
                    }
                    try
                    {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                repaint();
                            }
                        });
                        Thread.sleep(50);
                    }
                    catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }
                    catch (InvocationTargetException ex)
                    {
                        ex.printStackTrace();
                    }


                    // Shown only after the first step, while fIsFading is true, so its first paint
                    // already uses the low alpha.
                    if (!isVisible())
                    {
                        setVisible(true);
                    }
                }

                fIsFading = false;
                fFadeCanceled = false;

                // Covers a loop that never ran or was cancelled before its first step, so a
                // fade-in always ends visible.
                if (!isVisible())
                {
                    setVisible(true);
                }

                postFadeIn();
            }
        }).start();
    }

    /**
     * Called from a background thread, not the event thread.
     */
    public void postFadeIn()
    {
        //override with code to perform after panel fades in
    }

    public void postFadeOut()
    {
        //override with code to perform after panel fades out
    }

    public void resetStrings()
    {
    }

    /**
     * Overridden method to apply the current fade alpha while the panel is fading.
     */
    public void paint(Graphics g)
    {
        // The composite goes on g before super.paint, so paintComponent, the border and every
        // child are blended with the same alpha.
        if (fIsFading) {
            ((Graphics2D)g).setComposite(makeComposite(fAlpha));
        }

        super.paint(g);
    }

    public void setFadeTime(long aFadeTime)
    {
        fEndFadeTime = aFadeTime;
    }

    /**
     * With auto adjustment, 800x600 scales both axes by 0.78125 (800/1024 and 600/768 are equal),
     * e.g. (512, 384) becomes (400, 300) before its offsets are added. Without it, only the
     * offsets are added. Any other resolution leaves the position as given.
     */
    public void setLocation(int aX, int aY)
    {
        int x = aX;
        int y = aY;

        if (fAutoAdjustResolution)
        {
            switch (UserConfigSettings.getInstance().getResolution())
            {
                case res800x600:
                    x = (int)(aX * 800.0f/1024.0f) + fOffsetX800x600;
                    y = (int)(aY * 0.78125f) + fOffsetY800x600;
                    break;
                case res1024x768:
                    x = x + fOffsetX1024x768;
                    y = y + fOffsetY1024x768;
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (UserConfigSettings.getInstance().getResolution())
            {
                case res800x600:
                    x = x + fOffsetX800x600;
                    y = y + fOffsetY800x600;
                    break;
                case res1024x768:
                    x = x + fOffsetX1024x768;
                    y = y + fOffsetY1024x768;
                    break;
                default:
                    break;
            }
        }

        super.setLocation(x, y);
    }

    /**
     * Swing labels and buttons render text that starts with an HTML tag as HTML.
     */
    protected String toHtml(String aStr)
    {
        return "<HTML>" + aStr + "</HTML>";
    }

    /**
     * Applies the new offsets right away from the stored logical position.
     */
    public void set800x600Offset(int aX, int aY)
    {
        fOffsetX800x600 = aX;
        fOffsetY800x600 = aY;
        setLocation(fPanelx, fPanely);
    }

    public void set1024x768Offset(int aX, int aY)
    {
        fOffsetX1024x768 = aX;
        fOffsetY1024x768 = aY;
        setLocation(fPanelx, fPanely);
    }

    /**
     * Only ACTIVATED events, that is clicks, open the link; hover events are ignored.
     */
    public class LinkListener implements HyperlinkListener
    {
        public void hyperlinkUpdate(HyperlinkEvent he) {
            if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                displayExternalUrl(he.getURL().toExternalForm());

            }
        }

        /**
         * The launch method depends on os.name: on Mac OS a platform method is looked up and
         * called by reflection, on Windows the URL goes to the system URL handler, and otherwise
         * the first listed browser that "which" finds (exit code 0) is run. Any failure, including
         * no browser found, is shown in a message dialog rather than thrown.
         */
        public void displayExternalUrl(String url) {
            String osName = System.getProperty("os.name");
            try {

                if (osName.startsWith("Mac OS")) {
                    Class fileMgr = Class.forName("com.apple.eio.FileManager");
                    Method openURL = fileMgr.getDeclaredMethod("openURL",
                            new Class[] {String.class});
                    openURL.invoke(null, new Object[] {url});
                }
                else if (osName.startsWith("Windows"))
                {
                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
                }
                else { //assume Unix or Linux
                    String[] browsers = {
                            "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
                    String browser = null;
                    // The loop stops at the first browser found, so list order sets the
                    // preference.
                    for (int count = 0; count < browsers.length && browser == null; count++)
                        if (Runtime.getRuntime().exec(
                                new String[] {"which", browsers[count]}).waitFor() == 0)
                        {
                            browser = browsers[count];
                        }
                    if (browser == null)
                    {
                        throw new Exception("Could not find web browser");
                    }
                    else
                    {
                        Runtime.getRuntime().exec(new String[] {browser, url});
                    }
                }

            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Error opening external browser:\n"
                        + e.getLocalizedMessage());
            }

        }
    }

    /**
     * A transparent, non-focusable HTML text pane for text drawn over the panel image.
     */
    protected class MyJTextPane extends JTextPane
    {
        private static final long serialVersionUID = 6738077686721914222L;

        public MyJTextPane()
        {
            init();
        }

        private void init()
        {
            setOpaque(false);
            setEditorKit(new HTMLEditorKit());
            // Makes HTML without its own font or colour use the pane's font and foreground colour.
            putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
            setFocusable(false);
        }

        /**
         * A false argument changes nothing. Each call with true adds another listener. Hyperlink
         * events only fire when the pane is not editable, hence setEditable(false).
         */
        public void setLinkable(boolean aLinkable)
        {
            if (aLinkable)
            {
                addHyperlinkListener(new LinkListener());
                setFocusable(true);
                setEditable(false);
            }
        }

        /**
         * Returning false keeps the pane at its preferred width inside a scroll pane instead of
         * stretching it to the viewport width.
         */
        public boolean getScrollableTracksViewportWidth()
        {
            return false;
        }

        /**
         * Centres the text. The rule goes into the document's own style sheet, so it also holds
         * for every text set later.
         */
        public void setCenterAlignment()
        {
            //center align the HTML
            ((HTMLDocument)getDocument()).getStyleSheet().addRule("body { text-align: center }");
        }
    }
}
