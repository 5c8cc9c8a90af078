package impact.peacemaker.resources.data;

/**
 * <p>Description: The labels of the panel where the player picks the difficulty.</p>
 */
public class XmlDifficultyScreen {

	private String fCalm;
	private String fTense;
	private String fViolent;

	/**
	 * @param aCalm label of the easiest level
	 * @param aTense label of the middle level
	 * @param aViolent label of the hardest level
	 */
	public XmlDifficultyScreen(String aCalm, String aTense, String aViolent) {
		fCalm = aCalm;
		fTense = aTense;
		fViolent = aViolent;
	}

	/** @return label of the easiest level */
	public String getCalm() {
		return fCalm;
	}

	/** @return label of the middle level */
	public String getTense() {
		return fTense;
	}

	/** @return label of the hardest level */
	public String getViolent() {
		return fViolent;
	}
}
