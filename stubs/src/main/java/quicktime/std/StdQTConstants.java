/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std;

/** The QuickTime constants the sound player reads. */
public interface StdQTConstants {
	/** Flag: a new movie is active. */
	int newMovieActive = 1;
	/** Flag: the time base loops. */
	int loopTimeBase = 1;
}
