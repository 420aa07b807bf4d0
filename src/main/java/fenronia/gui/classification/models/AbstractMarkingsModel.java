package fenronia.gui.classification.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.gui.classification.ClassificationComparator;
import fenronia.gui.classification.ExtensionChoice;
import fenronia.gui.classification.MarkingChoice;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.DeclassificationDateMarking;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DeclassificationSet;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.DisseminationSet;
import fenronia.security.classification.Extension;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.FGIMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.MarkingType;
import fenronia.security.classification.Markings;
import fenronia.security.classification.NonICMarking;
import fenronia.security.classification.NonICSet;
import fenronia.security.classification.SARMarking;
import fenronia.security.classification.SARSet;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.SCISet;

/**
 * The Class AbstractMarkingsModel holds the marking and extension choices
 * offered by a classification chooser.
 */
public abstract class AbstractMarkingsModel implements ClassificationChooserModel, Serializable {
    
    /**
     * The class version.
     */
    public static final String classVersion = "7.0.3";
    
    /** The Constant CHOICE_20291123. */
    public final static MarkingChoice CHOICE_20291123 = new MarkingChoice(DeclassificationDateMarking.MARKING_20291123);

    /** The Constant CHOICE_20320108. */
    public final static MarkingChoice CHOICE_20320108 = new MarkingChoice(DeclassificationDateMarking.MARKING_20320108);
    
    /** The choice map. Used to map markings to their choice **/
    protected Map choiceMap = new HashMap();

    /** The classification choices. */
    protected List classificationChoices = new ArrayList();

    /** The declassification choices. */
    protected List declassificationChoices = new ArrayList();

    /** The dissemination choices. */
    protected List disseminationChoices = new ArrayList();

    /** The extension choices. */
    protected List extensionChoices = new ArrayList();

    /** The fgi choices. */
    protected List fgiChoices = new ArrayList();

    /** The is adjusting adding choices. */
    protected boolean isAdjusting = false;

    /** The list of ChangeListeners. */
    protected List listeners = new ArrayList();

    /** The non ic choices. */
    protected List nonICChoices = new ArrayList();

    /** The SAR choices. */
    protected List sarChoices = new ArrayList();

    /** The SCI choices. */
    protected List sciChoices = new ArrayList();

    /**
     * Adds a choice for every known marking of the given type. Discontinued
     * markings are skipped unless includeObsoleteMarkings is set.
     * 
     * @param type the type
     * @param includeObsoleteMarkings the include obsolete markings
     */
    public void addAllKnownMarkings(MarkingType type, boolean includeObsoleteMarkings) {
	// Each marking the loader reports for this type becomes a choice, added through addChoice and
	// so filed by its runtime type.
	MarkingLoader loader = MarkingLoader.getInstance();
	Iterator markings = loader.getMarkings(type).iterator();
	while (markings.hasNext()) {
	    Marking m = (Marking) markings.next();
	    // The non-short-circuit | means isDiscontinued is called for every marking, even when
	    // includeObsoleteMarkings is true; the outcome is the same as with ||.
	    if (includeObsoleteMarkings | !loader.isDiscontinued(m))
		    addChoice(m);
	}
    }

    /**
     * Adds the ChangeListener.
     * 
     * @param listener the change listener
     */
    public void addChangeListener(ChangeListener listener) {
	// Duplicates are found with equals, so registering the same listener twice still gives one
	// stateChanged call per change.
	if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Adds an ExtensionsChoice for the Extensions.
     * 
     * @param extensions the extensions
     * @return the extension choice
     */
    public ExtensionChoice addChoice(Extensions extensions) {
	ExtensionChoice choice = new ExtensionChoice(extensions);
	addExtensionChoice(choice);

	return choice;
    }

    /**
     * Adds an ExtensionsChoice for the Extensions at the specified location.
     * This method does not sort the list.
     * 
     * @param extensions the extensions
     * @param index the index
     * @return the extension choice
     */
    public ExtensionChoice addChoice(Extensions extensions, int index) {
	ExtensionChoice choice = new ExtensionChoice(extensions);
	addExtensionChoice(choice, index);

	return choice;
    }

    /**
     * Adds an ExtensionsChoice for the Extensions using the supplied display
     * label.
     * 
     * @param ext the ext
     * @param display the display
     * @return the extension choice
     */
    public ExtensionChoice addChoice(Extensions ext, String display) {
	ExtensionChoice choice = new ExtensionChoice(ext, display);
	addExtensionChoice(choice);

	return choice;
    }

    /**
     * Adds an ExtensionsChoice for the Extensions using the supplied display
     * label, added at the specified location. This method does not sort the
     * list.
     * 
     * @param ext the ext
     * @param display the display
     * @param index the index
     * @return the extension choice
     */
    public ExtensionChoice addChoice(Extensions ext, String display, int index) {
	ExtensionChoice choice = new ExtensionChoice(ext, display);
	addExtensionChoice(choice, index);

	return choice;
    }

    /**
     * Adds a MarkingsChoice for the Markings. The label for this is generated
     * from Markings.toString().
     * 
     * @param markings the markings
     * @return the marking choice
     * @throws IllegalArgumentException is thrown if the Markings object is of a
     * type not supported by AbstractClassificationChooserModel
     */
    public MarkingChoice addChoice(Markings markings) throws IllegalArgumentException {
	// A null Markings throws a NullPointerException here from toString(), before the null branch
	// of the delegate is reached.
	return addChoice(markings, markings.toString());
    }

    /**
     * Adds a MarkingsChoice for the Markings. The label for this is generated
     * from Markings.toString(). This will add the MarkingChoice to the location
     * specified in the index.
     * 
     * @param markings the markings
     * @param index the index
     * @return the marking choice
     * @throws IllegalArgumentException is thrown if the Markings object is of a
     * type not supported by AbstractClassificationChooserModel
     */
    public MarkingChoice addChoice(Markings markings, int index) throws IllegalArgumentException {
	return addChoice(markings, markings.toString(), index);
    }

    /**
     * Adds a MarkingsChoice for the Markings. The display label must be
     * supplied. This method throws an exception if there are unrecognized
     * Markings types.
     * 
     * @param markings the markings
     * @param display the display
     * @return the marking choice
     */
    public MarkingChoice addChoice(Markings markings, String display) {
	// The first matching instanceof test wins, so an object that is more than one of these types
	// goes to the earliest list that matches.
	MarkingChoice choice = new MarkingChoice(markings, display);

	if (markings instanceof ClassificationMarking) {
	    addClassificationChoice(choice);
	}
	else if (markings instanceof DeclassificationMarking ||
		markings instanceof DeclassificationSet) {
	    addDeclassificationChoice(choice);
	}
	else if (markings instanceof DisseminationMarking ||
		markings instanceof DisseminationSet) {
	    addDisseminationChoice(choice);
	}
	else if (markings instanceof SCIMarking ||
		markings instanceof SCISet) {
	    addSCIChoice(choice);
	}
	else if (markings instanceof NonICMarking ||
		markings instanceof NonICSet) {
	    addNonICChoice(choice);
	}
	else if (markings instanceof FGIMarking) {
	    addFGIChoice(choice);
	}
	else if (markings instanceof SARMarking ||
		markings instanceof SARSet) {
	    addSARChoice(choice);
	}
	else if (markings != null) {
	    throw new IllegalArgumentException("AbstractClassificationChooserModel does not support marking type: " + markings.getClass().getName());
	}
	else {
	    throw new IllegalArgumentException("Marking not loaded correctly (null): " + display);
	}

	return choice;
    }

    /**
     * This will add the particular choice in the banner to the 
     * appropriate list of choices at the desired location specified by the index.
     * Classification markings ignore the index and stay sorted; the other
     * lists are not sorted.
     * 
     * @param ext the markings/extensions to add
     * @param display the display name of the markings group
     * @param index the index in the list to add
     * @return the choice made by the group
     */
    public MarkingChoice addChoice(Markings ext, String display, int index) {
	// Classification markings ignore index because that list is re-sorted on every add. Every
	// other type is placed at index, with the index clamped to the list bounds.
	MarkingChoice choice = new MarkingChoice(ext, display);

	if (ext instanceof ClassificationMarking) {
	    addClassificationChoice(choice);
	}
	else if (ext instanceof DeclassificationMarking ||
		ext instanceof DeclassificationSet) {
	    addDeclassificationChoice(choice, index);
	}
	else if (ext instanceof DisseminationMarking ||
		ext instanceof DisseminationSet) {
	    addDisseminationChoice(choice, index);
	}
	else if (ext instanceof SCIMarking ||
		ext instanceof SCISet) {
	    addSCIChoice(choice, index);
	}
	else if (ext instanceof NonICMarking ||
		ext instanceof NonICSet) {
	    addNonICChoice(choice, index);
	}
	else if (ext instanceof FGIMarking) {
	    addFGIChoice(choice, index);
	}
	else if (ext instanceof SARMarking ||
		ext instanceof SARSet) {
	    addSARChoice(choice, index);
	}
	else if (ext != null) {
	    throw new IllegalArgumentException("AbstractClassificationChooserModel does not support marking type: " + ext.getClass().getName());
	}
	else {
	    throw new IllegalArgumentException("Marking not loaded correctly (null): " + display);
	}

	return choice;
    }

    /**
     * Adds the choices.
     */
    protected void addChoices() {
	// While isAdjusting is true, each add skips its own event, so listeners get one stateChanged
	// after all the groups are loaded.
	isAdjusting = true;
	// The subclass hooks run in this order. Only the classification list is sorted, so the other
	// lists keep the order in which each hook adds its choices.
	addClassificationChoices();
	addDisseminationChoices();
	addDeclassificationChoices();
	addFGIChoices();
	addNonICChoices();
	addSARChoices();
	addSCIChoices();
	addExtensionChoices();
	isAdjusting = false;
	fireChange();
    }

    /**
     * Adds the choices from this Classification, its markings and its
     * extensions, firing a single change at the end.
     * 
     * @param classification the classification
     */
    public void addChoices(Classification classification) {
	// Same batching as addChoices(): per-item events are held back and a single change is fired at
	// the end.
	isAdjusting = true;
	Iterator ir = classification.iterator();
	while (ir.hasNext()) {
	    Marking m = (Marking) ir.next();
	    addChoice(m);
	}
	// The extensions are read from a separate iterator after the markings, so marking choices are
	// added before any extension choice.
	ir = classification.getExtensions();
	while (ir.hasNext()) {
	    Extension e = (Extension) ir.next();
	    addChoice(e);
	}
	isAdjusting = false;
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the ClassificationMarking.
     * 
     * @param marking the marking
     * @return the marking choice
     */
    public MarkingChoice addClassificationChoice(ClassificationMarking marking) {
	MarkingChoice choice = new MarkingChoice(marking);
	addClassificationChoice(choice);
	return choice;
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addClassificationChoice(MarkingChoice choice) {
	// The duplicate check uses MarkingChoice.equals. A duplicate leaves the list and choiceMap
	// unchanged, but fireChange still runs.
	if (!classificationChoices.contains(choice)) {
	    classificationChoices.add(choice);
	    // choiceMap is keyed by the markings object itself, so lookups by Markings depend on its
	    // equals and hashCode.
	    choiceMap.put(choice.getMarkings(), choice);
	    // The list is re-sorted after each insert, so classification choices always stay in
	    // comparator order whatever the add order.
	    Collections.sort(classificationChoices, ClassificationComparator.CLASSIFICATION_MARKING_CHOICE_COMPARATOR);
	}
	fireChange();
    }

    /**
     * Adds the classification choices.
     */
    protected abstract void addClassificationChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addDeclassificationChoice(MarkingChoice choice) {
	if (!declassificationChoices.contains(choice)) {
	    declassificationChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice. This does not sort the
     * choice.
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addDeclassificationChoice(MarkingChoice choice, int index) {
	// An existing equal choice is removed first, so this call moves it rather than duplicating it.
	// The clamp then uses the shorter size. Example: with [A,B,C], adding B at 5 removes B (size
	// 2), clamps 5 to 2 and gives [A,C,B].
	if (declassificationChoices.contains(choice)) declassificationChoices.remove(choice);
	// Out-of-range indexes are clamped, not rejected. For example, -3 becomes 0, and anything past
	// the end appends.
	if (index < 0) index = 0;
	else if (index > declassificationChoices.size()) index = declassificationChoices.size();
	declassificationChoices.add(index, choice);

	// put replaces any earlier entry whose markings are equal, so the map always points at the
	// most recently added choice.
	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Adds the declassification choices.
     */
    protected abstract void addDeclassificationChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addDisseminationChoice(MarkingChoice choice) {
	if (!disseminationChoices.contains(choice)) {
	    disseminationChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice. also does not sort
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addDisseminationChoice(MarkingChoice choice, int index) {
	// The same move-then-clamp rule applies as for declassification choices.
	if (disseminationChoices.contains(choice)) disseminationChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > disseminationChoices.size()) index = disseminationChoices.size();
	disseminationChoices.add(index, choice);

	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Add Choices from whatever extensions we've loaded.
     */
    protected void addExtensionChoices() {};

    /**
     * Adds a ExtensionChoice to this model.
     * 
     * @param choice the choice
     */
    public void addExtensionChoice(ExtensionChoice choice) {
	if (!extensionChoices.contains(choice)) {
	    extensionChoices.add(choice);
	    // Extension choices share choiceMap with marking choices, keyed by their Extensions
	    // object.
	    choiceMap.put(choice.getExtensions(), choice);
	}
	fireChange();
    }

    /**
     * Adds a ExtensionChoice to this model at the specified index.  This does not
     * sort the actual list.
     */
    public void addExtensionChoice(ExtensionChoice choice, int index) {
	// An existing equal choice is moved: it is removed, then inserted at the clamped index.
	if (extensionChoices.contains(choice)) extensionChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > extensionChoices.size()) index = extensionChoices.size();
	extensionChoices.add(index, choice);
	choiceMap.put(choice.getExtensions(), choice);

	fireChange();
    }

    /**
     * Adds the dissemination choices.
     */
    protected abstract void addDisseminationChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addFGIChoice(MarkingChoice choice) {
	if (!fgiChoices.contains(choice)) {
	    fgiChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice. This does not sort.
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addFGIChoice(MarkingChoice choice, int index) {
	if (fgiChoices.contains(choice)) fgiChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > fgiChoices.size()) index = fgiChoices.size();
	fgiChoices.add(index, choice);

	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Adds the FGI choices.
     */
    protected abstract void addFGIChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addNonICChoice(MarkingChoice choice) {
	if (!nonICChoices.contains(choice)) {
	    nonICChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice. This does not sort.
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addNonICChoice(MarkingChoice choice, int index) {
	if (nonICChoices.contains(choice)) nonICChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > nonICChoices.size()) index = nonICChoices.size();
	nonICChoices.add(index, choice);

	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Adds the non ic choices.
     */
    protected abstract void addNonICChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addSARChoice(MarkingChoice choice) {
	if (!sarChoices.contains(choice)) {
	    sarChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice. This does not sort the list.
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addSARChoice(MarkingChoice choice, int index) {
	if (sarChoices.contains(choice)) sarChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > sarChoices.size()) index = sarChoices.size();
	sarChoices.add(index, choice);

	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Adds the SAR choices.
     */
    protected abstract void addSARChoices();

    /**
     * Adds a MarkingsChoice for the MarkingChoice.
     * 
     * @param choice the choice
     */
    public void addSCIChoice(MarkingChoice choice) {
	if (!sciChoices.contains(choice)) {
	    sciChoices.add(choice);
	    choiceMap.put(choice.getMarkings(), choice);
	}
	fireChange();
    }

    /**
     * Adds a MarkingsChoice for the MarkingChoice.  This does not sort the list.
     * 
     * @param choice the choice
     * @param index the index
     */
    public void addSCIChoice(MarkingChoice choice, int index) {
	if (sciChoices.contains(choice)) sciChoices.remove(choice);
	if (index < 0) index = 0;
	else if (index > sciChoices.size()) index = sciChoices.size();
	sciChoices.add(index, choice);
	choiceMap.put(choice.getMarkings(), choice);

	fireChange();
    }

    /**
     * Adds the sci choices.
     */
    protected abstract void addSCIChoices();

    /**
     * Removes all choices from this model.
     */
    public void clear() {
	// This does not call fireChange, so listeners are not notified of a clear.
	classificationChoices.clear();
	declassificationChoices.clear();
	disseminationChoices.clear();
	fgiChoices.clear();
	nonICChoices.clear();
	sarChoices.clear();
	sciChoices.clear();
	extensionChoices.clear();
	choiceMap.clear();
    }

    /**
     * Checks if is the choice in the model.
     * 
     * @param obj the obj
     * @return true, if successful
     */
    public boolean contains(Object obj) {
	// Markings and Extensions are looked up as keys in choiceMap. Choice objects are looked up in
	// their lists. Any other type, including null, returns false.
	if (obj instanceof Markings) {
	    return choiceMap.containsKey(obj);
	}
	else if (obj instanceof MarkingChoice) {
	    // This only searches the marking lists. An ExtensionChoice is handled by the branch below.
	    return classificationChoices.contains(obj) ||
	    sciChoices.contains(obj) ||
	    disseminationChoices.contains(obj) ||
	    declassificationChoices.contains(obj) ||
	    nonICChoices.contains(obj) ||
	    sarChoices.contains(obj) ||
	    fgiChoices.contains(obj);
	}
	else if (obj instanceof Extensions) {
	    return choiceMap.containsKey(obj);
	}
	else if (obj instanceof ExtensionChoice) {
	    return extensionChoices.contains(obj);
	}
	else return false;
    }

    /**
     * Fires a ChangeEvent to each of the ChangeListeners reporting that the
     * model has changed.
     */
    protected void fireChange() {
	// Nothing is sent while a batch add is in progress. addChoices() fires once when it finishes.
	if (!isAdjusting) {
	    ChangeEvent ce = new ChangeEvent(this);
	    // The size is read on each pass, so a listener added during dispatch also receives this
	    // event.
	    for (int i = 0; i < listeners.size(); ++i) {
		((ChangeListener) listeners.get(i)).stateChanged(ce);
	    }
	}
    }

    /**
     * Returns the classification choice specified by the index.
     * 
     * @param index the index
     * @return the classification choice
     */
    public MarkingChoice getClassificationChoice(int index) {
	// An index outside 0..size-1 throws IndexOutOfBoundsException from the list. The same holds
	// for the other index getters.
	return (MarkingChoice) classificationChoices.get(index);
    }

    /**
     * Returns the declassification choice specified by the index.
     * 
     * @param index the index
     * @return the declassification choice
     */
    public MarkingChoice getDeclassificationChoice(int index) {
	return (MarkingChoice) declassificationChoices.get(index);
    }

    /**
     * Returns the dissemination choice specified by the index.
     * 
     * @param index the index
     * @return the dissemination choice
     */
    public MarkingChoice getDisseminationChoice(int index) {
	return (MarkingChoice) disseminationChoices.get(index);
    }

    /**
     * Returns the ExtensionsChoice at the specified index.
     * 
     * @param index the index
     * @return the extension choice
     */
    public ExtensionChoice getExtensionChoice(int index) {
	return (ExtensionChoice) extensionChoices.get(index);
    }

    /**
     * Returns the ExtensionsChoice for the Extensions specified. Returns null if
     * no ExtensionsChoice corresponds to the Extensions.
     * 
     * @param extensions the extensions
     * @return the extension choice
     */
    public ExtensionChoice getExtensionChoice(Extensions extensions) {
	// This returns null when no choice was stored for these extensions.
	return (ExtensionChoice) choiceMap.get(extensions);
    }

    /**
     * Returns the fgi choice.
     * 
     * @param index the index
     * @return the fgi choice
     */
    public MarkingChoice getFGIChoice(int index) {
	return (MarkingChoice) fgiChoices.get(index);
    }

    /**
     * Returns the MarkingsChoice for the Markings specified. Returns null if no
     * MarkingsChoice corresponds to the Markings.
     * 
     * @param markings the markings
     * @return the marking choice
     */
    public MarkingChoice getMarkingChoice(Markings markings) {
	// This returns null when no choice was stored for these markings.
	return (MarkingChoice) choiceMap.get(markings);
    }

    /**
     * Returns the non ic choice.
     * 
     * @param index the index
     * @return the non ic choice
     */
    public MarkingChoice getNonICChoice(int index) {
	return (MarkingChoice) nonICChoices.get(index);
    }

    /**
     * Returns the number classification choices.
     * 
     * @return the num classification choices
     */
    public int getNumClassificationChoices() {
	return classificationChoices.size();
    }

    /**
     * Returns the number declassification choices.
     * 
     * @return the num declassification choices
     */
    public int getNumDeclassificationChoices() {
	return declassificationChoices.size();
    }

    /**
     * Returns the number dissemination choices.
     * 
     * @return the num dissemination choices
     */
    public int getNumDisseminationChoices() {
	return disseminationChoices.size();
    }

    /**
     * Returns the number of ExtensionsChoice objects stored in the model.
     * 
     * @return the num extension choices
     */
    public int getNumExtensionChoices() {
	return extensionChoices.size();
    }

    /**
     * Returns the number of fgi choices.
     * 
     * @return the num fgi choices
     */
    public int getNumFGIChoices() {
	return fgiChoices.size();
    }

    /**
     * Returns the number of non ic choices.
     * 
     * @return the num non ic choices
     */
    public int getNumNonICChoices() {
	return nonICChoices.size();
    }

    /**
     * Returns the number of sar choices.
     * 
     * @return the num sar choices
     */
    public int getNumSARChoices() {
	return sarChoices.size();
    }

    /**
     * Returns the number of sci choices.
     * 
     * @return the num sci choices
     */
    public int getNumSCIChoices() {
	return sciChoices.size();
    }

    /**
     * Returns the sar choice at the index.
     * 
     * @param index the index
     * @return the sar choice
     */
    public MarkingChoice getSARChoice(int index) {
	return (MarkingChoice) sarChoices.get(index);
    }

    /**
     * Returns the sci choice at the index.
     * 
     * @param index the index
     * @return the sci choice
     */
    public MarkingChoice getSCIChoice(int index) {
	return (MarkingChoice) sciChoices.get(index);
    }

    /**
     * Removes the ChangeListener.
     * 
     * @param listener the listener
     */
    public void removeChangeListener(ChangeListener listener) {
	listeners.remove(listener);
    }

    /**
     * Removes the ExtensionsChoice from the model.
     */
    public void removeChoice(ExtensionChoice choice) {
	// The map entry is dropped and an event fired only if the list actually held the choice.
	boolean removed = extensionChoices.remove(choice);
	if (removed) {
	    choiceMap.remove(choice.getExtensions());
	    fireChange();
	}
    }

    /**
     * Removes the ExtensionsChoice from the model.
     */
    public void removeChoice(Extensions extensions) {
	// Unknown extensions are ignored silently, and no event is fired.
	ExtensionChoice choice = getExtensionChoice(extensions);
	if (choice != null)
	    removeChoice(choice);
    }

    /**
     * Removes the MarkingsChoice for the Markings.
     * 
     * @param markings the markings
     * @return true, if successful
     */
    public boolean removeChoice(Markings markings) {
	// This returns false, with no event, when the markings have no stored choice.
	MarkingChoice choice = getMarkingChoice(markings);
	if (choice != null)
	    return removeChoice(choice);
	return false;
    }

    /**
     * Removes the MarkingsChoice from the model.
     * 
     * @param choice the choice
     * @return true, if successful
     */
    public boolean removeChoice(MarkingChoice choice) {
	// || stops at the first list that held the choice, so at most one list is changed per call.
	boolean removed = classificationChoices.remove(choice) ||
	sciChoices.remove(choice) ||
	disseminationChoices.remove(choice) ||
	declassificationChoices.remove(choice) ||
	nonICChoices.remove(choice) ||
	sarChoices.remove(choice) ||
	fgiChoices.remove(choice);
	if (removed) {
	    // The map entry is dropped by markings key only after a list removal succeeded.
	    choiceMap.remove(choice.getMarkings());
	    fireChange();
	}
	return removed;
    }
    
    /**
     * Main.
     * 
     * @param args the args
     */
    public static void main(String[] args) {
        // Only a single "-version" argument, in any case, prints the version. Anything else prints
        // the usage line.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(AbstractMarkingsModel.class.getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java " + AbstractMarkingsModel.class.getName() + " -version");
        }
    }
    
    // Loads a class by name, turning a missing class into a NoClassDefFoundError
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
