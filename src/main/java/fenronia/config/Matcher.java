package fenronia.config;

/**
 * Interface which describes the methods used by a configuration source to
 * resolve named value requests.
 * 
 */

public interface Matcher
{
    /**
     * Compares the instance key to the possibly more restrictive pattern key.
     * 
     * @param potentialKey
     *            pattern to match against.
     * @return true if potentialKey matches this comparators pattern key
     */
    boolean matches(String potentialKey);
}
