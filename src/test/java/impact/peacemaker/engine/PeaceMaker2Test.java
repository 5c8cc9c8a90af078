/*
 * Drives PeaceMaker2 the way the game screen does, calling restart, processAction, getGameEvent,
 * fireGameEvent and advanceTime, and checks the results in the static Variable store, the
 * Scheduler calendar and the workbook written through Log.CURRENT_LOG. Because this state is
 * shared and static, each engine test calls restart before any other engine call. The score test
 * does not use the engine: it sets "role" and the components directly and then calls
 * GameEvent.recalculateScore.
 */
package impact.peacemaker.engine;

import static org.junit.jupiter.api.Assertions.*;

import impact.peacemaker.common.GuiAction;
import impact.peacemaker.common.Log;
import impact.peacemaker.common.Variable;
import impact.peacemaker.gui.Config;
import impact.peacemaker.resources.data.EffectType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.Test;

/**
 * Drives the engine as GameFrame does.
 */
public class PeaceMaker2Test {

	/**
	 * The role names passed to restart and read back from the "role" variable.
	 */
	private static final String ISR = "Israeli Prime Minister";
	private static final String PAL = "Palestinian President";

	/** The player's action keys of each role, as the menus send them. */
	private static final String[][] KEYS = {
		{ "ISRAEL ORDER IDF", "ISRAEL ORDER POLICE", "ISRAEL MANAGE CHECKPOINTS", "ISRAEL CURFEWS",
			"ISRAEL RELEASE PRISONERS", "ISRAEL MISSILE STRIKE", "ISRAEL ASSASSINATE MILITANT LEADER",
			"ISRAEL BULLDOZE AREA", "ISRAEL TALK TO YOUR PEOPLE", "ISRAEL TALK TO THE WORLD",
			"ISRAEL TALK TO YOUR GOVERNMENT", "YESHA ISSUES", "ISRAEL TALK TO PALESTINIAN PRESIDENT",
			"ISRAEL TALK TO WORLD LEADERS", "ISRAEL TRADE RESTRICTIONS", "ISRAEL WORKER PERMITS",
			"CULTURAL INITIATIVES", "ISRAEL MANAGE SETTLEMENTS", "ISRAEL DOMESTIC INITIATIVES",
			"ISRAEL MEDICAL AID", "ISRAEL EDUCATION AID", "ISRAEL RECONSTRUCTION AID",
			"ISRAEL MANAGE SECURITY WALL", "ISRAEL REFUGEE AFFAIRS" },
		{ "POLICE PRESENCE", "POLICE MANAGE", "EXTREME MEASURES", "ISRAELI FORCES COOPERATION",
			"INTERNAL TRAVEL", "GAZA BORDER CONTROL", "SPEECH TO PALESTINIANS", "SPEECH TO WORLD",
			"INTERNAL NEGOTIATION", "ISRAEL NEGOTIATION", "FOREIGN NEGOTIATION", "CALL FOR INDEPENDENT STATE",
			"HOLY SITES", "CIVILIAN CONSTRUCTION", "TRANSPORTATION CONSTRUCTION",
			"NATURAL RESOURCE CONSTRUCTION", "SOCIAL SERVICES CONSTRUCTION", "GOVERNMENTAL CONSTRUCTION",
			"TOURISM" } };

	@Test
	public void restartAsEachRoleStartsCleanGame() {
		PeaceMaker2 engine = new PeaceMaker2();
		for (String role : new String[] { ISR, PAL }) {
			engine.restart(role, "Calm", true);
			assertEquals(role, Variable.toString("role"));
			assertEquals("Calm", Variable.toString("difficulty"));
			assertEquals(0, Variable.toInt("turns"));
			assertEquals(5, Variable.toInt("internal win count"));
			assertEquals(0, Variable.toInt("external authority score"));
			assertNull(engine.getGameEvent());
			assertFalse(engine.isSaveDirty());
		}
		// "Random" is not stored as given; restart resolves it to one of the two real roles.
		engine.restart("Random", "Tense", true);
		assertTrue(Variable.toString("role").equals(ISR) || Variable.toString("role").equals(PAL));
	}

	@Test
	public void everyActionKeyGivesDialogueAndSubActionQueuesFeedback() {
		PeaceMaker2 engine = new PeaceMaker2();
		String[] roles = { ISR, PAL };
		for (int r = 0; r < 2; r++) {
			for (String key : KEYS[r]) {
				// Restarting for every key keeps isSaveDirty false and the event queue empty
				// before each key, so the assertions below only see the effects of this one key.
				engine.restart(roles[r], "Tense", true);
				// A top-level key returns a non-leaf dialogue with two or three sub-actions.
				// Choosing a sub-action returns null, changes variables and queues one FEEDBACK
				// event.
				GuiAction action = (GuiAction) engine.processAction(key);
				assertNotNull(action, key);
				assertFalse(action.getAdbLeaf());
				assertNotNull(action.getAdvisor1());
				assertTrue(action.getSubActions().size() >= 2 && action.getSubActions().size() <= 3, key);
				HashMap<String, Object> before = Variable.getAll();
				assertNull(engine.processAction(action.getSubActions().get(0).getName()));
				assertNotEquals(before, Variable.getAll(), key);
				GameEvent feedback = engine.getGameEvent();
				assertEquals(EffectType.FEEDBACK, feedback.getActionEffect().getType(), key);
				assertNotNull(feedback.getEvent().getHeader());
				assertTrue(engine.isSaveDirty());
			}
		}
		// The last key played was the Palestinian "TOURISM", so "project" still holds its value.
		// "Video" is then a leaf that changes no variable and queues no event.
		assertEquals("Tourism", Variable.toString("project"));
		HashMap<String, Object> before = Variable.getAll();
		assertTrue(((GuiAction) engine.processAction("Video")).getAdbLeaf());
		assertNull(engine.getGameEvent());
		assertEquals(before, Variable.getAll());
	}

	@Test
	public void advanceTimeMovesOneWeekAndCountsTurn() {
		PeaceMaker2 engine = new PeaceMaker2();
		engine.restart(PAL, "Violent", true);
		long start = Scheduler.getCalendar().getTimeInMillis();
		String date = engine.getTime();
		engine.advanceTime();
		// Dividing the calendar's millisecond difference by the milliseconds in a day gives 7,
		// which is one week per turn.
		assertEquals(7, (Scheduler.getCalendar().getTimeInMillis() - start) / (24L * 3600 * 1000));
		assertEquals(1, Variable.toInt("turns"));
		assertNotEquals(date, engine.getTime());
	}

	@Test
	public void scoreIsTwiceComponentMeanMinusHundredAndComponentsAreClamped() {
		// recalculateScore reads "role" to choose which component lists to average.
		Variable.set("role", PAL);
		for (String[] list : GameEvent.PALESTINIAN_COMPONENTS)
			for (String name : list)
				Variable.set(name, 50);
		// 50 + 175 = 225 is clamped to 100. The internal score is then round(2 * (6*50 + 100) / 7)
		// - 100 = round(114.29) - 100 = 14. The external components are all 50, so the external
		// score is 2*50 - 100 = 0.
		Variable.set("economy", 50 + 7 * 25);
		GameEvent.recalculateScore();
		assertEquals(100, Variable.toInt("economy"));
		assertEquals(Math.round(2f * (6 * 50 + 100) / 7) - 100, Variable.toInt("internal authority score"));
		assertEquals(0, Variable.toInt("external authority score"));

		Variable.set("role", ISR);
		for (String name : GameEvent.ISRAELI_COMPONENTS[1])
			Variable.set(name, 0);
		// Suppression counts against the score, so 100 acts as 0. Every external component is then
		// 0, and the score is 2*0 - 100 = -100.
		Variable.set("suppression", 100);
		GameEvent.recalculateScore();
		assertEquals(-100, Variable.toInt("external authority score"));
	}

	@Test
	public void everyGameOfARunGetsAReadableWorkbookWithRowsInOrder() throws Exception {
		PeaceMaker2 engine = new PeaceMaker2();
		List<File> files = new ArrayList<File>();
		// The finally block turns logging off again, so later tests do not write workbooks.
		Log.CURRENT_LOG.setEnabled(true);
		try {
			for (int game = 0; game < 2; game++) {
				// Opens the game's workbook; the name has the time to the second.
				Thread.sleep(1100);
				engine.restart(PAL, "Calm", true);
				// Read right after restart, because each restart opens a new workbook under a new
				// name.
				files.add(new File(Config.SAVE_DIR, Log.CURRENT_LOG.getFilename()));
				for (String key : new String[] { "POLICE PRESENCE", "SPEECH TO WORLD" }) {
					Log.CURRENT_LOG.writeCityViewed("Gaza");
					String sub = ((GuiAction) engine.processAction(key)).getSubActions().get(0).getName();
					// Two actions before one event
					engine.processAction(sub);
					engine.processAction(sub);
					// Firing the queued feedback is what writes it into the log.
					engine.fireGameEvent(engine.getGameEvent());
				}
				engine.advanceTime();
				for (GameEvent event; (event = engine.getGameEvent()) != null;)
					engine.fireGameEvent(event);
				// Pausing closes the log, as GameFrame.quitPressed does.
				Log.CURRENT_LOG.close();
			}
		} finally {
			Log.CURRENT_LOG.setEnabled(false);
		}
		for (File file : files) {
			Workbook book = Workbook.getWorkbook(file);
			Sheet log = book.getSheet("Log");
			// A view, an action beside its feedback and the action again on its own row, twice,
			// then the turn with its events.
			String[] actions = { "City viewed: Gaza", "POLICE", "POLICE", "City viewed: Gaza", "SPEECH", "SPEECH", "" };
			// Rows 1 to 7 are checked. Column 1 must start with the expected action. Column 2 must
			// be filled only for rows 2 and 5 (row % 3 == 2, the feedback beside its action) and
			// row 7 (the turn's events).
			for (int row = 1; row <= actions.length; row++) {
				assertTrue(log.getCell(1, row).getContents().startsWith(actions[row - 1]), file + " row " + row);
				assertEquals(row % 3 == 2 || row == 7, !log.getCell(2, row).getContents().isEmpty(), file + " row " + row);
			}
			// Column 0 of the turn row holds the turn count, which is 1 after one advanceTime.
			assertEquals("1", log.getCell(0, 7).getContents());
			assertEquals(PAL, book.getSheet("General").getCell(1, 4).getContents());
			book.close();
			// Each workbook is closed and then deleted, so Config.SAVE_DIR is left without test
			// files.
			file.delete();
		}
	}
}
