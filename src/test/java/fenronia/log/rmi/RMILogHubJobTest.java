/*
 * Runs the RMI log hub as a child JVM on a free loopback port and drives it with RMILogClient
 * instances in the test JVM. The first test waits for the hub's start line and registers two
 * listeners with different severity filters on one client. It then sends a remote tip, an INFO
 * event and a CRITICAL event through a second client, and checks both the printed output and what
 * each listener received. The second test starts a client JVM with no hub listening and expects it
 * to print its lookup error and end. Child processes are destroyed in finally blocks.
 */
package fenronia.log.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import fenronia.log.LogEventListener;
import fenronia.log.Loggable;
import fenronia.log.Severity;
import fenronia.log.SeverityFilter;
import fenronia.log.demo.RemoteTipGenerator;

/**
 * The hub runs as its own process on loopback with the shipped policy; clients in this JVM.
 */
public class RMILogHubJobTest
{
  /**
   * The location the main classes are loaded from, used as the child classpath and as the
   * directory that holds rmi.policy.
   */
  private static final String CLASSES = RMILogClient.class.getProtectionDomain().getCodeSource().getLocation().getPath();

  private static int freePort() throws Exception
  {
    try (ServerSocket socket = new ServerSocket(0))
    {
      return socket.getLocalPort();
    }
  }

  /** Starts a JVM on the main classes with the given options, class and arguments. */
  private static Process java(String... args) throws Exception
  {
    // Uses the java launcher of the running JVM, so the child runs on the same runtime.
    List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", CLASSES));
    command.addAll(List.of(args));
    // Merging stderr into stdout lets one stream carry all of the child's output.
    return new ProcessBuilder(command).redirectErrorStream(true).start();
  }
  @Test
  public void hubForwardsTipsToFilteredClients() throws Exception
  {
    int port = freePort();
    Process hub = java("-Djava.security.policy=" + new File(CLASSES, "rmi.policy"),
      RMILogDaemonImpl.class.getName(), String.valueOf(port));
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    List<Object> all = new CopyOnWriteArrayList<>(), critical = new CopyOnWriteArrayList<>();
    try
    {
      BufferedReader hubOut = new BufferedReader(new InputStreamReader(hub.getInputStream()));
      // Blocks until the hub prints its start line, so clients connect only once it is ready.
      for (String line = ""; !line.startsWith("Started RMI Log Daemon"); line = hubOut.readLine())
        assertTrue("hub ended early", line != null);

      RMILogClient receiver = new RMILogClient("localhost", port);
      receiver.addLogEventListener(new LogEventListener() {
        // The no-argument SeverityFilter is expected to pass every event, and the CRITICAL filter
        // only CRITICAL events, as the final assertions check.
        public void handleLogEvent(Loggable event) { all.add(event.getSeverity()); } }, new SeverityFilter());
      receiver.addLogEventListener(new LogEventListener() {
        public void handleLogEvent(Loggable event) { critical.add(event.getSeverity()); } }, new SeverityFilter(Severity.CRITICAL));

      // Stdout is captured before RMILogClient.main runs, because that client prints the events it
      // receives.
      System.setOut(new PrintStream(printed, true));
      RMILogClient.main(new String[] {"localhost", String.valueOf(port)});
      RMILogClient sender = new RMILogClient("localhost", port);
      new RemoteTipGenerator(sender).generateTip();
      sender.log("quiet", Severity.INFO);
      sender.log("loud", Severity.CRITICAL);
      // Delivery happens on other threads, so this polls for up to 100 × 100 ms, or 10 s, until
      // the catch-all listener holds three events.
      for (int i = 0; i < 100 && all.size() < 3; i++)
        Thread.sleep(100);
    }
    finally
    {
      // Restores stdout and kills the hub even when setup fails.
      System.setOut(out);
      hub.destroy();
    }
    String text = printed.toString();
    assertTrue(text, text.contains("Received: ") && text.contains(" - Remote - ") && text.contains("Callsign: "));
    assertTrue(text, text.contains("INFO - quiet") && text.contains("CRITICAL - loud"));
    // The three events are the tip, "quiet" and "loud".
    assertEquals(3, all.size());
    assertTrue(all.containsAll(List.of(Severity.INFO, Severity.CRITICAL)));
    // The CRITICAL listener must get exactly as many events as there are CRITICAL entries in the
    // catch-all list, so none are dropped or duplicated.
    assertEquals(critical.toString(), all.stream().filter(Severity.CRITICAL::equals).count(), critical.size());
    assertTrue(critical.stream().allMatch(Severity.CRITICAL::equals));
  }

  /** A client started where no hub listens prints its error and its program ends. */
  @Test
  public void clientWithoutHubEnds() throws Exception
  {
    // The port from freePort has nothing listening once its probe socket is closed.
    Process client = java(RMILogClient.class.getName(), "localhost", String.valueOf(freePort()));
    try
    {
      // waitFor returns false if the client JVM is still running after 20 s.
      assertTrue("the client did not end", client.waitFor(20, TimeUnit.SECONDS));
      String text = new String(client.getInputStream().readAllBytes());
      assertTrue(text, text.contains("Could not locate the remote log daemon!"));
    }
    finally
    {
      // Stops a client that hangs; a client that has already ended is unaffected.
      client.destroyForcibly();
    }
  }
}
