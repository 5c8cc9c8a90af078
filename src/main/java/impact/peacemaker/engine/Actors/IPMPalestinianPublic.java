package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Palestinian public in the Israeli game: riots when its view of the player is low, a peace vigil when it is high.
 */
public class IPMPalestinianPublic extends GameActor {
	private static final long serialVersionUID = 8785356068037452444L;

	/**
	 * Picks by "palestinian people": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("palestinian people", "AI IPM PALESTINIAN RIOT", "AI IPM PALESTINIAN VIGIL", 1);
	}

	/**
	 * @return "Palestinian Public", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Palestinian Public";
	}
}
