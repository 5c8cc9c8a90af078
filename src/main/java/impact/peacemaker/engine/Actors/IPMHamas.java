package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * Hamas in the Israeli game: rockets when the militant groups' view of the player is low, a ceasefire when it is high.
 */
public class IPMHamas extends GameActor {
	private static final long serialVersionUID = 3357357195551156271L;

	/**
	 * Picks by "hamas": above 50 the friendly action, else the hostile one; then rests 2 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("hamas", "AI IPM HAMAS ROCKETS", "AI IPM HAMAS CEASEFIRE", 2);
	}

	/**
	 * @return "Hamas", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Hamas";
	}
}
