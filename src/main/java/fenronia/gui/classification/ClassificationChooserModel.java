package fenronia.gui.classification;

import javax.swing.event.ChangeListener;

import fenronia.security.classification.DeclassificationDateMarking;
import fenronia.security.classification.DeclassificationSet;
import fenronia.security.classification.DisseminationSet;
import fenronia.security.classification.ECIMarking;
import fenronia.security.classification.ExtensionSet;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.EyesOnlyMarking;
import fenronia.security.classification.MRMarking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.Markings;
import fenronia.security.classification.NonICSet;
import fenronia.security.classification.ReleaseToMarking;
import fenronia.security.classification.SARSet;
import fenronia.security.classification.SCISet;
import fenronia.security.classification.VRKMarking;

/**
 *
 * A model interface defining the markings a ClassificationChooserComponent
 * can choose from.<p>
 * Any markings that can be selected
 * or deselected by a user should be returnable from an implementation of this
 * interface.
 *
 * @see fenronia.gui.classification.ClassificationChooserComponent
 *
 */
public interface ClassificationChooserModel {

   //
   // Constants:
   //
   // Class version
   public static final String classVersion = "7.0.3";

   /// Choice for '<none>'
   public static final MarkingChoice CHOICE_NO_SCI   =
           new MarkingChoice(new SCISet(), "<none>");

   /// Choice for SIGMA 1.
   public static final MarkingChoice CHOICE_SIGMA    =
           new MarkingChoice(MarkingLoader.getInstance().getMarking("sigma1"));

   /// Choice for ECI.
   public static final MarkingChoice CHOICE_ECI =
           new MarkingChoice(ECIMarking.TYPE, "ECI ...");

   /// Choice for '<none>'
   public static final MarkingChoice CHOICE_NO_DISSEMINATION   =
           new MarkingChoice(new DisseminationSet(), "<none>");

   /// Choice for EYES ONLY.
   public static final MarkingChoice CHOICE_EYES_ONLY =
           new MarkingChoice(EyesOnlyMarking.TYPE, "EYES ONLY ...");

   /// Choice for REL TO.
   public static final MarkingChoice CHOICE_REL_TO =
           new MarkingChoice(ReleaseToMarking.TYPE, "REL TO ...");

   /// Choice for '<none>'
   public static final MarkingChoice CHOICE_NO_NON_IC   =
           new MarkingChoice(new NonICSet(), "<none>");

   /// Choice for '<none>'
   public static final MarkingChoice CHOICE_NO_SAR   =
           new MarkingChoice(new SARSet(), "<none>");

   /// Choice for '<none>'
   public static final MarkingChoice CHOICE_NO_DECLASSIFICATION   =
           new MarkingChoice(new DeclassificationSet(), "<none>");

   /// Choice for <date>
   public static final MarkingChoice CHOICE_DATE =
           new MarkingChoice(DeclassificationDateMarking.TYPE, "<date> ...");

   /// Choice for VRK.
   public static final MarkingChoice CHOICE_VRK =
           new MarkingChoice(VRKMarking.TYPE, "VRK ...");

   /// Choice for MR.
   public static final MarkingChoice CHOICE_MR =
           new MarkingChoice(MRMarking.TYPE, "MR ...");

   /// Choice for '<none>'
   public static final ExtensionChoice CHOICE_NO_EXTENSION =
           new ExtensionChoice(new ExtensionSet(), "<none>");

   /**
    * Adds a ChangeListener.  This listener will be notified when
    * MarkingChoices change.
    * @param l the ChangeListener to add.
    *
    */
   public void addChangeListener(ChangeListener l);

   /**
    *
    * Checks whether the model can return a non-null object of
    * the type specified.
    * @param obj the object to look for in the model.
    * @return <code>true</code> if the model has information about the type
    *  of object passed, false otherwise.  Note that the model may have
    *  information for the object but still return a null
    *  object, this indicates that all objects of that type
    *  are selected, thus no value needs to be created for the
    *  user to select/deselect.
    *
    */
   public boolean contains(Object obj);

   /**
    *
    * Get the MarkingChoice with the specified index
    * from the set of classification type (U, C, S, TS)
    * choices.
    * @return the MarkingChoice at the specified position
    * in the set of classification choices.
    *
    */
   public MarkingChoice getClassificationChoice(int index);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of declassification marking choices.
    * @return the MarkingChoice at the specified position,
    * null if this ClassificationChooserModel does not represent
    * any declassification markings.
    *
    */
   public MarkingChoice getDeclassificationChoice(int index);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of dissemintation marking choices.
    * @return the MarkingChoice at the specified position,
    * null if this ClassificationChooserModel does not represent
    * any dissemination markings.
    *
    */
   public MarkingChoice getDisseminationChoice(int index);

   /**
    *
    * Get the ExtensionChoice at the specified position from the
    * set of extension choices.
    * @return the ExtensionChoice at the specified position, null
    * if this ClassificationChooserModel does not represent any extensions
    * markings.
    *
    */
   public ExtensionChoice getExtensionChoice(int index);

   /**
    * Get the ExtensionChoice that represents the given Extensions.
    * @param extensions the extensions to look for.
    * @return the ExtensionChoice that represents the given Extensions, null if there is no such ExtensionChoice.
    */
   public ExtensionChoice getExtensionChoice(Extensions extensions);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of FGI marking choices.
    * @return the MarkingChoice at the specified position,
    * null if this ClassificationChooserModel does not represent
    * any FGI markings.
    *
    */
   public MarkingChoice getFGIChoice(int index);

   /**
    *
    * Get the MarkingChoice that represents the Markings.
    * @return the MarkingChoice that represents the Markings, null if the chooser cannot find the markings.
    */
   public MarkingChoice getMarkingChoice(Markings markings);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of non-IC marking choices.
    * @return the MarkingChoice at the specified position,
    * null if this ClassificationChooserModel does not represent
    * any non-IC markings.
    *
    */
   public MarkingChoice getNonICChoice(int index);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of SAR marking choices.
    * @return the MarkingChoice at the specified position,
    * null if this ClassificationChooserModel does not represent
    * any SAR markings.
    *
    */
   public MarkingChoice getSARChoice(int index);

   /**
    *
    * Get the MarkingChoice at the specified position
    * from the set of SCI marking choices.
    * @return the MarkingChoice at the specified position.
    *
    */
   public MarkingChoice getSCIChoice(int index);

   /**
    * Get the number of classification choices available.
    * @return the number of classification choices available.
    *
    */
   public int getNumClassificationChoices();

   /**
    *
    * Get the number of declassification marking choices available.
    * @return the number of declassification marking choices available.
    *
    */
   public int getNumDeclassificationChoices();

   /**
    *
    * Get the number of dissemination marking choices available.
    * @return the number of dissemination marking choices available.
    *
    */
   public int getNumDisseminationChoices();

   /**
    *
    * Get the number of extension choices available.
    * @return the number of extension choices available.
    *
    */
   public int getNumExtensionChoices();

   /**
    *
    * Get the number of FGI marking choices available.
    * @return the number of FGI marking choices available.
    *
    */
   public int getNumFGIChoices();

   /**
    *
    * Get the number of non-IC marking choices available.
    * @return the number of non-IC marking choices available.
    *
    */
   public int getNumNonICChoices();

   /**
    *
    * Get the number of SAR marking choices available.
    * @return the number of SAR marking choices available.
    *
    */
   public int getNumSARChoices();

   /**
    *
    * Get the number of SCI marking choices available.
    * @return the number of SCI marking choices available.
    *
    */
   public int getNumSCIChoices();

   /**
    * Remove a ChangeListener.
    * @param l the ChangeListener to remove.
    *
    */
   public void removeChangeListener(ChangeListener l);

}
