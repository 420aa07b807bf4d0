package fenronia.security.classification;

/**
 * An interface to cause a particular text string to displayed between the classification Markings (typically
 * &quot;Unclassified&quot; for the unclassified setting).
 */
public interface BannerExtension
extends Extension {

	/////////////////////////////////////////////////////////////////////////////
	// methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the separator to use between the BannerText and the other marking fields.
	 */
	public String getBannerSeparator();



	/**
	 * This is the message to display between the classification portion markings and the
	 * classification marking.  Typically, this would be the string &quot;Unclassified&quot; for the
	 * unclassified setting.
	 */
	public String getBannerText();
}
