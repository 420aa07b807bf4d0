package fenronia.security.classification;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The set of declassification markings for a data item.
 * <P>
 * <code>DeclassificationSet</code> extends <code>CategorySet</code>, and
 * can contain <code>DeclassificationMarking</code>,
 * <code>DeclassificationDateMarking</code>, and <code>MRMarking</code>
 * <code>Marking</code>s.
 */
public class DeclassificationSet extends CategorySet 
{
    /**
     * The version number for the class.
     */
    public static final String classVersion = "7.0.4";

    /** Special X5 marking */
    protected static final DeclassificationMarking X5 = 
      (DeclassificationMarking) 
      MarkingLoader.getInstance().loadMarking("x5", false);

    /**
     * Fixed value, so serialized forms stay readable across builds as long as the serialized
     * fields stay compatible.
     */
    public static final long serialVersionUID = 8106159108538698979L;

	/** The DeclassificationParser to use for this set */
	private static MarkingParser parser;

    /** The sorted set of declassification dates */
    protected SortedSet dateMarkings;

    /** The sorted set of MR markings */
    protected SortedSet mrMarkings;

    /** Flag marking this set as derived. */
    protected boolean derived;

    /**
     * Creates an empty declassify on set.
     */
    public DeclassificationSet()
    {
        // The date and MR sets start as null, not empty; null is how this class marks "none of
        // that kind".
        super( DeclassificationMarking.TYPE );

        dateMarkings = null;
        mrMarkings = null;
        derived = false;
    }
    /**
     * Adds a marking to this set.
     */
    public void add( Marking marking ) 
    {
        // Every marking must be a DeclassificationMarking; date and MR markings, as subclasses, go
        // into their own sorted sets and not into the inherited collections.
        if ( !(marking instanceof DeclassificationMarking) ) 
        {
            throw new IllegalArgumentException(
                "You can only add DeclassificationMarking objects to a " +
                "DeclassificationSet: " + marking.getClass().getName() );
        } 
        else if ( marking instanceof DeclassificationDateMarking ) 
        {
            if ( dateMarkings == null ) 
            {
                dateMarkings = new TreeSet();
            }
            dateMarkings.add( marking );
            // Changes to the date or MR sets are followed by clearMarkings(), as in the remove
            // methods; the inherited add path leaves that to super.add.
            clearMarkings();
        } 
        else if ( marking instanceof MRMarking ) 
        {
            if ( mrMarkings == null ) 
            {
                mrMarkings = new TreeSet();
            }
            mrMarkings.add( marking );
            clearMarkings();
        } 
        else 
        {
            super.add( marking );
        }
    }
    /**
     * Appends the markings of this set to the buffer, except for format 2.
     */
    protected void appendSet( StringBuffer buf, int format, 
        Classification doc, MarkingLoader loader) 
    {
        // Format 2 produces no declassification text; generateMarking returns "" for it too.
        if ( format != 2 )
            super.appendSet( buf, format, doc, loader );
    }

    /**
     * Removes all markings from this set.
     */
    public void clear()
    {
        // The subclass sets go back to null so isEmpty and contains(MarkingType) report no date or
        // MR markings.
        super.clear();

        this.dateMarkings = null;
        this.mrMarkings = null;
    }
    /**
     * Creates a duplicate copy of this set.
     */
    public Object clone() 
    {
        DeclassificationSet ds = (DeclassificationSet) super.clone();

        // The clone gets its own TreeSets, so adding to or removing from either set afterwards
        // leaves the other unchanged.
        if ( dateMarkings != null )
        {
            ds.dateMarkings = new TreeSet( dateMarkings );
        }
        if ( mrMarkings != null )
        {
            ds.mrMarkings = new TreeSet( mrMarkings );
        }

        return ds;
    }
    /*
     * Combines this declassification set with another.
     */
    DeclassificationSet combine( DeclassificationSet ds ) 
    {
        // Merges into this set in place and returns this; the static combine clones first so its
        // arguments stay untouched.
        super.combine( ds );

        if ( ds.dateMarkings != null ) 
        {
            // The target set is created only when the source has markings, so an absent kind stays
            // null.
            if ( this.dateMarkings == null ) 
            {
                this.dateMarkings = new TreeSet();
            }
            this.dateMarkings.addAll( ds.dateMarkings );
        }

        if ( ds.mrMarkings != null ) 
        {
            if ( this.mrMarkings == null ) 
            {
                this.mrMarkings = new TreeSet();
            }
            this.mrMarkings.addAll( ds.mrMarkings );
        }

        return this;
    }
    /**
     * Returns a new set that contains the combined markings from both
     * declassification sets. Neither <code>ds1</code> nor <code>ds2</code>
     * will be modified.
     */
    static DeclassificationSet combine( DeclassificationSet ds1, 
        DeclassificationSet ds2 )
    {
        // Both null gives null; a single null argument acts as an empty set, and the result is
        // always a new object.
        if ( ds1 == null && ds2 == null )
            return null;

        if ( ds1 == null )
        {
            return new DeclassificationSet().combine( ds2 );
        }
        else
        {
            if ( ds2 == null )
                ds2 = new DeclassificationSet();

            return ((DeclassificationSet) ds1.clone()).combine( ds2 );
        }
    }
    /**
     * Returns <code>true</code> if this set contains at least one marking
     * of the given type.
     */
    public boolean contains( MarkingType type )
    {
        // For date and MR types, presence means the set is non-null; remove nulls a set once it
        // empties, so non-null implies at least one marking.
        if ( type.equals( DeclassificationDateMarking.TYPE ) )
            return (dateMarkings != null);
        else if ( type.equals( MRMarking.TYPE ) )
            return (mrMarkings != null);
        else
            return super.contains( type );
    }
    /**
     * Returns <code>true</code> if this set contains the specified marking.
     */
    public boolean contains( Marking m )
    {
        if ( m instanceof DeclassificationDateMarking )
            return (dateMarkings != null && dateMarkings.contains( m ));
        else if ( m instanceof MRMarking )
            return (mrMarkings != null && mrMarkings.contains( m ));
        else
            return super.contains( m );
    }
    /**
     * Returns <code>true</code> if this set contains all of the markings in
     * the specified set
     */
    public boolean contains( CategorySet set )
    {
        // A set of any other class is never contained, even when it is empty.
        if ( !(set instanceof DeclassificationSet) )
            return false;

        if ( super.contains( set ) )
        {
            DeclassificationSet ds = (DeclassificationSet) set;
            if ( ds.dateMarkings != null )
            {
                // A missing date or MR set here fails whenever the other set has markings of that
                // kind.
                if ( dateMarkings == null || 
                     !dateMarkings.containsAll( ds.dateMarkings ) )
                {
                    return false;
                }
            }
            if ( ds.mrMarkings != null )
            {
                if ( mrMarkings == null ||
                     !mrMarkings.containsAll( ds.mrMarkings ) )
                {
                    return false;
                }
            }

            return true;
        }
        else
            return false;
    }
    /**
     * Returns <code>true</code> if this set contains 10 year exemptions.
     */
    public boolean contains10YearMarkings()
    {
        // Both the published and the unpublished collections are searched; every element is cast
        // to DeclassificationMarking.
        if ( markings != null )
        {
            for ( Iterator i = markings.iterator(); i.hasNext(); )
            {
                int years = 
                    ((DeclassificationMarking) i.next()).getExemptionYears();
                if ( years == 10 )
                    return true;
            }
        }
        if ( unpublishedMarkings != null )
        {
            for ( Iterator i = unpublishedMarkings.iterator(); i.hasNext(); )
            {
                int years = 
                    ((DeclassificationMarking) i.next()).getExemptionYears();
                if ( years == 10 )
                    return true;
            }
        }

        return false;
    }
    /**
     * Returns <code>true</code> if this set contains 25 year exemptions.
     */
    public boolean contains25YearMarkings()
    {
        if ( markings != null )
        {
            for ( Iterator i = markings.iterator(); i.hasNext(); )
            {
                int years = 
                    ((DeclassificationMarking) i.next()).getExemptionYears();
                if ( years == 25 )
                    return true;
            }
        }
        if ( unpublishedMarkings != null )
        {
            for ( Iterator i = unpublishedMarkings.iterator(); i.hasNext(); )
            {
                int years = 
                    ((DeclassificationMarking) i.next()).getExemptionYears();
                if ( years == 25 )
                    return true;
            }
        }

        return false;
    }
    /**
     * Determines whether two <code>DeclassificationSet</code>s are equal by
     * comparing their full banner markings.
     */
    public boolean equals( Object o )
    {
        // Equality compares only the rolled-up banner markings, so two sets with different
        // contents but the same banner are equal; hashCode uses the same banner to stay
        // consistent.
        if ( o == null || !(o instanceof DeclassificationSet) )
            return false;

        DeclassificationSet ds = (DeclassificationSet) o;

        DeclassificationMarking m = getBannerMarking();
        DeclassificationMarking om = ds.getBannerMarking();
        if ( m != null )
        {
            return m.equals( om );
        }
        else
        {
            return (om == null);
        }
    }
    /**
     * Generates a marking in the given format.
     */
    protected String generateMarking( int format, Classification doc,
        MarkingLoader loader ) 
    {
        // An empty set or format 2 gives "", never null.
        if (format == 2 || this.isEmpty())
            return "";

        DeclassificationMarking m = getBannerMarking();
        return m != null ? m.getMarking( format, doc ) : "";
    }
    /**
     * Returns the proper banner marking for this set.
     */
    public DeclassificationMarking getBannerMarking()
    {
        // Priority: any MR marking wins, then 25-year exemptions, then 10-year ones, then the date
        // markings.
        DeclassificationMarking result = null;
        if ( this.isEmpty() )
        {
            return null;
        }
        else if ( mrMarkings != null )
        {
            // All MR markings simply rollup to UNSPECIFIED.
            result = MRMarking.UNSPECIFIED;
        }
        else if ( contains25YearMarkings() )
        {
            // For 25 years, return the first matching exemption in
            // marking order.
            result = getFirstExemption( 25 );
        }
        else if ( contains10YearMarkings() )
        {
            // For 10 years, return the first matching exemption in
            // marking order.
            result = getFirstExemption( 10 );
        }
        else if ( dateMarkings != null ) 
        {
            // For date markings, just roll up to the latest date.
            result = getLatestDate();
        } 
        else 
        {
            // Reached when the set is non-empty but its inherited markings are neither 10- nor
            // 25-year exemptions and it holds no date or MR markings; equals and hashCode
            // propagate this error.
            throw new InternalError( 
                "DeclassificationSet with no known markings: " + getTitle() );
        }

        return result;
    }
    public String getDeclassifyOnText()
    {
        // A null loader selects the shared MarkingLoader instance.
        return getDeclassifyOnText( null );
    }
    public String getDeclassifyOnText( MarkingLoader l )
    {
        if ( l == null )
            l = MarkingLoader.getInstance();

        StringBuffer buf = new StringBuffer();

        // Text order is MR events first, then contained simple markings in the loader's order,
        // then date markings; a separator goes only between entries, never before the first.
        if ( mrMarkings != null ) 
        {
            for ( Iterator i = mrMarkings.iterator(); i.hasNext(); ) 
            {
                MRMarking m = (MRMarking) i.next();

                // The UNSPECIFIED marking is simply a flag... add the
                // event only.
                if ( m.equals( MRMarking.UNSPECIFIED ) )
                    continue;

                if ( buf.length() != 0 ) 
                {
                    buf.append( l.getMarkingSeparator( m ) );
                }

                buf.append( m.getEvent() );
            }
        }

        // contains returns false when mrMarkings is null, so the size() call runs only when the
        // set exists. Here buf is still empty, because the loop above skipped the only MR marking.
        if ( contains( MRMarking.UNSPECIFIED ) && mrMarkings.size() == 1 )
        {
            // If UNSPECIFIED is the only MR marking, add its event.
            buf.append( MRMarking.UNSPECIFIED.getEvent() );
        }

        // Iterating the loader's list, and not this set, puts simple markings in the loader's
        // canonical order.
        for ( Iterator i = l.getMarkings( markingType ).iterator(); 
              i.hasNext(); )
        {
            SimpleMarking m = (SimpleMarking) i.next();

            // Skip UNSPECIFIED marking--we deal with that further up.
            if ( m.equals( MRMarking.UNSPECIFIED ) )
                continue;

            if ( contains( m ) )
            {
                if ( buf.length() != 0 )
                {
                    buf.append( l.getMarkingSeparator( m ) );
                }

                buf.append( m.getMarking( 0 ) );
            }
        }

        if ( dateMarkings != null ) 
        {
            for ( Iterator i = dateMarkings.iterator(); i.hasNext(); ) 
            {
                DeclassificationDateMarking m = 
                    (DeclassificationDateMarking) i.next();

                if ( buf.length() != 0 ) 
                {
                    buf.append( l.getMarkingSeparator( m ) );
                }
  
                buf.append( m.getMarking( 0 ) );
            }
        }

        return buf.toString();
    }
    /**
     * Returns the first contained exemption marking, in marking order,
     * with the given number of years.
     */
    public DeclassificationMarking getFirstExemption( int years )
    {
        // Walks getMarkingOrder() instead of this set's contents, so "first" means first in that
        // global order; non-declassification entries are skipped. Returns null when no contained
        // exemption has that many years.
        for ( Iterator i = getMarkingOrder().iterator(); i.hasNext(); )
        {
            Object o = i.next();
            if ( o instanceof DeclassificationMarking )
            {
                DeclassificationMarking dm = (DeclassificationMarking) o;
                if ( dm.getExemptionYears() == years && contains( dm ) )
                    return dm;
            }
        }

        return null;
    }
    /**
     * Returns the latest date marking included in this set.
     */
    public DeclassificationDateMarking getLatestDate()
    {
        // Returns the first element of the TreeSet's ordering, or null when there are no date
        // markings.
        return (dateMarkings != null ? 
            (DeclassificationDateMarking) dateMarkings.first() : null);
    }
    protected Object getMarkings( MarkingType type )
    {
        // For the base declassification type this returns the unpublished collection, not the
        // published one; unknown types give null.
        if ( type.equals( DeclassificationMarking.TYPE ) )
            return unpublishedMarkings;
        else if ( type.equals( DeclassificationDateMarking.TYPE ) )
            return dateMarkings;
        else if ( type.equals( MRMarking.TYPE ) )
            return mrMarkings;
        else
            return null;
    }
    /**
     * Returns the number of unique, atomic markings contained in this set.
     */
    public int getNumMarkings()
    {
        // Each date and MR marking counts once, on top of the inherited count.
        int num = super.getNumMarkings();
        num += (dateMarkings != null ? dateMarkings.size() : 0);
        num += (mrMarkings != null ? mrMarkings.size() : 0);

        return num;
    }
    /**
     * Returns the DeclassificationParser for this set.
     */
    public static MarkingParser getParser()
    {
        return parser;
    }
    /**
     * Uses the full description to generate a unique hash code.
     */
    public int hashCode()
    {
        DeclassificationMarking m = getBannerMarking();
        return m != null ? m.hashCode() : 0;
    }
    /**
     * Returns true if there are no markings in the set.
     */
    public boolean isEmpty()
    {
        // All three stores must be absent; this relies on emptied date and MR sets being reset to
        // null.
        return super.isEmpty() && dateMarkings == null 
            && mrMarkings == null;
    }
    /**
     * Parses the given string and returns a DeclassificationSet
     *
     * @param marking the string to parse
     */
    public static DeclassificationSet parse( String marking )
    	throws InvalidClassificationException
    {
		return parse( marking, null, null, null );
    }
    /**
     * Parses the given string and returns a DeclassificationSet
     *
     * @param marking the string to parse
     * @param doc the base document, for imported markings
     * @param loader the MarkingLoader to use
     * @param options parse options
     */
    public static DeclassificationSet parse( String marking, 
		Classifiable doc, MarkingLoader loader, ParseOptions options )
    	throws InvalidClassificationException
    {
		// Delegates to the shared static parser, so a replacement installed through setParser
		// affects every caller in the process.
		return (DeclassificationSet) 
			parser.parse( marking, doc, loader, options );
    }
    /**
     * Removes markings of the specified marking type.
     */
    public boolean remove( MarkingType type )
    {
        boolean removed = false;

        // Both checks run independently of the inherited remove, so a single call reports true if
        // any store changed.
        if ( type.equals( DeclassificationDateMarking.TYPE ) 
             &&dateMarkings != null ) 
        {
            dateMarkings = null;
            removed = true;
        }
        if ( type.equals( MRMarking.TYPE ) && mrMarkings != null )
        {
            mrMarkings = null;
            removed = true;
        }
        removed |= super.remove( type );

        // clearMarkings() runs once, whichever store lost markings.
        if ( removed )
        {
            clearMarkings();
        }

        return removed;
    }
    /**
     * Removes the specified marking from the set.
     */
    public boolean remove( Marking m )
    {
        boolean removed = false;

        if ( m instanceof DeclassificationDateMarking ) 
        {
            // The casts select the type-specific overloads below and not this method again.
            removed = remove( (DeclassificationDateMarking) m );
        } 
        else if ( m instanceof MRMarking ) 
        {
            removed = remove( (MRMarking) m );
        } 
        else 
        {
            removed = super.remove( m );
        }

        return removed;
    }
    /**
     * Removes the specified date marking from the set. 
     */
    public boolean remove( DeclassificationDateMarking m ) 
    {
        boolean removed = false;

        if ( dateMarkings != null ) 
        {
            removed = dateMarkings.remove( m );
            if ( removed ) 
            {
                clearMarkings();
                // An emptied set is dropped to null to keep the null-means-none rule that isEmpty
                // and contains rely on.
                if ( dateMarkings.isEmpty() ) 
                {
                    dateMarkings = null;
                }
            }
        }

        return removed;
    }
    /**
     * Removes the specified MR marking from the set. 
     */
    public boolean remove( MRMarking m ) 
    {
        boolean removed = false;

        if ( mrMarkings != null ) 
        {
            removed = mrMarkings.remove( m );
            if (removed) 
            {
                clearMarkings();
                if ( mrMarkings.isEmpty() ) 
                {
                    mrMarkings = null;
                }
            }
        }

        return removed;
    }
	/**
	 * Sets the DeclassificationParser for this class.
	 *
	 * See MarkingParser for more details.
	 */
	public static void setParser( MarkingParser parser )
	{
		// Static and unsynchronized: it replaces the parser for all later parse calls in every
		// thread.
		DeclassificationSet.parser = parser;
	}
    static {
        // Runs after the static field initializers, so parser is null until class initialization
        // reaches this block.
        parser = new Parser();
    }

	/**
	 * The default DeclassificationParser. This parser builds a
	 * DeclassificationSet out of a comma-separated list of markings.
	 */
	public static class Parser extends AbstractMarkingParser
	{
        MarkingParser[] markingParsers;

        /**
         * Creates a new Parser.
         */
        public Parser()
        {
            // Order matters: each comma-separated piece goes to the general declassification
            // parser before the date parser.
            markingParsers = new MarkingParser[] {
                DeclassificationMarking.getParser(),
                DeclassificationDateMarking.getParser()
            };
        }
		public Markings parse( String m, Classifiable doc, MarkingLoader loader,
			ParseOptions options ) throws InvalidClassificationException
		{
			if ( loader == null )
				loader = MarkingLoader.getInstance();
			if ( options == null )
				options = loader.getDefaultParseOptions();

            // Resolve a synonym, if applicable.
            m = MarkingLoader.resolveSynonym( m );

            DeclassificationSet markings = null;

            int index;
            while ( m.length() > 0 )
            {
                // Example: "A,B" yields "A" and then "B"; "A," stops after "A". "A,,B" passes an
                // empty piece to the parsers, and pieces are not trimmed here.
                index = m.indexOf( ',' );
                String sub = index != -1 ? m.substring( 0, index ) :  m;
                m = index != -1 ? m.substring( index + 1 ) : "";

                DeclassificationMarking dm = null;
                for ( int i = 0; i < markingParsers.length; i++ )
                {
                    // Only UnknownMarkingException moves on to the next parser; any other
                    // exception ends the whole parse.
                    try
                    {
                        dm = (DeclassificationMarking) 
                            markingParsers[i].parse( sub, doc, loader, 
                                options );
                        break;
                    }
                    catch ( UnknownMarkingException ume )
                    {
                        // do nothing--try to match next type
                    }
                }

                if ( dm == null )
                {
                    // Failure on the first piece raises a plain UnknownMarkingException; failure
                    // after earlier pieces matched raises the three-argument form.
                    if ( markings != null )
                    {
                        throw new UnknownMarkingException( sub, 
                            "Not a valid declassification marking: ", true );
                    }
                    else
                    {
                        throw new UnknownMarkingException( sub );
                    }
                }

                if ( markings == null )
                    markings = new DeclassificationSet();
                markings.add( dm );
            }

            // Reached only for an empty input string.
            if ( markings == null )
            {
                throw new InvalidClassificationException( 
                    "No declassification marking(s) to parse!" );
            }

            return markings;
		}
	}
    /**
     * Prints the version number of the class.
     */
    public static void main( String[] args ) 
    {
        if ( args.length == 1 && 
            args[0].equalsIgnoreCase( "-version" ) ) 
        {
            System.out.println( DeclassificationSet.class.getName() + 
                " version \"" + classVersion + "\"" );
        } 
        else 
        {
            System.out.println( "Usage: java " +
                DeclassificationSet.class.getName() + " -version" );
        }
    }
}
