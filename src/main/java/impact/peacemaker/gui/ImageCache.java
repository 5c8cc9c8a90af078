package impact.peacemaker.gui;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

/**
 * Images of one folder of the role's image folder (Actions, AI, Feedback, StoryEvents), loaded
 * once per name. An unknown or missing name gives null and is not looked up again.
 */
public class ImageCache {

	/** Folder of the images, relative to the classpath root. */
	private final String fFolder;

	/** Whether names given to add are loaded at once. */
	private final boolean fPreload;

	/** Images by name; null for a name without an image. */
	private final Map<String, Image> fImages = new HashMap<String, Image>();

	/**
	 * Constructs a cache for a folder of the role loaded last by ResourceDB.
	 * 
	 * @param aPreload true loads the names given to add at once, false when first asked for
	 * @param aFolder the folder in the role's image folder, e.g. "Actions"
	 * @param aOwner the resources the cache belongs to
	 */
	public ImageCache(boolean aPreload, String aFolder, ResourceDB aOwner) {
		fPreload = aPreload;
		fFolder = ResourceDB.roleDir + "/" + aFolder + "/";
	}

	/**
	 * Adds image names to the cache, loading them now if it preloads.
	 * 
	 * @param aNames file names in the folder
	 */
	public void add(String[] aNames) {
		if (!fPreload || aNames == null) {
			return;
		}
		for (String name : aNames) {
			getImage(name);
		}
	}

	/**
	 * Gives the image of a name, loading it the first time.
	 * 
	 * @param aName file name in the folder
	 * @return the image, or null if the name is null, empty or has no image
	 */
	public Image getImage(String aName) {
		if (aName == null || aName.length() == 0) {
			return null;
		}
		if (!fImages.containsKey(aName)) {
			fImages.put(aName, ResourceDB.loadImage(fFolder + aName));
		}
		return fImages.get(aName);
	}
}
