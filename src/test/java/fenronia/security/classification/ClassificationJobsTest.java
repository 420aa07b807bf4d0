/*
 * Drives the classification classes through parsing, formatting, combining, validation, document
 * markings, listeners and marking-file loading, one behaviour per test. Most tests parse marking
 * strings with Classification.parse and compare the title, abbreviation or portion-marking
 * renderings. With NO_OPTIONS, parse skips validation, so a test can call validate itself and
 * inspect the Corrections or the exception. SARMarking.defineMarking is static and registers a SAR
 * marking before any string that names it is parsed.
 */
package fenronia.security.classification;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.List;

import org.junit.Test;

/**
 * Parsing, combining and document markings through the classification classes, and the rules they rest on.
 */
public class ClassificationJobsTest {

  /** Parses without validation, so a test can validate by itself. */
  private static final ParseOptions NO_OPTIONS = name -> false;

  @Test
  public void parseFormatValidate() throws Exception {
    // Input may mix full names and abbreviations; the title, abbreviation and portion forms are
    // each rendered separately.
    Classification c = Classification.parse("TOP SECRET//COMINT//REL TO USA, GBR");
    assertEquals("TOP SECRET//COMINT//AUTHORIZED FOR RELEASE TO USA, GBR", c.getTitle());
    assertEquals("TOP SECRET//SI//REL TO USA, GBR", c.getAbbreviation());
    assertEquals("(TS//SI//REL TO USA, GBR)", c.getPortionMarking());
    // Parse also accepts a portion marking in parentheses.
    assertEquals("(S//NF)", Classification.parse("(S//NF)").getPortionMarking());
    assertEquals("SECRET//REL TO USA, FVEY", Classification.parse("S//REL TO USA, FVEY").getAbbreviation());
    // A marking with no US level renders with nothing before the double slash.
    assertEquals("(//NS)", Classification.parse("//NATO SECRET").getPortionMarking());
    assertTrue(Classification.isValid("U//FOUO"));
    try {
      // With default options parse validates, so UNCLASSIFIED with an SCI marking throws.
      Classification.parse("U//SI");
      fail("U//SI parsed");
    } catch (DisallowedMarkingException e) {
      assertEquals("UNCLASSIFIED disallows SCIMarking(s)", e.getMessage());
    }
  }

  @Test
  public void combinePortionsAndCheckText() throws Exception {
    ClassificationCombiner combiner = new ClassificationCombiner();
    combiner.add(Classification.parse("(S//NF)"));
    combiner.add(Classification.parse("(C//REL TO USA, GBR)"));
    combiner.add(Classification.parse("(TS//SI)"));
    // The minimum classification takes the highest level (TS) and keeps SI, and NOFORN from one
    // portion wins over the REL TO in another.
    assertEquals("TOP SECRET//SI//NOFORN", combiner.getMinimumClassification().getAbbreviation());

    String marked = "(S//NF) First paragraph.\n\n(C//REL TO USA, GBR) Second paragraph.\n";
    // The checker derives the document classification from the portion markings of paragraphs
    // separated by blank lines.
    assertEquals("SECRET//NOFORN", PortionMarkingChecker.getClassification(marked).getAbbreviation());
    // Adding one unmarked paragraph gives exactly one error, a MissingClassificationException.
    List errors = PortionMarkingChecker.getClassificationErrors(marked + "\nAn unmarked paragraph.\n");
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof MissingClassificationException);
  }

  @Test
  public void derivedFromAndDeclassifyOn() throws Exception {
    DocumentMarkings document = new DocumentMarkings("SECRET//NOFORN");
    // A SECRET document is invalid until its derived-from and declassify-on texts are set, while
    // UNCLASSIFIED is valid without them.
    assertFalse(document.isValid());
    document.setDerivedFromText("Multiple Sources");
    document.setDeclassifyOnText("25X1");
    document.addSourceMarking("X1");
    document.addSourceMarking("OADR");
    assertEquals("DERIVED FROM: Multiple Sources", document.getDerivedFrom());
    // Source markings added as X1 then OADR come out in sorted order after "Source marked".
    assertEquals("DECLASSIFY ON: 25X1, Source marked OADR, X1", document.getDeclassifyOn());
    assertTrue(document.isValid());
    assertTrue(new DocumentMarkings("UNCLASSIFIED").isValid());
  }

  @Test
  public void combiningIntersectsRelToAndDropsFouo() throws Exception {
    // The REL TO lists are intersected: (USA, GBR, FRA) with (USA, GBR, DEU) gives USA, GBR.
    assertEquals("SECRET//REL TO USA, GBR", Classification.combine(
        Classification.parse("S//REL TO USA, GBR, FRA"), Classification.parse("C//REL TO USA, GBR, DEU")).getAbbreviation());
    // When the intersection leaves only USA, the combination becomes NOFORN.
    assertEquals("SECRET//NOFORN", Classification.combine(
        Classification.parse("S//REL TO USA, FRA"), Classification.parse("C//REL TO USA, DEU")).getAbbreviation());
    // FOUO is dropped once it is combined with a classified marking.
    assertEquals("SECRET//REL TO USA, GBR//MR", Classification.combine(
        Classification.parse("U//FOUO"), Classification.parse("S//REL TO USA, GBR//MR")).getAbbreviation());
  }

  @Test
  public void combinedSarSetShowsBothMarkings() throws Exception {
    SARMarking.defineMarking("Alpha Bravo Charlie", "ABC", "sar-abc");
    SARMarking.defineMarking("Delta Echo Foxtrot", "DEF", "sar-def");
    Classification first = Classification.parse("S//SAR-ABC");
    Classification second = Classification.parse("S//SAR-DEF");
    // The first classification is rendered before combining, and the combined result must still
    // show both SAR markings by their full names.
    first.getAbbreviation();
    assertEquals("SECRET//SAR-Alpha Bravo Charlie/SAR-Delta Echo Foxtrot",
        Classification.combine(first, second).getAbbreviation());
  }

  @Test
  public void correctionsGiveTheRuleAndFreshText() throws Exception {
    // Parsed without validation, U//SI keeps SI until validate(null, 1) removes it and reports a
    // DISALLOWS rule.
    Classification unclassified = Classification.parse("U//SI", null, NO_OPTIONS);
    Corrections corrections = unclassified.validate(null, 1);
    assertEquals("UNCLASSIFIED", unclassified.getAbbreviation());
    assertEquals(Rule.DISALLOWS, corrections.getRule(0).getAction());

    Classification both = Classification.parse("S//REL TO USA, GBR, CAN");
    both.add(new EyesOnlyMarking(new Object[] {"GBR"}));
    // Until validation, the abbreviation shows the REL TO list and the EYES ONLY marking side by
    // side.
    assertEquals("SECRET//REL TO USA, CAN, GBR/USA/GBR EYES ONLY", both.getAbbreviation());
    both.validate();
    // Validation narrows REL TO to USA plus the EYES ONLY country, and the abbreviation is
    // rendered again from the result.
    assertEquals("SECRET//REL TO USA, GBR", both.getAbbreviation());
  }

  @Test
  public void failedValidationLeavesTheClassificationAsItWas() throws Exception {
    SARMarking.defineMarking("Alpha Bravo Charlie", "ABC", "sar-abc");
    // A disallowed marking is removed, then a later rule throws; a required marking is added,
    // then the nesting check throws.
    String[] markings = {"U//HCS/SI//X1", "TS//G//LIMDIS/SAR-ABC"};
    int[] options = {1, 4};
    for (int i = 0; i < markings.length; i++) {
      Classification c = Classification.parse(markings[i], null, NO_OPTIONS);
      try {
        c.validate(null, options[i]);
        fail(markings[i] + " validated");
      } catch (InvalidClassificationException e) {
        // A classification whose validate threw must equal a freshly parsed copy, so changes made
        // before the throw are undone.
        assertEquals(markings[i], Classification.parse(markings[i], null, NO_OPTIONS), c);
      }
    }
  }

  @Test
  public void replacingTheLastParagraphKeepsTheTextAfterIt() {
    DefaultTextParser parser = new DefaultTextParser("(S) One.\n\n(C) Two.\n");
    // Replacing the last paragraph keeps the trailing newline that followed it.
    parser.setParagraph(1, "(U) Three.");
    assertEquals("(S) One.\n\n(U) Three.\n", parser.getText());
    assertEquals("(U) Three.", parser.getParagraph(1));
  }

  @Test
  public void listenerMayStopListeningWhenNotified() {
    final Classification c = new Classification();
    final int[] heard = new int[1];
    c.addClassificationListener(new ClassificationListener() {
      public void classificationChanged(ClassificationEvent e) {
        // This listener removes itself during notification once the classification is classified.
        if (c.isClassified()) c.removeClassificationListener(this);
      }
    });
    c.addClassificationListener(new ClassificationListener() {
      public void classificationChanged(ClassificationEvent e) { heard[0]++; }
    });
    c.setClassificationMarking(USClassificationMarking.SECRET);
    // A count of two shows the other listener still hears every event fired, even though the first
    // listener removed itself during dispatch.
    assertEquals(2, heard[0]);
  }

  @Test
  public void vrkMarkingsAreFoundByType() throws Exception {
    // A VRK marking parsed leniently is found by its TYPE.
    Classification c = Classification.parse("TS//SI-VRK 12A//NF", null, ParseOptions.LENIENT);
    assertEquals(1, c.getMarkings(VRKMarking.TYPE).size());
  }

  @Test
  public void eyesOnlyWithOnlyTheRequiredCountryIsInvalid() {
    // An EYES ONLY marking that names only the required country fails validation.
    assertFalse(Classification.isValid("S//USA EYES ONLY"));
  }

  @Test
  public void markingFileTakesMixedCaseSetAliases() throws Exception {
    File file = File.createTempFile("markings", ".txt");
    file.deleteOnExit();
    try (Writer writer = new FileWriter(file)) {
      // Sets are referenced as $pair and as $Pair, so set names must match regardless of case; the
      // separator given for $pair must override the one for the DisseminationMarking type.
      writer.write("type dissem DisseminationMarking string string string\n"
          + "dissem aa \"AA\" \"AA\" \"AA\"\n"
          + "dissem bb \"BB\" \"BB\" \"BB\"\n"
          + "separator DisseminationMarking /\n"
          + "set $pair aa bb\n"
          + "set $more $Pair bb\n"
          + "rule $Pair requires bb\n"
          + "separator $pair -\n");
    }
    FlatFileMarkingLoader loader = new FlatFileMarkingLoader(file);
    loader.update();
    assertEquals("-", loader.getMarkingSeparator(loader.getMarking("aa")));
  }

  @Test
  public void checkerFlagsIllFormedPortions() {
    // Spaces inside the parentheses, lower case and a spelled-out level each count as exactly one
    // error.
    String[] bad = {"( U // FOUO ) text\n", "(u//fouo) text\n", "(UNCLASSIFIED) text\n"};
    for (int i = 0; i < bad.length; i++) {
      assertEquals(bad[i], 1, PortionMarkingChecker.getClassificationErrors(bad[i]).size());
    }
  }
}
