package impact.peacemaker.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;

/**
 * Keeps the panels that share one place on screen, the polls and the groups, as tabs: the panel on
 * the highest layer is on top, and selecting another one swaps its layer with the top one.
 */
public class TabManager {

	private final GameFrame fGameFrame;

	/** The tabs in the order added. */
	private final List<ThermometerPanel> fTabs = new ArrayList<ThermometerPanel>();

	/**
	 * Constructs a manager without tabs.
	 * 
	 * @param aGameFrame the frame whose layered pane holds the tabs
	 */
	public TabManager(GameFrame aGameFrame) {
		fGameFrame = aGameFrame;
	}

	/**
	 * Adds a tab.
	 * 
	 * @param aTab the panel
	 */
	public void addTab(ThermometerPanel aTab) {
		if (!fTabs.contains(aTab)) {
			fTabs.add(aTab);
		}
	}

	/**
	 * Brings a tab on top, as a click on its tab does.
	 * 
	 * @param aTab the panel to show
	 */
	public void selectTab(ThermometerPanel aTab) {
		ThermometerPanel top = null;
		for (ThermometerPanel tab : fTabs) {
			if (top == null || JLayeredPane.getLayer(tab) > JLayeredPane.getLayer(top)) {
				top = tab;
			}
		}
		if (top == null || top == aTab || !fTabs.contains(aTab)) {
			return;
		}
		fGameFrame.swapLayers(top, aTab);
		SoundManager.getInstance().playSound("gui_TabSwitch_ST.wav", false, false);
		top.repaint();
		aTab.repaint();
	}
}
