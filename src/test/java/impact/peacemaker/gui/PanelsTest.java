package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;

import java.awt.Point;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The in-game panels at work in a started game (Palestinian side): the bars, a sub-action click
 * and the closing of its feedback.
 */
class PanelsTest {

	private static GameFrame sFrame;

	@BeforeAll
	static void startGame() throws Exception {
		sFrame = frame(Config.Mode.FULL);
		sFrame.setCurrentRole("Palestinian President");
		sFrame.setDifficultyType("Calm");
		sFrame.startPlaying();
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.CONT_GAME && sFrame.getCurrDialog() != null);
	}

	@AfterAll
	static void stop() {
		if (sFrame != null)
			sFrame.dispose();
	}

	@Test
	void barsFollowTheirVariable() throws Exception {
		// The sliders are shared, so the frame's setBars moves the polls' bars too.
		ThermometerPanel.Slider bar = sFrame.getPollsPanel().getSliders().iterator().next();
		String variable = bar.getPanelName();
		int high = barY(bar, variable, 90);
		int low = barY(bar, variable, 10);
		// 0.6 pixel per point: 80 points are 48 pixels, and a higher value is higher up.
		assertEquals(48, low - high);
		List<Integer> history = bar.getPreviousPoints();
		assertEquals(Integer.valueOf(10), history.get(history.size() - 1));
	}

	@Test
	void closingTheFeedbackAdvancesTheTurn() throws Exception {
		int turns = Variable.toInt("turns");
		String date = sFrame.fEngine.getTime();
		HashMap<String, Object> before = Variable.getAll();
		EventDialoguePanel feedback = subactionFeedback();
		assertTrue(sFrame.getActionPanel().isHidden());
		// The engine applied the sub-action and its feedback, which fired when shown.
		assertNotEquals(before, Variable.getAll());
		// Close every feedback of the action; the last one starts the next turn.
		for (int i = 0; i < 5 && feedback != null; i++) {
			final EventDialoguePanel closing = feedback;
			onEdt(() -> closing.actionPerformed("Close"));
			waitFor(() -> Variable.toInt("turns") > turns || sFrame.getCurrDialog() != closing);
			feedback = Variable.toInt("turns") > turns ? null : feedback();
		}
		waitFor(() -> Variable.toInt("turns") == turns + 1);
		assertNotEquals(date, sFrame.fEngine.getTime());
	}

	@Test
	void panelsEndWhereTheirLastSlideLeadsThem() throws Exception {
		// The score panel, closed again 200 ms into its 700 ms opening, ends closed.
		ScorePanel score = sFrame.getScorePanel();
		waitFor(() -> !score.fIsAnimating);
		onEdt(() -> score.playAnimX(false));
		waitFor(() -> !score.fIsAnimating);
		Point closed = score.getLocation();
		onEdt(() -> score.playAnimX(true));
		Thread.sleep(200);
		onEdt(() -> score.playAnimX(false));
		Thread.sleep(150);
		// It still counts as sliding, so presses and a repeated close are ignored.
		assertTrue(score.fIsAnimating);
		Thread.sleep(1300);
		waitFor(() -> !score.fIsAnimating);
		assertFalse(score.isInOrOut());
		assertEquals(closed, score.getLocation());
		onEdt(() -> score.playAnimX(true));
		waitFor(() -> !score.fIsAnimating && score.isInOrOut());

		// A menu 100 pixels wide (no image) sliding from 0 to 90 hides again.
		HorizontalMenuPanel menu = new HorizontalMenuPanel("Menu", null, 0, 0, 0, 5, 0, 0, "", "", 0, 0, 0, 0, 0, sFrame);
		onEdt(() -> menu.setHidden(false));
		waitFor(() -> menu.getX() == 90);
		onEdt(() -> menu.setHidden(true));
		waitFor(menu::isHidden);
	}

	/**
	 * Chooses a sub-action and waits for its feedback.
	 *
	 * @return the feedback dialog shown
	 */
	private static EventDialoguePanel subactionFeedback() throws Exception {
		chooseSubaction(sFrame);
		waitFor(() -> feedback() != null);
		return feedback();
	}

	/** @return the feedback dialog on screen, or null */
	private static EventDialoguePanel feedback() {
		DialogPanel dialog = sFrame.getCurrDialog();
		return dialog instanceof EventDialoguePanel && !dialog.isHidden() ? (EventDialoguePanel) dialog : null;
	}

	/** @return the bar's y after its variable is set and the bars are refreshed */
	private static int barY(ThermometerPanel.Slider aBar, String aVariable, int aValue) throws Exception {
		Variable.set(aVariable, aValue);
		sFrame.setBars();
		Thread.sleep(500);
		onEdt(() -> { });
		return aBar.getY();
	}
}
