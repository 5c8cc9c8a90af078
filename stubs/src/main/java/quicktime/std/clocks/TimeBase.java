/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std.clocks;

import quicktime.std.StdQTException;

/** A movie's clock. */
public class TimeBase {
	/** @param aFlags ignored */
	public void setFlags(int aFlags) throws StdQTException {
	}
}
