package impact.peacemaker.resources.data;

/**
 * How the game shows an event caused by an action.
 */
public enum EffectType {
	/** Shown at once, as the feedback on the player's action. */
	FEEDBACK,
	/** Shown as a white target on the map. */
	WHITE_EVENT,
	/** Shown at once. */
	IMMEDIATE
}
