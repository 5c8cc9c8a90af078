package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * Fatah in the Palestinian game: a protest against the president when its approval is low, a rally for him when it is high.
 */
public class FatahActor extends GameActor {
	private static final long serialVersionUID = -8531699129511414324L;

	/**
	 * Picks by "fatah approval": above 50 the friendly action, else the hostile one; then rests 2 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("fatah approval", "AI FATAH PROTEST", "AI FATAH RALLY", 2);
	}

	/**
	 * @return "Fatah", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Fatah";
	}
}
