package impact.peacemaker.engine.Actors;

/**
 * An actor that judges the game: it picks plots and end states and chooses the background music.
 */
public abstract class RefereeGameActor extends GameActor {
	private static final long serialVersionUID = -3311428675170325523L;

	/**
	 * Creates an unscheduled referee.
	 */
	public RefereeGameActor() {
		super();
	}

	/**
	 * Plays the music track that fits the current scores.
	 */
	public abstract void playMusic();
}
