package impact.peacemaker.resources.data;

import java.io.Serializable;
import java.util.UUID;

/**
 * The display data of one game event. Each copy has its own id, so toString tells apart two
 * pending events made from the same game data.
 */
public class XmlEvent implements Serializable {

	private static final long serialVersionUID = 6093151209578640624L;

	/** Dialogue box type: normal, black, plot or ending; null for an event without dialogue. */
	private String fBoxType;

	/** Tags, e.g. "feedback"; never null. */
	private String fTags;

	/** Dialogue title. */
	private String fHeader;

	/** Dialogue text. */
	private String fText;

	/** Inset image file name. */
	private String fImage;

	/** City key of the map target. */
	private String fLocation;

	/** Video file name. */
	private String fVideo;

	/** The "from" line of plot and ending dialogues. */
	private String fTitle;

	/** The id of this copy. */
	private String fId = UUID.randomUUID().toString();

	/**
	 * Creates the record.
	 *
	 * @param aBoxType dialogue box type, or null for no dialogue
	 * @param aTags tags; null gives ""
	 * @param aHeader dialogue title
	 * @param aText dialogue text
	 * @param aImage inset image file name
	 * @param aLocation city key
	 * @param aVideo video file name
	 * @param aTitle "from" line
	 */
	public XmlEvent(String aBoxType, String aTags, String aHeader, String aText, String aImage, String aLocation,
			String aVideo, String aTitle) {
		fBoxType = aBoxType;
		fTags = aTags == null ? "" : aTags;
		fHeader = aHeader;
		fText = aText;
		fImage = aImage;
		fLocation = aLocation;
		fVideo = aVideo;
		fTitle = aTitle;
	}

	/**
	 * Creates a copy with its own id.
	 *
	 * @param aEvent the record copied
	 */
	public XmlEvent(XmlEvent aEvent) {
		this(aEvent.fBoxType, aEvent.fTags, aEvent.fHeader, aEvent.fText, aEvent.fImage, aEvent.fLocation,
				aEvent.fVideo, aEvent.fTitle);
	}

	/** @return the dialogue box type, or null */
	public String getBoxType() {
		return fBoxType;
	}

	/** @return the tags, never null */
	public String getTags() {
		return fTags;
	}

	/** @return the dialogue title */
	public String getHeader() {
		return fHeader;
	}

	/** @return the dialogue text */
	public String getText() {
		return fText;
	}

	/** @return the inset image file name */
	public String getImage() {
		return fImage;
	}

	/** @return the city key */
	public String getLocation() {
		return fLocation;
	}

	/** @return the video file name */
	public String getVideo() {
		return fVideo;
	}

	/** @return the "from" line */
	public String getTitle() {
		return fTitle;
	}

	/**
	 * Gets the key of the event's map target.
	 *
	 * @return the header and the id of this copy
	 */
	@Override
	public String toString() {
		return fHeader + " #" + fId;
	}
}
