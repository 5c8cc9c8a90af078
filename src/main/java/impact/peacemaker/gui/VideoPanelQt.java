package impact.peacemaker.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import quicktime.QTException;
import quicktime.QTNullPointerException;
import quicktime.QTSession;
import quicktime.app.view.QTComponent;
import quicktime.app.view.QTFactory;
import quicktime.std.StdQTConstants;
import quicktime.std.StdQTException;
import quicktime.std.clocks.ExtremesCallBack;
import quicktime.std.clocks.TimeBase;
import quicktime.std.movies.Movie;
import quicktime.std.movies.media.DataRef;

/***
 * Video playback class using Apple's Java Quicktime API
 */

public abstract class VideoPanelQt extends VideoPlayerGeneric implements MouseListener, VideoPlayerInterface {
	/** Stores a reference to the current video panel */
	protected static VideoPanelQt 	fCurrentVideo = null;
	/** Stores the current frame  */
	private GameFrame 				fGameFrame;
	/** Video width */
	private int				  		fVideoWidth    = 0;
	/** Video height */
	private int				  		fVideoHeight   = 0;
	/** Filename to load */
	private String			   		fFilename;
	/** QT visual component */
	protected QTComponent     		fQtComponent;
	/** Background color to use when there is no video */
	protected Color           		fNoVidColor    = Color.WHITE;
	/** Current movie */
	private Movie             		fMovie;
	/** Current movie time */
	private int               		fTime;
	/** Callback when movie ends */
	private MyExtremesCallBack    	fMyExtremesCallBack;
	/** Do we want to close on end? */
	private boolean           		fCloseOnEnd;
	/** Did the video fail to load or not? */
	protected boolean         		fFailed;
	/** Has Quicktime been initialized on this system */
	protected static boolean  		fOk            = false;
	/** Lock */
	private final static Object	fLock		   	= new Object();

	/** Should Quicktime exceptions be thrown? */
	protected boolean         fThrowException = false;

	/**
	 * Do any code to setup Quicktime for this machine
	 */
	public static void startup() {
		// Every static QuickTime call and every movie call on an instance share fLock, so opening
		// or closing the session never interleaves with work on a movie. fOk becomes true only
		// after QTSession.open returns. If that fails, fOk stays false and most instance methods
		// skip their QuickTime work.
		synchronized (fLock) {
			try {
				System.err.println("Initilizing QuickTime...");
				QTSession.open();
				fOk = true;

			} catch (Exception e) {
				// Error is caught as well as Exception, so failures such as a missing native
				// library are only logged and the application carries on without video.
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shutdown all the video
	 */
	public static void shutdown() {
		synchronized (fLock) {
			if (fOk) {
				try {
					// The current movie is stopped and disposed while the session is still open.
					// Closing the session first would leave it to be disposed after QuickTime is
					// gone.
					pauseAndClose();
					QTSession.close();
				} catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
				} catch (Error e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	public static void resumeAndOpen() throws Exception {
		synchronized (fLock) {
			//On resume, re-open the video
			if (fOk && fCurrentVideo != null) {
				// These pauses run while fLock is held, so every other video call waits at least
				// 600 ms behind a resume.
				Thread.sleep(300);
				fCurrentVideo.open();
				Thread.sleep(300);
				fCurrentVideo.play();
			}
		}
	}

	/**
	 * Stop and close the video
	 */
	public static void pauseAndClose() {
		synchronized (fLock) {
			if (fOk && fCurrentVideo != null) {
				fCurrentVideo.pause();
				fCurrentVideo.close();
			}
		}
	}

	/**
	 * Shutdown Quicktime
	 */
	public static void deactivate() {
		// This neither takes fLock nor clears fOk, so instance methods still call into QuickTime
		// until reinit reopens it. The calls shut down in the order movies, session, terminate.
		QTSession.exitMovies();
		QTSession.close();
		QTSession.terminate();
	}

	/**
	 * Reinit all the stuff again
	 */
	public static void reinit() {
		// This reopens what deactivate shut down, in reverse order, without fLock. fOk is left
		// unchanged, so a failure here is only logged.
		try {
			QTSession.open();
			System.err.println("Re-initilizing Quicktime...");
			boolean initialized = QTSession.isInitialized();
			System.err.println("Quicktime init is " + initialized);
			QTSession.initialize(2);
			QTSession.enterMovies();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for the video panel
	 * @param aGameFrame Game frame
	 * @param aImg Unused
	 * @param aFilename Filename to load
	 * @param aWidth Width of the panel
	 * @param aHeight Height of the panel
	 * @param aInsetX How far from the right edge will this panel appear.  pass in 0
	 *   if it spans the entire window
	 * @param aInsetY How far down will this panel appear.  pass in 0 if this
	 *   panel starts at the top
	 * @param aShowPlay Unused
	 * @param aCloseOnEnd Do we want to close the panel after it is done playing?
	 * @param aNoVidColor The color to display the panel without any video
	 */
	public VideoPanelQt(GameFrame aGameFrame, String aImg, String aFilename, int aWidth, int aHeight, int aInsetX, int aInsetY, boolean aShowPlay, boolean aCloseOnEnd, Color aNoVidColor) {
		// When QuickTime is not started, only fGameFrame is stored. The panel gets no layout,
		// size, listener or filename, and a later open() marks it failed and runs postVideoAction.
		synchronized (fLock) {
			fGameFrame = aGameFrame;

			if (fOk) {
				// The name of the quicktime file
				fFilename      = "file://" + Config.TEMP_DIR + aFilename;

				// The QTComponent
				fQtComponent   = null;
	
				// The video file
				fMovie         = null;
	
				// The current video time
				fTime          = 0;
	
				// Should the movie close when it's done?
				fCloseOnEnd    = aCloseOnEnd;
	
				fNoVidColor    = aNoVidColor;
	
				// Set layout and color
				setLayout(new BorderLayout());
				setBackground(Color.BLACK);
	
				// Set the size of the panel
				fVideoWidth    = aWidth  - aInsetX;
				// The insets shrink the panel. For example, a width of 1024 with an inset of 24
				// gives a video 1000 pixels wide.
				fVideoHeight   = aHeight - aInsetY;
	
				fFailed = false;
	
				setSize(fVideoWidth, fVideoHeight);
	
				// Set the initial visiblity
				setVisible(false);
	
				// Add mouse listener
				addMouseListener(this);
			}
		}
	}

	public void init(String aFilename) {
		setFile(aFilename);
	}

	/**
	 * stop() runs while fMovie still refers to the old movie, so that movie is halted and music
	 * raised before reset() drops the reference.
	 */
	public void setFile(String aFilename) {
		stop();
		reset();
		// Set filename
		fFilename        = "file://" + Config.TEMP_DIR + aFilename;
	}

	/**
	 * This clears per-movie state so the next play() goes through open() again. fFailed is cleared
	 * so an earlier failure does not carry over.
	 */
	private void reset() {
		// The old movie and its end callback are released before they are dropped.
		try {
			if (fMyExtremesCallBack != null)
				fMyExtremesCallBack.cancelAndCleanup();
			if (fMovie != null)
				fMovie.disposeQTObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fMyExtremesCallBack = null;
		// Set to null
		if (fQtComponent != null)
			remove(fQtComponent.asComponent());
		fQtComponent   = null;
		fMovie         = null;
		fTime          = 0;
		fFailed        = false;

		super.setVisible(false);
	}

	/**
	 * Open this video itself.
	 * Basically, this sets up the video - anything that needs to be done to
	 * file and quicktime.  This stuff is separated from displaying and removing
	 * the element.
	 */
	public void open() {

		synchronized (fLock) {
			if (fOk) {
				try {
					// Create the video
					System.err.println("Opening movie: " + fFilename);
					// Open the file
					fMovie = Movie.fromDataRef(new DataRef(fFilename), StdQTConstants.newMovieActive);
	
					// Need to make sure the 'start' time is the beginning
					fMovie.update();
					// The movie is rewound before its component is built.
					fMovie.setTimeValue(0);
	
					// Tell the object what to do when the video ends
					if (fCloseOnEnd) {
						// Set extremes callback so that info will automatically update
						fMyExtremesCallBack = new MyExtremesCallBack(fMovie.getTimeBase(), 2);
						// The end-of-movie callback is armed only when fCloseOnEnd was requested.
						fMyExtremesCallBack.callMeWhen();
					}
	
					// Need to sleep for a bit after the video has been made
					Thread.sleep(300);
	
					fQtComponent   = QTFactory.makeQTComponent(fMovie);
					fQtComponent.asComponent().setBackground(fNoVidColor);
					fQtComponent.asComponent().setFocusable(false);
					fQtComponent.asComponent().setEnabled(false);
	
					// Add the qtcomponent to the panel
					add(fQtComponent.asComponent(), BorderLayout.CENTER);
					// Clicks on the video itself, as well as on the panel, reach mousePressed and
					// end the video.
					fQtComponent.asComponent().addMouseListener(this);
					System.err.println("Added QuickTime Visual Component..");
	
					setVisible(true);
	
					// Validate the panel
					validate();
				} catch (Exception e) {
					System.err.println("Error playing file: " + fFilename);
					e.printStackTrace();

					fFailed = true;

					// Show information about the error
					showQuicktimeWarning(fGameFrame, e);
				} catch (Error e) {
					System.err.println("Error playing file: " + fFilename);
					e.printStackTrace();

					fFailed = true;

					// Show information about the error
					showQuicktimeWarning(fGameFrame, e);
				}
			} else
				fFailed = true;

			if (fFailed && fThrowException) {
			}
		}

		// On failure the default post action still hides the panel and raises the music, as if the
		// video had ended.
		if (fFailed)
			postVideoAction();
	}

	/**
	 * Close this video
	 */
	public void close() {

		// This needs a successful open(): with fMovie or fQtComponent null, the first call throws
		// and is only logged. fMovie keeps the disposed reference, so resumeAndOpen calls open()
		// itself before play().
		synchronized (fLock) {
			if (fOk) {
				try {
					// Do this to stop executing
					fTime       = fMovie.getTime();
		
					// And change to null
					fTime       = 0;
		
					// Set to null
					remove(fQtComponent.asComponent());
		
					// Validate the panel
					validate();
		
					// Clean up the quicktime object
					fMovie.disposeQTObject();
		
					// Kill all visiblity
					super.setVisible(false);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Renders and displays the visual component for your quicktime animation
	 * and runs the callback thread.
	 */
	public void play() {

		// Registering this panel as fCurrentVideo makes pauseAndClose and resumeAndOpen act on it.
		synchronized (fLock) {
			if (fOk) {
				// Set the current video to this one
				fCurrentVideo = this;
	
				try {
					// Lower music
					SoundManager.getInstance().lowerMusic();
	
					// Reopen the movie if we need to.
					if (fMovie == null) {
						// If open() fails, fMovie stays null, the next call throws, and the
						// exception is only logged below.
						open();
					}
	
					// Check Background Music
					if (UserConfigSettings.getInstance().isMusicOn()) {
						// The volume levels 0.7 and 0.0 must match those in resume().
						fMovie.setVolume(0.7f);
					} else {
						fMovie.setVolume(0.0f);
					}
	
					Thread.sleep(300);
	
					// guiAction takes fLock as well, so if it runs on another thread it waits
					// until play() has returned.
					new GuiThreader(this) {
						@Override
						public void guiAction() {					
							synchronized (fLock) {
								setVisible(true);
								invalidate();
								validate();
								repaint();

								try {
									// Set to play back once
									fMovie.setTimeValue(0);
									// Rewinding first makes every play start from the beginning.
									fMovie.start();
									Thread.sleep(300);
									fMovie.update();
								} catch (StdQTException e) {
									e.printStackTrace();
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								} catch (Error e) {
									e.printStackTrace();
								}
							}
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stop the video
	 */
	public void stop() {

		// Clearing fCurrentVideo keeps a later resumeAndOpen from restarting a stopped video.
		synchronized (fLock) {
			// Set to current off
			if (fOk) {
				fCurrentVideo = null;

				// Stop the movie, if possible
				if (fMovie != null) {
					try {
						// super.setVisible skips the override's mute-and-stop, because the movie
						// is stopped on the next line.
						super.setVisible(false);
						fMovie.stop();
						SoundManager.getInstance().raiseMusic();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Set visible
	 */
	public void setVisible(boolean aOn) {

		// If we are setting visible to false, then stop the movie
		if (!aOn && fMovie != null) {
			// This is not synchronized, because it is called from locked methods and from
			// postVideoAction. Hiding mutes the movie before stopping it, and play() and resume()
			// set the volume again.
			try {
				// Stop the movie
				System.err.println("Stopping movie...");
				fMovie.setVolume(0.0f);				
				fMovie.stop();
			} catch (StdQTException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		super.setVisible(aOn);
	}

	/**
	 * Pause the video
	 */
	public void pause() {

		// With no movie loaded, the null access is caught and only logged.
		synchronized (fLock) {
			if (fOk) {
				try {
					fMovie.stop();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Resume the video
	 */
	public void resume() {

		synchronized (fLock) {
			if (fOk) {
				try {
					if (!UserConfigSettings.getInstance().isMusicOn()) {
						fMovie.setVolume(0.0f);
					} else {						
						fMovie.setVolume(0.7f);
					}
					fMovie.start();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stop the movie and run the post video action
	 */
	public void mousePressed(MouseEvent e) {
		// Any click ends the video: the movie stops and postVideoAction runs, even when no movie
		// is loaded.
		synchronized (fLock) {
			if (fMovie != null) {
				try {
					fMovie.stop();
				} catch (StdQTException e1) {
					e1.printStackTrace();
				} catch (QTNullPointerException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (Error e1) {
					e1.printStackTrace();
				}
			}
			postVideoAction();
		}
	}

	/**
	 * Actions after the video has played.  Always call this method.
	 */
	public void postVideoAction() {
		// each video panel will handle it's own on end
		// if you need an action to occur after the video has ended
		// override this method for your desired functionality
		SoundManager.getInstance().raiseMusic();
		// Hiding goes through the override, which also mutes and stops the movie.
		setVisible(false);
	}

	/**
	 * Show quicktime install warning
	 */
	public static void showQuicktimeWarning(GameFrame aGameFrame, Error e) {
		// Without a frame, a plain option pane is shown instead.
		if (aGameFrame != null)
			aGameFrame.showWarningDialog(InterfaceData.getInstance().getMiscText("WARNING"), InterfaceData.getInstance().getMiscText("QUICKTIME_ERROR"), null);
		else
			JOptionPane.showMessageDialog(null, "There is a problem with your quicktime installation.  Please reinstall " +
					"Quicktime if this problem persists");		
	}

	/**
	 * Show quicktime install warning
	 */
	public static void showQuicktimeWarning(GameFrame aGameFrame, Exception e) {
		e.printStackTrace();
		// As for an Error, so that a panel without a frame gets the plain option pane.
		showQuicktimeWarning(aGameFrame, new Error(e));
	}

	/**
	 * Show quicktime install warning
	 */
	public static void showQuicktimeWarning(GameFrame aGameFrame) {
		aGameFrame.showWarningDialog(InterfaceData.getInstance().getMiscText("WARNING"), InterfaceData.getInstance().getMiscText("QUICKTIME_ERROR"), null);
	}

	/**
	 * No actions
	 */
	public void mouseClicked(MouseEvent e) {}

	/**
	 * No actions
	 */
	public void mouseEntered(MouseEvent e) {}

	/**
	 * No actions
	 */
	public void mouseExited(MouseEvent e) {}

	/**
	 * No actions
	 */
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Get visual component
	 */
	public JPanel getVisualComponent() {
		// The panel itself is the display component, and the QuickTime view sits inside it.
		return this;
	}

	/**
	 * This extremesCallBack is for handling an extreme time event at the specified times
	 */
	private class MyExtremesCallBack extends ExtremesCallBack
	{
		public MyExtremesCallBack(TimeBase tb, int type)
		throws QTException
		{
			super(tb, type);
			setBackground(Color.BLACK);
		}

		/**
		 * Swing work is queued, not waited for, while fLock is held: the event thread may itself be
		 * waiting for fLock in mousePressed. A black 1024x768 panel covers the last frame until the
		 * post action has run.
		 */
		public void execute() {
			synchronized (fLock) {
				final JPanel panel = new JPanel();
				Runnable updater = new Runnable() {
					public void run() {
						panel.setBackground(Color.BLACK);
						panel.setSize(1024,768);
						add(panel);
						repaint();
					}
				};
				SwingUtilities.invokeLater(updater);

				// The callback is cancelled before postVideoAction, so it fires only once.
				try {
					// Kill the callback, so that reset does not cancel it again
					cancelAndCleanup();
					if (fMyExtremesCallBack == this)
						fMyExtremesCallBack = null;

					// Call the action after the video
					postVideoAction();
					// Queued after the updater, so the panel is added before it is removed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							remove(panel);
						}
					});
				} catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
				} catch (Error e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
}
