package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;

/**
 * The clock of the Palestinian game. Called every turn, it counts each positive delay variable
 * ("reject …" and "aggression", the delays the log lists) down by one. It never acts itself.
 */
public class ClockActor extends GameActor {
	private static final long serialVersionUID = -6170316930498467512L;

	/** The delay variables, as Log lists them. */
	private static final String[] DELAYS = { "reject push control", "reject egypt", "reject fatah",
		"reject arab states", "reject eu", "reject israel", "reject other palestinian", "reject un",
		"reject usa", "reject gaza border", "reject hamas", "reject internal travel", "reject refugee affairs",
		"reject assassination", "reject settlements", "reject security wall", "reject bulldoze",
		"reject reconstruction aid", "reject checkpoints", "reject trade restrictions", "reject worker permits",
		"reject education aid", "reject government", "reject idf", "reject curfew", "reject medical aid",
		"reject missile strike", "reject palestinian president", "reject speech to israelis", "reject police",
		"reject speech to world", "reject prisoners", "reject jordan", "reject extreme measures",
		"reject police manage", "reject speech to palestinians", "reject yesha", "reject cultural",
		"reject domestic", "aggression" };

	/**
	 * Counts the positive delays down by one.
	 *
	 * @return always null
	 */
	@Override
	public EngineAction actionPicker() {
		for (String name : DELAYS) {
			if (Variable.toInt(name) > 0)
				Variable.addition(name, -1);
		}
		return null;
	}

	/**
	 * @return "Clock", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Clock";
	}
}
