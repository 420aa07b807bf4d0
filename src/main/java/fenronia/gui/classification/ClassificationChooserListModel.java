package fenronia.gui.classification;

import javax.swing.DefaultListModel;

/**
 *
 * A ListModel containing all choosable markings
 * from a ClassificationChooserModel.<p>
 * Each category of markings is separated with an
 * image header object.
 *
 */
class ClassificationChooserListModel
      extends DefaultListModel {

   //
   // Instance data:
   //
   // The model to get choosable markings from.
   protected ClassificationChooserModel model;

   /// Class version
   public static final String classVersion = "7.0";

   /**
    * Keep this value unchanged so that serialized instances stay compatible.
    */
   public static final long serialVersionUID = 6115611534293918773L;

   // Indicies for information about where the
   // various headers are located in the model.
   protected int sciHeaderIndex = 0;
   /**
    * A category with no choices leaves its index untouched. It stays at 0 initially, which equals
    * the SCI index, or keeps the value from an earlier rebuild.
    */
   protected int disseminationHeaderIndex = 0;
   protected int nonICHeaderIndex = 0;
   protected int fgiHeaderIndex = 0;
   protected int sarHeaderIndex = 0;
   protected int declassificationHeaderIndex = 0;
   protected int extensionHeaderIndex = 0;

   /**
    * Creates a new ClassificationChooserListModel.
    * @param model The model to populate this list model with.
    */
   ClassificationChooserListModel(ClassificationChooserModel model) {
      super();
      setModel(model);
   }

   /**
    * Get the index of the declassification information header.
    * Declassification information comes after the
    * FGI header in this list model.
    * @return the index of the declassification information header.
    */
   int getDeclassificationHeaderIndex() {
      return declassificationHeaderIndex;
   }

   /**
    * Get the index of the dissemination marking header.
    * Dissemination markings come after the SCI
    * header in this list model.
    * @return the index of the dissemination marking header.
    */
   int getDisseminationHeaderIndex() {
      return disseminationHeaderIndex;
   }

   /**
    * Get the index of the extension header.
    * The Extension header comes after the 
    * DeclassificationHeader in this list model.
    * @return the index of the Extension header.
    */
   int getExtensionHeaderIndex() {
     return extensionHeaderIndex;
   }
   
   /**
    * Get the index of the FGI marking header.
    * FGI markings come after the SARHeader
    * in this list model.
    * @return the index of the FGI marking header.
    */
   int getFGIHeaderIndex() {
      return fgiHeaderIndex;
   }

   /**
    * Get the model used to populate this list model.
    */
   ClassificationChooserModel getModel() {
      return model;
   }

   /**
    * Get the index of the non-IC marking header.
    * Non-IC markings come after the SCI
    * header and after any dissemination markings
    * in this list model.
    * @return the index of the non-IC marking header.
    */
   int getNonICHeaderIndex() {
      return nonICHeaderIndex;
   }

   /**
    * Get the index of the SAR marking header.
    * SAR markings come after the NonICHeader
    * in this list model.
    * @return the index of the SAR marking header.
    */
   int getSARHeaderIndex() {
      return sarHeaderIndex;
   }

   /**
    * Get the index of the SCI marking header.
    * SCI markings are always first in this list model.
    * @return the index of the SCI marking header.
    */
   int getSCIHeaderIndex() {
      return sciHeaderIndex;
   }

   /**
    * Set the model and update the list contents.
    */
   void setModel(ClassificationChooserModel model) {
      this.model = model;
      updateChoices();
   }

   /**
    * Rebuild the list contents from the model.
    */
   void updateChoices() {
      // The category order is fixed: SCI, dissemination, non-IC, SAR, FGI, declassification,
      // extension. The header index getters depend on this order.
      clear();

      // SCI choices.
      int num = model.getNumSCIChoices();
      if (num > 0) {
         // Each header index is the list size just before that header is added. For example, with
         // 3 SCI and 2 dissemination choices, the SCI header is at 0, dissemination at 4 and
         // non-IC at 7.
         sciHeaderIndex = getSize();
         // Header images are mixed in with the MarkingChoice elements, so renderers and selection
         // code must tell the two kinds apart.
         addElement(ClassificationChooserImages.SCI_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getSCIChoice(i));
         }
      }

      // Dissemination choices.
      num = model.getNumDisseminationChoices();
      if (num > 0) {
         disseminationHeaderIndex = getSize();
         addElement(ClassificationChooserImages.DISSEMINATION_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getDisseminationChoice(i));
         }
      }

      // Non-IC choices.
      num = model.getNumNonICChoices();
      if (num > 0) {
         nonICHeaderIndex = getSize();
         addElement(ClassificationChooserImages.NON_IC_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getNonICChoice(i));
         }
      }

      // SAR choices.
      num = model.getNumSARChoices();
      if (num > 0) {
         sarHeaderIndex = getSize();
         addElement(ClassificationChooserImages.SAR_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getSARChoice(i));
         }
      }

      // FGI choices.
      num = model.getNumFGIChoices();
      if (num > 0) {
         fgiHeaderIndex = getSize();
         addElement(ClassificationChooserImages.FGI_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getFGIChoice(i));
         }
      }

      // Declassification choices.
      num = model.getNumDeclassificationChoices();
      if (num > 0) {
         declassificationHeaderIndex = getSize();
         addElement(ClassificationChooserImages.DECLASSIFICATION_HEADER);
         for (int i = 0; i < num; ++i) {
            addElement(model.getDeclassificationChoice(i));
         }
      }

      // Extension choices.
      num = model.getNumExtensionChoices();
      if (num > 0) {
        extensionHeaderIndex = getSize();
        addElement(ClassificationChooserImages.EXTENSION_HEADER);
        for (int i = 0; i < num; ++i) {
          addElement(model.getExtensionChoice(i));
        }
      }
      
      // Each addElement already fired intervalAdded. This event then covers the whole list, and
      // with no choices the range is 0 to -1.
      fireContentsChanged(this, 0, getSize() - 1);
   }

   ////////////////////////////////////////////////////////////////////////
   //
   // Main method that is called to get the class version
   //
   ////////////////////////////////////////////////////////////////////////

   /**
    *
    * The main program
    *
    */
   public static void main(String[] args) {
      // Unlike the dialog's main, this one never calls System.exit and returns normally in both
      // cases.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
         // Print out the class name and version
         System.out.println(ClassificationChooserListModel.class.getName() + " version \"" + classVersion + "\"");

      }
      else {
         // Error
         System.out.println("Usage: java " + ClassificationChooserListModel.class.getName() + " -version");

      }
   }
}
