package fenronia.config;

/**
 * A simple wildcard matcher.
 *
 * '*' matches any run of characters, '?' matches any single character and
 * "[abc]" matches a single character out of those listed. Unless the pattern
 * starts with '^' or ends with '$', it may match anywhere within the string.
 * Letters are case sensitive.
 */
public class StringMatcher implements Matcher
{
  protected String pattern;

  protected String[] bracketChars;

  /**
   * Constructor for this class.
   *
   * @param pattern The wildcard pattern
   */
  public StringMatcher(String pattern)
  {
    setPattern(pattern);
  }

  public String getPattern()
  {
    return pattern;
  }

  /**
   * Matches the given string against the pattern.
   *
   * @param str
   * @return boolean
   */
  public boolean matches(String str)
  {
    // bracketIndex counts positions in the full pattern, so bracketChars stays aligned even when
    // recursion passes a substring.
    return matches(str,pattern,bracketChars,0);
  }

  /**
   * Performs the pattern match
   *
   * @param s
   * @param pattern
   * @param bracketChars
   * @param bracketIndex
   * @return boolean
   */
  protected static boolean matches(String s, String pattern,
                                   String[] bracketChars, int bracketIndex)
  {
    // goes through the pattern string matching chars until a '*' is met.
    int sIndex= 0, patIndex= 0;
    while ((sIndex < s.length()) && (patIndex < pattern.length())) {
      char sChar= s.charAt(sIndex);
      char patChar= pattern.charAt(patIndex);

      if (patChar == sChar && patChar != '*' && patChar != '?') {
        sIndex++;
        patIndex++;
        // bracketIndex moves with patIndex so it keeps pointing at the same pattern position.
        bracketIndex++;
      } else if (patChar == '?') {
        if (patIndex > 0 && pattern.charAt(patIndex - 1) == '*') {
          return matches(s.substring(sIndex + 1),pattern.substring(sIndex + 1),bracketChars, bracketIndex);
        }
        // A '?' made from a bracket pair accepts only the listed characters. A plain '?' has a
        // null entry and accepts any character.
        if (bracketChars[bracketIndex] != null &&
            bracketChars[bracketIndex].indexOf(s.charAt(sIndex)) == -1) {
          return false;
        }
        sIndex++;
        patIndex++;
        bracketIndex++;
      } else if (patChar == '*') {
        // First skip to the next pattern character after stars.
        while ((patIndex < pattern.length()) &&
               (pattern.charAt(patIndex) == '*')) {
          patIndex++;
          bracketIndex++;
        }
        if (patIndex == pattern.length()) return true; // true if the rest is stars
        // Determine ending of pattern... nextSpecial is the next '*', '?' or end...
        int nextSpecial= pattern.length();
        int index;
        // patIndex is on a non-star character here, so the search for the next star can start one
        // further on.
        if ((index = pattern.indexOf('*', patIndex + 1))!=-1) nextSpecial = index;
        if ((index = pattern.indexOf('?', patIndex))!=-1 &&
            index < nextSpecial) nextSpecial = index;

        if (patIndex < nextSpecial) {
          // Find each occurrence of the literal section and try to match the rest from there.
          String sub= pattern.substring(patIndex, nextSpecial);
          // Each occurrence of the literal run is a candidate start, and the remaining pattern,
          // run included, is matched from there. For example, "*ab?" against "xabyabz" tries index
          // 1, which fails, then 4, which matches.
          for(index = s.indexOf(sub, sIndex); index!=-1; index = s.indexOf(sub, index+1)) {
            if (matches(s.substring(index),pattern.substring(patIndex),bracketChars,bracketIndex))
              return true;
          }
          return false;
        }
        // the stars are followed by a '?': try every position
        for(int i=sIndex; i<s.length(); i++) {
          if (matches(s.substring(i), pattern.substring(patIndex),bracketChars,bracketIndex))
            return true;
        }
        return false;
      } // else if
      else { // pattern character != string character... no match
        return false;
      }
    } // while
    // after looping, we come here, when s suddenly == length or pattern == length |
    //   whichever is first
    if (patIndex < pattern.length()) {
        if (pattern.charAt(patIndex) == '*') {
          // the rest of the pattern must be all *'s
          for (int i=patIndex; i<pattern.length(); i++) {
            if (pattern.charAt(i)!='*') return false;
          }
          return true;
        } else // the rest is not all *'s, so false
            return false;
    }
    // ended at the same time with no difference? Match...
    if (sIndex < s.length())
        return false;
    else
        return true;
  } // matches()

  /**
   * Sets the pattern to a new wildcard pattern.
   *
   * @param newPattern The new wildcard pattern.
   */
  public void setPattern(String newPattern)
  {
    /*
     * Without a '^' or '$' anchor the pattern is padded with '*'
     */
    String temp;
    // Unanchored ends get a '*' so the match can float. For example, "abc" becomes "*abc*", "^abc"
    // becomes "abc*" and "abc$" becomes "*abc".
    if (!newPattern.endsWith("$") && !newPattern.endsWith("*"))
        newPattern+= "*";
    if (!newPattern.startsWith("^") && !newPattern.startsWith("*"))
    temp= "*" + newPattern; else
        temp = newPattern;
    if (temp.endsWith("$")) temp = temp.substring(0,temp.length()-1); // remove ending $ symbol
    if (temp.startsWith("^")) temp = temp.substring(1,temp.length()); // remove starting ^ symbol

    // count number of bracket pairs
    int count = 0;
    int index = 0;
    int index2;
    for(index=temp.indexOf('['); index!=-1; index=temp.indexOf('[',index+1))
      count++;
    // Each bracket pair shrinks the pattern by at least one character, so this length covers every
    // final position.
    bracketChars = new String[temp.length()-count]; // should not be bigger than this
    index = 0;
    StringBuffer sb;
    for(int i=0;i<count;i++) {
      // Searching on from the previous index works because earlier pairs are already collapsed, so
      // index is the '?' position in the final pattern. For example, "a[xy]c" becomes "*a?c*" with
      // bracketChars[2] = "xy".
      index = temp.indexOf('[',index); // index = index of [
      sb = new StringBuffer();
      // A '[' without a closing ']' runs off the end and throws StringIndexOutOfBoundsException.
      for(index2=index+1; temp.charAt(index2)!=']'; index2++) {
        sb.append(temp.charAt(index2));
      } //for index2 ...
      bracketChars[index] = sb.toString(); // index2 = index of ]

      // replace the bracket pair with a question mark in the main pattern string
      temp = temp.substring(0,index) + "?" + temp.substring(index2+1,temp.length());
    } // for i...
    pattern = temp;
    return;
  } // setPattern()

  public static final String classVersion="7.0";
  public static void main(String[] args) {
    // If -version was on the commandline, print the version.
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(StringMatcher.class.getName()+" version "+'"'+classVersion+'"');
    } else {
      System.out.println("Usage: java "+StringMatcher.class.getName()+" -version");
    }
  }
}
