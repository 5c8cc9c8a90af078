package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Log;
import impact.peacemaker.common.Variable;

/**
 * The clock of the Palestinian game. Called every turn, it counts each positive delay variable
 * ("reject …" and "aggression", the delays the log lists) down by one. It never acts itself.
 */
public class ClockActor extends GameActor {
	private static final long serialVersionUID = -6170316930498467512L;

	/**
	 * Counts the positive delays down by one.
	 *
	 * @return always null
	 */
	@Override
	public EngineAction actionPicker() {
		for (String name : Log.DELAY_VARIABLES) {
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
