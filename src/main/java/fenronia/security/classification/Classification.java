package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
public class Classification extends AbstractClassificationModel implements AndMarkings, Cloneable, Serializable {
  /**
   * The current API version of this Java API.
   */
  public static final String classVersion = "7.0.4";

  public static final long serialVersionUID = 2L;

  /**
   * An immutable Classification that represents unclassified, no additional markings.
   */
  public static final Classification UNCLASSIFIED;
  static {
    // Static initializers run in textual order. This instance is built before the parser and
    // EMPTY_ITERATOR are assigned, which works only because the ClassificationMarking constructor
    // uses neither.
    UNCLASSIFIED = new Classification(USClassificationMarking.UNCLASSIFIED);
    // Making it immutable also drops listeners, so this shared constant never fires change events
    // and rejects every mutator with IllegalStateException.
    UNCLASSIFIED.setImmutable();
  }

  private static ClassificationParser parser;
  static {
    parser = new DefaultClassificationParser();
  }

  protected ClassificationMarking classificationMarking = null;
  protected DeclassificationSet declassificationSet = null;
  protected SortedSet discontinuedMarkings = null;
  protected DisseminationSet disseminationSet = null;
  protected ExtensionSet extensionSet = null;
  protected FGIMarking fgiMarking = null;
  protected boolean immutable = false;
  protected NonICSet nonICSet = null;
  protected boolean portionMarking = false;
  protected SARSet sarSet = null;
  protected SCISet sciSet = null;

  /**
   * The three cache fields are transient, so they are not serialized. A deserialized object
   * re-renders on first use.
   */
  private transient String[] generatedMarkings = null;
  private transient Classification docClassForGeneration = null;
  private transient MarkingLoader loaderForGeneration = null;

  private static boolean debugEnabled = false;

  /**
   * Default constructor.
   * This creates a new <BR>Classification</BR> set to
   * "U" (Unclassified).
   */
  public Classification() {
    this(USClassificationMarking.UNCLASSIFIED);
  }


  /**
   * This creates a new <BR>Classification</BR> set to
   * the <B>value</B> passed in.
   *
   * @param value the <BR>ClassificationMarking</BR> representing the classification level of this <BR>Classification</BR>
   * @throws IllegalArgumentException if the <B>value</B> parameter is null
   */
  public Classification(ClassificationMarking value) {
    if (value == null) throw new IllegalArgumentException("Classification markings cannot be null!");
    // The field is still null here, so the equality check inside setClassificationMarking() fails
    // and the value is assigned. The instance is not yet immutable, so the mutability check passes
    // during construction.
    setClassificationMarking(value);
    clearMarkings();
  }


  /**
   * Instantiates a <B>Classification</B> from a collection of marking objects.
   *
   * @param markings the <B>Collection</B> of objects used to initialize this <B>Classification</B>
   * @exception IllegalArgumentException one or more of the objects in <B>markings</B> is not a valid <B>Marking</B> object
   */
  public Classification(Collection markings) {
    this(USClassificationMarking.UNCLASSIFIED);
    // Markings and Extensions are the only element kinds accepted. Any other element makes
    // construction fail part-way with IllegalArgumentException. Elements are applied in iteration
    // order, so a later ClassificationMarking replaces an earlier one.
    Iterator iterator = markings.iterator();
    while (iterator.hasNext()) {
      Object obj = iterator.next();
      if (obj instanceof Markings)
        add((Markings)obj);
      else if (obj instanceof Extensions)
        add((Extensions)obj);
      else
        throw new IllegalArgumentException(obj.getClass().getName() + " objects cannot be added to a Classification: " + obj);
    }
  }


  /**
   * Instantiates a <B>Classification</B> from a collection of marking objects.
   *
   * @param markings the array of objects used to initialize this <B>Classification</B>
   * @exception IllegalArgumentException one or more of the objects in <B>markings</B> is not a valid <B>Marking</B> object
   */
  public Classification(Object markings[]) {
    this(Arrays.asList(markings));
  }


  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated
   * classification.  This is equivalent to Classification(markingString, null).
   * For example,
   * <CODE>Classification("S//ORCON")</CODE>
   *
   * @param markingString the classification abbreviated string to parse
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public Classification(final String markingString) throws InvalidClassificationException {
    this(markingString, null, null, null);
  }


  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated classification.
   * For example, <CODE>Classification("S//ORCON", theDocument)</CODE>.
   *
   * @param markingString      the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public Classification(final String markingString, final Classifiable docMarkings) throws InvalidClassificationException {
    this(markingString, docMarkings, null, null);
  }


  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated classification.
   *
   * @param markingString      the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @param options the <B>ParseOptions</B> that instruct the parser how to handle situations where the string is not correct
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public Classification(final String markingString, final Classifiable docMarkings, final ParseOptions options) throws InvalidClassificationException {
    this(markingString, docMarkings, null, options);
  }


  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated classification.
   *
   * @param markingString      the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @param loader an instance of <B>MarkingLoader</B> containing the definitions used for parsing the marking string
   * @param options the <B>ParseOptions</B> that instruct the parser how to handle situations where the string is not correct
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public Classification(final String markingString, final Classifiable docMarkings, final MarkingLoader loader, final ParseOptions options) throws InvalidClassificationException {
    // Parsing fills this object in place, starting from an unclassified instance. Options, loader
    // and document context may each be null and are passed through to the parser as given.
    this(USClassificationMarking.UNCLASSIFIED);
    parser.parse(this, markingString, docMarkings, loader, options);
  }


  /**
   *
   * Adds the marking to the classification.  It behaves the same as the specific add methods.
   *
   * @param marking the marking to add
   * @exception IllegalArgumentException the <B>markings</B> parameter cannot be added to the classification
   */
  public void add(Marking marking) {
    verifyNotImmutable("add(Marking)");
    // A ClassificationMarking replaces the level instead of being added. The remaining types go to
    // their category. Any other Marking subtype is rejected.
    if (marking instanceof ClassificationMarking)
      setClassificationMarking((ClassificationMarking)marking);
    else if (marking instanceof SCIMarking)
      add((SCIMarking)marking);
    else if (marking instanceof DisseminationMarking)
      add((DisseminationMarking)marking);
    else if (marking instanceof DeclassificationMarking)
      add((DeclassificationMarking)marking);
    else if (marking instanceof NonICMarking)
      add((NonICMarking)marking);
    else if (marking instanceof SARMarking)
      add((SARMarking)marking);
    else if (marking instanceof FGIMarking)
      add((FGIMarking)marking);
    else
      throw new IllegalArgumentException(marking.getType() + " cannot be added to a Classification: " + marking);
  }


  /**
   * Adds the set of markings to the classification.
   *
   * @param markings The set of markings to add
   * @exception IllegalArgumentException the <B>markings</B> parameter cannot be added to the classification
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(Markings markings) throws IllegalStateException, IllegalArgumentException {
    // A single Marking is checked before AndMarkings. A Classification is itself an AndMarkings,
    // so adding one adds each of its markings, including its level, which then replaces this
    // object's level. Its extensions are not part of that iteration and are not copied.
    if (markings instanceof Marking) {
      add((Marking)markings);
    }
    else if (markings instanceof AndMarkings) {
      Iterator iterator = ((AndMarkings)markings).iterator();
      while (iterator.hasNext())
        add((Markings)iterator.next());
    }
    else
      throw new IllegalArgumentException(markings.getClass().getName() + " objects cannot be added to a Classification: " + markings);
  }


  /**
   * Adds the Declassification marking to the classification.
   *
   * @param declassificationMarking The Declassification marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(final DeclassificationMarking declassificationMarking) {
    verifyNotImmutable("add(DeclassificationMarking)");
    if (declassificationSet == null) {
      declassificationSet = new DeclassificationSet();
    }
    declassificationSet.add(declassificationMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the Dissemination marking to the classification.
   *
   * @param disseminationMarking The Dissemination marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(DisseminationMarking disseminationMarking) {
    verifyNotImmutable("add(DisseminationMarking)");
    if (disseminationSet == null) {
      disseminationSet = new DisseminationSet();
    }
    disseminationSet.add(disseminationMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the extension to this <B>Classification</B>.
   *
   * @param extension the <B>Extension</B> or <B>ExtensionSet</B> to add to this <B>Classification</B>
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(final Extensions extension) {
    verifyNotImmutable("add(Extensions)");
    if (extensionSet == null) {
      extensionSet = new ExtensionSet();
    }
    extensionSet.add(extension);
    // The extension set is kept null rather than empty, matching the removal methods, so null is
    // the only "no extensions" state. Extensions are not part of the rendered strings, so the
    // cache is left as is.
    if (extensionSet.isEmpty()) {
      extensionSet = null;
    }
    fireClassificationChange();
  }


  /**
   * Add an FGI marking to this Classification.
   *
   * @param fgiMarking The FGI marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(FGIMarking fgiMarking) {
    verifyNotImmutable("add(FGIMarking)");
    // The first FGI marking is cloned so the caller's object is never shared with this
    // classification. Later ones are merged with FGIMarking.combine().
    if (this.fgiMarking == null)
      this.fgiMarking = (FGIMarking)fgiMarking.clone();
    else
      this.fgiMarking = FGIMarking.combine(this.fgiMarking, fgiMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the Non IC marking to the classification.
   *
   * @param nonICMarking The Non IC marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(final NonICMarking nonICMarking) {
    verifyNotImmutable("add(NonICMarking)");
    if (nonICSet == null) {
      nonICSet = new NonICSet();
    }
    nonICSet.add(nonICMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the discontinued marking to the classification.
   *
   * @param marking The discontinued marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void addDiscontinuedMarking(final Marking marking) {
    verifyNotImmutable("addDiscontinuedMarking(Marking)");
    if (discontinuedMarkings == null) {
      // A TreeSet without a comparator orders by natural ordering. Every discontinued marking must
      // be mutually Comparable, otherwise add() throws ClassCastException.
      discontinuedMarkings = new TreeSet();
    }
    discontinuedMarkings.add(marking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the SAR marking to the classification.
   *
   * @param sarMarking The SAR marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(SARMarking sarMarking) {
    verifyNotImmutable("add(SARMarking)");
    if (sarSet == null) {
      sarSet = new SARSet();
    }
    sarSet.add(sarMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Adds the SCI marking to the classification.
   *
   * @param sciMarking The SCI marking
   * @exception IllegalStateException this object has been set to immutable and you cannot add new markings
   */
  public void add(SCIMarking sciMarking) {
    verifyNotImmutable("add(SCIMarking)");
    if (sciSet == null) {
      sciSet = new SCISet();
    }
    sciSet.add(sciMarking);
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Clears all the information from this classification.  This will clear out
   * all markings and set this object to an "UNCLASSIFIED" default instance. This does not
   * remove any listeners that are registered to this <B>Classification</B> object.
   *
   * @exception IllegalStateException this object has been set to immutable and you cannot clear markings
   */
  public void clear() {
    verifyNotImmutable("clear()");
    portionMarking = false;
    classificationMarking = USClassificationMarking.UNCLASSIFIED;
    sciSet = null;
    sarSet = null;
    fgiMarking = null;
    disseminationSet = null;
    nonICSet = null;
    declassificationSet = null;
    discontinuedMarkings = null;
    extensionSet = null;
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Used internally to clear out all of the internally cached classification strings.
   */
  protected synchronized void clearMarkings() {
    // The array is kept and its slots are nulled, so concurrent readers synchronized on this
    // object never see it disappear. The recorded document and loader are reset so the next
    // getMarking() records them again.
    if (generatedMarkings != null) {
      generatedMarkings[0] = null;
      generatedMarkings[1] = null;
      generatedMarkings[2] = null;
    }
    docClassForGeneration = null;
    loaderForGeneration = null;
  }


  /**
   * Returns a mutable copy of this <B>Classification</B> with copies of its marking sets.
   *
   * @return a copy of this <B>Classification</B>
   */
  public synchronized Object clone() {
    // super.clone() copies fields shallowly. Each marking set and the FGI marking are then cloned
    // so the copy can be changed without touching this object. The copy is always mutable, even
    // when cloned from UNCLASSIFIED or another immutable instance.
    Classification copy = (Classification)super.clone();
    if (sciSet != null)
      copy.sciSet = (SCISet)sciSet.clone();
    if (sarSet != null)
      copy.sarSet = (SARSet)sarSet.clone();
    if (fgiMarking != null)
      copy.fgiMarking = (FGIMarking)fgiMarking.clone();
    if (disseminationSet != null)
      copy.disseminationSet = (DisseminationSet)disseminationSet.clone();
    if (nonICSet != null)
      copy.nonICSet = (NonICSet)nonICSet.clone();
    if (declassificationSet != null)
      copy.declassificationSet = (DeclassificationSet)declassificationSet.clone();
    if (extensionSet != null)
      copy.extensionSet = (ExtensionSet)extensionSet.clone();
    if (discontinuedMarkings != null)
      copy.discontinuedMarkings = new TreeSet(discontinuedMarkings);
    copy.immutable = false;
    // The cache is copied into a new array so that clearing one object's cache does not blank the
    // other's. The cached document is cloned for the same reason.
    if (generatedMarkings != null)
      copy.generatedMarkings = new String[] { generatedMarkings[0], generatedMarkings[1], generatedMarkings[2] };
    if (docClassForGeneration != null)
      copy.docClassForGeneration = (Classification)docClassForGeneration.clone();
    return copy;
  }


  /**
   * Combines the markings of <B>other</B> into this <B>Classification</B>.
   *
   * @param other the <B>Classification</B> to combine into this one
   * @return this <B>Classification</B>
   * @exception InvalidClassificationException the combined classification is not valid
   */
  public Classification combine(Classification other) throws InvalidClassificationException {
    return combine(other, (MarkingLoader)null);
  }


  /**
   * Combines the markings of <B>other</B> into this <B>Classification</B>, applying implied
   * markings and marking combiners from the loader, and validates the result.
   *
   * @param other the <B>Classification</B> to combine into this one
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return this <B>Classification</B>
   * @exception InvalidClassificationException the combined classification is not valid
   */
  public Classification combine(Classification other, MarkingLoader loader) throws InvalidClassificationException {
    verifyNotImmutable("combine(Classification)");
    if (loader == null)
      loader = MarkingLoader.getInstance();
    // Implied markings are applied to this object at document scope and to the other
    // classification at portion scope, both before the raw merge, so the merge and the combiners
    // see the implied markings.
    Set impliedMarkings = loader.getImpliedMarkings(this, RuleScope.DOCUMENT);
    if (!impliedMarkings.isEmpty()) {
      Iterator iterator = impliedMarkings.iterator();
      while (iterator.hasNext()) {
        Markings implied = (Markings)iterator.next();
        if (debugEnabled)
          System.out.println("Implied marking: " + this + " -> " + implied);
        add(implied);
        if (debugEnabled)
          System.out.println("    now: " + this);
      }
    }
    // When the other classification needs implied markings, it is replaced by a clone first. The
    // caller's argument is never changed by this step.
    impliedMarkings = loader.getImpliedMarkings(other, RuleScope.PORTION);
    if (!impliedMarkings.isEmpty()) {
      // Work on a copy so the caller's classification is left unchanged
      other = (Classification)other.clone();
      Iterator iterator = impliedMarkings.iterator();
      while (iterator.hasNext()) {
        Markings implied = (Markings)iterator.next();
        if (debugEnabled)
          System.out.println("Implied marking: " + other + " -> " + implied);
        other.add(implied);
        if (debugEnabled)
          System.out.println("    now: " + other);
      }
    }
    // Combiners are looked up from the state before the per-category merge below. Moving this call
    // after the merge would change which combiners match.
    List combiners = loader.getMarkingCombiners(this, other);
    // Each category is merged through its type's static combine(), which receives the current
    // field and may receive nulls for absent categories. Extensions are merged too, although they
    // never appear in the marking strings.
    sciSet = SCISet.combine(sciSet, other.sciSet);
    sarSet = SARSet.combine(sarSet, other.sarSet);
    fgiMarking = FGIMarking.combine(fgiMarking, other.fgiMarking);
    disseminationSet = DisseminationSet.combine(disseminationSet, other.disseminationSet);
    nonICSet = NonICSet.combine(nonICSet, other.nonICSet);
    declassificationSet = DeclassificationSet.combine(declassificationSet, other.declassificationSet);
    extensionSet = ExtensionSet.combine(extensionSet, other.extensionSet);
    if (debugEnabled)
      System.out.println("    After raw combine: " + this);
    if (combiners != null) {
      Iterator iterator = combiners.iterator();
      while (iterator.hasNext()) {
        MarkingCombiner mc = (MarkingCombiner)iterator.next();
        if (debugEnabled)
          System.out.println("Matching combiner: " + mc);
        // Each combiner may rewrite this object in place, and they run in list order, so a later
        // combiner sees the changes of earlier ones.
        mc.apply(this, other, null, loader);
        if (debugEnabled)
          System.out.println("    After combiner.apply(): " + this);
      }
    }
    if (debugEnabled)
      System.out.println("    Before validate: " + this);
    // A combined result is document-level and is never treated as a portion mark, so titles and
    // abbreviations stay available afterwards.
    portionMarking = false;
    // The option value is passed to the loader as a validation bit-mask. It differs from the value
    // validate() uses by default, so combine results are validated under a different option set.
    int correctionType = 18;
    // If validation throws, the markings of this object have already been merged and the cache has
    // not yet been cleared. Callers that must not see a half-combined state should combine into a
    // clone, as the static combine() does.
    loader.validate(this, null, correctionType);
    clearMarkings();
    fireClassificationChange();
    return this;
  }


  /**
   * Returns a new <B>Classification</B> combining <B>first</B> and <B>second</B>; neither argument is modified.
   *
   * @param first the first <B>Classification</B>
   * @param second the second <B>Classification</B>
   * @return the combined <B>Classification</B>
   * @exception InvalidClassificationException the combined classification is not valid
   */
  public static Classification combine(Classification first, Classification second) throws InvalidClassificationException {
    // The first argument is cloned so neither input is modified. The second is cloned inside the
    // instance method only when it needs implied markings, and otherwise is only read.
    return ((Classification)first.clone()).combine(second);
  }


  /**
   * Returns true if both classifications hold equal declassification markings.
   *
   * @param first the first <B>Classification</B>
   * @param second the second <B>Classification</B>
   * @return true if the declassification markings are equal
   */
  public static boolean compareDeclassificationMarkings(Classification first, Classification second) {
    return CategorySet.equals(first.declassificationSet, second.declassificationSet);
  }


  /**
   * Used to determine if this classification matches or "fits" the definition of another<P>.
   * i.e. if <B>contains</B> is true, then the other object's definition fits in this object
   * completely.<P>
   *
   * @param  markings a <B>Markings</B> object to compare
   * @return <B>true</B> if this <B>Markings</B> has all the attributes of <B>markings</B>,
   *                      <B>false</B> otherwise
   */
  public boolean contains(Markings markings) {
    if (markings instanceof Classification)
      return contains((Classification)markings);
    else if (markings instanceof Marking)
      return contains((Marking)markings);
    else if (markings instanceof CategorySet)
      return contains((CategorySet)markings);
    else if (markings instanceof AndMarkings)
      return contains((AndMarkings)markings);
    else if (markings instanceof MarkingType)
      return contains((MarkingType)markings);
    else if (markings instanceof OrMarkings)
      return contains((OrMarkings)markings);
    else if (markings instanceof NotMarkings) {
      NotMarkings not = (NotMarkings)markings;
      // A NotMarkings pattern is the negation of containing its inner markings. A Not of an absent
      // marking is therefore true.
      return !contains(not.getMarkings());
    }
    else
      throw new InternalError("Classification.contains() unexpected class: " + markings.getClass().getName());
  }


  /**
   * Determines if this classification contains or matches the marking.
   *
   * @param obj a classification object
   * @return true if this contains the classification object, false otherwise
   */
  private boolean contains(Classification obj) {
    // Each category check treats a null field of the other object as contained, so only the
    // markings the other object actually holds are required. Discontinued markings and the portion
    // flag are not compared.
    return (
      contains(obj.classificationMarking) &&
      contains(obj.sciSet) &&
      contains(obj.sarSet) &&
      contains(obj.fgiMarking) &&
      contains(obj.disseminationSet) &&
      contains(obj.nonICSet) &&
      contains(obj.declassificationSet) &&
      contains(obj.extensionSet) &&
      true
    );
  }


  /**
   * Returns true if this classification contains 'marking'.
   *
   * @param marking the marking to query for containment
   * @return boolean true if this contains 'marking', false otherwise
   */
  public boolean contains(Marking marking) {
    // A null marking counts as contained, which lets the field-by-field checks pass absent
    // categories.
    if (marking == null)
      return true;
    if (marking instanceof ClassificationMarking)
      return classificationMarking.equals(marking);
    if (marking instanceof SCIMarking)
      return sciSet != null && sciSet.contains((SCIMarking)marking);
    if (marking instanceof SARMarking)
      return sarSet != null && sarSet.contains((SARMarking)marking);
    if (marking instanceof FGIMarking)
      return fgiMarking != null && fgiMarking.equals((FGIMarking)marking);
    if (marking instanceof DisseminationMarking)
      return disseminationSet != null && disseminationSet.contains((DisseminationMarking)marking);
    if (marking instanceof NonICMarking)
      return nonICSet != null && nonICSet.contains((NonICMarking)marking);
    if (marking instanceof SARSet)
      return sarSet != null && sarSet.contains((SARSet)marking);
    if (marking instanceof DeclassificationMarking)
      return declassificationSet != null && declassificationSet.contains((DeclassificationMarking)marking);
    throw new InternalError("Classification.contains(Marking) unexpected type: " + marking.getClass().getName());
  }


  /**
   * Returns true if this <B>Classification</B> "contains" the <B>Extensions</B>
   * parameter, meaning that every <B>Extension</B> in <B>extensions</B> is also contained
   * by this object.  If <B>extensions</B> is null or is an empty set, <B>true</B> is
   * returned.
   *
   * @param extensions a set of extensions to test for containment within this <B>Classification</B>
   * @return true if this <B>Classification</B> "contains" the <B>Extensions</B> object
   * @see fenronia.security.classification.Extensions
   * @see fenronia.security.classification.Classification#mayContain(Extensions)
   */
  public boolean contains(Extensions extensions) {
    if (extensions == null)
      return true;
    else if (extensions instanceof Extension)
      return extensionSet != null && extensionSet.contains(extensions);
    else if (extensions instanceof ExtensionSet) {
      ExtensionSet extensionSet = (ExtensionSet)extensions;
      if (extensionSet.isEmpty())
        return true;
      else
        return this.extensionSet != null && this.extensionSet.contains((ExtensionSet)extensions);
    }
    else
      return false;
  }


  /**
   * Returns true if <B>categorySet</B> is a variant of <B>CategorySet</B> and if this
   * Classification contains the given set.
   *
   * @param categorySet the <B>CategorySet</B> to query for containment
   * @return true if <B>categorySet</B> is contained in this Classification, otherwise false is returned
   */
  public boolean contains(CategorySet categorySet) {
    // If the set is null or empty, then it is contained by this classification
    if (categorySet == null || categorySet.isEmpty())
      return true;
    if (categorySet instanceof DeclassificationSet) {
      if (categorySet == null || categorySet.isEmpty())
        return true;
      return declassificationSet != null && declassificationSet.contains((CategorySet)categorySet);
    }
    if (categorySet instanceof DisseminationSet) {
      if (categorySet == null || categorySet.isEmpty())
        return true;
      return disseminationSet != null && disseminationSet.contains((CategorySet)categorySet);
    }
    if (categorySet instanceof SCISet) {
      if (categorySet == null || categorySet.isEmpty())
        return true;
      return sciSet != null && sciSet.contains((CategorySet)categorySet);
    }
    if (categorySet instanceof NonICSet) {
      if (categorySet == null || categorySet.isEmpty())
        return true;
      return nonICSet != null && nonICSet.contains((CategorySet)categorySet);
    }
    throw new InternalError("Classification.contains(CategorySet) unexpected set: " + categorySet.getClass().getName());
  }


  /**
   * Returns true if this <B>Classification</B> holds a marking described by the
   * <B>MarkingType</B> parameter.  Use the <B>mayContain</B> method if you desire semantic marking support.
   *
   * @param type a <B>MarkingType</B> to test for containment within this <B>Classification</B>
   * @return true if this <B>Classification</B> "contains" the <B>MarkingType</B>
   * @see fenronia.security.classification.Classification#mayContain(Markings)
   */
  public boolean contains(MarkingType type) {
    if (type.describes(classificationMarking))
      return true;
    if (type.isInCategory(SCIMarking.TYPE) && sciSet != null && sciSet.contains(type))
      return true;
    if (type.isInCategory(SARMarking.TYPE) && sarSet != null && sarSet.contains(type))
      return true;
    // A type in the FGI category ends the search here with whether any FGI marking is present. The
    // categories after it are not consulted for such a type.
    if (type.isInCategory(FGIMarking.TYPE))
      return fgiMarking != null;
    if (type.isInCategory(DisseminationMarking.TYPE) && disseminationSet != null && disseminationSet.contains(type))
      return true;
    if (type.isInCategory(NonICMarking.TYPE) && nonICSet != null && nonICSet.contains(type))
      return true;
    if (type.isInCategory(DeclassificationMarking.TYPE) && declassificationSet != null && declassificationSet.contains(type))
      return true;

    return false;
  }


  /**
   * Determines if this classification contains the set of classification markings.<P>
   *
   * @param set the set of markings
   * @return true if this contains the classification object, false otherwise
   */
  protected boolean contains(AndMarkings set) {
    if (set == null)
      return true;
    // Classification and CategorySet are also AndMarkings, so they are routed to their specific
    // checks before generic iteration. An empty set is contained.
    if (set instanceof Classification)
      return contains((Classification)set);
    if (set instanceof CategorySet)
      return contains((CategorySet)set);
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      if (!contains((Markings)iterator.next()))
        return false;
    }
    return true;
  }


  /**
   * Determines if this classification contains at least one of the markings.<P>
   *
   * @param options the set of marking options
   * @return true if this contains the classification object, false otherwise
   */
  protected boolean contains(OrMarkings options) {
    // An empty OrMarkings has no option to match and yields false.
    Iterator iterator = options.iterator();
    while (iterator.hasNext()) {
      if (contains((Markings)iterator.next()))
        return true;
    }
    return false;
  }


  /**
   * Returns <B>true</B> if this <B>Classification</B> contains extensions.
   *
   * @return <B>true</B> if this <B>Classification</B> contains extensions
   */
  public boolean containsExtensions() {
    return extensionSet != null && !extensionSet.isEmpty();
  }


  /**
   * Returns true if markings contains discontinued markings, else false.
   *
   * @param markings the marking to query for containment
   * @return boolean true if markings contains discontinued markings, else
   *         false.
   */
  public boolean containsDiscontinuedMarking(Markings markings) {
    if (discontinuedMarkings == null) {
      return false;
    }
    // Membership is decided by the TreeSet's compareTo ordering, not by equals().
    return discontinuedMarkings.contains(markings);
  }


  /**
   * Returns true if this <B>Classification</B> contains discontinued markings.
   *
   * @return <B>true</B> if this <B>Classification</B> contains discontinued markings
   */
  public boolean containsDiscontinuedMarkings() {
    return discontinuedMarkings != null && !discontinuedMarkings.isEmpty();
  }


  /**
   * Creates and returns an immutable instance of this class based on the markings
   * supplied.
   *
   * @return an immutable <B>Classification</B> created from the markings string
   * @exception IllegalArgumentException the markings parameter is not parseable
   */
  static public Classification createImmutable(final String markings) throws IllegalArgumentException {
    final Classification obj;
    try {
      obj = new Classification(markings);
      obj.setImmutable();
    }
    catch (InvalidClassificationException ice) {
      // The checked parse exception becomes an unchecked one. Only its message is kept, not the
      // exception as a cause.
      throw new IllegalArgumentException(ice.getMessage());
    }
    return obj;
  }


  /**
   * Determines if two <B>Classification</B> objects are equal using
   * the null safe comparison methods.
   *
   * @param obj the <B>Classification</B> object to compare this <B>Classification</B>.
   *            to
   * @return true if the two <B>Classification</B> objects are equal, otherwise false
   */
  public boolean equals(final Object obj) {
    if (this == obj)
      return true;
    if (obj == null || !(obj instanceof Classification))
      return false;
    Classification otherClassification = (Classification)obj;
    // Equality covers the level and every marking category, including extensions. The
    // portionMarking flag and discontinued markings are not compared. classificationMarking is
    // dereferenced directly, so it must be non-null.
    return (classificationMarking.equals(otherClassification.classificationMarking) &&
            CategorySet.equals(sciSet, otherClassification.sciSet) &&
            CategorySet.equals(disseminationSet, otherClassification.disseminationSet) &&
            CategorySet.equals(declassificationSet, otherClassification.declassificationSet) &&
            CategorySet.equals(nonICSet, otherClassification.nonICSet) &&
            SARSet.equals(sarSet, otherClassification.sarSet) &&
            FGIMarking.equals(fgiMarking, otherClassification.fgiMarking) &&
            ExtensionSet.equals(extensionSet, otherClassification.extensionSet));
  }


  /**
   * Returns the abbreviated markings string of this classification.
   *
   * @return the abbreviated markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have an
   *                                  abbreviated format
   */
  public String getAbbreviation() {
    return getMarking(1, null, null);
  }


  /**
   * Returns the abbreviated markings string of this classification.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @return the abbreviated markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have an
   *                                  abbreviated format
   */
  public String getAbbreviation(final Classification document) {
    return getMarking(1, document, null);
  }


  /**
   * Returns the abbreviated markings string of this classification.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the abbreviated markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have an
   *                                  abbreviated format
   */
  public String getAbbreviation(final Classification document, final MarkingLoader loader) {
    return getMarking(1, document, loader);
  }


  /**
   * Returns the abbreviated markings string of this classification.
   *
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the abbreviated markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have an
   *                                  abbreviated format
   */
  public String getAbbreviation(final MarkingLoader loader) {
    return getMarking(1, null, loader);
  }


  /**
   * Returns this object as there's no secondary object enclosing it.
   *
   * @return this object
   */
  public Classification getClassification() {
    return this;
  }


  /**
   * Returns the ClassificationMarking object associated with this <B>Classification</B>.
   *
   * @return a <B>ClassificationMarking</B> object of the level of this <B>Classification</B>.
   */
  public ClassificationMarking getClassificationMarking() {
    return classificationMarking;
  }


  /**
   * Returns an <B>Iterator</B> for the declassification markings
   * in this <B>Classification</B>.  Never null.
   *
   * @return an <B>Iterator</B> of declassification markings for
   *         this <B>Classification</B>
   */
  public Iterator getDeclassificationMarkings() {
    // The iterator is over the live set, not a copy. Changing the classification while iterating
    // is not guarded here.
    if (declassificationSet == null)
      return EMPTY_ITERATOR;
    else
      return declassificationSet.iterator();
  }


  /**
   * Returns the exhaustive Declassification markings held open by this <B>Classification</B>.
   *
   * @return a <B>DeclassificationSet</B> containing all Declassification markings stored in this <B>Classification</B>, never <B>null</B>
   */
  public DeclassificationSet getDeclassificationSet() {
    // A copy or a new empty set is returned, never the field, so callers cannot change this
    // classification through it.
    if (declassificationSet == null)
      return new DeclassificationSet();
    else
      return (DeclassificationSet)declassificationSet.clone();
  }


  /**
   * Returns an <B>Iterator</B> for the dissemination
   * markings in this <B>Classification</B>.  Never null.
   *
   * @return an <B>Iterator</B> of dissemination markings for
   *         this <B>Classification</B>
   */
  public Iterator getDisseminationMarkings() {
    if (disseminationSet == null)
      return EMPTY_ITERATOR;
    else
      return disseminationSet.iterator();
  }


  /**
   * Returns the exhaustive Dissemination markings held open by this <B>Classification</B>.
   *
   * @return a <B>DisseminationSet</B> containing all Dissemination markings stored in this <B>Classification</B>, never <B>null</B>
   */
  public DisseminationSet getDisseminationSet() {
    if (disseminationSet == null)
      return new DisseminationSet();
    else
      return (DisseminationSet)disseminationSet.clone();
  }


  /**
   * Returns an <B>Iterator</B> for the extensions in this <B>Classification</B>.  It may be empty but will not be null.
   *
   * @return an <B>Iterator</B> for the extensions in this <B>Classification</B>
   */
  public Iterator getExtensions() {
    if (extensionSet == null)
      return EMPTY_ITERATOR;
    else
      return extensionSet.iterator();
  }


  /**
   * Returns an exhaustive list of extensions in this <B>Classification</B>.
   *
   * @return the exhaustive list of extensions in this <B>Classification</B>
   */
  public ExtensionSet getExtensionSet() {
    if (extensionSet == null)
      return new ExtensionSet();
    else
      return (ExtensionSet)extensionSet.clone();
  }


  /**
   * Returns the FGI Marking object associated with this <B>Classification</B>.
   * This may be <B>null</B> if no FGI markings are applicable.
   *
   * @return a <B>FGIMarking</B> object or <B>null</B>
   */
  public FGIMarking getFGIMarking() {
    return fgiMarking;
  }


  /**
   * Returns the marking string of this classification for the requested format.
   *
   * @param format the format to return the classification string in (0 title, 1 abbreviation, 2 portion mark)
   * @return the marking string for the requested format
   */
  public String getMarking(int format) {
    return getMarking(format, null, null);
  }


  /**
   * Returns the marking string of this classification.
   *
   * @param format the format to return the classification string in.
   * @param document The <B>Classification</B> object representing the document as a whole
   * @return the marking string for the requested format
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have an
   *                                  abbreviated format
   */
  public String getMarking(final int format, final Classification document) {
    return getMarking(format, document, null);
  }


  /**
   * Returns the marking string of this classification.
   *
   * @param format the format to return the classification string in (0 title, 1 abbreviation, 2 portion mark)
   * @param document The <B>Classification</B> object representing the document as a whole
   * @param loader the <B>MarkingLoader</B> instance used to generate markings
   * @return the marking string for the requested format
   */
  public synchronized String getMarking(int format, final Classification document, MarkingLoader loader) {
    // The loader that was used affects the markings returned
    if (loader == null)
      loader = MarkingLoader.getInstance();
    // The three-slot cache is created lazily because it is transient. It is null after
    // deserialization, and on any instance that has never been rendered. Slots are indexed by
    // format, so a format outside 0 to 2 fails with an index error.
    if (generatedMarkings == null)
      generatedMarkings = new String[3];

    // Were the cached markings generated against a document?
    if (docClassForGeneration != null) {
      // Is the input document class same as last time?
      if (document == null || !docClassForGeneration.equals(document)) {
        // The markings generated depends on these arguments, clear out all three markings
        clearMarkings();
      }
    }
    // Didn't have one before, but now we do - clear out all cached markings
    else if (document != null)
      clearMarkings();
    // The first rendering always reaches clearMarkings(), because no loader has been recorded yet.
    // clearMarkings() also resets the recorded loader and document, so they are stored again
    // below.
    if (loaderForGeneration != null) {
      if (loaderForGeneration != loader)
        clearMarkings();
    }
    else
      clearMarkings();

    // A cache hit is returned here, before the portion-marking check that follows, so that check
    // only applies when a string actually has to be built.
    if (generatedMarkings[format] != null)
      return generatedMarkings[format];

    StringBuffer markings = new StringBuffer();
    // A portion-marking instance only has format 2. Titles (0) and abbreviations (1) are refused
    // when they are not already cached.
    if (portionMarking) {
      if (format == 1) throw new IllegalStateException("Classification that represent portion markings do not have abbreviations!");
      if (format != 2) throw new IllegalStateException("Classification that represent portion markings do not have titles!");
    }

    markings.append(classificationMarking.getMarking(format));

    // Append each category of markings
    if (sciSet != null)
      sciSet.appendSet(markings, format, document, loader);
    // SAR and FGI segments get their "//" separator here, while the set types add their own
    // separators in appendSet(). Segment order is SCI, SAR, FGI, dissemination, non-IC,
    // declassification, the same order getMarkings() uses.
    if (sarSet != null) {
      markings.append("//");
      markings.append(sarSet.getMarking(format, document));
    }
    if (fgiMarking != null) {
      markings.append("//");
      markings.append(fgiMarking.getMarking(format, document));
    }
    if (disseminationSet != null)
      disseminationSet.appendSet(markings, format, document, loader);
    if (nonICSet != null)
      nonICSet.appendSet(markings, format, document, loader);
    if (declassificationSet != null)
      declassificationSet.appendSet(markings, format, document, loader);

    // Add surrounding parens for portion marks
    if (format == 2 && markings.length() > 0) {
      markings.insert(0, '(');
      markings.append(')');
    }
    generatedMarkings[format] = markings.toString();
    // The document is stored by reference. Mutating it later does not by itself invalidate the
    // cache; only a mismatch seen by equals() on the next call does.
    docClassForGeneration = document;
    loaderForGeneration = loader;
    return generatedMarkings[format];
  }


  /**
   * Returns the marking string of this classification.
   *
   * @param format the format to return the classification string in
   * @param loader the <B>MarkingLoader</B> instance used to generate markings
   * @return the marking string for the requested format
   */
  public String getMarking(int format, MarkingLoader loader) {
    return getMarking(format, null, loader);
  }


  /**
   * Returns the <B>Markings</B> contained in this <B>Classification</B>,
   * with the classification marking first.<BR/>
   *
   * @return the unmodifiable list of classification markings
   */
  public List getMarkings() {
    // Make sure that the classification markings show up as first element in the list.
    List markings = new ArrayList();
    // The level is always the first element. The other categories follow in the same order as the
    // rendered string. Extensions and discontinued markings are not included.
    markings.add(classificationMarking);
    if (sciSet != null)
      sciSet.getMarkings(markings);
    if (sarSet != null)
      sarSet.getMarkings(markings);
    if (fgiMarking != null)
      markings.add(fgiMarking);
    if (disseminationSet != null)
      disseminationSet.getMarkings(markings);
    if (nonICSet != null)
      nonICSet.getMarkings(markings);
    if (declassificationSet != null)
      declassificationSet.getMarkings(markings);
    return Collections.unmodifiableList(markings);
  }


  /**
   * Adds the <B>Markings</B> contained in this <B>Classification</B>
   * into a list.  This method allows the user to allocate the <CODE>List</CODE>
   * implementation of their choice.
   *
   * @param markings a list in which to store the markings
   * @see #getMarkings
   * @return a list of markings
   */
  public List getMarkings(final List markings) {
    // Make sure that the classification markings show up as first element in the list.
    markings.add(classificationMarking);
    if (sciSet != null)
      sciSet.getMarkings(markings);
    if (sarSet != null)
      sarSet.getMarkings(markings);
    if (fgiMarking != null)
      markings.add(fgiMarking);
    if (disseminationSet != null)
      disseminationSet.getMarkings(markings);
    if (nonICSet != null)
      nonICSet.getMarkings(markings);
    if (declassificationSet != null)
      declassificationSet.getMarkings(markings);
    return markings;
  }


  /**
   * Returns the <B>Markings</B> contained in this <B>Classification</B>
   * that are describes by the pattern.
   *
   * @param pattern a <B>MarkingType</B> that describes acceptable results
   * @return the single matching marking, a <B>MarkingAndSet</B> of several matches, or null if none match
   */
  public Markings getMarking(final Markings pattern) {
    List results = getMarkings(pattern);
    if (results.isEmpty())
      return null;
    else if (results.size() == 1)
      return (Marking)results.get(0);
    else
      return new MarkingAndSet(results);
  }


  /**
   * Returns the <B>Markings</B> contained in this <B>Classification</B>
   * that are describes by the pattern.
   *
   * @param pattern a <B>MarkingType</B> that describes acceptable results
   * @return the list of markings, never null.
   */
  public List getMarkings(final Markings pattern) {
    List markings = new ArrayList();
    getMarkings(markings);
    Iterator iterator = markings.iterator();
    while (iterator.hasNext()) {
      Markings obj = (Markings)iterator.next();
      // A marking is kept only when the pattern describes it. Example: a pattern describing only
      // SCI markings reduces the full list to its SCI entries.
      if (!pattern.describes(obj))
        iterator.remove();
    }
    return markings;
  }


  /**
   * Returns an <B>Iterator</B> for the non-IC markings
   * in this <B>Classification</B>.  Never null.
   *
   * @return an <B>Iterator</B> of non-IC markings for
   *         this <B>Classification</B>
   */
  public Iterator getNonICMarkings() {
    if (nonICSet == null)
      return EMPTY_ITERATOR;
    else
      return nonICSet.iterator();
  }


  /**
   * Returns the exhaustive Non-IC markings held open by this <B>Classification</B>.
   *
   * @return a <B>NonICSet</B> containing all Non-IC markings stored in this <B>Classification</B>, never <B>null</B>
   */
  public NonICSet getNonICSet() {
    if (nonICSet == null)
      return new NonICSet();
    else
      return (NonICSet)nonICSet.clone();
  }


  /**
   * Returns an unmodifiable view of the discontinued markings.  Note that each element
   * in the collection is a Marking.
   * @return A set of discontinued markings, or null if there are none
   */
  public SortedSet getDiscontinuedMarkings() {
    // Unlike most getters this returns null when there are none. The view is read-only but
    // reflects later additions.
    if (discontinuedMarkings == null)
      return null;
    else
      return Collections.unmodifiableSortedSet(discontinuedMarkings);
  }


  /**
   * Returns the ClassificationParser instance currently in use by Classification.
   */
  static public ClassificationParser getParser() {
    return parser;
  }


  /**
   * Returns the portion markings string of this classification.
   *
   * @return the portion marking string
   */
  public String getPortionMarking() {
    return getMarking(2, null, null);
  }


  /**
   * Returns the portion markings string of this classification.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @return the portion marking string
   */
  public String getPortionMarking(final Classification document) {
    return getMarking(2, document, null);
  }


  /**
   * Returns the portion markings string of this classification.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the portion markings string
   */
  public String getPortionMarking(final Classification document, final MarkingLoader loader) {
    return getMarking(2, document, loader);
  }


  /**
   * Returns the portion markings string of this classification.
   *
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the portion markings string
   */
  public String getPortionMarking(final MarkingLoader loader) {
    return getMarking(2, null, loader);
  }


  /**
   * Returns an <B>Iterator</B> for the SAR markings in
   * this <B>Classification</B>.  Never null.
   *
   * @return an <B>Iterator</B> of SAR markings for
   *         this <B>Classification</B>
   */
  public Iterator getSARMarkings() {
    if (sarSet == null)
      return EMPTY_ITERATOR;
    else
      return sarSet.iterator();
  }


  /**
   * Returns the exhaustive SAR markings held open by this <B>Classification</B>.
   *
   * @return a copy of the <B>SARSet</B> stored in this <B>Classification</B>, or <B>null</B> if there are no SAR markings
   */
  public SARSet getSARSet() {
    // Unlike the other set getters, this returns null rather than an empty set when no SAR
    // markings are present.
    if (sarSet == null)
      return null;
    else
      return (SARSet)sarSet.clone();
  }


  /**
   * Returns an <B>Iterator</B> for the SCI markings
   * in this <B>Classification</B>.  Never null.
   *
   * @return an <B>Iterator</B> of SCI markings for
   *         this <B>Classification</B>
   */
  public Iterator getSCIMarkings() {
    if (sciSet == null)
      return EMPTY_ITERATOR;
    else
      return sciSet.iterator();
  }


  /**
   * Returns the exhaustive SCI markings held open by this <B>Classification</B>.
   *
   * @return a <B>SCISet</B> containing all SCI markings stored in this <B>Classification</B>, never <B>null</B>
   */
  public SCISet getSCISet() {
    if (sciSet == null)
      return new SCISet();
    else
      return (SCISet)sciSet.clone();
  }


  /**
   * Returns the title of classification string of the classification.
   *
   * @return the title markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have a
   *                                  title format
   */
  public String getTitle() {
    return getMarking(0, null, null);
  }


  /**
   * Returns the title of classification string of the document.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @return the title markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have a
   *                                  title format
   */
  public String getTitle(final Classification document) {
    return getMarking(0, document, null);
  }


  /**
   * Returns the title of classification string of the document.
   *
   * @param document The <B>Classification</B> object representing the document as a whole
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the title markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have a
   *                                  title format
   */
  public String getTitle(final Classification document, final MarkingLoader loader) {
    return getMarking(0, document, loader);
  }


  /**
   * Returns the title of classification string of the document.
   *
   * @param loader The <B>MarkingLoader</B> used to determine the marking order if ambiguous
   * @return the title markings string
   * @exception IllegalStateException this <B>Classification</B> object is currently a portion-markable <B>Classification</B> and does not have a
   *                                  title format
   */
  public String getTitle(final MarkingLoader loader) {
    return getMarking(0, null, loader);
  }


  public int hashCode() {
    // The hash comes from the rendered string, so it changes whenever markings change. A mutable
    // instance must not be changed while it is a key in a hash-based collection. The portion-mark
    // form is used whatever the portionMarking flag, so equal objects hash alike.
    return getMarking(2, null, null).hashCode();
  }


  /**
   * Returns true if the classification level is greater than Unclassified.
   *
   * @return true if the classification level is greater than Unclassified, false otherwise
   */
  public boolean isClassified() {
    return !classificationMarking.equals(USClassificationMarking.UNCLASSIFIED);
  }


  /**
   * Returns true if this object is immutable.
   *
   * @return true if this object is immutable.
   * @see #setImmutable
   */
  public boolean isImmutable() {
    return immutable;
  }


  /**
   * Tests to determine if the <B>markings</B> pattern accurately and completely describes
   * this <B>Classification</B> in its entirety.
   *
   * @param markings the pattern to compare to this <B>Classification</B>
   * @return true if this <B>Classification</B> is described by <B>markings</B>,
   *         otherwise false
   */
  public boolean describes(final Markings markings) {
    if (markings instanceof Classification) {
      Classification c = (Classification)markings;
      // Containment is reversed here. This object is described by a Classification pattern when
      // that pattern contains everything this object holds.
      return c.contains(this);
    }
    else if (markings instanceof AndMarkings)
      return MarkingAndSet.describes(this, (AndMarkings)markings);
    else if (markings instanceof OrMarkings)
      return MarkingOrSet.describes(this, (OrMarkings)markings);
    // Any other Marking types cannot describe a classification
    else if (markings instanceof Marking)
      return false;
    else if (markings instanceof MarkingType)
      return false;
    else
      throw new InternalError("Classification.describes() unexpected class: " + markings.getClass().getName());
  }


  /**
   * Returns true if this classification represents a portion marking.
   *
   * @return true if this classification represents a portion marking
   */
  public boolean isPortionMarking() {
    return portionMarking;
  }


  /**
   *
   * Returns true if this classification object is a valid classification.
   *
   * @return true if this classification is valid; otherwise false
   */
  public boolean isValid() {
    // Validity means validate() does not throw. Any corrections that validate() returns are
    // discarded.
    try {
      validate();
      return true;
    }
    catch (InvalidClassificationException ice) {
      return false;
    }
  }


  /**
   * Returns true if the markingString is a valid classification.
   *
   * @param markingString the string classification to check
   * @return true if the markingString is a valid classification
   */
  static public boolean isValid(final String markingString) {
    return isValid(markingString, (Classification)null);
  }


  /**
   * Validates the input markingString as a classification using strict parsing.  If it is valid,
   * the method returns true.
   *
   * @param markingString a String to check for compliance
   * @param document The <B>Classification</B> object representing the document as a whole
   * @return true if the markingString is valid
   */
  static public boolean isValid(final String markingString, final Classification document) {
    try {
      // Validity of a string is decided by a strict parse. A string that a lenient parse would
      // correct still counts as invalid.
      parse(markingString, document, ParseOptions.STRICT);
      return true;
    }
    catch (InvalidClassificationException ice) {
      return false;
    }
  }


  /**
   * Returns an iterator of this Classification's markings.
   * Same functionality as getMarkings().iterator().
   *
   * @return the iterator of this Classification's markings
   */
  public Iterator iterator() {
    // The iterator runs over an unmodifiable snapshot, so remove() is unsupported and later
    // changes are not seen.
    return getMarkings().iterator();
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * every marking in 'set'.
   *
   * @param set an another classification to test for containment or semantic equality
   * @return true if this classification contains 'set' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(AndMarkings set) {
    return mayContain(set, null);
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * every marking in 'set'.
   *
   * @param set an another classification to test for containment or semantic equality
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification contains 'set' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(AndMarkings set, MarkingLoader loader) {
    // Every element must be containable. An empty set passes.
    if (set == null)
      return true;
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      Markings obj = (Markings)iterator.next();
      if (!mayContain(obj, loader))
        return false;
    }
    return true;
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * the 'classification' matching this contian or semantically equivalent to this marking.
   *
   * @param classification an another classification to test for containment or semantic equality
   * @return true if this classification contains 'classification' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Classification classification) {
    return mayContain(classification, null);
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * the <B>classification</B> matching this contian or semantically equivalent to this marking.
   *
   * @param classification an another classification to test for containment or semantic equality
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification contains <B>classification</B> or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Classification classification, MarkingLoader loader) {
    if (this.equals(classification))
      return true;
    // Levels are compared first. A classification whose level is below the other's can never
    // contain it, so no combiner work is done.
    ClassificationLevel level1 = classification.classificationMarking.getLevel();
    ClassificationLevel level2 = classificationMarking.getLevel();
    if (level2.compareTo(level1) < 0) {
      return false;
    }
    if (loader == null)
      loader = MarkingLoader.getInstance();
    List combiners = loader.getMarkingCombiners();
    boolean matchingCombiner = false;
    Iterator iterator = combiners.iterator();
    while (iterator.hasNext()) {
      MarkingCombiner mc = (MarkingCombiner)iterator.next();
      if (mc.matches(this, classification)) {
        matchingCombiner = true;
        break;
      }
    }
    // When a combiner matches, the containment check runs against a copy of the other
    // classification with this one merged into it. This lets combiner rules make semantically
    // equal markings match. If that merge fails validation, the answer is false.
    if (matchingCombiner) {
      try {
        // Make a copy of the classification we may contain, to avoid changing it
        classification = (Classification)classification.clone();
        classification.combine(this);
      }
      catch (InvalidClassificationException ice) {
        return false;
      }
    }
    if (contains(classification.classificationMarking) &&
        contains(classification.sciSet) &&
        contains(classification.sarSet) &&
        contains(classification.fgiMarking) &&
        contains(classification.disseminationSet) &&
        contains(classification.nonICSet) && contains(classification.extensionSet)) {
      // Declassification markings must be equal, not merely contained. A missing set on this side
      // only matches a missing set on the other. Discontinued markings take no part in the test.
      if (declassificationSet != null)
        return declassificationSet.equals(classification.declassificationSet);
      return classification.declassificationSet == null;
    }
    return false;
  }


  /**
   * Returns true if this <B>Classification</B> contains the <B>Extensions</B>.
   *
   * @param extensions the extensions to test
   * @return true if this <B>Classification</B> contains <B>extensions</B>
   */
  public boolean mayContain(Extensions extensions) {
    return contains(extensions);
  }


  /**
   * Returns true if the input marking may be appended to this Classification
   * and not leave it ambiguous or incomplete, i.e. if this classification already
   * contains it, or if adding it and combining with this classification yields a
   * classification equal to this one.
   *
   * @param marking the marking to test for containment or semantic equality
   * @return true if this classification contains 'marking' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Marking marking) {
    return mayContain(marking, null);
  }


  /**
   * Returns true if the input marking may be appended to this Classification
   * and not leave it ambiguous or incomplete, i.e. if this classification already
   * contains it, or if adding it and combining with this classification yields a
   * classification equal to this one.  Markings disallowed by the loader's rules
   * return false.
   *
   * @param marking the marking to test for containment or semantic equality
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification contains 'marking' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Marking marking, MarkingLoader loader) {
    if (marking == null) {
      return true;
    }
    if (contains(marking)) {
      return true;
    }
    if (loader == null)
      loader = MarkingLoader.getInstance();
    // Loader rules are checked before the trial combine. A disallowed marking is rejected even if
    // combining would have absorbed it.
    if (loader.disallows(this, marking, RuleScope.DOCUMENT))
      return false;
    // The test works on a clone: the marking is added and this classification is merged back in.
    // The marking counts as containable only if the result equals this object, meaning it added
    // nothing. Validation failure during that merge gives false.
    try {
      Classification um = (Classification)clone();
      um.add(marking);
      um.combine(this);
      return equals(um);
    }
    catch (InvalidClassificationException ice) {
      return false;
    }
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * the 'markings' matching this contian or semantically equivalent to this marking.
   *
   * @param markings an another classification to test for containment or semantic equality
   * @return true if this classification contains 'markings' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Markings markings) {
    return mayContain(markings, null);
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * the 'markings' matching this contian or semantically equivalent to this marking.
   *
   * @param markings an another classification to test for containment or semantic equality
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification contains 'markings' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(Markings markings, MarkingLoader loader) {
    if (markings == null)
      return true;
    if (markings instanceof Classification) {
      return mayContain((Classification)markings, loader);
    }
    else if (markings instanceof Marking) {
      return mayContain((Marking)markings, loader);
    }
    else if (markings instanceof AndMarkings) {
      return mayContain((AndMarkings)markings, loader);
    }
    else if (markings instanceof MarkingType) {
      return mayContain((MarkingType)markings, loader);
    }
    else if (markings instanceof OrMarkings) {
      return mayContain((OrMarkings)markings, loader);
    }
    else if (markings instanceof NotMarkings) {
      NotMarkings not = (NotMarkings)markings;
      return !mayContain(not.getMarkings(), loader);
    }
    else
      throw new InternalError("Classification.mayContain() unexpected class: " + markings.getClass().getName());
  }


  /**
   * Returns <B>true</B> if the input marking type may semantically be appended to this Classification
   * and not leave it ambiguous or incomplete. This method asks the matching marking
   * combiners whether this <B>MarkingType</B> may be added to this <B>Classification</B>.
   *
   * @param type a <B>MarkingType</B> to query
   * @return true if this classification contains 'type' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(MarkingType type) {
    return mayContain(type, null);
  }


  /**
   * Returns <B>true</B> if the input marking type may semantically be appended to this Classification
   * and not leave it ambiguous or incomplete. Types disallowed by the loader's rules return false;
   * otherwise the matching marking combiners decide.
   *
   * @param type a <B>MarkingType</B> to query
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification contains 'type' or the markings could be considered
   *         semantically equal, otherwise false is returned
   */
  public boolean mayContain(MarkingType type, MarkingLoader loader) {
    if (loader == null)
      loader = MarkingLoader.getInstance();
    // The loader is resolved before the null check here, unlike the Marking overload, so
    // MarkingLoader.getInstance() is called even for a null type.
    if (type == null)
      return true;
    if (contains(type))
      return true;
    if (loader.disallows(this, type, RuleScope.DOCUMENT))
      return false;
    List combiners = loader.getMarkingCombiners();
    Iterator iterator = combiners.iterator();
    while (iterator.hasNext()) {
      MarkingCombiner mc = (MarkingCombiner)iterator.next();
      // The first matching combiner that returns a non-null answer decides. A null answer means
      // undecided, and the loop moves on. If no combiner decides, the type is treated as not
      // containable.
      if (mc.matches(this, type)) {
        Boolean bool = mc.mayContain(this, type, loader);
        if (Boolean.TRUE.equals(bool))
          return true;
        else if (Boolean.FALSE.equals(bool))
          return false;
      }
    }
    // No matching combiner allowed or disallowed the type
    return false;
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * at least one of the markings in 'set'.
   *
   * @param set an another classification to test for containment or semantic equality
   * @return true if this classification may contain one of the options in 'set', otherwise false is returned
   */
  public boolean mayContain(OrMarkings set) {
    return mayContain(set, null);
  }


  /**
   * Tests to determine if this classification may contain or semantically has
   * at least one of the markings in 'set'.
   *
   * @param set an another classification to test for containment or semantic equality
   * @param loader the <B>MarkingLoader</B> used to determine rules
   * @return true if this classification may contain one of the options in 'set', otherwise false is returned
   */
  public boolean mayContain(OrMarkings set, MarkingLoader loader) {
    // A null set is treated as no requirement, but an empty set has no option to satisfy and gives
    // false.
    if (set == null)
      return true;
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      Markings obj = (Markings)iterator.next();
      if (mayContain(obj, loader))
        return true;
    }
    return false;
  }


  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated
   * classification.
   * For example,
   * <CODE>Classification.parse("S//ORCON")</CODE>
   *
   * @param markingString the classification abbreviated string to parse
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public static Classification parse(final String markingString) throws InvalidClassificationException {
    return parse(markingString, (Classifiable)null, null, null);
  }

  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated
   * classification.
   *
   * @param markingString the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public static Classification parse(final String markingString, final Classifiable docMarkings) throws InvalidClassificationException {
    return parse(markingString, docMarkings, null, null);
  }

  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated
   * classification.
   *
   * @param markingString the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @param options the parse options defining how the parser handles ill-formed marking strings
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public static Classification parse(final String markingString, final Classifiable docMarkings, final ParseOptions options) throws InvalidClassificationException {
    return parse(markingString, docMarkings, null, options);
  }

  /**
   * Constructs an <B>Classification</B> from a string representation of an abbreviated
   * classification.
   *
   * @param markingString the classification abbreviated string to parse
   * @param docMarkings A reference to the other classified information in the document, or null if there isn't any
   * @param loader the MarkingLoader used to parse the string
   * @param options the parse options defining how the parser handles ill-formed marking strings
   * @exception InvalidClassificationException the <B>markingString</B> is not a valid classification
   */
  public static Classification parse(final String markingString, final Classifiable docMarkings, final MarkingLoader loader, final ParseOptions options) throws InvalidClassificationException {
    // The static form parses into a fresh unclassified instance and returns whatever the parser
    // returns.
    return parser.parse(new Classification(), markingString, docMarkings, loader, options);
  }


  /**
   * Removes the markings from this <B>Classification</B> that are listed in the <B>AndMarkings</B> collection.
   *
   * @param markings an <B>AndMarkings</B> object containing Markings to remove
   * @return true if one or more markings were removed, false otherwise
   * @see #remove(Markings)
   */
  public boolean remove(AndMarkings markings) {
    verifyNotImmutable("remove(AndMarkings)");
    boolean removed = false;
    Iterator iterator = markings.iterator();
    // The non-short-circuit |= makes every element's removal run, even after one has already
    // succeeded.
    while (iterator.hasNext())
      removed |= remove((Markings)iterator.next());
    return removed;
  }


  /**
   * Resets the classification marking to unclassified if it equals <B>classificationMarking</B>.
   *
   * @param classificationMarking <BR>ClassificationMarking</BR> to remove.
   * @return true if changed, false if no change was necessary or possible
   */
  public boolean remove(ClassificationMarking classificationMarking) {
    verifyNotImmutable("remove(ClassificationMarking)");
    boolean removed = false;
    // Removing the level means falling back to UNCLASSIFIED. The marking must equal the current
    // level exactly.
    if (this.classificationMarking.equals(classificationMarking)) {
      this.classificationMarking = USClassificationMarking.UNCLASSIFIED;
      removed = true;
    }
    if (removed) {
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * For removing specific <B>DeclassificationMarking</B>s.
   *
   * @param declassificationMarking <BR>DeclassificationMarking</BR> to remove
   * @return true if the marking was found and removed
   */
  public boolean remove(final DeclassificationMarking declassificationMarking) {
    verifyNotImmutable("remove(DeclassificationMarking)");
    boolean removed = false;
    if (this.declassificationSet != null)
      removed = this.declassificationSet.remove(declassificationMarking);
    if (removed) {
      // An emptied set is reset to null to keep the invariant that absent categories are null,
      // never empty.
      if (this.declassificationSet.isEmpty()) {
        this.declassificationSet = null;
      }
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * For removing specific <B>DisseminationMarking</B>s.
   *
   * @param disseminationMarking <BR>DisseminationMarking</BR> to remove
   * @return true if the marking was found and removed
   */
  public boolean remove(DisseminationMarking disseminationMarking) {
    verifyNotImmutable("remove(DisseminationMarking)");
    boolean removed = false;
    if (this.disseminationSet != null)
      removed = this.disseminationSet.remove(disseminationMarking);
    if (removed) {
      if (this.disseminationSet.isEmpty()) {
        this.disseminationSet = null;
      }
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * Removes the <B>Extensions</B> contained in the <B>Extensions</B>
   * remove set.
   *
   * @param extensions the <B>Extensions</B> that should be removed
   *                   from this <B>Classification</B>
   * @return <B>true</B> if <B>extension</B> was removed, <B>false</B> otherwise
   * @see #add(Extensions)
   */
  public boolean remove(Extensions extensions) {
    verifyNotImmutable("remove(Extensions)");
    boolean removed = false;
    if (this.extensionSet != null) {
      removed = this.extensionSet.remove(extensions);
    }
    if (removed) {
      if (this.extensionSet.isEmpty()) {
        this.extensionSet = null;
      }
      // Extensions are not rendered, so no cache clearing is needed before the change event.
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * For removing specific <B>FGIMarking</B>s.
   *
   * @param fgiMarking <BR>FGIMarking</BR> to remove
   * @return true if the marking was found and removed
   */
  public boolean remove(FGIMarking fgiMarking) {
    verifyNotImmutable("remove(FGIMarking)");
    boolean removed = false;
    if (contains(fgiMarking)) {
      this.fgiMarking = null;
      removed = true;
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * Removes all markings that describe or match this MarkingType.
   *
   * @param type the MarkingType to remove from the Classification
   * @return true if this <B>Classification</B> is modified as a result of this operation
   * @see fenronia.security.classification.Classification#remove(Markings)
   */
  public boolean remove(MarkingType type) {
    verifyNotImmutable("remove(MarkingType)");
    boolean removed = false;
    // Only the first matching branch runs, so a type is removed from at most one category per
    // call. Sets emptied by the removal are reset to null.
    if (type.isInCategory(SCIMarking.TYPE) && sciSet != null) {
      removed = sciSet.remove(type);
      if (removed && sciSet.isEmpty())
        sciSet = null;
    }
    else if (type.isInCategory(DisseminationMarking.TYPE) && disseminationSet != null) {
      removed = disseminationSet.remove(type);
      if (removed && disseminationSet.isEmpty())
        disseminationSet = null;
    }
    else if (type.isInCategory(DeclassificationMarking.TYPE) && declassificationSet != null) {
      removed = declassificationSet.remove(type);
      if (removed && declassificationSet.isEmpty())
        declassificationSet = null;
    }
    else if (type.isInCategory(NonICMarking.TYPE) && nonICSet != null) {
      removed = nonICSet.remove(type);
      if (removed && nonICSet.isEmpty())
        nonICSet = null;
    }
    else if (type.isInCategory(SARMarking.TYPE) && sarSet != null) {
      removed = sarSet.remove(type);
      if (removed && sarSet.isEmpty())
        sarSet = null;
    }
    else if (type.equals(FGIMarking.TYPE) && fgiMarking != null) {
      fgiMarking = null;
      removed = true;
    }
    else if (type.equals(USClassificationMarking.TYPE) && classificationMarking instanceof USClassificationMarking && isClassified()) {
      classificationMarking = USClassificationMarking.UNCLASSIFIED;
      removed = true;
    }
    else if (type.equals(NonUSClassificationMarking.TYPE) && classificationMarking instanceof NonUSClassificationMarking) {
      classificationMarking = USClassificationMarking.UNCLASSIFIED;
      removed = true;
    }
    else if (type.equals(CountryClassificationMarking.TYPE) && classificationMarking instanceof CountryClassificationMarking) {
      classificationMarking = USClassificationMarking.UNCLASSIFIED;
      removed = true;
    }
    else if (type.equals(JointClassificationMarking.TYPE) && classificationMarking instanceof JointClassificationMarking) {
      classificationMarking = USClassificationMarking.UNCLASSIFIED;
      removed = true;
    }
    if (removed) {
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * For removing specific <B>NonICMarking</B>s.
   *
   * @param nonICMarking <BR>NonICMarking</BR> to remove
   * @return true if the marking was found and removed
   */
  public boolean remove(NonICMarking nonICMarking) {
    verifyNotImmutable("remove(NonICMarking)");
    boolean removed = false;
    if (this.nonICSet != null)
      removed = this.nonICSet.remove(nonICMarking);
    if (removed) {
      if (this.nonICSet.isEmpty()) {
        this.nonICSet = null;
      }
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * Removes all markings that are deemed to be equivalent to the marking passed in as an argument.<P>
   *
   * @param marking the Markings type to remove from the Classification.  Elements
   * in this object are removed from this Classification object if they are contained
   * by this Classification object.
   * @return true if this <B>Classification</B> is modified as a result of this operation
   * @see fenronia.security.classification.Classification#contains
   * @see fenronia.security.classification.Markings#describes
   */
  public boolean remove(Markings marking) {
    verifyNotImmutable("remove(Markings)");
    boolean removed = false;
    // MarkingType is tested before the concrete marking types. Unlisted Markings kinds return
    // false instead of throwing, unlike contains() and mayContain().
    if (marking instanceof MarkingType)
      removed = remove((MarkingType)marking);
    else if (marking instanceof SCIMarking) {
      removed = remove((SCIMarking)marking);
    }
    else if (marking instanceof DisseminationMarking) {
      removed = remove((DisseminationMarking)marking);
    }
    else if (marking instanceof DeclassificationMarking) {
      removed = remove((DeclassificationMarking)marking);
    }
    else if (marking instanceof NonICMarking) {
      removed = remove((NonICMarking)marking);
    }
    else if (marking instanceof SARMarking) {
      removed = remove((SARMarking)marking);
    }
    else if (marking instanceof FGIMarking) {
      removed = remove((FGIMarking)marking);
    }
    else if (marking instanceof ClassificationMarking) {
      removed = remove((ClassificationMarking)marking);
    }
    else if (marking instanceof AndMarkings) {
      removed = remove((AndMarkings)marking);
    }
    return removed;
  }


  /**
   * For removing specific <B>SARMarking</B>s.
   *
   * @param sarMarking <BR>SARMarking</BR> to remove
   * @return true if the marking was found and removed
   */
  public boolean remove(SARMarking sarMarking) {
    verifyNotImmutable("remove(SARMarking)");
    boolean removed = false;
    if (this.sarSet != null)
      removed = this.sarSet.remove(sarMarking);
    if (removed) {
      if (this.sarSet.isEmpty()) {
        this.sarSet = null;
      }
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * Removes SCI markings that contain <B>sciMarking</B>.
   *
   * @param sciMarking the marking to remove from the Classification
   * @return true if one or more markings were removed, otherwise false
   * @see fenronia.security.classification.Classification#remove(Markings)
   */
  public boolean remove(SCIMarking sciMarking) {
    verifyNotImmutable("remove(SCIMarking)");
    boolean removed = false;
    if (this.sciSet != null)
      removed = this.sciSet.remove(sciMarking);
    if (removed) {
      if (this.sciSet.isEmpty()) {
        this.sciSet = null;
      }
      clearMarkings();
      fireClassificationChange();
    }
    return removed;
  }


  /**
   * Utility method for removing all extensions from this <B>Classification</B>.
   *
   * @return true if extensions were removed from this <B>Classification</B>, false otherwise
   */
  public boolean removeAllExtensions() {
    // An immutable instance is rejected with IllegalStateException.
    verifyNotImmutable("removeAllExtensions()");
    boolean removed = false;
    if (extensionSet != null) {
      extensionSet = null;
      fireClassificationChange();
      removed = true;
    }
    return removed;
  }


  /**
   * Sets the ClassificationMarking object associated with this classification.
   *
   * @param classificationMarking the ClassificationMarking to use for this classification
   * @exception IllegalArgumentException The <B>classificationMarking</B> parameter was null
   */
  public void setClassificationMarking(ClassificationMarking classificationMarking) {
    verifyNotImmutable("setClassificationMarking(ClassificationMarking)");
    if (classificationMarking == null)
      throw new IllegalArgumentException("ClassificationMarking cannot be null!");
    // The new level is stored, and a change is fired, only when it differs by equals(). Setting an
    // equal level is a silent no-op.
    if (!classificationMarking.equals(this.classificationMarking)) {
      this.classificationMarking = classificationMarking;
      clearMarkings();
      fireClassificationChange();
    }
  }


  /**
   * Sets this class's internal <B>DeclassificationSet</B> reference to a copy of the
   * set parameter.  If the set is null or empty, then the internal
   * reference is set to null.
   *
   * @param declassificationSet the <B>DeclassificationSet</B> to place in this object
   */
  public void setDeclassificationSet(DeclassificationSet declassificationSet) {
    verifyNotImmutable("setDeclassificationSet(DeclassificationSet)");
    // The argument is cloned, so later changes by the caller do not reach this object. A null or
    // empty set clears the category.
    if (declassificationSet == null || declassificationSet.isEmpty())
      this.declassificationSet = null;
    else
      this.declassificationSet = (DeclassificationSet)declassificationSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Sets this class's internal <B>DisseminationSet</B> reference to a copy of the
   * set parameter.  If the set is null or empty, then the internal
   * reference is set to null.
   *
   * @param disseminationSet the <B>DisseminationSet</B> to place in this object
   */
  public void setDisseminationSet(DisseminationSet disseminationSet) {
    verifyNotImmutable("setDisseminationSet(DisseminationSet)");
    if (disseminationSet == null || disseminationSet.isEmpty())
      this.disseminationSet = null;
    else
      this.disseminationSet = (DisseminationSet)disseminationSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Set the entire ExtensionSet reference in this <B>Classification</B>.
   *
   * @param extensionSet the <B>ExtensionSet</B> to place in this object
   */
  public void setExtensionSet(ExtensionSet extensionSet) {
    verifyNotImmutable("setExtensionSet()");
    if (extensionSet == null || extensionSet.isEmpty())
      this.extensionSet = null;
    else
      this.extensionSet = (ExtensionSet)extensionSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Sets the FGIMarking object associated with this classification.
   *
   * @param fgiMarking the fgiMarking to use for this classification
   */
  public void setFGIMarking(FGIMarking fgiMarking) {
    verifyNotImmutable("setFGIMarking(FGIMarking)");
    // Compared by identity and stored as given, unlike add(FGIMarking), which clones. The caller
    // keeps a live reference to the stored marking.
    if (this.fgiMarking != fgiMarking) {
      this.fgiMarking = fgiMarking;
      clearMarkings();
      fireClassificationChange();
    }
  }


  /**
   * Enables or disables debug output of combine operations.
   *
   * @param flag true if you want debug statements printed out
   */
  static public void setDebugEnabled(final boolean flag) {
    // The flag is static, so it turns tracing on for every instance. Output goes to standard out.
    debugEnabled = flag;
  }


  /**
   * Sets this Classification object to not allow any of its update methods to modify the current object,
   * and removes all registered listeners.
   *
   * @see #isImmutable
   */
  public synchronized void setImmutable() {
    // Listeners are dropped because an immutable instance can no longer change, so they could
    // never be notified again.
    immutable = true;
    removeAllListeners();
  }


  /**
   * Sets this class's internal <B>NonICSet</B> reference to a copy of the
   * set parameter.  If the set is null or empty, then the internal
   * reference is set to null.
   *
   * @param nonICSet the <B>NonICSet</B> to place in this object
   */
  public void setNonICSet(NonICSet nonICSet) {
    verifyNotImmutable("setNonICSet(NonICSet)");
    if (nonICSet == null || nonICSet.isEmpty())
      this.nonICSet = null;
    else
      this.nonICSet = (NonICSet)nonICSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Replaces the current ClassificationParser instance used by Classification to parse string representations.
   *
   * @param newParser the parser to use
   */
  static public void setParser(ClassificationParser newParser) {
    // The parser is static and shared by every constructor and parse() call in the process.
    // Replacing it affects all later parsing, and the assignment is unsynchronized.
    parser = newParser;
  }


  /**
   * Set whether this is a portion marking object.
   *
   * @param portionMarking true or false
   */
  public void setPortionMarking(boolean portionMarking) {
    // Only the flag changes here, and the cache is reset when it does. There is no change event,
    // and the flag alters which formats getMarking() will build.
    if (this.portionMarking != portionMarking) {
      verifyNotImmutable("setPortionMarking(boolean)");
      this.portionMarking = portionMarking;
      clearMarkings();
    }
  }


  /**
   * Sets this class's internal <B>SARSet</B> reference to a copy of the
   * set parameter.  If the set is null or empty, then the internal
   * reference is set to null.
   *
   * @param sarSet the <B>SARSet</B> to place in this object
   */
  public void setSARSet(SARSet sarSet) {
    verifyNotImmutable("setSARSet()");
    if (sarSet == null || sarSet.isEmpty())
      this.sarSet = null;
    else
      this.sarSet = (SARSet)sarSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Sets this class's internal <B>SCISet</B> reference to a copy of the
   * set parameter.  If the set is null or empty, then the internal
   * reference is set to null.
   *
   * @param sciSet the <B>SCISet</B> to place in this object
   */
  public void setSCISet(SCISet sciSet) {
    verifyNotImmutable("setSCISet(SCISet)");
    if (sciSet == null || sciSet.isEmpty())
      this.sciSet = null;
    else
      this.sciSet = (SCISet)sciSet.clone();
    clearMarkings();
    fireClassificationChange();
  }


  /**
   * Returns the portion mark of this classification if it is a portion marking,
   * otherwise its abbreviation.
   *
   * @return a portion mark or abbreviation
   */
  public String toString() {
    if (portionMarking)
      return getPortionMarking();
    else
      return getAbbreviation();
  }


  /**
   * Copies all contents from <B>rhs</B> to this <B>Classification</B>.  Any cached
   * marking strings are cleared when the contents change.
   *
   * @param rhs the <B>Classification</B> containing the new contents for this <B>Classification</B>
   */
  public void updateClassification(Classification rhs) {
    verifyNotImmutable("updateClassification(Classification)");
    // Nothing is copied and no event fires when the contents are already equal. Otherwise the
    // level is copied by reference, the other categories are cloned, and the portion flag and
    // discontinued markings are left unchanged.
    if (equals(rhs)) {
      // Do nothing, since this object already contains all
      // markings that rhs does.
    }
    else {
      this.classificationMarking = rhs.classificationMarking;
      if (rhs.sciSet != null)
        sciSet = (SCISet)rhs.sciSet.clone();
      else
        sciSet = null;
      if (rhs.sarSet != null)
        sarSet = (SARSet)rhs.sarSet.clone();
      else
        sarSet = null;
      if (rhs.fgiMarking != null)
        fgiMarking = (FGIMarking)rhs.fgiMarking.clone();
      else
        fgiMarking = null;
      if (rhs.disseminationSet != null)
        disseminationSet = (DisseminationSet)rhs.disseminationSet.clone();
      else
        disseminationSet = null;
      if (rhs.nonICSet != null)
        nonICSet = (NonICSet)rhs.nonICSet.clone();
      else
        nonICSet = null;
      if (rhs.declassificationSet != null)
        declassificationSet = (DeclassificationSet)rhs.declassificationSet.clone();
      else
        declassificationSet = null;
      if (rhs.extensionSet != null)
        extensionSet = (ExtensionSet)rhs.extensionSet.clone();
      else
        extensionSet = null;
      clearMarkings();
      fireClassificationChange();
    }
  }


  /**
   * Validates the Classification's markings.  If a problem exists, an exception is thrown.
   *
   * @exception InvalidClassificationException the <B>Classification</B> is not valid
   */
  public Corrections validate() throws InvalidClassificationException {
    // The same default option value is used by both one-argument validate methods. combine()
    // passes a different one.
    int correctionType = 10;
    return validate(null, correctionType);
  }


  /**
   * Validates the Classification's markings.  If a problem exists, an exception is thrown.
   *
   * @param document a <B>DocumentMarkings</B> object representing this Classification's parent document
   * @return Collection of any corrections that were made
   * @exception InvalidClassificationException the <B>Classification</B> is not valid
   */
  public Corrections validate(final DocumentMarkings document) throws InvalidClassificationException {
    int correctionType = 10;
    return validate(document, correctionType);
  }

  /**
   * Validates the Classification's markings using the default <B>MarkingLoader</B>.
   * If a problem exists, an exception is thrown.
   *
   * @param document a <B>DocumentMarkings</B> object representing this Classification's parent document
   * @param validationOption the set of bit-masks indicating the type of validation that should occur
   *
   * @return Collection of any corrections that were made
   * @exception InvalidClassificationException the <B>Classification</B> is not valid
   */
  public Corrections validate(final DocumentMarkings document, final int validationOption) throws InvalidClassificationException {
    // Validation always uses the default loader instance, whatever loader was used to parse or
    // render this object.
    return MarkingLoader.getInstance().validate(this, document, validationOption);
  }


  /**
   * Throws IllegalStateException if this Classification is immutable.
   */
  protected void verifyNotImmutable(final String method) throws IllegalStateException {
    // The message calls toString(), which can render the markings and fill the cache.
    if (immutable)
      throw new IllegalStateException(method + " was called on an immutable classification: " + toString());
  }


  /**
   * One stateless instance is shared by all getters that return an empty iterator. next() always
   * throws and remove() is unsupported.
   */
  private static class EmptyIterator implements Iterator {
    /**
     *
     * @return false always
     */
    public boolean hasNext() {
      return false;
    }


    /**
     * Throws NoSuchElementException 'forget to check hasNext()?'
     */
    public Object next() throws NoSuchElementException {
      throw new NoSuchElementException("Forget to check hasNext()?");
    }


    /**
     * Throws UnsupportedOperationException.  This method is not supported on
     * the EmptyIterator class since it has no elements to remove.
     */
    public void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException("EmptyIterator does not support remove() since it has no elements.");
    }
  }


  /**
   * Shared empty iterator instance.
   */
  public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator();


  /** Cached class object used for printing version information */
  static Class classificationClass;

  /** Main method used for retrieving version information */
  public static void main(String[] args) {
    // Only the exact single argument -version (case-insensitive) prints the version. Anything else
    // prints usage.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(((classificationClass == null) ? (classificationClass = classForName("fenronia.security.classification.Classification")) : classificationClass).getName() + " version \"" + classVersion + "\"");
    }
    else
      System.out.println("Usage: java " + ((classificationClass == null) ? (classificationClass = classForName("fenronia.security.classification.Classification")) : classificationClass).getName() + " -version");
  }


  /** Used for retrieving version information */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // A missing class here means the running class itself cannot be found, so it is reported as
      // an Error rather than a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
