/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.app.view;

import quicktime.QTException;
import quicktime.std.movies.Movie;

/** Makes movie views: none without QuickTime. */
public final class QTFactory {
	private QTFactory() {
	}

	/** @throws QTException always */
	public static QTComponent makeQTComponent(Movie aMovie) throws QTException {
		throw new QTException("QuickTime not available");
	}
}
