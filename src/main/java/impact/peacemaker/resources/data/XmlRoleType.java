package impact.peacemaker.resources.data;

/**
 * <p>Description: The side a city or area of the map belongs to; it picks the colour of its title.</p>
 */
public enum XmlRoleType {
	/** An Israeli city or area. */
	ISRAELI,
	/** A Palestinian city or area. */
	PALESTINIAN
}
