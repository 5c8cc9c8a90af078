package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * ActionButton sends one command per click, and none while inactive or hidden.
 */
class ActionButtonTest {

	private final List<String> fCommands = new ArrayList<String>();

	private final ActionComponent fRecorder = new ActionComponent() {
		public void actionPerformed(String aCommand) {
			fCommands.add(aCommand);
		}

		public void actionEntered(ActionButton aButton) {
		}
	};

	/** Presses, releases and clicks on a component, as the mouse does. */
	private static void click(Component aComponent) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			aComponent.dispatchEvent(new MouseEvent(aComponent, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
					MouseEvent.BUTTON1));
		}
	}

	@Test
	void oneCommandPerClickAndNoneWhenInactiveOrHidden() {
		ActionButton button = new ActionButton("StartNewGame", 10, 10, 50, 20, fRecorder);
		click(button);
		assertEquals(List.of("StartNewGame"), fCommands);

		button.setActive(false);
		click(button);
		button.setActive(true);
		button.setHidden(true);
		click(button);
		assertEquals(1, fCommands.size());

		button.setHidden(false);
		click(button);
		assertEquals(2, fCommands.size());
	}

	@Test
	void labeledButtonSendsOneCommandPerClick() {
		ActionButton button = new ActionButton("back", 0, 0, 50, 20, fRecorder);
		new LabeledActionButton("BACK", button);
		// The label forwards its clicks; the button's own clicks reach it twice, through itself
		// and through the LabeledActionButton that listens to it.
		click(button);
		assertEquals(1, fCommands.size());
	}
}
