package impact.peacemaker.resources.data;

/**
 * <p>Description: The labels of the panel where the player picks a role.</p>
 */
public class XmlPlayAsScreen {

	private String fIsraeli;
	private String fPalestinian;
	private String fRandom;

	/**
	 * @param aIsraeli label of the Israeli role
	 * @param aPalestinian label of the Palestinian role
	 * @param aRandom label of the random choice
	 */
	public XmlPlayAsScreen(String aIsraeli, String aPalestinian, String aRandom) {
		fIsraeli = aIsraeli;
		fPalestinian = aPalestinian;
		fRandom = aRandom;
	}

	/** @return label of the Israeli role */
	public String getIsraeli() {
		return fIsraeli;
	}

	/** @return label of the Palestinian role */
	public String getPalestinian() {
		return fPalestinian;
	}

	/** @return label of the random choice */
	public String getRandom() {
		return fRandom;
	}
}
