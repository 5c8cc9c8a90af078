package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * Hamas in the Palestinian game: rockets when its approval of the player is low, a truce when it is high.
 */
public class HamasActor extends GameActor {
	private static final long serialVersionUID = 2784249659845191438L;

	/**
	 * Picks by "hamas approval": above 50 the friendly action, else the hostile one; then rests 2 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("hamas approval", "AI HAMAS ROCKETS", "AI HAMAS TRUCE", 2);
	}

	/**
	 * @return "Hamas", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Hamas";
	}
}
