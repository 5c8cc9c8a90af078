package impact.peacemaker.gui;

import impact.peacemaker.common.Log;
import impact.peacemaker.resources.data.XmlCity;
import impact.peacemaker.resources.data.XmlRoleType;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * This class manages the buttons that the user can click on to view information
 * about cities in the game
 */
public class CityButtons implements ActionComponent {

  private GameFrame fGameFrame; // the GUI frame
  private ArrayList<ActionButton> fActionButtonList; // the list of city buttons
  private double fScaleFactorX; // the x scaling factor for the maps in the game
  private double fScaleFactorY; // the y scaling factor for the maps in the game

  // the names of the cities, used to look up the city data
  private static final String fName[] =
  { "Jerusalem", "Gaza", "Rafah", "Tel-Aviv", "Haifa", "Jenin", "Ramallah",
      "Beersheva", "Hebron", "Netanya", "Bethlehem", "Nablus", "Hadera",
      "Kfar Sava", "Tulkarm", "Afula", "Qalqilye", "Jericho", "Sderot",
      "Settlement 1", "Settlement 2", "Settlement 3", "Settlement 4",
      "East Jerusalem", "SECURITY_FENCE", "Green Line", "West Bank" };

  // the images displayed for each city
  private static final String fImage[] =
  { "Jerusalem.png", "Gaza.png", "RafahBorder.png", "TLV.png", "Haifa.png",
      "Jenin.png", "Ramallah.png", "BeerSheva.png", "Hebron.png",
      "Netanya.png", "Bethlehem.png", "Nablus.png", "Hadera.png",
      "KfarSava.png", "Tulkarm.png", "Afula.png", "Qalqilya.png",
      "Jericho.png", "Sederot.png", "Settlements.png", "Settlements2.png",
      "Settlements3.png", "Settlements4.png", "East_Jerusalem.png",
      "Security_Fence.png", "Green_Line.png", "" };

  // the location of each button (x-coordinate) for a 1024x768 resolution
  private static final int fLocationX[] =
  { 724, 289, 171, 359, 262, 617, 659, 665, 819, 314, 850, 739, 270, 461, 510,
      502, 543, 946, 456, 597, 614, 720, 943, 785, 0, 0, 0 };

  // the location of each button (y-coordinate) for a 1024x768 resolution
  private static final int fLocationY[] =
  { 245, 456, 544, 327, 124, 116, 192, 450, 349, 260, 292, 140, 211, 249, 159,
      82, 204, 227, 387, 166, 249, 358, 304, 228, 0, 0, 0 };

  // the offset of the panel from the button location (x-coordinate)
  private static final int fPanelX[] =
  { 350, 16, 16, 15, 8, 215, 259, 254, 371, 8, 400, 312, 7, 154, 242, 153, 242,
      472, 138, 210, 368, 381, 535, 415, -300, -300, 0 };

  // the offset of the panel from the button location (y-coordinate)
  private static final int fPanelY[] =
  { 8, 256, 256, 8, 8, 8, 7, 284, 226, 8, 8, 7, 7, 7, 8, 7, 8, 8, 250, 8, 8, 8,
      7, 7, -250, -250, 0 };

  // the location of the informational text on the panel (x-coordinate)
  private static final int fInfoX[] =
  { 9, 67, 67, 9, 66, 9, 9, 9, 9, 21, 9, 9, 66, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9,
      9, 9, 0 };

  // the location of the informational text on the panel (y-coordinate)
  private static final int fInfoY[] =
  { 53, 17, 17, 57, 66, 81, 90, 18, 17, 60, 59, 105, 66, 87, 81, 87, 81, 89, 18,
      79, 72, 32, 58, 72, 17, 17, 0 };

  // clickable areas along the security fence and the green line
  // (x1, y1, x2, y2) for a 1024x768 resolution
  private static int[] SEC_FENCE_1 = { 446, 127, 483, 188 };
  private static int[] SEC_FENCE_2 = { 483, 187, 518, 229 };
  private static int[] SEC_FENCE_3 = { 687, 185, 762, 222 };
  private static int[] SEC_FENCE_4 = { 749, 225, 761, 269 };
  private static int[] GREEN_LINE_1 = { 650, 266, 697, 311 };
  private static int[] GREEN_LINE_2 = { 595, 309, 661, 383 };
  private static int[] GREEN_LINE_3 = { 866, 357, 992, 401 };
  private static int[] GREEN_LINE_4 = { 751, 376, 865, 414 };
  private static int[] GREEN_LINE_5 = { 650, 381, 752, 416 };
  private static int[] GREEN_LINE_6 = { 976, 317, 1005, 361 };
  private static int[] GREEN_LINE_7 = { 225, 410, 253, 434 };
  private static int[] GREEN_LINE_8 = { 253, 392, 376, 416 };
  private static int[] GREEN_LINE_9 = { 378, 390, 430, 487 };
  private static int[] GREEN_LINE_10 = { 361, 484, 392, 512 };
  private static int[] GREEN_LINE_11 = { 310, 510, 388, 553 };
  private static int[] GREEN_LINE_12 = { 229, 555, 321, 592 };

  /**
   * Each rectangle is {x1, y1, x2, y2} and becomes a button of size (x2 - x1) by (y2 - y1).
   * SEC_FENCE_1 is 37x61 at 1024x768.
   */
  private static List<int[]> FENCE = new ArrayList<int[]>();
  private static List<int[]> LINE = new ArrayList<int[]>();
  static {
    FENCE.add(SEC_FENCE_1);
    FENCE.add(SEC_FENCE_2);
    FENCE.add(SEC_FENCE_3);
    FENCE.add(SEC_FENCE_4);
    LINE.add(GREEN_LINE_1);
    LINE.add(GREEN_LINE_2);
    LINE.add(GREEN_LINE_3);
    LINE.add(GREEN_LINE_4);
    LINE.add(GREEN_LINE_5);
    LINE.add(GREEN_LINE_6);
    LINE.add(GREEN_LINE_7);
    LINE.add(GREEN_LINE_8);
    LINE.add(GREEN_LINE_9);
    LINE.add(GREEN_LINE_10);
    LINE.add(GREEN_LINE_11);
    LINE.add(GREEN_LINE_12);
  }

  private static Font CITY_TEXT_FONT = null; // the font for the city text
  private static Font CITY_TITLE_FONT = null; // the font for the panel title
  
  /**
   * Adds a list of buttons for each of the cities. This class also manages the
   * pop-up panels for each city which display information about the city.
   * 
   * @param frame
   *          the GUI frame
   */
  public CityButtons(GameFrame frame) {

    // init() overwrites these immediately from the screen size.
    fScaleFactorX = 1.0;
    fScaleFactorY = 1.0;
    fGameFrame = frame;
    fActionButtonList = new ArrayList<ActionButton>();
    // These fonts are static, so every new CityButtons replaces them for all city panels.
    CITY_TEXT_FONT = new Font("Arial", Font.PLAIN, 14);
    CITY_TITLE_FONT = ResourceDB.fTrebucFont.deriveFont(Font.PLAIN, 20.0f);
    init();
  }

  /**
   * Initializes the buttons and adds them into the frame
   */
  public void init() {

    // Map coordinates are designed for 1024x768 and scaled to the full-screen size. At 800x600 the
    // x factor is 800/1024 = 0.78125, so Jerusalem's left edge (724 - 25) becomes 546.
    fScaleFactorX = GameFrame.getFullScreenDimension().getWidth() / 1024.0;
    fScaleFactorY = GameFrame.getFullScreenDimension().getHeight() / 768.0;
    ActionButton button;
    // The last three entries (fence, green line, West Bank) get no 50x50 button here. Each button
    // is named by its array index so actionPerformed can parse it back, and it is centred on its
    // location by the -25 offset.
    for (int i = 0; i < fLocationX.length - 3; i++) {
      button = new ActionButton(String.valueOf(i),
          (int) (fScaleFactorX * (fLocationX[i] - 25)), (int) (fScaleFactorY * (fLocationY[i] - 25)),
          (int) (fScaleFactorX * (50)), (int) (fScaleFactorY * (50)), this);
      XmlCity cityItem = InterfaceData.getInstance().getCityItem(fName[i]);
      if (cityItem != null) {
        button.setToolTipText(cityItem.getName());
      } else {
        System.err.println("City: " + fName[i] + " not found");
      }
      fActionButtonList.add(button);
    }
    for (int i = 0; i < FENCE.size(); i++) {
      int[] coords = FENCE.get(i);
      // "24" must stay equal to fName.length - 3, the SECURITY_FENCE entry. Every fence segment
      // opens the same panel as that index.
      button = new ActionButton(String.valueOf(24),
          (int) (fScaleFactorX * coords[0]), (int) (fScaleFactorY * coords[1]),
          (int) (fScaleFactorX * (coords[2] - coords[0])), (int) (fScaleFactorY * (coords[3] - coords[1])), this);
      XmlCity cityItem =
          InterfaceData.getInstance().getCityItem(fName[fName.length - 3]);
      if (cityItem != null)
        button.setToolTipText(cityItem.getName());
      fActionButtonList.add(button);
    }
    for (int i = 0; i < LINE.size(); i++) {
      int[] coords = LINE.get(i);
      // "25" must stay equal to fName.length - 2, the Green Line entry, shared by all twelve line
      // segments.
      button = new ActionButton(String.valueOf(25),
          (int) (fScaleFactorX * coords[0]), (int) (fScaleFactorY * coords[1]),
          (int) (fScaleFactorX * (coords[2] - coords[0])), (int) (fScaleFactorY * (coords[3] - coords[1])), this);
      XmlCity cityItem =
          InterfaceData.getInstance().getCityItem(fName[fName.length - 2]);
      if (cityItem != null)
        button.setToolTipText(cityItem.getName());
      fActionButtonList.add(button);
    }
    // add the buttons to the map panel
    for (ActionButton b : fActionButtonList) {
      // Buttons are added only after the whole list is built, and are removed from this same list
      // in resizePanel().
      fGameFrame.getMapPanel().add(b);
    }
  }

  public void resizePanel() {
    // remove buttons from map panel (see init())
    for (ActionButton b : fActionButtonList) {
      fGameFrame.getMapPanel().remove(b);
    }
    fActionButtonList.clear();
    // Recomputes the scale factors from the current screen size.
    init();
  }

  /**
   * Displays a dialog panel for a city
   * 
   * @param cityid
   *          the index of the city
   */
  public void actionPerformed(String cityid) {

    CityDialogPanel panel = null;
    float scalingFactor = 1.0f;

    // If the id is not numeric, index stays -1, the array lookup throws, and the outer catch only
    // prints the trace.
    int index = -1;

    try {

      try {
        index = Integer.parseInt(cityid);
      } catch (NumberFormatException e) {
        // ignore
      }

      XmlCity city =
          InterfaceData.getInstance().getCityItem(fName[index]);
      Image img =
          ResourceDB.loadImage("impact/peacemaker/resources/images/common/cities/"
              + fImage[index]);

      // 2.5 / 3.2 = 0.78125 = 800/1024. Any other resolution keeps 1.0.
      switch (UserConfigSettings.getInstance().getResolution()) {
      case res1024x768:
        scalingFactor = 1.0f;
        break;
      case res800x600:
        scalingFactor = (float) 2.5 / (float) 3.2;
      }

      if (city != null) {
        // The panel is placed at the scaled button location minus the per-city offset, shifted
        // down by GameFrame.INSET. For Jerusalem at 1024x768 the x position is 724 - 350 = 374.
        panel =
            new CityDialogPanel(fName[index], img, (int) (fScaleFactorX * scalingFactor * fLocationX[index])
                - fPanelX[index], (int) (fScaleFactorY * scalingFactor * fLocationY[index]) - fPanelY[index]
                + GameFrame.INSET, city, fInfoX[index],
                fInfoY[index], fGameFrame);

        fGameFrame.showDialog(panel);
        // The view is logged only when a panel is actually shown.
        Log.CURRENT_LOG.writeCityViewed(fName[index]);
      } else {
        System.err.println("City: " + fName[index] + " not found.");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void actionEntered(ActionButton button) {
    // not used
  }

  /**
   * Turns the city buttons on or off.
   * 
   * @param b
   *          whether the buttons are enabled
   */
  public void setInteractive(boolean b)
  {
	  // This also covers the fence and green-line area buttons, since they share the list.
	  for(ActionButton button: fActionButtonList) {
	  	button.setEnabled(b);
	  }
  }
  

  /**
   * Returns the location of the first city button. This is used for the
   * tutorial.
   * 
   * @return the location of the first city button
   */
  public Point getTutorialCity() {
    // Index 0 is always Jerusalem because the city loop runs first in init().
    return fActionButtonList.get(0).getLocation();
  }

  /**
   * This class defines the panel for a city
   */
  public class CityDialogPanel extends DialogPanel implements ActionComponent {

    private static final long serialVersionUID = 2249111412110318335L;

    // sizes of various labels on the panel
    public static final int INFO_WIDTH = 298;
    public static final int INFO_HEIGHT = 185;
    public static final int TITLE_WIDTH = 298;
    public static final int TITLE_HEIGHT = 40;
    public static final int TEXT_WIDTH = 298;
    public static final int TEXT_HEIGHT = 120;
    public static final int IMAGE_WIDTH = 185;
    public static final int IMAGE_HEIGHT = 185;
    public static final int CLOSE_WIDTH = 80;
    public static final int CLOSE_HEIGHT = 40;

    private Image fInset = null; // the picture displayed on the panel
    private int fInsetX = 0; // the location of the picture (x-coordinate)
    private int fInsetY = 0; // the location of the picture (y-coordinate)

    private ActionButton fCloseButton = null; // the close button
    private LabeledActionButton fCloseLabel; // the close label

    /**
     * Creates the city dialog panel
     * 
     * @param aName
     *          The name of the city
     * @param aInset
     *          The picture displayed on the panel
     * @param x
     *          the x-location of the panel
     * @param y
     *          the y-location of the panel
     * @param aInfo
     *          the XML information for the city
     * @param aInfoX
     *          the x-location of the text info
     * @param aInfoY
     *          the y-location of the text info
     * @param aGameFrame
     *          the GUI frame
     */
    public CityDialogPanel(String aName, Image aInset, int x, int y,
        XmlCity aInfo, int aInfoX, int aInfoY, GameFrame aGameFrame) {

      // The same x, y is passed for both position pairs. Titles and text are empty here and filled
      // in below.
      super(aName, aInset, x, y, x, y, 0, 0, 0, 0, "", "", aGameFrame);
      ComponentOrientation ori =
          InterfaceData.getLanguageOrientation(UserConfigSettings.getInstance()
              .getLang());
      fAutoAdjustResolution = true;

      // Add panel title
      if (aInfo.getRole() == XmlRoleType.ISRAELI)
        fSubTitleLabel.setForeground(new Color(0, 70, 135));
      else
        fSubTitleLabel.setForeground(new Color(29, 88, 1));
      // This uses the static title font set by the enclosing CityButtons constructor.
      fSubTitleLabel.setFont(CITY_TITLE_FONT);
      fSubTitleLabel.setText(toHtml(aInfo.getName().toUpperCase()));
      // The title sits to the right of the 185-pixel picture drawn at aInfoX, aInfoY.
      fSubTitleLabel.setLocation(aInfoX + 218, aInfoY - 6);
      fSubTitleLabel.setSize(CityDialogPanel.TITLE_WIDTH - 5,
          CityDialogPanel.TITLE_HEIGHT);
      fSubTitleLabel.setComponentOrientation(ori);
      add(fSubTitleLabel);

      // Add description
      fTextLabel.setFont(CITY_TEXT_FONT);
      fTextLabel.setText(toHtml(aInfo.getDescription()));
      // Together with the scrollbar reset below, this makes a long description open at its top.
      fTextLabel.setCaretPosition(0);
      fTextLabel.setComponentOrientation(ori);
      fTextScroll.setLocation(aInfoX + 216, aInfoY + 20);
      fTextScroll.setSize(CityDialogPanel.TEXT_WIDTH,
          CityDialogPanel.TEXT_HEIGHT);
      add(fTextScroll);
      fTextScroll.getVerticalScrollBar().setValue(0);

      // Add the close button
      fCloseButton =
          new ActionButton("Close", aInfoX + 440, aInfoY + 140,
              CityDialogPanel.CLOSE_WIDTH, CityDialogPanel.CLOSE_HEIGHT, this,
              false);
      add(fCloseButton);
      fActionButtonList.add(fCloseButton);
      fCloseLabel =
          new LabeledActionButton(toHtml(InterfaceData.getInstance()
              .getCloseString().toUpperCase()), fCloseButton);
      fCloseLabel.setLabelFont(BUTTON_FONT);
      fCloseLabel.setHAlignment(SwingConstants.LEFT);
      fCloseLabel.setVAlignment(SwingConstants.CENTER);
      fCloseLabel.setLabelColor(new Color(80, 80, 80));
      fCloseLabel.setComponentOrientation(ori);
      fCloseLabel.setIcon(fGameFrame.getResources().buttonX);
      add(fCloseLabel);

      // The picture drawn by paintComponent comes from the city data; aInset only goes to the
      // superclass.
      fInset =
          ResourceDB.loadImage("impact/peacemaker/resources/images/common/Others/"
              + aInfo.getImage());

      // Add the picture
      fInsetX = aInfoX;
      fInsetY = aInfoY;
      this.setFadable(true);
    }

    public void actionEntered(ActionButton cityButton) {
    }

    /**
     * Handles button clicks for the panel
     * 
     * @param buttonName
     *          the button that was pressed
     */
    public void actionPerformed(String buttonName) {
      // Only "Close" is handled here; any other name goes to the frame.
      if ("Close".equals(buttonName)) {
        cancelButtonClicked();
      } else {
        fGameFrame.actionPerformed(buttonName);
      }
    }

    /**
     * Hides or shows the panel.
     */
    public void setHidden(boolean hidden) {
      super.setHidden(hidden);
    }
    
    public void cancelButtonClicked() {
      new GuiThreader(this) {
        public void guiAction() {
          setHidden(true);
          fGameFrame.setAllActive();
          fGameFrame.repaint();
        }
      }.start();
    }

    public void paintComponent(Graphics g) {
      // A hidden panel paints nothing, not even its background.
      if (!isHidden()) {
        super.paintComponent(g);
        if (fInset != null) {
          g.drawImage(fInset, fInsetX, fInsetY, this);
        }
      }
    }

    public Point getCloseButtonLocation() {
      return fCloseLabel.getLocation();
    }
  }
}
