/*
 * Operations a video player offers, plus the panel that displays it.
 */
package impact.peacemaker.gui;

import javax.swing.JPanel;

public interface VideoPlayerInterface {
	public void init(String filename);
	public void open();
	public void play();
	public void stop();
	public JPanel getVisualComponent();
}
