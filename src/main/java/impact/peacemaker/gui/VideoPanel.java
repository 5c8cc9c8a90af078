/*
 * Abstract Swing panel that is also a VideoPlayerInterface, adding no members of its own.
 */
package impact.peacemaker.gui;

import javax.swing.JPanel;

public abstract class VideoPanel extends JPanel implements VideoPlayerInterface {
}
