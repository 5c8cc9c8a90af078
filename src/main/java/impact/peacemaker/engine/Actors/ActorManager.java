/*
 * Keeps one static registry of game actors keyed by display name and fills it according to the
 * "role" variable. A palestinian president game gets one cast, and every other role gets the
 * Israeli cast. When activated, each actor gets a call frequency in weeks, every registered actor
 * is scheduled for its next call, and some actors are held inactive for random weeks measured from
 * the Scheduler calendar. Callers reach actors by name, and an unknown name is reported on
 * standard error and otherwise ignored.
 */
package impact.peacemaker.engine.Actors;

import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Scheduler;
import impact.peacemaker.gui.GameFrame;
import impact.peacemaker.gui.SoundManager;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * The ActorManager is the class that maintains a register of all actor classes in the engine.
 * 
 */
public class ActorManager {

	/**
	 * The map object itself is never replaced; setActors and the initializers change only its
	 * contents, so references from getActors stay current.
	 */
	private static final HashMap<String,GameActor> actors = new HashMap<String,GameActor>(7);
	
	/**
	 * <P>Default constructor.  Empty.</P>
	 */
	public ActorManager() {
	}

	/**
	 * Both initializers register a RefereeGameActor under "Referee", so the looped neutral
	 * fallback plays only when no such referee is present, such as before initialize or after
	 * setActors without one.
	 */
	public static void playMusic() {
		GameActor a;
		a = actors.get("Referee");
		if (a instanceof RefereeGameActor)
			((RefereeGameActor) a).playMusic();
		else
			SoundManager.getInstance().playSound("mus_LP_Isr_Neutral_ST.wav",true, true); 
		
	}
	
	public static void initialize(boolean activate) {
		if(Variable.toString("role").equalsIgnoreCase("palestinian president"))
			initializePalestinian(activate);
		else
			initializeIsraeli(activate);
	}

	/**
	 * Returns the live registry, not a copy.
	 */
	public static HashMap getActors() {
	    return actors;
	}

	public static void setActors(HashMap<String, GameActor> newActors) {
		actors.clear();
		actors.putAll(newActors);

	}

	private static void initializePalestinian(boolean activate) {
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
		actors.put("Yesha", new PPYesha());
		// Frequencies are set before setCallbacks, so scheduleNextCall runs on actors that already
		// have them; this cast has ten actors and each gets a frequency.
		if (activate) {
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
		
			setCallbacks();
			Random rand = new Random();

			// Start delay is defaultDelay plus a random 0 to randLength-1 weeks: 3 to 6 normally,
			// 3 to 5 on Violent, 3 to 10 on Calm, and starting from 0 in demo mode. Israeli
			// Public, US, UN, Clock and Referee get no delay here.
			String diff = Variable.toString("difficulty");
			int randLength = 4;
			if (diff.equalsIgnoreCase("Violent")) {
				randLength = 3;
			}
			if (diff.equalsIgnoreCase("Calm")) {
				randLength = 8;
			}

			int defaultDelay = 3;
			if (GameFrame.isDemoMode()) {
			        defaultDelay = 0;
			}
	
			setActorInactiveUntil("Israeli Prime Minister",defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Hamas",defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Fatah",defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Palestinian Public",defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Yesha", defaultDelay + rand.nextInt(randLength));
		
		}
	}

	private static void initializeIsraeli(boolean activate) {
		actors.clear();
		actors.put("Clock", new IPMClockActor());
		actors.put("Referee", new IPMReferee());
		actors.put("Palestinian Public", new IPMPalestinianPublic());
		actors.put("International Press", new IPMInternationalPress());
		actors.put("Israeli People", new IPMIsraeliPeople());
		actors.put("Hamas", new IPMHamas());
		actors.put("Israeli Government", new IPMIsraeliGovernment());
		actors.put("Palestinian President", new IPMPalestinianPresident());
		actors.put("Yesha", new IPMYesha());
		
		// Same activation steps for nine actors; here only Clock and Referee start without a
		// random delay, and International Press is called every 5 weeks.
		if (activate) {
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
			Random rand = new Random();
			
			String diff = Variable.toString("difficulty");
			int randLength = 4;
			if (diff.equalsIgnoreCase("Violent")) {
				randLength = 3;
			}
			if (diff.equalsIgnoreCase("Calm")) {
				randLength = 8;
			}

			int defaultDelay = 3;
			if (GameFrame.isDemoMode()) {
			        defaultDelay = 0;
			}
			
			setActorInactiveUntil("Palestinian Public", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("International Press", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Hamas", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Israeli People", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Israeli Government", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Palestinian President", defaultDelay + rand.nextInt(randLength));
			setActorInactiveUntil("Yesha", defaultDelay + rand.nextInt(randLength));
		}
	}
	
	public static boolean isActor(String actorName) {
		return actors.containsKey(actorName);
	}

	/**
	 * Schedules the next call of every actor currently registered, in HashMap order.
	 */
	private static void setCallbacks() {
		Set<String> actornames = actors.keySet();
		for (String a : actornames) {
			actors.get(a).scheduleNextCall();
		}
	}

	private static void setCallFrequencyFor(String actor, int numWeeks) {
		if (actors.containsKey(actor)) {
			actors.get(actor).setCallFrequency(numWeeks);
		}
		else {
			System.err.println("ActorManager:  setCallFrequencyFor:  " + actor + " is not registered as an actor.");
		}
	}

	/**
	 * The actor receives its own name as the argument.
	 */
	public static void pollForConcern(String actor) {
		if (actors.containsKey(actor)) {
			actors.get(actor).pollForConcern(actor);
		}
		else {
			System.err.println("ActorManager:  pollForConcern:  " + actor + " is not registered as an actor.");
		}
	}	



	/**
	 * Sets the GameActor specified by the String parameter to be inactive 
	 * for the specified number of weeks.
	 * 
	 * @param actor
	 * @param numWeeks
	 */
	public static void setActorInactiveUntil(String actor, int numWeeks) {
		// A week is 604,800,000 ms, so 3 weeks sets the date 1,814,400,000 ms after the current
		// game time; negative weeks give an earlier date.
		if (actors.containsKey(actor)) {
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTimeInMillis(Scheduler.getCalendar().getTimeInMillis() + 
					(1000L * 60 * 60 * 24 * 7) * numWeeks );
			actors.get(actor).setInactiveUntil(gcal);
		}
		else {
			System.err.println("ActorManager:  secActorInactive:  " + actor + 
			" is not registered as an actor.");
		}
	}

	/**
	 * Shifts numWeeks by difficulty before applying it: Violent -1, Calm +3, any other value +1,
	 * then clamps at 0. For example, 0 on Violent gives 0 and 2 on Calm gives 5.
	 */
	public static void setDiffActorInactiveUntil(String actor, int numWeeks) {
		String diff = Variable.toString("difficulty");
                int modifier = 0;
		if (diff.equalsIgnoreCase("Violent")) {
			modifier = -1;
		}
		else if (diff.equalsIgnoreCase("Calm")) {
			modifier = 3;
		}
		else {
		        modifier = 1;
		}

                int weeks = modifier + numWeeks;
                if (weeks < 0) {
			weeks = 0;
		}
		if (actor == null) System.err.println("null actor!");
		if (actors == null) System.err.println("actors map is null!");
                if (actors.containsKey(actor)) {
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTimeInMillis(Scheduler.getCalendar().getTimeInMillis() + 
				(1000L * 60 * 60 * 24 * 7) * weeks );
			actors.get(actor).setInactiveUntil(gcal);
		}
		else {
			System.err.println("ActorManager:  secActorInactive:  " + actor + 
			" is not registered as an actor.");
		}
	}


}
