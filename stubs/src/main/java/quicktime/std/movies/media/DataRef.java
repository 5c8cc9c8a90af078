/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std.movies.media;

import quicktime.QTException;

/** A reference to movie data: none can be made without QuickTime. */
public class DataRef {
	/** @param aUrl the data's address @throws QTException always */
	public DataRef(String aUrl) throws QTException {
		throw new QTException("QuickTime not available: " + aUrl);
	}
}
