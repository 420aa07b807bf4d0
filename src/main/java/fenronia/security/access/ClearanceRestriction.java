package fenronia.security.access;

import java.io.Serializable;

import fenronia.security.classification.USClassificationMarking;

/**
 * An <CODE>AccessRestriction</CODE> that requires a minimum
 * clearance, given as a <CODE>USClassificationMarking</CODE>.
 */


public class 
ClearanceRestriction 
implements AccessRestriction, Serializable 
{
  ////////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DEFAULT CONFIGURATION
  ////////////////////////////////////////////////////////////////////////////

  public static final String    classVersion    = "7.0";

  /** 
  * Preconstructed <CODE>AccessRestriction</CODE> that
  * limits access to any clearance of 
  * <CODE>USClassificationMarking.CONFIDENTIAL</CODE> or above.
  */
  public static final ClearanceRestriction CONFIDENTIAL_OR_HIGHER =
   new ClearanceRestriction (USClassificationMarking.CONFIDENTIAL);


  /** 
  * Preconstructed <CODE>AccessRestriction</CODE> that
  * limits access to any clearance of 
  * <CODE>USClassificationMarking.SECRET</CODE> or above.
  */
  public static final ClearanceRestriction SECRET_OR_HIGHER =
   new ClearanceRestriction (USClassificationMarking.SECRET);
  
  /** 
  * Preconstructed <CODE>AccessRestriction</CODE> that
  * limits access to any clearance of 
  * <CODE>USClassificationMarking.TOP_SECRET</CODE> or above.
  */
  public static final ClearanceRestriction TOP_SECRET =
   new ClearanceRestriction (USClassificationMarking.TOP_SECRET);

  /**
   * The minimum marking a user must hold. equals, hashCode and toString assume it is not null.
   */
  protected USClassificationMarking clearance;

  
  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////

  /**
  * Create a new restriction, specifying the minimum allowed
  * access.
  *
  * @param clearance The minimum clearance required.
  */
  public 
  ClearanceRestriction (USClassificationMarking clearance)
  {
    this.clearance = clearance;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // AccessRestriction IMPLEMENTATION
  ////////////////////////////////////////////////////////////////////////////

  
  /**
  * Compare this object to another to verify if they are equivalent.
  *
  * @param obj Another object.
  * @return <CODE>true</CODE> if both objects are the same, 
  * <CODE>false</CODE> otherwise
  */
  public  
  boolean equals (Object obj)
  {
    if ( (obj == null)                                   ||
         !(obj instanceof ClearanceRestriction)     )
    {
      return (false);
    }
    
    ClearanceRestriction  restriction = (ClearanceRestriction) obj;

    // Equality rests on the marking alone, so a deserialized copy of a preconstructed constant
    // still equals the constant even though it is a different instance.
    return (clearance.equals (restriction.clearance));
  }  

  /**
  * Calculate and return the hash code for this class.
  *
  * @return the calculated hash code.
  */
  public
  int hashCode ()
  {
    // Hashes only the marking, to stay consistent with equals.
    return (clearance.hashCode ());
  }
 
  /**
  * Returns the preconstructed restriction for the given marking, or
  * <CODE>AccessRestriction.NONE</CODE> if the marking needs none.
  */
  public static
  AccessRestriction getRestriction (USClassificationMarking 
                                                classificationMarking)
  {
    // A null marking throws NullPointerException here. Any marking other than the three listed
    // maps to NONE instead of a new restriction.
    if (classificationMarking.equals (USClassificationMarking.TOP_SECRET))
    {
      return (TOP_SECRET);
    }
    else
    if (classificationMarking.equals (USClassificationMarking.SECRET))
    {
      return (SECRET_OR_HIGHER);
    }
    else
    if (classificationMarking.equals (USClassificationMarking.CONFIDENTIAL))
    {
      return (CONFIDENTIAL_OR_HIGHER);
    }
    else
    {
      return (AccessRestriction.NONE);
    }
  }

  public
  boolean isSatisfiedBy (UserAccess userAccess)
  {
    // Passes when the user's clearance compares equal to or greater than the minimum in
    // USClassificationMarking's ordering. A user whose clearance is null throws here rather than
    // failing the check.
    return (userAccess.getClearance ().compareTo (clearance) >= 0);
  }
  
  public
  String toString ()
  {
    return (clearance + " or higher clearance");
  }

  /////////////////////////////////////////////////////////////////////////
  // DONE
  /////////////////////////////////////////////////////////////////////////
  public static 
  void 
  main (String[] args)
  {
    if ( (args.length == 1)                            &&
         (args[0].equalsIgnoreCase ("-version"))          )
    {
        System.out.println (ClearanceRestriction.class.getName () + 
                            " version \"" +
                            classVersion + "\"");
    }
    else
    {
        System.out.println ("Usage: java " +
                             ClearanceRestriction.class.getName () +
                             " -version");
    }
  }
}
