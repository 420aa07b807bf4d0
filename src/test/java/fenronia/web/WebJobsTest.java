/*
 * Tests the classification JSP tag inside embedded Tomcat and the HTML helpers: HTMLTemplate,
 * HTMLColor, HTMLWriter, GUIUtils.convertToHTML and CertUtil. Client certificates come from
 * running the JDK's keytool into a temporary PKCS12 store. Requests are dynamic proxies that
 * answer only the certificate attribute. Expected HTMLWriter output is built with the platform
 * line separator, since the writer ends each line with it.
 */
package fenronia.web;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.swing.table.DefaultTableModel;

import org.apache.catalina.startup.Tomcat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenronia.gui.GUIUtils;
import fenronia.security.classification.Classification;
import fenronia.security.classification.prefs.SimpleBannerPreferences;
import fenronia.web.security.CertUtil;
import fenronia.web.util.HTMLAttributes;
import fenronia.web.util.HTMLColor;
import fenronia.web.util.HTMLTemplate;
import fenronia.web.util.HTMLWriter;

/** The classification tag in a real JSP container, and the HTML utilities. */
public class WebJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The example page, served by embedded Tomcat 9 on a free loopback port. */
	@Test
	public void examplePageInTomcat() throws Exception {
		// Port 0 gets a free port, and getLocalPort below reads the one actually bound.
		Tomcat tomcat = ExamplePageServer.start(0);
		try {
			URL url = new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/classification.jsp");
			String page;
			try (InputStream in = url.openStream()) {
				// ISO-8859-1 maps every byte to a char, so decoding cannot fail whatever charset
				// the page uses.
				page = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
			}
			assertTrue(page, page.contains("SECRET//NOT RELEASABLE TO FOREIGN NATIONALS</font>"));
			assertTrue(page, page.contains("<td class=\"banner dynamic\" bgcolor=\"#000000\" align=\"center\">"));
			assertTrue(page, page.contains("DYNAMIC PAGE - HIGHEST POSSIBLE CLASSIFICATION IS</font>"));
			assertTrue(page, page.contains("CONFIDENTIAL</font>"));
			// An unknown marking on the page is rendered as an error paragraph, and the rest of
			// the page still appears.
			assertTrue(page, page.contains("<p class=\"error\">ClassificationTag: Invalid classification: NOT A MARKING"));
		}
		finally {
			// Stopping and destroying in finally releases the connector even when an assertion
			// fails.
			tomcat.stop();
			tomcat.destroy();
		}
	}

	/** Template, colours, a page with a banner and a table, the user id from a certificate. */
	@Test
	public void htmlUtilities() throws Exception {
		File file = tmp.newFile("page.html");
		Files.write(file.toPath(), "<h1><!-- INSERT title --></h1><p><!-- INSERT body --></p>".getBytes());
		HTMLTemplate template = new HTMLTemplate(file);
		template.insert("title", "Hello");
		template.insert("body", "World");
		// Each value is inserted right after its marker, and the marker stays in the output.
		assertEquals("<h1><!-- INSERT title -->Hello</h1><p><!-- INSERT body -->World</p>", template.toString());

		assertSame(HTMLColor.ALICEBLUE, HTMLColor.valueOf("AliceBlue"));
		// 0x12, 0x34 and 0x56 are 18, 52 and 86.
		assertEquals(new Color(18, 52, 86), HTMLColor.valueOf("#123456"));
		assertEquals("#c801ff", HTMLColor.toHTML(new Color(200, 1, 255)));
		// Name lookup ignores case: "AliceBlue" returns the same constant as ALICEBLUE, and
		// all-lowercase "bisque" also resolves.
		assertEquals(new Color(0xff, 0xe4, 0xc4), HTMLColor.valueOf("bisque"));
		assertEquals(new Color(0xfa, 0xfa, 0xd2), HTMLColor.valueOf("LightGoldenrodYellow"));

		SimpleBannerPreferences prefs = new SimpleBannerPreferences();
		prefs.setBackgroundColor(HTMLColor.RED);
		prefs.setForegroundColor(Color.white);
		HTMLAttributes attributes = new HTMLAttributes();
		attributes.put("border", 1);
		attributes.put("width", "100%");
		HTMLWriter writer = new HTMLWriter();
		writer.beginHTML();
		writer.beginBody();
		// The banner's bgcolor #ff0000 and font color #ffffff come from the preferences set above;
		// the class attribute is the given "banner".
		writer.addClassificationBanner(new Classification("SECRET"), false, prefs, "banner");
		writer.beginTable(attributes);
		writer.beginTableRow();
		writer.beginTableData();
		writer.writeln("cell");
		writer.endTableData();
		writer.endTableRow();
		writer.endTable();
		writer.endBody();
		writer.endHTML();
		String n = System.lineSeparator();
		String html = writer.toString();
		// The output starts with a table right after body, so the banner itself is written as a
		// table.
		assertTrue(html, html.startsWith("<html>" + n + "<body>" + n + "<table"));
		assertTrue(html, html.contains("<td class=\"banner\" bgcolor=\"#ff0000\" align=\"center\">" + n
			+ "<font color=\"#ffffff\">" + n + "SECRET</font>"));
		assertTrue(html, html.endsWith("<table border=\"1\" width=\"100%\">" + n + "<tr>" + n + "<td>" + n
			+ "cell" + n + "</td>" + n + "</tr>" + n + "</table>" + n + "</body>" + n + "</html>" + n));

		// Column names form the header row, and the null cell is written as the text null.
		String model = GUIUtils.convertToHTML(new DefaultTableModel(new Object[][] {{"a1", null}}, new Object[] {"A", "B"}));
		assertTrue(model, model.contains("<title> Model </title>"));
		assertTrue(model, model.contains("<td>" + n + "A" + n + "</td>" + n + "<td>" + n + "B" + n + "</td>"));
		assertTrue(model, model.contains("<td>" + n + "a1" + n + "</td>" + n + "<td>" + n + "null" + n + "</td>"));

		// For this DN the id is the digits that follow "user" in the CN.
		assertEquals("1234567", CertUtil.getUserSID(request(certificate("CN=user1234567, OU=People, O=Example"))));
	}

	/** A template file changed on disk is reloaded for new copies; a copy made before keeps its text. */
	@Test
	public void templateReloadKeepsEarlierCopies() throws Exception {
		File file = tmp.newFile("changing.html");
		Files.write(file.toPath(), "old <!-- INSERT x --> end".getBytes());
		HTMLTemplate template = new HTMLTemplate(file);
		HTMLTemplate before = template.copy();
		Files.write(file.toPath(), "new <!-- INSERT x --> <!-- INSERT y -->".getBytes());
		// Moves the modification time two seconds forward so the rewrite is seen as newer even
		// where two quick writes would record the same time.
		file.setLastModified(file.lastModified() + 2000);
		HTMLTemplate after = template.copy();
		before.insert("x", "1");
		after.insert("y", "2");
		// The copy made before the rewrite keeps the old text, and the copy made after gets the
		// new one.
		assertEquals("old <!-- INSERT x -->1 end", before.toString());
		assertEquals("new <!-- INSERT x --> <!-- INSERT y -->2", after.toString());
	}

	/** Template markers without "<" are dropped; an unterminated marker is an error. */
	@Test
	public void templateMarkers() throws Exception {
		HTMLTemplate template = new HTMLTemplate();
		// A marker missing its "<" is removed, and the inserted value takes its place.
		template.setText("a!-- INSERT x --b");
		template.insert("x", "X");
		assertEquals("aXb", template.toString());
		try {
			// A marker with no closing "-->" makes setText throw IOException.
			template.setText("a<!-- INSERT x");
			fail();
		}
		catch (IOException expected) {
		}
	}

	/** A request without a client certificate has no DN, and asking for its id fails. */
	@Test
	public void requestWithoutCertificate() {
		// An empty certificate array counts as a request with no DN.
		HttpServletRequest request = request(new X509Certificate[0]);
		assertFalse(CertUtil.hasUserDN(request));
		try {
			CertUtil.getUserSID(request);
			fail();
		}
		catch (ServletException expected) {
		}
	}

	private X509Certificate[] certificate(String dn) throws Exception {
		File store = new File(tmp.getRoot(), "client.p12");
		// Runs keytool from the running JDK to make a key pair and self-signed certificate with
		// the given DN in a PKCS12 store.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
			"-alias", "client", "-keyalg", "RSA", "-dname", dn, "-keystore", store.getPath(),
			"-storetype", "PKCS12", "-storepass", "changeit").redirectErrorStream(true).start();
		// All output is read before waitFor so a full pipe cannot stall keytool; with stderr
		// merged in, it becomes the assertion message if the exit code is not 0.
		String output = new String(keytool.getInputStream().readAllBytes());
		assertEquals(output, 0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, "changeit".toCharArray());
		}
		return new X509Certificate[] { (X509Certificate) keyStore.getCertificate("client") };
	}

	private static HttpServletRequest request(X509Certificate[] certs) {
		// The proxy returns the array for getAttribute with the servlet client-certificate
		// attribute name, and null for every other call.
		return (HttpServletRequest) Proxy.newProxyInstance(WebJobsTest.class.getClassLoader(),
			new Class[] { HttpServletRequest.class },
			(proxy, method, args) -> method.getName().equals("getAttribute")
				&& "javax.servlet.request.X509Certificate".equals(args[0]) ? certs : null);
	}
}
