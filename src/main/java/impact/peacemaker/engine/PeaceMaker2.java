package impact.peacemaker.engine;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.GuiAction;
import impact.peacemaker.common.Log;
import impact.peacemaker.common.Variable;
import impact.peacemaker.engine.Actors.ActorManager;
import impact.peacemaker.engine.Actors.GameActor;
import impact.peacemaker.engine.Actors.RefereeGameActor;
import impact.peacemaker.gui.ThermometerPanel;
import impact.peacemaker.gui.UserConfigSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The game engine as the GUI sees it: new game, turns, the player's actions, events, save and
 * load.
 */
public class PeaceMaker2 {

	/** The Israeli role. */
	private static final String ISRAELI_ROLE = "Israeli Prime Minister";

	/** The Palestinian role. */
	private static final String PALESTINIAN_ROLE = "Palestinian President";

	/** The file name extension of saved games; the names handed in and out leave it out. */
	private static final String SAVE_EXTENSION = ".sav";

	/** The start value of every score component of the role played. */
	private static final int START_VALUE = 50;

	/** The start value of the referees' win counters. */
	private static final int START_WIN_COUNT = 5;

	/** True if the game changed since it was last saved, loaded or started. */
	private boolean fSaveDirty = false;

	/**
	 * Creates the engine and reads the game data.
	 */
	public PeaceMaker2() {
		ReadData.read();
	}

	/**
	 * Starts a new game: the variables of the role at their start values, the calendar at the
	 * start date, no events queued, new actors, a new log.
	 *
	 * @param aRole the role; any value other than the two roles (e.g. "Random") picks one at random
	 * @param aDifficulty "Calm", "Tense" or "Violent"
	 * @param aActivate true to schedule the actors (false only registers them)
	 */
	public void restart(String aRole, String aDifficulty, boolean aActivate) {
		ReadData.read();
		String role;
		if (ISRAELI_ROLE.equalsIgnoreCase(aRole))
			role = ISRAELI_ROLE;
		else if (PALESTINIAN_ROLE.equalsIgnoreCase(aRole))
			role = PALESTINIAN_ROLE;
		else
			role = new Random().nextBoolean() ? ISRAELI_ROLE : PALESTINIAN_ROLE;

		Variable.setAll(null);
		Variable.set("role", role);
		Variable.set("difficulty", aDifficulty == null ? "Tense" : aDifficulty);
		Variable.set("turns", 0);
		Variable.set("external win count", START_WIN_COUNT);
		Variable.set("internal win count", START_WIN_COUNT);
		Variable.set("project", "");
		String[][] components = role.equals(PALESTINIAN_ROLE) ? GameEvent.PALESTINIAN_COMPONENTS
				: GameEvent.ISRAELI_COMPONENTS;
		for (String[] list : components)
			for (String name : list)
				Variable.set(name, START_VALUE);
		GameEvent.recalculateScore();

		Scheduler.reset();
		ActorManager.initialize(aActivate);
		Log.CURRENT_LOG.writeStartOfGame();
		fSaveDirty = false;
	}

	/**
	 * Gets the game date as text in the current language.
	 *
	 * @return the date
	 */
	public String getTime() {
		Locale locale = Locale.forLanguageTag(UserConfigSettings.getInstance().getLang());
		return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Scheduler.getCalendar().getTime());
	}

	/**
	 * Plays one turn: the calendar moves one week on, "turns" counts it, every actor whose call
	 * is due picks and executes its action (the referees last, after the others' changes), and
	 * the log records the turn.
	 */
	public void advanceTime() {
		Scheduler.advance();
		Variable.addition("turns", 1);
		List<GameActor> actors = new ArrayList<GameActor>();
		for (Object actor : ActorManager.getActors().values())
			actors.add((GameActor) actor);
		List<GameActor> referees = new ArrayList<GameActor>();
		for (GameActor actor : actors)
			if (actor instanceof RefereeGameActor)
				referees.add(actor);
		actors.removeAll(referees);
		actors.addAll(referees);
		for (GameActor actor : actors) {
			if (actor.isCallDue()) {
				EngineAction action = actor.actionPicker();
				actor.scheduleNextCall();
				if (action != null)
					action.execute();
			}
		}
		GameEvent.recalculateScore();
		Log.CURRENT_LOG.writeEndOfTurn();
		fSaveDirty = true;
	}

	/**
	 * Takes the next pending event from the queue.
	 *
	 * @return the event, or null if none is pending
	 */
	public GameEvent getGameEvent() {
		GameEvent event = Scheduler.nextEvent();
		if (event != null)
			fSaveDirty = true;
		return event;
	}

	/**
	 * Fires an event: its changes are applied and it is logged.
	 *
	 * @param aEvent the event
	 */
	public void fireGameEvent(GameEvent aEvent) {
		if (aEvent == null)
			return;
		aEvent.fire();
		Log.CURRENT_LOG.writeEvent(aEvent);
		fSaveDirty = true;
	}

	/**
	 * Handles a key sent by the GUI. A player's action key gives its dialogue; a sub-action key
	 * is executed (variables change, its feedback event is queued) and logged. Any other key, such
	 * as a dialogue's "Video" button, is a leaf with nothing to do.
	 *
	 * @param aKey the key
	 * @return the player's action of that key, null for a sub-action, else a leaf
	 */
	public Action processAction(String aKey) {
		ReadData.read();
		Action action = Action.get(aKey);
		if (action instanceof GuiAction) {
			((GuiAction) action).open();
			return action;
		}
		if (action instanceof EngineAction && ReadData.isSubAction(aKey)) {
			Log.CURRENT_LOG.writeAction(aKey);
			((EngineAction) action).execute();
			fSaveDirty = true;
			return null;
		}
		return new GuiAction(aKey, true, null, null, null, null, null);
	}

	/**
	 * Saves the game: variables, actors, date, pending events and the polls' history.
	 *
	 * @param aDir the folder, made if missing
	 * @param aFile the name of the saved game
	 * @throws Exception if the file cannot be written
	 */
	public void save(String aDir, String aFile) throws Exception {
		new File(aDir).mkdirs();
		HashMap<String, List<Integer>> sliders = new HashMap<String, List<Integer>>();
		for (Map.Entry<String, List<Integer>> entry : ThermometerPanel.getSliderMap().entrySet())
			sliders.put(entry.getKey(), new ArrayList<Integer>(entry.getValue()));
		@SuppressWarnings("unchecked")
		HashMap<String, GameActor> actors = new HashMap<String, GameActor>(ActorManager.getActors());
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saveFile(aDir, aFile)));
		try {
			out.writeObject(Variable.getAll());
			out.writeObject(actors);
			out.writeObject(Scheduler.getCalendar());
			out.writeObject(Scheduler.getEvents());
			out.writeObject(sliders);
		} finally {
			out.close();
		}
		fSaveDirty = false;
	}

	/**
	 * Loads a saved game; nothing changes if it cannot be read. The log starts a new workbook.
	 *
	 * @param aDir the folder
	 * @param aFile the name of the saved game
	 * @throws Exception if the file is missing or is no saved game
	 */
	@SuppressWarnings("unchecked")
	public void load(String aDir, String aFile) throws Exception {
		File file = saveFile(aDir, aFile);
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		HashMap<String, Object> variables;
		HashMap<String, GameActor> actors;
		GregorianCalendar calendar;
		LinkedList<GameEvent> events;
		HashMap<String, List<Integer>> sliders;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			variables = (HashMap<String, Object>) in.readObject();
			actors = (HashMap<String, GameActor>) in.readObject();
			calendar = (GregorianCalendar) in.readObject();
			events = (LinkedList<GameEvent>) in.readObject();
			sliders = (HashMap<String, List<Integer>>) in.readObject();
		} finally {
			in.close();
		}
		ReadData.read();
		Variable.setAll(variables);
		ActorManager.setActors(actors);
		Scheduler.setCalendar(calendar);
		Scheduler.setEvents(events);
		ThermometerPanel.setSliderMap(null);
		ThermometerPanel.setSliderMap(sliders);
		Log.CURRENT_LOG.writeStartOfGame();
		fSaveDirty = false;
	}

	/**
	 * Lists the saved games in a folder, oldest first.
	 *
	 * @param aDir the folder
	 * @return the names of the saved games; empty if the folder is missing
	 */
	public List<String> getSavedFiles(String aDir) {
		File[] files = new File(aDir).listFiles();
		List<String> names = new ArrayList<String>();
		if (files == null)
			return names;
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File aFirst, File aSecond) {
				return Long.compare(aFirst.lastModified(), aSecond.lastModified());
			}
		});
		for (File file : files)
			if (file.isFile() && file.getName().endsWith(SAVE_EXTENSION))
				names.add(file.getName().substring(0, file.getName().length() - SAVE_EXTENSION.length()));
		return names;
	}

	/**
	 * Deletes a saved game.
	 *
	 * @param aDir the folder
	 * @param aFile the name of the saved game
	 */
	public void deleteSavedGame(String aDir, String aFile) {
		if (!saveFile(aDir, aFile).delete())
			System.err.println("PeaceMaker2: could not delete saved game " + aFile);
	}

	/**
	 * Returns whether a saved game exists.
	 *
	 * @param aDir the folder
	 * @param aFile the name of the saved game
	 * @return true if it exists
	 */
	public boolean savedFileExsits(String aDir, String aFile) {
		return saveFile(aDir, aFile).isFile();
	}

	/**
	 * Returns whether the game changed since it was last saved (or loaded or started).
	 *
	 * @return true if there is unsaved progress
	 */
	public boolean isSaveDirty() {
		return fSaveDirty;
	}

	/**
	 * Gets the violence of the game so far, the sum the game data adds to "violence".
	 *
	 * @return the violence score
	 */
	public int getViolenceScore() {
		return Variable.toInt("violence");
	}

	/**
	 * Gets the file of a saved game.
	 *
	 * @param aDir the folder
	 * @param aFile the name of the saved game, with or without the extension
	 * @return the file
	 */
	private File saveFile(String aDir, String aFile) {
		return new File(aDir, aFile.endsWith(SAVE_EXTENSION) ? aFile : aFile + SAVE_EXTENSION);
	}
}
