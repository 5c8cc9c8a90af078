package impact.peacemaker.gui;

import impact.peacemaker.resources.data.XmlCity;
import impact.peacemaker.resources.data.XmlDifficultyScreen;
import impact.peacemaker.resources.data.XmlIncitingIncident;
import impact.peacemaker.resources.data.XmlLanguage;
import impact.peacemaker.resources.data.XmlPlayAsScreen;
import impact.peacemaker.resources.data.XmlRoleType;
import impact.peacemaker.resources.data.XmlTutorialItem;
import impact.peacemaker.resources.data.XmlWelcomeScreenItem;

import java.awt.ComponentOrientation;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Description: The texts of the interface in the player's language, read from
 * impact/peacemaker/resources/data/&lt;lang&gt;/interface.xml.</p>
 */
public class InterfaceData {

	/** The folder of the data files on the classpath; the language id follows. */
	private static final String DATA_DIR = "impact/peacemaker/resources/data/";

	/** The languages the game knows; one is available when its file exists. */
	private static final String[] LANGUAGES = { "en-us", "ar", "he" };

	/** The only instance, made on first use. */
	private static InterfaceData INSTANCE = null;

	private volatile Map<String, String> fMiscText = new HashMap<String, String>();
	private volatile Map<String, XmlCity> fCities = new HashMap<String, XmlCity>();
	private volatile Map<String, XmlWelcomeScreenItem> fIntros = new HashMap<String, XmlWelcomeScreenItem>();
	private volatile Map<String, XmlIncitingIncident> fIncidents = new HashMap<String, XmlIncitingIncident>();
	private volatile Map<Integer, XmlTutorialItem> fTutorial = new HashMap<Integer, XmlTutorialItem>();
	private volatile String fCredits = "";
	private volatile XmlPlayAsScreen fPlayAs = new XmlPlayAsScreen("", "", "");
	private volatile XmlDifficultyScreen fDiffScreen = new XmlDifficultyScreen("", "", "");

	/**
	 * Reads the texts of one language.
	 * 
	 * @param aLang the language id
	 */
	InterfaceData(String aLang) {
		read(aLang);
	}

	/** @return the only instance, with the texts of the language in the user's settings */
	public static synchronized InterfaceData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new InterfaceData(UserConfigSettings.getInstance().getLang());
		}
		return INSTANCE;
	}

	/**
	 * @param aLang a language id
	 * @return right to left for Arabic and Hebrew, left to right otherwise
	 */
	public static ComponentOrientation getLanguageOrientation(String aLang) {
		if ("ar".equals(aLang) || "he".equals(aLang)) {
			return ComponentOrientation.RIGHT_TO_LEFT;
		}
		return ComponentOrientation.LEFT_TO_RIGHT;
	}

	/** @return the languages whose interface file exists; it does not touch the user's settings */
	public static List<XmlLanguage> getAvailableLanguages() {
		List<XmlLanguage> languages = new ArrayList<XmlLanguage>();
		for (String lang : LANGUAGES) {
			if (InterfaceData.class.getClassLoader().getResource(DATA_DIR + lang + "/interface.xml") != null) {
				languages.add(new XmlLanguage(lang));
			}
		}
		return languages;
	}

	/** Reads the texts again, for the language just set in the user's settings. */
	public void readInterfaceStrings() {
		read(UserConfigSettings.getInstance().getLang());
	}

	/**
	 * @param aKey the key of a text
	 * @return the text, or the key itself when it is unknown; never null
	 */
	public String getMiscText(String aKey) {
		String text = fMiscText.get(aKey);
		return text == null ? aKey : text;
	}

	/** @return the label of the close buttons */
	public String getCloseString() {
		return getMiscText("CLOSE");
	}

	/** @return the credits, as HTML */
	public String getCredits() {
		return fCredits;
	}

	/**
	 * @param aKey the key of a city or area, as in CityButtons
	 * @return its record, or null when it is unknown
	 */
	public XmlCity getCityItem(String aKey) {
		return fCities.get(aKey);
	}

	/** @return the labels of the role panel */
	public XmlPlayAsScreen getPlayAs() {
		return fPlayAs;
	}

	/** @return the labels of the difficulty panel */
	public XmlDifficultyScreen getDiffScreen() {
		return fDiffScreen;
	}

	/**
	 * @param aRole "Israeli Prime Minister" or "Palestinian President"
	 * @return the role's inciting incident; empty texts for an unknown role
	 */
	public XmlIncitingIncident getIncitingEvent(String aRole) {
		XmlIncitingIncident incident = fIncidents.get(aRole);
		return incident == null ? new XmlIncitingIncident("", "", "", "", "") : incident;
	}

	/**
	 * @param aRole "Israeli Prime Minister" or "Palestinian President"
	 * @return the letter that opens the role's game; empty texts for an unknown role
	 */
	public XmlWelcomeScreenItem getIntroText(String aRole) {
		XmlWelcomeScreenItem intro = fIntros.get(aRole);
		return intro == null ? new XmlWelcomeScreenItem("", "", "") : intro;
	}

	/**
	 * @param aPage the page number, 1 to 12
	 * @return the tutorial page, or null when it is unknown
	 */
	public XmlTutorialItem getTutorialItem(int aPage) {
		return fTutorial.get(aPage);
	}

	/**
	 * Reads the file of a language, or the English one when it has none, and then replaces the texts.
	 * 
	 * @param aLang the language id
	 */
	private synchronized void read(String aLang) {
		InputStream in = InterfaceData.class.getClassLoader().getResourceAsStream(DATA_DIR + aLang + "/interface.xml");
		if (in == null) {
			System.err.println("Interface texts for " + aLang + " not found, using en-us");
			in = InterfaceData.class.getClassLoader().getResourceAsStream(DATA_DIR + "en-us/interface.xml");
		}
		Map<String, String> misc = new HashMap<String, String>();
		Map<String, XmlCity> cities = new HashMap<String, XmlCity>();
		Map<String, XmlWelcomeScreenItem> intros = new HashMap<String, XmlWelcomeScreenItem>();
		Map<String, XmlIncitingIncident> incidents = new HashMap<String, XmlIncitingIncident>();
		Map<Integer, XmlTutorialItem> tutorial = new HashMap<Integer, XmlTutorialItem>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			in.close();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element e = (Element) nodes.item(i);
				String tag = e.getTagName();
				String text = e.getTextContent().trim();
				if (tag.equals("text")) {
					misc.put(e.getAttribute("key"), text);
				} else if (tag.equals("credits")) {
					fCredits = text;
				} else if (tag.equals("city")) {
					cities.put(e.getAttribute("key"), new XmlCity(e.getAttribute("name"), text, e.getAttribute("image"),
							XmlRoleType.valueOf(e.getAttribute("role")), e.getAttribute("x"), e.getAttribute("y")));
				} else if (tag.equals("playas")) {
					fPlayAs = new XmlPlayAsScreen(e.getAttribute("israeli"), e.getAttribute("palestinian"),
							e.getAttribute("random"));
				} else if (tag.equals("difficulty")) {
					fDiffScreen = new XmlDifficultyScreen(e.getAttribute("calm"), e.getAttribute("tense"),
							e.getAttribute("violent"));
				} else if (tag.equals("intro")) {
					intros.put(e.getAttribute("role"), new XmlWelcomeScreenItem(e.getAttribute("title"), text,
							e.getAttribute("from")));
				} else if (tag.equals("inciting")) {
					incidents.put(e.getAttribute("role"), new XmlIncitingIncident(e.getAttribute("title"),
							e.getAttribute("header"), text, e.getAttribute("watch"), e.getAttribute("video")));
				} else if (tag.equals("tutorial")) {
					tutorial.put(Integer.valueOf(e.getAttribute("page")), new XmlTutorialItem(e.getAttribute("header"), text));
				}
			}
		} catch (Exception e) {
			System.err.println("Interface texts could not be read");
			e.printStackTrace();
		}
		fMiscText = misc;
		fCities = cities;
		fIntros = intros;
		fIncidents = incidents;
		fTutorial = tutorial;
	}
}
