package impact.peacemaker.engine.Actors;

/**
 * The clock of the Israeli game; it counts the same delays down as the Palestinian one.
 */
public class IPMClockActor extends ClockActor {
	private static final long serialVersionUID = 2920117526478203541L;
}
