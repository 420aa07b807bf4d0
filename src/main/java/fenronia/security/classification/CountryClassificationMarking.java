package fenronia.security.classification;

import fenronia.data.CountryCode;

/**
 * Represents a classification of a document for a non-US country.
 */
public class CountryClassificationMarking
    extends NonUSClassificationMarking
{
    /**
     * Version of this class.
     */
    public static final String classVersion = "7.0.4";
    
    /**
     * Class version unique ID for serialization.
     */
    public static final long serialVersionUID = 2L;
    /**
     * Registers this marking type as a child of the non-US classification type.
     */
    public static final MarkingType TYPE =
    	MarkingType.defineMarkingType(CountryClassificationMarking.class
    			, NonUSClassificationMarking.TYPE);
    
  //parser
    private static MarkingParser parser;
    
    /**
     * The country this classification belongs to.
     */
    protected CountryCode country;
    
    static {
    	// One parser serves the whole class; setParser replaces it for every caller of parse.
    	parser = new Parser();
    }
    
/**
 * Instantiates this class.
 * 
 * @param iCountry The country whose classification this is.
 */
    public CountryClassificationMarking(CountryCode iCountry, ClassificationLevel level) {
        // For trigraph T, the title is "//T " plus the level title, and the portion marking is
        // "//T " plus the level's portion marking.
        super(CountryClassificationMarking.TYPE, level,
        		"//"+iCountry.getTrigraph()+" "+level.getTitle(),
        		"//"+iCountry.getTrigraph()+" "+level.getPortionMarking());
        country = iCountry;
    }
    
 /**
  * Iff that is an instance of this class with the same class level and same country.
  */
    public boolean equals(Object that) {
    	// Only country and level are compared; titles follow from these two.
    	if ((that != null) && (that instanceof CountryClassificationMarking))
    	    return country.equals(((CountryClassificationMarking)that).country)
    	        && level.equals(((CountryClassificationMarking)that).level);
    	return false;
    }
    
    /**
     * Gets the country to which this classification belongs.
     */
    public CountryCode getCountry()
      { return country; }
    
    /**
     * Gets the MarkingParser which creates this marking. 
     */
    public static MarkingParser getParser() {
    	return parser;
    }
    
    public static ClassificationMarking parse(String s)
    throws InvalidClassificationException
    {
    	// A null loader and null options are replaced by defaults inside the parser.
    	return parse(s, null, null, null);
    }
    
    public static ClassificationMarking parse(String s, Classifiable co,
            MarkingLoader ml, ParseOptions po)
         throws InvalidClassificationException
    {
    	return (ClassificationMarking) parser.parse(s, co, ml, po);
    }
    
    /**
     * Set the MarkingParser which creates this marking. 
     */
    public static void setParser(MarkingParser p) {
    	parser =p;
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
            System.out.println(CountryClassificationMarking.class.getName() + " version \""
                               + classVersion  + "\"");
        }
        else
        {
        	System.out.println("Usage: java " + CountryClassificationMarking.class.getName()
                               + " -version");
        }
    }
    
    public static class Parser extends AbstractMarkingParser {
    	
    	/**
    	 * Parses a marking of the form "//&lt;trigraph&gt; &lt;level&gt;".
    	 * 
    	 */

		public Markings parse(String s, Classifiable co,
				MarkingLoader ml, ParseOptions po)
				throws InvalidClassificationException {
        	
        	if(ml == null) ml = MarkingLoader.getInstance();
        	
        	boolean badCase;
        	boolean badSpacing = false;
        	String levelText;
        	String parsed = s;
        	
        	parsed = parsed.trim();
        	// Leading or trailing whitespace is recorded as a spacing fault, not rejected here.
        	if(parsed.length() != s.length()) badSpacing = true;
        	
        	//identify synonyms
        	parsed = MarkingLoader.resolveSynonym(parsed);
        	
        	//check case
        	badCase = containsLowerCase(parsed);
        	parsed = parsed.toUpperCase();
        	
        	//now check if synonyms for all capitol sent
        	parsed = MarkingLoader.resolveSynonym(parsed);
        		
        	if ( ! parsed.startsWith("//")) {
        		throw new UnknownMarkingException(parsed);
        	}
        	
        	//grab everything after the "//"
        	parsed = parsed.substring(2);
        	if(parsed.length() != parsed.trim().length()) badSpacing = true;
        	parsed = parsed.trim();
        	
        	//grab the country code (everything before the first space)
        	int firstSpace = parsed.indexOf(" ");
        	// Without a space there is no level part, so the text is not this kind of marking.
        	if( firstSpace == -1 ){
        		throw new UnknownMarkingException(s);
        	}
        	
        	String countryCode = parsed.substring(0,firstSpace);
        	CountryCode cc = CountryCode.valueOf(countryCode);
        	if(cc == null){
        		throw new UnknownMarkingException(s);
        	}
        	
        	//remaining may be class level name or portion mark
        	levelText = parsed.substring(firstSpace+1);
        	int length = levelText.length();
        	levelText = levelText.trim();
        	if(length != levelText.length()) badSpacing = true;
        	
        	ClassificationLevel cl = ClassificationLevel.valueOf(levelText);
        	// The prefix and country matched, so a bad level is reported as an invalid marking
        	// rather than an unknown one.
        	if (cl == null) {
        		String msg = "Invalid country classification marking (no such level): "+levelText;
        		throw new InvalidClassificationException(msg);
        	}
        	//// Create country code classification marking.
        	CountryClassificationMarking m = new CountryClassificationMarking(cc,cl);
        	// Case and spacing are enforced only once the marking is fully recognized, so
        	// structural errors are reported first.
        	if(po == null) po = ml.getDefaultParseOptions();
        	enforceMatchCase(s, badCase, ml, po);
        	enforceMatchSpacing(s, badSpacing, ml, po);
        	return m;
		}
	}
}
