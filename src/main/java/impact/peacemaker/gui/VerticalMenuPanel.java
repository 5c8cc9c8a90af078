package impact.peacemaker.gui;

import java.awt.Image;
import java.awt.Point;
import java.util.List;

/**
 * The VerticalMenuPanel creates a panel with nested sub panels that can be selected by the user. Each sub-panel is a horizontal panel
 * that lets the user carry out the main functions of the game: security, political, construction and options.
 */
public class VerticalMenuPanel extends SlidingPanel implements ActionComponent {
    private static final long serialVersionUID = 6985214150217105883L;

    private GameFrame fGameFrame = null;

    private final boolean autoSize = true;

    /**
     * Buttons sit at x 0, y 50/150/250/350, each 100 by 80, leaving a 20-pixel gap. Their names
     * are the messages that actionPerformed compares against.
     */
    private ActionButton fSecurityButton, fPoliticalButton, fConstructionButton, fAdvanceButton;
    /**
     * Order matters: index 0 is security, 1 political, 2 construction, 3 options. A list with
     * fewer than four panels throws when the missing button is pressed.
     */
    private final List<HorizontalMenuPanel> fHorizPanelList;

    private boolean fShownInteractive = true;

    /**
     * Creates a Panel slider class that slides in and out of view. The panel will be able to change the main components of the game.
     * 
     * @param aGameFrame - the parent frame
     * @param aName - unique name of the panel
     * @param aImage - the panels background image
     * @param aShownX - the x value of the panel when slid into view
     * @param aY - the y value of the panel
     * @param aTitle1X - the x value of the title
     * @param aTitle1Y - the y value of the title
     * @param aTitle2X - the x value of the subtitle
     * @param aTitle2Y - the y value of the subtitle
     * @param aTitle1String - the title string
     * @param aTitle2String - the subtitle string
     * @param aHorizPanelList - the list of horizontal panels that the slider has the ability of viewing
     */
    public VerticalMenuPanel(GameFrame aGameFrame, String aName, Image aImage, int aShownX, int aY, int aTitle1X, int aTitle1Y, int aTitle2X,
            int aTitle2Y, String aTitle1String, String aTitle2String, List<HorizontalMenuPanel> aHorizPanelList) {
        super(aGameFrame, aName, aImage, Integer.MAX_VALUE, aY, aShownX, aY, aTitle1X, aTitle1Y, aTitle2X, aTitle2Y, aTitle1String, aTitle2String);
        this.fAutoAdjustResolution = true;

        fGameFrame = aGameFrame;

        this.setLayout(null);

        InterfaceData id = InterfaceData.getInstance();

        fSecurityButton = new ActionButton("security", 0, 50, 100, 80, id.getMiscText("SECURITY"), "", this, this, autoSize);
        fPoliticalButton = new ActionButton("political", 0, 150, 100, 80, id.getMiscText("POLITICAL"), this, this, autoSize);
        fConstructionButton = new ActionButton("construction", 0, 250, 100, 80, id.getMiscText("CONSTRUCTION"), "", this, this, autoSize);
        // Only the options label is upper-cased.
        fAdvanceButton = new ActionButton("options", 0, 350, 100, 80, id.getMiscText("OPTIONS").toUpperCase(), "", this, this, autoSize);

        this.add(fSecurityButton);
        this.add(fPoliticalButton);
        this.add(fConstructionButton);
        this.add(fAdvanceButton);

        fActionButtonList.add(fSecurityButton);
        fActionButtonList.add(fPoliticalButton);
        fActionButtonList.add(fConstructionButton);
        fActionButtonList.add(fAdvanceButton);

        fHorizPanelList = aHorizPanelList;

        // set the action button list for the slider
        super.setActionButtonList(fActionButtonList);
    }

    /**
     * When false, actionPerformed ignores every message and the sub-panels keep their state.
     */
    public void setShownAndInteractive(boolean aInteractive) {
        fShownInteractive = aInteractive;
    }

    public void hideAll() {
        for (HorizontalMenuPanel panel : fHorizPanelList)
            panel.setHidden(true);
    }

    /**
     * Toggles the given panel and hides every other one, so at most one sub-panel is ever visible.
     * A panel not in the list hides them all.
     */
    public void changeHidden(HorizontalMenuPanel aPanel) {
        for (HorizontalMenuPanel panel : fHorizPanelList) {
            if (panel == aPanel) {
                panel.setHidden(!panel.isHidden());
            } else {
                panel.setHidden(true);
            }

        }
    }

    @Override
    public void playAnimX(boolean aIn) {
        // Sub-panels are hidden before sliding either way, so none stays visible while this panel
        // moves.
        hideAll();

        super.playAnimX(aIn);
    }

    @Override
    public void postActionOut() {
    }

    @Override
    public void postActionIn() {
    }

    // Defined as abstract method in interface ActionComponent
    public void actionPerformed(String aMessage) {
        if (!fShownInteractive)
            return;

        if (null == aMessage)
            return;

        // Unknown messages are ignored.
        if ("security".equals(aMessage)) {
            changeHidden(fHorizPanelList.get(0));
        } else if ("political".equals(aMessage)) {
            changeHidden(fHorizPanelList.get(1));
        } else if ("construction".equals(aMessage)) {
            changeHidden(fHorizPanelList.get(2));
        } else if ("options".equals(aMessage)) {
            changeHidden(fHorizPanelList.get(3));
        }
    }

    // Defined as abstract method in interface ActionComponent
    public void actionEntered(ActionButton aButton) {
    }

    @Override
    public void setHidden(boolean aHidden) {
        // Hiding or showing this panel always closes the sub-panels first.
        hideAll();

        super.setHidden(aHidden);
    }

    public Point getSecurityLocation() {
        return fSecurityButton.getLocation();
    }

    public Point getPoliticalLocation() {
        return fPoliticalButton.getLocation();
    }

    public Point getConstructionLocation() {
        return fConstructionButton.getLocation();
    }
}
