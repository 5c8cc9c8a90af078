package impact.peacemaker.resources.data;

/**
 * <p>Description: The event that starts a game for one role, with its video.</p>
 */
public class XmlIncitingIncident {

	private String fTitle;
	private String fHeader;
	private String fText;
	private String fWatch;
	private String fVideoFile;

	/**
	 * @param aTitle the title of the dialog
	 * @param aHeader the heading of the event
	 * @param aText the body of the event
	 * @param aWatch the label of the watch-video button
	 * @param aVideoFile bare file name of the video, played from Config.TEMP_DIR
	 */
	public XmlIncitingIncident(String aTitle, String aHeader, String aText, String aWatch, String aVideoFile) {
		fTitle = aTitle;
		fHeader = aHeader;
		fText = aText;
		fWatch = aWatch;
		fVideoFile = aVideoFile;
	}

	/** @return the title of the dialog */
	public String getTitle() {
		return fTitle;
	}

	/** @return the heading of the event */
	public String getHeader() {
		return fHeader;
	}

	/** @return the body of the event */
	public String getText() {
		return fText;
	}

	/** @return the label of the watch-video button */
	public String getWatch() {
		return fWatch;
	}

	/** @return bare file name of the video, played from Config.TEMP_DIR */
	public String getVideoFile() {
		return fVideoFile;
	}
}
