/*
 * Builds the horizontal menu of political actions for the player's role: one row of ActionButtons
 * whose names are action keys and whose captions come from ActionConst, nine for the role "Israeli
 * Prime Minister" and seven for any other role. Performing an action or clicking a button tags the
 * current log entry as "Political"; a click on a button hides the menu and forwards the button's
 * name to the game frame. resetStrings relabels the buttons from InterfaceData, and two accessors
 * expose button positions for other screens.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.ActionConst;
import impact.peacemaker.common.Log;

import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class PoliticalPanel extends HorizontalMenuPanel
{
  private static final long serialVersionUID = -4649727954281674898L;

  private String fRoleType = null;
  private GameFrame fGameFrame = null;
  private final boolean autosize = true;

  //x positions of the Israeli buttons
  private final static int I_BUTTON_1  =   0;
  /**
   * Each button's width is the next constant minus its own, e.g. button 1 spans 94-0 = 94 pixels;
   * the last button uses a fixed width of 80.
   */
  private final static int I_BUTTON_2  =  94;
  private final static int I_BUTTON_3  = 181;
  private final static int I_BUTTON_4  = 250;
  private final static int I_BUTTON_5  = 318;
  private final static int I_BUTTON_6  = 379;
  private final static int I_BUTTON_7  = 454;
  private final static int I_BUTTON_8  = 550;
  private final static int I_BUTTON_9  = 630;

  //x positions of the Palestinian buttons
  private final static int P_BUTTON_1  =   0;
  /**
   * Same scheme, except buttons 3 and 4 use fixed widths of 85 and 74 and the last button is 100
   * wide.
   */
  private final static int P_BUTTON_2  = 110;
  private final static int P_BUTTON_3  = 195;
  private final static int P_BUTTON_4  = 269;
  private final static int P_BUTTON_5  = 342;
  private final static int P_BUTTON_6  = 427;
  private final static int P_BUTTON_7  = 526;

  /**
   * Kept in creation order, which the two position accessors depend on.
   */
  private ArrayList<ActionButton> fActionButtonList = new ArrayList<ActionButton>();
  /**
   * Creates the political action menu with the buttons for the given role.
   */
  public PoliticalPanel(String name, Image background, int left, int top,
      int title1X, int title1Y,int title2X, int title2Y,
      String title1, String title2, int x, int y,
      int endX, int endY, int yOffset, GameFrame gameFrame, String role)
  {
    super (name, background, Integer.MAX_VALUE, top, title1X, title1Y,
           title2X, title2Y, title1, title2,
           x, y, endX, endY, yOffset,gameFrame);
    this.fAutoAdjustResolution = true;
    setTitleFont(new Font("Dialog",Font.BOLD,12));
    fGameFrame = gameFrame;
    setLayout(null);
    setLocation(x,y);

    fRoleType = role;
    ActionConst aConst = ActionConst.getInstance();
    // Matching is exact and case-sensitive; any other role string gets the Palestinian buttons,
    // and a null role throws NullPointerException here.
    if (fRoleType.equals("Israeli Prime Minister"))
    {
      ActionButton aButton;

      // Every button sits at y 0 and is 100 pixels high, with its action key as name and the
      // ActionConst title for that key as caption.
      aButton = new ActionButton("ISRAEL TALK TO YOUR PEOPLE",I_BUTTON_1,0,(I_BUTTON_2-I_BUTTON_1),100,aConst.getTitle("ISRAEL TALK TO YOUR PEOPLE"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL TALK TO THE WORLD",I_BUTTON_2,0,(I_BUTTON_3-I_BUTTON_2),100,aConst.getTitle("ISRAEL TALK TO THE WORLD"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL TALK TO YOUR GOVERNMENT",I_BUTTON_3,0,(I_BUTTON_4-I_BUTTON_3),100,aConst.getTitle("ISRAEL TALK TO YOUR GOVERNMENT"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("YESHA ISSUES",I_BUTTON_4,0,(I_BUTTON_5-I_BUTTON_4),100,aConst.getTitle("YESHA ISSUES"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL TALK TO PALESTINIAN PRESIDENT",I_BUTTON_5,0,(I_BUTTON_6-I_BUTTON_5),100,aConst.getTitle("ISRAEL TALK TO PALESTINIAN PRESIDENT"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL TALK TO WORLD LEADERS",I_BUTTON_6,0,(I_BUTTON_7-I_BUTTON_6),100,aConst.getTitle("ISRAEL TALK TO WORLD LEADERS"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL TRADE RESTRICTIONS",I_BUTTON_7,0,(I_BUTTON_8-I_BUTTON_7),100,aConst.getTitle("ISRAEL TRADE RESTRICTIONS"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL WORKER PERMITS",I_BUTTON_8,0,(I_BUTTON_9-I_BUTTON_8),100,aConst.getTitle("ISRAEL WORKER PERMITS"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("CULTURAL INITIATIVES",I_BUTTON_9,0,80,100,aConst.getTitle("CULTURAL INITIATIVES"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
    }
    else
    {
      ActionButton aButton;
      aButton = new ActionButton("SPEECH TO PALESTINIANS",P_BUTTON_1,0,(P_BUTTON_2-P_BUTTON_1),100,aConst.getTitle("SPEECH TO PALESTINIANS"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("SPEECH TO WORLD",P_BUTTON_2,0,(P_BUTTON_3-P_BUTTON_2),100,aConst.getTitle("SPEECH TO WORLD"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("INTERNAL NEGOTIATION",P_BUTTON_3,0,85,100,aConst.getTitle("INTERNAL NEGOTIATION"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("ISRAEL NEGOTIATION",P_BUTTON_4,0,74,100,aConst.getTitle("ISRAEL NEGOTIATION"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("FOREIGN NEGOTIATION",P_BUTTON_5,0,(P_BUTTON_6-P_BUTTON_5),100,aConst.getTitle("FOREIGN NEGOTIATION"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("CALL FOR INDEPENDENT STATE",P_BUTTON_6,0,(P_BUTTON_7-P_BUTTON_6),100,aConst.getTitle("CALL FOR INDEPENDENT STATE"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);
      aButton = new ActionButton("HOLY SITES",P_BUTTON_7,0,100,100,aConst.getTitle("HOLY SITES"),this,this,true);
      fActionButtonList.add(aButton); add(aButton);

    }
    // Hands the finished list to the superclass.
    setActionButtonList(fActionButtonList);
  }

  /**
   * Records the political action type before handling the action.
   *
   * @param theEvent indicates the action that was performed
   */
  public void actionPerformed(String theEvent)
  {
    // Tags the log before delegating, so the superclass's handling is recorded as a political
    // action.
    Log.CURRENT_LOG.setActionType("Political");
    super.actionPerformed(theEvent);
  }

  /**
   * Clicks are ignored while hidden or inactive; a click that hits no button returns after the log
   * has already been tagged.
   */
  public void mouseClicked(MouseEvent me)
  {
    if( this.isHidden() )
      return;
    if( isActive() == false)
      return;
    Log.CURRENT_LOG.setActionType("Political");
    ActionButton ab = findActionButton(me);
    if (null == ab)
      return;
    // The menu is hidden before the game frame handles the action.
    setHidden(true);
    fGameFrame.actionPerformed(ab.getName());
  }

  /**
   * Uses each button's action key as the text key for its new caption.
   */
  public void resetStrings()
  {
	   InterfaceData aData = InterfaceData.getInstance();
	   for(ActionButton ab: fActionButtonList) {
	  	      ab.setTitle1(aData.getMiscText(ab.getName()));
	  	   }

  } 
  /**
   * Returns the position of the second button in creation order, which exists for both roles.
   */
  public Point getTutorialButton()
  {
	  return fActionButtonList.get(1).getLocation();
  }
  
  /**
   * Returns the position of the rightmost button, "CULTURAL INITIATIVES" or "HOLY SITES" depending
   * on role.
   */
  public Point getLastButtonLocation()
  {
	  return fActionButtonList.get(fActionButtonList.size()-1).getLocation();
  }
  
}
