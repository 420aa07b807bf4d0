package fenronia.security.classification.prefs;

import java.awt.Color;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.USClassificationMarking;

/**
 * StandardBannerPreferences provides a standard implementation for the BannerPreferences
 * interface which are commonly used in U.S. Government.
 *
 */
public class StandardBannerPreferences implements BannerPreferences {

    /**
     * Hides BannerPreferences.classVersion. CustomBannerPreferences hides this one in turn.
     */
    public static final String classVersion = "5.5";
	/** The message displayed by the DynamicClassification component. */
	protected String dynamicPageStatement = DYNAMIC_PAGE_STATEMENT;

    /**
     * Declared here because serialization ignores the serialVersionUID declared on the interface.
     */
    public static final long serialVersionUID = 1L;

	/** The message displayed by inline DynamicClassification component. */
	protected String inlineDynamicPageStatement = INLINE_DYNAMIC_PAGE_STATEMENT;

	/** The foreground color used in the dynamic label component */
	protected Color dynamicForegroundColor;

	/** The background color used in the dynamic label component */
	protected Color dynamicBackgroundColor;

	/** Background Color for classification marked as confidential */
	protected Color backgroundColorConfidential;

	/** Background Color for classification marked as secret */
	protected Color backgroundColorSecret;

	/** Background Color for classification marked as top secret */
	protected Color backgroundColorTopSecret;

	/** Background Color for classification marked as non-us */
	protected Color backgroundColorNonUS;

	/** Background Color for classification marked as unclassified */
	protected Color backgroundColorUnclassified;

	/** When true, the indicator statement inside the inline_dynamic label. */
	protected boolean dynamicPageStatementInline = false;

	/** Foreground Color for classification marked as confidential */
	protected Color foregroundColorConfidential;

	/** Foreground Color for classification marked as secret */
	protected Color foregroundColorSecret;

	/** Foreground Color for classification marked as top secret */
	protected Color foregroundColorTopSecret;

	/** Foreground Color for classification marked as non-us */
	protected Color  foregroundColorNonUS;

	/** Foreground Color for classification marked as unclassified */
	protected Color  foregroundColorUnclassified;

	/** Whether you want an abreviated banner listing (C, S, or TS) */
	protected boolean classificationAbbreviated;

    /**
    * Construct a banner for a classification.
    */
	public StandardBannerPreferences() {
		// Defaults for this BannerPreferences.
		backgroundColorUnclassified = new Color(0,128,0);
		// Every marking except NON US gets yellow text on its own background. Color(0,128,0) above
		// takes RGB components from 0 to 255, so it is green at half intensity.
		foregroundColorUnclassified = Color.yellow;
		backgroundColorConfidential = Color.blue;
		foregroundColorConfidential = Color.yellow;
		backgroundColorSecret = Color.red;
		foregroundColorSecret = Color.yellow;
		// RGB (255,128,0) is full red, half green and no blue.
		backgroundColorTopSecret = new Color(255,128,0);
		foregroundColorTopSecret = Color.yellow;
		// The NON US pair is also the fallback for any marking that is not matched in
		// getBackgroundColor and getForegroundColor.
		backgroundColorNonUS = Color.black;
		foregroundColorNonUS = Color.white;
		dynamicBackgroundColor = Color.black;
		dynamicForegroundColor = Color.yellow;
		// Repeats the field initializer and has no effect beyond it.
		dynamicPageStatementInline = false;
		// Abbreviation is on by default here, whereas SimpleBannerPreferences leaves it false.
		classificationAbbreviated = true;
	}

	/**
	 * <br>Gets the background Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine background Color for.
	 * @return the background Color for the specified classification.
	 */
	public Color getBackgroundColor(Classification classification) {
		// Starting from the NON US color makes it the result for any marking equal to none of the
		// four US markings.
		Color c = backgroundColorNonUS;
		// The classification and its marking must be non-null. equals is called on the marking, so
		// a null marking throws NullPointerException.
		ClassificationMarking classificationMarking = classification.getClassificationMarking();
		// The first matching check wins, and at most one branch assigns c.
		if (classificationMarking.equals(USClassificationMarking.TOP_SECRET))
			c = backgroundColorTopSecret;
		else if (classificationMarking.equals(USClassificationMarking.SECRET))
			c = backgroundColorSecret;
		else if (classificationMarking.equals(USClassificationMarking.CONFIDENTIAL))
			c = backgroundColorConfidential;
		else if (classificationMarking.equals(USClassificationMarking.UNCLASSIFIED))
			c = backgroundColorUnclassified;
		return c;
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
		// The classification is ignored. Every marking shares one dynamic background.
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
		// The classification is ignored. Every marking shares one dynamic text color.
		return dynamicForegroundColor;
	}

	/**
	 * <br>Gets the message to declare that the current web page is marked dynamically.</br>
	 *
	 * @param inline Indicates whether the inline or regular dynamic label message should be used.
	 * @return the message to declare that the current web page is marked dynamically.
	 */
	public String getDynamicPageStatement(boolean inline) {
		// True selects inlineDynamicPageStatement and false the regular one.
		// isDynamicPageStatementInline is not consulted, so callers pass the flag themselves.
		return inline ? inlineDynamicPageStatement : dynamicPageStatement;
	}

	/**
	 * <br>Gets the foreground Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine foreground Color for.
	 * @return the foreground Color for the specified classification.
	 */
	public Color getForegroundColor(Classification classification) {
		// Same mapping and NON US fallback as getBackgroundColor. Keep the two in step when
		// markings change.
		Color c = foregroundColorNonUS;
		ClassificationMarking classificationMarking = classification.getClassificationMarking();
		if (classificationMarking.equals(USClassificationMarking.TOP_SECRET))
			c = foregroundColorTopSecret;
		else if (classificationMarking.equals(USClassificationMarking.SECRET))
			c = foregroundColorSecret;
		else if (classificationMarking.equals(USClassificationMarking.CONFIDENTIAL))
			c = foregroundColorConfidential;
		else if (classificationMarking.equals(USClassificationMarking.UNCLASSIFIED))
			c = foregroundColorUnclassified;
		return c;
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
		return dynamicPageStatementInline;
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
	 * <br>Sets whether the the dynamic content statement is inline.</br>
	 *
	 * @param dynamicPageStatementInline whether the dynamic content statement is inline.
	 */
	public void setDynamicPageStatementInline( boolean dynamicPageStatementInline ) {
		this.dynamicPageStatementInline = dynamicPageStatementInline;
	}

	/**
	 * main only prints the version or the usage line.
	 */
	@SuppressWarnings("unused")
    static public void main(String args[]) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
        System.out.println(StandardBannerPreferences.class.getName() +
            " version \"" + classVersion + "\"");
        System.out.println();
      }
      else
      {
        System.out.println("Usage: java " + 
            StandardBannerPreferences.class.getName() + 
            " -version");
      }
    }

}
