package impact.peacemaker.common;

import impact.peacemaker.gui.InterfaceData;

import java.util.HashMap;

/**
 * The button titles of the players' actions, in the current language.
 */
public class ActionConst {

	/** The only instance. */
	private static ActionConst INSTANCE = null;

	/** Titles already looked up, by action key. */
	private HashMap<String, String> fTitles = new HashMap<String, String>();

	/** Use getInstance. */
	private ActionConst() {
	}

	/**
	 * Gets the only instance.
	 *
	 * @return the instance
	 */
	public static synchronized ActionConst getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ActionConst();
		return INSTANCE;
	}

	/**
	 * Gets the button title of an action.
	 *
	 * @param aActionKey the action key
	 * @return the interface text of that key
	 */
	public synchronized String getTitle(String aActionKey) {
		String title = fTitles.get(aActionKey);
		if (title == null) {
			title = InterfaceData.getInstance().getMiscText(aActionKey);
			fTitles.put(aActionKey, title);
		}
		return title;
	}

	/**
	 * Forgets the titles looked up, so they are read again in the current language.
	 */
	public synchronized void initilizeText() {
		fTitles.clear();
	}
}
