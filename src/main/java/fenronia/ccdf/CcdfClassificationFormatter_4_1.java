/*
 * Adapts the abstract CCDF formatter to version 4.1. The base class writes "4.1" as the version
 * attribute. After the base class maps a Classification to attributes, this class copies any coi
 * value into localCoi. Parsing is inherited unchanged. A command-line entry point prints the class
 * name and a fixed version string.
 */
package fenronia.ccdf;

import java.util.Map;

import fenronia.security.classification.Classification;

public class CcdfClassificationFormatter_4_1 extends CcdfClassificationFormatter implements CcdfClassification
{

  public static final String classVersion = "7.0.6";

  /**
   * The base map is a TreeMap, so the added localCoi key sorts among the others. For example, a
   * first SCI control of SI yields coi=COMINT, and now also localCoi=COMINT.
   */
  public Map getClassificationAttributes(Classification classification) {
    Map attributes = super.getClassificationAttributes(classification);
    if (attributes.containsKey(CcdfClassification.COI)) {
      attributes.put(CcdfClassification.LOCAL_COI, attributes.get(CcdfClassification.COI));
    }
    return attributes;
  }
  
  public String getVersion() {
    return "4.1";
  }
  
  public static void main(String[] args) {
    // Only a single "-version" argument, in any letter case, prints the version line; any other
    // arguments print usage.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(new StringBuffer().append((formatter41Class == null ? (formatter41Class = classForName("fenronia.ccdf.CcdfClassificationFormatter_4_1")) : formatter41Class).getName()).append(" version \"").append("7.0.6").append("\"").toString());
    } else {
      System.out.println(new StringBuffer().append("Usage: java ").append((formatter41Class == null ? (formatter41Class = classForName("fenronia.ccdf.CcdfClassificationFormatter_4_1")) : formatter41Class).getName()).append(" -version").toString());
    }
  }
  
  /**
   * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError so main needs no checked
   * handling.
   */
  static Class classForName(String className) { 
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class formatter41Class;
    
}
