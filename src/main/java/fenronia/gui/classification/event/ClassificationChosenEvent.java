package fenronia.gui.classification.event;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationModel;

/**
 *  Immutable data structure denoting that a classification
 *  has changed in a <code>ClassificationModel</code>.  It also
 *  stores whether or not the new <code>Classification</code> was
 *  deemed valid by the <code>ClassificationChooserModel</code> that
 *  created the event and for what reason it was deemed invalid.
 *
 *  @see  ClassificationModel
 *  @see  ClassificationChooserModel
 */
public class ClassificationChosenEvent
    extends ClassificationEvent
{
    static public  final String  classVersion = "6.1";

    /**  The reason the new <code>Classification</code> isn't valid.  */
    protected String reasonInvalid;
    /**  Whether or not the new <code>Classification</code> is valid.  */
    protected boolean valid;


    /**
     *  Create a classification chosen event with the given
     *  model, classification, validity, and reason.
     *
     *  @param source          The <code>ClassificationModel</code>
     * 		that generated the new <code>Classification</code>.
     *  @param classification  The new <code>Classification</code>.
     *  @param valid           Whether or not the <code>Classification</code>
     * 		is valid.
     *  @param reason          The reason the <code>Classification</code>
     * 		isn't valid, or <code>null</code> if it is valid.
     */
    public ClassificationChosenEvent(ClassificationModel source, Classification classification, boolean valid, String reason)
    {
        // The superclass keeps the source model and the classification. Only validity and reason
        // are stored in this class.
        super(source, classification);

        // Validity and reason are stored as given and are not checked against each other. A caller
        // passes a null reason for a valid classification.
        this.valid = valid;
        this.reasonInvalid = reason;
    }

    /**
     *  Return the reason the <code>Classification</code> isn't valid, or <code>null</code>
     *  if it is valid.
     *
     *  @return  A description of why the classification is invalid, 
     *		or <code>null</code> if it is valid.
     */
    public String  getReasonInvalid()
        { return reasonInvalid; }


    /**
     *  Return whether or not the classification is valid.
     *
     *  @return  <code>true</code> if the classification is valid, <code>false</code> if not.
     */
    public boolean  isValid()
        { return valid; }


    /**
     *  Set the reason the classification isn't valid.
     *
     *  @param reason  The message explaining why the classification is invalid.
     */
    public void  setReasonInvalid(String reason)
        { reasonInvalid = reason; }


    /**
     *  Set whether or not the classification is valid.
     *
     *  @param flag  <code>true</code> if the classification is valid, <code>false</code> if not.
     */
    public void  setValid(boolean flag)
        { valid = flag; }


    /**
     *  Return a <code>String</code> description of this classification chosen event.
     *
     *  @return  A descriptive string.
     */
    public String  toString()
    {
        // For a valid "U" classification with a null reason, the result is
        // "ClassificationChosenEvent[U,true,null]", because StringBuffer appends a null String as
        // "null".
        return new StringBuffer().append("ClassificationChosenEvent[").append(classification.getAbbreviation()).append(",").append(valid).append(",").append(reasonInvalid).append("]").toString();
    }


    /**
     *  Unit test for the <code>ClassificationChosenEvent</code>
     *  data structure.  Print the class version if the command line option is specified.
     *
     *  @param args  The class version output option of this program.
     */
    public static void main(String[] args)
    {
        // Only one argument equal to "-version", in any letter case, prints the version. Any other
        // argument list, including none, prints usage.
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
            System.out.println(new StringBuffer().append(((classificationChosenEventClass == null) ? (classificationChosenEventClass = classForName("fenronia.gui.classification.event.ClassificationChosenEvent")) : classificationChosenEventClass).getName()).append(" version \"").append(classVersion).append('\"').toString());
        else
            System.out.println(new StringBuffer().append((("Usage: java ") + ((classificationChosenEventClass == null) ? (classificationChosenEventClass = classForName("fenronia.gui.classification.event.ClassificationChosenEvent")) : classificationChosenEventClass).getName()) + " { -version | -test }").toString());
    }


        /**
         * Filled on first use through classForName and reused after that.
         */
        static Class classificationChosenEventClass;

        /**
         * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it
         * can be called inside an expression without a try block.
         */
        static Class classForName(String className)
        {
                try
                        { return Class.forName(className); }
                catch (ClassNotFoundException e)
                        { throw new NoClassDefFoundError(e.getMessage()); }
        }

}
