/*
 * Models one VRK marking whose category is stored upper-cased and must appear in the loader's
 * "vrk" valid-value set when that set exists. Parsing goes through a replaceable static parser.
 * The nested Parser trims the input, resolves synonyms, upper-cases it, checks the "VRK" prefix
 * and a 1-4 character category, then builds the marking. Along the way it records whether case or
 * spacing had to be corrected, and it finally applies the match-case and match-spacing checks from
 * the parse options.
 */
package fenronia.security.classification;

import java.util.Set;

/**
 * Represents a single VRK marking.  This class does <b>not</b>
 * represent a vector of markings, but rather a single marking.
 *
 * <p>This class is {@link java.io.Serializable Serializable}.</p>
 */
public class VRKMarking extends SCIMarking
{
	public static final String classVersion = "7.0.4";
	
    // for Serializable
    public static final long serialVersionUID	= 2L;
    
    public static final MarkingType TYPE = 
        MarkingType.defineMarkingType( VRKMarking.class, 
                                       SCIMarking.TYPE );
    
    public static final String VALID_VALUES_VRK_KEY = "vrk";
	
	/**
	 * Shared by every static parse call; setParser replaces it for all later callers in the
	 * process.
	 */
	private static MarkingParser parser = new Parser();

	protected String category;
	
	public VRKMarking( String category )
											throws InvalidValueError
	{
	    this( category, null );
	}
	
	/**
	 * Constructor.  If loader is null, validates the category
     * against the default MarkingLoader instance.
	 */
	public VRKMarking( String category, MarkingLoader loader )
	                                        throws InvalidValueError
	{
		// The display text is "VRK " plus the upper-cased category, so "12a" gives "VRK 12A" and
		// category "12A". A null category throws NullPointerException before any validation.
		super (TYPE, "VRK " + category.toUpperCase(), null, null);
		this.category = category.toUpperCase();
		
        if ( loader == null )
        {
            loader = MarkingLoader.getInstance();
        }

        Set<String> valid = loader.getValidValues(VALID_VALUES_VRK_KEY);
                
        // When the loader has no value set for the key, any category is accepted; otherwise a
        // category missing from the set, compared after upper-casing, is rejected.
        if ( valid != null )
        {
            if ( !valid.contains(this.category) ) {
                String msg = "Not a valid VRK category: " + this.category;
                throw new InvalidValueError(msg);
            }
        }
	}

	/**
	 * Numeric categories become their decimal text, so 5 is validated as "5".
	 */
	public VRKMarking( int vrkCategory )
	{
	    this( String.valueOf( vrkCategory ) );
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) 
	{
		// Only another VRKMarking can be equal; the rest of the comparison is left to
		// SCIMarking.equals.
		if ((obj == null) || !(obj instanceof VRKMarking))
		{
			return false;
		}
		else
		{
			return super.equals(obj);
		}
	}

	public String getCategory() { return category; }
	
	public static VRKMarking getMarkingForCategory(String category)
	{
		return new VRKMarking(category);
	}

	public static MarkingParser getParser()
	{
	    return parser;
	}
	
	public static SCIMarking parse( String markingString )
								throws InvalidClassificationException
	{
	    return parse( markingString, null, null, null );
	}
	
	public static SCIMarking parse( String markingString,
	                                Classifiable docMarkings,
	                                MarkingLoader loader,
	                                ParseOptions options )
	                            throws InvalidClassificationException
	{
	    // The cast assumes the installed parser returns an SCIMarking; a replacement returning
	    // other Markings would cause a ClassCastException.
	    return (SCIMarking) parser.parse( markingString, 
	                                      docMarkings, 
	                                      loader, 
	                                      options );
	}

	public static void setParser(MarkingParser parser)
	{
		VRKMarking.parser = parser;
	}
		
	public static class Parser 
		extends AbstractMarkingParser
	{
		/**
		 * The Classifiable argument is not used; the loader and options fall back to defaults when
		 * null.
		 */
		public Markings parse( String markingString,
                               Classifiable ignore,
                               MarkingLoader loader,
                               ParseOptions options )
						throws InvalidClassificationException
		{
			//if no loader passed, use singleton default static instance
			if (loader == null)
			{
				loader = MarkingLoader.getInstance();
			}
			
			String working = markingString;
			
			working = working.trim();  // make sure no leading spaces...
			// Any length change from trimming is treated as a spacing correction, which is later
			// passed to enforceMatchSpacing.
			boolean didTrimWhitespace = ( (working.length() != markingString.length()) ? 
										   true : false);
			
            // resolve synonyms
            working = loader.resolveSynonym(working);
            
            // match-case and match-spacing
            boolean didConvertToUpper = containsLowerCase(working);
            // Resolving synonyms again after upper-casing gives the upper-case form its own chance
            // to match.
            working = working.toUpperCase();
            working = loader.resolveSynonym(working);
            
			// The prefix check runs on the resolved, upper-cased text, but the exception reports
			// the caller's original string.
			if (!working.startsWith("VRK")) 
			{
				throw new UnknownMarkingException(markingString);
			} 
			
			else if (working.length() == 3)
			{
				throw new InvalidClassificationException(
									"VRK marking missing category!"); 
			}
			
            else // string is sufficient length so start checking for spacing
            {
                // Index 3 exists because the length is past 3 here. "VRK12" lacks the separating
                // space, so it is flagged as a spacing correction but still parsed.
                if ( working.charAt( 3 ) != ' ' )
                {
                    // malformed string - just "VRKxx..."
                    didTrimWhitespace = true;
                }

                // Got "VRK ..." but check for excess spaces in remainder
                String resolved = working;
                working = working.substring(3).trim();
                // Compared with the resolved marking length minus 4 for "VRK ". "VRK 12" gives 2 ==
                // 6-4 and is not flagged; "VRK  12" gives 2 != 7-4 and is flagged.
                if ( working.length() != (resolved.length()-4) )
                {
                    // multiple spaces separated string
                    didTrimWhitespace = true;
                }
                
            }
			
			// The stripped category must be 1 to 4 characters, so "VRK 12345" fails here before
			// any loader lookup.
			if ((working.length() < 1) || (working.length() > 4))
			{
				throw new InvalidClassificationException(
										"Invalid VRK marking category "
										+ "(not 1-4 characters): "
										+ working);
			}
			
			VRKMarking marking;
			
			try
			{
				marking = new VRKMarking(working, loader);
			}
			catch (InvalidValueError ive)
			{
				// Value errors from the constructor, such as a category outside the loader's set,
				// are rethrown as the parse exception type, keeping only the message.
				throw new InvalidClassificationException(ive.getMessage());
			}

            if ( options == null )
            {
                // Defaults come from the same loader used for synonyms and validation.
                options = loader.getDefaultParseOptions();
            }

			// match-case and match-spacing
            enforceMatchCase( markingString, didConvertToUpper, loader, options );

            // Case is enforced before spacing. Both checks get the original input and the flags
            // gathered above, and both run only after the marking has been built.
            enforceMatchSpacing( markingString, didTrimWhitespace, loader, options );
			
            return marking;
		}
	}

	public static void main(String argv[])
	{
		if ((argv.length == 1) && argv[0].equalsIgnoreCase("-version"))
		{
			System.out.println(VRKMarking.class.getName()
								+ " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " 
								+ VRKMarking.class.getName()
								+ " -version");
		}
	}
}
