package fenronia.security.classification.prefs;

import java.awt.Color;

/**
 * CustomBannerPreferences extends StandardBannerPreferences with setters for
 * each banner color and dynamic page statement.
 *
 */
public class CustomBannerPreferences extends StandardBannerPreferences implements BannerPreferences {

    /**
     * Hides StandardBannerPreferences.classVersion. Which value is read depends on the static type
     * used.
     */
    public static final String classVersion = "5.5";
    /**
     * Declared here because serialization ignores serialVersionUID fields inherited from the
     * superclass or interface.
     */
    public static final long serialVersionUID = 1L;

    /**
     * <br>Sets the background Color for classifications marked confidential.</br>
     * 
     * @param backgroundColorConfidential the new background Color for classifications marked confidential.
     */
    public void setBackgroundColorConfidential( Color backgroundColorConfidential ) {
        // The setters write the inherited fields directly and accept null. A null color is handed
        // back unchanged by the getters for that marking.
        this.backgroundColorConfidential = backgroundColorConfidential;
    }

    /**
     * <br>Sets the background Color for classifications marked NON US.</br>
     * 
     * @param backgroundColorNonUS the new background Color for classifications marked NON US.
     */
    public void setBackgroundColorNonUS( Color backgroundColorNonUS ) {
        // The NON US colors are also the fallback for any marking that is not one of the four US
        // markings. Changing them recolors every such banner.
        this.backgroundColorNonUS = backgroundColorNonUS;
    }

    /**
     * <br>Sets the background Color for classifications marked secret.</br>
     * 
     * @param backgroundColorSecret the new background Color for classifications marked secret.
     */
    public void setBackgroundColorSecret( Color backgroundColorSecret ) {
        this.backgroundColorSecret = backgroundColorSecret;
    }

    /**
     * <br>Sets the background Color for classifications marked top secret.</br>
     * 
     * @param backgroundColorTopSecret the new background Color for classifications marked top secret.
     */
    public void setBackgroundColorTopSecret( Color backgroundColorTopSecret ) {
        this.backgroundColorTopSecret = backgroundColorTopSecret;
    }

    /**
     * <br>Sets the background Color for classifications marked unclassified.</br>
     * 
     * @param backgroundColorUnclassified the new background Color for classifications marked unclassified.
     */
    public void setBackgroundColorUnclassified( Color backgroundColorUnclassified ) {
        this.backgroundColorUnclassified = backgroundColorUnclassified;
    }
    
    /**
     * <br>Sets the background Color for the dynamic labels.</br>
     * 
     * @param dynamicBackgroundColor the new background Color for the dynamic labels.
     */
    public void setDynamicBackgroundColor( Color dynamicBackgroundColor ) {
        // The dynamic colors are shared by every classification, because the inherited getters
        // ignore their argument.
        this.dynamicBackgroundColor = dynamicBackgroundColor;
    }

    /**
     * <br>Sets the foreground Color for the dynamic labels message.</br>
     * 
     * @param dynamicForegroundColor the new foreground Color for the dynamic labels message.
     */
    public void setDynamicForegroundColor( Color dynamicForegroundColor ) {
        this.dynamicForegroundColor = dynamicForegroundColor;
    }

    /**
     * <br>Sets the dynamic content statement.</br>
     * 
     * @param dynamicPageStatement the new dynamic content statement.
     */
    public void setDynamicPageStatement( String dynamicPageStatement ) {
        // Only affects getDynamicPageStatement(false). The inline text is set separately with
        // setInlineDynamicPageStatement.
        this.dynamicPageStatement = dynamicPageStatement;
    }

    /**
     * <br>Sets the foreground Color for classifications marked confidential.</br>
     * 
     * @param foregroundColorConfidential the new foreground Color for classifications marked confidential.
     */
    public void setForegroundColorConfidential( Color foregroundColorConfidential ) {
        this.foregroundColorConfidential = foregroundColorConfidential;
    }

    /**
     * <br>Sets the foreground Color for classifications marked NON US.</br>
     * 
     * @param foregroundColorNonUS the new foreground Color for classifications marked nonUS.
     */
    public void setForegroundColorNonUS( Color foregroundColorNonUS ) {
        this.foregroundColorNonUS = foregroundColorNonUS;
    }

    /**
     * <br>Sets the foreground Color for classifications marked secret.</br>
     * 
     * @param foregroundColorSecret the new foreground Color for classifications marked secret.
     */
    public void setForegroundColorSecret( Color foregroundColorSecret ) {
        this.foregroundColorSecret = foregroundColorSecret;
    }

    /**
     * <br>Sets the foreground Color for classifications marked top secret.</br>
     * 
     * @param foregroundColorTopSecret the new foreground Color for classifications marked top secret.
     */
    public void setForegroundColorTopSecret( Color foregroundColorTopSecret ) {
        this.foregroundColorTopSecret = foregroundColorTopSecret;
    }

    /**
     * <br>Sets the foreground Color for classifications marked unclassified.</br>
     * 
     * @param foregroundColorUnclassified the new foreground Color for classifications marked unclassified.
     */
    public void setForegroundColorUnclassified( Color foregroundColorUnclassified ) {
        this.foregroundColorUnclassified = foregroundColorUnclassified;
    }

    /**
     * <br>Sets the inline dynamic content statement.</br>
     * 
     * @param inlineDynamicPageStatement the new inline dynamic content statement.
     */
    public void setInlineDynamicPageStatement( String inlineDynamicPageStatement ) {
        // Returned by getDynamicPageStatement(true), independently of the regular statement.
        this.inlineDynamicPageStatement = inlineDynamicPageStatement;
    }

    /**
     * main only prints the version or the usage line. It builds no preferences.
     */
    @SuppressWarnings("unused")
    static public void main(String args[]) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
        System.out.println(CustomBannerPreferences.class.getName() +
            " version \"" + classVersion + "\"");
        System.out.println();
      }
      else
      {
        System.out.println("Usage: java " + 
            CustomBannerPreferences.class.getName() + 
            " -version");
      }
    }

}
