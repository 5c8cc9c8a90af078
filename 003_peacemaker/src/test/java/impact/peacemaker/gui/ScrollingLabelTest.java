package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The fade cycle of ScrollingLabel tells its listener once per cycleFade call.
 */
class ScrollingLabelTest {

	private final AtomicInteger fCompleted = new AtomicInteger();

	private ScrollingLabel label() {
		ScrollingLabel label = new ScrollingLabel("INSPIRED BY");
		label.fListener = fCompleted::incrementAndGet;
		label.setFadeTime(40);
		label.setShowTime(40);
		label.setHideTime(40);
		return label;
	}

	@Test
	void cycleFadeCompletesOncePerCall() throws Exception {
		ScrollingLabel label = label();
		SwingUtilities.invokeAndWait(() -> label.cycleFade(1));
		Thread.sleep(800);
		assertEquals(1, fCompleted.get());
		assertFalse(label.isVisible());

		SwingUtilities.invokeAndWait(() -> label.cycleFade(1));
		Thread.sleep(800);
		assertEquals(2, fCompleted.get());
	}

	@Test
	void cancelledCycleDoesNotComplete() throws Exception {
		ScrollingLabel label = label();
		SwingUtilities.invokeAndWait(() -> {
			label.cycleFade(1);
			label.cancel();
		});
		Thread.sleep(500);
		assertEquals(0, fCompleted.get());
	}
}
