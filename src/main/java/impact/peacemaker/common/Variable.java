package impact.peacemaker.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The named game variables: scores, approvals, delays, the turn counter, the role and the
 * difficulty. Values are whole numbers or text. A name never set reads as 0.
 */
public class Variable {

	/** Name-to-value store; a value is an Integer or a String. */
	private static final HashMap<String, Object> fValues = new HashMap<String, Object>();

	/** No instances: every member is static. */
	private Variable() {
	}

	/**
	 * Gets a variable as text.
	 *
	 * @param aName the variable name
	 * @return the value; whole numbers as plain integers, "0" for a name never set
	 */
	public static synchronized String toString(String aName) {
		Object value = fValues.get(aName);
		return value == null ? "0" : value.toString();
	}

	/**
	 * Gets a variable as a whole number.
	 *
	 * @param aName the variable name
	 * @return the value, or 0 for a name never set or a text that is no number
	 */
	public static synchronized int toInt(String aName) {
		Object value = fValues.get(aName);
		return value instanceof Integer ? ((Integer) value).intValue() : Math.round(toFloat(aName));
	}

	/**
	 * Gets a variable as a number.
	 *
	 * @param aName the variable name
	 * @return the value, or 0 for a name never set or a text that is no number
	 */
	public static synchronized float toFloat(String aName) {
		Object value = fValues.get(aName);
		if (value instanceof Integer)
			return ((Integer) value).intValue();
		try {
			return value == null ? 0 : Float.parseFloat(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Adds to a variable; a name never set counts as 0.
	 *
	 * @param aName the variable name
	 * @param aDelta the amount to add, may be negative
	 */
	public static synchronized void addition(String aName, int aDelta) {
		set(aName, toInt(aName) + aDelta);
	}

	/**
	 * Sets a variable to a whole number.
	 *
	 * @param aName the variable name
	 * @param aValue the new value
	 */
	public static synchronized void set(String aName, int aValue) {
		fValues.put(aName, Integer.valueOf(aValue));
	}

	/**
	 * Sets a variable to a text; a text that is a whole number is stored as that number.
	 *
	 * @param aName the variable name
	 * @param aValue the new value
	 */
	public static synchronized void set(String aName, String aValue) {
		try {
			set(aName, Integer.parseInt(aValue.trim()));
		} catch (RuntimeException e) {
			fValues.put(aName, aValue);
		}
	}

	/**
	 * Gets a copy of all variables, for saving a game.
	 *
	 * @return the names and their values (Integer or String)
	 */
	public static synchronized HashMap<String, Object> getAll() {
		return new HashMap<String, Object>(fValues);
	}

	/**
	 * Replaces all variables, for a new or a loaded game.
	 *
	 * @param aValues the names and their values (Integer or String), or null to clear them all
	 */
	public static synchronized void setAll(Map<String, Object> aValues) {
		fValues.clear();
		if (aValues != null)
			fValues.putAll(aValues);
	}
}
