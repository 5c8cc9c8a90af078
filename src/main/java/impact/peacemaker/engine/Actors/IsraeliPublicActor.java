package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Israeli public in the Palestinian game: a protest when its approval is low, a peace march when it is high.
 */
public class IsraeliPublicActor extends GameActor {
	private static final long serialVersionUID = -1509457273540090022L;

	/**
	 * Picks by "israeli public approval": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("israeli public approval", "AI ISRAELI PUBLIC PROTEST", "AI ISRAELI PEACE MARCH", 1);
	}

	/**
	 * @return "Israeli Public", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Israeli Public";
	}
}
