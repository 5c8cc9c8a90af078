package impact.peacemaker.resources.data;

import java.io.Serializable;

/**
 * How an event caused by an action is shown: its type and tags from the game data.
 */
public class XmlActionEffect implements Serializable {

	private static final long serialVersionUID = -3385011457466924417L;

	/** The type, or null. */
	private EffectType fType;

	/** The tags, or null. */
	private String fTags;

	/**
	 * Creates the record.
	 *
	 * @param aType the type, or null
	 * @param aTags the tags, or null
	 */
	public XmlActionEffect(EffectType aType, String aTags) {
		fType = aType;
		fTags = aTags;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type, or null
	 */
	public EffectType getType() {
		return fType;
	}

	/**
	 * Gets the tags.
	 *
	 * @return the tags, or null
	 */
	public String getTags() {
		return fTags;
	}
}
