package fenronia.ccdf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared attribute names and XPath strings, in scope unqualified in every formatter that
 * implements this interface. ATTRIBUTE_NAMES leaves out 'version', so reading a document drops
 * that attribute and any name not listed. The list is unmodifiable, so add or set calls throw
 * UnsupportedOperationException.
 */
public interface CcdfClassification 
{
  /** The name of the classification attribute. */
  public static final String CLASSIFICATION         = "classification";
  
  /** The name of the COI attribute. */
  public static final String COI                    = "coi";
  
  /** The name of the declassification date attribute. */
  public static final String DECLASS_DATE           = "declassDate";
  
  /** The name of the declassification exception attribute. */
  public static final String DECLASS_EXCEPTION      = "declassException";
  
  /** The name of the disseminationControls attribute. */
  public static final String DISSEMINATION_CONTROLS = "disseminationControls";
  
  /** The name of the local COI attribute. */
  public static final String LOCAL_COI              = "localCoi";
  
  /** The name of the National Dissemination attribute. */
  public static final String NATL_DISSEM            = "natlDissem";
  
  /** The name of the REL TO attribute. */
  public static final String RELEASABLE_TO          = "releasableTo";
  
  /** The name of the SCI controls attribute. */
  public static final String SCI_CONTROLS           = "sCIcontrols";

  /** The name of the version attribute. */
  public static final String VERSION                = "version";

  /** The namespace declaration for the Traffic namespace. */
  public static final String TRAFFIC_NAMESPACE_DECLARATION = "declare namespace tra='urn:icwg:/ccdm/Traffic';";
  
  /** The XPath expression identifying the attributes of the Ccdf element. */
  public static final String CCDF_XPATH                         = "/tra:Ccdf/@*";

  /** The XPath expression identifying the attributes of a CommEvent element. */
  public static final String COMM_EVENT_XPATH                   = "/tra:Ccdf/tra:CommEvent/@*";

  /** The XPath expression identifying a Processing element. */
  public static final String PROCESSING_XPATH                   = "/tra:Ccdf/tra:Processing";

  /** An unmodifiable List of the names of all valid Classification Attribute names. */
  public static final List ATTRIBUTE_NAMES = Collections.unmodifiableList(Arrays.asList(new String[] { CLASSIFICATION, COI, DECLASS_DATE, DECLASS_EXCEPTION, DISSEMINATION_CONTROLS, LOCAL_COI, NATL_DISSEM, RELEASABLE_TO, SCI_CONTROLS }));

}
