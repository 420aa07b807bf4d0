package fenronia.config;

import java.io.Serializable;
import java.util.ArrayList;

import fenronia.util.StringUtils;

/**
 * Default strategy for matching named values provided by more than one source
 * and entries within the same source.
 * 
 */

public class HierarchicalMatcher
    implements
    Matcher,
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0";

    public static final long serialVersionUID = 6993749203594432689L;

    protected int bestSoFar;

    protected String key;

    /**
     * Candidate patterns ordered from most to least specific. Index 0 is the key itself.
     */
    protected ArrayList keys = new ArrayList();

    /**
     * Creates a new matcher that will provide wildcard matching for key.
     * 
     * @param key
     *            name to match
     */
    public HierarchicalMatcher(String key)
    {
        setKey(key);
    }

    /**
     * For every pattern containing "*.*", inserts right after it the form with that pair merged
     * into one "*". The loop rereads the size, so inserted patterns are collapsed again: "*.*.*"
     * adds "*.*", which adds "*".
     */
    protected void collapseKeys()
    {
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            int index = key.indexOf("*.*");
            if (index != -1) {
                key =
                    key.substring(0, index) + key.substring(index + 2);
                keys.add(i + 1, key);
            }
        }
    }

    /**
     * Makes one pattern for each set of segments replaced by "*". Bit n of the index replaces the
     * n-th segment from the right, so right-hand wildcards come first. For "a.b.c": a.b.c, a.b.*,
     * a.*.c, a.*.*, *.b.c, *.b.*, *.*.c, *.*.*.
     */
    protected void generateKeys()
    {
        int numDots = StringUtils.count(key, '.');
        // Doubles with each dot: a key with 10 dots gives 2048 patterns before collapsing.
        int numKeys = (int) Math.pow(2, numDots + 1);
        keys.clear();
        for (int j = 0; j < numKeys; j++) {
            keys.add("");
        }

        int begin, end, bit;
        end = key.length();
        for (int n = 0; n < numDots; n++) {
            bit = (int) Math.pow(2, n); // shifting bit...
            begin = key.lastIndexOf('.', end - 1);
            for (int j = 0; j < numKeys; j++) {
                if ((j & bit) == 0) {
                    keys.set(j, "."
                        + key.substring(begin + 1, end)
                        + keys.get(j));
                } else {
                    keys.set(j, ".*" + keys.get(j));
                }
            }
            end = begin;
        }
        bit = (int) Math.pow(2, numDots);
        for (int j = 0; j < numKeys; j++) {
            if ((j & bit) == 0) {
                keys.set(j, key.substring(0, end) + keys.get(j));
            } else {
                keys.set(j, "*" + keys.get(j));
            }
        }

        collapseKeys();
    }

    /**
     * Returns the name matched by this matcher.
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Compares the term key to the possibly more restrictive pattern key.
     * 
     * @param potentialKey
     *            pattern to match against.
     * @return true if potentialKey matches this comparators pattern key
     */
    @Override
    public boolean matches(String potentialKey)
    {
        // This method keeps state. An exact match sets bestSoFar to 0, so nothing matches
        // afterwards. Any other match succeeds only for a pattern more specific than the last one
        // matched. Case is ignored.
        if (bestSoFar != 0 && potentialKey.equalsIgnoreCase(key)) {
            bestSoFar = 0;
            return true;
        }
        for (int i = 0; i < bestSoFar; i++) {
            if (potentialKey.equalsIgnoreCase((String) keys.get(i))) {
                bestSoFar = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the name that this matcher will use to compare candidate keys.
     * 
     * @param key
     *            name to match
     */
    public void setKey(String key)
    {
        this.key = key;
        generateKeys();
        // Resets that state. Call setKey again before scanning a new set of keys.
        bestSoFar = keys.size();
    }

	/**
	 * Output version and help message and exit
	 * @param args commandline arguments
	 */
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
		   System.out.println(HierarchicalMatcher.class.getName() +
							  " version \"" +
							  classVersion +
							  "\"");
		}
		else
		{
		   System.out.println("Usage: java " +
			  HierarchicalMatcher.class.getName() +
							  " -version");
		}
	}
}
