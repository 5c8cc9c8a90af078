/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.app.time;

import quicktime.std.StdQTException;

/** Drives all playing movies: nothing plays without QuickTime. */
public final class TaskAllMovies {
	private TaskAllMovies() {
	}

	/** Adds a movie to the task. */
	public static void addMovieAndStart() throws StdQTException {
	}

	/** Removes a movie from the task. */
	public static void removeMovie() throws StdQTException {
	}
}
