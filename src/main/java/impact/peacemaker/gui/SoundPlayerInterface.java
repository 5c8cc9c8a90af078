/*
 * Playback operations SoundManager forwards to, backed by SoundPlayerQt on Mac and SoundPlayerJmf
 * elsewhere.
 */
package impact.peacemaker.gui;

public interface SoundPlayerInterface {
	public void play(String refnum, boolean ambience, float volume);
	public void stop(String refnum);
	public void stopAll();
	public void stopMusic();
	public void restartMusic();
	public void raiseMusic();
	public void lowerMusic();
}
