package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;

/**
 * The settlers' council in the Israeli game: a protest while their approval is 50 or less, otherwise nothing.
 */
public class IPMYesha extends GameActor {
	private static final long serialVersionUID = -3428379579663223016L;

	/**
	 * Picks "AI IPM YESHA PROTEST" while "yesha" is 50 or less, then rests 1 week(s) (adjusted for difficulty); else null.
	 */
	@Override
	public EngineAction actionPicker() {
		if (Variable.toInt("yesha") <= 50)
			return act("AI IPM YESHA PROTEST", 1);
		return null;
	}

	/**
	 * @return "Yesha", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Yesha";
	}
}
