package fenronia.ccdf;

import fenronia.security.classification.DefaultParseOptions;
import fenronia.security.classification.ParseOptions;

/**
 * This class is used to enumerate the parsing options available for most SFCs.
 */
public class CcdfParseOptions extends DefaultParseOptions
{
    /**
     * Class version.
     */
    public static final java.lang.String classVersion = "7.0b7";

    /**
     * Allow matching on relationships.
     */
    public static final java.lang.String MATCH_REL = "match-rel";

    /**
     * This contains the associated options for this class.  These are the
     *  options compared by <code>equals</code> and listed by
     *  <code>toString</code>.
     */
    public static final java.lang.String[] ALL_OPTIONS = new String[] {
            "check-document", "correct",
            "handle-discontinued",
            "ignore-missing-declassification",
            "match-order", "match-spacing",
            "match-case", MATCH_REL, "validate",
            "validate-dates" };

    /**
     * Creates an instance of CcdfParseOptions.
     */
    public CcdfParseOptions()
    {
        // MATCH_REL is switched on for every new instance, after the superclass constructor has
        // set its own defaults.
        enabledOptions.add(MATCH_REL);
    }

    /**
     * Compares this object to another to determine if both have the same
     * options enabled.
     *
     *
     * @return <b>true</b> if the two ParseOptions objects have the same options
     *         enabled, <b>false</b> otherwise.
     */
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // The instanceof test also rejects null, and only CcdfParseOptions instances or subclasses
        // can compare equal.
        if ((obj == null) || !(obj instanceof CcdfParseOptions))
        {
            return false;
        }

        ParseOptions other = (ParseOptions) obj;

        // Only the names in ALL_OPTIONS are compared, so an option enabled outside that list never
        // affects equality.
        for (int i = 0; i < ALL_OPTIONS.length; i++)
        {
            String option = ALL_OPTIONS[i];

            if (isEnabled(option) != other.isEnabled(option))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the enabled options as a string.
     *
     *
     * @return The enabled options, comma separated, formatted as
     *         'CcdfParseOptions[option,option]'.
     */
    public String toString()
    {
        // Options are joined first and the prefix is inserted last, so the length check below
        // counts option text only. With match-rel and validate enabled, the result is
        // CcdfParseOptions[match-rel,validate].
        StringBuffer result = new StringBuffer(64);
        
        for (int i = 0; i < ALL_OPTIONS.length; i++)
        {
            String option = ALL_OPTIONS[i];
            
            if (isEnabled(option))
            {
                if (result.length() > 0)
                {
                    result.append(',');
                }
                
                result.append(option);
            }
        }
        
        result.insert(0, "CcdfParseOptions[");
        result.append("]");
        return result.toString();
    }

    /**
     * Prints the class version when run with -version, otherwise a usage line.
     */
    public static void main(java.lang.String[] args)
    {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(
                CcdfParseOptions.class.getName() + " version " + "\"" +
                CcdfParseOptions.classVersion + "\"");
        }
        else
        {
            System.out.println("Usage: java " + CcdfParseOptions.class.getName() +
                " -version");
        }
    }
}
