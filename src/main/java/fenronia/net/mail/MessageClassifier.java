/*
 * Contract for the classifier that ClassifiedMessage runs over text bodies before storing them.
 */
package fenronia.net.mail;

import javax.mail.MessagingException;

import fenronia.security.classification.DocumentMarkings;

public interface MessageClassifier {
	public String classifyContent(String content,
								  String contentType,
								  DocumentMarkings docMarkings)
	 throws MessagingException;
}
