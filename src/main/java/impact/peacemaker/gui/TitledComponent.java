package impact.peacemaker.gui;

/**
 * A component with two titles that its ActionButtons change while the mouse is over them.
 */
public interface TitledComponent {

	/**
	 * Shows the given titles.
	 * 
	 * @param aTitle1 the first title
	 * @param aTitle2 the second title
	 */
	void setTitle(String aTitle1, String aTitle2);

	/**
	 * Shows the default titles again.
	 */
	void resetTitle();
}
