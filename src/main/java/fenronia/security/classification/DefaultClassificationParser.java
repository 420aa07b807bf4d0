/*
 * Parses a full classification string, such as "SECRET//SI/TK//NOFORN", into a caller-supplied
 * Classification. The string is normalised first, then split field by field on "//" with
 * nextField. A state machine tries the fields against the categories in a fixed order:
 * classification, SCI, SAR, FGI, dissemination, non-IC, then declassification. An optional
 * validation step and an optional check against the enclosing document's classification run last.
 */
package fenronia.security.classification;

import fenronia.util.StringUtils;

/**
 * The default ClassificationParser.
 * <P>
 * Parses an entire classification string. The string may contain a
 * main classification as well as SCI, SAR, FGI, Dissemination, Non-IC and
 * Declassification information.
 * <P>
 * Example:
 * <code>
 *   SECRET//SI/TK//FGI NATO//NOFORN//XXX//RS-D
 * </code>
 */
public class DefaultClassificationParser implements ClassificationParser
{
    /**
     * The version number for the class.
     */
    public static final String classVersion = "7.0.4";

	/** Initial state of parser */
	protected static final int STATE_CLASSIFICATION = 0;

	/** Parsing SCI markings */
	protected static final int STATE_SCI = 1;

	/** Parsing SAR markings */
	protected static final int STATE_SAR = 2;

	/** Parsing FGI markings */
	protected static final int STATE_FGI = 3;

	/** Parsing Dissemination markings */
	protected static final int STATE_DISSEMINATION = 4;

	/** Parsing Declassification markings */
	protected static final int STATE_DECLASSIFICATION = 5;

	/** Parsing Non-IC markings */
	protected static final int STATE_NON_IC = 6;

	/** Parsing complete */
	protected static final int STATE_COMPLETE = 7;

    /**
     * Information about an ongoing parse.
     */
    static class ParseInfo 
    {
        /**
         * Holds the input string exactly as it was passed to parse.
         */
        String original;
        /**
         * Holds the field the current state is parsing; it stays unchanged when a category rejects
         * it, so the next state retries it.
         */
        String marking;
        /**
         * Holds the unsplit text after the current field.
         */
        String rest;
    }
	/**
	 * Splits off the next "//"-separated field into info.marking.
	 *
	 * @return true if the extracted field is not blank
	 */
	protected boolean nextField( ParseInfo info, ParseOptions options )
	{
		// For "//SI//NF", index 0 is found first, so the search restarts at 2 and finds the
		// separator at 4. The field becomes "//SI" with its leading slashes kept, and rest becomes
		// "NF".
		int index = info.rest.indexOf( "//" );

		// "//" at beginning of string means no Classification marking
		if ( index == 0 )
		{
			index = info.rest.indexOf( "//", 2 );
		}

		if ( index != -1 )
		{
			info.marking = info.rest.substring( 0, index );
			info.rest = info.rest.substring( index + 2 );
		}
		else
		{
			info.marking = info.rest;
			info.rest = "";
		}

		// With match-spacing enabled, the field keeps its spaces, but blankness is still judged on
		// the trimmed text.
		if ( !options.isEnabled( "match-spacing" ) )
		{
			info.marking = info.marking.trim();
			return info.marking.length() > 0;
		}
		else
		{
			return info.marking.trim().length() > 0;
		}
	}
	public Classification parse( Classification base, String marking, 
		Classifiable doc, MarkingLoader loader, ParseOptions options )
    	throws InvalidClassificationException
	{
        if ( loader == null )
            loader = MarkingLoader.getInstance();
        if ( options == null )
            options = loader.getDefaultParseOptions();

        int state = STATE_CLASSIFICATION;

		ParseInfo info = new ParseInfo();
		info.original = marking;
        info.marking = null;
        info.rest = marking;

        // Base is reset and filled in place, then returned, so neither base nor marking may be
        // null.
        base.clear();

        // Portion/Subject marking
        if ( info.rest.startsWith( "(" ) && info.rest.endsWith( ")" ) ) 
        {
            base.setPortionMarking( true );
            // "(S//NF)" sets the portion flag and leaves "S//NF" to parse.
            info.rest = info.rest.substring( 1, info.rest.length()-1 ).trim();
        }

        // Replace extra slashes
        while ( info.rest.indexOf( "////" ) != -1 )
        {
            // One pass replaces non-overlapping runs, so six slashes become four and then two.
            // That is why this loops until no "////" is left.
            info.rest = 
                StringUtils.replaceAll( info.rest, "////", "//" );
        }

		// If it ends with "//", strip the extra "//".
		if ( info.rest.endsWith( "//" ) )
			info.rest = info.rest.substring( 0, 
				info.rest.length() - 2 ).trim();

		// Loads the first field so the classification state has input. A blank first field still
		// goes to ClassificationMarking.parse.
		nextField( info, options );

        while (state < STATE_COMPLETE) 
        {
            switch (state) {
                case STATE_CLASSIFICATION:
                    // Classification
                    base.classificationMarking = ClassificationMarking.parse( 
							info.marking, doc, loader, options );
                    // A blank next field ends parsing. Any text after it is rejected below; for
                    // "S// //NF" the leftover "NF" is thrown.
                    state = nextField( info, options ) ? STATE_SCI : 
						STATE_COMPLETE;
                    break;
            
                case STATE_SCI:
                    // SCI
                    try {
                        base.sciSet = SCISet.parse( info.marking, doc, 
								loader, options );
                        state = nextField( info, options ) ? STATE_SAR : 
							STATE_COMPLETE;

                    } catch ( UnknownMarkingException ume ) {
                        // A partial match means the field belonged to this category but was
                        // malformed, so it is reported instead of offered to later categories.
                        if ( ume.partialMatch )
                        {
                            throw ume;
                        }
                        // The field is not consumed here, so the same text is tried as SAR next.
                        state = STATE_SAR;
                    }
                    break;
                case STATE_SAR:
                    // SAR
                    try {
                        base.sarSet = SARSet.parse( info.marking, doc, 
								loader, options );
                        state = nextField( info, options ) ? STATE_FGI : 
							STATE_COMPLETE;

                    } catch ( UnknownMarkingException ume ) {
                        if ( ume.partialMatch )
                        {
                            throw ume;
                        }
                        state = STATE_FGI;
                    }
                    break;
                case STATE_FGI:
                    // FGI
                    try {
                        base.fgiMarking = FGIMarking.parse( info.marking, 
								doc, loader, options );
                        state = nextField( info, options ) ? 
                            STATE_DISSEMINATION : STATE_COMPLETE;

                    } catch ( UnknownMarkingException ume ) {
                        if ( ume.partialMatch )
                        {
                            throw ume;
                        }
                        state = STATE_DISSEMINATION;
                    }
                    break;
                case STATE_DISSEMINATION:
                    // Dissemination
                    try {
                        base.disseminationSet = DisseminationSet.parse( 
							info.marking, doc, loader, options );
                        state = nextField( info, options ) ? STATE_NON_IC : 
							STATE_COMPLETE;

                    } catch ( UnknownMarkingException ume ) {
                        if ( ume.partialMatch )
                        {
                            throw ume;
                        }
                        state = STATE_NON_IC;
                    }
                    break;
                case STATE_NON_IC:
                    // Non-IC
                    try {
                        base.nonICSet = NonICSet.parse( info.marking, doc, 
								loader, options );
                        state = nextField( info, options ) ? 
							STATE_DECLASSIFICATION : STATE_COMPLETE;

                    } catch ( UnknownMarkingException ume ) {
                        if ( ume.partialMatch )
                        {
                            throw ume;
                        }
                        state = STATE_DECLASSIFICATION;
                    }
                    break;
                // This state has no catch, so a field that every earlier category rejected ends up
                // failing here as an unknown declassification marking.
                case STATE_DECLASSIFICATION:
                    // Declassification
                    // This must be the last marking
                    base.declassificationSet = DeclassificationSet.parse( 
						info.marking, doc, loader, options );

                    // Consumes whatever follows the declassification field, so the checks below
                    // can reject trailing text.
                    nextField( info, options );
                    state = STATE_COMPLETE;
                    break;
                default:
                    throw new InternalError( "Invalid parse state!" );
            }
        }

        // After a normal finish, the last nextField call leaves marking empty. With match-spacing,
        // a blank field like " " stays non-empty and is thrown here.
        if ( info.marking.length() > 0 )
        {
            throw new UnknownMarkingException( info.marking );
        }
        if ( info.rest.length() > 0 )
        {
            throw new UnknownMarkingException( info.rest );
        }

        // Validate the classification properly.
        if ( options.isEnabled( "validate" ) ||
             options.isEnabled( "correct" ) ||
			 options.isEnabled( "handle-discontinued" ) )
        {
            // Flags are ORed together. With both correct and handle-discontinued enabled, the
            // value is 15 | 8 = 15.
            int correction = 0;
            if ( options.isEnabled( "correct" ) )
            {
                correction |= 15;
            }
			if ( options.isEnabled( "handle-discontinued" ) )
			{
				correction |= 8;
			}
			// This flag is only added when one of the three options above has opened this block.
			// On its own it triggers no validation.
			if ( options.isEnabled( "ignore-missing-declassification" ) )
			{
				correction |= 0x10;
			}
            loader.validate( base, doc, correction );
        }

		Classification docClassification = null;
		if ( doc != null )
			docClassification = doc.getClassification();

		// Check document.
		if ( options.isEnabled( "check-document" ) && docClassification != null
			&& !docClassification.mayContain( base ) )
		{
			// Thrown only when check-document is enabled, a document was given, and that
			// document's classification may not contain the parsed one.
			throw new DocumentClassificationExceededException( base, 
				docClassification );
		}

		return base;
	}

    /**
     * Prints the version number of the class.
     */
    public static void main( String[] args )
    {
        // Any argument list other than the single flag "-version", in any case, prints the usage
        // line.
        if (args.length == 1 && 
            args[0].equalsIgnoreCase( "-version" ) ) 
        {
            System.out.println( DefaultClassificationParser.class.getName()
				+ " version \"" + classVersion + "\"" );
        } 
        else 
        {
            System.out.println( "Usage: java " +
                DefaultClassificationParser.class.getName() + " -version" );
        }
    }
}
