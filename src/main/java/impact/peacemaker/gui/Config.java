package impact.peacemaker.gui;

import java.io.File;

/**
 * <p>Description: Settings of the program that do not change while it runs, but for the mode.</p>
 */
public class Config {

	/** The modes the program can run in. */
	public enum Mode {
		FULL,
		DEMO,
		TUTORIAL
	}

	/** The mode the program runs in; Main sets it at start. */
	public static Mode MODE = Mode.FULL;

	/** Folder the videos and sounds are copied to and played from; absolute, ends with the separator. */
	public static final String TEMP_DIR = System.getProperty("java.io.tmpdir") + File.separator + "peacemaker" + File.separator;

	/** Folder of the saved games, the settings and the logs; no trailing separator. */
	public static final String SAVE_DIR = System.getProperty("user.home") + File.separator + "PeaceMaker";

	/** File name of the trailer, played after the slate in the intro. */
	public static final String TRAILER_VIDEO = "Trailer.mov";

	/** Images of the Israeli actions (images/Interface_Israeli/Actions). */
	public static final String[] ISRAELI_ACTIONS = {"action_security.png", "action_political.png", "action_construction.png"};

	/** Images of the Israeli AI events (images/Interface_Israeli/AI). */
	public static final String[] ISRAELI_AI_EVENTS = {"ai_violence.png", "ai_protest.png", "ai_politics.png", "ai_peace.png"};

	/** Images of the Israeli feedback events (images/Interface_Israeli/Feedback). */
	public static final String[] ISRAELI_FEEDBACK_EVENTS = {"feedback_security.png", "feedback_political.png", "feedback_construction.png"};

	/** Images of the Palestinian actions (images/Interface_Palestinian/Actions). */
	public static final String[] PALESTINIAN_ACTIONS = {"action_security.png", "action_political.png", "action_construction.png"};

	/** Images of the Palestinian AI events (images/Interface_Palestinian/AI). */
	public static final String[] PALESTINIAN_AI_EVENTS = {"ai_violence.png", "ai_protest.png", "ai_politics.png", "ai_peace.png"};

	/** Images of the Palestinian feedback events (images/Interface_Palestinian/Feedback). */
	public static final String[] PALESTINIAN_FEEDBACK_EVENTS = {"feedback_security.png", "feedback_political.png", "feedback_construction.png"};
}
