package fenronia.security.classification;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 *  An interface to support expressing what options a parser should enable.  This
 *  provides ways for a parser to be more lax or more strict in applying the rules
 *  from the <i>Security Markings Manual</i> when formatting, parsing, and
 *  validating portion markings.
 */
public interface ParseOptions {
    /**
     * Option names are kept in a HashSet, so lookups are exact, case-sensitive string matches and
     * duplicate names collapse. The constructor is private, so only this interface creates
     * instances, such as LENIENT and STRICT.
     */
    public static class SimpleParseOptions implements ParseOptions, Serializable {
        private Set enabledOptions = new HashSet();


        /**
         * @param options the names of the enabled options
         */
        private SimpleParseOptions(String[] options) {
            for (int i = 0; i < options.length; i++) {
                enabledOptions.add(options[i]);
            }
        }


        /**
         * Any name not given at construction, including null, reports false.
         */
        public boolean isEnabled(String optionName) {
            return enabledOptions.contains(optionName);
        }
    }


    public final static String CHECK_DOCUMENT = "check-document";
    public final static String CORRECT = "correct";
    public final static String HANDLE_DISCONTINUED = "handle-discontinued";
    public final static String IGNORE_MISSING_DECLASSIFICATION = "ignore-missing-declassification";
    public final static String MATCH_ORDER = "match-order";
    public final static String MATCH_SPACING = "match-spacing";
    public final static String MATCH_CASE = "match-case";
    public final static String VALIDATE = "validate";
    public final static String VALIDATE_DATES = "validate-dates";
    public final static String[] ALL_OPTIONS = {
            CHECK_DOCUMENT,
            CORRECT,
            HANDLE_DISCONTINUED,
            IGNORE_MISSING_DECLASSIFICATION,
            MATCH_ORDER,
            MATCH_SPACING,
            MATCH_CASE,
            VALIDATE,
            VALIDATE_DATES
    };
    /**
     * CORRECT and IGNORE_MISSING_DECLASSIFICATION are enabled in neither preset. VALIDATE is the
     * only option the two share.
     */
    public final static ParseOptions LENIENT = new SimpleParseOptions(new String[]{
            HANDLE_DISCONTINUED,
            VALIDATE});
    public final static ParseOptions STRICT = new SimpleParseOptions(new String[]{
            CHECK_DOCUMENT,
            MATCH_ORDER,
            MATCH_SPACING,
            MATCH_CASE,
            VALIDATE,
            VALIDATE_DATES});


    /**
     *  Checks whether an option is enabled.
     *
     *@param  optionName  name of the option
     *@return             true if the option is enabled
     */
    public boolean isEnabled(String optionName);
}
