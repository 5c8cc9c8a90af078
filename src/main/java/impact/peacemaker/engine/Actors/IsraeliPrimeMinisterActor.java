package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;

/**
 * The Israeli prime minister in the Palestinian game: an army raid when his view of the player is low, eased closures when it is high.
 */
public class IsraeliPrimeMinisterActor extends GameActor {
	private static final long serialVersionUID = 8261657684473197624L;

	/**
	 * Picks by "israeli prime minister approval": above 50 the friendly action, else the hostile one; then rests 2 week(s) (adjusted for difficulty).
	 */
	@Override
	public EngineAction actionPicker() {
		return byMood("israeli prime minister approval", "AI PM ARMY RAID", "AI PM EASES CLOSURE", 2);
	}

	/**
	 * @return "Israeli Prime Minister", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Israeli Prime Minister";
	}
}
