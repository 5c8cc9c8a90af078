package impact.peacemaker.engine;

import static org.junit.jupiter.api.Assertions.*;

import impact.peacemaker.common.GuiAction;
import impact.peacemaker.common.Log;
import impact.peacemaker.common.Variable;
import impact.peacemaker.gui.Config;
import impact.peacemaker.resources.data.EffectType;
import impact.peacemaker.resources.data.XmlEvent;

import java.io.File;
import java.util.HashMap;

import jxl.Workbook;

import org.junit.jupiter.api.Test;

/**
 * Drives the engine as GameFrame does.
 */
public class PeaceMaker2Test {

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
		engine.restart("Random", "Tense", true);
		assertTrue(Variable.toString("role").equals(ISR) || Variable.toString("role").equals(PAL));
	}

	@Test
	public void everyActionKeyGivesDialogueAndSubActionQueuesFeedback() {
		PeaceMaker2 engine = new PeaceMaker2();
		String[] roles = { ISR, PAL };
		for (int r = 0; r < 2; r++) {
			for (String key : KEYS[r]) {
				engine.restart(roles[r], "Tense", true);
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
		assertEquals(7, (Scheduler.getCalendar().getTimeInMillis() - start) / (24L * 3600 * 1000));
		assertEquals(1, Variable.toInt("turns"));
		assertNotEquals(date, engine.getTime());
	}

	@Test
	public void scoreIsTwiceComponentMeanMinusHundredAndComponentsAreClamped() {
		Variable.set("role", PAL);
		for (String[] list : GameEvent.PALESTINIAN_COMPONENTS)
			for (String name : list)
				Variable.set(name, 50);
		Variable.set("economy", 50 + 7 * 25);
		GameEvent.recalculateScore();
		assertEquals(100, Variable.toInt("economy"));
		assertEquals(Math.round(2f * (6 * 50 + 100) / 7) - 100, Variable.toInt("internal authority score"));
		assertEquals(0, Variable.toInt("external authority score"));

		Variable.set("role", ISR);
		for (String name : GameEvent.ISRAELI_COMPONENTS[1])
			Variable.set(name, 0);
		Variable.set("suppression", 100);
		GameEvent.recalculateScore();
		assertEquals(-100, Variable.toInt("external authority score"));
	}

	@Test
	public void enabledLogWritesWorkbook() throws Exception {
		File saveDir = new File(Config.SAVE_DIR);
		boolean made = saveDir.mkdirs();
		Log log = new Log();
		log.setEnabled(true);
		Variable.set("role", PAL);
		log.writeStartOfGame();
		log.setActionType("Security");
		log.writeAction("POLICE PRESENCE INCREASE");
		log.writeCityViewed("Gaza");
		GameEvent ending = new GameEvent(new XmlEvent("ending", "", "The end", "",
				"", "", "", ""), null, null);
		log.writeEndOfGame(ending);
		log.close();
		File file = new File(Config.SAVE_DIR, log.getFilename());
		try {
			Workbook book = Workbook.getWorkbook(file);
			assertEquals("Security: POLICE PRESENCE INCREASE", book.getSheet("Log").getCell(1, 1).getContents());
			assertEquals("End of game: The end", book.getSheet("Log").getCell(2, 1).getContents());
			assertFalse(book.getSheet("General").getCell(1, 3).getContents().isEmpty());
			book.close();
		} finally {
			file.delete();
			if (made)
				saveDir.delete();
		}
	}
}
