package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Save and load through the game frame and its dialogs, in full mode, on a new Israeli game.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DialogsTest {

	/** Test-specific save names; their files are deleted afterwards. */
	private static final String NAME = "dialogs-test-save";
	private static final String BAD_NAME = "dialogs-test-damaged";

	private static GameFrame sFrame;

	@BeforeAll
	static void startGame() throws Exception {
		Config.MODE = Config.Mode.FULL;
		cleanUp();
		sFrame = new GameFrame(false);
		sFrame.setSize(1024, 793);
		sFrame.setVisible(true);
		sFrame.init();
		sFrame.startPlaying();
		// The game is built and its intro letter shown once the state is CONT_GAME.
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
	void saveThenLoadRestoresScoreDateAndRole() throws Exception {
		sFrame.optionPerformed("SAVE");
		waitFor(() -> sFrame.getCurrDialog() instanceof SaveDialog && !sFrame.getCurrDialog().isHidden());
		SaveDialog save = (SaveDialog) sFrame.getCurrDialog();
		JTextField field = null;
		for (Component c : save.getComponents())
			if (c instanceof JTextField)
				field = (JTextField) c;

		// An empty name is refused: the dialog stays and nothing is saved.
		int before = sFrame.getSavedFiles().size();
		field.setText("  ");
		save.actionPerformed("Save");
		Thread.sleep(500);
		assertFalse(save.isHidden());
		assertEquals(before, sFrame.getSavedFiles().size());

		String internal = Variable.toString("internal authority score");
		String external = Variable.toString("external authority score");
		String date = sFrame.fEngine.getTime();
		String role = Variable.toString("role");
		field.setText(NAME);
		save.actionPerformed("Save");
		waitFor(() -> sFrame.savedFileExsits(NAME) && save.isHidden());
		assertTrue(sFrame.getSavedFiles().contains(NAME));

		// Play on: a week passes and the score changes, then the saved game comes back.
		sFrame.fEngine.advanceTime();
		Variable.addition("internal authority score", 7);
		assertNotEquals(date, sFrame.fEngine.getTime());
		ScorePanel oldScore = sFrame.getScorePanel();
		assertTrue(sFrame.loadGame(NAME));
		assertEquals(internal, Variable.toString("internal authority score"));
		assertEquals(external, Variable.toString("external authority score"));
		assertEquals(date, sFrame.fEngine.getTime());
		assertEquals(role, Variable.toString("role"));
		assertEquals(role, sFrame.getCurrentRole());
		// The game screen is built again for the loaded game.
		waitFor(() -> sFrame.getScorePanel() != oldScore && sFrame.getGameState() == GameFrame.GameState.CONT_GAME);
	}

	@Test
	@Order(2)
	void damagedSaveShowsTheLoadingError() throws Exception {
		assertTrue(sFrame.saveGame(BAD_NAME));
		File[] files = saveFiles(BAD_NAME);
		assertTrue(files.length > 0);
		for (File f : files)
			Files.write(f.toPath(), "not a saved game".getBytes("UTF-8"));

		assertFalse(sFrame.loadGame(BAD_NAME));
		waitFor(() -> sFrame.getCurrDialog() instanceof ErrorDialog && !sFrame.getCurrDialog().isHidden());
		ErrorDialog error = (ErrorDialog) sFrame.getCurrDialog();
		String shown = error.fTextLabel.getDocument().getText(0, error.fTextLabel.getDocument().getLength());
		assertTrue(shown.contains(InterfaceData.getInstance().getMiscText("ERROR_LOADING_GAME")), shown);

		error.actionPerformed("Close");
		waitFor(() -> error.isHidden() && error.getParent() == null);
		// A failed load leaves the game screen in place.
		assertTrue(sFrame.getScorePanel().getParent() != null);
	}

	/** @return the files in the save folder that belong to a save name */
	private static File[] saveFiles(String aName) {
		File[] files = new File(Config.SAVE_DIR).listFiles((dir, name) -> name.startsWith(aName));
		return files == null ? new File[0] : files;
	}

	private static void cleanUp() {
		for (String name : new String[] { NAME, BAD_NAME })
			for (File f : saveFiles(name))
				f.delete();
	}

	/** Waits up to 60 s for a condition that GUI threads make true. */
	private static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!aCondition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}
}
