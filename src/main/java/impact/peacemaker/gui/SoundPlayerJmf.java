/*
 * Plays game sound by file name from Config.TEMP_DIR, keeping one player per name in a static map
 * shared by all instances. playSound sorts each request by name. Names starting with gui_ or ais_
 * are effects, replayed from the cache or loaded once; .wav effects go to a Java Sound Clip and
 * other effects to a JMF Player. Every other name is a music track that replaces the current one.
 * Both player kinds sit behind PMPlayer, so stop, fade and restart calls reach them by name. JMF
 * players start on a background thread and then advance through controller events, all serialized
 * on one static lock.
 */
package impact.peacemaker.gui;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.NotRealizedError;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.Time;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SoundPlayerJmf implements SoundPlayerInterface
{
    /**
     * Static, so every SoundPlayerWrapper of every instance shares it: player creation, stop and
     * all controller events of all JMF tracks run one at a time.
     */
    private static final transient Object fLock = new Object();
    /**
     * Set only when a cached non-wav effect is replayed, and then points at that effect's player.
     */
    private PMPlayer fPlayer;

    /**
     * Maps a name to its player and holds effects and music tracks alike. It is static, so every
     * instance sees the same players. A music name is put again on each fresh start, replacing the
     * older entry.
     */
    private static final HashMap<String, PMPlayer> fMovies = new HashMap<String, PMPlayer>();
    /**
     * Only music tracks set this; effects leave it untouched. It is null until the first music
     * track is requested, and again after stopMusic.
     */
    private static String fCurrentMusic = null;

    public SoundPlayerJmf()
    {
    }

    public static void reinit()
    {
    }

    /**
     * Stops every cached player, music included, but keeps them cached and leaves fCurrentMusic
     * set, so restartMusic can bring the track back. A failure on one player ends the loop, and
     * the players after it keep playing.
     */
    public void stopAll()
    {
        try
        {
            for (final PMPlayer player : fMovies.values())
                player.stop();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        catch (final Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With overwrite true the current track is stopped and started again from its beginning. With
     * no current track, the null check ends the call.
     */
    public void restartMusic()
    {
        playSound(fCurrentMusic, true, true);
    }

    /**
     * The default 0.9 matters only for .wav effects, where WavPlayer maps it to its -6 dB default
     * gain.
     */
    public void playSound(String music, final boolean isMusic, final boolean overwrite)
    {
        playSound(music, isMusic, overwrite, 0.9f);
    }

    /**
     * The volume reaches only the .wav effect path; non-wav effects always use level 0.5 and music
     * uses 0.2. For effects, isMusic decides looping; for music tracks it is passed on as the
     * wrapper's loop flag.
     */
    private void playSound(String music, final boolean isMusic,
            final boolean overwrite, final float volume)
    {
        if (music == null)
            return;

        // The kind is chosen by a case-insensitive name prefix, not by isMusic. For example,
        // ais_alarm.wav is an effect even when isMusic is true, and it then loops because isMusic
        // is passed as the loop flag.
        if (music.toLowerCase().startsWith("gui_")
                || music.toLowerCase().startsWith("ais_"))
        {
            // These are not to be music tracks!
            try
            {
                if (!UserConfigSettings.getInstance().isSoundEffectsOn())
                    return; // silent mode for efect sounds.. ignore
                final String fileName = Config.TEMP_DIR + music;

                // This extension check is case-sensitive, unlike the prefix check, so a name
                // ending in .WAV goes to the JMF branch.
                if (music.endsWith(".wav"))
                {
                    PMPlayer lMovie = fMovies.get(music);

                    // The first request loads and plays, and the player is cached only after play
                    // returns. If load left no clip and play throws, nothing is cached and the
                    // next request tries loading again.
                    if (lMovie == null)
                    {
                        final File fromWav = new File(fileName);
                        final WavPlayer player = new WavPlayer();
                        player.load(fromWav, isMusic, volume);

                        player.play();
                        fMovies.put(music, player);
                    }
                    else
                    {
                        // WavPlayer.play rewinds to frame 0, so a repeated request restarts the
                        // effect rather than resuming it.
                        lMovie.play();
                    }
                }
                else
                {
                    PMPlayer lMovie = fMovies.get(music);

                    if (lMovie == null)
                    {
                        final URL url = new File(fileName).toURL();
                        System.err.println("Loading sound effect: "
                                + url.toExternalForm());

                        // The player goes into the cache before play. A player whose creation
                        // later fails on its thread therefore stays cached and is reused.
                        final SoundPlayerWrapper player = new SoundPlayerWrapper(url, isMusic, 0.5f);
                        fMovies.put(music, player);
                        player.play();
                    }
                    else
                    {
                        fPlayer = lMovie;
                        fPlayer.play();
                    }
                }

            }
            catch (final Exception e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
            catch (final Error e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }

            return;
        }

        // A name equal to the current track ends the call here, before the music setting is
        // checked, unless overwrite asks for a fresh start.
        if (!overwrite && music.equals(fCurrentMusic)) // music is already playing
            return;

        // With music turned off, the call returns before stopMusic, so a track already playing
        // goes on.
        if (!UserConfigSettings.getInstance().isMusicOn())
            return;

        if (!overwrite && fCurrentMusic != null
                && fCurrentMusic.equals(music))
            return;
        // The old track is stopped through its cache entry before the name changes, because
        // stopMusic finds the player by fCurrentMusic.
        stopMusic();
        fCurrentMusic = music;
        try
        {
            final String fileName = Config.TEMP_DIR + music;

            final URL url = new File(fileName).toURL();

            System.err.println("playing wav: " + url);
            // A new wrapper is made on every fresh start, and put replaces any earlier player
            // under this name.
            final SoundPlayerWrapper player = new SoundPlayerWrapper(url, isMusic, 0.2f);
            fMovies.put(music, player);

            player.play();
        }
        catch (final Exception e)
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
        catch (final Error e)
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Works for effects and music alike, since both are cached by name; unknown names do nothing.
     * Stopping the current track this way leaves fCurrentMusic set, so a later request for it with
     * overwrite false returns without playing.
     */
    public void stopSound(final String music)
    {
        final PMPlayer lMovie = fMovies.get(music);

        if (lMovie != null)
            lMovie.stop();
    }

    /**
     * The current name is cleared too, so a later request for the same track plays it again.
     */
    public void stopMusic()
    {
        final PMPlayer lMovie = fMovies.get(fCurrentMusic);
        if (lMovie != null)
            lMovie.stop();
        fCurrentMusic = null;
    }

    /**
     * A SoundPlayerWrapper fades its gain back up, while any other player kind is restarted
     * instead. Nothing happens when fCurrentMusic is null or not cached.
     */
    public void raiseMusic()
    {
        if (fMovies.containsKey(fCurrentMusic))
        {
            final PMPlayer lMovie = fMovies.get(fCurrentMusic);
            if (lMovie != null)
            {
                if (lMovie instanceof SoundPlayerWrapper)
                    ((SoundPlayerWrapper) lMovie).raiseMusic();
                else
                    lMovie.play();
            }
        }
    }

    /**
     * A wrapper fades to level 0 but keeps playing, so raiseMusic can fade it back. Other player
     * kinds are stopped.
     */
    public void lowerMusic()
    {
        if (fMovies.containsKey(fCurrentMusic))
        {
            final PMPlayer lMovie = fMovies.get(fCurrentMusic);
            if (lMovie != null)
            {
                if (lMovie instanceof SoundPlayerWrapper)
                    ((SoundPlayerWrapper) lMovie).lowerMusic();
                else
                    lMovie.stop();
            }
        }
    }

    /**
     * Same as the private form with the argument order swapped; play uses this form.
     */
    public void playSound(final String music, final boolean isMusic,
            final float volume, final boolean overwrite)
    {

        playSound(music, isMusic, overwrite, volume);

    }

    /**
     * Common interface of both player kinds, so the cache can hold either one.
     */
    interface PMPlayer
    {
        void play();
        void stop();
    }

    /**
     * Plays one .wav file through a Clip loaded fully into memory. Looping works by restarting the
     * clip from its STOP event.
     */
    private class WavPlayer implements LineListener, PMPlayer
    {
        private boolean fLoop;
        private boolean fForceStop;
        private float fVolume;
        private Clip fClip;

        public WavPlayer()
        {
        }

        /**
         * Must run before play or stop, which use fClip. Read, format and line failures are
         * printed and swallowed, leaving fClip null.
         */
        public void load(final File aFile, final boolean aLoop, final float aVolume) throws Exception
        {
            AudioInputStream stream = null;
            try
            {
                fLoop = aLoop;
                fVolume = aVolume;
                stream = AudioSystem.getAudioInputStream(aFile);
                AudioFormat format = stream.getFormat();

                // Input that is not PCM_SIGNED is converted to big-endian signed PCM with sample
                // size and frame size doubled, keeping the rates and channels.
                if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED)
                {
                    System.err.println("Converting audio to PCM_SIGNED...");
                    stream = AudioSystem.getAudioInputStream(
                            new AudioFormat(
                                    AudioFormat.Encoding.PCM_SIGNED,
                                    format.getSampleRate(),
                                    format.getSampleSizeInBits() * 2,
                                    format.getChannels(),
                                    format.getFrameSize() * 2,
                                    format.getFrameRate(),
                                    true), stream
                            );
                }
                // Read again so the Clip opens with the format actually delivered, whether
                // converted or not.
                format = stream.getFormat();

                // 2. From the AudioFormat Object generate a DataLine
                final
                DataLine.Info info = new DataLine.Info(Clip.class, format);
                // 3. Create the output line(s)
                final Clip line = (Clip) AudioSystem.getLine(info);
                // 4. Attach the audio format to the output line
                line.open(stream);
                // Gain is set in decibels on the master control. The volume is compared with three
                // exact float constants, and any other value, such as the default 0.9, gets -6 dB;
                // for example, 0.2 gives -17 dB.
                final FloatControl control = (FloatControl)line.getControl(FloatControl.Type.MASTER_GAIN);
                if (control != null)
                {
                    final float max = control.getMaximum();
                    final float min = control.getMinimum();
                    final float difference = max - min;

                    float value = -6.0f;
                    if (aVolume == 0.05f)
                        value = -23.0f;
                    else if (aVolume == 0.2f)
                        value = -17.0f;
                    else if (aVolume == 0.7f)
                        value = -11.0f;
                    System.err.println("Setting " + aFile.getName() + " to:" + value + " (orig vol=" + aVolume + ")");
                    control.setValue(value);
                }

                if (fLoop)
                    System.err.println("Looping enabled for " + aFile);

                // Registers update so that both the clip's end and a stop are seen and looping can
                // restart it.
                line.addLineListener(this);

                // Stored only after the line is opened and set up, so a failure above leaves fClip
                // null.
                fClip = line;

                System.err.println("Wav loaded: " + aFile);

            }
            catch (final MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (final IOException e)
            {
                e.printStackTrace();
            }
            catch (final LineUnavailableException e)
            {
                e.printStackTrace();
            }
            catch (final UnsupportedAudioFileException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The clip holds its own copy of the samples, so the file is released either way.
                if (stream != null)
                    stream.close();
            }
        }

        /**
         * Clears the stop flag before starting, so that a looping clip restarts at its next STOP
         * event.
         */
        public void play()
        {
            fForceStop = false;
            fClip.setFramePosition(0);
            fClip.start();
        }

        /**
         * The flag is set before the clip stops, so the STOP event this triggers sees it and does
         * not restart the loop.
         */
        public void stop()
        {
            fForceStop = true;
            fClip.stop();
        }

        /**
         * A STOP event comes both at the natural end and after stop(). Only the first kind, with
         * looping on, restarts the clip from frame 0 through play.
         */
        public void update(final LineEvent aEvent)
        {
            if (aEvent.getType() == LineEvent.Type.STOP)
            {
                if (fLoop)
                {
                    if (fForceStop == false)
                        play();
                }
            }
        }
    }

    /**
     * Plays a URL through a JMF Player in stages. play creates the player on a new thread and
     * calls realize; the realize event sets the start position and gain and calls prefetch; the
     * prefetch event starts playback. When looping, each end of media replaces the player with a
     * fresh one.
     */
    private class SoundPlayerWrapper implements ControllerListener, PMPlayer
    {
        private URL fUrl;
        private boolean fLoop = false;
        private boolean fForceStop = false;
        private float fVolume;
        private Player fPlayer;

        public SoundPlayerWrapper(final URL aUrl, final boolean aLoop, final float aVolume)
        {
            fUrl = aUrl;
            fLoop = aLoop;
            fVolume = aVolume;
        }

        /**
         * Any running player is stopped and closed first, so two copies of the same track never
         * overlap. The flag is cleared before the thread starts, so a stop() that comes after this
         * call wins.
         */
        public void play()
        {
            if (fPlayer != null)
            {
                fPlayer.stop();
                fPlayer.close();
            }
            fForceStop = false;

            // Creation happens on its own thread, so the caller does not wait for it. The flag
            // check under the lock drops the start if stop() ran in between.
            new Thread()
            {
                @Override
                public void run()
                {
                    synchronized (fLock)
                    {
                        if (fForceStop)
                            return;
                        try
                        {
                            Manager.setHint(Manager.PLUGIN_PLAYER, new Boolean(false));
                            fPlayer = Manager.createPlayer(fUrl);
                        }
                        catch (final NoPlayerException e)
                        {
                            e.printStackTrace();
                            return;
                        }
                        catch (final IOException e)
                        {
                            e.printStackTrace();
                            return;
                        }
                        fPlayer.addControllerListener(SoundPlayerWrapper.this);
                        // realize returns at once, and start-up continues in controllerUpdate on
                        // RealizeCompleteEvent.
                        fPlayer.realize();
                    }
                }
            }
            .start();
        }

        /**
         * Runs under the lock so it cannot interleave with the creating thread. Either that thread
         * sees the flag and returns, or it has already set fPlayer and this call stops and closes
         * it.
         */
        public void stop()
        {
            synchronized (fLock)
            {
                fForceStop = true;
                if (fPlayer != null)
                {
                    fPlayer.stop();
                    fPlayer.close();
                }
            }
        }

        /**
         * Runs for every event of this player while holding the lock that all wrappers share.
         */
        public void controllerUpdate(final ControllerEvent aEvent)
        {
            synchronized (fLock)
            {
                if (aEvent instanceof RealizeCompleteEvent)
                {
                    try
                    {
                        fPlayer.setMediaTime(new Time(0));
                        // The gain level uses JMF's 0.0 to 1.0 scale; music passes 0.2 and non-wav
                        // effects pass 0.5.
                        fPlayer.getGainControl().setLevel(fVolume);
                        System.err.println("Setting volume of music to: " + fVolume);
                        fPlayer.prefetch();
                    }
                    catch (final java.lang.Exception e)
                    {
                        e.printStackTrace();
                    }
                    catch (final NotRealizedError e)
                    {
                        System.err.println("Not realized.. exiting");
                    }
                }
                else if (aEvent instanceof PrefetchCompleteEvent)
                {
                    System.err.println("Prefetched!");
                    // Prefetch is done, so playback starts from the beginning set at realize.
                    fPlayer.syncStart(new Time(0));
                }
                else if (aEvent instanceof EndOfMediaEvent)
                {

                    // Looping waits 200 ms while holding the shared lock, so events of other
                    // tracks wait too. It then closes this player and calls play, which builds a
                    // new one from the URL.
                    if (fLoop)
                    {
                        if (!fForceStop)
                        {
                            try
                            {
                                Thread.sleep(200);
                            }
                            catch (final InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            fPlayer.close();
                            play();
                        }
                    }
                    else
                    {
                        // A non-looping sound is rewound and closed at its end, and a later play
                        // creates a new player.
                        fPlayer.stop();
                        fPlayer.setMediaTime(new Time(0));
                        fPlayer.close();
                    }

                }
            }
        }

        /**
         * Fades on its own thread in six steps of fVolume/6, 20 ms apart, about 120 ms in all,
         * then sets 0; for example, fVolume 0.2 gives steps of about 0.033. Only a Started player
         * is faded, and playback keeps running.
         */
        public void lowerMusic()
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    if (fPlayer != null)
                    {
                        final int STEPS = 6;
                        final float volumeStep = fVolume / STEPS;
                        if (fPlayer.getState() == Controller.Started)
                        {
                            for (int i = 0; i < STEPS; i++)
                            {
                                // A rounding rest near 0 is taken as 0: JMF refuses levels below its -80 dB minimum.
                                final float level = fPlayer.getGainControl().getLevel() - volumeStep;
                                fPlayer.getGainControl().setLevel(level < volumeStep / 2 ? 0f : level);
                                try
                                {
                                    Thread.sleep(20);
                                }
                                catch (final InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            fPlayer.getGainControl().setLevel(0);
                        }
                    }
                }
            }
            .start();
        }

        /**
         * Mirrors lowerMusic with six steps of fVolume/6 up from the current level. It ends with
         * an exact set to fVolume, which removes float drift and caps the result even when the
         * fade began above 0.
         */
        public void raiseMusic()
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    if (fPlayer != null)
                    {
                        final int STEPS = 6;
                        final float volumeStep = fVolume / STEPS;
                        if (fPlayer.getState() == Controller.Started)
                        {
                            for (int i = 0; i < STEPS; i++)
                            {

                                fPlayer.getGainControl().setLevel(fPlayer.getGainControl().getLevel() + volumeStep);
                                try
                                {
                                    Thread.sleep(20);
                                }
                                catch (final InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            fPlayer.getGainControl().setLevel(fVolume);
                        }
                    }
                }
            }
            .start();
        }
    }

    /**
     * aLoop is passed as isMusic, which makes effects loop. overwrite is false, so a request for
     * the current music track does not restart it.
     */
    public void play(final String aMusic, final boolean aLoop,
            final float aVolume)
    {
        playSound(aMusic, aLoop, aVolume, false);
    }

    public void stop(final String aName)
    {
        stopSound(aName);

    }
}
