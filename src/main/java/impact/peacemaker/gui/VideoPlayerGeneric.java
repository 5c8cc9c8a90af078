/*
 * Abstract JPanel base, so every video player is also a Swing component.
 */
package impact.peacemaker.gui;

import javax.swing.JPanel;

public abstract class VideoPlayerGeneric extends JPanel implements VideoPlayerInterface {
}
