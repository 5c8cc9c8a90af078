/*
 * Builds a horizontal menu of construction actions. The buttons depend on the role string: seven
 * for "Israeli Prime Minister" and six for any other role. Each button is named by an action key,
 * titled through ActionConst, recorded in fActionButtonList and added as a child before the list
 * is handed to the superclass. A click on a visible, active panel tags the log action type as
 * "Construction", hides the panel and forwards the button name to the GameFrame. resetStrings
 * later retitles the buttons from InterfaceData text keyed by the same names.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.ActionConst;
import impact.peacemaker.common.Log;

import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class ConstructionPanel extends HorizontalMenuPanel {

  private static final long serialVersionUID = -4651060492460548256L;

  /**
   * Passed to every ActionButton below, so all buttons here use the same autosize setting.
   */
  private final boolean autosize = true;
  
  /**
   * x-positions of the buttons for the Israeli player
   */

  private static final int I_BUTTON_1 = 0;
  /**
   * Each position is the previous one plus the previous button's width, e.g. 102 + 70 = 172 and
   * 172 + 96 = 268, so the seven buttons sit edge to edge.
   */
  private static final int I_BUTTON_2 = 102;
  private static final int I_BUTTON_3 = 172;
  private static final int I_BUTTON_4 = 268;
  private static final int I_BUTTON_5 = 348;
  private static final int I_BUTTON_6 = 421;
  private static final int I_BUTTON_7 = 498;

  // x-positions of the buttons for the Palestinian player
  private static final int P_BUTTON_1 = 0;
  /**
   * These positions chain in the same way from the widths below, e.g. 0 + 88 = 88 and 88 + 78 =
   * 166.
   */
  private static final int P_BUTTON_2 = 88;
  private static final int P_BUTTON_3 = 166;
  private static final int P_BUTTON_4 = 233;
  private static final int P_BUTTON_5 = 333;
  private static final int P_BUTTON_6 = 420;

  private String fRoleType = null;
  private GameFrame fGameFrame = null;

  public ConstructionPanel(String aName, Image aInset, int aLeft,
      int aTop, int aTitle1X, int aTitle1Y, int aTitle2X,
      int aTitle2Y, String aTitle1, String aTitle2,
      int aX, int aY, int aEndX, int aEndY,
      int aYOffset, GameFrame aFrame, String aRoleType) {

    super(aName, aInset, Integer.MAX_VALUE,
        aTop, aTitle1X,
        aTitle1Y, aTitle2X,
        aTitle2Y, aTitle1, aTitle2,
        aX, aY,
        aEndX, aEndY, aYOffset, aFrame);
    fAutoAdjustResolution = true;
    fGameFrame = aFrame;


    setTitleFont(new Font("Dialog", Font.BOLD, 12));
    // With no layout manager, each button keeps the absolute bounds given in its constructor.
    setLayout(null);
    setLocation(aX, aY);

    fRoleType = aRoleType;

    ActionButton button;
    ActionConst ac = ActionConst.getInstance();
    // aRoleType must be non-null because equals is called on it. Only an exact match selects the
    // Israeli set; every other string gets the Palestinian set.
    if (fRoleType.equals("Israeli Prime Minister")) {
      button = new ActionButton("ISRAEL MANAGE SETTLEMENTS", I_BUTTON_1, 0, 102, 100,
          ac.getTitle("ISRAEL MANAGE SETTLEMENTS"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL DOMESTIC INITIATIVES", I_BUTTON_2, 0, 70, 100,
          ac.getTitle("ISRAEL DOMESTIC INITIATIVES"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL MEDICAL AID", I_BUTTON_3, 0, 96, 100,
          ac.getTitle("ISRAEL MEDICAL AID"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL EDUCATION AID", I_BUTTON_4, 0, 80, 100,
          ac.getTitle("ISRAEL EDUCATION AID"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL RECONSTRUCTION AID", I_BUTTON_5,
          0, 73, 100, ac.getTitle("ISRAEL RECONSTRUCTION AID"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL MANAGE SECURITY WALL",
          I_BUTTON_6, 0, 77, 100, ac.getTitle("ISRAEL MANAGE SECURITY WALL"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("ISRAEL REFUGEE AFFAIRS", I_BUTTON_7, 0, 100, 100,
          ac.getTitle("ISRAEL REFUGEE AFFAIRS"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);
    } else {
      button = new ActionButton("CIVILIAN CONSTRUCTION", P_BUTTON_1, 0, 88, 100,
          ac.getTitle("CIVILIAN CONSTRUCTION"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("TRANSPORTATION CONSTRUCTION", P_BUTTON_2, 0, 78, 100,
          ac.getTitle("TRANSPORTATION CONSTRUCTION"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("NATURAL RESOURCE CONSTRUCTION", P_BUTTON_3, 0, 67, 100,
          ac.getTitle("NATURAL RESOURCE CONSTRUCTION"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("SOCIAL SERVICES CONSTRUCTION", P_BUTTON_4, 0, 100, 100,
          ac.getTitle("SOCIAL SERVICES CONSTRUCTION"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("GOVERNMENTAL CONSTRUCTION", P_BUTTON_5, 0, 87, 100,
          ac.getTitle("GOVERNMENTAL CONSTRUCTION"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);

      button = new ActionButton("TOURISM", P_BUTTON_6, 0, 100, 100, ac
          .getTitle("TOURISM"), this, this, autosize);
      fActionButtonList.add(button);
      add(button);
    }
    // This runs after both branches have filled the list, so the superclass sees every button.
    setActionButtonList(fActionButtonList);
  }

  public void mouseClicked(MouseEvent anEvent) {

    // Clicks are ignored while the panel is hidden or inactive, and the log action type is left
    // untouched in those cases.
    if (isHidden()) {
      return;
    }

    if (!isActive()) {
      return;
    }

    Log.CURRENT_LOG.setActionType("Construction");
    // When the click lands on no button, this returns null and nothing further happens, although
    // the log type has already been set.
    ActionButton button = findActionButton(anEvent);
    if (button == null) {
      return;
    }

    // The panel is hidden before the frame handles the action.
    setHidden(true);
    fGameFrame.actionPerformed(button.getName());
  }

  public void actionPerformed(String aCmdName) {
    // The log type is tagged before delegating, so the action the superclass triggers is logged as
    // construction.
    Log.CURRENT_LOG.setActionType("Construction");
    super.actionPerformed(aCmdName);
  }

  public void resetStrings() {
    InterfaceData id = InterfaceData.getInstance();
    for (ActionButton ab : fActionButtonList) {
      // The button name doubles as the text key, e.g. "TOURISM" is looked up as misc text.
      ab.setTitle1(id.getMiscText(ab.getName()));
    }
  }

  public Point getLastButtonLocation() {
    // Returns the last button added, "ISRAEL REFUGEE AFFAIRS" or "TOURISM". The list is never
    // empty after construction.
    return fActionButtonList.get(fActionButtonList.size() - 1).getLocation();
  }

}
