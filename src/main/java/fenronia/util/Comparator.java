package fenronia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*--------------------------------------------------------------------------+
| A Comparator provides static methods for determining if two objects are   |
| equivalent, if two arrays are equivalent in the same order, or if two    |
| arrays hold equivalent objects in any order (i.e. "bags").                |
+--------------------------------------------------------------------------*/

public class Comparator
{
    /**
     * Version id
     */
    public final static String classVersion = "7.1";

    /*--------------------------------------------------------------------------+
    |                               Static methods                              |
    +--------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------+
    | Compares "bag"-type Objects to see if they have the same content.  Must   |
    | be of the same type and size.                                            |
    +--------------------------------------------------------------------------*/
    public static boolean compareBags( Object[] bag1, Object[] bag2 ) {
        if (bag1 == bag2)
            return true;
        // Arrays of different runtime class never match, even with equal elements. A String[] and
        // an Object[] holding the same strings compare false.
        if (bag1 == null || bag2 == null
            || bag1.length != bag2.length
            || bag1.getClass() != bag2.getClass())
            return false;
        // The work is done on a copy so bag2 is untouched. List.remove matches by equals and
        // accepts null elements. The cost is quadratic in the bag size.
        List l = new ArrayList(Arrays.asList(bag2));
        //-- Remove each element of bag1 once, so duplicates are counted.
        for (int i = 0; i < bag1.length; i++) {
            if (!l.remove(bag1[i]))
                return false;
        }
        return l.size() == 0;
    }

    /*--------------------------------------------------------------------------+
    | Tells if two objects are "equivalent".  This is the same as == for basic   |
    | types, but it will check "equals" for other object types.  Treats null   |
    | same as null.                                                             |
    +--------------------------------------------------------------------------*/
    public static boolean compareIt( Object obj1, Object obj2 ) {
        // The identity test covers both-null and the same instance. Arrays inside compare by
        // identity, because arrays inherit Object.equals.
        return (obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.
            equals(obj2)));
    }

    /*--------------------------------------------------------------------------+
    | Compares lists to see if they are equivalent.  Lists are equivalent if    |
    | they are the same type with the same content in the same order.  Treats  |
    | null the same as null.                                                    |
    +--------------------------------------------------------------------------*/
    public static boolean compareLists( Object[] list1, Object[] list2 ) {
        if (list1 == list2)
            return true;
        if (list1 == null || list2 == null
            || list1.length != list2.length
            || list1.getClass() != list2.getClass())
            return false;
        for (int i = 0; i < list1.length; i++) {
            // Nested arrays are compared by identity through compareIt, not element by element.
            if (!compareIt(list1[i], list2[i]))
                return false;
        }
        return true;
    }

    //=====================================
    // Version info
    //=====================================

    public static void main( String[] args ) {
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println((comparatorClass == null
                ? (comparatorClass = classForName("fenronia.util.Comparator"))
                : comparatorClass).getName() + " version \"" + classVersion + "\"");
            // Unlike the main methods in ByteArray and CommandOutput, this one ends the JVM:
            // status 0 for -version.
            System.exit(0);
        }
        else {
            System.out.println("Usage: java "
                + (comparatorClass == null
                    ? (comparatorClass = classForName("fenronia.util.Comparator")
                        ).getName() : comparatorClass.getName()) + " -version");
            // Any other arguments exit with status -1 after printing usage.
            System.exit(-1);
        }
    }

    /*--------------------------------------------------------------*/
    /*--             Cached (non-initializing) Classes            --*/
    /*--------------------------------------------------------------*/

    /*--------------------------------------------------------------*/
    /*-- fenronia.util.Comparator                                   --*/
    /*--------------------------------------------------------------*/
    static Class comparatorClass;

    /*--------------------------------------------------------------*/
    /*--             Class Creation from Name                     --*/
    /*--                                                          --*/
    /*-- Requires: Class name                                     --*/
    /*-- Results:  Class                                          --*/
    /*-- Effects:  Returns class created from name.               --*/
    /*--------------------------------------------------------------*/
    static Class classForName( String className ) {

        try {
            return ( Class.forName(className) );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
