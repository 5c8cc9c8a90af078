/*
 * Checks that the Arabic and Hebrew resource files carry every element and attribute the English
 * ones do, and that switching language on the language screen changes texts, layout direction and
 * loaded game data. The file check flattens each XML file into a set of path strings and takes the
 * English set minus each translation's set. The screen test builds a full-mode frame, skips to the
 * start screen and switches to Arabic and back through the language screen. The language setting
 * is shared through the user settings instance, so it is set back to English at the end.
 */
package impact.peacemaker.gui;

import static impact.peacemaker.gui.FrameDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.ActionConst;

import java.awt.ComponentOrientation;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The Arabic and Hebrew data files, and the switch between languages on the language screen.
 */
class LanguagesTest {

	private static final String DATA = "impact/peacemaker/resources/data/";

	@Test
	void everyLanguageHasEveryEnglishKey() throws Exception {
		for (String file : new String[] { "interface.xml", "actions.xml", "actors.xml" }) {
			Set<String> english = keys("en-us", file);
			// An almost empty English set would make the difference below empty and the check pass
			// with nothing compared.
			assertTrue(english.size() > 50, file);
			for (String lang : new String[] { "ar", "he" }) {
				// A copy, because the English set is reused for the next language; the TreeSet
				// also sorts the names in the failure message.
				Set<String> missing = new TreeSet<String>(english);
				missing.removeAll(keys(lang, file));
				assertTrue(missing.isEmpty(), lang + "/" + file + " lacks " + missing);
			}
		}
		assertEquals(3, InterfaceData.getAvailableLanguages().size());
	}

	@Test
	void languageScreenSwitchesTextsDataAndOrientation() throws Exception {
		GameFrame frame = frame(Config.Mode.FULL);
		try {
			// From the intro to the start screen, as a key press or the end of the intro video does.
			frame.quitPressed();
			waitFor(() -> frame.getStartScreen().getParent() != null);
			choose(frame, "ar");
			assertTrue(labels(frame.getStartScreen()).contains("ابدأ اللعبة"));
			assertSame(ComponentOrientation.RIGHT_TO_LEFT, frame.getStartScreen().getComponentOrientation());
			assertEquals("أوامر للشرطة", ActionConst.getInstance().getTitle("ISRAEL ORDER POLICE"));
			assertFirstActionTitle("ar");
			choose(frame, "en-us");
			assertTrue(labels(frame.getStartScreen()).contains("START GAME"));
			assertTrue(labels(frame.getStartScreen()).contains("QUIT GAME"));
			assertSame(ComponentOrientation.LEFT_TO_RIGHT, frame.getStartScreen().getComponentOrientation());
			assertFirstActionTitle("en-us");
		} finally {
			// Restores English even on failure, so later tests read English texts.
			UserConfigSettings.getInstance().setLang("en-us");
			frame.dispose();
		}
	}

	/** Opens the language screen from the start screen and clicks a language on it. */
	private static void choose(GameFrame aFrame, String aLang) throws Exception {
		LanguageScreen screen = (LanguageScreen) aFrame.getLanguagePanel();
		// Both screens must have stopped fading before the click.
		waitFor(() -> aFrame.getStartScreen().isVisible() && !aFrame.getStartScreen().fIsFading && !screen.fIsFading);
		onEdt(() -> aFrame.getStartScreen().actionPerformed("Languages"));
		waitFor(() -> screen.isVisible() && !screen.fIsFading);
		onEdt(() -> screen.actionPerformed(aLang));
		// The choice is stored at once, with no wait.
		assertEquals(aLang, UserConfigSettings.getInstance().getLang());
	}

	/** Asserts that the game data read holds the button label of the first sub-action in that language. */
	private static void assertFirstActionTitle(String aLang) throws Exception {
		// Comparing the file's title attribute with the title held by the action registry shows
		// that the game data was read again in that language.
		Element action = (Element) root(aLang, "actions.xml").getElementsByTagName("engineaction").item(0);
		assertEquals(action.getAttribute("title"), Action.get(action.getAttribute("name")).getTitle());
	}

	private static Element root(String aLang, String aFile) throws Exception {
		InputStream in = LanguagesTest.class.getClassLoader().getResourceAsStream(DATA + aLang + "/" + aFile);
		assertNotNull(in, aLang + "/" + aFile);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
	}

	/** @return the path of every element (tag with its key, or name, page, role and variable) and of its attributes */
	private static Set<String> keys(String aLang, String aFile) throws Exception {
		Set<String> keys = new HashSet<String>();
		collect(root(aLang, aFile), "", keys);
		return keys;
	}

	private static void collect(Element aElement, String aPath, Set<String> aKeys) {
		NodeList nodes = aElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Skips text and comment nodes, such as whitespace between tags.
			if (!(nodes.item(i) instanceof Element))
				continue;
			Element e = (Element) nodes.item(i);
			// Elements without a key are told apart by whatever name, page, role and variable they
			// have; an absent attribute adds an empty string.
			String id = e.hasAttribute("key") ? e.getAttribute("key") : e.getAttribute("name") + e.getAttribute("page")
					+ e.getAttribute("role") + e.getAttribute("variable");
			// For example, a child <text key="CLOSE" value="Close"/> of the root gives
			// "/text[CLOSE]", "/text[CLOSE]@key" and "/text[CLOSE]@value"; the root tag itself
			// never appears in a path.
			String path = aPath + "/" + e.getTagName() + "[" + id + "]";
			aKeys.add(path);
			NamedNodeMap attributes = e.getAttributes();
			for (int j = 0; j < attributes.getLength(); j++)
				aKeys.add(path + "@" + attributes.item(j).getNodeName());
			collect(e, path, aKeys);
		}
	}
}
