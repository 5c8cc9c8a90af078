package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.Main;

import java.lang.reflect.Field;
import java.util.Map;

import javax.media.Controller;
import javax.media.Player;

import org.junit.jupiter.api.Test;

/**
 * The music as the game changes it through SoundManager.
 */
class MusicTest {

	private static final String OLD = "mus_LP_Isr_Neutral_ST.wav";
	private static final String NEW = "mus_LP_PA_Neutral_ST.wav";

	@Test
	void aMusicChangeStopsTheOldTrackForGood() throws Exception {
		Main.fileManage();
		UserConfigSettings.getInstance().setMusicOn(true);
		SoundManager sound = SoundManager.getInstance();
		// The player's threads wait for its lock: while the test holds it, the change stops the
		// old track before the thread that plays it has run.
		synchronized (field(SoundPlayerJmf.class, "fLock").get(null)) {
			sound.playSound(OLD, true, true);
			sound.playSound(NEW, true, true);
		}
		assertTrue(awaitStarted(NEW));
		Thread.sleep(2000);
		assertFalse(started(OLD));
		// Music switched off and on again (Ctrl+M) plays the same track again, and a restart
		// plays it anew.
		sound.stopMusic();
		sound.playSound(NEW, true, true);
		assertTrue(awaitStarted(NEW));
		Map<?, ?> movies = (Map<?, ?>) field(SoundPlayerJmf.class, "fMovies").get(null);
		Object playing = movies.get(NEW);
		SoundManager.restartMusic();
		assertNotSame(playing, movies.get(NEW));
		assertTrue(awaitStarted(NEW));
		sound.stopMusic();
	}

	/** @return whether the music player of that track plays within 30 s */
	private static boolean awaitStarted(String aTrack) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!started(aTrack) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return started(aTrack);
	}

	/** @return whether the music player of that track is playing */
	private static boolean started(String aTrack) throws Exception {
		Object wrapper = ((Map<?, ?>) field(SoundPlayerJmf.class, "fMovies").get(null)).get(aTrack);
		Player player = (Player) field(wrapper.getClass(), "fPlayer").get(wrapper);
		return player != null && player.getState() == Controller.Started;
	}

	private static Field field(Class<?> aClass, String aName) throws Exception {
		Field field = aClass.getDeclaredField(aName);
		field.setAccessible(true);
		return field;
	}
}
