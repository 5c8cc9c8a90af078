package impact.peacemaker.engine;

import impact.peacemaker.common.Action;
import impact.peacemaker.common.EngineAction;
import impact.peacemaker.common.GuiAction;
import impact.peacemaker.gui.UserConfigSettings;
import impact.peacemaker.resources.data.EffectType;
import impact.peacemaker.resources.data.XmlActionEffect;
import impact.peacemaker.resources.data.XmlEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the game data of the current language (actions.xml and actors.xml) into the Action
 * registry. A language without its own file uses the English one.
 */
public class ReadData {

	/** The folder of the game data, one subfolder per language. */
	private static final String DATA_PATH = "/impact/peacemaker/resources/data/";

	/** The language used when a language has no file of its own. */
	private static final String DEFAULT_LANG = "en-us";

	/** The files read, in order. */
	private static final String[] FILES = { "actions.xml", "actors.xml" };

	/** True if the data must be read again. */
	private static boolean fDirty = true;

	/** The keys of the players' sub-actions. */
	private static HashSet<String> fSubActions = new HashSet<String>();

	/** No instances: every member is static. */
	private ReadData() {
	}

	/**
	 * Marks the data read as stale, so the next read() reads it again.
	 */
	public static synchronized void setDataReadDirty() {
		fDirty = true;
	}

	/**
	 * Reads the game data of the current language, unless it was read and is not stale. A file
	 * that is missing or cannot be read is reported and skipped.
	 */
	public static synchronized void read() {
		if (!fDirty)
			return;
		Action.clearAll();
		fSubActions.clear();
		String lang = UserConfigSettings.getInstance().getLang();
		for (String file : FILES) {
			InputStream in = ReadData.class.getResourceAsStream(DATA_PATH + lang + "/" + file);
			if (in == null)
				in = ReadData.class.getResourceAsStream(DATA_PATH + DEFAULT_LANG + "/" + file);
			if (in == null) {
				System.err.println("ReadData: no game data " + file);
				continue;
			}
			try {
				readFile(in);
			} catch (Exception e) {
				System.err.println("ReadData: " + file + ": " + e);
			} finally {
				try {
					in.close();
				} catch (Exception e) {
					System.err.println(e.getMessage());
				}
			}
		}
		fDirty = false;
	}

	/**
	 * Returns whether a key is a player's sub-action.
	 *
	 * @param aName the key
	 * @return true if a player's action offers it
	 */
	static synchronized boolean isSubAction(String aName) {
		return fSubActions.contains(aName);
	}

	/**
	 * Reads one file: its guiaction and engineaction elements.
	 *
	 * @param aIn the file
	 * @throws Exception if the file is no well-formed XML
	 */
	private static void readFile(InputStream aIn) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(aIn).getDocumentElement();
		for (Element element : children(root, null)) {
			if (element.getTagName().equals("guiaction"))
				Action.register(readGuiAction(element));
			else if (element.getTagName().equals("engineaction"))
				Action.register(readEngineAction(element));
		}
	}

	/**
	 * Reads a player's action and its sub-actions. A sub-action element with only a name uses
	 * the engine action of that name read before (e.g. one financing choice offered by several
	 * construction projects).
	 *
	 * @param aElement the guiaction element
	 * @return the action
	 */
	private static GuiAction readGuiAction(Element aElement) {
		GuiAction action = new GuiAction(aElement.getAttribute("name"), false, attribute(aElement, "image"),
				text(aElement, "header"), text(aElement, "text"), text(aElement, "hawk"), text(aElement, "dove"));
		for (EngineAction.Effect effect : readEffects(aElement))
			action.addEffect(effect);
		for (Element element : children(aElement, "engineaction")) {
			Action known = Action.get(element.getAttribute("name"));
			EngineAction sub;
			if (known instanceof EngineAction && children(element, null).isEmpty())
				sub = (EngineAction) known;
			else {
				sub = readEngineAction(element);
				Action.register(sub);
			}
			action.addSubAction(sub);
			fSubActions.add(sub.getName());
		}
		return action;
	}

	/**
	 * Reads an engine action: its effects and its events.
	 *
	 * @param aElement the engineaction element
	 * @return the action
	 */
	private static EngineAction readEngineAction(Element aElement) {
		EngineAction action = new EngineAction(aElement.getAttribute("name"), aElement.getAttribute("title"));
		for (EngineAction.Effect effect : readEffects(aElement))
			action.addEffect(effect);
		for (Element element : children(aElement, "event")) {
			String type = element.getAttribute("type");
			XmlActionEffect actionEffect = type.length() == 0 ? null
					: new XmlActionEffect(EffectType.valueOf(type), attribute(element, "tags"));
			XmlEvent event = new XmlEvent(attribute(element, "box"), element.getAttribute("tags"),
					text(element, "header"), text(element, "text"), attribute(element, "image"),
					attribute(element, "location"), attribute(element, "video"), text(element, "title"));
			action.addEvent(new GameEvent(event, actionEffect, readEffects(element)));
		}
		return action;
	}

	/**
	 * Reads the effect children of an element: add="number" or set="number or text".
	 *
	 * @param aElement the element
	 * @return the effects, in order
	 */
	private static List<EngineAction.Effect> readEffects(Element aElement) {
		List<EngineAction.Effect> effects = new ArrayList<EngineAction.Effect>();
		for (Element element : children(aElement, "effect")) {
			String variable = element.getAttribute("variable");
			if (element.hasAttribute("set"))
				effects.add(new EngineAction.Effect(variable, element.getAttribute("set")));
			else
				effects.add(new EngineAction.Effect(variable, Integer.parseInt(element.getAttribute("add").trim())));
		}
		return effects;
	}

	/**
	 * Gets the child elements of an element.
	 *
	 * @param aElement the element
	 * @param aTag the tag of the children wanted, or null for all
	 * @return the children, in order
	 */
	private static List<Element> children(Element aElement, String aTag) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = aElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (aTag == null || ((Element) node).getTagName().equals(aTag)))
				result.add((Element) node);
		}
		return result;
	}

	/**
	 * Gets the text of the first child element with a tag.
	 *
	 * @param aElement the element
	 * @param aTag the tag
	 * @return the trimmed text, or null if there is no such child
	 */
	private static String text(Element aElement, String aTag) {
		List<Element> found = children(aElement, aTag);
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}

	/**
	 * Gets an attribute.
	 *
	 * @param aElement the element
	 * @param aName the attribute name
	 * @return the value, or null if the attribute is absent or empty
	 */
	private static String attribute(Element aElement, String aName) {
		String value = aElement.getAttribute(aName);
		return value.length() == 0 ? null : value;
	}
}
