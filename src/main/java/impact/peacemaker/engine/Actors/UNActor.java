package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;

/**
 * The United Nations in the Palestinian game: an aid convoy while the economy is 50 or less, otherwise nothing.
 */
public class UNActor extends GameActor {
	private static final long serialVersionUID = -5424104304150091343L;

	/**
	 * Picks "AI UN AID CONVOY" while "economy" is 50 or less, then rests 0 week(s) (adjusted for difficulty); else null.
	 */
	@Override
	public EngineAction actionPicker() {
		if (Variable.toInt("economy") <= 50)
			return act("AI UN AID CONVOY", 0);
		return null;
	}

	/**
	 * @return "UN", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "UN";
	}
}
