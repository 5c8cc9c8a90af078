package impact.peacemaker.engine.Actors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.GameEvent;
import impact.peacemaker.engine.PeaceMaker2;
import impact.peacemaker.resources.data.XmlEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The referees' rules and the actors' delays and events, played through PeaceMaker2.advanceTime
 * as the game does.
 */
class ActorsTest {

	/** Score components of the Israeli role ("suppression" counts against its score). */
	private static final String[] ISRAELI = { "israel people", "yesha", "usa", "security", "leadership",
		"palestinian president", "palestinian people", "hamas", "un", "arab world", "sympathy",
		"palestinian cooperation", "suppression" };

	/** Score components of the Palestinian role. */
	private static final String[] PALESTINIAN = { "palestinian public approval", "fatah approval",
		"hamas approval", "economy", "government authority", "independence", "leadership",
		"israeli prime minister approval", "israeli public approval", "un approval", "usa approval",
		"arab world approval", "tolerance", "israeli cooperation" };

	/** Headers of Hamas's events in the Israeli game. */
	private static final String HAMAS = "Sderot|Hamas holds";

	private final PeaceMaker2 fEngine = new PeaceMaker2();

	/** Sets components so that each score of their role becomes 2 * aValue - 100. */
	private static void set(String[] aNames, int aValue) {
		for (String name : aNames)
			Variable.set(name, name.equals("suppression") ? 100 - aValue : aValue);
	}

	/** Plays one turn and takes every event it queued. */
	private List<XmlEvent> turn() {
		fEngine.advanceTime();
		List<XmlEvent> events = new ArrayList<XmlEvent>();
		GameEvent event;
		while ((event = fEngine.getGameEvent()) != null)
			events.add(event.getEvent());
		return events;
	}

	/** The video of the plot or ending among the events, or null if there is none. */
	private static String story(List<XmlEvent> aEvents) {
		for (XmlEvent event : aEvents)
			if (event.getBoxType().contains("plot") || event.getBoxType().equals("ending"))
				return event.getVideo();
		return null;
	}

	/** Events of an actor, told by their English headers. */
	private static long from(List<XmlEvent> aEvents, String aHeaders) {
		return aEvents.stream().filter(e -> e.getHeader().matches(".*(" + aHeaders + ").*")).count();
	}

	@Test
	void twoBadTurnsLoseInternalFirstWhileActorsPlaceEvents() {
		fEngine.restart("Palestinian President", "Tense", true);
		set(PALESTINIAN, 25);
		List<XmlEvent> events = turn();
		assertNull(story(events));
		events.addAll(turn());
		assertEquals("Palestine_7_Lose1.mov", story(events));
		// Israeli Public (every turn), US and UN (from the second week) start without delay: each
		// places a red AI event at a city.
		for (String actor : new String[] { "Tel Aviv", "Washington|US aid", "UN aid" })
			assertEquals(1, from(events, actor), actor);
		for (XmlEvent event : events)
			assertTrue(event.getBoxType().equals("ending") || event.getLocation() != null);
	}

	@Test
	void externalLossNeedsTwoBadTurnsInARow() {
		fEngine.restart("Israeli Prime Minister", "Violent", true);
		set(ISRAELI, 25);
		set(new String[] { "israel people", "yesha", "usa", "security", "leadership" }, 50);
		assertNull(story(turn()));
		Variable.set("sympathy", 100);
		assertNull(story(turn()));
		Variable.set("sympathy", 25);
		assertNull(story(turn()));
		List<XmlEvent> events = turn();
		assertEquals("Israel_8_Lose2.mov", story(events));
		assertTrue(events.stream().anyMatch(e -> "ending".equals(e.getBoxType()) && e.getHeader() != null));
	}

	@Test
	void plotFiresAboveThresholdOnlyOnce() {
		fEngine.restart("Israeli Prime Minister", "Tense", true);
		set(ISRAELI, 65);
		assertNull(story(turn()));
		assertEquals(30, Variable.toInt("internal authority score"));
		set(ISRAELI, 66);
		assertEquals("Israel_3_Plot1.mov", story(turn()));
		assertNull(story(turn()));
	}

	@Test
	void winAfterThirdPlotAndFourTurnsAbove90() {
		fEngine.restart("Palestinian President", "Tense", true);
		set(PALESTINIAN, 96);
		String[] videos = { "Palestine_3_Plot1.mov", "Palestine_4_Plot2.mov", "Palestine_5_Plot3.mov",
			"Palestine_6_Win.mov" };
		for (String video : videos)
			assertEquals(video, story(turn()));
	}

	@Test
	void inactiveActorWaitsThenRestsAndClockCountsDown() {
		fEngine.restart("Israeli Prime Minister", "Tense", true);
		ActorManager.setActorInactiveUntil("Hamas", 2);
		Variable.set("reject push control", 2);
		assertEquals(0, from(turn(), HAMAS));
		assertEquals(1, Variable.toInt("reject push control"));
		List<XmlEvent> second = turn();
		assertEquals(1, from(second, HAMAS));
		assertTrue(second.stream().anyMatch(e -> "Sderot".equals(e.getLocation())));
		assertEquals(0, Variable.toInt("reject push control"));
		assertEquals(0, from(turn(), HAMAS));
		assertEquals(0, Variable.toInt("reject push control"));
	}
}
