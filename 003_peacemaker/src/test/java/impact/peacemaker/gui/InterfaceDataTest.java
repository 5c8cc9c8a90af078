package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import impact.peacemaker.resources.data.XmlCity;
import impact.peacemaker.resources.data.XmlLanguage;
import impact.peacemaker.resources.data.XmlRoleType;

import java.awt.ComponentOrientation;

import org.junit.jupiter.api.Test;

/**
 * The English interface texts as read from the data file.
 */
class InterfaceDataTest {

	private final InterfaceData fData = new InterfaceData("en-us");

	@Test
	void readsEnglishTextsAndFallsBackToTheKey() {
		assertEquals("Close", fData.getMiscText("CLOSE"));
		assertEquals("Close", fData.getCloseString());
		assertEquals("Order Police", fData.getMiscText("ISRAEL ORDER POLICE"));
		assertEquals("NO SUCH KEY", fData.getMiscText("NO SUCH KEY"));
		assertEquals("Israel_2_Inciting.mov", fData.getIncitingEvent("Israeli Prime Minister").getVideoFile());
		assertNotNull(fData.getTutorialItem(12));
		assertNull(fData.getTutorialItem(13));
	}

	@Test
	void cityHasMapCoordinatesAndUnknownCityIsNull() {
		XmlCity jerusalem = fData.getCityItem("Jerusalem");
		assertEquals("724", jerusalem.getLongitude());
		assertEquals("245", jerusalem.getLatitude());
		assertSame(XmlRoleType.ISRAELI, jerusalem.getRole());
		assertNotNull(fData.getCityItem("SECURITY_FENCE"));
		assertNull(fData.getCityItem("Atlantis"));
	}

	@Test
	void unknownLanguageReadsEnglish() {
		assertEquals("Close", new InterfaceData("xx").getMiscText("CLOSE"));
	}

	@Test
	void orientationFollowsLanguage() {
		assertSame(ComponentOrientation.RIGHT_TO_LEFT, InterfaceData.getLanguageOrientation("ar"));
		assertSame(ComponentOrientation.LEFT_TO_RIGHT, InterfaceData.getLanguageOrientation("en-us"));
		boolean english = false;
		for (XmlLanguage lang : InterfaceData.getAvailableLanguages()) {
			english |= lang.getExtension().equals("en-us");
		}
		assertTrue(english);
	}
}
