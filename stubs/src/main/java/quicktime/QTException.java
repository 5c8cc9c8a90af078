/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime;

/** A QuickTime failure. */
public class QTException extends Exception {
	/** @param aMessage what failed */
	public QTException(String aMessage) {
		super(aMessage);
	}
}
