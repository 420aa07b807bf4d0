package fenronia.web;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * Serves the example web app src/main/webapp (classification.jsp) from embedded Tomcat 9 on
 * 127.0.0.1. The tag descriptor and markings.txt come from target/classes on the class path.
 * Usage: ExamplePageServer [port], default 8080; port 0 picks a free port.
 */
public class ExamplePageServer {
	public static Tomcat start(int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/classification.jsp");
		tomcat.getServer().await();
	}
}
