package fenronia.security.classification.prefs;

import java.awt.Color;
import java.io.Serializable;

import fenronia.security.classification.Classification;

/**
 * BannerPreferences provides an extensible mechanism for customizing the look and feel of the
 * classification banners displayed by the Banner and DynamicClassification components.
 *
 */
public interface BannerPreferences extends Serializable {

    /**
     * Interface fields are implicitly public, static and final. Each implementing class declares
     * its own classVersion, which hides this one.
     */
    final static String classVersion = "7.0.3";
	/** The combined message displayed by the DynamicClassification component. */
	final public static String DYNAMIC_PAGE_STATEMENT = "DYNAMIC PAGE - HIGHEST POSSIBLE CLASSIFICATION IS";

	/** The combined message displayed by the inline DynamicClassificationLabel component. */
	final public static String INLINE_DYNAMIC_PAGE_STATEMENT = "Dynamic Page - Highest Possible Classification is ";
    /**
     * Serialization reads serialVersionUID only from the class being serialized, not from an
     * interface it implements. Each implementation therefore declares its own.
     */
    static final long serialVersionUID = 1L;

	/**
	 * <br>Gets the background Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine background Color for.
	 * @return the background Color for the specified classification.
	 */
	Color getBackgroundColor(Classification classification);

	/**
	 * <br>Gets the background Color for use when one of the dynamic labels is displayed.</br>
	 *
	 * This Color is used as the background for the dynamic label.
	 *
	 * @param classification Classification to determine background Color for.
	 * @return the background Color for the dynamic labels.
	 */
	Color getDynamicBackgroundColor(Classification classification);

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
	Color getDynamicForegroundColor(Classification classification);

	/**
	 * <br>Gets the message to declare that the current web page is marked dynamically.</br>
	 *
	 * @param inline Indicates whether the inline or regular dynamic label message should be used.
	 * @return the message to declare that the current web page is marked dynamically.
	 */
	String getDynamicPageStatement(boolean inline);

	/**
	 * <br>Gets the foreground Color for a particular classification.</br>
	 *
	 * @param classification Classification to determine foreground Color for.
	 * @return the foreground Color for the specified classification.
	 */
	Color getForegroundColor(Classification classification);

	/**
	 * <br>Determines whether or not we want to use an abbreviated classification mark.</br>
	 *
	 * @return whether or not we want to use an abbreviated classification mark.
	 */
	boolean isClassificationAbbreviated(Classification classification);

	/**
	 *  <br>Determines if the dynamic page statement is inline.</br>
	 *
	 * @return whether or not the dynamic page statement is inline.
	 */
	boolean isDynamicPageStatementInline();
}
