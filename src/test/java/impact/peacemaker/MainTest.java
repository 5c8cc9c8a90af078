package impact.peacemaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.gui.Config;
import impact.peacemaker.protection.LicenceServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mode and licence flow of Main.main, each run in a child JVM because a refused licence ends
 * the program.
 */
class MainTest {

	@TempDir
	Path fDir;

	/** Child JVM entry: runs Main and prints the mode as soon as Main's flow has changed it. */
	public static void main(String[] aArgs) throws Exception {
		Thread watcher = new Thread(() -> {
			try {
				while (Config.MODE == Config.Mode.FULL) {
					Thread.sleep(5);
				}
			} catch (InterruptedException e) {
				return;
			}
			System.out.println("MODE " + Config.MODE);
			Runtime.getRuntime().halt(0);
		});
		watcher.setDaemon(true);
		watcher.start();
		Main.main(aArgs);
	}

	@Test
	void demoAndTutorialStartInTheirMode() throws Exception {
		assertTrue(run(MainTest.class, "-Dmode=demo").contains("MODE DEMO"));
		assertTrue(run(MainTest.class, "-Dmode=Tutorial").contains("MODE TUTORIAL"));
	}

	@Test
	void fullIsRefusedAndUnknownModesEnd() throws Exception {
		LicenceServerStandIn server = new LicenceServerStandIn(0);
		try {
			String out = run(Main.class, "-Dmode=full", "-Dlockmode=3", "-Daltport=" + server.getPort());
			assertTrue(out.contains("Licence refused by localhost:" + server.getPort() + " (lockmode 3): "
					+ LicenceServerStandIn.REPLY), out);
			assertFalse(out.contains("logging activated"), out);
		} finally {
			server.close();
		}
		assertFalse(run(Main.class, "-Dmode=nonsense").contains("Licence refused"));
	}

	/** Runs aMain in a child JVM with the given properties; asserts exit status 0 and returns its output. */
	private String run(Class<?> aMain, String... aProperties) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.io.tmpdir=" + fDir, "-Duser.home=" + fDir, "-Dlog=off"));
		command.addAll(Arrays.asList(aProperties));
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), aMain.getName()));
		File log = fDir.resolve("out.txt").toFile();
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		String out = Files.readString(log.toPath());
		assertEquals(0, process.waitFor(), out);
		return out;
	}
}
