/*
 * Builds the one game window, sets its screen mode on the Swing event thread, then initializes and
 * starts the game. All state is static, so the constructor must run before setScreen,
 * setResolution or toggleFullScreen, which all use fGameFrame and graphicsDevice. setScreen
 * disposes a shown frame, then either makes it an undecorated full-screen window with double
 * buffering and tries a 1024x768 32-bit display mode, or makes it a decorated window of fixed
 * size. Full screen is never used on Linux, and isFullScreen records the last requested mode.
 */
package impact.peacemaker.gui;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import impact.peacemaker.gui.UserConfigSettings.Resolution;

public class Gui {

  private static boolean modeSet      = false;
  private static boolean isFullScreen = false;
  private static GraphicsDevice graphicsDevice;
  private static DisplayMode origDisplayMode;
  private static DisplayMode newDisplayMode;
  private static DisplayMode[] BEST_DISPLAY_MODES = new DisplayMode[] {
    new DisplayMode(1024, 768, 32, 0),
    new DisplayMode(1024, 768, 16, 0),
    new DisplayMode(1024, 768, 8, 0),
    new DisplayMode(640, 480, 32, 0),
    new DisplayMode(640, 480, 32, 0),
    new DisplayMode(640, 480, 16, 0),
    new DisplayMode(640, 480, 8, 0)
  };
  private static GameFrame fGameFrame;
  private static boolean fFirstTime = true;

  public Gui(final JFrame aLoadingFrame) {
    fGameFrame = new GameFrame(false);
    fGameFrame.setLocation(0, -20);
    fGameFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    fGameFrame.setResizable(false);
    fGameFrame.getContentPane().setBackground(Color.BLACK);
    // Only the first screen device is used; origDisplayMode is read again in setScreen before any
    // switch.
    graphicsDevice   = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[0];
    origDisplayMode  = graphicsDevice.getDisplayMode();

    try {
      // invokeAndWait blocks until the mode is set, so init and startGame run only after the frame
      // is shown; the constructor must not itself run on the event thread, where invokeAndWait
      // throws an Error.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (aLoadingFrame != null) {
            aLoadingFrame.setVisible(false);
          }
          try {
            // Any Exception or Error from the requested mode falls back to windowed mode.
            Gui.setScreen(UserConfigSettings.getInstance().isFullScreen());
          } catch (Exception e) {
            Gui.setScreen(false);
          } catch (Error e) {
            Gui.setScreen(false);
          }
        }
      });
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    System.err.println("setScreen finished");
    fGameFrame.init();
    fGameFrame.startGame();
  }

  /**
   * The argument is not read; both branches end in windowed mode, and modeSet is cleared only
   * when leaving full screen.
   */
  public static void setResolution(Resolution aResolution){

    if(isFullScreen){
      modeSet = false;
      setScreen(false);
    } else {
      setScreen(false);
    }

  }

  private static synchronized void setScreen(boolean aFullScreen) {
    // The frame is disposed first because setUndecorated throws while a frame is displayable.
    boolean wasDisplayable = fGameFrame.isDisplayable();

    if(wasDisplayable){
      fGameFrame.dispose();
    }

    // A full-screen request on Linux takes the windowed branch, yet isFullScreen still becomes
    // true at the end.
    if(aFullScreen && !GameFrame.isLinux()){

      UserConfigSettings.getInstance().setFullScreen(true);
      UserConfigSettings.getInstance().setResolution(Resolution.resNative);
      fGameFrame.setUndecorated(true);

      fGameFrame.setLocation(0, 0);
      fGameFrame.setFullScreen(true);

      modeSet = true;
      fGameFrame.setVisible(true);

      // set up full screen mode
      graphicsDevice.setFullScreenWindow(fGameFrame);
      fGameFrame.createBufferStrategy(2);

      if (graphicsDevice.isDisplayChangeSupported()) {
        // test if we can switch to the new window mode
        origDisplayMode = graphicsDevice.getDisplayMode();
        // Keeps the current refresh rate; if the device rejects this mode, the exception is
        // printed and the current mode stays.
        newDisplayMode = new DisplayMode(1024, 768, 32, origDisplayMode.getRefreshRate());
        try {
          graphicsDevice.setDisplayMode(newDisplayMode);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      } else {
        System.err.println("display change mode NOT supported!");
      }

    } else {
      UserConfigSettings.getInstance().setFullScreen(false);
      fGameFrame.setUndecorated(false);
      graphicsDevice.setFullScreenWindow(null);
      fGameFrame.setLocation(0, 0);

      // The resolution is set to res1024x768 just before the switch, so here the frame always
      // becomes 1024 by 793.
      UserConfigSettings.getInstance().setResolution(Resolution.res1024x768);
      switch (UserConfigSettings.getInstance().getResolution()) {
        case res800x600:
          fGameFrame.setSize(800, 625);
          break;
        case res1024x768:
          fGameFrame.setSize(1024, 793);
          break;
        case resNative:
          fGameFrame.setSize(1024, 793);
          break;
      }

      fGameFrame.setVisible(true);
      fGameFrame.setFullScreen(false);
    }

    if(wasDisplayable){
      fGameFrame.setVisible(true);
    }

    try {
      // The three-second pause holds the class lock, so every mode change blocks its caller, the
      // event thread when called from the constructor, for at least that long.
      Thread.sleep(3000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    isFullScreen = aFullScreen;
    fFirstTime = false;

  }

  public static synchronized void toggleFullScreen() {

    // Re-applies the mode already stored in the settings rather than inverting it, then stores the
    // same flag again.
    if (UserConfigSettings.getInstance().isFullScreen()) {

      setScreen(true);
      UserConfigSettings.getInstance().setFullScreen(true);

    } else {

      setScreen(false);
      UserConfigSettings.getInstance().setFullScreen(false);

    }

  }

  /**
   * Returns the first entry of BEST_DISPLAY_MODES whose width, height and depth match one of the
   * device's modes, ignoring refresh rate, or null when none match.
   */
  private static DisplayMode getBestDisplayMode(GraphicsDevice device) {

    for (int x = 0; x < BEST_DISPLAY_MODES.length; x++) {
      DisplayMode[] modes = device.getDisplayModes();
      for (int i = 0; i < modes.length; i++) {
        if (modes[i].getWidth() == BEST_DISPLAY_MODES[x].getWidth()
            && modes[i].getHeight() == BEST_DISPLAY_MODES[x].getHeight()
            && modes[i].getBitDepth() == BEST_DISPLAY_MODES[x].getBitDepth()) {
          return BEST_DISPLAY_MODES[x];
        }
      }
    }

    return null;
  }

}
