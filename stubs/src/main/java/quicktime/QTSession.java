/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime;

/** The QuickTime session: it can never be opened here. */
public final class QTSession {
	private QTSession() {
	}

	/** @throws QTException always: QuickTime is not installed */
	public static void open() throws QTException {
		throw new QTException("QuickTime not available");
	}

	/** @return false: no session is ever open */
	public static boolean isInitialized() {
		return false;
	}

	/** @param aFlags ignored @throws QTException always */
	public static void initialize(int aFlags) throws QTException {
		open();
	}

	/** @throws QTException always */
	public static void enterMovies() throws QTException {
		open();
	}

	/** Nothing to close. */
	public static void close() {
	}

	/** Nothing to leave. */
	public static void exitMovies() {
	}

	/** Nothing to end. */
	public static void terminate() {
	}
}
