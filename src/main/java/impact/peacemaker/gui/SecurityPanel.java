/*
 * Builds the horizontal Security menu for the player's role and sends clicks on its buttons to the
 * game frame. The constructor picks one of two fixed button sets by the role string. It places
 * each button at hard-coded pixel bounds, keeps it in fActionButtonList, adds it to the panel, and
 * then gives the list to the superclass. A click is ignored while the panel is hidden or inactive.
 * Otherwise the log is tagged "Security", the clicked button is looked up, the panel hides itself
 * and the button's name goes to GameFrame.actionPerformed; resetStrings and getLastButtonLocation
 * walk the same list.
 */
package impact.peacemaker.gui;

import impact.peacemaker.common.ActionConst;
import impact.peacemaker.common.Log;

import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * SecurityPanel provides the menu buttons for
 * the Security panel. 
 *
 */
public class SecurityPanel extends HorizontalMenuPanel {

	private static final long serialVersionUID = -1959800737031748549L;
	
	private static final Logger LOGGER = Logger.getLogger("gui");
	/**
	 * Kept for the life of the panel, but read only in the constructor to choose the button set.
	 */
	private String fRoleType = null;
	/**
	 * Final and true, so the constructor always turns resolution auto-adjust on.
	 */
	private final boolean autosize = true;
	/**
	 * Only the six fields from here to fGazaBorderControl are filled for roles other than "Israeli
	 * Prime Minister"; the other eight stay null.
	 */
	private ActionButton fIncreasePolicePresence           = null; //POLICE PRESENCE
	private ActionButton fManagePolice                     = null; //POLICE MANAGE
	private ActionButton fExtremeMeasures                  = null; //EXTREME MEASURES
	private ActionButton fIsraeliForcesCooperation         = null; //ISRAELI FORCES COOPERATION
	private ActionButton fInternalTravelRestrictions       = null; //INTERNAL TRAVEL
	private ActionButton fGazaBorderControl                = null; //GAZA BORDER CONTROL
	/**
	 * The eight fields from here down are filled only when the role is exactly "Israeli Prime
	 * Minister".
	 */
	private ActionButton fOrderIsraeliArmy                 = null; //ISRAEL ORDER IDF
	private ActionButton fOrderPolice                      = null; //ISRAEL ORDER POLICE
	private ActionButton fManageCheckpoints                = null; //ISRAEL MANAGE CHECKPOINTS
	private ActionButton fPalestinianCurfews               = null; //ISRAEL CURFEWS
	private ActionButton fReleasePrisoners                 = null; //ISRAEL RELEASE PRISONERS
	private ActionButton fMissileStrike                    = null; //ISRAEL MISSILE STRIKE
	private ActionButton fAssassinateMilitaryLeader        = null; //ISRAEL ASSASSINATE MILITANT LEADER
	private ActionButton fBulldozeArea                     = null; //ISRAEL BULLDOZE AREA
	
	/** Buttons */
	private ArrayList<ActionButton> fActionButtonList = new ArrayList<ActionButton>();
	
	/**
	 * SecurityPanel Constructor 
	 * 
	 * @param roleType Role of the player, selects which buttons are shown
	 */
	public SecurityPanel(
			String name, 
			Image img, 
			int left, 
			int top, 
			int title1X, 
			int title1Y, 
			int title2X, 
			int title2Y, 
			String title1, 
			String title2,
			int x, 
			int y, 
			int endX, 
			int endY, 
			int yOffset, 
			GameFrame gameFrame,
			String roleType) {
		
		// The left argument is unused: Integer.MAX_VALUE goes in its place, which
		// SlidingPanel.playAnimX reads as the marker for a start off the left edge of the screen.
		super(
				name, 
				img, 
				Integer.MAX_VALUE, 
				top, 
				title1X, 
				title1Y, 
				title2X, 
				title2Y, 
				title1, 
				title2, 
				x, 
				y, 
				endX, 
				endY, 
				yOffset, 
				gameFrame);
		fAutoAdjustResolution = autosize;
		setTitleFont(new Font("Dialog", Font.BOLD, 12));
		// With no layout manager, each ActionButton keeps the exact x, y, width and height given
		// below.
		setLayout(null);
		setLocation(x, y);
		this.fRoleType = roleType;
		 
		ActionConst action = ActionConst.getInstance();
		// The match is exact and case-sensitive, so any other text, including a role with
		// different casing, gets the six-button set; a null role throws NullPointerException here.
		if (this.fRoleType.equals("Israeli Prime Minister")) {
			// Each button's name is both the key for its ActionConst title and the action name
			// sent on click. List order is left-to-right order, so the last button added is
			// Bulldoze Area at x=615.
			fOrderIsraeliArmy           = new ActionButton("ISRAEL ORDER IDF", 5, 0, 70, 100, action.getTitle("ISRAEL ORDER IDF"), this, this, true); fActionButtonList.add(fOrderIsraeliArmy); add(fOrderIsraeliArmy);      		  		  
			fOrderPolice                = new ActionButton("ISRAEL ORDER POLICE", 75, 0, 120, 100, action.getTitle("ISRAEL ORDER POLICE"), this, this, true); fActionButtonList.add(fOrderPolice); add(fOrderPolice);      		  		  
			fManageCheckpoints          = new ActionButton("ISRAEL MANAGE CHECKPOINTS", 185, 0, 85, 100, action.getTitle("ISRAEL MANAGE CHECKPOINTS"), this, this, true); fActionButtonList.add(fManageCheckpoints); add(fManageCheckpoints);      		  		  
			fPalestinianCurfews         = new ActionButton("ISRAEL CURFEWS", 280, 0, 75, 100, action.getTitle("ISRAEL CURFEWS"), this, this, true); fActionButtonList.add(fPalestinianCurfews); add(fPalestinianCurfews);      		  		  
			fReleasePrisoners           = new ActionButton("ISRAEL RELEASE PRISONERS", 355, 0, 80, 100, action.getTitle("ISRAEL RELEASE PRISONERS"), this, this, true); fActionButtonList.add(fReleasePrisoners); add(fReleasePrisoners);      		  		  
			fMissileStrike              = new ActionButton("ISRAEL MISSILE STRIKE", 435, 0, 100, 100, action.getTitle("ISRAEL MISSILE STRIKE"), this, this, true); fActionButtonList.add(fMissileStrike); add(fMissileStrike);      		  		  
			fAssassinateMilitaryLeader  = new ActionButton("ISRAEL ASSASSINATE MILITANT LEADER", 535, 0, 80, 100, action.getTitle("ISRAEL ASSASSINATE MILITANT LEADER"), this, this, true); fActionButtonList.add(fAssassinateMilitaryLeader); add(fAssassinateMilitaryLeader);      		  		  
			fBulldozeArea               = new ActionButton("ISRAEL BULLDOZE AREA", 615, 0, 80, 100, action.getTitle("ISRAEL BULLDOZE AREA"), this, this, true); fActionButtonList.add(fBulldozeArea); add(fBulldozeArea);      		  		  
		} else {
			// Non-prime-minister set: six 100-pixel-high buttons at x = 0, 110, 190, 290, 370 and
			// 470, so Gaza Border Control is last.
			fIncreasePolicePresence  = new ActionButton("POLICE PRESENCE", 0, 0, 100, 100, action.getTitle("POLICE PRESENCE"), this, this, true); fActionButtonList.add(fIncreasePolicePresence); add(fIncreasePolicePresence);
			fManagePolice            = new ActionButton("POLICE MANAGE", 110, 0, 70, 100, action.getTitle("POLICE MANAGE"), this, this, true); fActionButtonList.add(fManagePolice); add(fManagePolice);
			fExtremeMeasures         = new ActionButton("EXTREME MEASURES", 190, 0, 90, 100, action.getTitle("EXTREME MEASURES"), this, this, true); fActionButtonList.add(fExtremeMeasures); add(fExtremeMeasures);             			
			fIsraeliForcesCooperation= new ActionButton("ISRAELI FORCES COOPERATION", 290, 0, 70, 100, action.getTitle("ISRAELI FORCES COOPERATION"), this, this, true); fActionButtonList.add(fIsraeliForcesCooperation); add(fIsraeliForcesCooperation);        			
			fInternalTravelRestrictions = new ActionButton("INTERNAL TRAVEL", 370, 0, 90, 100, action.getTitle("INTERNAL TRAVEL"), this, this, true); fActionButtonList.add(fInternalTravelRestrictions); add(fInternalTravelRestrictions);         		
			fGazaBorderControl       = new ActionButton("GAZA BORDER CONTROL", 470, 0, 80, 100, action.getTitle("GAZA BORDER CONTROL"), this, this, true); fActionButtonList.add(fGazaBorderControl); add(fGazaBorderControl);  		
		}
		
		// Register the buttons with the menu panel
		setActionButtonList(fActionButtonList);
	}
	
	/** 
	 * Mouse was just clicked.
	 * 
	 * @param mouseevent.
	 */
	public void mouseClicked(MouseEvent mouseevent) {
		
		// Is the panel hidden?
		if(this.isHidden()){
			return;
		}
		
		// Is the panel active?
		if(!this.isActive()){
			return;
		}
		// Set before the button lookup, so the log is tagged even when the click misses every
		// button.
		Log.CURRENT_LOG.setActionType("Security");
		ActionButton button = findActionButton(mouseevent);
		if(null == button){
			return;
		}
		
		// The menu hides before the action runs, so it is already out of the way when the game
		// frame reacts.
		this.setHidden(true);
		fGameFrame.actionPerformed(button.getName());
	}
	
	public void actionPerformed(String name){	
		// Tags the log first so that the superclass's handling of the same name is recorded as a
		// Security action.
		Log.CURRENT_LOG.setActionType("Security");
		super.actionPerformed(name);
	}
	
	/**
	 *Rewrite the title on all buttons
	 */
	public void resetStrings() {
			
	    InterfaceData info = InterfaceData.getInstance();
		// Blanks the panel's first title while each button's title is reloaded from InterfaceData
		// misc text, keyed by the button name.
		fTitle1String = "";
		for(ActionButton button : fActionButtonList){
			button.setTitle1(info.getMiscText(button.getName()));
		}
	}
	
	public Point getLastButtonLocation() {
		// Both constructor branches fill the list, so this is never empty; it returns the location
		// of Bulldoze Area or Gaza Border Control, depending on the role.
		return fActionButtonList.get(fActionButtonList.size()-1).getLocation();
	}
	
}
