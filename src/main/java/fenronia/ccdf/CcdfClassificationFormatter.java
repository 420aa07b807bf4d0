package fenronia.ccdf;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationMarking;
import fenronia.security.classification.DeclassificationDateMarking;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.ECIMarking;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingFormatException;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.ReleaseToMarking;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.USClassificationMarking;
import fenronia.util.StringUtils;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * Base of the versioned CCDF formatters. It turns a Classification into element attributes and
 * parses such attributes back. Subclasses supply getVersion and may adjust the attribute map.
 */
public abstract class CcdfClassificationFormatter implements CcdfClassification
{

  /**
   * Matches the literal printed by each main method; change them together.
   */
  public static final String classVersion = "7.0.6";
  
  /** An array of the trigraphs of the 'five-eyes' countries. */
  private static final String[] FIVE_EYES_TRIGRAPHS = { "USA", "AUS", "CAN", "GBR", "NZL" };

  /**
   * Used for every parse and validation call on this instance. toRelToGraphsList also takes the
   * required country from it.
   */
  protected MarkingLoader markingLoader = MarkingLoader.getInstance();
  /**
   * Flags read by name: validate, correct, handle-discontinued, ignore-missing-declassification,
   * match-spacing, match-rel, match-case.
   */
  protected CcdfParseOptions parseOptions = new CcdfParseOptions();

  /** Adds the given Map of Attributes (key/value pairs) to the given Element. */
  private void addAttributes(Element element, Map attributes) {
    // Whatever the map's order, 'version' is written first so it comes first in the element.
    // JDOM's setAttribute replaces an attribute of the same name, so a later call overrides an
    // earlier value.
    Set entries = attributes.entrySet();
    Iterator it = entries.iterator();
    
    String version = (String) attributes.get(CcdfClassification.VERSION);
    if (version != null) {
      element.setAttribute(CcdfClassification.VERSION, version);
    }
    
    while(it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      String key = (String) entry.getKey();
      
      // Always add the version first, just so that the 'version' attribute shows up first in the XML text.
      if (key.equals(CcdfClassification.VERSION)) {
        // This has already been added.
      }
      else {
        String value = (String) entry.getValue();
        element.setAttribute(key, value);
      }
    }
  }
  
  /** Adds the true US classification abbreviation (e.g., "U") to the given Map of attributes. */
  protected void addClassificationMarkingAttributes(ClassificationMarking marking, Map attributes) {
    attributes.put(CcdfClassification.CLASSIFICATION, marking.getPortionMarking());
  }
  
  /** Adds the appropriate Attribute(s) for the given DeclassificationMarking to the given Map of Attributes. */
  protected void addDeclassificationMarkingAttributes(DeclassificationMarking marking, Map attributes) {
    if (marking instanceof DeclassificationDateMarking) {
      // Expects the abbreviation as YYYYMMDD, e.g. "20301231" becomes "2030-12-31". A value
      // shorter than six characters throws StringIndexOutOfBoundsException.
      String value = marking.getAbbreviation();
      
      // At this point, we're assuming that we have a date in the format of YYYYMMDD so we need
      // to rearrange into YYYY-MM-DD.
      String date = new StringBuffer().append(value.substring(0, 4))
                                  .append("-")
                                  .append(value.substring(4, 6))
                                  .append("-")
                                  .append(value.substring(6)).toString();
      attributes.put(CcdfClassification.DECLASS_DATE, date);
    }
    else {
      // Any other declassification marking is written as an exception code.
      attributes.put(CcdfClassification.DECLASS_EXCEPTION, marking.getAbbreviation());
    }
  }
  
  /** Adds the true US disseminationControls abbreviation (e.g., "VMAT") to the given Map of attributes. */
  protected void addDisseminationMarkingAttributes(DisseminationMarking marking, Map attributes) {
    String value = (String) attributes.get(CcdfClassification.DISSEMINATION_CONTROLS);
    String newValue = marking.getPortionMarking();
    // An empty portion marking falls back to the abbreviation, and only RAGTIME values are
    // rewritten. For example "RAGTIME-ABC" becomes "RGT-ABC" and plain "RAGTIME" becomes "RGT".
    // Any other abbreviation leaves the value empty.
    if (newValue.length() == 0) {
      String mark = marking.getAbbreviation();
      
      if (mark.startsWith("RAGTIME")) {
        if (mark.startsWith("RAGTIME-")) {
          newValue = new StringBuffer().append("RGT").append(mark.substring(7)).toString();
        } else {
          newValue = "RGT";
        }
      }
    }
    // Several dissemination markings build up space-separated, in the order the markings are
    // visited.
    if (value != null) {
      newValue = new StringBuffer().append(value)
                                   .append(" ")
                                   .append(newValue).toString();
    }
    attributes.put(CcdfClassification.DISSEMINATION_CONTROLS, newValue);
  }
  
  /**
   * Creates the ECIMarking for the ECI compartment at the end of the given string and adds it to the given Classification.
   */
  protected void addECIMarking(String value, Classification classification) {
      // Keeps only the text after the last hyphen, e.g. "SI-ECI-ABC" adds an ECIMarking for "ABC".
      String[] userMarkings = split(value, "-");
      classification.add(new ECIMarking(userMarkings[userMarkings.length-1]));
  }
  
  /**
   * Adds the appropriate Attribute(s) for the given ECIMarking to the given Map of Attributes.
   * FIXME: There is SIGNIFICANT logic here that is completely brittle and not even all that accurate.
   */
  protected void addECIMarkingAttributes(ECIMarking marking, Map attributes) {
    // This only extends an existing sciControls value, so SCI markings must be visited first; with
    // none, nothing is written. A bare "SI" is dropped in favour of the "SI-" compartment form.
    String result = (String) attributes.get(CcdfClassification.SCI_CONTROLS);
    if (result != null && result.equals("SI")) {
      result = ""; // Essentially get rid of the "SI"
    }
    if (result != null) {
      attributes.put(CcdfClassification.SCI_CONTROLS, (result + " SI-ECI-" + marking.getIdentifier()).trim());
    }
  }
  
  /** Adds the appropriate Attribute(s) for the given ReleaseToMarking to the given Map of Attributes. */
  protected void addRelToMarkingAttributes(ReleaseToMarking marking, Map attributes) {
    // Add REL
    String result = (String) attributes.get(CcdfClassification.DISSEMINATION_CONTROLS);
    // REL is added to any existing dissemination controls, e.g. "A" becomes "A REL".
    if (result != null) {
      attributes.put(CcdfClassification.DISSEMINATION_CONTROLS, new StringBuffer().append(result).append(" REL").toString());
    } else {
      attributes.put(CcdfClassification.DISSEMINATION_CONTROLS, "REL");
    }
    
    // Add releasableTo Attribute
    List countryList = new ArrayList(marking.getTrigraphs());
    countryList.addAll(marking.getTetragraphs());
    StringBuffer countryBuffer = new StringBuffer();
    // The list always starts with "USA", followed by the marking's trigraphs and tetragraphs in
    // order, e.g. [GBR, CAN] and [FVEY] gives "USA GBR CAN FVEY".
    countryBuffer.append("USA");
    
    for (int i = 0; i < countryList.size(); i++) {
      countryBuffer.append(" ").append((String)countryList.get(i));
    }
    
    attributes.put(CcdfClassification.RELEASABLE_TO, countryBuffer.toString());
    
    // Add nationalDissem Attribute: only the five-eyes countries the marking releases to.
    StringBuffer natlDissem = new StringBuffer();
    for (int i = 0; i < FIVE_EYES_TRIGRAPHS.length; i++) {
      if (marking.isReleasableTo(FIVE_EYES_TRIGRAPHS[i])) {
        natlDissem.append(" ").append(FIVE_EYES_TRIGRAPHS[i]);
      }
    }
    attributes.put(CcdfClassification.NATL_DISSEM, natlDissem.toString().trim());
  }
  
  /** Adds the true US control system abbreviation (e.g., "GMAN") to the given Map of attributes. */
  protected void addSCIMarkingAttributes(SCIMarking marking, Map attributes) {
    String result = (String) attributes.get(CcdfClassification.SCI_CONTROLS);
    if (result != null) {
      attributes.put(CcdfClassification.SCI_CONTROLS, new StringBuffer().append(result).append(" ").append(marking.getPortionMarking()).toString());
    } else {
      // COI gets "COMINT" only when SI is the first SCI marking visited. Later markings are
      // appended after a space.
      attributes.put(CcdfClassification.SCI_CONTROLS, marking.getPortionMarking());
      if (marking.getPortionMarking().equals("SI")) {
        attributes.put(CcdfClassification.COI, "COMINT");
      }
    }
  }
  
  /** Creates an Element having the given name and attributes describing the given Classification. */
  public Element createElement(String nodeName, Classification classification) {
    return createElement(nodeName, classification, null);
  }
  
  /** Creates an Element having the given name and attributes describing the given Classification and additional attributes from the given Map. */
  public Element createElement(String nodeName, Classification classification, Map additionalAttributes) {
    Element element = new Element(nodeName);
    
    // Classification attributes are written first, so extra attributes with the same name replace
    // them.
    Map attributes = getClassificationAttributes(classification);
    addAttributes(element, attributes);
    
    if (additionalAttributes != null) {
      addAttributes(element, additionalAttributes);
    }
    
    return element;
  }
  
  /**
   * Extracts classification information from any appropriately-named Attributes for the given Document and returns
   * the Classification object that represents it, if any.
   */
  public Classification getClassification(Document document) throws FormatterException {
    Map attributes = getClassificationAttributes(document);
    return getClassification(attributes);
  }
  
  /**
   * Extracts classification information from any appropriately-named Attributes in the Document corresponding
   * to the given XPath-Expression and returns the Classification object that represents it, if any.
   */
  public Classification getClassification(Document document, String xpath) throws FormatterException {
    Map attributes = getClassificationAttributes(document, xpath);
    return getClassification(attributes);
  }
  
  /** Returns a Classification object for the given Map of attribute names/values. */
  public Classification getClassification(Map attributes) throws FormatterException {
    // An empty map returns null before any option or validation runs.
    Classification classification = new Classification();
    boolean foundSpacingErrors = false;
    String spacingErrors = null;
    
    if (attributes.isEmpty()) {
      return null;
    }
    
    try {
      // Iteration follows the map's order; a TreeMap from getClassificationAttributes yields names
      // alphabetically. REL parsing reads releasableTo and natlDissem from the whole map, so that
      // order does not matter.
      Iterator it = attributes.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry e = (Map.Entry)it.next();
        String name = e.getKey().toString();
        String value = e.getValue().toString();
        
        // Spacing is checked before the empty test. Only the last offending value is kept for the
        // error message.
        if (value.startsWith(" ") || value.endsWith(" ")) {
          foundSpacingErrors = true;
          spacingErrors = value;
        }
        
        if (value.length() == 0) {
          continue;
        }
        
        if (name.equals(CcdfClassification.CLASSIFICATION)) {
          parseClassificationAttribute(classification, value);
          continue;
        }
        
        if (name.equals(CcdfClassification.DECLASS_DATE)) {
          parseDeclassDateAttribute(classification, value);
          continue;
        }
        
        if (name.equals(CcdfClassification.DECLASS_EXCEPTION)) {
          parseDeclassExceptionAttribute(classification, value);
          continue;
        }
        
        if (name.equals(CcdfClassification.DISSEMINATION_CONTROLS)) {
          parseDisseminationControlsAttribute(classification, value, attributes);
          continue;
        }
        
        // coi values also go through the SCI parser.
        if (name.equals(CcdfClassification.SCI_CONTROLS) || name.equals(CcdfClassification.COI)) {
          parseSciControlsAttribute(classification, value);
          continue;
        }
        
        // else ignore all other Attributes
      }
    } catch (InvalidClassificationException e) {
      // Parse failures and validation failures both surface as FormatterException, with the cause
      // kept.
      throw new FormatterException("The Classification could not be created", e);
    }

    try {
      if (parseOptions.isEnabled("validate") || 
          parseOptions.isEnabled("correct") ||
          parseOptions.isEnabled("handle-discontinued")) {
        // Option bits combine with OR. For example correct plus ignore-missing-declassification
        // gives 15 | 0x10 = 31, and handle-discontinued alone gives 8. validate alone passes 0.
        int correctionType = 0;
        if (parseOptions.isEnabled("correct")) {
          correctionType = 15;
        }
        if (parseOptions.isEnabled("handle-discontinued")) {
          correctionType |= 8;
        }
        if (parseOptions.isEnabled("ignore-missing-declassification")) {
          correctionType |= 0x10;
        }
        markingLoader.validate(classification, null, correctionType);
      }
      
      // Runs only after validation, so the message can use the parsed abbreviation.
      if (foundSpacingErrors && parseOptions.isEnabled("match-spacing")) {
        throw new MarkingFormatException(spacingErrors, classification.getAbbreviation());
      }
    } catch (InvalidClassificationException ice) {
      String message = new StringBuffer().append("The parsed classification is not valid: ").append(ice.getMessage()).toString();
      throw new FormatterException(message, ice);
    }

    return classification;
  }

  
  /**
   * Extracts classification information from any appropriately-named attributes in the given XML-carrying
   * string and returns the Classification object that represents it, if any.
   */
  public Classification getClassification(String xmlString) throws FormatterException {
    Document document = parseXml(xmlString);
    Map attributes = getClassificationAttributes(document);
    Classification c = getClassification(attributes);
    return c;
  }

  /**
   * Extracts classification information from any appropriately-named Attributes in the Document objectified
   * from the given XML and corresponding to the given XPath-Expression
   * and returns the Classification object that represents it, if any.
   */
  public Classification getClassification(String xmlString, String xpath) throws FormatterException {
    Document xml = parseXml(xmlString);
    Map attributes = getClassificationAttributes(xml, xpath);
    return getClassification(attributes);
  }

  /** Returns a Map of the version-appropriate Attribute names and values describing the given Classification. */
  public Map getClassificationAttributes(Classification classification) {
    // A sorted map iterates alphabetically by attribute name. addAttributes is what puts version
    // first in the element.
    Map attributes = new TreeMap();

    // Add the version so it will appear first (sorted) in the list of generated Attributes.
    attributes.put(CcdfClassification.VERSION, getVersion());

    // The first matching type wins, so the order of these tests decides which handler a marking
    // matching several types gets. Markings of none of these types add nothing.
    for (Iterator it = classification.iterator(); it.hasNext();) {
      Marking m = (Marking)it.next();

      if (m instanceof USClassificationMarking) {
        addClassificationMarkingAttributes((ClassificationMarking) m, attributes);
        continue;
      }
      if (m instanceof ECIMarking) {
        addECIMarkingAttributes((ECIMarking) m, attributes);
        continue;
      }
      if (m instanceof SCIMarking) {
        addSCIMarkingAttributes((SCIMarking) m, attributes);
        continue;
      }
      if (m instanceof ReleaseToMarking) {
        addRelToMarkingAttributes((ReleaseToMarking) m, attributes);
        continue;
      }
      if (m instanceof DisseminationMarking) {
        addDisseminationMarkingAttributes((DisseminationMarking) m, attributes);
        continue;
      }
      if (m instanceof DeclassificationMarking) {
        addDeclassificationMarkingAttributes((DeclassificationMarking) m, attributes);
        continue;
      }
    }
    return attributes;
  }
  
  /**
   * Extracts all appropriately-named and -valued Attributes from the given Document and returns a Map
   * of Attribute name/value pairs.
   */
  public Map getClassificationAttributes(Document document) throws FormatterException {
    return getClassificationAttributes(document, "*/@*"); // the XPath to select Attributes of any Element
  }

  /**
   * Extracts all appropriately-named and -valued Attributes in the Document corresponding to the given
   * XPath and returns a Map of Attribute name/value pairs.
   */
  public Map getClassificationAttributes(Document document, String xpath) throws FormatterException {
    try {
      // The expression must select attributes only, since each node is cast to Attribute.
      List nodeList = XPath.selectNodes(document, xpath);

      Iterator it = nodeList.iterator();
      Map attributes = new TreeMap();
      while (it.hasNext()) {
        Attribute attribute = (Attribute) it.next();
        String key = attribute.getName();
        String value = attribute.getValue();
        // Unknown names and blank values are dropped here. Kept values are not trimmed, so
        // match-spacing can still see padding.
        if (CcdfClassification.ATTRIBUTE_NAMES.contains(key)) {
          if (value.trim().length() > 0) {
            attributes.put(key, value);
          }
        }
      }
      return attributes;
    } catch (JDOMException jdome) {
      String message = new StringBuffer().append("The attributes could not be extracted from the Document at the givn XPath: ").append(xpath).toString();
      throw new FormatterException(message, jdome);
    }
  }
  
  public MarkingLoader getMarkingLoader() {
    return markingLoader;
  }
  
  public CcdfParseOptions getParseOptions() {
    return parseOptions;
  }
  
  /** Returns the version of the CCDF specification corresponding to this particular CcdfClassificationFormatter. */
  public abstract String getVersion();
  
  /** Returns a String representation of the given Element's XML. */
  public String getXMLString(Element element) {
    XMLOutputter serializer = new XMLOutputter();
    return serializer.outputString(element);
  }

  /** Returns a String representation of the XML node having the given name and attributes based on the given Classification. */
  public String getXMLString(String nodeName, Classification classification) {
    Element element = createElement(nodeName, classification);
    return getXMLString(element);
  }
    
  /** Returns a String representation of the XML node having the given name and attributes based on the given Classification and the given Map of additional attributes. */
  public String getXMLString(String nodeName, Classification classification, Map otherAttributes) {
    Element element = createElement(nodeName, classification, otherAttributes);
    return getXMLString(element);
  }
  
  /** Parses the given string for any appropriate classification marking and adds the marking information to the given Classification. */
  protected void parseClassificationAttribute(Classification classification, String value) throws InvalidClassificationException {
    ClassificationMarking marking = USClassificationMarking.parse(value, null, markingLoader, parseOptions);
    classification.setClassificationMarking(marking);
  }
  
  protected void parseDeclassDateAttribute(Classification classification, String value) throws InvalidClassificationException {
    // Hyphens are removed, e.g. "2030-12-31" becomes "20301231", the form
    // addDeclassificationMarkingAttributes expects.
    String declassDate = StringUtils.replaceAll(value, "-", "");
    classification.add(new DeclassificationDateMarking(declassDate));
  }
  
  protected void parseDeclassExceptionAttribute(Classification classification, String value) throws InvalidClassificationException {
    DeclassificationMarking marking = DeclassificationMarking.parse(value, null, markingLoader, parseOptions);
    classification.add(marking);
  }
  
  protected void parseDisseminationControlsAttribute(Classification classification, String value, Map attributes) throws FormatterException, InvalidClassificationException {
    // Tokens are split on single spaces.
    String[] disseminations = split(value, " ");
    
    // Needed in case we're enforcing that disseminations without "REL" must not have "releasableTo" or "natlDissem" Attributes.
    boolean hasREL = false; 
    
    for (int i = 0; i < disseminations.length; i++) {
      if (disseminations[i].length() == 0) {
        continue;
      }
      // Each REL token parses releasableTo again; if it is absent, parsing throws.
      if(disseminations[i].equals("REL")) {
        hasREL = true;
        ReleaseToMarking relToMarking = parseRelTo(attributes);
        if (relToMarking != null) {
          classification.add(relToMarking);
        }
      } else {
        DisseminationMarking marking = DisseminationMarking.parse(disseminations[i], null, markingLoader, parseOptions);
        classification.add(marking);
      }
    }

    // Make sure the 'releasableTo' and 'natlDissem' Attributes are absent when there is no "REL".
    if (parseOptions.isEnabled("match-rel") && !hasREL) {
      // With match-rel, a releasableTo or natlDissem attribute without REL is rejected.
      verifyNoREL(attributes);
    }
  }
  
  protected ReleaseToMarking parseRelTo(Map attributes) throws FormatterException, InvalidClassificationException {
    String releasableToValue = (String) attributes.get(CcdfClassification.RELEASABLE_TO);
    // REL requires releasableTo; an absent value is an error rather than an empty list.
    if (releasableToValue == null) {
      String message = "Missing 'releasableTo' attribute required by 'REL' in 'disseminationControls' attribute value.";
      throw new FormatterException(message);
    }
      
    List releasableToGraphs = toRelToGraphsList(releasableToValue, false);
    ReleaseToMarking relToMarking = new ReleaseToMarking(releasableToGraphs);
    
    // natlDissem, when present, must agree with the parsed release list.
    validateNatlDissem(attributes, relToMarking);
    
    return relToMarking;
  }

  protected void parseSciControlsAttribute(Classification classification, String value)  throws InvalidClassificationException{
    String[] controls = split(value, " ");

    for (int i = 0; i < controls.length; i++) {
      // Consecutive spaces yield empty tokens, which are skipped. "SI-ECI" tokens become ECI
      // markings, not SCI markings.
      if (controls[i].length() > 0) {
        if (controls[i].startsWith("SI-ECI")) {
          addECIMarking(controls[i], classification);
        } else {
          SCIMarking marking = SCIMarking.parse(controls[i], null, markingLoader, parseOptions);
          classification.add(marking);
        }
      }
    }
  }


  /** Creates and returns an XML Document object from the given XML file. */
  public Document parseXml(File xmlFile) throws FormatterException {
    // Builds with the Xerces SAX parser, which must be on the class path.
    SAXBuilder saxBuilder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");
    // Do not resolve external entities or DTDs.
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      
    try {
      return saxBuilder.build(xmlFile);
    } catch (Exception e) { 
      // Any failure, including an unreadable file, becomes a FormatterException.
      throw new FormatterException("Error reading XML file!", e); 
    }
  }
    
  /** Creates and returns an XML Document object from the given XML-carrying text string. */
  public Document parseXml(String xmlString) throws FormatterException {
    SAXBuilder saxBuilder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");
    // Do not resolve external entities or DTDs.
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    StringReader reader = new StringReader(xmlString);
      
    try {
      return saxBuilder.build(reader);
    } catch (JDOMException e) { 
      throw new FormatterException("Error parsing XML!", e); 
    } catch (IOException e) {
      throw new FormatterException("Error parsing XML!", e);
    }
  }
  
  public void setMarkingLoader(MarkingLoader markingLoader) {
    this.markingLoader = markingLoader;
  }
  
  public void setParseOptions(CcdfParseOptions parseOptions) {
    this.parseOptions = parseOptions;
  }

  protected String[] split(String s, String delimiter) {
    // The delimiter is a regular expression, compiled on each call. Pattern.split drops trailing
    // empty strings but keeps leading ones, e.g. " A" gives ["", "A"].
    Pattern p = Pattern.compile(delimiter);
    return p.split(s);
  }
  
  protected List toRelToGraphsList(String stringList, boolean limitToFiveEyes) throws FormatterException {
    List relToGraphs = new ArrayList();
    String[] strings = split(stringList, " ");
    for (int i = 0; i < strings.length; i++) {
      if (strings[i].length() == 0) {
        continue;
      }
      // The five-eyes test ignores case. Case is enforced below only with match-case, and the
      // stored graphs are always upper-case.
      if (limitToFiveEyes 
          && !strings[i].equalsIgnoreCase("USA")
          && !strings[i].equalsIgnoreCase("AUS")
          && !strings[i].equalsIgnoreCase("CAN")
          && !strings[i].equalsIgnoreCase("GBR")
          && !strings[i].equalsIgnoreCase("NZL")) {
        String message = new StringBuffer().append("Non five-eyes country code trigraph not allowed in 'natlDissem' attribute value: ").append(strings[i]).toString();
        throw new FormatterException(message);
      }
      String graph = strings[i].toUpperCase();
      if (!strings[i].equals(graph) && parseOptions.isEnabled("match-case")) {
        String message = new StringBuffer().append("Trigraphs and tetragraphs must be upper-case: ").append(strings[i]).toString();
        throw new FormatterException(message);
      }
      relToGraphs.add(graph);
    }
    
    // Required country must always be present.  If it's not, we'll just assume the CCDF is malformed.
    String requiredTrigraph = markingLoader.getRequiredCountry().getTrigraph();
    // The required country comes from the marking loader. Both releasableTo and natlDissem must
    // contain it.
    if (!relToGraphs.contains(requiredTrigraph)) {
      String message = new StringBuffer().append("REL countries missing the required '").append(requiredTrigraph).append("' country code trigraph!").toString();
      throw new FormatterException(message);
    }
    return relToGraphs;
  }
  
  /** Verifies that neither the 'releasableTo' nor the 'natlDissem' Attributes are present. */
  protected void verifyNoREL(Map attributes) throws FormatterException {
    // Presence alone fails. When the map comes from getClassificationAttributes, blank values are
    // already gone.
    String releasableToValue = (String) attributes.get(CcdfClassification.RELEASABLE_TO);
    if (releasableToValue != null) {
      String message = "The 'releasableTo' attribute has a non-empty value even though the 'disseminationControls' attribute value does not include 'REL'";
      throw new FormatterException(message);
    }
    String natlDissemValue = (String) attributes.get(CcdfClassification.NATL_DISSEM);
    if (natlDissemValue != null) {
      String message = "The 'natlDissem' attribute has a non-empty value even though the 'disseminationControls' attribute value does not include 'REL'";
      throw new FormatterException(message);
    }
  }
  
  protected void validateNatlDissem(Map attributes, ReleaseToMarking relToMarking) throws FormatterException {
    String natlDissemValue = (String) attributes.get(CcdfClassification.NATL_DISSEM);
    // For each five-eyes country, natlDissem must contain it exactly when relToMarking releases to
    // it. For example releasableTo "USA GBR FRA" requires natlDissem "USA GBR". Non-five-eyes
    // codes in natlDissem were already rejected by toRelToGraphsList.
    if (natlDissemValue != null) {
      List natlDissemGraphs = toRelToGraphsList(natlDissemValue, true);
      for (int i = 0; i < FIVE_EYES_TRIGRAPHS.length; i++) {
        String country = FIVE_EYES_TRIGRAPHS[i];
        if (relToMarking.isReleasableTo(country)) {
          if (!natlDissemGraphs.contains(country)) {
            // ERROR - needs to contain it
            String message = new StringBuffer().append("The 'natlDissem' attribute value is missing the '").append(country).append("' trigraph implied by the '").append(CcdfClassification.RELEASABLE_TO).append("' attribute value.").toString();
            throw new FormatterException(message);
          }
        } else { // this country is not releasable to
          if (natlDissemGraphs.contains(country)) {
            // ERROR - should not contain it
            String message = new StringBuffer().append("The 'natlDissem' attribute value contains the '").append(country).append("' trigraph disallowed by the '").append(CcdfClassification.RELEASABLE_TO).append("' attribute value.").toString();
            throw new FormatterException(message);
          }
        }
      }
    }
  }
  
  /**
   * Prints the class name and version for a single -version argument, and a usage line for
   * anything else.
   */
  public static void main(String[] args) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      // The Class object is looked up once and cached in formatterClass.
      System.out.println(new StringBuffer().append((formatterClass == null ? (formatterClass = classForName("fenronia.ccdf.CcdfClassificationFormatter")) : formatterClass).getName()).append(" version \"").append("7.0.6").append("\"").toString());
    } else {
      System.out.println(new StringBuffer().append("Usage: java ").append((formatterClass == null ? (formatterClass = classForName("fenronia.ccdf.CcdfClassificationFormatter")) : formatterClass).getName()).append(" -version").toString());
    }
  }
  
  /**
   * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no throws
   * clause.
   */
  static Class classForName(String className) { 
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Set on first use by main.
   */
  static Class formatterClass;
  
}
