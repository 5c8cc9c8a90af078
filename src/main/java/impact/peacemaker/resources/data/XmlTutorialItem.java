package impact.peacemaker.resources.data;

/**
 * <p>Description: One page of the tutorial.</p>
 */
public class XmlTutorialItem {

	private String fHeader;
	private String fText;

	/**
	 * @param aHeader the heading of the page
	 * @param aText the body of the page
	 */
	public XmlTutorialItem(String aHeader, String aText) {
		fHeader = aHeader;
		fText = aText;
	}

	/** @return the heading of the page */
	public String getHeader() {
		return fHeader;
	}

	/** @return the body of the page */
	public String getText() {
		return fText;
	}
}
