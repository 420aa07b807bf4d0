/*
 * Joins AccessRestrictions with AND: isSatisfiedBy is true only when every member is satisfied, so
 * an empty set is satisfied by anyone. create is how a running total is extended. It drops NONE,
 * collapses equal operands, and otherwise builds a set whose two-argument constructor flattens
 * AND-set operands into one level. Repeated create calls therefore yield a single flat HashSet.
 * equals and hashCode follow the member set, so member order never matters.
 */
package fenronia.security.access;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * AccessRestrictionAndSet is a set of AccessRestriction elements.  Within a AND set, each restriction
 * must be satisfied.
 */
public class AccessRestrictionAndSet implements AccessRestriction, Serializable{
	//Class version
	public static final String classVersion = "7.0";

	//class components
	protected Set restrictions;

	/**
	 * Flattens one level: an AND-set operand contributes its members, anything else is added as
	 * one element. Example: create(A, create(B, C)) gives {A, B, C}, not {A, {B, C}}.
	 */
	AccessRestrictionAndSet(AccessRestriction restriction1, AccessRestriction restriction2){
		this.restrictions = new HashSet();
		
		if(restriction1 instanceof AccessRestrictionAndSet){
			AccessRestrictionAndSet nested = (AccessRestrictionAndSet)restriction1;
			restrictions.addAll(nested.restrictions);
		}
		else{
			restrictions.add(restriction1);
		}

		if(restriction2 instanceof AccessRestrictionAndSet){
			AccessRestrictionAndSet nested = (AccessRestrictionAndSet)restriction2;
			restrictions.addAll(nested.restrictions);
		}
		else{
			restrictions.add(restriction2);	
		}
	}
    /**
     * Copies the collection into a new HashSet, so later changes to the argument don't reach this
     * set; AND sets inside it stay nested rather than flattened.
     */
    public AccessRestrictionAndSet(Collection restrictions)
    {
        this.restrictions = new HashSet(restrictions);
    }

    /**
     * The checks run in order: create(NONE, X) returns X, create(X, NONE) returns X, and create(X,
     * X) returns X unwrapped. Only distinct, non-NONE operands produce a new set.
     */
    public static AccessRestriction create(AccessRestriction restriction1, AccessRestriction restriction2){
		if(restriction1.equals(AccessRestriction.NONE)) {
            return restriction2;
        }
		if(restriction2.equals(AccessRestriction.NONE)) {
            return restriction1;
        }
		if(restriction1.equals(restriction2)) {
            return restriction1;
        }
		return new AccessRestrictionAndSet(restriction1, restriction2);
	}

	public boolean equals(Object obj) {
		if(obj != null && obj instanceof AccessRestrictionAndSet){
			AccessRestrictionAndSet other = (AccessRestrictionAndSet)obj;
			return this.restrictions.equals(other.restrictions); 
		}
		else{
			return false; 
		}
	}
    /**
     * A read-only view backed by the live member set, so callers see later changes but cannot
     * modify it.
     */
    public Set getRestrictions(){
        return Collections.unmodifiableSet(restrictions);
    }
    /**
     * Returns a Set containing all AccessRestrictions in this AccessRestrictionAndSet that are not
     * satisfied by the passed UserAccess.
     */
    public Set getUnsatisfiedRestrictions(UserAccess userAccess)
    {
        Set unsatisfiedRestrictions = new HashSet();
        getUnsatisfiedRestrictions(userAccess, unsatisfiedRestrictions);
        return unsatisfiedRestrictions;
    }

    /**
     * Appends to the caller's set: nested AND sets are searched recursively so that only their
     * leaf members are added, and an OR set or other member is tested and added as a whole if
     * unmet.
     */
    public void getUnsatisfiedRestrictions(UserAccess userAccess, Set unsatisfiedRestrictions)
    {
        for(Iterator it = restrictions.iterator(); it.hasNext();)
        {
            AccessRestriction restriction = (AccessRestriction) it.next();
            if(restriction instanceof AccessRestrictionAndSet)
            {
                AccessRestrictionAndSet nested = (AccessRestrictionAndSet) restriction;
                nested.getUnsatisfiedRestrictions(userAccess, unsatisfiedRestrictions);
            }
            else
            {
                if(!restriction.isSatisfiedBy(userAccess))
                {
                    unsatisfiedRestrictions.add(restriction);
                }
            }
        }
    }

    public int hashCode() {
		return this.restrictions.hashCode();
	}
	/**
	 * Returns false at the first unmet member; with no members the loop never runs and the result
	 * is true.
	 */
	public boolean isSatisfiedBy(UserAccess userAccess) {
        for (Iterator it = restrictions.iterator(); it.hasNext();) {
            AccessRestriction restriction = (AccessRestriction)it.next();
            if(!restriction.isSatisfiedBy(userAccess)){
                return false;
            }
        }
        return true;
	}

    public String toString()
    {
        // With no members this gives "[no restrictions]". A single member prints bare. Two or more
        // are bracketed and joined in HashSet iteration order, e.g. "[a and b]".
        int numRestrictions = restrictions.size();
        if(numRestrictions == 0) return "[no restrictions]";

        StringBuffer s = new StringBuffer();
        if(numRestrictions > 1) s.append("[");
        for(Iterator it = restrictions.iterator(); it.hasNext();)
        {
            s.append(it.next());
            if(it.hasNext()) s.append(" and ");
        }
        if(numRestrictions > 1) s.append("]");
        return s.toString();
    }

    //Reflect on class to print out its name and version
    static Class accessRestrictionAndSetClass;

    /**
     * Prints the class name and version for "-version", otherwise a usage line; the Class object
     * is cached after the first lookup.
     */
    public static void main(String[] args) {
		if(args.length == 1 && args[0].equalsIgnoreCase("-version")){
			System.out.println((accessRestrictionAndSetClass == null?(accessRestrictionAndSetClass = classForName("fenronia.security.access.AccessRestrictionAndSet")):accessRestrictionAndSetClass).getName()
										+" version \""+classVersion+"\"");
		}
		else{
			System.out.println("Usage: java "+(accessRestrictionAndSetClass == null?(accessRestrictionAndSetClass = classForName("fenronia.security.access.AccessRestrictionAndSet")):accessRestrictionAndSetClass).getName()+" -version");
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
