/*
 * Checks ClassifiedMessage and DefaultMessageClassifier from both ends. The first test builds a
 * message classified S//NOFORN, writes it to bytes and parses it back as a plain MimeMessage. It
 * then recovers the classification from the subject's portion marking and from the body's banners.
 * The second test calls classifyContent directly to show which text it returns unchanged, which it
 * wraps in U//FOUO banners, and which it refuses with a MessagingException.
 */
package fenronia.net.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import fenronia.security.classification.Classification;
import fenronia.security.classification.DocumentMarkings;
import fenronia.security.classification.PortionMarkingChecker;

/**
 * A ClassifiedMessage marks its subject and body; the classifier finds the marking again.
 */
public class ClassifiedMailJobTest
{
  /**
   * The platform line separator, which the assertions expect around the banner lines.
   */
  private static final String EOLN = System.getProperty("line.separator");

  /** Mark, put on the wire, read back as a plain received message. */
  @Test
  public void marksAndFindsTheClassification() throws Exception
  {
    Session session = Session.getInstance(new Properties());
    ClassifiedMessage message = new ClassifiedMessage(session);
    message.setClassification(new Classification("S//NOFORN"));
    message.setSubject("budget");
    message.setText("The numbers are in.");
    // saveChanges brings the headers up to date from the fields set above before the message is
    // written.
    message.saveChanges();
    ByteArrayOutputStream wire = new ByteArrayOutputStream();
    message.writeTo(wire);

    // Parsing the bytes as a plain MimeMessage means the test sees only what was written, not
    // fields held by ClassifiedMessage.
    MimeMessage received = new MimeMessage(session, new ByteArrayInputStream(wire.toByteArray()));
    Classification secret = new Classification("S//NOFORN");
    // In the portion marking, NOFORN is abbreviated to NF.
    assertEquals("(S//NF) budget", received.getSubject());
    assertEquals(secret, PortionMarkingChecker.getClassification(received.getSubject()));
    String body = received.getContent().toString();
    // The classifier must read the same classification back from the body banners.
    assertEquals(secret, new DefaultMessageClassifier().getClassificationFromContent(body));
    assertTrue(body, body.contains("Declassify On: " + ClassifiedMessage.DEFAULT_DECLASSIFY_ON));
  }

  /**
   * Passes only if classifyContent throws a MessagingException whose message contains why; a
   * normal return fails the test.
   */
  private static void assertRefused(String content, DocumentMarkings markings, String why)
  {
    try
    {
      new DefaultMessageClassifier().classifyContent(content, "text/plain", markings);
      fail("accepted: " + content);
    }
    catch (MessagingException expected)
    {
      assertTrue(expected.getMessage(), expected.getMessage().contains(why));
    }
  }

  /** Unmarked text gets U//FOUO banners, marked text is kept, mismatches and UNCLASSIFIED are refused. */
  @Test
  public void classifierRules() throws Exception
  {
    DefaultMessageClassifier classifier = new DefaultMessageClassifier();
    // With no markings given, unmarked text is wrapped with a U//FOUO banner line at the top and
    // bottom.
    String marked = classifier.classifyContent("hello", "text/plain", null);
    assertTrue(marked, marked.startsWith("Classification: UNCLASSIFIED//FOUO" + EOLN)
      && marked.endsWith(EOLN + "Classification: UNCLASSIFIED//FOUO"));
    String secretText = EOLN + "Classification: SECRET" + EOLN + "plans";
    DocumentMarkings secret = new DocumentMarkings(new Classification("SECRET"));
    // Text whose banner matches the given markings comes back unchanged.
    assertEquals(secretText, classifier.classifyContent(secretText, "text/plain", secret));
    // A SECRET banner with CONFIDENTIAL markings is refused as a mismatch.
    assertRefused(secretText, new DocumentMarkings(new Classification("C")), "mismatch");
    // Plain UNCLASSIFIED is refused whether it comes from the markings or from the text's own
    // banner.
    assertRefused("hello", new DocumentMarkings(Classification.UNCLASSIFIED), "at least U//FOUO");
    assertRefused("Classification: UNCLASSIFIED" + EOLN + "hello", null, "at least U//FOUO");
  }
}
