package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;

/**
 * The settlers' council in the Palestinian game: a new outpost while Israeli cooperation is 50 or more, otherwise nothing.
 */
public class PPYesha extends GameActor {
	private static final long serialVersionUID = 585135223364038996L;

	/**
	 * Picks "AI YESHA OUTPOST" while "israeli cooperation" is 50 or more, then rests 2 week(s) (adjusted for difficulty); else null.
	 */
	@Override
	public EngineAction actionPicker() {
		if (Variable.toInt("israeli cooperation") >= 50)
			return act("AI YESHA OUTPOST", 2);
		return null;
	}

	/**
	 * @return "Yesha", the actor's key in ActorManager
	 */
	@Override
	public String getName() {
		return "Yesha";
	}
}
