/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std;

import quicktime.QTException;

/** A failure of a standard QuickTime call. */
public class StdQTException extends QTException {
	/** @param aMessage what failed */
	public StdQTException(String aMessage) {
		super(aMessage);
	}
}
