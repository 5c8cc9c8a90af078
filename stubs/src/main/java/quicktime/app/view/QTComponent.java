/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.app.view;

import java.awt.Component;

/** A component that shows a movie. */
public interface QTComponent {
	/** @return the AWT component */
	Component asComponent();
}
