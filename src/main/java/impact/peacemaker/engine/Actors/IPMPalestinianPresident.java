package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Palestinian president in the Israeli game: condemnation when his view of the player is low, arrests of militants when it is high.
 */
public class IPMPalestinianPresident extends GameActor {
	private static final long serialVersionUID = 1187385434856157239L;

	/**
	 * Picks by "palestinian president": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("palestinian president", "AI IPM PA CONDEMNS", "AI IPM PA ARRESTS", 1);
	}

	/**
	 * @return "Palestinian President", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Palestinian President";
	}
}
