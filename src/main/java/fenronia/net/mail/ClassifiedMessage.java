/*
 * Extends a JavaMail MIME message so that its subject and text bodies carry classification
 * markings. The message holds one DocumentMarkings value, created lazily and handed out only as
 * copies. setClassification and setDocumentMarkings change that value and then reapply the
 * subject, so it gains a portion-marking prefix. Text written through either setContent override,
 * and the first text part of a multipart, passes through the shared static MessageClassifier,
 * which checks the text or adds banner lines. String and collection recipients are split and
 * completed with a default domain before they become InternetAddress arrays.
 */
package fenronia.net.mail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationException;
import fenronia.security.classification.DocumentMarkings;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.PortionMarkingChecker;
import fenronia.security.classification.USClassificationMarking;

public class ClassifiedMessage extends MimeMessage {

	public static final String classVersion = "7.0";
	public static final String CLASSIFICATION_MARKING = "Classification: ";
	public static final String EOLN = System.getProperty("line.separator");

	/**
	 * Fill-in texts that setClassification copies into newly created markings when the
	 * classification marking is not unclassified and the field is empty.
	 */
	public static final String DEFAULT_DECLASSIFY_ON = "20291123";
	public static final String DEFAULT_DERIVED_FROM = "NSA/CSS Policy Manual 1-52" + EOLN + "Dated: 2004 Nov 23";
	public static final String DATED_MARKING = "Dated: 2004 Nov 23" + EOLN;
	public static final String DECL_INST = "20291123";
	public static final String SOURCES = "NSA/CSS Policy Manual 1-52" + EOLN;

	/**
	 * Classification assumed whenever no markings exist: getDocumentMarkings, setSubject,
	 * setDeclassifyOn and setDerivedFrom fall back to it.
	 */
	private static final Classification U_FOUO = Classification.createImmutable("U//FOUO");

	/**
	 * Stays null until a setter creates it; while null, getDocumentMarkings returns a fresh
	 * default and generateContent passes null to the classifier.
	 */
	private DocumentMarkings documentMarkings = null;
	/**
	 * Suffix that parse appends to entries lacking an '@'; it is public, so assigning it directly
	 * skips the normalizing done by setDomain.
	 */
	public String domain = "@agency.example";


	/**
	 * Static, so every ClassifiedMessage shares one classifier, and setMessageClassifier replaces
	 * it for messages already built as well.
	 */
	private static MessageClassifier messageClassifier = new DefaultMessageClassifier();

	public ClassifiedMessage() throws MessagingException {
		super(Session.getInstance(System.getProperties(), null));

		setDefaults();
	}

	public ClassifiedMessage(MimeMessage source) throws MessagingException {
		super(source);

		setDefaults();
	}

	public ClassifiedMessage(Session session) throws MessagingException {
		super(session);

		setDefaults();
	}

	public ClassifiedMessage(Session session, InputStream is)
	throws MessagingException {
		super(session,is);

		setDefaults();
	}

	/**
	 * Called last by every constructor, after the superclass has built or parsed the message, so
	 * the header written here replaces any value copied from a source message or stream.
	 */
	protected void setDefaults()
	 throws MessagingException {
		setHeader("X-Mailer", "msgsend");
	}




	public InternetAddress[] getBcc() throws MessagingException {
		Address[] addresses = getRecipients(Message.RecipientType.BCC);

		return (InternetAddress[]) addresses;
	}

	public InternetAddress[] getCc() throws MessagingException {
		Address[] addresses = getRecipients(Message.RecipientType.CC);

		return (InternetAddress[]) addresses;
	}

	/**
	 * Goes through getDocumentMarkings, so it reports U//FOUO when no markings have been set.
	 */
	public Classification getClassification() {
		return getDocumentMarkings().getClassification();
	}

	public String getDomain() {
		return domain;
	}

	/**
	 * Returns a copy, or a fresh U//FOUO set when none exists, so editing the result never changes
	 * this message; pass the edited value to setDocumentMarkings to apply it.
	 */
	public DocumentMarkings getDocumentMarkings() {
		if (documentMarkings == null) {
			return new DocumentMarkings(U_FOUO);
		}
		else {
			return (DocumentMarkings) documentMarkings.clone();
		}
	}

	public static MessageClassifier getMessageClassifier() {
		return messageClassifier;
	}


	public InternetAddress[] getTo() throws MessagingException {
		Address[] addresses = getRecipients(Message.RecipientType.TO);

		return (InternetAddress[]) addresses;
	}



	/**
	 * Each element must be a String; a null collection gives an empty array, and bad syntax
	 * surfaces as the MessagingException that InternetAddress raises. With a domain set, an entry
	 * "user" becomes "user" plus that suffix.
	 */
	protected InternetAddress[] parse(Collection addresses)
	 throws MessagingException {

		if (addresses == null)
			return new InternetAddress[0];

		// Allocate array
		InternetAddress list[] = new InternetAddress[addresses.size()];

		// Parse addresses
		Iterator it = addresses.iterator();
		for (int i = 0; it.hasNext();) {
			String address = (String) it.next();
			// A null domain, which setDomain stores for an empty string, leaves entries without
			// '@' as they are.
			if ((domain != null) && (address.indexOf('@') == -1))
				address = address + domain;

			list[i++] = new InternetAddress(address);
		}

		return list;
	}


	protected InternetAddress[] parse(String addresses)
	 throws MessagingException {

		if (addresses == null)
			return new InternetAddress[0];

		// Semicolons, commas and spaces all separate entries, so "a, b;c" yields three tokens; a
		// delimiter-only string gives an empty array.
		StringTokenizer tokenizer = new StringTokenizer(addresses, ";, ");
		if (!tokenizer.hasMoreTokens())
			return new InternetAddress[0];

		List addressList = new java.util.ArrayList();

		while (tokenizer.hasMoreTokens())
			addressList.add(tokenizer.nextToken());

		return parse(addressList);
	}

	/**
	 * The result is committed through the overriding setContent(Multipart), so the first text part
	 * is sent to the classifier; text that already has a matching Classification line in its first
	 * five lines comes back unchanged, so banners are not added twice.
	 */
	public void addAttachments(String[] attachments)
	 throws IOException, MessagingException {

		MimeBodyPart mbp;
		Multipart mp;
		Object content = null;

		// A failure to read the current body leaves content null, which leads to building a new
		// multipart below.
		try {
			content = getContent();
		}
		catch (IOException ioe) {
			// ignore
		}

		if (content instanceof Multipart) {
			mp = (Multipart) content;
		}
		else {
			// Non-text content is replaced by an empty text part; text content becomes the first part
			mp = new MimeMultipart();

			if (getDataHandler().getContentType().indexOf("text/") == -1) {
				mbp = new MimeBodyPart();
				mbp.setContent("", "text/plain");
				mp.addBodyPart(mbp);
			}
			else {
				mbp = new MimeBodyPart();
				mbp.setContent(getContent(),getDataHandler().getContentType());
				mp.addBodyPart(mbp);
			}
		}

		// Process all attachments
		for (int i = 0; (attachments != null) && (i < attachments.length); i++) {
			mbp = new MimeBodyPart();

			FileDataSource fds = new FileDataSource(attachments[i]);
			mbp.setDataHandler(new DataHandler(fds));
			// getName gives the last element of the path, which becomes the attachment's file
			// name.
			mbp.setFileName(fds.getName());

			mp.addBodyPart(mbp);
		}

		// Commit changes
		setContent(mp);
	}

	public void send() throws MessagingException {
		// The sent date is set just before Transport.send, which saves changes and delivers using
		// this message's session.
		setSentDate(new Date());
		Transport.send(this);
	}

	/**
	 * The first call creates the markings and, when the classification marking is not
	 * unclassified, fills an empty derived-from or declassify-on text with the defaults. Later
	 * calls only replace the overall classification and keep those texts.
	 */
	public void setClassification(Classification classification)
	 throws MessagingException {

		if (documentMarkings == null) {
			documentMarkings = new DocumentMarkings(classification);

			if (!classification.getClassificationMarking().equals(USClassificationMarking.UNCLASSIFIED)) {
				if (documentMarkings.getDerivedFromText().length() == 0)
					documentMarkings.setDerivedFromText(DEFAULT_DERIVED_FROM);

				if (documentMarkings.getDeclassifyOnText().length() == 0)
					documentMarkings.setDeclassifyOnText(DEFAULT_DECLASSIFY_ON);
			}
		}
		else
			documentMarkings.setOverallClassification(classification);

		// Reapplying the current subject lets setSubject prefix a portion marking when the subject
		// lacks one, or use the marking alone when the subject is empty.
		setSubject(getSubject());
	}

	public void setClassification(String classificationString)
	 throws InvalidClassificationException, MessagingException, IOException {
		// The Classification constructor parses the string and throws
		// InvalidClassificationException when it cannot.
		setClassification(new Classification(classificationString));
	}

	public void setDeclassifyOn(String declassifyOnText) {

		// Unlike setClassification, this creates default U//FOUO markings and leaves the subject
		// untouched.
		if (documentMarkings == null)
			documentMarkings = new DocumentMarkings(U_FOUO);

		documentMarkings.setDeclassifyOnText(declassifyOnText);
	}

	public void setDerivedFrom(String derivedFromText) {

		if (documentMarkings == null)
			documentMarkings = new DocumentMarkings(U_FOUO);

		documentMarkings.setDerivedFromText(derivedFromText);
	}

	public void setDomain(String newDomain) {

		if (newDomain != null) {
			if (newDomain.length() == 0)
				newDomain = null;
			else if(newDomain.startsWith("@") == false)
				newDomain = "@" + newDomain;
		}

		domain = newDomain;
	}

	/**
	 * Only the first parsed address becomes the sender; input that yields no address throws
	 * IllegalArgumentException.
	 */
	public void setFrom(String from) throws MessagingException {
		InternetAddress[] addressList = parse(from);
		if ((addressList == null) || (addressList.length <= 0)) {
			throw new IllegalArgumentException();
		}

		super.setFrom(addressList[0]);
	}

	/**
	 * Stores a copy, so later edits to the argument do not reach the message; a null argument
	 * throws NullPointerException at clone.
	 */
	public void setDocumentMarkings(DocumentMarkings documentMarkings)
     throws MessagingException {
		this.documentMarkings = (DocumentMarkings) documentMarkings.clone();

		setSubject(getSubject());
	}

    public static void setMessageClassifier(MessageClassifier classifier) {
        messageClassifier = classifier;
    }

    public void setReplyTo(String replyTo)
     throws MessagingException {

		super.setReplyTo(parse(replyTo));
	}

	/**
	 * Uses the portion marking of the current classification, or of U//FOUO, as the whole subject
	 * when the subject is null or empty. Otherwise, if PortionMarkingChecker raises
	 * ClassificationException, the marking and a space are prefixed, so "Status" becomes marking +
	 * " Status"; if it returns normally, the subject is kept.
	 */
	public void setSubject(String subject) throws MessagingException {
		Classification classification = (documentMarkings != null)
			? documentMarkings.getClassification()
			: U_FOUO;

		if ((subject == null) || (subject.length() == 0)) {
			subject = classification.getPortionMarking();
		}
		else try {
			PortionMarkingChecker.getClassification(subject);
		}
		catch (ClassificationException ce) {
			subject = classification.getPortionMarking() + " " + subject;
		}

		super.setSubject(subject);
	}

	public void setCc(String cc)
	 throws MessagingException {

		setRecipients(Message.RecipientType.CC, parse(cc));
	}

	public void setBcc(String bcc)
	 throws MessagingException {

		setRecipients(Message.RecipientType.BCC, parse(bcc));
	}

	public void setBcc(Collection bcc)
	 throws MessagingException {

		setRecipients(Message.RecipientType.BCC, parse(bcc));
	}

	public void setCc(Collection cc)
	 throws MessagingException {

		setRecipients(Message.RecipientType.CC, parse(cc));
	}

	/**
	 * Only the first part is rewritten, and only when its content type contains "text/"; later
	 * parts pass through as they are. An IOException while reading that part is rethrown wrapped
	 * in a MessagingException.
	 */
	public void setContent(Multipart mp) throws MessagingException {
		try {
			if ((mp != null) && (mp.getCount() > 0)) {
				MimeBodyPart mbp = (MimeBodyPart) mp.getBodyPart(0);
				String contentType = mbp.getDataHandler().getContentType();
				String content;

				if (contentType.indexOf("text/") != -1) {
					content = generateContent(mbp.getContent(), contentType);
					mbp.setContent(content, contentType);
				}
			}

			super.setContent(mp);
		}
		catch (IOException ioe) {
			String message = "Error getting content from first mime part!";

			throw new MessagingException(message,ioe);
		}
	}

	/**
	 * Text types go through the classifier, which may add banners or throw; other types and null
	 * content go straight to the superclass.
	 */
	public void setContent(Object content, String contentType)
	 throws MessagingException {
		if ((content != null) && (contentType.indexOf("text/") != -1))
			content = generateContent(content.toString(), contentType);

		super.setContent(content, contentType);
	}

	protected String generateContent(Object object, String contentType)
	 throws MessagingException {

		// Null content is classified as an empty string, and the current markings, possibly null,
		// are handed to the shared classifier.
		String messageText = (object != null) ? object.toString() : "";

		StringBuffer content = new StringBuffer();
		content.append(messageText);

		return messageClassifier.classifyContent(content.toString(),
												 contentType,
												 documentMarkings);
	}


	public void setTo(String to) throws MessagingException {
		setRecipients(Message.RecipientType.TO, parse(to));
	}

	public void setTo(Collection to) throws MessagingException {
		setRecipients(Message.RecipientType.TO, parse(to));
	}

	/**
	 * Prints the version for a single -version argument, otherwise a usage line.
	 */
	public static void main (String argv[]) {
		if ((argv.length == 1) && (argv[0].equalsIgnoreCase("-version")))
			System.out.println(ClassifiedMessage.class.getName() + " version \"" + classVersion + "\"");
		else
			System.out.println("Usage: java " + ClassifiedMessage.class.getName() + " -version");
	}
}
