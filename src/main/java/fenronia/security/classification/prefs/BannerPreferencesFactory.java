package fenronia.security.classification.prefs;

/**
 *  <br>Use this factory class to retrieve the <code>BannerPreferences</code> object from your application.</br>
 *
 */
public class BannerPreferencesFactory {
    public static final String classVersion = "5.5";
    /**
     * Null until the first getInstance or setInstance call. After that it is shared by every
     * getInstance caller.
     */
    protected static BannerPreferences instance = null;

    /**
     * <br>The constructor for this factory.</br>
     *
     */
    private BannerPreferencesFactory() {
    }

    /**
     * <br>Retrieves the shared preferences, creating standard preferences on first use.</br>
     *
     * @return The shared preferences.
     */
    public static BannerPreferences getInstance() {
        // Creation is lazy, so after setInstance(null) the next call builds fresh
        // StandardBannerPreferences instead of returning null.
        if ( instance == null ) {
            instance = new StandardBannerPreferences();
        }
        return instance;
    }

    /**
     * <br>Sets the new instance for this factory.</br>
     *
     * @param instance The new instance.
     */
    public static void setInstance(final BannerPreferences instance) {
        // Later getInstance calls see the replacement. References already handed out keep the old
        // preferences.
        BannerPreferencesFactory.instance = instance;
    }

    /**
     * <br>Displays the object's version.</br>
     *
     * @param args The command line arguments.
     */
    @SuppressWarnings("unused")
    static public void main(final String[] args) {
        // Only a single argument matching -version, in any letter case, prints the version.
        // Anything else prints the usage line.
        if ( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println(BannerPreferencesFactory.class.getName() + " version \"" + classVersion + "\"");
            System.out.println();
        }
        else {
            System.out.println("Usage: java " +
              BannerPreferencesFactory.class.getName() +
              " -version");
        }
    }
}
