/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime;

/** A null QuickTime object (unchecked). */
public class QTNullPointerException extends RuntimeException {
}
