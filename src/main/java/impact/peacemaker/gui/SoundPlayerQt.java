/*
 * Plays game sound through QuickTime movies loaded from file URLs under Config.TEMP_DIR. Names
 * ending in .wav are effects, cached per name in a map and rewound on each request. Any other name
 * is music, held in the single fMusicMovie field and cross-faded: the old track fades out and
 * stops on the calling thread, then the new one fades in on a background thread. fCurrentMusic
 * stops a repeated request for the same track from restarting it. stopAll and restartMusic act on
 * the static INSTANCE rather than on the object they are called on.
 */
package impact.peacemaker.gui;

import java.util.HashMap;

import quicktime.app.time.TaskAllMovies;
import quicktime.std.StdQTConstants;
import quicktime.std.StdQTException;
import quicktime.std.movies.Movie;
import quicktime.std.movies.media.DataRef;

public class SoundPlayerQt implements SoundPlayerInterface
{
    /**
     * Shared instance returned by getInstance. stopAll and restartMusic work on it even when
     * called on another object.
     */
    private static SoundPlayerQt  INSTANCE        = new SoundPlayerQt();

    /**
     * The one music movie in play. Music movies never enter fMovies, so stopSound cannot reach
     * them.
     */
    private Movie                 fMusicMovie;

    /**
     * Per-instance effect cache from name to movie; stopAll empties it.
     */
    private final HashMap<String, Movie>       fMovies       = new HashMap<String, Movie>();
    /**
     * Static, unlike the caches, so every instance shares it.
     */
    private static String                fCurrentMusic = null;

    public static SoundPlayerQt getInstance()
    {
        return INSTANCE;
    }

    public static void reinit()
    {
    }

    /**
     * Cached effects are stopped and dropped from the map. The music movie is stopped and
     * cleared.
     */
    public void stopAll()
    {
        try
        {
            // A failure ends the whole block, so movies after it are neither stopped nor cleared.
            for (final Movie movie : INSTANCE.fMovies.values())
                movie.stop();
            INSTANCE.fMovies.clear();
            if (INSTANCE.fMusicMovie != null)
            {
                INSTANCE.fMusicMovie.stop();
                INSTANCE.fMusicMovie = null;
            }
        }
        catch (final StdQTException e)
        {
            e.printStackTrace();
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
     * Overwrite true bypasses the same-track check, so the current track is loaded again and faded
     * in. A null current track ends at the null check.
     */
    public void restartMusic()
    {
        INSTANCE.playSound(fCurrentMusic, true, true);
    }

    private void playSoundQt(String aMusic, final boolean isMusic,
            final boolean overwrite, final float volume)
    {
        if (aMusic == null)
            return;

        // Effects are told apart by a case-insensitive .wav extension.
        if (aMusic.toLowerCase().endsWith(".wav"))
        {
            // These are not to be music tracks!
            try
            {
                if (!UserConfigSettings.getInstance().isSoundEffectsOn())
                    return; // silent mode for efect sounds.. ignore
                Movie lMovie = fMovies.get(aMusic);

                if (lMovie == null)
                {
                    final String tempDir = "file://" + Config.TEMP_DIR;

                    final String fileName = tempDir + aMusic;

                    lMovie = Movie.fromDataRef(new DataRef(fileName), StdQTConstants.newMovieActive);
                    fMovies.put(aMusic, lMovie);
                    // isMusic makes the effect loop through its time base.
                    if (isMusic)
                        lMovie.getTimeBase().setFlags(StdQTConstants.loopTimeBase);
                    TaskAllMovies.addMovieAndStart();
                }
                else
                    lMovie.stop();
                // Every request rewinds, sets the volume and starts, so a repeat restarts from the
                // beginning at the requested volume.
                lMovie.setActive(true);
                lMovie.goToBeginning();
                lMovie.setVolume(volume);
                lMovie.start();

            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
            catch (final Error e)
            {
                e.printStackTrace();
            }

            return;
        }

        // if we get here.. then this is a music track..

        if (!UserConfigSettings.getInstance().isMusicOn())
            return;

        // With overwrite false, a request for the track already current returns without reloading
        // it.
        if (!overwrite && fCurrentMusic != null
                && fCurrentMusic.equals(aMusic))
            return;
        try
        {
            final String tempDir = "file://" + Config.TEMP_DIR;

            final String fileName = tempDir + aMusic;

            // The new movie loops and starts at volume 0, so raiseMusic can fade it in from
            // silence.
            final Movie lMovie = Movie.fromDataRef(new DataRef(fileName), StdQTConstants.newMovieActive);
            lMovie.getTimeBase().setFlags(StdQTConstants.loopTimeBase);
            lMovie.setVolume(0.0f);
            // Set only once the track has loaded, so a failed track is not taken as playing.
            fCurrentMusic = aMusic;
            // Runs synchronously. The fade-out stops the movie held in fMusicMovie at its end, so
            // the field must still point to the old track until this returns.
            lowerMusic(fMusicMovie, false);
            fMusicMovie = null;
            // The fade-in runs on its own thread. The field is set right after, so later lower and
            // raise calls reach the new track.
            raiseMusic(lMovie);
            fMusicMovie = lMovie;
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
     * The current name is cleared too, so a later request for the same track plays it again.
     */
    public void stopMusic()
    {
        fCurrentMusic = null;
        // fMusicMovie stays set, so raiseMusic can start the stopped track again.
        if (fMusicMovie != null)
            try
            {
                fMusicMovie.setRate(0.0f);
                fMusicMovie.setActive(false);
                TaskAllMovies.removeMovie();
            }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    public void playSound(String music, final boolean isMusic, final boolean overwrite)
    {
        // 0.45 is the effect volume; music ignores it and fades toward 0.75.
        playSound(music, isMusic, 0.45f, overwrite);
    }

    public void playSound(final String aMusic, final boolean isMusic,
            final float volume, final boolean overwrite)
    {
        playSoundQt(aMusic, isMusic, overwrite, volume);

    }

    /**
     * Only effects are found here; errors print their message.
     */
    public void stopSound(final String music)
    {
        final Movie lMovie = fMovies.get(music);

        if (lMovie != null)
            try
            {
                lMovie.stop();
            }
        catch(final Exception e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Blocks the caller for the whole fade, then stops the track.
     */
    public void lowerMusic()
    {
        lowerMusic(fMusicMovie, false);
    }

    /**
     * inBackground chooses between a new thread and calling run directly on the caller's thread.
     * Nothing happens for a null movie or with music off.
     */
    public void lowerMusic(final Movie aMovie, final boolean inBackground)
    {
        if (aMovie == null)
            return;
        if (!UserConfigSettings.getInstance().isMusicOn())
            return;
        final Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                System.err.println("Lowering Background Music...");
                float vol = 0.75f;
                if (aMovie != null)
                {
                    try
                    {
                        // Fades from the movie's current volume, or from 0.75 if reading it fails,
                        // down by 0.05 every 20 ms. Starting from 0.75 that is about 15 steps,
                        // roughly 300 ms.
                        vol = aMovie.getVolume();
                    }
                    catch (final Exception e)
                    {
                        e.printStackTrace();
                    }
                    while (vol > 0.0f)
                    {
                        try
                        {
                            aMovie.setVolume(vol);
                            Thread.sleep(20);
                        }
                        catch (final Exception e)
                        {
                            e.printStackTrace();
                        }
                        vol -= 0.05f;
                    }

                    // stop movie
                    try
                    {
                        // Stops the movie held in fMusicMovie, not necessarily aMovie. The two
                        // match when called from lowerMusic() or from playSoundQt before the field
                        // changes.
                        fMusicMovie.setRate(0.0f);
                        fMusicMovie.setActive(false);
                        TaskAllMovies.removeMovie();
                    }
                    catch (final Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (inBackground)
            thread.start();
        else
            thread.run();
    }

    public void raiseMusic()
    {
        raiseMusic(fMusicMovie);
    }

    /**
     * Restarts the movie at rate 1 from its current position and raises the volume by 0.05 every
     * 20 ms while it is below 0.75, so the last value set is the final step under 0.75. A movie
     * already at 0.75 or more is only restarted.
     */
    public void raiseMusic(final Movie aMovie)
    {
        if (!UserConfigSettings.getInstance().isMusicOn())
            return;

        new Thread()
        {
            @Override
            public void run()
            {
                System.err.println("Raising Background Music...");
                float vol = 0.0f;
                if (aMovie != null)
                {
                    try
                    {
                        TaskAllMovies.addMovieAndStart();
                        aMovie.setActive(true);
                        aMovie.setRate(1.0f);
                    }
                    catch (final Exception e)
                    {
                        System.out.println(e.getMessage());
                    }

                    try
                    {
                        vol = aMovie.getVolume();
                    }
                    catch (final Exception e)
                    {
                        System.out.println(e.getMessage());
                    }
                    while (vol < 0.75f)
                    {
                        try
                        {
                            aMovie.setVolume(vol);
                            Thread.sleep(20);
                        }
                        catch (final Exception e)
                        {
                            System.out.println(e.getMessage());
                        }
                        vol += 0.05f;
                    }

                }
            }
        }
        .start();
    }

    /**
     * aLoop is passed as isMusic, which only loops effects. overwrite is false, so the current
     * track is not reloaded.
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
