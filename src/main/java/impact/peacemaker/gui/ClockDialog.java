package impact.peacemaker.gui;

import impact.peacemaker.engine.Scheduler;

import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * This class is for the dialog that displays the clock, rolling the date
 * forward day by day over a week.
 */
public class ClockDialog extends DialogPanel {

  private static final long serialVersionUID = 5826877413119480563L;
  private static Font TITLE_FONT = null; // the font used for the title
  private static Font OPTION_FONT; // the font used for other text
  private static final int CLOCK_X = 214; // the x-coordinate of the clock
  private static final int CLOCK_Y = 40; // the y-coordinate of the clock
  private static final int CLOCK_WIDTH = 191; // the width of the clock
  private static final int CLOCK_HEIGHT = 70; // the height of the clock

  private JLabel fTime = new JLabel(); // the clock label

  /**
   * Creates the ClockDialog
   * 
   * @param aName
   *          the name of the clock
   * @param aInset
   *          the image file for the picture to display on this panel
   * @param x
   *          the x-coordinate of the location of the panel
   * @param y
   *          the y-coordinate of the location of the panel
   * @param aInsetX
   *          the x-coordinate of the insert image
   * @param aInsetY
   *          the y-coordinate of the insert image
   * @param aOptionX
   *          the x-coordinate of the option panel
   * @param aOptionY
   *          the y-coordinate of the option panel
   * @param aTitle1String
   *          the string for Title Label 1
   * @param aTitle2String
   *          the string for Title Label 2
   * @param aGameFrame
   *          the GUI frame
   */
  public ClockDialog(String aName, Image aInset, int x, int y, int aInsetX,
      int aInsetY, int aOptionX, int aOptionY, String aTitle1String,
      String aTitle2String, GameFrame aGameFrame) {

    super(aName, aInset, x, y, x, y, aInsetX, aInsetY, aOptionX, aOptionY,
        aTitle1String, aTitle2String, aGameFrame);
    // GameFrame removes the clock from the layered pane right after hiding it, so the queued
    // layer swap of DialogPanel.setHidden would run on a removed component and throw.
    fSwapLayersOnHide = false;

    // Add the clock label
    TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 12.0f);
    OPTION_FONT = ResourceDB.fTrebucFont.deriveFont(Font.BOLD, 20.0f);

    fTime.setFont(OPTION_FONT);
    fTime.setLocation(CLOCK_X, CLOCK_Y);
    fTime.setSize(CLOCK_WIDTH, CLOCK_HEIGHT);
    add(fTime);
  }

  /**
   * Shows the date rolling forward when the dialog is shown.
   */
  public void setHidden(boolean hidden) {
    super.setHidden(hidden);

    if (!hidden) {
      SoundManager.getInstance().playSound("gui_TimePass.wav", false, 1.0f,
          false);
      // Runs on its own thread so the 250 ms sleeps do not block the event thread. Each label
      // update is handed to it with invokeAndWait.
      new Thread() {
        public void run() {
          super.run();

          // A single snapshot, so all eight dates count from the same start day.
          final Date d = (Date) Scheduler.getCalendar().getTime().clone();
          // The date format follows the configured language code.
          final Locale loc =
              Locale.forLanguageTag(UserConfigSettings.getInstance().getLang());
              
          // Show the current day and the seven days after it.
          for (int i = 0; i <= 7; i++) {
            final int dayOffset = i;
            try {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  // Each step adds a fixed 86,400,000 ms. At i = 7 that is 604,800,000 ms.
                  Date date = new Date(d.getTime() + (long) dayOffset * 24 * 3600 * 1000);
                  DateFormat df =
                      DateFormat.getDateInstance(DateFormat.MEDIUM, loc);

                  fTime.setText(df.format(date));
                }
              });

              Thread.sleep(250);
            } catch (InterruptedException e) {
              e.printStackTrace();
            } catch (InvocationTargetException e) {
              e.printStackTrace();
            }
          }
        }
      }.start();
    }
  }


  /**
   * This panel does not have a close button.
   */
  public Point getCloseButtonLocation() {
    // Returns null because this panel has no close button.
    return null;
  }

}
