package impact.peacemaker.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A named action of the game data. Every action read by ReadData is kept in a registry by name.
 */
public abstract class Action implements Serializable {

	private static final long serialVersionUID = 4185731040963402957L;

	/** The registry of the actions read from the game data, by name. */
	private static final HashMap<String, Action> fActions = new HashMap<String, Action>();

	/** The key of the action. */
	private String fName;

	/** The button label of the action. */
	private String fTitle;

	/**
	 * Creates an action.
	 *
	 * @param aName the key of the action
	 * @param aTitle the button label; null or empty gives the key
	 */
	protected Action(String aName, String aTitle) {
		fName = aName;
		fTitle = (aTitle == null || aTitle.length() == 0) ? aName : aTitle;
	}

	/**
	 * Gets the key of the action.
	 *
	 * @return the key
	 */
	public String getName() {
		return fName;
	}

	/**
	 * Gets the button label of the action.
	 *
	 * @return the label
	 */
	public String getTitle() {
		return fTitle;
	}

	/**
	 * Looks up an action by key.
	 *
	 * @param aName the key
	 * @return the action, or null if the game data has none of that key
	 */
	public static synchronized Action get(String aName) {
		return aName == null ? null : fActions.get(aName);
	}

	/**
	 * Adds an action to the registry, replacing one of the same key.
	 *
	 * @param aAction the action
	 */
	public static synchronized void register(Action aAction) {
		fActions.put(aAction.getName(), aAction);
	}

	/**
	 * Empties the registry before the game data is read again.
	 */
	public static synchronized void clearAll() {
		fActions.clear();
	}
}
