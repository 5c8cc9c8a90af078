package impact.peacemaker.resources.data;

/**
 * <p>Description: A language the interface texts exist in.</p>
 */
public class XmlLanguage {

	private String fExtension;

	/**
	 * @param aExtension the language id, also the name of its data folder: "en-us", "ar" or "he"
	 */
	public XmlLanguage(String aExtension) {
		fExtension = aExtension;
	}

	/** @return the language id: "en-us", "ar" or "he" */
	public String getExtension() {
		return fExtension;
	}
}
