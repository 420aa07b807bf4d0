package fenronia.gui.classification;

import java.util.Comparator;

import fenronia.security.classification.Classifiable;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.NonUSClassificationMarking;
import fenronia.security.classification.USClassificationMarking;

/**
 * Compares two classifications.  Comparisons first occur between
 * classification markings and then titles.  This is useful for displaying
 * ordered lists of classifications.
 */
public class ClassificationComparator
    implements Comparator
{
    /**
     * Printed by main when run with -version.
     */
    public final static String classVersion = "7.0.3";

    /**
     * The ClassificationComparator singleton.
     */
    public final static Comparator COMPARATOR = new ClassificationComparator();

    /**
     * The ClassificationMarkingComparator singleton.
     */
    public final static Comparator CLASSIFICATION_MARKING_COMPARATOR =
        new ClassificationMarkingComparator();

    /**
     * The ClassificationMarkingChoiceComparator singleton.
     */
    public final static Comparator CLASSIFICATION_MARKING_CHOICE_COMPARATOR =
        new ClassificationMarkingChoiceComparator();

    /**
     * Compares the given objects.
     * @param lhs Either a Classification or a Classifiable.
     * @param rhs Either a Classification or a Classifiable.
     * @return A negative, zero or positive value as lhs sorts before, with or
     *         after rhs.
     */
    public int compare(Object lhs, Object rhs)
    {
        // Each argument may be a Classification or a Classifiable. Any other type fails with
        // ClassCastException.
        int result = 0;

        // Preprocess arguments to get classification markings
        Classification clsLHS = (lhs instanceof Classification ? (Classification)lhs :
            ((Classifiable)lhs).getClassification());
        Classification clsRHS = (rhs instanceof Classification ? (Classification)rhs :
            ((Classifiable)rhs).getClassification());
        ClassificationMarking cmLHS = clsLHS.getClassificationMarking();
        ClassificationMarking cmRHS = clsRHS.getClassificationMarking();
        // The classification marking decides first. The title only breaks ties between equal
        // markings.
        result = CLASSIFICATION_MARKING_COMPARATOR.compare(cmLHS, cmRHS);
        // String.compareTo compares UTF-16 code units, so it is case-sensitive: "Zeta" sorts
        // before "alpha".
        if (result == 0) result = clsLHS.getTitle().compareTo(clsRHS.getTitle());
        return result;
    }

    /**
     * Comparator that orders MarkingChoices by comparing their markings with
     * the ClassificationMarkingComparator.
     */
    public static class ClassificationMarkingChoiceComparator
        implements Comparator
    {
        public int compare(Object lhs, Object rhs)
        {
            // getMarkings must yield a US or non-US classification marking, or the marking
            // comparator throws InternalError.
            MarkingChoice mcLHS = (MarkingChoice)lhs;
            MarkingChoice mcRHS = (MarkingChoice)rhs;
            return ClassificationComparator.CLASSIFICATION_MARKING_COMPARATOR.compare(
                mcLHS.getMarkings(), mcRHS.getMarkings());
        }
    }
    
   /**
    * Class used to sort classification markings.  US classification markings
    * appear before Non-US classification markings.  Markings of the same type
    * are compared with their own compareTo.
    */
   public static class ClassificationMarkingComparator
       implements Comparator
   {
       public int compare(Object lhs, Object rhs)
       {
           // Any US marking sorts before any non-US marking, whatever their levels. A null
           // argument or any other marking type reaches the final InternalError.
           if ((lhs instanceof USClassificationMarking) &&
               (rhs instanceof NonUSClassificationMarking)) return -1;
           else if ((lhs instanceof NonUSClassificationMarking) &&
               (rhs instanceof USClassificationMarking)) return 1;
           else if ((lhs instanceof USClassificationMarking) &&
               (rhs instanceof USClassificationMarking))
               return ((USClassificationMarking)lhs).compareTo(rhs);
           else if ((lhs instanceof NonUSClassificationMarking) &&
               (rhs instanceof NonUSClassificationMarking))
               return ((NonUSClassificationMarking)lhs).compareTo(rhs);
           else throw new InternalError("Unknown ClassificationMarking types!");
       }
   }

    /**
     * Prints the class version when run with "-version".
     */
    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(ClassificationComparator.class.getName() +
                " version \"" + ClassificationComparator.classVersion + "\"");
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + ClassificationComparator.class.getName() + " -version");
            // The exit status is -1 for anything other than a single -version argument.
            System.exit(-1);
        }
    }

}
