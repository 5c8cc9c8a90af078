package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The United States in the Palestinian game: criticism when its approval is low, aid when it is high.
 */
public class USActor extends GameActor {
	private static final long serialVersionUID = 1577960769301841103L;

	/**
	 * Picks by "usa approval": above 50 the friendly action, else the hostile one; then rests 0 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("usa approval", "AI US CRITICISM", "AI US AID", 0);
	}

	/**
	 * @return "US", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "US";
	}
}
