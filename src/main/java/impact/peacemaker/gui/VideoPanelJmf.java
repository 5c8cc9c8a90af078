package impact.peacemaker.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.media.CannotRealizeException;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.StartEvent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Plays a file from the temp directory with JMF. A click or release on the video, or a typed key,
 * stops playback and restores the music.
 */
public class VideoPanelJmf extends VideoPlayerGeneric implements MouseListener, KeyListener, ControllerListener, VideoPlayerInterface {
	private Player fPlayer;
	private Component fVisual;
	private int fHeight, fWidth;
	private String fFile;
	
	private JPanel fVideoPanel;
	
	/**
	 * Static, so play and stop on every instance serialise on one lock. Locks are reentrant, so
	 * the post action that controllerUpdate runs can call stop while holding it.
	 */
	private final static transient Object LOCK = new Object();
	
	/**
	 * Creates a new VideoPanelJmf with the passed in parameters
	 * 
	 * @param aWidth - width of the panel to create
	 * @param aHeight - height of the panel to create
	 */
	public VideoPanelJmf(int aWidth, int aHeight) {
		super();
		
		// Manager hints are global: they apply to every player created afterwards, including those
		// of other instances.
		Manager.setHint(Manager.CACHING, new Boolean(false));
		Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, new Boolean(true));
		Manager.setHint(Manager.PLUGIN_PLAYER, new Boolean(true));
		
		System.err.println("Creating JMF Video Player Component..");
		
		fHeight = aHeight;
		fWidth = aWidth;
		
		this.setLayout(new BorderLayout());
		this.setSize(fWidth, fHeight);
		
		fVideoPanel = this;
		
		this.setDoubleBuffered(false);
	}
	
	public void init(String aFile) {
		// Only stores the name. play concatenates it with TEMP_DIR, so one of the two must supply
		// the path separator.
		fFile = aFile;
	}
	
	/**
	 * Sets the renderer attribute for the video rendering
	 * 
	 * @param aLightWeight - true sets lightweight rendering; false sets heavyweight rendering
	 */
	public void setLightWeightRenderer(boolean aLightWeight) {
		Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, new Boolean(aLightWeight));
		Manager.setHint(Manager.PLUGIN_PLAYER, new Boolean(aLightWeight));
	}
	
	/**
	 * Opens the VideoPanelJmf - does nothing
	 */
	public void open() { }
	
	/**
	 * Plays the video
	 */
	public void play() {
		synchronized (LOCK) {
			// Kept hidden while the old player and component are swapped out.
			this.setVisible(false);
			
			if (fVisual != null) {
				fVideoPanel.remove(fVisual);
				fVisual = null;
				System.err.println("Old visual component removed");
			}
			
			if (fPlayer != null) {
				fPlayer.stop();
				fPlayer.removeControllerListener(this);
				fPlayer.close();
				fPlayer = null;
				System.err.println("Old player removed");
			}
			
			// Create the URL that will be used to play the file
			File f = new File(Config.TEMP_DIR + fFile);
			
			try {
				System.out.println("Playing file " + f.toURI().toURL());
				// Blocks until the player is realized while holding LOCK, so stop and the input
				// handlers wait meanwhile.
				fPlayer = Manager.createRealizedPlayer(f.toURI().toURL());
				
				// Add ControllerListener for the Player
				fPlayer.addControllerListener(this);
				
				// Retrieve the components
				fVisual = fPlayer.getVisualComponent();
			
				// Press anywhere in the video
				// Video will stop playing.
				fVisual.addMouseListener(this);
				System.out.println("MouseListener added!");
				
				final Player player = fPlayer;
				final Component visual = fVisual;
				Runnable runner = new Runnable() {
					public void run() {
						// Stopped or replaced before this ran.
						if (fPlayer != player)
							return;
						VideoPanelJmf.this.setBackground(Color.BLACK);
						
						// Add the visual component to the frame
						fVideoPanel.add("Center", visual);
						visual.setVisible(true);
						VideoPanelJmf.this.setVisible(true);
						
						// Started only after the component is added; the resulting StartEvent
						// lowers the music in controllerUpdate.
						player.start();
					}
				};
				
				// Swing changes must run on the event dispatch thread. Off it, they are queued and not
				// waited for: the event thread may itself be waiting for LOCK in stop.
				if (! SwingUtilities.isEventDispatchThread()) { 
					SwingUtilities.invokeLater(runner);
				} else {
					runner.run();
				}
				
				System.err.println("New Player Started..");
			} catch (NoPlayerException e) {
				e.printStackTrace();
			} catch (CannotRealizeException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops the video
	 */
	public void stop() {
		Player player = null;
		synchronized (LOCK) {
			try {
				if (fVisual != null) {
					fVideoPanel.remove(fVisual);
					fVisual = null;
					System.err.println("Old visual component removed");
				}
				
				if (fPlayer != null) {
					player = fPlayer;
					this.setVisible(false);
					fPlayer = null;
					
					
					System.err.println("Old player component removed");
				}
				
				// Runs even when nothing was playing, so the flag is cleared and the music raised
				// on every call.
				GameFrame.setVideoPlaying(false);
				SoundManager.getInstance().raiseMusic();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Closed outside the lock: the player's event thread may be waiting for it, and it holds the
		// player's listeners meanwhile. The listener goes first so no later event of it is handled.
		if (player != null) {
			player.removeControllerListener(this);
			player.stop();
			player.close();
		}
	}
	
	/**
	 * Not under LOCK, as keyTyped: stop releases the player outside it, while the player's event
	 * thread may hold its listeners and wait for LOCK.
	 */
	public void mouseClicked(MouseEvent aEvent) {
		System.err.println("Mouse Clicked");
		stop();
		postVideoAction();
	}
	
	public void mouseEntered(MouseEvent aEvent) { }
	
	public void mouseExited(MouseEvent aEvent) { }
	
	public void mousePressed(MouseEvent aEvent) { }
	
	/**
	 * A single click delivers both release and click. The second stop finds no player and only
	 * repeats the flag and music reset.
	 */
	public void mouseReleased(MouseEvent aEvent) {
		System.err.println("Mouse Released");
		stop();
		postVideoAction();
	}
	
	/**
	 * Handles ControllerEvents from the Player
	 */
	public void controllerUpdate(ControllerEvent aEvent) {
		synchronized (LOCK) {
			System.err.println("Received " + aEvent.getClass().getName() + " event");
			// An event that came in while a stop held LOCK belongs to a player already stopped.
			if (aEvent.getSourceController() != fPlayer)
				return;
			
			if (aEvent instanceof StartEvent) {
				// Music is lowered and both components are revalidated on the event thread once
				// playback actually starts.
				SoundManager.getInstance().lowerMusic();
				
				// Queued, not waited for, as in play.
				final Component visual = fVisual;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Stopped before this ran.
						if (fVisual != visual)
							return;
						GameFrame.setVideoPlaying(true);
						
						VideoPanelJmf.this.setVisible(true);
						VideoPanelJmf.this.invalidate();
						VideoPanelJmf.this.validate();
						VideoPanelJmf.this.repaint();
						
						visual.setVisible(true);
						visual.invalidate();
						visual.validate();
						visual.repaint();
					}
				});
			} else if (aEvent instanceof EndOfMediaEvent) {
				try {
					// Closes the player but leaves fPlayer and fVisual set; the next play or stop
					// removes them.
					fPlayer.close();

					// Queued, not waited for, as in play.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							GameFrame.setVideoPlaying(false);
							
							VideoPanelJmf.this.setVisible(false);
							VideoPanelJmf.this.invalidate();
							VideoPanelJmf.this.validate();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				postVideoAction();
			}
		}
	}
	
	public void postVideoAction() {
		GameFrame.setVideoPlaying(false);
		SoundManager.getInstance().raiseMusic();
	}
	
	public JPanel getVisualComponent() {
		return this;
	}
	
	/**
	 * Handle key press events listener
	 * 
	 * @param aEvent key event
	 */
	public void keyPressed(KeyEvent aEvent) { }
	
	/**
	 * Handle key released events listener
	 * 
	 * @param aEvent key event
	 */
	public void keyReleased(KeyEvent aEvent) { }
	
	/**
	 * Handle key typed events listener
	 * 
	 * @param aEvent key event
	 */
	public void keyTyped(KeyEvent aEvent) {
		System.err.println("Key Typed");
		stop();
		postVideoAction();
	}
}
