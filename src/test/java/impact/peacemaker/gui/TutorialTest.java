package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Variable;
import impact.peacemaker.resources.data.XmlTutorialItem;

import java.awt.Component;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The tutorial in tutorial mode, started from the start screen: its dialog, its pages, INTERACT
 * and the full-version notice in place of a new week.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TutorialTest {

	private static GameFrame sFrame;
	private static TutorialDialog sTutorial;

	@BeforeAll
	static void startTutorial() throws Exception {
		sFrame = frame(Config.Mode.TUTORIAL);
		// From the intro to the start screen, as a key press or the end of the intro video does.
		sFrame.quitPressed();
		StartScreen start = sFrame.getStartScreen();
		waitFor(() -> start.getParent() != null && start.isVisible() && !start.fIsFading);
		// START GAME, a role, then TUTORIAL on the difficulty panel, as the player clicks them.
		onEdt(() -> start.actionPerformed("StartNewGame"));
		PlayAsPanel playAs = find(sFrame.getLayeredPane(), PlayAsPanel.class, null);
		waitFor(() -> playAs.isInOrOut() && !playAs.fIsAnimating);
		onEdt(() -> playAs.actionPerformed("PlayAsIsraeli"));
		DifficultyPanel difficulty = find(sFrame.getLayeredPane(), DifficultyPanel.class, null);
		waitFor(() -> difficulty.isInOrOut() && !difficulty.fIsAnimating);
		onEdt(() -> difficulty.actionPerformed("Tutorial"));
	}

	@AfterAll
	static void stop() {
		if (sFrame != null)
			sFrame.dispose();
		Config.MODE = Config.Mode.FULL;
	}

	@Test
	@Order(1)
	void tutorialDialogOpensAndPageButtonsShowTheirPage() throws Exception {
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.TUTORIAL
				&& sFrame.getCurrDialog() instanceof TutorialDialog && !sFrame.getCurrDialog().isHidden());
		sTutorial = (TutorialDialog) sFrame.getCurrDialog();
		assertTrue(labels(sTutorial).contains(InterfaceData.getInstance().getTutorialItem(1).getHeader().toUpperCase()));
		// The game behind the dialog is held until the tutorial hands it over.
		assertFalse(sFrame.getScorePanel().isInteractive());

		onEdt(() -> sTutorial.actionPerformed("5"));
		XmlTutorialItem polls = InterfaceData.getInstance().getTutorialItem(5);
		assertTrue(labels(sTutorial).contains(polls.getHeader().toUpperCase()), labels(sTutorial));
		assertTrue(text(sTutorial.fTextLabel).contains(polls.getText()), text(sTutorial.fTextLabel));

		onEdt(() -> sTutorial.actionPerformed("12"));
		assertTrue(labels(sTutorial).contains(InterfaceData.getInstance().getTutorialItem(12).getHeader().toUpperCase()));
		assertTrue(text(sTutorial.fTextLabel).contains(InterfaceData.getInstance().getMiscText("TUTORIAL_END")));
		assertTrue(labels(sTutorial).contains(InterfaceData.getInstance().getMiscText("INTERACT")));
	}

	@Test
	@Order(2)
	void interactFreesTheGameAndAnActionShowsTheFullVersionNotice() throws Exception {
		onEdt(() -> sTutorial.actionPerformed("next"));
		waitFor(() -> sFrame.getGameState() == GameFrame.GameState.INTERACT && sTutorial.isHidden()
				&& sFrame.getScorePanel().isInteractive() && sFrame.getVerticalMenu().isInteractive());

		// The player opens an action and chooses its first sub-action, which would end the week.
		int turns = Variable.toInt("turns");
		String date = sFrame.fEngine.getTime();
		chooseSubaction(sFrame);

		String title = InterfaceData.getInstance().getMiscText("FULL_VERSION_TITLE").toUpperCase();
		waitFor(() -> notice(title) != null);
		ImagePanel.MyJTextPane pane = notice(title).fTextLabel;
		int start = text(pane).indexOf(InterfaceData.getInstance().getMiscText("FULL_VERSION_TEXT"));
		assertTrue(start >= 0);
		// The notice's one line is centred: it starts well inside its pane.
		assertTrue(pane.modelToView2D(start).getX() > 20, "x " + pane.modelToView2D(start).getX());
		assertEquals(turns, Variable.toInt("turns"));
		assertEquals(date, sFrame.fEngine.getTime());
	}

	/** @return the warning on screen with that title, or null */
	private static WarningDialog notice(String aTitle) {
		for (Component c : sFrame.getLayeredPane().getComponents())
			if (c instanceof WarningDialog && !((WarningDialog) c).isHidden()
					&& ((WarningDialog) c).fTitleLabel.getText().contains(aTitle))
				return (WarningDialog) c;
		return null;
	}
}
