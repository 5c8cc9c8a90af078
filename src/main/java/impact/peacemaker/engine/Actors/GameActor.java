package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Scheduler;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * An actor of the engine. On every turn the engine asks each actor whose call is due for an action
 * (actionPicker), executes it and schedules the actor's next call. Actors are saved with the game,
 * so all their state lives in serializable fields.
 */
public abstract class GameActor implements Serializable {
	private static final long serialVersionUID = 4120476397617356210L;

	/** One week, the length of a turn, in milliseconds. */
	private static final long WEEK = 1000L * 60 * 60 * 24 * 7;

	/** Slack for comparing dates, so a daylight-saving hour never costs a week. */
	private static final long SLACK = 1000L * 60 * 60 * 12;

	/** Weeks between two calls; 0 = every turn. */
	private int fCallFrequency;

	/** Game date of the next call; null until the first call is scheduled. */
	private GregorianCalendar fNextCall;

	/** Game date before which the actor stays idle; null = never idle. */
	private GregorianCalendar fInactiveUntil;

	/**
	 * Creates an actor that is not scheduled yet and is called every turn once it is.
	 */
	public GameActor() {
		fCallFrequency = 0;
		fNextCall = null;
		fInactiveUntil = null;
	}

	/**
	 * Sets the next call to the current game date plus the call frequency. The engine calls this after
	 * every call; ActorManager calls it once to schedule the first call.
	 */
	public void scheduleNextCall() {
		fNextCall = weeksFromNow(fCallFrequency);
	}

	/**
	 * Sets the number of weeks from one call to the next; 0 (or less) means every turn.
	 *
	 * @param aNumWeeks weeks between two calls
	 */
	public void setCallFrequency(int aNumWeeks) {
		fCallFrequency = Math.max(0, aNumWeeks);
	}

	/**
	 * Keeps the actor idle until the given game date.
	 *
	 * @param aDate the first game date on which the actor may be called again
	 */
	public void setInactiveUntil(GregorianCalendar aDate) {
		fInactiveUntil = aDate == null ? null : (GregorianCalendar) aDate.clone();
	}

	/**
	 * Makes the actor due now, outside its schedule and any rest.
	 *
	 * @param aActorName the key under which the actor is registered (unused)
	 */
	public void pollForConcern(String aActorName) {
		fNextCall = weeksFromNow(0);
		fInactiveUntil = null;
	}

	/**
	 * @return true if the first call is scheduled, the game date has reached the next call and the
	 * actor is not resting
	 */
	public boolean isCallDue() {
		if (fNextCall == null)
			return false;
		long now = Scheduler.getCalendar().getTimeInMillis() + SLACK;
		return now >= fNextCall.getTimeInMillis()
			&& (fInactiveUntil == null || now >= fInactiveUntil.getTimeInMillis());
	}

	/**
	 * Picks this call's action.
	 *
	 * @return the action the engine executes, or null for none
	 */
	public abstract EngineAction actionPicker();

	/**
	 * @return the actor's name, the key under which ActorManager registers it
	 */
	public abstract String getName();

	/**
	 * Looks up one of the actor's actions and, if found, lets the actor rest for aRestWeeks (adjusted
	 * for difficulty by ActorManager.setDiffActorInactiveUntil).
	 *
	 * @param aActionName the action's name in the game data
	 * @param aRestWeeks weeks of rest after acting; negative = no rest
	 * @return the action, or null if the data has no such engine action
	 */
	protected EngineAction act(String aActionName, int aRestWeeks) {
		Action a = Action.get(aActionName);
		if (!(a instanceof EngineAction))
			return null;
		if (aRestWeeks >= 0 && ActorManager.getActors().get(getName()) == this)
			ActorManager.setDiffActorInactiveUntil(getName(), aRestWeeks);
		return (EngineAction) a;
	}

	/**
	 * The common rule of the AI actors: a view of the player above 50 (the start value) brings the
	 * friendly action, any other the hostile one, so each group must be won over.
	 *
	 * @param aVariable the variable holding the actor's view of the player (0..100)
	 * @param aHostile name of the hostile action
	 * @param aFriendly name of the friendly action
	 * @param aRestWeeks weeks of rest after acting
	 * @return the picked action, or null if the data lacks it
	 */
	protected EngineAction byMood(String aVariable, String aHostile, String aFriendly, int aRestWeeks) {
		return act(Variable.toInt(aVariable) > 50 ? aFriendly : aHostile, aRestWeeks);
	}

	private static GregorianCalendar weeksFromNow(int aWeeks) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeInMillis(Scheduler.getCalendar().getTimeInMillis() + WEEK * aWeeks);
		return c;
	}
}
