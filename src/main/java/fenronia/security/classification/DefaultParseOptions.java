package fenronia.security.classification;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * <p><strong>Purpose:</strong>
 * This is the default implementation of the
 * <code>fenronia.security.classification.ParseOptions</code> interface.
 *
 * By default, handling of discontinued markings and validation are enabled.
 *
 * @see fenronia.security.classification.ParseOptions
 */
public class DefaultParseOptions implements ParseOptions, Serializable
{
	public static final String classVersion = "5.7";

   /**
    * Creates a new DefaultParseOptions object
    */
   public DefaultParseOptions()
   {
      // Handling of discontinued markings and validation start enabled. Names are stored in
      // lowercase to match the lookup in isEnabled.
      this.enabledOptions.add("handle-discontinued");
      this.enabledOptions.add("validate");
   } // end of DefaultParseOptions()

   /**
    * Compares this object to <code>obj</code> by seeing if all of the enabled
    * options match exactly.
    *
    * @param obj the object
    * @return <code>true</code> if this object is the same as <code>obj</code>,
    * or <code>false</code> otherwise
    */
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }

      // Any ParseOptions implementation can compare equal. Only names in ALL_OPTIONS are compared,
      // so other stored names do not affect equality.
      if ((obj == null) || !(obj instanceof ParseOptions))
      {
         return false;
      }

      ParseOptions otherParseOptions = (ParseOptions) obj;
      for (int i = 0; i < ALL_OPTIONS.length; i++)
      {
         String optionName = ALL_OPTIONS[i];
         if (this.isEnabled(optionName) != otherParseOptions.isEnabled(optionName))
         {
            return false;
         }
      }

      return true;
   } // end of equals(Object)

   /**
    * Returns the hash code of this object
    *
    * @return the hash code
    */
   public int hashCode()
   {
      int hash = 0;
      for (int i = 0; i < ALL_OPTIONS.length; i++)
      {
         if (this.isEnabled(ALL_OPTIONS[i]))
         {
            hash += ALL_OPTIONS[i].hashCode();
         }
      }
      return hash;
   } // end of hashCode()

   /**
    * Returns <code>true</code> if the specified option is enabled
    *
    * @param optionName the option name
    * @return <code>true</code> if the option is enabled
    */
   public boolean isEnabled(String optionName)
   {
      // Names are lowercased both when set and when looked up, so "Validate" and "validate" are
      // the same option. A null name throws NullPointerException.
      return this.enabledOptions.contains(optionName.toLowerCase());
   } // end of isEnabled(String)

   /**
    * Sets (enables/disables) an option
    *
    * @param optionName the option name
    * @param enabled <code>true</code> to enable the option, or <code>false</code>
    * to disable it
    */
   public void setEnabled(String optionName, boolean enabled)
   {
      if (enabled)
      {
         this.enabledOptions.add(optionName.toLowerCase());
      }
      else
      {
         this.enabledOptions.remove(optionName.toLowerCase());
      }
   } // end of setEnabled(String, boolean)

   /**
    * Returns a string representation of this object
    *
    * @return the string
    */
   public String toString()
   {
      StringBuffer result = new StringBuffer(64);
      // Lists enabled names in ALL_OPTIONS order, comma separated, for example
      // ParseOptions[validate]. With none enabled the result is ParseOptions[].
      for (int i = 0; i < ALL_OPTIONS.length; i++)
      {
         String optionName = ALL_OPTIONS[i];
         if (this.isEnabled(optionName))
         {
            if (result.length() > 0)
            {
               result.append(',');
            }
            result.append(optionName);
         }
      }

      // The prefix is inserted only after the loop, so the comma test above sees an empty buffer
      // for the first name.
      result.insert(0, "ParseOptions[");
      result.append("]");

      return result.toString();
   }

   /** The enabled options */
   protected Set enabledOptions = new HashSet(10);

   /**
    * Prints the version for "-version" in any letter case, otherwise usage. No exit status is set.
    */
   public static void main(String[] args)
   {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
         System.out.println(DefaultParseOptions.class.getName() +
                            " version \"" +
                            classVersion + "\"");
      }
      else
      {
         System.out.println("Usage: java " +
                            DefaultParseOptions.class.getName() +
                            " -version");
      }
   }

} // end of class DefaultParseOptions
