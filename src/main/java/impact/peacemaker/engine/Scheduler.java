package impact.peacemaker.engine;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The game calendar and the queue of pending events. One turn is one week.
 */
public class Scheduler {

	/** The date a new game starts on. */
	private static final GregorianCalendar START_DATE = new GregorianCalendar(2007, Calendar.JANUARY, 1);

	/** The game date. */
	private static GregorianCalendar fCalendar = (GregorianCalendar) START_DATE.clone();

	/** Events waiting to be shown or fired, oldest first. */
	private static LinkedList<GameEvent> fEvents = new LinkedList<GameEvent>();

	/** No instances: every member is static. */
	private Scheduler() {
	}

	/**
	 * Gets the game date.
	 *
	 * @return the live game calendar; callers read it and do not change it
	 */
	public static synchronized GregorianCalendar getCalendar() {
		return fCalendar;
	}

	/**
	 * Sets the game date, for a loaded game.
	 *
	 * @param aCalendar the date
	 */
	public static synchronized void setCalendar(GregorianCalendar aCalendar) {
		fCalendar = (GregorianCalendar) aCalendar.clone();
	}

	/**
	 * Moves the game date one turn (one week) on.
	 */
	public static synchronized void advance() {
		fCalendar.add(Calendar.WEEK_OF_YEAR, 1);
	}

	/**
	 * Sets the start date of a new game and empties the event queue.
	 */
	public static synchronized void reset() {
		fCalendar = (GregorianCalendar) START_DATE.clone();
		fEvents.clear();
	}

	/**
	 * Queues an event.
	 *
	 * @param aEvent the event
	 */
	public static synchronized void addEvent(GameEvent aEvent) {
		fEvents.add(aEvent);
	}

	/**
	 * Takes the oldest pending event from the queue.
	 *
	 * @return the event, or null if none is pending
	 */
	public static synchronized GameEvent nextEvent() {
		return fEvents.poll();
	}

	/**
	 * Gets a copy of the pending events, for saving a game.
	 *
	 * @return the events, oldest first
	 */
	public static synchronized LinkedList<GameEvent> getEvents() {
		return new LinkedList<GameEvent>(fEvents);
	}

	/**
	 * Replaces the pending events, for a loaded game.
	 *
	 * @param aEvents the events, oldest first
	 */
	public static synchronized void setEvents(List<GameEvent> aEvents) {
		fEvents.clear();
		fEvents.addAll(aEvents);
	}
}
