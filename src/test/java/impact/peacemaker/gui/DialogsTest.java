package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Scheduler;
import impact.peacemaker.engine.Actors.ActorManager;
import impact.peacemaker.engine.Actors.GameActor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The dialogs of a new Israeli game in full mode, driven through the game frame: the intro letter,
 * the map, the options menu, save and load, and the plot and ending dialogs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DialogsTest {

	/** Test-specific save names; their files are deleted afterwards. */
	private static final String NAME = "dialogs-test-save";
	private static final String BAD_NAME = "dialogs-test-damaged";
	private static final String BEFORE_END = "dialogs-test-before-end";

	/** Score components of the Israeli role ("suppression" counts against its scores). */
	private static final String[] ISRAELI = { "israel people", "yesha", "usa", "security", "leadership",
		"palestinian president", "palestinian people", "hamas", "un", "arab world", "sympathy",
		"palestinian cooperation", "suppression" };

	private static GameFrame sFrame;

	@BeforeAll
	static void startGame() throws Exception {
		cleanUp();
		sFrame = frame(Config.Mode.FULL);
		sFrame.startPlaying();
		// The game is built once the state is CONT_GAME; its intro letter follows.
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.CONT_GAME && sFrame.getCurrDialog() != null);
	}

	@AfterAll
	static void stop() {
		cleanUp();
		if (sFrame != null)
			sFrame.dispose();
	}

	@Test
	@Order(1)
	void introLetterLeadsToTheIncidentAndTheTimeline() throws Exception {
		IntroDialog intro = shown(IntroDialog.class);
		onEdt(() -> intro.actionPerformed("Close"));
		// CLOSE puts the inciting incident on the map; its target opens the incident.
		waitFor(() -> find(sFrame.getMapPanel(), TargetButton.class, "inciting") != null);
		click(sFrame.getMapPanel(), "inciting");
		IncitingIndcedentPanel incident = shown(IncitingIndcedentPanel.class);
		assertSame(sFrame.getIncidentPanel(), incident);
		// Its video (a second long) plays to its end; the finished player then leaves the panel.
		Files.createDirectories(Paths.get(Config.TEMP_DIR));
		Files.copy(DialogsTest.class.getResourceAsStream("/impact/peacemaker/resources/video/Israel_2_Inciting.mov"),
				Paths.get(Config.TEMP_DIR, "Israel_2_Inciting.mov"), StandardCopyOption.REPLACE_EXISTING);
		onEdt(() -> incident.actionPerformed("Video"));
		waitFor(() -> find(incident, VideoPanelJmf.class, null) == null);
		onEdt(() -> incident.actionPerformed("Close"));
		waitFor(() -> incident.isHidden());

		// The letter's TIMELINE button opens the timeline (and places the incident as CLOSE does).
		sFrame.showIntroDialog();
		IntroDialog again = shown(IntroDialog.class);
		onEdt(() -> again.actionPerformed("Tutorial"));
		TimelineDialog timeline = shown(TimelineDialog.class);
		assertSame(sFrame.getTimeline(), timeline);
		onEdt(() -> timeline.actionPerformed("Close"));
		waitFor(() -> timeline.isHidden() && find(sFrame.getMapPanel(), TargetButton.class, "inciting") != null);
		onEdt(() -> sFrame.getMapPanel().actionPerformed("inciting"));
		IncitingIndcedentPanel second = shown(IncitingIndcedentPanel.class);
		onEdt(() -> second.actionPerformed("Close"));
		waitFor(() -> second.isHidden());
	}

	@Test
	@Order(2)
	void cityButtonShowsItsCityAndZoomOutShowsTheRegion() throws Exception {
		// City button 1 is Gaza.
		click(sFrame.getMapPanel(), "1");
		CityButtons.CityDialogPanel city = shown(CityButtons.CityDialogPanel.class);
		String name = InterfaceData.getInstance().getCityItem("Gaza").getName().toUpperCase();
		assertTrue(text(city.fSubTitleLabel).contains(name), text(city.fSubTitleLabel));
		onEdt(() -> city.actionPerformed("Close"));
		waitFor(() -> city.isHidden());

		click(sFrame.getMapPanel(), "ZoomOut");
		ZoomPanel zoom = find(sFrame.getLayeredPane(), ZoomPanel.class, null);
		assertFalse(zoom.isHidden());
		// The zoomed map's own button (ZOOM IN) takes it away again.
		click(zoom, "ZoomOut");
		assertTrue(zoom.isHidden());
		assertNull(zoom.getParent());
	}

	@Test
	@Order(3)
	void optionsSaveAppliesALowerGraphicsLevelAndCancelDiscards() throws Exception {
		UserConfigSettings settings = UserConfigSettings.getInstance();
		// High: fading and anti-aliasing; one step down, medium, keeps only fading.
		settings.setFadeEffectOn(true);
		settings.setAntiAliasingOn(true);
		try {
			for (String button : new String[] { "Close", "Save" }) {
				sFrame.optionPerformed("OPTIONS");
				OptionsDialog options = shown(OptionsDialog.class);
				onEdt(() -> options.actionPerformed("Down"));
				onEdt(() -> options.actionPerformed(button));
				waitFor(() -> options.isHidden());
				assertTrue(settings.isFadeEffectOn());
				assertEquals(button.equals("Close"), settings.isAntiAliasingOn(), button);
			}
		} finally {
			settings.setAntiAliasingOn(true);
		}
	}

	@Test
	@Order(4)
	void quitAsksFirstAndEscapeResumesThePausedGame() throws Exception {
		// A week played is unsaved progress.
		endTurn();
		String date = sFrame.fEngine.getTime();
		String internal = Variable.toString("internal authority score");
		String external = Variable.toString("external authority score");
		GameFrame.GameState state = sFrame.getGameState();
		StartScreen start = sFrame.getStartScreen();
		// With unsaved progress QUIT asks first; NO stays in the game.
		onEdt(() -> sFrame.optionPerformed("QUIT"));
		answer("Option3");
		assertEquals(state, sFrame.getGameState());
		assertNull(start.getParent());

		// YES pauses the game under the start screen.
		onEdt(() -> sFrame.optionPerformed("QUIT"));
		answer("Option2");
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.PAUSED && start.getParent() != null && !start.isHidden());

		// The Escape key resumes the same game.
		Object key = sFrame.getLayeredPane().getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		onEdt(() -> sFrame.getLayeredPane().getActionMap().get(key).actionPerformed(
				new ActionEvent(sFrame.getLayeredPane(), ActionEvent.ACTION_PERFORMED, "")));
		waitFor(() -> sFrame.getGameState() == state && start.getParent() == null);
		assertEquals(date, sFrame.fEngine.getTime());
		assertEquals(internal, Variable.toString("internal authority score"));
		assertEquals(external, Variable.toString("external authority score"));

		// The menus work: the menu bar comes in, and OPTIONS then ABOUT opens the about box.
		waitFor(() -> sFrame.getVerticalMenu().isInOrOut());
		click(sFrame.getVerticalMenu(), "options");
		OptionsPanel menu = find(sFrame.getLayeredPane(), OptionsPanel.class, null);
		waitFor(() -> !menu.isHidden());
		click(menu, "ABOUT");
		AboutDialog about = shown(AboutDialog.class);
		onEdt(() -> about.actionPerformed("Close"));
		waitFor(() -> about.isHidden());
	}

	@Test
	@Order(5)
	void saveThenLoadRestoresTheGameAndDeleteRemovesIt() throws Exception {
		// A queued feedback and the actors' calls (Hamas is due) are part of the saved game.
		sFrame.fEngine.processAction("ISRAEL IDF RAID");
		hamas().pollForConcern("Hamas");
		int pending = Scheduler.getEvents().size();
		assertTrue(pending > 0);

		sFrame.optionPerformed("SAVE");
		SaveDialog save = shown(SaveDialog.class);
		JTextField field = find(save, JTextField.class, null);
		// An empty name is refused: the dialog stays and nothing is saved.
		int before = sFrame.getSavedFiles().size();
		field.setText("  ");
		save.actionPerformed("Save");
		Thread.sleep(500);
		assertFalse(save.isHidden());
		assertEquals(before, sFrame.getSavedFiles().size());

		HashMap<String, Object> variables = Variable.getAll();
		String date = sFrame.fEngine.getTime();
		field.setText(NAME);
		save.actionPerformed("Save");
		waitFor(() -> sFrame.savedFileExsits(NAME) && save.isHidden());
		assertFalse(sFrame.fEngine.isSaveDirty());

		// Play on: a week passes, the events are taken, Hamas rests and the score changes.
		sFrame.fEngine.advanceTime();
		while (sFrame.fEngine.getGameEvent() != null)
			;
		ActorManager.setActorInactiveUntil("Hamas", 50);
		Variable.addition("internal authority score", 7);
		assertNotEquals(date, sFrame.fEngine.getTime());
		assertFalse(hamas().isCallDue());

		// A target still pending when the screen is built again moves to the new map.
		onEdt(() -> sFrame.getMapPanel().addTarget(true, "inciting", sFrame.getIncidentPanel(), 732, 232));
		// LOAD, with progress since the save: the dialog asks before it loads.
		ScorePanel oldScore = sFrame.getScorePanel();
		LoadDialog load = choose(NAME);
		onEdt(() -> load.actionPerformed("Load"));
		answer("Option2");
		// The game screen is built again for the loaded game.
		waitFor(() -> sFrame.getScorePanel() != oldScore && sFrame.getGameState() == GameFrame.GameState.CONT_GAME);
		assertEquals(variables, Variable.getAll());
		assertEquals(date, sFrame.fEngine.getTime());
		assertEquals(Variable.toString("role"), sFrame.getCurrentRole());
		assertEquals(pending, Scheduler.getEvents().size());
		assertTrue(hamas().isCallDue());
		// The restored events are taken, so that the next turn starts clean.
		while (sFrame.fEngine.getGameEvent() != null)
			;
		// Its click opens the incident and takes the target off the map.
		click(sFrame.getMapPanel(), "inciting");
		IncitingIndcedentPanel incident = shown(IncitingIndcedentPanel.class);
		assertNull(find(sFrame.getMapPanel(), TargetButton.class, "inciting"));
		onEdt(() -> incident.actionPerformed("Close"));
		waitFor(() -> incident.isHidden());

		// Paused under the start screen with progress since the load, LOAD there asks as well; NO
		// keeps the game.
		onEdt(() -> sFrame.optionPerformed("QUIT"));
		answer("Option2");
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.PAUSED);
		sFrame.showStartLoadDialog();
		LoadDialog paused = shown(LoadDialog.class);
		onEdt(() -> find(paused, JList.class, null).setSelectedValue(NAME, false));
		onEdt(() -> paused.actionPerformed("Load"));
		answer("Option3");
		assertTrue(sFrame.fEngine.isSaveDirty());
		onEdt(() -> paused.actionPerformed("Close"));
		onEdt(() -> sFrame.quitPressed());
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.CONT_GAME && sFrame.getStartScreen().getParent() == null);

		// DELETE, after a question, removes the saved game from the folder and the list.
		LoadDialog delete = choose(NAME);
		onEdt(() -> delete.actionPerformed("Delete"));
		answer("Option2");
		assertFalse(sFrame.savedFileExsits(NAME));
		ListModel<?> names = find(delete, JList.class, null).getModel();
		for (int i = 0; i < names.getSize(); i++)
			assertNotEquals(NAME, names.getElementAt(i));
		onEdt(() -> delete.actionPerformed("Close"));
		waitFor(() -> delete.isHidden());
	}

	@Test
	@Order(6)
	void missingOrDamagedSaveShowsTheLoadingError() throws Exception {
		assertTrue(sFrame.saveGame(BAD_NAME));
		File[] files = saveFiles(BAD_NAME);
		assertTrue(files.length > 0);
		for (File f : files)
			Files.write(f.toPath(), "not a saved game".getBytes("UTF-8"));

		// NAME was deleted by the previous test.
		for (String name : new String[] { NAME, BAD_NAME }) {
			assertFalse(sFrame.loadGame(name), name);
			waitFor(() -> sFrame.getCurrDialog() instanceof ErrorDialog && !sFrame.getCurrDialog().isHidden());
			ErrorDialog error = (ErrorDialog) sFrame.getCurrDialog();
			String shown = text(error.fTextLabel);
			assertTrue(shown.contains(InterfaceData.getInstance().getMiscText("ERROR_LOADING_GAME")), shown);
			error.actionPerformed("Close");
			waitFor(() -> error.isHidden() && error.getParent() == null);
		}
		// A failed load leaves the game screen in place.
		assertTrue(sFrame.getScorePanel().getParent() != null);
	}

	@Test
	@Order(7)
	void lossShowsTheEndDialogWhoseQuitReturnsToTheStartScreen() throws Exception {
		// Kept for the next test, which plays on to a win.
		assertTrue(sFrame.saveGame(BEFORE_END));
		// Internal approval below -40 in two weeks running loses.
		setScores(25);
		endTurn();
		// The ending's video, as the program's start copies it.
		Files.copy(DialogsTest.class.getResourceAsStream("/impact/peacemaker/resources/video/Israel_7_Lose1.mov"),
				Paths.get(Config.TEMP_DIR, "Israel_7_Lose1.mov"), StandardCopyOption.REPLACE_EXISTING);
		EndDialog end = endTurn(EndDialog.class);
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.END_GAME);
		// It plays once by itself; then its button plays it again.
		waitFor(() -> find(end, VideoPanelJmf.class, null) != null);
		waitFor(() -> find(end, VideoPanelJmf.class, null) == null);
		click(end, "Video");
		assertTrue(find(end, VideoPanelJmf.class, null) != null);
		onEdt(() -> end.actionPerformed("Quit"));
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.START_SCREEN
				&& sFrame.getStartScreen().getParent() != null && !sFrame.getStartScreen().isHidden());
	}

	@Test
	@Order(8)
	void plotsThenWinLeadToTheEndReportAndTheCredits() throws Exception {
		ScorePanel oldScore = sFrame.getScorePanel();
		assertTrue(sFrame.loadGame(BEFORE_END));
		waitFor(() -> sFrame.getScorePanel() != oldScore && sFrame.getGameState() == GameFrame.GameState.CONT_GAME);
		// Approval above 30, 50 and 75 brings the three plots, one a week; the fourth week in a
		// row above 90, after the third plot, wins.
		PlotDialog previous = null;
		for (int week = 1; week <= 3; week++) {
			setScores(96);
			PlotDialog plot = endTurn(PlotDialog.class);
			assertNotSame(previous, plot);
			// CLOSE goes back to the game.
			onEdt(() -> plot.actionPerformed("Close"));
			waitFor(() -> plot.isHidden() && sFrame.getMapPanel().isActive());
			previous = plot;
		}
		setScores(96);
		EndDialog end = endTurn(EndDialog.class);
		// A win has one button, to the end report.
		assertEquals(find(end, LabeledActionButton.class, null).getLocation(), end.getCloseButtonLocation());
		onEdt(() -> end.actionPerformed("Next"));
		EndReportDialog report = shown(EndReportDialog.class);
		assertSame(sFrame.getEndReport(), report);
		onEdt(() -> report.actionPerformed("Close"));
		CreditsScreen credits = find(sFrame.getLayeredPane(), CreditsScreen.class, null);
		waitFor(() -> credits != null && !credits.isHidden() && sFrame.getStartScreen().isHidden()
				&& sFrame.getGameState() == GameFrame.GameState.START_SCREEN);
	}

	/** Sets every Israeli score component so that both scores become 2 * aValue - 100. */
	private static void setScores(int aValue) {
		for (String name : ISRAELI)
			Variable.set(name, name.equals("suppression") ? 100 - aValue : aValue);
	}

	/** Ends the week as closing the last feedback does, and waits until the next week has begun. */
	private static void endTurn() throws Exception {
		// The week ends when a fade-in of the map ends, so the map's own fade (5 s in a game just
		// built or loaded) is let finish first.
		waitFor(() -> sFrame.getMapPanel().isVisible() && !sFrame.getMapPanel().fIsFading);
		int turns = Variable.toInt("turns");
		sFrame.advanceTime();
		ClockDialog clock = shown(ClockDialog.class);
		waitFor(() -> Variable.toInt("turns") > turns && clock.isHidden());
	}

	/** Ends the week and waits for the dialog of the plot or ending that the referee picked. */
	private static <T extends DialogPanel> T endTurn(Class<T> aDialog) throws Exception {
		DialogPanel before = sFrame.getCurrDialog();
		endTurn();
		waitFor(() -> sFrame.getCurrDialog() != before && aDialog.isInstance(sFrame.getCurrDialog()));
		return shown(aDialog);
	}

	/** Answers the question on screen with one of its options and waits until it is gone. */
	private static void answer(String aOption) throws Exception {
		WarningDialog[] warning = new WarningDialog[1];
		waitFor(() -> (warning[0] = find(sFrame.getLayeredPane(), WarningDialog.class, null)) != null
				&& !warning[0].isHidden());
		onEdt(() -> warning[0].actionPerformed(aOption));
		waitFor(() -> warning[0].getParent() == null);
	}

	/** Opens LOAD and picks a saved game in its list. */
	private static LoadDialog choose(String aName) throws Exception {
		sFrame.optionPerformed("LOAD");
		LoadDialog load = shown(LoadDialog.class);
		JList<?> list = find(load, JList.class, null);
		onEdt(() -> list.setSelectedValue(aName, false));
		assertEquals(aName, list.getSelectedValue());
		return load;
	}

	private static GameActor hamas() {
		return (GameActor) ActorManager.getActors().get("Hamas");
	}

	/** Waits until a dialog of that class is the frame's current dialog and shown. */
	private static <T extends DialogPanel> T shown(Class<T> aDialog) throws InterruptedException {
		waitFor(() -> aDialog.isInstance(sFrame.getCurrDialog()) && !sFrame.getCurrDialog().isHidden());
		return aDialog.cast(sFrame.getCurrDialog());
	}

	/** @return the files in the save folder that belong to a save name */
	private static File[] saveFiles(String aName) {
		File[] files = new File(Config.SAVE_DIR).listFiles((dir, name) -> name.startsWith(aName));
		return files == null ? new File[0] : files;
	}

	private static void cleanUp() {
		for (String name : new String[] { NAME, BAD_NAME, BEFORE_END })
			for (File f : saveFiles(name))
				f.delete();
	}
}
