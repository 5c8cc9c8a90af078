package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The demo from the intro through the start screen, the credits and the choice of side and
 * difficulty to a game, and the demo's limits in that game; one frame, in this order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartScreenTest {

	private static final String PALESTINIAN = "Palestinian President";

	/** Everything the program prints to System.err, where the sound player names each track it starts. */
	private static final ByteArrayOutputStream sErr = new ByteArrayOutputStream();
	private static PrintStream sOldErr;
	private static GameFrame sFrame;

	@BeforeAll
	static void startDemo() {
		sOldErr = System.err;
		System.setErr(new PrintStream(new OutputStream() {
			public void write(int aByte) {
				sOldErr.write(aByte);
				sErr.write(aByte);
			}

			public void write(byte[] aBytes, int aOffset, int aLength) {
				sOldErr.write(aBytes, aOffset, aLength);
				sErr.write(aBytes, aOffset, aLength);
			}
		}, true));
		UserConfigSettings.getInstance().setMusicOn(true);
		sFrame = frame(Config.Mode.DEMO);
	}

	@AfterAll
	static void stop() {
		if (sFrame != null)
			sFrame.dispose();
		System.setErr(sOldErr);
	}

	@Test
	@Order(1)
	void escapeInTheIntroShowsTheInspiredMessageThenTheStartScreen() throws Exception {
		assertSame(GameFrame.GameState.INTRO, sFrame.getGameState());
		onEdt(() -> sFrame.getLayeredPane().getActionMap().get("quit").actionPerformed(null));
		String inspired = InterfaceData.getInstance().getMiscText("INSPIRED_BY").toUpperCase();
		waitFor(() -> labels(sFrame.getLayeredPane()).contains(inspired));
		StartScreen start = sFrame.getStartScreen();
		waitFor(() -> settled(start));
		assertFalse(labels(sFrame.getLayeredPane()).contains(inspired));
		assertSame(GameFrame.GameState.START_SCREEN, sFrame.getGameState());

		// In the demo LOAD GAME is greyed out: its click opens no load dialog.
		click(start, "LoadGame");
		assertNull(sFrame.getCurrDialog());
	}

	@Test
	@Order(2)
	void creditsShowAndCloseBackToTheStartScreen() throws Exception {
		CreditsScreen credits = find(sFrame.getLayeredPane(), CreditsScreen.class, null);
		click(sFrame.getStartScreen(), "Credits");
		waitFor(() -> settled(credits));
		click(credits, "back");
		waitFor(() -> !credits.isVisible());
		assertTrue(settled(sFrame.getStartScreen()));
		assertSame(GameFrame.GameState.START_SCREEN, sFrame.getGameState());

		// A resize builds new pictures; shown again, the slideshow moves on through them.
		onEdt(credits::resizePanel);
		click(sFrame.getStartScreen(), "Credits");
		waitFor(() -> settled(credits));
		Component picture = picture(credits);
		waitFor(() -> picture(credits) != picture);
		click(credits, "back");
		waitFor(() -> !credits.isVisible());
	}

	@Test
	@Order(3)
	void sideThenDifficultyStartsTheGameAndBackReturnsToTheSides() throws Exception {
		PlayAsPanel playAs = find(sFrame.getLayeredPane(), PlayAsPanel.class, null);
		DifficultyPanel difficulty = find(sFrame.getLayeredPane(), DifficultyPanel.class, null);
		click(sFrame.getStartScreen(), "StartNewGame");
		waitFor(() -> slidIn(playAs));
		click(playAs, "PlayAsIsraeli");
		waitFor(() -> slidIn(difficulty));
		click(difficulty, "Back");
		waitFor(() -> slidIn(playAs) && !difficulty.isInOrOut() && !difficulty.fIsAnimating);
		assertSame(GameFrame.GameState.SELECT_SCREEN, sFrame.getGameState());

		// The last side chosen counts.
		click(playAs, "PlayAsPalestinian");
		waitFor(() -> slidIn(difficulty));
		click(difficulty, "PlayViolent");
		waitForGame();
		assertEquals(PALESTINIAN, Variable.toString("role"));
		assertEquals("Violent", Variable.toString("difficulty"));
		assertEquals("mus_LP_PA_Neutral_ST.wav", music());

		// Quit to the start screen, then a new game on a side the engine picks, with that side's music.
		sFrame.optionPerformed("QUIT");
		waitFor(() -> settled(sFrame.getStartScreen()));
		click(sFrame.getStartScreen(), "StartNewGame");
		waitFor(() -> slidIn(playAs));
		click(playAs, "PlayRandom");
		waitFor(() -> slidIn(difficulty));
		click(difficulty, "PlayCalm");
		waitForGame();
		String role = Variable.toString("role");
		assertEquals(role, sFrame.getCurrentRole());
		assertEquals("Calm", Variable.toString("difficulty"));
		assertEquals(PALESTINIAN.equals(role) ? "mus_LP_PA_Neutral_ST.wav" : "mus_LP_Isr_Neutral_ST.wav", music(), role);
	}

	@Test
	@Order(4)
	void demoRefusesSaveAndLoadAndEndsAfterTheEighthTurn() throws Exception {
		InterfaceData data = InterfaceData.getInstance();
		for (String option : new String[] { "SAVE", "LOAD" }) {
			onEdt(() -> sFrame.optionPerformed(option));
			waitFor(() -> notice("fullversion") != null);
			WarningDialog notice = notice("fullversion");
			assertTrue(text(notice.fTextLabel).contains(data.getMiscText("FULL_VERSION_TEXT")), option);
			onEdt(() -> notice.actionPerformed("Option3"));
			waitFor(() -> notice.getParent() == null);
		}

		// Each turn ends as closing the feedback of an action ends it: through the frame's advanceTime.
		for (int turn = Variable.toInt("turns"); turn < 8; turn++) {
			assertNull(notice("endofdemo"), "turn " + turn);
			sFrame.advanceTime();
			int next = turn + 1;
			waitFor(() -> Variable.toInt("turns") == next && find(sFrame.getLayeredPane(), ClockDialog.class, null) == null);
		}
		waitFor(() -> notice("endofdemo") != null);
		WarningDialog thanks = notice("endofdemo");
		assertTrue(text(thanks.fTextLabel).contains(data.getMiscText("THANKS_DEMO_TEXT")));
		onEdt(() -> thanks.actionPerformed("Option3"));
		waitFor(() -> thanks.getParent() == null && settled(sFrame.getStartScreen()));
	}

	/** Waits until a started game shows its intro letter. */
	private static void waitForGame() throws InterruptedException {
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.CONT_GAME && sFrame.getCurrDialog() instanceof IntroDialog
				&& sFrame.getCurrDialog().getParent() != null);
	}

	/** @return the file of the music track the sound player started last */
	private static String music() {
		Matcher m = Pattern.compile("playing wav: \\S*/(\\S+)").matcher(sErr.toString());
		String track = null;
		while (m.find())
			track = m.group(1);
		return track;
	}

	/** @return whether the panel is on screen and done fading in */
	private static boolean settled(ImagePanel aPanel) {
		return aPanel.getParent() != null && !aPanel.isHidden() && aPanel.isVisible() && !aPanel.fIsFading;
	}

	/** @return the picture the credits show: the scrolling label that is not the credits text */
	private static Component picture(CreditsScreen aCredits) {
		for (Component c : aCredits.getComponents())
			if (c instanceof ScrollingLabel && !"Credits".equals(c.getName()))
				return c;
		return null;
	}

	/** @return whether the sliding panel is in and still */
	private static boolean slidIn(SlidingPanel aPanel) {
		return !aPanel.isHidden() && aPanel.isInOrOut() && !aPanel.fIsAnimating;
	}

	/** @return the warning of that name on screen, or null */
	private static WarningDialog notice(String aName) {
		WarningDialog warning = find(sFrame.getLayeredPane(), WarningDialog.class, null);
		return warning != null && aName.equals(warning.getPanelName()) && !warning.isHidden() ? warning : null;
	}
}
