package impact.peacemaker.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's action: the data of the action dialogue, with the advisors' advice and the
 * sub-actions the player chooses from.
 */
public class GuiAction extends Action {

	private static final long serialVersionUID = 7518826590216381114L;

	/** True if the action has no dialogue. */
	private boolean fLeaf;

	/** The inset image file name (role's Actions folder). */
	private String fImage;

	/** The dialogue title. */
	private String fHeader;

	/** The dialogue text. */
	private String fText;

	/** The hawk's advice. */
	private String fAdvisor1;

	/** The dove's advice. */
	private String fAdvisor2;

	/** The sub-actions offered. */
	private List<EngineAction> fSubActions = new ArrayList<EngineAction>();

	/** Changes applied when the dialogue is opened, e.g. the construction project chosen. */
	private List<EngineAction.Effect> fEffects = new ArrayList<EngineAction.Effect>();

	/**
	 * Creates a player's action with no sub-actions.
	 *
	 * @param aName the key of the action
	 * @param aLeaf true if the action has no dialogue
	 * @param aImage the inset image file name
	 * @param aHeader the dialogue title
	 * @param aText the dialogue text
	 * @param aAdvisor1 the hawk's advice
	 * @param aAdvisor2 the dove's advice
	 */
	public GuiAction(String aName, boolean aLeaf, String aImage, String aHeader, String aText, String aAdvisor1,
			String aAdvisor2) {
		super(aName, null);
		fLeaf = aLeaf;
		fImage = aImage;
		fHeader = aHeader;
		fText = aText;
		fAdvisor1 = aAdvisor1;
		fAdvisor2 = aAdvisor2;
	}

	/**
	 * Returns whether the action has no dialogue.
	 *
	 * @return true for a leaf
	 */
	public boolean getAdbLeaf() {
		return fLeaf;
	}

	/**
	 * Gets the inset image file name.
	 *
	 * @return the bare file name in the role's Actions folder
	 */
	public String getImage() {
		return fImage;
	}

	/**
	 * Gets the dialogue title.
	 *
	 * @return the title
	 */
	public String getHeader() {
		return fHeader;
	}

	/**
	 * Gets the dialogue text.
	 *
	 * @return the text
	 */
	public String getText() {
		return fText;
	}

	/**
	 * Gets the hawk's advice.
	 *
	 * @return the advice
	 */
	public String getAdvisor1() {
		return fAdvisor1;
	}

	/**
	 * Gets the dove's advice.
	 *
	 * @return the advice
	 */
	public String getAdvisor2() {
		return fAdvisor2;
	}

	/**
	 * Gets the sub-actions offered.
	 *
	 * @return the sub-actions, in the order of the game data
	 */
	public List<EngineAction> getSubActions() {
		return fSubActions;
	}

	/**
	 * Adds a sub-action.
	 *
	 * @param aAction the sub-action
	 */
	public void addSubAction(EngineAction aAction) {
		fSubActions.add(aAction);
	}

	/**
	 * Adds a change applied when the dialogue is opened.
	 *
	 * @param aEffect the change
	 */
	public void addEffect(EngineAction.Effect aEffect) {
		fEffects.add(aEffect);
	}

	/**
	 * Applies the changes made when the dialogue is opened.
	 */
	public void open() {
		for (EngineAction.Effect effect : fEffects)
			effect.apply();
	}
}
