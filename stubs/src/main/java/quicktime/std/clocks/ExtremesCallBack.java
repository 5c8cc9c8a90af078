/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std.clocks;

import quicktime.QTException;

/** A call back at a time base's start or stop; never called without QuickTime. */
public abstract class ExtremesCallBack {
	/** @param aTimeBase the clock @param aFlags when to call @throws QTException always */
	protected ExtremesCallBack(TimeBase aTimeBase, int aFlags) throws QTException {
		throw new QTException("QuickTime not available");
	}

	/** Arms the call back. */
	public void callMeWhen() throws QTException {
	}

	/** Disarms the call back. */
	public void cancelAndCleanup() {
	}

	/** Called at the extreme. */
	public abstract void execute();
}
