package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The international press in the Israeli game: critical reports when sympathy for Israel is low, praise when it is high.
 */
public class IPMInternationalPress extends GameActor {
	private static final long serialVersionUID = -3881023613069443411L;

	/**
	 * Picks by "sympathy": above 50 the friendly action, else the hostile one; then rests 0 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("sympathy", "AI IPM PRESS CRITICISM", "AI IPM PRESS PRAISE", 0);
	}

	/**
	 * @return "International Press", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "International Press";
	}
}
