package fenronia.security.access;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import fenronia.data.CountryCode;
import fenronia.security.classification.CountryCodeMarking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.ReleaseToMarking;

/**
 * An <CODE>AccessRestriction</CODE> that restricts the access
 * based on citizenship, given as country trigraphs.
 */


public class 
CountryRestriction
implements AccessRestriction, Serializable
{
  ////////////////////////////////////////////////////////////////////////////
  // CONSTANTS AND DEFAULT CONFIGURATION
  ////////////////////////////////////////////////////////////////////////////

  public static final String    classVersion    = "7.0";


  /**
  * Restriction to citizens of the required country only.
  */
  public static final AccessRestriction NOFORN = 
    new CountryRestriction (MarkingLoader.getInstance ().getRequiredCountry ());
  
  /**
   * Built in a static block because the list has to be filled before the constructor runs. The
   * CountryCode elements are turned into trigraphs by the collection constructor.
   */
  public static final AccessRestriction FIVE_EYES;
  static
  {
    List countries = new ArrayList ();
    countries.add (CountryCode.USA);
    countries.add (CountryCode.AUS); 
    countries.add (CountryCode.CAN); 
    countries.add (CountryCode.GBR); 
    countries.add (CountryCode.NZL); 
    FIVE_EYES = new CountryRestriction (countries);
  }

  /**
   * Holds trigraph strings only, whichever constructor was used. Being a set, it drops duplicates,
   * so equality and hashing ignore both order and repeats.
   */
  protected Set trigraphs = new HashSet ();
  
  ////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////

  /**
  * Create a new restriction from a collection of countries.
  *
  * @param countries The required citizenship trigraphs or
  * <CODE>CountryCode</CODE>s.
  * @exception IllegalArgumentException if an element is of another type.
  */
  public CountryRestriction (Collection countries)
    throws IllegalArgumentException
  {
    // Each element must be a String or a CountryCode. A null element throws NullPointerException
    // from getClass, and any other type throws IllegalArgumentException.
    for (Iterator i = countries.iterator (); i.hasNext (); )
    {
      Object o = i.next ();
      if (o instanceof String)
      {
        trigraphs.add ((String) o);
      }
      else 
      if (o instanceof CountryCode)
      {
        trigraphs.add (((CountryCode) o).getTrigraph ());
      }
      else
      {
        String why = "CountryRestriction: Unsupported type: " +
                     o.getClass ().getName ();
        throw (new IllegalArgumentException (why));
      }
    }
  }
 
  /**
  * Create a new restriction for a single country.
  *
  * @param country The required citizenship.
  */
  public 
  CountryRestriction (CountryCode country)
  {
    trigraphs.add (country.getTrigraph ());
  }
 
  /**
  * Create a new restriction from an array of countries.
  *
  * @param countries The required citizenships.
  */
  public 
  CountryRestriction (CountryCode[] countries)
  {
    // Goes through the collection constructor, so the same element-type rules apply.
    this (Arrays.asList (countries));
  }

  /**
  * Create a new restriction for the required country plus the
  * countries of the given marking.
  *
  * @param marking The country code marking.
  */
  public 
  CountryRestriction (CountryCodeMarking marking)
  {
    // Always includes the required country, then adds the marking's trigraphs alongside it,
    // with the member countries of the organizations a REL TO marking lists.
    this (MarkingLoader.getInstance ().getRequiredCountry ()); 
    trigraphs.addAll (marking instanceof ReleaseToMarking
                      ? ((ReleaseToMarking) marking).getCountryTrigraphs ()
                      : marking.getTrigraphs ());
  }

  /**
  * Create a new restriction for a single country.
  *
  * @param trigraph The required citizenship trigraph.
  */
  public 
  CountryRestriction (String trigraph)
  {
    trigraphs.add (trigraph);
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
         !(obj instanceof CountryRestriction)     )
    {
      return (false);
    }
    
    CountryRestriction restriction = (CountryRestriction) obj;

    return (trigraphs.equals (restriction.trigraphs));
  }  

  /**
  * Calculate and return the hash code for this class.
  *
  * @return the calculated hash code.
  */
  public
  int hashCode ()
  {
    return (trigraphs.hashCode ());
  }
 
  /**
   * Dispatches on the runtime type. A Collection passes when any element passes, and nested
   * collections are handled by recursion. An unsupported type throws SecurityException rather than
   * returning false.
   */
  protected 
  boolean 
  isCitizen (UserAccess userAccess, Object o)
  {
    if (o instanceof String)
    {
      return (userAccess.getCountry ().getTrigraph () .equals ((String) o));
    } 
    else
    if (o instanceof CountryCode)
    {
      return (userAccess.getCountry ().equals ((CountryCode) o));
    } 
    else
    if (o instanceof CountryCodeMarking)
    {
      return (((CountryCodeMarking) o).isReleasableTo 
                                       (userAccess.getCountry ()));
    } 
    else
    if (o instanceof Collection)
    {
      for (Iterator i = ((Collection) o).iterator (); i.hasNext (); )
      {
        if (isCitizen (userAccess, i.next ()))
        {
          return (true);
        }
      }
      return (false);
    }
    else
    {
      String why = "CountryRestriction.isCitizenOf() does not support " +
                   "object type: " + o.getClass ().getName ();
  
      throw (new SecurityException (why));
    }
  }

  public
  boolean isSatisfiedBy (UserAccess userAccess)
  {
    // The set holds only strings, so each entry is compared with the user's country trigraph. Any
    // single match satisfies the restriction.
    return (isCitizen (userAccess, trigraphs));
  }
  
  public
  String toString ()
  {
    // For three entries this builds text such as "[AUS, CAN or USA citizenship]", and for one
    // entry just "USA citizenship". The order of entries follows the HashSet and is not fixed.
    StringBuffer s = new StringBuffer ();
    
    int           numTrigraphs = trigraphs.size ();
    
    if (numTrigraphs > 1)
    {
      s.append ('[');
    }
    
    Iterator i = trigraphs.iterator ();
    for (int n = 0; 
         n < numTrigraphs;
         n++)
    {
      s.append (i.next ());
      
      // Puts commas between all but the last two entries and " or " before the last one.
      if (n < numTrigraphs - 2)
      {
        s.append (", ");
      }
      else
      if (n < numTrigraphs - 1)
      {
        s.append (" or ");
      }
    }
    
    s.append (" citizenship");
    
    if (trigraphs.size () > 1)
    {
      s.append (']');
    }
    
    return (s.toString ());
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
        System.out.println (CountryRestriction.class.getName () + 
                            " version \"" +
                            classVersion + "\"");
    }
    else
    {
        System.out.println ("Usage: java " +
                             CountryRestriction.class.getName () +
                             " -version");
    }
  }
}
