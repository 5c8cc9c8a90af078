package impact.peacemaker.resources.data;

/**
 * <p>Description: A city or area of the map, with its text, photo and place on the map.</p>
 */
public class XmlCity {

	private String fName;
	private String fDescription;
	private String fImage;
	private XmlRoleType fRole;
	private String fLongitude;
	private String fLatitude;

	/**
	 * @param aName the name shown
	 * @param aDescription the text shown in the city's panel
	 * @param aImage file name of the photo in images/common/Others
	 * @param aRole the side the city belongs to
	 * @param aLongitude the x coordinate on the 1024x768 map
	 * @param aLatitude the y coordinate on the 1024x768 map
	 */
	public XmlCity(String aName, String aDescription, String aImage, XmlRoleType aRole, String aLongitude,
			String aLatitude) {
		fName = aName;
		fDescription = aDescription;
		fImage = aImage;
		fRole = aRole;
		fLongitude = aLongitude;
		fLatitude = aLatitude;
	}

	/** @return the name shown */
	public String getName() {
		return fName;
	}

	/** @return the text shown in the city's panel */
	public String getDescription() {
		return fDescription;
	}

	/** @return file name of the photo in images/common/Others */
	public String getImage() {
		return fImage;
	}

	/** @return the side the city belongs to */
	public XmlRoleType getRole() {
		return fRole;
	}

	/** @return the x coordinate on the 1024x768 map, as an integer string */
	public String getLongitude() {
		return fLongitude;
	}

	/** @return the y coordinate on the 1024x768 map, as an integer string */
	public String getLatitude() {
		return fLatitude;
	}
}
