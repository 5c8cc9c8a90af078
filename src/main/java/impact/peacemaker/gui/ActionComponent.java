package impact.peacemaker.gui;

/**
 * Receives what the ActionButtons of a screen report: a click, as the button's name, and a
 * rollover.
 */
public interface ActionComponent {

	/**
	 * Called once per click on an enabled, active and shown button.
	 * 
	 * @param aCommand the name of the clicked button
	 */
	void actionPerformed(String aCommand);

	/**
	 * Called when the mouse enters an enabled, active and shown button.
	 * 
	 * @param aButton the button entered
	 */
	void actionEntered(ActionButton aButton);
}
