package fenronia.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * This is a helper class used to create an RMI registry, to list its
 * contents, to lookup a remote object in the registry and to bind a
 * remote object to the registry.  Lookups are retried a few times
 * before the failure is reported to the client.
 * <p>
 * Running this class as an application with a port number lists the
 * names bound in the RMI registry on that port.
 * </p>
 *
 * @version   7.0
 */
public class RMIUtils
{
  //-- Write out Constants
  public static final String classVersion = "7.0";



  //-- Constructor
  /** Prevent this class from being instanced by hiding the constructor from everyone. */
  private RMIUtils()
  {
  }


  /**
   * Creates an RMI registry on a given port of the localhost if none is
   * running there yet.  An <code>RMISecurityManager</code> is installed first
   * if there is no security manager.
   *
   * @param port Creates the registry on this port
   *
   * @throws RemoteException
   */
  public static void createRegistry( int port )
      throws RemoteException
  {
    // The security manager is process-wide and stays in force for everything that runs afterwards.
    if ( System.getSecurityManager() == null ) {
      // rmi security manager class
      System.setSecurityManager(new RMISecurityManager());
    }

    // Only a refused connection (null) leads to a new registry. An existing registry, even an
    // empty one, is reused, and other remote errors propagate without creating one.
    String[] names = RMIUtils.listRegistry( port );
    if ( names == null ) {
      LocateRegistry.createRegistry(port);
    }
  }


  /** Lists the contents for an RMI registry on some port of the localhost.
   *
   * @param port The RMI registry to connect on the localhost
   *
   * @throws RemoteException for any RMI reasons
   *
   * @return <code>null</code> for no registry or a possibly empty string array of
   * the objects that are registered.
   */
  public static String[] listRegistry( int port )
      throws RemoteException
  {
    Registry registry = null;
    String[] names = null;
    try {
      // getRegistry only builds a stub without contacting the port, so a missing registry shows up
      // as ConnectException from list().
      registry = LocateRegistry.getRegistry(port);
      names = registry.list();
    } catch ( ConnectException ce ) {
      // no registry is listening on this port
      names = null;
    }
    // Any other RemoteException reaches the caller instead of yielding null.
    return names;
  }



  /**
   * Gets the Object registered in the RMI registry under the given URL.  It
   * will attempt the lookup up to three times while the name is not bound or
   * a remote error occurs, and returns <code>null</code> if all attempts fail.
   *
   * @param url The url specifies the registry host, port and service to lookup.  This
   *            has the format of rmi://{host|ip}:{port}/{name}
   *
   * @throws RemoteException is thrown when the registry host is unknown.
   *
   * @return The Object bound to this URL, or <code>null</code> if it could not be found.
   */
  public static Remote lookup( String url )
      throws RemoteException
  {
    Remote object = null;
    // Three attempts in all, with no pause between them. A NotBoundException or any
    // RemoteException, including a refused connection, uses one up.
    int numTries = 3;
    while( object == null && numTries > 0 ) {
      try {
        object = Naming.lookup( url );
      } catch ( NotBoundException nbe ) {
        numTries -= 1;
      } catch ( UnknownHostException uhe ) {
        // This catch must stay ahead of the RemoteException one, because
        // java.rmi.UnknownHostException extends it. An unknown host fails at once instead of being
        // retried.
        throw new RemoteException( new StringBuffer().append("The RMI registry host is unknown!") //$NON-NLS-1$
                                                     .append( "\nNested exception: " )
                                                     .append( uhe )
                                                     .toString() );
      } catch ( MalformedURLException mue ) {
        // A malformed URL cannot succeed on retry, so it is raised as an Error rather than a
        // checked exception.
        throw new InternalError( new StringBuffer().append( "The URL is invalid!") //$NON-NLS-1$
                                                   .append( "\nNested exception: " )
                                                   .append( mue )
                                                   .toString() );
      } catch ( RemoteException re ) {
        numTries -= 1;
      }
    }
    // Null after three failures; the last exception is not passed on.
    return object;
  }


  /**
   * Gets the Object registered in the RMI registry on the given host and port
   * under the given name.  The lookup is retried as described in
   * {@link #lookup(String)}.
   *
   * @param host The host or IP address for the machine to lookup the remote object
   * @param port The RMI port on the receiving host.
   * @param name The name under the RMI registry (the registry name) to lookup.
   *
   * @return The Object bound to this (host, RMI port, and name), or <code>null</code>
   * if it could not be found.
   *
   * @throws RemoteException for any remote lookup exception
   */
  public final static Remote lookup( String host, int port, String name )
      throws RemoteException
  {
    // build the RMI URL and look it up
    String url = new StringBuffer().append( "rmi://" ).append( host ).append( ":" ).append( port ).append( "/" ).append( name ).toString();
    return lookup( url );
  }


  /**
   * Binds the remote object to the given RMI registry location as the supplied
   * name.  A registry is created on the port first if none is running.
   *
   * @param object The remote object to bind to the RMI registry
   * @param host The host machine to locate the RMI registry
   * @param port The port number that the registry will listen on
   * @param name The name of the object.
   *
   * @throws RemoteException for any remote lookup or rebinding exception.
   */
  public static void rebind( UnicastRemoteObject object, String host, int port, String name )
      throws RemoteException
  {
    String url = new StringBuffer().append( "rmi://" ).append( host ).append( ":" ).append( port ).append( "/" ).append( name ).toString();
    // The registry is created on this machine's port, whatever host is given, before the bind is
    // tried.
    createRegistry( port );
    try {
      // Then bind it to the service locator
      Naming.rebind( url, object );
    } catch (IOException ioe) {
      // IOException also covers the RemoteException and MalformedURLException from Naming.rebind.
      // All of them come out as one RemoteException carrying the original text.
      throw new RemoteException( new StringBuffer().append("Could not bind object to registry!") //$NON-NLS-1$
                                                   .append( "\nNested exception: " )
                                                   .append( ioe )
                                                   .toString() );
    }
  }


  /**
   * Binds the remote object to the RMI registry on the local host as the
   * supplied name.
   *
   * @param object The remote object to bind to the RMI registry
   * @param port The port number that the registry will listen on
   * @param name The name of the object.
   *
   * @throws RemoteException for any remote lookup or rebinding exception.
   */
  public static void rebind( UnicastRemoteObject object, int port, String name )
      throws RemoteException
  {
    String host;
    try {
      // Binds under the local host name, which rebind also uses to build the URL.
      host = InetAddress.getLocalHost().getHostName();
      rebind( object, host, port, name );
    } catch (java.net.UnknownHostException uhe) {
      // This is the java.net exception thrown by getLocalHost, so it is fully qualified to tell it
      // apart from the imported java.rmi one. A RemoteException from rebind is not caught here.
      throw new RemoteException( new StringBuffer().append("Could not bind object to registry!") //$NON-NLS-1$
                                                   .append( "\nNested exception: " )
                                                   .append( uhe )
                                                   .toString() );
    }
  }


  /**
   * Prints out the names bound in the RMI registry on the port given as the
   * only argument, or the version for the <code>-version</code> option.
   */
  public static void main(String[] args)
  {
    boolean printUsage = false;

    // Exactly one argument is accepted, either -version or a port; anything else prints usage.
    if ( (args.length == 1) &&
        args[0].equalsIgnoreCase("-version") ) {
      System.out.println(
          new StringBuffer()
          .append( ((rmiUtilsClass == null) ? (rmiUtilsClass = classForName( "fenronia.util.RMIUtils" )) : rmiUtilsClass).getName() )
          .append(" version \"") //$NON-NLS-1$
          .append(classVersion)
          .append("\"") //$NON-NLS-1$
          .toString()
          );
    } else if ( args.length == 1 ) {
      try {
        int port = Integer.parseInt(args[0]);

        String[] names = listRegistry( port );
        if ( names == null ) {
          System.out.println( new StringBuffer().append( "There is no RMI registry on port " ).append( port ).append( "!\n" ).toString() );
          // A missing registry is reported as a normal outcome, so the exit status is 0.
          System.exit(0);
        }
        if ( names == null ) {
          System.out.println( new StringBuffer().append("No registry at ").append(port).toString() );
        } else if ( names.length == 0 ) {
          System.out.println( new StringBuffer().append("No objects in registry at ").append(port).toString() );
        } else {
          System.out.println( new StringBuffer().append("Registry on port: ").append(port).toString() );
          for ( int i = 0; i < names.length; i++ ) {
            System.out.println( new StringBuffer().append( "  " ).append( names[i] ).toString() );
          }
        }

      } catch ( NumberFormatException nfe ) {
        // A non-numeric argument prints usage and exits with status 1.
        printUsage = true;
      } catch ( RemoteException re ) {
        // Remote errors other than a refused connection are printed, not turned into exit status
        // 1.
        re.printStackTrace();
      }
    } else {
      printUsage = true;
    }

    if ( printUsage == true )
    {
      System.out.println("Usage: java fenronia.util.RMIUtils { <port> | -version }");
      System.out.println();
      System.exit(1);
    }
  }

      /**
       * Filled lazily by main with the Class for this class's name.
       */
      static Class rmiUtilsClass;

      /**
       * Turns a missing class into an unchecked error, so the expression in main needs no try
       * block.
       */
      static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
}
