/*
 * Keeps one process-wide checker that answers whether a UserAccess may reach data with a given
 * Classification. It asks its AccessRestrictionProvider for the combined restriction and tests
 * that restriction against the user. The provider decides how markings combine; the checker only
 * evaluates the result and, on failure, can collect the unmet parts, breaking an
 * AccessRestrictionAndSet into its members. init must run before getInstance, and a later init
 * replaces the instance for every caller.
 */
package fenronia.security.access;

import java.util.HashSet;
import java.util.Set;

import fenronia.security.classification.Classification;

public class AccessChecker {
	//Class version
	public static final String classVersion = "7.0";

	/**
	 * Stays null until init is called; every query goes through the object stored here.
	 */
	private static AccessChecker instance = null;
    private AccessRestrictionProvider restrictionProvider = null;
    private UserAccessProvider userAccessProvider = null;

    private AccessChecker(UserAccessProvider userAccessProvider, AccessRestrictionProvider restrictionProvider){
        this.userAccessProvider = userAccessProvider;
        this.restrictionProvider = restrictionProvider;
    }

    /**
     * Throws a SecurityException instead of returning null, so any use before init fails at once
     * rather than at the first query.
     */
    public static AccessChecker getInstance(){
        if(instance == null){
            throw new SecurityException("AccessChecker was not initialized with a call to init()!");
        }
        else return instance;
    }

    /**
     * Each call builds a new checker and overwrites the previous one; the two providers are stored
     * as given, with no null check.
     */
    public static void init(UserAccessProvider userAccessProvider, AccessRestrictionProvider restrictionProvider){
        instance = new AccessChecker(userAccessProvider, restrictionProvider);
    }

    public AccessRestriction getAccessRestriction(Classification classification)
    {
        return this.restrictionProvider.getAccessRestriction(classification);
    }

    public UserAccess getUserAccess(String sid)
    {
        return this.userAccessProvider.getUserAccess(sid);
    }

    /**
     * Returns a boolean indicating whether access to a resource protected by the specified Classification
     * is permitted by the specified UserAccess.
     */
    public boolean canAccess(UserAccess user, Classification classification)
    {
        // The whole decision rests on the provider's combined restriction, so a classification
        // whose restriction is NONE is always accessible.
        AccessRestriction restriction = getAccessRestriction(classification);
        return restriction.isSatisfiedBy(user);
    }

    /**
     * Returns a boolean indicating whether access to a resource protected by the specified Classification
     * is permitted by the specified UserAccess.  The third parameter will be populated with the AccessRestrictions
     * that were not satisfied.
     */
    public boolean canAccess(UserAccess user, Classification classification, Set unsatisfiedRestrictions)
    {
        AccessRestriction restriction = getAccessRestriction(classification);
        boolean satisfied = restriction.isSatisfiedBy(user);
        if(!satisfied)
        {
            // Only a top-level AND set is broken down, through its getUnsatisfiedRestrictions,
            // which also descends into nested AND sets; an OR set or single restriction is
            // reported whole.
            if(restriction instanceof AccessRestrictionAndSet)
            {
                AccessRestrictionAndSet restrictions = (AccessRestrictionAndSet) restriction;
                unsatisfiedRestrictions.addAll(restrictions.getUnsatisfiedRestrictions(user));
            }
            else
            {
                unsatisfiedRestrictions.add(restriction);
            }
        }
        // The caller's set is written to only when the result is false, and it is never cleared,
        // so entries from earlier calls remain.
        return satisfied;
    }
    /**
     * Returns a Set with all AccessRestrictions for data with the specified Classification
     * that are not satisfied by the specified UserAccess.
     */
    public Set getUnsatisfiedRestrictions(UserAccess user, Classification classification)
    {
        // A HashSet is used, so a restriction reached twice through nested sets is listed once,
        // going by its equals and hashCode.
        Set unsatisfiedRestrictions = new HashSet();
        getUnsatisfiedRestrictions(user, classification, unsatisfiedRestrictions);
        return unsatisfiedRestrictions;
    }

    public void getUnsatisfiedRestrictions(UserAccess user, Classification classification, Set unsatisfiedRestrictions)
    {
        AccessRestriction restriction = getAccessRestriction(classification);
        // When the restriction is satisfied, the passed set is left untouched.
        if(!restriction.isSatisfiedBy(user))
        {
            if(restriction instanceof AccessRestrictionAndSet)
            {
                AccessRestrictionAndSet nested = (AccessRestrictionAndSet) restriction;
                nested.getUnsatisfiedRestrictions(user, unsatisfiedRestrictions);
            }
            else if(!restriction.isSatisfiedBy(user))
            {
                // The outer test already found this restriction unsatisfied, so the repeated test
                // here is always true and any non-AND restriction is added.
                unsatisfiedRestrictions.add(restriction);
            }
        }
    }

    //========================================
    //Management Code
    //========================================
    static Class accessCheckerClass;

    /**
     * With exactly one argument "-version" (any case) it prints the class name and classVersion;
     * any other arguments print a usage line.
     */
    public static void main(String[] args) {
        if(args.length == 1 && args[0].equalsIgnoreCase("-version")){
            // The Class object is looked up once through classForName and cached in
            // accessCheckerClass for later calls.
            System.out.println((accessCheckerClass == null?(accessCheckerClass = classForName("fenronia.security.access.AccessChecker")):accessCheckerClass).getName()+" version \""+classVersion+"\"");
        }
        else{
            System.out.println("Usage: java "+(accessCheckerClass == null?(accessCheckerClass = classForName("fenronia.security.access.AccessChecker")):accessCheckerClass).getName()+" -version");
        }
    }

	static Class classForName(String className){
		try{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e){
			// Rethrown as NoClassDefFoundError, an unchecked error, so callers of classForName
			// need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
