package fenronia.log.mail;

import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import fenronia.log.AbstractLog;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventSource;
import fenronia.log.Loggable;
import fenronia.net.mail.ClassifiedMessage;
import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;

/**
 * The LogMail class provides support for sending e-mail to a set
 * of recipients when events occur.
 *
 * @see fenronia.log.LogEventListener
 * @see fenronia.log.LogEventSeverity
 * @see fenronia.log.LogEventFilter
 *
 */
public class LogMail extends AbstractLog {

/*************************************************************
 * Static
 */

public static final String classVersion = "7.0.2";
public static final long serialVersionUID = -5511700031030783198L;

/*************************************************************
 * Attributes
 */

protected int	count;
protected ClassifiedMessage		message;
protected int	maxAllowed;

/*************************************************************
 * Constructors
 */

/**
 * Creates a new LogMail with no source or filter.  Events
 * will have to be published to {@link #handleLogEvent} directly
 * in order to cause e-mail to be sent.
 */
public LogMail()
  throws MessagingException
{
  this(null, null, null);
}

/**
 * Creates a new LogMail with the specified SMTP server.  Events
 * will have to be published to {@link #handleLogEvent} directly
 * in order to cause e-mail to be sent.
 */
public LogMail(String smtpServer)
  throws MessagingException
{
  this(smtpServer, null, null);
}

/**
 * Creates a new LogMail with the specified source.  Events
 * will automatically be sent if/when they are produced by the source.
 */
public LogMail(LogEventSource source)
  throws MessagingException
{
  this(null, source, null);
}

/**
 * Creates a new LogMail with the specified SMTP server and source.
 * Events will automatically be sent if/when they are produced by
 * the source.
 */
public LogMail(String smtpServer, LogEventSource source)
  throws MessagingException
{
  this(smtpServer, source, null);
}

/**
 * Creates a new LogMail with the specified filter.  Events
 * will have to be published to {@link #handleLogEvent} directly
 * in order to cause e-mail to be sent.
 */
public LogMail(LogEventFilter filter)
  throws MessagingException
{
  this(null, null, filter);
}

/**
 * Creates a new LogMail with the specified SMTP server and filter.
 * Events will have to be published to {@link #handleLogEvent} directly
 * in order to cause e-mail to be sent.
 */
public LogMail(String smtpServer, LogEventFilter filter)
  throws MessagingException
{
  this(smtpServer, null, filter);
}

/**
 * Creates a new LogMail with the specified source and filter.
 * Events will automatically be sent if/when they are produced by
 * the source.
 */
public LogMail(LogEventSource source, LogEventFilter filter)
  throws MessagingException
{
  this(null, source, filter);
}

/**
 * Creates a new LogMail with the specified SMTP server, source and filter.
 * Events will automatically be sent if/when they are produced by
 * the source.
 */
public LogMail(String smtpServer, LogEventSource source, LogEventFilter filter)
  throws MessagingException
{
  super(source, filter);
  
  Properties props = System.getProperties();
  if(smtpServer != null)
    props.put("mail.smtp.host", smtpServer);
  
  maxAllowed = 0;
  message    = new ClassifiedMessage();
}

/*************************************************************
 * Instance Methods
 */

/**
 * The format is:
 *         <timestamp>  <severity>
 */
protected String generateSubject(Loggable event) {
  return new StringBuffer().append(DEFAULT_TIME_FORMATTER.format(event.getTime()))
  	.append("  ")
  	.append(event.getSeverity().toString())
  .toString();
}

/**
 * Returns an array list of the InternetAddress's that are in the Bcc
 * recipient list.
 *
 * @see fenronia.net.mail.ClassifiedMessage#getBcc
 */
public InternetAddress[] getBcc()
  throws javax.mail.MessagingException
{
  return message.getBcc();
}

/**
 * Returns an array list of the InternetAddress's that are in the Cc
 * recipient list.
 *
 * @see fenronia.net.mail.ClassifiedMessage#getCc()
 */
public InternetAddress[] getCc()
  throws MessagingException
{
  return message.getCc();
}

/**
 * Extracts and returns the classification from the mail message.
 *
 * @return the classification extracted from the mail message.
 * @see ClassifiedMessage#getClassification
 */
public Classification getClassification()
{
  return message.getClassification();
}

/**
 * @see javax.mail.internet.MimeMessage#getFrom
 */
public Address[] getFrom()
  throws MessagingException
{
  return ((MimeMessage)message).getFrom();
}

/**
 * Returns the maximum number of e-mails that can be sent in response
 * to events; disabled = 0.
 */
public int getMaxAllowed()
{
  return maxAllowed;
}

/**
 * Returns the subject of the mail message.
 *
 * @see #setSubject
 */
public String getSubject()
  throws MessagingException
{
  return ((MimeMessage)message).getSubject();
}

/**
 * Returns the addresses in the To recipient list.
 */
public InternetAddress[] getTo()
  throws MessagingException
{
  return message.getTo();
}

/**
 * Called when an error occurs sending mail.
 */
protected void handleError(String msg, MessagingException me) {
  Thread.dumpStack();
  System.err.println(msg);
  System.err.println(me);
  System.err.println();
}

/**
 * Called whenever a loggable event is intercepted by this listener.
 * An e-mail is formatted and sent unless the maximum allowed
 * number has been reached.
 *
 * @see #formatLogEvent
 */
public synchronized void handleLogEvent(Loggable event) {
  
  if(maxAllowed <= 0 || count < maxAllowed) {
    
    try {
      ((MimeMessage)message).setText(formatLogEvent(event));
      
      message.send();
      
      incrementCount();
    } catch(MessagingException me) {
      handleError("Error sending mail", me);
    }
    
  }
  
}

/**
 * Increments the count of e-mails sent.  If the counter reaches
 * Integer.MAX_VALUE it is set back to the maximum allowed.
 */
protected void incrementCount() {
  if(maxAllowed > 0) {
    if(count == Integer.MAX_VALUE)
      count = maxAllowed;
    else
      ++count;
  }
}

/**
 * Resets the counter.  This can be used to reenable events that have
 * been disabled.
 */
public void reset() {
  count = 0;
}

/**
 * Sets the blind carbon copy recipient of the next e-mail message
 * to be sent.
 *
 * @see fenronia.net.mail.ClassifiedMessage#setBcc(String)
 */
public void setBcc(String bcc)
  throws javax.mail.MessagingException
{
  if(bcc != null)
    message.setBcc(bcc);
  else
    throw new IllegalArgumentException("bcc list cannot be null");
}

/**
 * Sets the list of blind carbon copy recipients of the next e-mail message
 * to be sent.
 * <p>
 * The given recipient list cannot be <code>null</code>.
 *
 * @see fenronia.net.mail.ClassifiedMessage#setBcc(List)
 */
public void setBcc(List bcc)
  throws javax.mail.MessagingException
{
  if(bcc != null)
    message.setBcc(bcc);
  else
    throw new IllegalArgumentException("bcc list cannot be null");
}

/**
 * Sets the carbon copy recipient of the next e-mail message
 * to be sent.
 *
 * @see fenronia.net.mail.ClassifiedMessage#setCc(String)
 */
public void setCc(String cc)
  throws javax.mail.MessagingException
{
  if(cc != null)
    message.setCc(cc);
  else
    throw new IllegalArgumentException("cc list cannot be null");
}

/**
 * Sets the list of carbon copy recipients of the next e-mail message
 * to be sent.
 * <p>
 * The given recipient list cannot be <code>null</code>.
 *
 * @see fenronia.net.mail.ClassifiedMessage#setCc(List)
 */
public void setCc(List cc)
  throws javax.mail.MessagingException
{
  if(cc != null)
    message.setCc(cc);
  else
    throw new IllegalArgumentException("cc list cannot be null");
}

/**
 * Sets the classification associated with this mailer.
 *
 * @see ClassifiedMessage#setClassification(Classification)
 */
public void setClassification(Classification classification)
  throws InvalidClassificationException, MessagingException
{
  message.setClassification(classification);
}

/**
 * Sets the sender information for the next e-mail message to be sent.
 */
public void setFrom(String from)
  throws javax.mail.MessagingException
{
  if(from != null) {
    message.setFrom(from);
  } else
    throw new IllegalArgumentException();
}

/**
 * Sets the maximum number of e-mails that can be sent in response
 * to events; disabled = 0.  It will require a call to {@link #reset}
 * in order to send new e-mails after this maximum has been reached.
 */
public void setMaxAllowed(int max)
{
  maxAllowed = max;
}

/**
 * Sets the subject of the next e-mail message to be sent.
 *
 * @see #getSubject
 */
public void setSubject(String subject)
  throws javax.mail.MessagingException
{
  if(subject != null) {
      message.setSubject(subject);
  }
  else
    throw new IllegalArgumentException();
}

/**
 * Sets the address for the to field for the next e-mail message to
 * be sent.
 */
public void setTo(String to)
  throws javax.mail.MessagingException
{
  if(to != null) {
      message.setTo(to);
  }
  else
    throw new IllegalArgumentException();
}

/**
 * Sets the list of receipients of the next e-mail message to be sent.
 */
public void setTo(List to)
  throws javax.mail.MessagingException
{
  if(to != null) {

      message.setTo(to);
  }
  else
    throw new IllegalArgumentException();
}

/*************************************************************
 * Static Methods
 */

public static void main(String[] args) {
  
  if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
    System.out.println(
      LogMail.class.getName() +
      " version \"" + classVersion + "\""
    );
  } else {
    System.out.println(
      "Usage: java " + LogMail.class.getName() + " -version"
    );
  }
  
}

}
