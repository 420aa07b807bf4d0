/*
 * Models a named need-to-know group as a classification extension whose banner text is the group
 * name and whose access restriction requires a formal access with that same name. The name alone
 * drives equality, hashing, banner text and toString, so two groups with equal names are
 * interchangeable. The restriction is built once in the constructor and returned by
 * getAccessRestriction, and no method changes either field afterwards.
 */
package fenronia.security.access;

import java.io.Serializable;

import fenronia.security.classification.BannerExtension;
import fenronia.security.classification.Extension;
import fenronia.security.classification.ImmutableExtension;

public class 
NTKGroup
implements Serializable, Cloneable, Extension, BannerExtension,
           RestrictedExtension,
           ImmutableExtension
{
  ////////////////////////////////////////////////////////////////////////////
  // PRIVATE STATICS AND CONSTANTS
  ////////////////////////////////////////////////////////////////////////////
  
  public static final String    classVersion = "7.0.1";
  
  ////////////////////////////////////////////////////////////////////////////
  // MEMBERS
  ////////////////////////////////////////////////////////////////////////////
 
  private String name;
  private AccessRestriction restriction;

  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////
 
  public
  NTKGroup (String name)
  {
    this.name = name;
    // The restriction reuses the name, so group "ABC" is satisfied only by a user whose
    // hasFormalAccess("ABC") returns true. A null name is stored unchecked, and equals and
    // hashCode would then throw NullPointerException.
    this.restriction = new FormalAccessRestriction (name);
  }

  //////////////////////////////////////////////////////////////////////////////
  // Extension IMPLEMENTATION
  //////////////////////////////////////////////////////////////////////////////
  
  // Immutable, so the instance itself serves as its clone.
  public
  Object clone ()
  {
    return (this);
  }

  public
  boolean equals (Object obj)
  {
    if ( (obj == null)                   ||
         !(obj instanceof NTKGroup)        )
    {
      return (false);
    }
    
    NTKGroup other = (NTKGroup) obj;
    
    // Only names are compared, since the restriction is derived entirely from the name.
    return (name.equals (other.name));
  }

  public
  AccessRestriction getAccessRestriction ()
  {
    return (restriction);
  }

  public
  String getBannerSeparator ()
  {
    return ("/");
  }

  public
  String getBannerText ()
  {
    return (name);
  }

  public
  String getName ()
  {
    return (name);
  }

  public
  int hashCode ()
  {
    // Hashing the name keeps hashCode consistent with equals.
    return (name.hashCode ());
  }

  public
  String toString ()
  {
    return (name);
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
        System.out.println (NTKGroup.class.getName () + 
                            " version \"" +
                            classVersion + "\"");
    }
    else
    {
        System.out.println ("Usage: java " +
                             NTKGroup.class.getName () +
                             " -version");
    }
  }
}
