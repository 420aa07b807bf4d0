/*
 * Adapts the abstract CCDF formatter to version 4.2 by supplying only the version string "4.2".
 * Attribute generation and parsing are inherited unchanged, so unlike the 4.1 formatter no
 * localCoi copy is added. A main method prints the class name with a fixed version string.
 */
package fenronia.ccdf;

public class CcdfClassificationFormatter_4_2 extends CcdfClassificationFormatter implements CcdfClassification
{

  public static final String classVersion = "7.0.6";
 
  public String getVersion() {
    return "4.2";
  }

  public static void main(String[] args) {
    // Only a single "-version" argument, in any letter case, prints the version line; anything
    // else prints usage.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(new StringBuffer().append((formatter42Class == null ? (formatter42Class = classForName("fenronia.ccdf.CcdfClassificationFormatter_4_2")) : formatter42Class).getName()).append(" version \"").append("7.0.6").append("\"").toString());
    } else {
      System.out.println(new StringBuffer().append("Usage: java ").append((formatter42Class == null ? (formatter42Class = classForName("fenronia.ccdf.CcdfClassificationFormatter_4_2")) : formatter42Class).getName()).append(" -version").toString());
    }
  }
  
  static Class classForName(String className) { 
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled lazily by main on first use, then reused.
   */
  static Class formatter42Class;
    
}
