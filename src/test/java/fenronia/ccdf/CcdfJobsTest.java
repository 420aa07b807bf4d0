/*
 * Checks that the CCDF formatters for 4.1 and 4.2 write a classification as XML attributes and
 * read it back equal, covering an ECI compartment, REL TO lists with an organisation or another
 * country, and dissemination controls separated by two spaces.
 */
package fenronia.ccdf;

import static org.junit.Assert.*;

import org.junit.Test;

import fenronia.security.classification.Classification;

/**
 * A classification written as CCDF attributes reads back equal.
 */
public class CcdfJobsTest {

  /**
   * Parses the marking, writes it as a document element, reads the XML back and compares. The XML
   * is the assertion message, so a mismatch shows what was written.
   */
  private static void assertRoundTrip(CcdfClassificationFormatter formatter, String marking) throws Exception {
    Classification classification = Classification.parse(marking);
    String xml = formatter.getXMLString("document", classification);
    assertEquals(xml, classification, formatter.getClassification(xml));
  }

  @Test
  public void writeAndReadBack() throws Exception {
    CcdfClassificationFormatter v41 = new CcdfClassificationFormatter_4_1();
    CcdfClassificationFormatter v42 = new CcdfClassificationFormatter_4_2();
    String xml = v42.getXMLString("document", Classification.parse("TOP SECRET//COMINT//REL TO USA, GBR"));
    // The 4.2 formatter writes its version as an attribute and lists the REL TO countries
    // separated by spaces, without the commas of the marking.
    assertTrue(xml, xml.contains("version=\"4.2\""));
    assertTrue(xml, xml.contains("releasableTo=\"USA GBR\""));
    assertRoundTrip(v41, "TOP SECRET//COMINT//REL TO USA, GBR");
    assertRoundTrip(v42, "S//NF//20291123");
  }

  @Test
  public void eciAndRelToWithOrganisationsAndOtherCountriesReadBack() throws Exception {
    CcdfClassificationFormatter formatter = new CcdfClassificationFormatter_4_2();
    assertRoundTrip(formatter, "TS//SI-ECI ABC//NF");
    
    assertRoundTrip(formatter, "S//REL TO USA, FVEY");
    assertRoundTrip(formatter, "S//REL TO USA, FRA");
  }

  @Test
  public void doubledSpaceBetweenDisseminationControlsReadsBack() throws Exception {
    CcdfClassificationFormatter formatter = new CcdfClassificationFormatter_4_2();
    // Two spaces between OC and NF must still read as exactly those two controls, equal to
    // S//OC/NF.
    String xml = "<document version=\"4.2\" classification=\"S\" disseminationControls=\"OC  NF\" />";
    assertEquals(Classification.parse("S//OC/NF"), formatter.getClassification(xml));
  }
}
