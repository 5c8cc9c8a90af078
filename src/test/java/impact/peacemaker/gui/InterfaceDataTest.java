package impact.peacemaker.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The interface texts' rule for a key the data file lacks, on which the timeline's end rests.
 */
class InterfaceDataTest {

	@Test
	void unknownKeyComesBackAsItself() {
		InterfaceData data = new InterfaceData("en-us");
		assertEquals("Close", data.getMiscText("CLOSE"));
		// TimelineDialog reads TIMELINE_DATE_n up to the first n whose key comes back as itself.
		assertEquals("TIMELINE_DATE_99", data.getMiscText("TIMELINE_DATE_99"));
	}
}
