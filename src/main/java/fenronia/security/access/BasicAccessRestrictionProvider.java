/*
 * Builds a Classification's restriction by looking up a restriction for each of its markings and
 * AND-ing the non-NONE ones together. It then adds the restriction for an implicit NOFORN and for
 * any RestrictedExtension. The per-marking table is seeded in the constructor and grows on demand:
 * country-code markings get a CountryRestriction and declassification markings get NONE on first
 * lookup. Any other marking missing from the table makes the lookup throw a SecurityException.
 */
package fenronia.security.access;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import fenronia.data.CountryCode;
import fenronia.security.classification.Classification;
import fenronia.security.classification.CountryCodeMarking;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.Extension;
import fenronia.security.classification.EyesOnlyMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.ReleaseToMarking;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.USClassificationMarking;

public class BasicAccessRestrictionProvider implements AccessRestrictionProvider {
	//Class version
	public static final String classVersion = "7.0.4";

	/**
	 * Keyed by Marking, so lookups depend on Marking's equals and hashCode; holds both the seeded
	 * entries and those cached on demand.
	 */
	private Map markingsToRestrictionsMap = new HashMap(128);

 //===============================================================================
	//markings directly mapped to access restrictions.
	private static final DisseminationMarking FOUO = (DisseminationMarking) MarkingLoader.getInstance().getMarking("fouo");
	/**
	 * These markings are fetched from MarkingLoader once, when the class initializes; a loader
	 * result of another type makes the cast throw ClassCastException at that point.
	 */
	private static final DisseminationMarking NOFORN = (DisseminationMarking) MarkingLoader.getInstance().getMarking("noforn");
	private static final DisseminationMarking ORCON = (DisseminationMarking) MarkingLoader.getInstance().getMarking("orcon");
	private static final DisseminationMarking PROPIN = (DisseminationMarking) MarkingLoader.getInstance().getMarking("propin");
	private static final SCIMarking SI = (SCIMarking) MarkingLoader.getInstance().getMarking("comint");


	/**
	 * The three seeding methods each write through setAccessRestriction, so a later call for the
	 * same marking replaces the earlier entry. They are overridable, and they run from this
	 * constructor.
	 */
	public BasicAccessRestrictionProvider(){
        addUSClassificationRestrictions();
        addSCIRestrictions();
        addDisseminationRestrictions();
    }

    protected void addDisseminationRestrictions()
    {
        // FOUO
        setAccessRestriction(FOUO, AccessRestriction.NONE);

        // NoForn
        setAccessRestriction(NOFORN, CountryRestriction.NOFORN);

        // ORCON places no restriction; PROPIN restricts to USA
        setAccessRestriction(ORCON, AccessRestriction.NONE);
        // PROPIN limits access to the USA country code.
        setAccessRestriction(PROPIN, new CountryRestriction(CountryCode.USA));
    }
    public void addSCIRestrictions()
    {
        // The SI compartment requires a FormalAccessRestriction named "SI".
        setAccessRestriction(SI, new FormalAccessRestriction("SI"));
    }

    public void addUSClassificationRestrictions()
    {
        // UNCLASSIFIED is open to all; each classified level maps to a ClearanceRestriction
        // constant.
        setAccessRestriction(USClassificationMarking.UNCLASSIFIED, AccessRestriction.NONE);
        setAccessRestriction(USClassificationMarking.CONFIDENTIAL, ClearanceRestriction.CONFIDENTIAL_OR_HIGHER);
        setAccessRestriction(USClassificationMarking.SECRET, ClearanceRestriction.SECRET_OR_HIGHER);
        setAccessRestriction(USClassificationMarking.TOP_SECRET, ClearanceRestriction.TOP_SECRET);
    }

    public AccessRestriction getAccessRestriction(Classification classification) throws SecurityException {
		// A null classification or one equal to Classification.UNCLASSIFIED returns NONE at once,
		// skipping the implicit-releasability and extension steps.
		if(classification == null || classification.equals(Classification.UNCLASSIFIED)) return AccessRestriction.NONE;
		List markings = classification.getMarkings();
		Iterator it = markings.iterator();
        AccessRestriction overallRestriction = AccessRestriction.NONE;
		while(it.hasNext()){
			Marking marking = (Marking)it.next();
			AccessRestriction restriction = getAccessRestriction(marking);
            // NONE results are skipped; create would drop them anyway, so this saves only the
            // call.
            if(!restriction.equals(AccessRestriction.NONE))
            {
                // Because create flattens, a SECRET classification with SI becomes one AND set
                // {SECRET_OR_HIGHER, SI}, and the implicit NOFORN step then adds its
                // CountryRestriction to that same set.
                overallRestriction = AccessRestrictionAndSet.create(overallRestriction, restriction);
            }
		}

        // Add the restriction of the implicit releasability marking, if the
        // classification has one.
        DisseminationMarking implicit = getImplicitReleasability(classification);
        // getImplicitReleasability returns null when NOFORN, release-to or eyes-only markings are
        // present, so an explicit NOFORN is not added a second time here.
        if(implicit != null)
        {
            AccessRestriction restriction = getAccessRestriction(implicit);
            overallRestriction = AccessRestrictionAndSet.create(overallRestriction, restriction);
        }
        // Extensions can declare an access restriction. If one does,
		// it is added to the overall restriction.
        for(Iterator it2 = classification.getExtensions(); it2.hasNext();)
        {
        	Extension extension = (Extension)it2.next();
            if(extension instanceof RestrictedExtension)
            {
            	RestrictedExtension re = (RestrictedExtension)extension;
            	// Each RestrictedExtension's restriction is AND-ed into the total, after the
            	// markings and the implicit releasability.
            	overallRestriction = AccessRestrictionAndSet.create(overallRestriction, re.getAccessRestriction());
            }
        }
        return overallRestriction;
	}

	public AccessRestriction getAccessRestriction(Marking marking) throws SecurityException {
		// The table is checked first, so seeded and previously derived restrictions return without
		// further work.
		AccessRestriction restriction = (AccessRestriction)markingsToRestrictionsMap.get(marking);
        //If no restriction defined for specific marking, check the marking type
        //and cache an appropriate restriction.
        if(restriction != null) {
			return restriction;
        }
		else if(marking instanceof CountryCodeMarking)
		{
			// Each new CountryCodeMarking gets its own CountryRestriction, which is cached below
			// so later lookups reuse it.
			restriction = new CountryRestriction((CountryCodeMarking)marking);
		}
        else if(marking instanceof DeclassificationMarking)
        {
        	restriction = AccessRestriction.NONE;
        }
        if(restriction != null){
        	// Only derived restrictions reach here to be cached; a marking of an unknown type is
        	// never cached and throws on every lookup.
        	markingsToRestrictionsMap.put(marking, restriction);
			return restriction;
        }
        else{
			String message = "Unable to determine access restriction(s) for marking: "+marking;
			// SecurityException is unchecked, so it propagates through
			// getAccessRestriction(Classification) and out of the AccessChecker queries.
			throw new SecurityException(message);

        }
	}
	/**
	 * Return the implicit dissemination marking of a classification.
	 * A classified classification without a NOFORN, release-to or
	 * eyes-only marking is implicitly NOFORN.
	 *
	 * @param classification The classification who's implicit disseminaton marking
	 *   is to be determined.
	 * @return The implicit dissemination marking of a classification,
	 * or null if there is none.
	 */
	public DisseminationMarking getImplicitReleasability(Classification classification)
	{

        // An unclassified classification never gets an implicit marking.
        if(!classification.isClassified())
        {
            // there is no implicit releasability of an UNCLASSIFIED classified obj
            return null;
        }

        // The first check is against the specific NOFORN marking; the other two are against whole
        // marking types, so any release-to or eyes-only marking suppresses the implicit NOFORN.
        if( (classification.contains(NOFORN))
        ||  (classification.contains(ReleaseToMarking.TYPE))
        ||  (classification.contains(EyesOnlyMarking.TYPE)) )
        {
            // no need to add any info to classification
            return null;
        }
        else if(classification.contains(PROPIN))
        { // PROPIN, but no NOFORN, etc
        	// The PROPIN branch and the default branch return the same marking, so every
        	// classified classification without the markings tested above gets NOFORN.
        	return NOFORN;
        }
        else
        {
            return NOFORN;
        }
	}

	/**
	 * A null marking is ignored; a null restriction is stored as NONE, so the table never holds
	 * null. Any existing entry for the marking is replaced.
	 */
	public void setAccessRestriction(Marking marking, AccessRestriction restriction){
        if(marking != null)
        {
            if(restriction == null) restriction = AccessRestriction.NONE;
            markingsToRestrictionsMap.put(marking, restriction);
        }
	}

    //============================================
    //Management code
    //============================================
    static Class basicAccessRestrictionProviderClass;

    /**
     * Prints the class name and version for "-version", otherwise a usage line.
     */
    public static void main(String[] args) {
		if(args.length == 1 && args[0].equalsIgnoreCase("-version")){
			System.out.println((basicAccessRestrictionProviderClass == null?(basicAccessRestrictionProviderClass = classForName("fenronia.security.access.BasicAccessRestrictionProvider")):basicAccessRestrictionProviderClass).getName()
										+" version \""+classVersion+"\"");
		}
		else{
			System.out.println("Usage: java "+(basicAccessRestrictionProviderClass == null?(basicAccessRestrictionProviderClass = classForName("fenronia.security.access.BasicAccessRestrictionProvider")):basicAccessRestrictionProviderClass).getName()+" -version");
		}
    }

	static Class classForName(String className){
		try{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e){
			// A missing class becomes an unchecked NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
