package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Israeli people in the Israeli game: a protest when their approval is low, a rally when it is high.
 */
public class IPMIsraeliPeople extends GameActor {
	private static final long serialVersionUID = 750522153793611428L;

	/**
	 * Picks by "israel people": above 50 the friendly action, else the hostile one; then rests 1 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("israel people", "AI IPM ISRAELI PROTEST", "AI IPM ISRAELI RALLY", 1);
	}

	/**
	 * @return "Israeli People", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Israeli People";
	}
}
