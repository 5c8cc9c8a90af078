package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The cabinet in the Israeli game: a revolt when the player's leadership is low, backing when it is high.
 */
public class IPMIsraeliGovernment extends GameActor {
	private static final long serialVersionUID = -5757763313810287289L;

	/**
	 * Picks by "leadership": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("leadership", "AI IPM CABINET REVOLT", "AI IPM CABINET BACKING", 1);
	}

	/**
	 * @return "Israeli Government", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Israeli Government";
	}
}
