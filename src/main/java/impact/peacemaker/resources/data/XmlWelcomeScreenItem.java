package impact.peacemaker.resources.data;

/**
 * <p>Description: The letter that opens a game for one role.</p>
 */
public class XmlWelcomeScreenItem {

	private String fTitle;
	private String fText;
	private String fFrom;

	/**
	 * @param aTitle the title of the letter
	 * @param aText the body of the letter
	 * @param aFrom the sender
	 */
	public XmlWelcomeScreenItem(String aTitle, String aText, String aFrom) {
		fTitle = aTitle;
		fText = aText;
		fFrom = aFrom;
	}

	/** @return the title of the letter */
	public String getTitle() {
		return fTitle;
	}

	/** @return the body of the letter */
	public String getText() {
		return fText;
	}

	/** @return the sender */
	public String getFrom() {
		return fFrom;
	}
}
