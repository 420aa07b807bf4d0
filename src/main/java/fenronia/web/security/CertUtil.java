package fenronia.web.security;

import java.security.cert.X509Certificate;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 	Provides simple methods to facilitate retrieving and
 *	analyzing X509Certificates from an HttpServletRequest.
 *
 */
public final class CertUtil {

	public static final String		classVersion			= "1.1";

	private static final String		ATTRIB_USER_CERT		= "javax.servlet.request.X509Certificate";
	private static final int		SID_SIZE				= 7;

	/**
	 *	Not instantiable.
	 */
	private CertUtil() {
	}

	/**
	 *	Retrieve a Distinguished Name (user@host.domain) from the
	 *		client certificate included in an HttpServletRequest.
	 *
	 *	@param request an HttpServletRequest containing the
	 *		client certificate.
	 *
	 *	@return a String containing a Distinguished Name.
	 *
	 *	@throws ServletException if unable to retrieve a client
	 *		certificate from the specified request.
	 */
	public static final String getUserDN(HttpServletRequest request)
	  throws ServletException {

		X509Certificate		userCert		= getUserCert(request);
		String				dn				= userCert.getSubjectDN().getName();
		return dn;
	}

	/**
	 *	Retrieve a short user identifier from the client
	 *		certificate included in an HttpServletRequest.
	 *
	 *	@param request an HttpServletRequest containing the
	 *		client certificate.
	 *
	 *	@return a String containing the Short Identifier (SID).
	 *
	 *	@throws ServletException if unable to retrieve a client
	 *		certificate from the specified request.
	 */
	public static final String getUserSID(HttpServletRequest request)
	  throws ServletException {

		String				dn				= getUserDN(request);
		int					commaIndex		= dn.indexOf(",");
		if (commaIndex < SID_SIZE) {
			throw new ServletException(
				"Unable to determine SID from certificate DN.");
		}
		// The SID is the SID_SIZE (7) characters just before the first comma of the DN, so the DN
		// must have at least seven characters before that comma. For example,
		// "CN=user1234567,OU=x" has its comma at index 14, which gives substring(7, 14) =
		// "1234567".
		String				sid				= dn.substring(commaIndex - SID_SIZE, commaIndex);

		return sid;
	}

	/**
	 *	Extract a client certificate from an HttpServletRequest.
	 *
	 *	@param request an HttpServletRequest containing a client
	 *		certificate.
	 *
	 *	@return an X509Certificate containing the client
	 *		certificate that was attached to the HttpServletRequest.
	 *
	 *	@throws ServletException if unable to extract a client
	 *		certificate from the specified request.
	 */
	public static final X509Certificate getUserCert(HttpServletRequest request)
	  throws ServletException {

		X509Certificate		userCert		= null;

		if (hasUserCert(request)) {

			// Servlet containers store the client chain under this attribute as an array whose
			// first element is the client's own certificate. hasUserCert has already ruled out
			// null and empty arrays, so index 0 exists.
			Object[]			certs			= (Object[]) request.getAttribute(ATTRIB_USER_CERT);
			Object				certObj			= certs[0];

			// Any non-X509Certificate element is reported as a ServletException rather than a
			// ClassCastException.
			if (certObj instanceof X509Certificate) {
				userCert = (X509Certificate) certObj;
			}
			else {
				throw new ServletException(
					"Unexpected certificate formatting.");
			}

		}

		else {
			throw new ServletException(
				"User certificate not available.");
		}

		return(userCert);
	}

	/**
	 *	Indicates whether the specified HttpServletRequest
	 *		has a client certificate.
	 *
	 *	@param request an HttpServletRequest.
	 *
	 *	@return true if the specified request contains a client
	 *		certificate; other wise false.
	 */
	public static boolean hasUserCert(HttpServletRequest request) {

		boolean			result			= true;
		// The attribute is null when the client presented no certificate. An empty array is also
		// treated as no certificate.
		Object[]		certs			= (Object[]) request.getAttribute(ATTRIB_USER_CERT);

		if (certs == null) {
			result = false;
		}
		else if (certs.length == 0) {
			result = false;
		}

		return result;
	}

	/**
	 *	Indicates whether the specified HttpServletRequest
	 *		has a full Distinguished Name (user@host.domain)
	 *		attached to it.
	 *
	 *	@param request an HttpServletRequest.
	 *
	 *	@return true if the specified request contains a full
	 *		Distinguished Name; other wise false.
	 */
	public static boolean hasUserDN(HttpServletRequest request) {

		boolean			result		= true;

		// Only a ServletException, meaning a missing or non-X509 certificate, yields false.
		// Runtime exceptions from getUserDN propagate.
		try {
			getUserDN(request);
		}
		catch (ServletException se) {
			result = false;
		}

		return result;
	}

	/**
	 *	Test version and synopsis method.
	 */
	public static void main(String args[]) {

		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(CertUtil.class.getName()
							 + " version \"" + classVersion + "\"");
		}

		else {
			System.out.println("Usage: java " + CertUtil.class.getName() + " -version");
		}

	}
}
