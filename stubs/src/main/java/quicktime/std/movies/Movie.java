/* Stand-in for QuickTime for Java, a Mac-only native library that no registry serves: QuickTime is never available here. */
package quicktime.std.movies;

import quicktime.QTException;
import quicktime.std.StdQTException;
import quicktime.std.clocks.TimeBase;
import quicktime.std.movies.media.DataRef;

/** A QuickTime movie: none can be opened without QuickTime. */
public class Movie {
	private Movie() {
	}

	/** @throws QTException always */
	public static Movie fromDataRef(DataRef aRef, int aFlags) throws QTException {
		throw new QTException("QuickTime not available");
	}

	/** Redraws the movie. */
	public void update() throws StdQTException {
	}

	/** @param aTime the new time */
	public void setTimeValue(int aTime) throws StdQTException {
	}

	/** @return the movie's clock */
	public TimeBase getTimeBase() throws StdQTException {
		return new TimeBase();
	}

	/** @return the current time */
	public int getTime() throws StdQTException {
		return 0;
	}

	/** Frees the movie. */
	public void disposeQTObject() throws StdQTException {
	}

	/** @param aVolume the new volume */
	public void setVolume(float aVolume) throws StdQTException {
	}

	/** @return the volume */
	public float getVolume() throws StdQTException {
		return 0;
	}

	/** Starts playing. */
	public void start() throws StdQTException {
	}

	/** Stops playing. */
	public void stop() throws StdQTException {
	}

	/** @param aActive whether the movie is active */
	public void setActive(boolean aActive) throws StdQTException {
	}

	/** Rewinds. */
	public void goToBeginning() throws StdQTException {
	}

	/** @param aRate the play rate */
	public void setRate(float aRate) throws StdQTException {
	}
}
