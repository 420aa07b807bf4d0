/*
 * Models an organization whose membership is fixed when it is built, split into three-letter
 * country codes and four-letter organization codes, and answers whether a code belongs to it
 * directly or through nested member organizations. The constructor sorts each member, given as a
 * String, CountryCode or InternationalOrganization, into these sets and resolves four-letter
 * strings to organization objects through a MarkingLoader. It then wraps every set as
 * unmodifiable. Equality, hashing and ordering use only the tetragraph, so two instances with the
 * same code but different members are equal. isMember reaches nested organizations by looking each
 * stored tetragraph up again through the loader, not by using the stored objects.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import fenronia.data.CountryCode;

/**
 * An <code>InternationalOrganization</code> has a tetra-graph and contains
 * a list of trigraphs and/or tetragraphs representing its member nations and/or
 * international organizations.  <code>InternationalOrganization</code>
 * instances may be used with the 
 * {@link fenronia.security.classification.JointClassificationMarking} 
 * marking type.
 */
public class InternationalOrganization implements Comparable, Serializable {

   /////////////////////////////////////////////////////////////////////////////
   // Class Public Constants
   /////////////////////////////////////////////////////////////////////////////

   /**
    * This class' version string: "7.0.6".
    */
   public final static String classVersion = "7.0.6";
   
   public final static long serialVersionUID = 2;


   /////////////////////////////////////////////////////////////////////////////
   // Protected Instance Fields
   /////////////////////////////////////////////////////////////////////////////

   protected Set memberCountries;

   protected Set memberIntlOrgs;

   /**
    * Holds the organization objects matching memberIntlOrgs: the instances passed in, or whatever
    * the loader returns for four-letter strings.
    */
   protected Set memberIntlOrgObjects;
   
   /**
    * Sole key for compareTo, equals and hashCode; the constructor stores it without checking its
    * length.
    */
   protected String tetragraph;


   /////////////////////////////////////////////////////////////////////////////
   // Public Constructors
   /////////////////////////////////////////////////////////////////////////////

   public InternationalOrganization(String tetragraph, Collection membership)
   {
      this(tetragraph, membership, null);
   }
   

   public InternationalOrganization(String tetragraph, Collection membership, 
          MarkingLoader loader) throws IllegalArgumentException
   {
      // A null loader falls back to the shared default instance, so callers may pass null.
      if (loader == null) {
         loader = MarkingLoader.getInstance();
      }
   
      this.tetragraph = tetragraph;
      Iterator it = membership.iterator();
   
      memberCountries = new HashSet();
      memberIntlOrgs = new HashSet();
      memberIntlOrgObjects = new HashSet();
   
      Object o;
   
      while (it.hasNext()) {
         o = it.next();
   
         if (o instanceof String) {
            String s = (String) o;    
   
            // Length alone decides the kind of a string member: "ABC" becomes a country and "ABCD"
            // an organization, while a 2- or 5-character string throws. Repeated codes collapse
            // because these are sets.
            if (s.length() == 3) {
               memberCountries.add(s);
            }
            else if (s.length() == 4) {
               memberIntlOrgs.add(s);
               memberIntlOrgObjects.add(loader.getInternationalOrganization(s));
            }
            else {
               throw new IllegalArgumentException(new StringBuffer(
                     "Invalid InternationalOrganization member (not a trigraph): ").
                     append(s).toString());
            }            
         }
         else if (o instanceof CountryCode) {
            memberCountries.add(((CountryCode) o).getTrigraph());
         }
         else if (o instanceof InternationalOrganization) {
            memberIntlOrgs.add(((InternationalOrganization) o).getTetragraph());
            memberIntlOrgObjects.add(o);
         }
         else {
            // A null element in the collection reaches this branch, and o.getClass() then throws
            // NullPointerException rather than IllegalArgumentException.
            throw new IllegalArgumentException(
                  new StringBuffer("Unsupported type for InternationalOrganization member: ").
                  append(o.getClass().getName()).toString());
         }
      }
   
      // The sets are wrapped only after the loop has filled them, so the getters return views that
      // callers cannot modify.
      memberCountries = Collections.unmodifiableSet(memberCountries);
      memberIntlOrgs = Collections.unmodifiableSet(memberIntlOrgs);
      memberIntlOrgObjects = Collections.unmodifiableSet(memberIntlOrgObjects);
   }


   /////////////////////////////////////////////////////////////////////////////
   // Public Methods
   /////////////////////////////////////////////////////////////////////////////

   public int compareTo(Object obj)
   {
      // Casts without checking, so comparing with any other type throws ClassCastException. The
      // ordering is consistent with equals because both use only the tetragraph.
      return tetragraph.compareTo(((InternationalOrganization) obj).tetragraph);
   }


   public boolean equals(Object obj)
   {
      if ((obj == null) || !(obj instanceof InternationalOrganization)) {
         return false;
      }

      return tetragraph.equals(((InternationalOrganization) obj).tetragraph);
   }


   public Set getMemberCountries()
   {
      return memberCountries;
   }


   public Set getMemberIntlOrgObjects()
   {
      return memberIntlOrgObjects;
   }
   

   public Set getMemberIntlOrgs()
   {
      return memberIntlOrgs;
   }


   public String getTetragraph()
   {
      return tetragraph;
   }


   public int hashCode()
   {
      return tetragraph.hashCode();
   }


   public boolean isMember(String countryTrigraph)
   {
      return isMember(countryTrigraph, null);
   }   
   
   
   public boolean isMember(String countryTrigraph, MarkingLoader loader) 
   {
      if (loader == null) {
         loader = MarkingLoader.getInstance();
      }

      // Direct country membership is checked first, and the next check also accepts an
      // organization's own tetragraph as a member.
      if (memberCountries.contains(countryTrigraph)) {
         return true;
      }

      if (! memberIntlOrgs.isEmpty()) {
         if (memberIntlOrgs.contains(countryTrigraph)) {
            return true;
         }

         InternationalOrganization io;
         Iterator it = memberIntlOrgs.iterator();
         String orgTetra;

         while (it.hasNext()) {
            orgTetra = (String) it.next();
            // Each nested organization is resolved again and searched recursively with the same
            // loader. For example, if this organization lists member "ABCD" and "ABCD" lists
            // "CAN", then isMember("CAN") returns true through the recursive call.
            io = loader.getInternationalOrganization(orgTetra);
            if (io == null) {
               // An unknown tetragraph aborts the whole search with an unchecked error, even if a
               // later organization would have matched, instead of returning false.
               throw new MarkingLoadError(new StringBuffer(
                     "Cannot determine releasability because the marking loader does not " +
                     "recognize '").append(orgTetra).append(" as a valid " +
                     "international organization tetragraph!").toString());
            }
            
            if (io.isMember(countryTrigraph, loader)) {
               return true;
            }
         }
      }

      return false;
   }


   public String toString()
   {
      return new StringBuffer("InternationalOrganization[").append(tetragraph).
             append("]").toString();
   }


   /////////////////////////////////////////////////////////////////////////////
   // Class Method
   /////////////////////////////////////////////////////////////////////////////

   /**
    * A command-line driver method for displaying the class version.
    *
    * @param args <b>-version</b> to get the version as "<code>@version</code>"
    */
   public static void main(String[] args) {
      // Prints the version only for exactly one argument equal to "-version", ignoring case; any
      // other argument list prints the usage line.
      if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
         System.out.println(new StringBuffer(InternationalOrganization.class.getName()).append(" version \"").
                            append(classVersion).append("\"").toString());
      }
      else {
         System.out.println(new StringBuffer("Usage: java ").
                            append(InternationalOrganization.class.getName()).append(" -version").toString());
      }
   }
}
