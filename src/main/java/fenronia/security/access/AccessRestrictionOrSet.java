/*
 * Joins AccessRestrictions with OR: isSatisfiedBy is true when at least one member is satisfied,
 * so an empty set satisfies nobody. create treats NONE as absorbing, since anything OR-ed with no
 * restriction is unrestricted. The two-argument constructor flattens OR-set operands into one
 * level. equals and hashCode follow the member set.
 */
package fenronia.security.access;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * AccessRestrictionOrSet is a set of AccessRestriction elements.  Within an OR set, at least one
 * restriction must be satisfied.
 */
public class AccessRestrictionOrSet implements AccessRestriction, Serializable{
	//Class version
	public static final String classVersion = "7.0";

	//class components
	protected Set restrictions;

	/**
	 * This constructor is public, so callers can bypass create's NONE handling. Flattening
	 * example: new AccessRestrictionOrSet(A, an OR set {B, C}) holds {A, B, C}.
	 */
	public AccessRestrictionOrSet(AccessRestriction restriction1, AccessRestriction restriction2){
		this.restrictions = new HashSet();
		
		if(restriction1 instanceof AccessRestrictionOrSet){
			AccessRestrictionOrSet nested = (AccessRestrictionOrSet)restriction1;
			restrictions.addAll(nested.restrictions);
		}
		else{
			restrictions.add(restriction1);
		}

		if(restriction2 instanceof AccessRestrictionOrSet){
			AccessRestrictionOrSet nested = (AccessRestrictionOrSet)restriction2;
			restrictions.addAll(nested.restrictions);
		}
		else{
			restrictions.add(restriction2);	
		}
	}
    /**
     * Copies the collection into a new HashSet without flattening nested OR sets.
     */
    public AccessRestrictionOrSet(Collection r)
    {
        this.restrictions = new HashSet(r);
    }

    /**
     * Unlike the AND set's create, a NONE operand wins here: create(NONE, X) returns NONE rather
     * than X. Equal operands return the first unwrapped.
     */
    public static AccessRestriction create(AccessRestriction restriction1, AccessRestriction restriction2){
		if(restriction1.equals(AccessRestriction.NONE)) {
            return AccessRestriction.NONE;
        }
		if(restriction2.equals(AccessRestriction.NONE)) {
            return AccessRestriction.NONE;
        }
		if(restriction1.equals(restriction2)) {
            return restriction1;
        }
		return new AccessRestrictionOrSet(restriction1, restriction2);
	}

	public boolean equals(Object obj) {
		if(obj != null && obj instanceof AccessRestrictionOrSet){
			AccessRestrictionOrSet other = (AccessRestrictionOrSet)obj;
			return this.restrictions.equals(other.restrictions); 
		}
		else{
			return false; 
		}
	}

	public int hashCode() {
		return this.restrictions.hashCode();
	}

    /**
     * A read-only view backed by the live member set.
     */
    public /*Unmodifiable*/Set getRestrictions(){
        return Collections.unmodifiableSet(restrictions);
    }

	/**
	 * Returns true at the first satisfied member and false only after every member fails,
	 * including when there are none.
	 */
	public boolean isSatisfiedBy(UserAccess userAccess) {
		for(Iterator it = restrictions.iterator(); it.hasNext();){
			AccessRestriction restriction = (AccessRestriction)it.next();
			if(restriction.isSatisfiedBy(userAccess)){
				return true;
			}
		}
		return false;
	}

    /**
     * Members are joined by " or " in HashSet order, with brackets only when there are two or
     * more.
     */
    public String toString()
    {
        int numRestrictions = this.restrictions.size();
        if(numRestrictions == 0) return "[no restrictions]";

        StringBuffer s = new StringBuffer();
        if(numRestrictions > 1) s.append("[");
        for(Iterator it = this.restrictions.iterator(); it.hasNext();)
        {
            s.append(it.next());
            if(it.hasNext()) s.append(" or ");
        }
        if(numRestrictions > 1) s.append("]");
        return s.toString();
    }

    //Reflect on class to print out its name and version
    static Class accessRestrictionOrSetClass;

    /**
     * Prints the class name and version for "-version", otherwise a usage line.
     */
    public static void main(String[] args) {
		if(args.length == 1 && args[0].equalsIgnoreCase("-version")){
			System.out.println((accessRestrictionOrSetClass == null?(accessRestrictionOrSetClass = classForName("fenronia.security.access.AccessRestrictionOrSet")):accessRestrictionOrSetClass).getName()
										+" version \""+classVersion+"\"");
		}
		else{
			System.out.println("Usage: java "+(accessRestrictionOrSetClass == null?(accessRestrictionOrSetClass = classForName("fenronia.security.access.AccessRestrictionOrSet")):accessRestrictionOrSetClass).getName()+" -version");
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
