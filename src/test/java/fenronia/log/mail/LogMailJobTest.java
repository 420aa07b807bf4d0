/*
 * Starts a GreenMail SMTP server on a free loopback port, points a LogMail at it, logs four events
 * of rising severity and checks the mail that arrives. Three events pass the ERROR filter, yet
 * exactly two mails are expected, the number given to setMaxAllowed. The checks cover how the bare
 * recipient is expanded, the portion-marked subject and the classification banners around the
 * body. The finally block clears the system properties and stops the server so later tests in the
 * same JVM are not affected.
 */
package fenronia.log.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import fenronia.log.LogEvent;
import fenronia.log.LogService;
import fenronia.log.Severity;
import fenronia.log.SeverityFilter;
import fenronia.security.classification.Classification;

/**
 * LogMail sends one classified mail per passing event to a real SMTP server on loopback.
 */
public class LogMailJobTest
{
  @Test
  public void mailsEachPassingEvent() throws Exception
  {
    int port;
    // Binding port 0 lets the system pick a free port, and closing the socket at once leaves that
    // port for GreenMail to bind.
    try (ServerSocket socket = new ServerSocket(0))
    {
      port = socket.getLocalPort();
    }
    GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    // The LogMail constructor takes only a host, so the test relies on this system property to
    // carry the server's port to JavaMail.
    System.setProperty("mail.smtp.port", String.valueOf(port));
    try
    {
      LogService service = new LogService();
      LogMail mail = new LogMail("localhost", service, new SeverityFilter(Severity.ERROR));
      mail.setFrom("logger");
      mail.setTo("ops");
      mail.setClassification(new Classification("C"));
      mail.setSubject("disk alarm");
      mail.setMaxAllowed(2);

      service.log(new LogEvent("all well", Severity.INFO));
      service.log(new LogEvent("disk full", Severity.ERROR));
      service.log(new LogEvent("server down", Severity.FATAL));
      service.log(new LogEvent("still down", Severity.FATAL));
      // Returns false if two messages have not arrived within 5000 ms.
      assertTrue(smtp.waitForIncomingEmail(5000, 2));

      MimeMessage[] received = smtp.getReceivedMessages();
      assertEquals(2, received.length);
      // The test expects the bare name "ops" to arrive with a domain added.
      assertEquals("ops@agency.example", received[0].getAllRecipients()[0].toString());
      // The subject is prefixed with the portion marking of classification "C".
      assertEquals("(C) disk alarm", received[0].getSubject());
      String body = received[0].getContent().toString().trim();
      // The body must open and close with a banner giving the full title of "C"; trim drops the
      // trailing line break so endsWith can match.
      assertTrue(body, body.startsWith("Classification: CONFIDENTIAL") && body.endsWith("Classification: CONFIDENTIAL"));
      assertTrue(body, body.contains("ERROR - disk full"));
      assertTrue(received[1].getContent().toString().contains("FATAL - server down"));
    }
    finally
    {
      // Both properties are removed so that later tests do not send mail to this port.
      System.getProperties().remove("mail.smtp.port");
      System.getProperties().remove("mail.smtp.host");
      smtp.stop();
    }
  }
}
