package fenronia.security.access;

import java.io.Serializable;

/**
 * An <CODE>AccessRestriction</CODE> that restricts access to
 * one formal access.
 *
 */


public class 
FormalAccessRestriction
implements AccessRestriction, Serializable 
{
  ////////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DEFAULT CONFIGURATION
  ////////////////////////////////////////////////////////////////////////////

  public static final String    classVersion    = "7.0";

  /**
   * The name of the formal access a user must hold. equals, hashCode and toString assume it is not
   * null.
   */
  protected String formalAccess;

  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////

  /**
  * Create a new restriction.
  *
  * @param formalAccess The required formal access.
  */
  public FormalAccessRestriction (String formalAccess)
  {
    this.formalAccess = formalAccess;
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
         !(obj instanceof FormalAccessRestriction)     )
    {
      return (false);
    }
    
    FormalAccessRestriction restriction = (FormalAccessRestriction) obj;

    // Names are compared with String.equals, so case and spelling must match exactly.
    return (formalAccess.equals (restriction.formalAccess));
  }  

  public
  String getFormalAccess ()
  {
    return (formalAccess);
  }

  /**
  * Calculate and return the hash code for this class.
  *
  * @return the calculated hash code.
  */
  public
  int hashCode ()
  {
    return (formalAccess.hashCode ());
  }
 
  public
  boolean isSatisfiedBy (UserAccess userAccess)
  {
    // Matching is left entirely to the user's access data; this class only supplies the name.
    return (userAccess.hasFormalAccess (formalAccess));
  }
  
  public
  String toString ()
  {
    return (formalAccess + " access");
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
        System.out.println (FormalAccessRestriction.class.getName () + 
                            " version \"" +
                            classVersion + "\"");
    }
    else
    {
        System.out.println ("Usage: java " +
                             FormalAccessRestriction.class.getName () +
                             " -version");
    }
  }
}
