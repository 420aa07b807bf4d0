package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import fenronia.data.CountryCode;

/**
 * Abstract class for all classifications that are marked for the limited release to
 * foreign countries.
 */
public abstract class CountryCodeMarking
    extends DisseminationMarking
{
/**
 * Version of this class.
 */
	public static final String classVersion = "7.0";
    
    /**
     * Class version unique ID for serialization.
     */
    public static final long serialVersionUID = -5500157047276059948L;
    
    private CountryCode requiredCountry;
    
    protected List trigraphs;
    
    {
        // The instance initializer runs before any constructor body, so the list exists when
        // addTrigraphs runs.
        trigraphs = new ArrayList();
    }
    
 /**
  * Protected constructor for subclasses to instantiate this.
  */
    protected CountryCodeMarking(MarkingType type) {
        super(type, null, null, null);
        // The required country is read from the loader when the marking is built, before any
        // trigraphs are added.
        requiredCountry = MarkingLoader.getInstance().getRequiredCountry();
    }
    
    /**
     * Instantiates this.
     * 
     * @param countries The list of countries (3-letter string names may be included as Strings
     *          or CountryCode objects)
     */
    protected CountryCodeMarking(MarkingType type, Collection countries)
        throws IllegalArgumentException
    {
        this(type, countries, null);
    }
    
    /**
     * Instantiates this.
     */
    protected CountryCodeMarking(MarkingType type, Collection countries,
    	MarkingLoader ml)
    	throws IllegalArgumentException
    {
        // Order matters: this(type) sets the required country that addTrigraphs removes, and
        // validate runs before generateTitle, so a title is never built for an empty list.
        this(type);
        addTrigraphs(countries);
        validate(ml);
        generateTitle();
    }
    
    /**
     * Adds the given list of countries to this marking's set of trigraphs.
     *
     * @param countries A list of trigraphs as strings or CountryCode objects.
     */
    protected void addTrigraphs(Collection countries)
    {
        if (countries != null)
        {
        	Iterator i = countries.iterator();
            while (i.hasNext())
            {
                Object obj = i.next();
                
                // Only trigraph strings and CountryCode objects are accepted; any other element
                // type throws.
                if (obj instanceof String)
                    trigraphs.add(obj);
                else if (obj instanceof CountryCode)
                    trigraphs.add(((CountryCode)obj).getTrigraph());
                else
                	throw new IllegalArgumentException ("Invalid object for "
                    + getName() + " collection: "
                    + obj.getClass().getName());
            }
        }
        // The required country is always releasable, so it is dropped from the list rather than
        // listed.
        trigraphs.remove(requiredCountry.getTrigraph());
        // Sorting makes equals and hashCode independent of input order: {"B","A"} and {"A","B"}
        // compare equal.
        Collections.sort(trigraphs);
    }
    
    /**
     * Tells whether that is a country code marking with the same countries,
     * whether or not it is the same class.
     */
    public boolean equals(Object that)
    {
    	// Any two country code markings with the same sorted trigraphs are equal, even of
    	// different classes; hashCode uses the same list.
    	if ((that == null) || !(that instanceof CountryCodeMarking)
            || trigraphs == null)
            return false;
        else
            return trigraphs.equals(((CountryCodeMarking)that).trigraphs);
    }
    
    /**
     * Generates the level / portion marking given the trigraphs held within this marking.
     */
    protected abstract void generateTitle();
    
    /** Gets the trigraphs of the first marking to which the second marking is also releasable.
 */
	public static List getCombinedCountries(CountryCodeMarking first,
	    CountryCodeMarking second)
    {
        List combinedCountries = new ArrayList();
        
        Iterator i = first.trigraphs.iterator();
        while (i.hasNext())
        {
            String trigraph = (String) i.next();
            // first.trigraphs never holds the required country, so the result is just the listed
            // countries the two markings share.
            if (second.isReleasableTo(trigraph))
                combinedCountries.add(trigraph);
        }
        
        return combinedCountries;
    }
    
    /**
     * Gets the name of this kind of marking, for exception messages.
     */
    protected abstract String getName();
    
    public CountryCode getRequiredCountry()
    {
        return requiredCountry;
    }
    /**
     * Gets a read-only list of trigraphs freely releasable to foreign countries
     * with this marking.
     */
    public List getTrigraphs() {
    	// Callers get a read-only view, so the sorted order that equals relies on cannot be
    	// altered through it.
    	return Collections.unmodifiableList(trigraphs);
    }
    
    /**
     * Adds the countries held by this marking to the given list and returns it.
     */
    public List getTrigraphs(List countries) {
    	// The caller's list is changed in place and returned; entries already in it are not
    	// checked for duplicates.
    	countries.addAll(trigraphs);
        return countries;
    }
    
    public int hashCode() {
    	return trigraphs.hashCode();
    }
    
    /**
     * Tells whether this marking is releasable to the given country, which is
     * the case for its listed countries and the required country.
     */
    public boolean isReleasableTo(CountryCode cc)
    {
        // The required country counts as releasable even though it is never kept in trigraphs.
        return trigraphs.contains(cc.getTrigraph())
               || cc.equals(requiredCountry);
    }
    
    /**
     * Tells whether this marking is releasable to the country with the given trigraph,
     * which is the case for its listed countries and the required country.
     */
    public boolean isReleasableTo(String trigraph)
    {
        return trigraphs.contains(trigraph)
               || trigraph.equals(requiredCountry.getTrigraph());
    }
    
    /**
     * Checks the list of countries held by this marking, to ensure that there is at
     * least one country in it.
     *
     * If a descendant wants to override this in order to add some more constraints,
     * it may call this method and get the exception messages described, or write its own.
     *
     * @throws IllegalArgumentException If the countries are invalid.  Phrases are as such:
     *                          <ul>
     *                          <li>No countries: "{name} markings must have at least
     *                              one country other than the required country: {trigraph}".</li>
     *                          </ul>
     */
    protected void validate(MarkingLoader ml)
    	throws IllegalArgumentException {
        // The required country is already removed here, so a list naming only that country fails.
        if (trigraphs.size() == 0)
        	throw new IllegalArgumentException (getName()
                + " markings must have at least one country other than the"
                + " required country: " + requiredCountry.getTrigraph());
    }
    
 /**
  * Outputs this class's version.
  * 
  * @param args Command-line arguments; only "-version" is accepted, and that command simply
  *             outputs the class's version.  Otherwise a usage line is printed.
  */
    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(CountryCodeMarking.class.getName() + " version \""
                               + classVersion  + "\"");
        }
        else
        {
        	System.out.println("Usage: java " + CountryCodeMarking.class.getName()
                               + " -version");
        }
    }
}
