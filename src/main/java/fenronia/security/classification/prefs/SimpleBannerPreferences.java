package fenronia.security.classification.prefs;

import java.awt.Color;

import fenronia.security.classification.Classification;

/**
 * SimpleBannerPreferences provides a simple implementation for the BannerPreferences interface. 
 * The banner is initialized to use default modes and properties.
 *
 */
public class SimpleBannerPreferences implements BannerPreferences {

    /**
     * Hides BannerPreferences.classVersion for references typed as this class.
     */
    public static final String classVersion = "6.0";
	/** The message displayed by the DynamicClassification component. */
	protected String dynamicPageStatement = BannerPreferences.DYNAMIC_PAGE_STATEMENT;

    /**
     * Declared here because serialization ignores the serialVersionUID declared on the interface.
     */
    public static final long serialVersionUID = 1L;

	/** The foreground color used in the dynamic label component */
	protected Color dynamicForegroundColor;

	/** The background color used in the dynamic label component */
	protected Color dynamicBackgroundColor;

	/** Background Color used for every classification */
	protected Color backgroundColor;

	/** When true, the indicator statement inside the inline_dynamic label. */
	protected boolean dynamicPageStatementInline = false;

	/** The foreground color used in the classification component */
	protected Color foregroundColor;

	/** Whether you want an abreviated banner listing (C, S, or TS) */
	protected boolean classificationAbbreviated;
    /**
    * Construct a banner for a classification.
    */
	public SimpleBannerPreferences() {
		// Defaults for this BannerPreferences.
		backgroundColor = Color.white;
		// Together with the white background this gives black on white for every classification.
		// classificationAbbreviated is never set here, so it stays false, unlike
		// StandardBannerPreferences.
		foregroundColor = Color.black;
		// By default the dynamic label uses the same black on white as the banner, so it looks no
		// different until these colors are changed.
		dynamicBackgroundColor = Color.white;
		dynamicForegroundColor = Color.black;
	}

	/**
	 * <br>Gets the background Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine background Color for.
	 * @return the background Color for the specified classification.
	 */
	public Color getBackgroundColor(Classification classification) {
		// The classification is never read, so every marking gets the same color and a null
		// argument is accepted.
		return backgroundColor;
	}

	/**
	 * <br>Gets the message to declare that the current web page is marked dynamically.</br>
	 *
	 * @param inline Indicates whether the inline or regular dynamic label message should be used.
	 * @return the message to declare that the current web page is marked dynamically.
	 */
	public String getDynamicPageStatement(boolean inline) {
		// The inline flag is ignored because there is only one statement. Inline and regular
		// labels show the same text, by default the non-inline DYNAMIC_PAGE_STATEMENT.
		return dynamicPageStatement;
	}

	/**
	 * <br>Gets the foreground Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine foreground Color for.
	 * @return the foreground Color for the specified classification.
	 */
	public Color getForegroundColor(Classification classification) {
		return foregroundColor;
	}

	/**
	 * <br>Gets the background Color for use when one of the dynamic labels is displayed.</br>
	 *
	 * This Color is used as the background for the dynamic label.
	 *
	 * @param classification Classification to determine background Color for.
	 * @return the background Color for the dynamic labels.
	 */
	public Color getDynamicBackgroundColor(Classification classification) {
		// The classification is ignored. One dynamic background serves every marking.
		return dynamicBackgroundColor;
	}

	/**
	 * <br>Gets the foreground Color for use when one of the dynamic labels is displayed.</br>
	 *
	 * This Color is used as the Color to render the message of the applicable dynamic label.
	 * See BannerPreferences.DYNAMIC_PAGE_STATEMENT and BannerPreferences.INLINE_DYNAMIC_PAGE_STATEMENT for
	 * examples.
	 *
	 * @param classification Classification to determine foreground Color for.
	 * @return the foreground Color for the dynamic labels.
	 */
	public Color getDynamicForegroundColor(Classification classification) {
		return dynamicForegroundColor;
	}

	/**
	 *  <br>Determines if the classification mark should be abbreviated.</br>
	 *
	 * @return the setting for whether or not we want to use an abbreviated classification mark.
	 */
	public boolean isClassificationAbbreviated(Classification classification) {
		// Same answer for every classification. The argument is not read.
		return classificationAbbreviated;
	}

	/**
	 *  <br>Determines if the dynamic page statement is inline.</br>
	 *
	 * @return the setting for whether or not the dynamic page statement is inline.
	 */
	public boolean isDynamicPageStatementInline() {
		// Only reports the flag. getDynamicPageStatement here does not consult it.
		return dynamicPageStatementInline;
	}

	/**
	 * <br>Sets the background Color used for every classification</br>
	 *
	 * @param backgroundColor Color of the background.
	 */
	public void setBackgroundColor(Color backgroundColor) {
		// Applies to every classification. Null is stored unchecked and later returned by
		// getBackgroundColor.
		this.backgroundColor = backgroundColor;
	}

	/**
	 * <br>Whether you want an abreviated banner listing (C, S, or TS) </br>
	 *
	 * @param classificationAbbreviated
	 */
	public void setClassificationAbbreviated(boolean classificationAbbreviated) {
		this.classificationAbbreviated = classificationAbbreviated;
	}

	/**
	 * <br>Sets the background Color for the dynamic labels.</br>
	 *
	 * @param dynamicBackgroundColor the new background Color for the dynamic labels.
	 */
	public void setDynamicBackgroundColor(Color dynamicBackgroundColor) {
		this.dynamicBackgroundColor = dynamicBackgroundColor;
	}

	/**
	 * <br>Sets the foreground Color for the dynamic labels message.</br>
	 *
	 * @param dynamicForegroundColor the new foreground Color for the dynamic labels message.
	 */
	public void setDynamicForegroundColor(Color dynamicForegroundColor) {
		this.dynamicForegroundColor = dynamicForegroundColor;
	}

	/**
	 * <br>Sets the dynamic content statement.</br>
	 *
	 * @param dynamicPageStatement the new dynamic content statement.
	 */
	public void setDynamicPageStatement(String dynamicPageStatement) {
		// This is also what getDynamicPageStatement(true) returns, since this class keeps no
		// separate inline statement.
		this.dynamicPageStatement = dynamicPageStatement;
	}

	/**
	 * <br>Sets whether the the dynamic content statement is inline.</br>
	 *
	 * @param dynamicPageStatementInline whether the dynamic content statement is inline.
	 */
	public void setDynamicPageStatementInline( boolean dynamicPageStatementInline ) {
		this.dynamicPageStatementInline = dynamicPageStatementInline;
	}

	/**
	 * <br>Sets the foreground Color for classification furniture.</br>
	 *
	 * @param foregroundColor the new foreground Color for classification furniture.
	 */
	public void setForegroundColor(Color  foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/**
	 * main only prints the version or the usage line.
	 */
	@SuppressWarnings("unused")
    static public void main(String args[]) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
        System.out.println(SimpleBannerPreferences.class.getName() +
            " version \"" + classVersion + "\"");
        System.out.println();
      }
      else
      {
        System.out.println("Usage: java " + 
            SimpleBannerPreferences.class.getName() + 
            " -version");
      }
    }

}
