package impact.peacemaker.engine;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;
import impact.peacemaker.resources.data.XmlActionEffect;
import impact.peacemaker.resources.data.XmlEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event queued by an action: its display data, how it is shown, and the changes made when
 * it is fired.
 */
public class GameEvent implements Serializable {

	private static final long serialVersionUID = -4706453185632097361L;

	/**
	 * Score components of the Israeli role: internal ("Israeli Approval") and external
	 * ("Palestinian Approval"). Each lies in 0..100.
	 */
	static final String[][] ISRAELI_COMPONENTS = {
		{ "israel people", "yesha", "usa", "security", "leadership" },
		{ "palestinian president", "palestinian people", "hamas", "un", "arab world", "sympathy",
			"palestinian cooperation", "suppression" } };

	/**
	 * Score components of the Palestinian role: internal ("National Approval") and external
	 * ("World Approval"). Each lies in 0..100.
	 */
	static final String[][] PALESTINIAN_COMPONENTS = {
		{ "palestinian public approval", "fatah approval", "hamas approval", "economy",
			"government authority", "independence", "leadership" },
		{ "israeli prime minister approval", "israeli public approval", "un approval", "usa approval",
			"arab world approval", "tolerance", "israeli cooperation" } };

	/** A component that counts against its score: 100 - value is used. */
	private static final String INVERTED_COMPONENT = "suppression";

	/** The display data, or null for an event without dialogue. */
	private XmlEvent fEvent;

	/** How the event is shown, or null for an event not caused by a player's action. */
	private XmlActionEffect fActionEffect;

	/** The changes made when the event is fired. */
	private List<EngineAction.Effect> fEffects;

	/**
	 * Creates an event.
	 *
	 * @param aEvent the display data, or null
	 * @param aActionEffect how the event is shown, or null
	 * @param aEffects the changes made when the event is fired, or null for none
	 */
	public GameEvent(XmlEvent aEvent, XmlActionEffect aActionEffect, List<EngineAction.Effect> aEffects) {
		fEvent = aEvent;
		fActionEffect = aActionEffect;
		fEffects = aEffects == null ? new ArrayList<EngineAction.Effect>() : aEffects;
	}

	/**
	 * Creates a copy to queue; its display data gets its own id.
	 *
	 * @param aEvent the event of the game data copied
	 */
	public GameEvent(GameEvent aEvent) {
		this(aEvent.fEvent == null ? null : new XmlEvent(aEvent.fEvent), aEvent.fActionEffect, aEvent.fEffects);
	}

	/**
	 * Gets the display data.
	 *
	 * @return the data, or null for an event without dialogue
	 */
	public XmlEvent getEvent() {
		return fEvent;
	}

	/**
	 * Gets how the event is shown.
	 *
	 * @return the effect record, or null for an event not caused by a player's action
	 */
	public XmlActionEffect getActionEffect() {
		return fActionEffect;
	}

	/**
	 * Applies the event's changes to the variables and recalculates the scores.
	 */
	public void fire() {
		for (EngineAction.Effect effect : fEffects)
			effect.apply();
		recalculateScore();
	}

	/**
	 * Recalculates "internal authority score" and "external authority score" of the role
	 * played. Each score is 2 x (the mean of its components) - 100, so it lies in -100..100 and
	 * is 0 when every component is 50. Components outside 0..100 are first set back into it.
	 */
	public static void recalculateScore() {
		String[][] components = Variable.toString("role").equalsIgnoreCase("palestinian president")
				? PALESTINIAN_COMPONENTS : ISRAELI_COMPONENTS;
		Variable.set("internal authority score", score(components[0]));
		Variable.set("external authority score", score(components[1]));
	}

	/**
	 * Calculates one score.
	 *
	 * @param aComponents the names of its component variables
	 * @return the score, in -100..100
	 */
	private static int score(String[] aComponents) {
		int sum = 0;
		for (String name : aComponents) {
			int value = Variable.toInt(name);
			if (value < 0 || value > 100) {
				value = Math.max(0, Math.min(100, value));
				Variable.set(name, value);
			}
			sum += name.equals(INVERTED_COMPONENT) ? 100 - value : value;
		}
		return Math.round(2f * sum / aComponents.length) - 100;
	}
}
