package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The keys that flip music, sound effects, anti-aliasing and fading, and the settings QUIT GAME
 * saves for the next start; each run in a child JVM, because QUIT GAME ends the program.
 */
class SettingsTest {

	@TempDir
	static Path sHome;

	/** Output of the child that flipped the settings and pressed QUIT GAME. */
	private static String sQuit;

	/**
	 * Child JVM entry: with "quit", flips the settings by their keys and the language screen, sets
	 * a resolution as the options dialog does, and presses QUIT GAME; without, prints the settings
	 * read at start.
	 */
	public static void main(String[] aArgs) throws Exception {
		UserConfigSettings settings = UserConfigSettings.getInstance();
		if (aArgs.length == 0) {
			System.out.println("READ " + flags(settings) + " " + settings.getResolution());
			System.exit(0);
		}
		try {
			GameFrame frame = frame(Config.Mode.DEMO);
			// The temporary folder holds no intro video, so the intro ends at once.
			frame.quitPressed();
			StartScreen start = frame.getStartScreen();
			waitFor(() -> start.getParent() != null && start.isVisible() && !start.fIsFading);
			System.out.println("START " + flags(settings));
			// Three rounds of Ctrl+M, Ctrl+S, Ctrl+A and Ctrl+F: off, on, off. Each press goes to the
			// layered pane, whose input map names the action its action map runs.
			JComponent pane = frame.getLayeredPane();
			StringBuilder rounds = new StringBuilder("KEYS");
			for (int i = 0; i < 3; i++) {
				for (int key : new int[] { KeyEvent.VK_M, KeyEvent.VK_S, KeyEvent.VK_A, KeyEvent.VK_F })
					onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED)));
				rounds.append(" | ").append(flags(settings));
			}
			System.out.println(rounds);
			LanguageScreen languages = (LanguageScreen) frame.getLanguagePanel();
			onEdt(() -> start.actionPerformed("Languages"));
			waitFor(() -> languages.isVisible() && !languages.fIsFading);
			onEdt(() -> languages.actionPerformed("he"));
			waitFor(() -> !start.fIsFading);
			settings.setResolution(UserConfigSettings.Resolution.res800x600);
			onEdt(() -> start.actionPerformed("QuitGame"));
		} finally {
			// Reached only when QUIT GAME did not end the program, or a step failed.
			Runtime.getRuntime().halt(1);
		}
	}

	@BeforeAll
	static void flipAndQuit() throws Exception {
		sQuit = run("quit");
	}

	@Test
	void keysFlipTheirSettings() {
		// Music, sound effects, anti-aliasing and fading.
		assertTrue(sQuit.contains("START true true true true en-us\n"), sQuit);
		assertTrue(sQuit.contains("KEYS | false false false false en-us | true true true true en-us"
				+ " | false false false false en-us\n"), sQuit);
	}

	@Test
	void quitGameSavesWhatTheNextStartReads() throws Exception {
		assertTrue(new File(sHome.toFile(), "PeaceMaker/settings.pm").isFile(), sQuit);
		String read = run();
		assertTrue(read.contains("READ false false false false he res800x600\n"), read);
	}

	/** @return music, sound effects, anti-aliasing, fading and language */
	private static String flags(UserConfigSettings aSettings) {
		return aSettings.isMusicOn() + " " + aSettings.isSoundEffectsOn() + " " + aSettings.isAntiAliasingOn() + " "
				+ aSettings.isFadeEffectOn() + " " + aSettings.getLang();
	}

	/** Runs this class's main in a child JVM with the temporary home; asserts exit status 0 and returns its output. */
	private static String run(String... aArgs) throws Exception {
		String[] command = { System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.io.tmpdir=" + sHome, "-Duser.home=" + sHome, "-cp", System.getProperty("java.class.path"),
				SettingsTest.class.getName() };
		command = Arrays.copyOf(command, command.length + aArgs.length);
		System.arraycopy(aArgs, 0, command, command.length - aArgs.length, aArgs.length);
		File log = sHome.resolve("out.txt").toFile();
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		if (!process.waitFor(60, TimeUnit.SECONDS))
			process.destroyForcibly();
		String out = Files.readString(log.toPath());
		assertEquals(0, process.waitFor(), out);
		return out;
	}
}
