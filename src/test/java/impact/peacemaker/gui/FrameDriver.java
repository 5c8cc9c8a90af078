package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.GuiAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * What the GUI tests share: a game frame started as the program starts it, waiting for the
 * frame's own threads, and finding and clicking its components.
 */
final class FrameDriver {

	private FrameDriver() {
	}

	/** @return a game frame in that mode, shown and at its intro */
	static GameFrame frame(Config.Mode aMode) {
		Config.MODE = aMode;
		GameFrame frame = new GameFrame(false);
		frame.setSize(1024, 793);
		frame.setVisible(true);
		frame.init();
		return frame;
	}

	/** Waits up to 60 s for a condition that GUI threads make true. */
	static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!aCondition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(aCondition.getAsBoolean(), "timed out");
	}

	static void onEdt(Runnable aRunnable) throws Exception {
		SwingUtilities.invokeAndWait(aRunnable);
	}

	/** @return the first component of that class (and name, unless null) inside the container, or null */
	static <T extends Component> T find(Container aParent, Class<T> aClass, String aName) {
		for (Component c : aParent.getComponents()) {
			if (aClass.isInstance(c) && (aName == null || aName.equals(c.getName())))
				return aClass.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, aClass, aName);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks the button of that name inside the container, as the mouse does. */
	static void click(Container aParent, String aName) throws Exception {
		ActionButton button = find(aParent, ActionButton.class, aName);
		assertTrue(button != null, aName);
		onEdt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Opens the dialogue of the first security action that has sub-actions and clicks its first
	 * sub-action, as the player does.
	 */
	static void chooseSubaction(GameFrame aFrame) throws Exception {
		String key = null;
		for (Component c : aFrame.getSecurityPanel().getComponents())
			if (key == null && Action.get(c.getName()) instanceof GuiAction
					&& !((GuiAction) Action.get(c.getName())).getSubActions().isEmpty())
				key = c.getName();
		assertTrue(key != null);
		final String action = key;
		onEdt(() -> aFrame.actionPerformed(action));
		ActionDialoguePanel panel = aFrame.getActionPanel();
		waitFor(() -> aFrame.getCurrDialog() == panel && !panel.isHidden());
		click(panel, ((GuiAction) Action.get(key)).getSubActions().get(0).getName());
	}

	/** @return the texts of all labels inside the container */
	static String labels(Container aParent) {
		StringBuilder texts = new StringBuilder();
		for (Component c : aParent.getComponents()) {
			if (c instanceof JLabel)
				texts.append(((JLabel) c).getText()).append('\n');
			if (c instanceof Container)
				texts.append(labels((Container) c));
		}
		return texts.toString();
	}

	/** @return the plain text a text pane shows */
	static String text(JTextComponent aPane) throws Exception {
		return aPane.getDocument().getText(0, aPane.getDocument().getLength());
	}
}
