package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Scheduler;
import impact.peacemaker.gui.SoundManager;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * <P>Manages all of the actors for PeaceMaker and the scheduling of their calls.</P>
 */
public class ActorManager {

    /**
     * Shared by all callers and keyed by actor name. Each initialize call replaces its contents.
     */
    private final static HashMap<String, GameActor> actors;

    /**
     * Lets the Referee choose the music when it is a RefereeGameActor; otherwise the neutral loop
     * is played.
     */
    public static void playMusic() {
        GameActor ref = actors.get("Referee");
        if (ref instanceof RefereeGameActor) {
            ((RefereeGameActor)ref).playMusic();
        } else {
            SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.mp3", true, true);
        }
    }

    static {
        // Each role puts 9 or 10 actors in, so the map grows beyond this initial capacity.
        actors = new HashMap<String, GameActor>(7);
    }

    /**
     * <P>Default constructor.  Empty.</P>
     */
    public ActorManager() {
    }

    /**
     * Initializes the actor manager.
     */
    public static void initialize(boolean isFreshStart) {

        // Compared ignoring case. Any role other than "palestinian president" gets the Israeli
        // actor set.
        String role = Variable.toString("role");
        if (role.equalsIgnoreCase("palestinian president")) {
            initializePalestinian(isFreshStart);
        } else {
        initializeIsraeli(isFreshStart);
        }
    }

    /**
     * Returns the live map, not a copy, so caller changes affect every actor lookup.
     */
    public static HashMap getActors() {
        return actors;
    }

    /**
     * The final map is refilled in place. Only the mappings are copied; the actor objects stay
     * shared with clone.
     */
    public static void setActors(HashMap<String, GameActor> clone) {
        // remove any previous actors
        actors.clear();
        // add the new actors
        actors.putAll(clone);
    }

    private static void initializePalestinian(boolean isFreshstart) {
        // Cleared so that actors from an earlier game do not remain.
        actors.clear();

        actors.put("Israeli Prime Minister", new IsraeliPrimeMinisterActor());

        actors.put("Hamas", new HamasActor());

        actors.put("Fatah", new FatahActor());

        actors.put("Israeli Public", new IsraeliPublicActor());

        actors.put("Palestinian Public", new PalestinianPublicActor());

        actors.put("US", new USActor());

        actors.put("UN", new UNActor());

        actors.put("Clock", new ClockActor());

        actors.put("Referee", new RefereeActor());

        actors.put("Yesha",new PPYesha());

        // When this is not a fresh start, only the map is filled; no frequency, callback or delay
        // is set.
        if (isFreshstart) {
            setCallFrequencyFor("Israeli Prime Minister", 0);
            setCallFrequencyFor("Hamas", 0);
            setCallFrequencyFor("Fatah", 0);
            setCallFrequencyFor("Israeli Public", 1);
            setCallFrequencyFor("Palestinian Public", 1);
            setCallFrequencyFor("US", 2);
            setCallFrequencyFor("UN", 2);
            setCallFrequencyFor("Clock", 0);

            setCallFrequencyFor("Referee", 0);
            setCallFrequencyFor("Yesha", 0);

            // Must come after the frequencies, since each first call is scheduled from them.
            setCallbacks();


            Random random;
            random = new Random();
            // Initial delay is 3 + nextInt(maxTries) weeks: Violent gives 3-5, Calm gives 3-10,
            // and anything else 3-6.
            int maxTries = 4;
            String diff = Variable.toString("difficulty");
            if (diff.equalsIgnoreCase("Violent")) {
                maxTries = 3;
            } else if (diff.equalsIgnoreCase("Calm")) {
                maxTries = 8;
            }


            // Clock, Referee, US, UN and Israeli Public get no initial delay.
            setActorInactiveUntil("Israeli Prime Minister", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Hamas", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Fatah", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Palestinian Public", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Yesha", 3 + (random.nextInt(maxTries)));
        }
    }

        private static void initializeIsraeli(boolean isFreshstart) {
        actors.clear();

        actors.put("Clock", new IPMClockActor());

        actors.put("Referee", new IPMReferee());

        actors.put("Palestinian Public", new IPMPalestinianPublic());

        actors.put("International Press", new IPMInternationalPress());

        actors.put("Israeli People", new IPMIsraeliPeople());

        actors.put("Hamas", new IPMHamas());

        actors.put("Israeli Government", new IPMIsraeliGovernment());

        actors.put("Palestinian President", new IPMPalestinianPresident());

        actors.put("Yesha",new IPMYesha());

        if (isFreshstart) {
            setCallFrequencyFor("Clock", 0);
            setCallFrequencyFor("Referee", 0);
            setCallFrequencyFor("Palestinian Public", 1);
            setCallFrequencyFor("International Press", 5);
            setCallFrequencyFor("Israeli People", 1);
            setCallFrequencyFor("Hamas", 0);
            setCallFrequencyFor("Israeli Government", 1);
            setCallFrequencyFor("Palestinian President", 1);
            setCallFrequencyFor("Yesha", 1);

            setCallbacks();


            Random random;
            random = new Random();
            int maxTries = 4;
            String diff = Variable.toString("difficulty");
            if (diff.equalsIgnoreCase("Violent")) {
                maxTries = 3;
            } else if (diff.equalsIgnoreCase("Calm")) {
                maxTries = 8;
            }

            // Clock and Referee get no initial delay.
            setActorInactiveUntil("Palestinian Public", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("International Press", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Hamas", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Israeli People", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Israeli Government", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Palestinian President", 3 + (random.nextInt(maxTries)));
            setActorInactiveUntil("Yesha", 3 + (random.nextInt(maxTries)));
        }
    }

    /**
     * <P>Tests to see if the given actor name is in the list of actors initialized for PeaceMaker.</P>
     * @param actorName The name of the actor.
     * @return <CODE>true</CODE> if the actor is found; <CODE>false</CODE> if not.
     */
    public static boolean isActor(String actorName) {
        return actors.containsKey(actorName);
    }

    /**
     * Schedules the first call of every actor.
     * Call setCallFrequencyFor for the actors before calling this method.
     */
    private static void setCallbacks() {
        // Scheduling order follows HashMap order, which is unspecified.
        for (Iterator i = actors.keySet().iterator(); i.hasNext();) {
            Object actor = i.next();
            actors.get(actor).scheduleNextCall();
        } // end of for (Iterator i = actors.keySet().iterator(); i.hasNext();)

    } // end of setCallbacks()

    /**
     * An unknown name is only reported and leaves every actor unchanged.
     */
    private static void setCallFrequencyFor(String actorType, int callfrequency) {
        if (actors.containsKey(actorType)) {
            actors.get(actorType).setCallFrequency(callfrequency);
        } else {
            System.err.println("ActorManager:  setCallFrequencyFor:  " + actorType + " is not registered as an actor.");
        }
    }


    public static void pollForConcern(String actorType) {
        if (actors.containsKey(actorType)) {
            actors.get(actorType).pollForConcern(actorType);
        } else {
            System.err.println("ActorManager:  pollForConcern:  " + actorType + " is not registered as an actor.");
        }
    }

	/**
	 * The delay is counted from the Scheduler's game calendar, not the wall clock. One week is
	 * 604,800,000 ms. The long literal keeps the product in long; in int, 4 weeks (2,419,200,000)
	 * would overflow.
	 */
	public static void setActorInactiveUntil(String actor, int weeks) {
		if (actors.containsKey(actor)) {
			GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTimeInMillis(Scheduler.getCalendar().getTimeInMillis()+(7*24*60*60*1000l*weeks));
			actors.get(actor).setInactiveUntil(calendar);
		}
		else System.err.println("ActorManager:  secActorInactive:  "+actor+" is not registered as an actor.");
	}

        /**
         * Shifts weeks by difficulty: Violent -1, Calm +3, otherwise +1. For example, 2 weeks
         * becomes 1, 5 or 3, and negative results are clamped to 0.
         */
        public static void setDiffActorInactiveUntil(String actor, int weeks) {
            String diff = Variable.toString("difficulty");
            if (diff.equalsIgnoreCase("Violent")) {
                weeks = weeks - 1;
            } else if (diff.equalsIgnoreCase("Calm")) {
                weeks = weeks + 3;
            } else {
                weeks = weeks + 1;
            }

            if (weeks < 0) {
                weeks = 0;
            }

            // These checks only print. A null actor then fails containsKey and is reported as
            // unregistered.
            if (actor == null) {
                System.err.println("null actor!");
            }
            if (actors == null) {
                System.err.println("actors map is null!");
            }
		if (actors.containsKey(actor)) {
			GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTimeInMillis(Scheduler.getCalendar().getTimeInMillis()+(7*24*60*60*1000l*weeks));
			actors.get(actor).setInactiveUntil(calendar);
		}
		else System.err.println("ActorManager:  secActorInactive:  "+actor+" is not registered as an actor.");
	}
}
