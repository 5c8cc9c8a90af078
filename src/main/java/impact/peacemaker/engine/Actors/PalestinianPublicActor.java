package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Palestinian public in the Palestinian game: riots when its approval is low, a show of support when it is high.
 */
public class PalestinianPublicActor extends GameActor {
	private static final long serialVersionUID = 8258772313671944433L;

	/**
	 * Picks by "palestinian public approval": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("palestinian public approval", "AI PALESTINIAN RIOT", "AI PALESTINIAN SUPPORT", 1);
	}

	/**
	 * @return "Palestinian Public", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Palestinian Public";
	}
}
