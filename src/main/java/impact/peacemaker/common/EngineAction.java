package impact.peacemaker.common;

import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.engine.Scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An action the engine executes: a player's sub-action, an actor's action, a plot or an ending.
 * Executing it changes variables and queues its events.
 */
public class EngineAction extends Action {

	private static final long serialVersionUID = -6395208447915470318L;

	/** The changes applied on execute. */
	private List<Effect> fEffects = new ArrayList<Effect>();

	/** The events queued on execute; each execute queues copies of them. */
	private List<GameEvent> fEvents = new ArrayList<GameEvent>();

	/**
	 * Creates an action with no effects and no events.
	 *
	 * @param aName the key of the action
	 * @param aTitle the button label; null or empty gives the key
	 */
	public EngineAction(String aName, String aTitle) {
		super(aName, aTitle);
	}

	/**
	 * Adds a change applied on execute.
	 *
	 * @param aEffect the change
	 */
	public void addEffect(Effect aEffect) {
		fEffects.add(aEffect);
	}

	/**
	 * Adds an event queued on execute.
	 *
	 * @param aEvent the event, copied on every execute
	 */
	public void addEvent(GameEvent aEvent) {
		fEvents.add(aEvent);
	}

	/**
	 * Applies the effects to the variables, queues copies of the events in the engine and
	 * recalculates the scores.
	 */
	public void execute() {
		for (Effect effect : fEffects)
			effect.apply();
		for (GameEvent event : fEvents)
			Scheduler.addEvent(new GameEvent(event));
		GameEvent.recalculateScore();
	}

	/**
	 * One change of one variable: an addition, or a new value (a number or a text).
	 */
	public static class Effect implements Serializable {

		private static final long serialVersionUID = 2749260113805172251L;

		/** The variable changed. */
		private String fVariable;

		/** The amount added, if fSet is null. */
		private int fAdd;

		/** The new value, or null for an addition. */
		private String fSet;

		/**
		 * Creates an addition.
		 *
		 * @param aVariable the variable
		 * @param aAdd the amount added, may be negative
		 */
		public Effect(String aVariable, int aAdd) {
			fVariable = aVariable;
			fAdd = aAdd;
		}

		/**
		 * Creates a new value.
		 *
		 * @param aVariable the variable
		 * @param aSet the new value, a number or a text
		 */
		public Effect(String aVariable, String aSet) {
			fVariable = aVariable;
			fSet = aSet;
		}

		/**
		 * Applies the change to the variables.
		 */
		public void apply() {
			if (fSet != null)
				Variable.set(fVariable, fSet);
			else
				Variable.addition(fVariable, fAdd);
		}
	}
}
