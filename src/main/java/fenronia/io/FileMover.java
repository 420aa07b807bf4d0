package fenronia.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import fenronia.thread.BusyFlag;

/**
 * Abstract class that is used to build classes that can
 * move a file from one location to another.  The class
 * is general enough for the source and destination to
 * be local or remote.
 *
 * Implementations provide the send to handle sending
 * a file to a remote location and the get method to
 * handle getting a file from a remote location.  Also,
 * all of the system resources are released when the
 * file is copied.  This allows the FileMover to run
 * for long periods of time and not eat up system
 * resources.
 *
 * <b>You MUST release your transfer each time you have completed your transfer.</b>
 * This method can do this automatically if configured to do so.  See the
 * transfer(int, boolean) method in the FileMover for details.
 *
 * @version       7.0
 * @see           CopyMover
 */
public abstract class FileMover
  implements Serializable, Cloneable
{
  /**
   * The class version.
   */
  public static final String classVersion = "7.0";

  /**
   * Define the serialVersionUID for serialization.
   */
  public static final long serialVersionUID = -8322349595068948362L;

  /**
   * The default maximum number of attempts to copy the file.
   */
  public static final int DEFAULT_MOVER_ATTEMPTS = 5;

  /**
   * The default number of milliseconds the thread will wait
   * between each failed attempt to move the file.
   */
  public static final long DEFAULT_MOVER_RETRY_INTERVAL = 5000;

  /**
   * Copy a file from the source location to the destination location.
   * The source location is on the remote system, and the destination
   * is a path on the local file system.
   */
  public static final int GET = 1;

  /**
   * Copy a file from the source location to the destination location.
   * The source location is on the local file system.
   */
  public static final int SEND = 0;

  /**
   * The number of attempts to send or get the file.
   */
  protected int attempts;

  /**
   * The busy flag for this <code>FileMover</code>.
   */
  protected transient BusyFlag busy;

  /**
   * The path of the file to send/get.
   */
  protected String destinationPath;

  /**
   * the ErrorListeners.
   */
  protected transient Vector errorListeners;

  /**
   * The name of the FileMover.
   */
  protected String name;

  /**
   * The name of the file after it as been sent.
   */
  protected String renamePath;

  /**
   * The number of milliseconds to wait between attempts.
   */
  protected long retryInterval;

  /**
   * The path of the file to send.
   */
  protected String sourcePath;

  /**
   * Can we continue to try to send the file.
   */
  protected volatile boolean stop;

  /**
   * Creates a <tt>FileMover</tt> with the specified name.  There is
   * no minimum or maximum length for the name.
   *
   * @param name                    the name of the <tt>FileMover</tt>.
   */
  public FileMover(String name)
  {
    // set the name
    this.name = name;

    // create the busy flag.
    this.busy = new BusyFlag();

    // set the mover attempts.
    this.attempts = DEFAULT_MOVER_ATTEMPTS;

    // set the retry interval
    this.retryInterval = DEFAULT_MOVER_RETRY_INTERVAL;

    // create the error listener vector
    this.errorListeners = new Vector();
  }

  /**
   * Adds the specified listener to be notified of errors
   * in this <code>FileMover</code>.  If the listener has already been
   * registered it will be registered more than once.
   * <p>
   * The listener object created from a class which implements the
   * <code>FileMoverErrorListener</code> interface will be notified
   * each time a transfer attempt of this <code>FileMover</code> fails.
   * To prevent this the <code>removeFileMoverErrorListener</code> method
   * should be invoked to remove the listener.
   * <hr><p>
   * Note: The listener is added to the end of the list so
   * the listeners will be notified in the same order as they were
   * added.  If a given listener is added more than once to the same
   * event source, it will be notified more than once per error.
   *
   * @param listener        the <code>FileMoverErrorListener</code> to add
   * @see                   #removeFileMoverErrorListener
   */
  public final void addFileMoverErrorListener(FileMoverErrorListener listener)
  {
    errorListeners.addElement(listener);
  }

  /**
   * Creates and returns a shallow copy of this object.  The copy
   * gets a new busy flag and an empty list of error listeners.
   *
   * @return                        a clone of this instance.
   */
  public Object clone()
  {
    try
    {
      FileMover copy = (FileMover)super.clone();
      // The copy gets its own busy flag and listener list, so it cannot lock or notify through the
      // original. Name and path fields are shared, and since they are Strings this has no side
      // effects.
      copy.busy = new BusyFlag();
      copy.errorListeners = new Vector();
      return copy;
    }
    catch (CloneNotSupportedException cnse)
    {
      // this should never happen since we are cloneable
      throw new InternalError(new StringBuffer().append(getClass().getName())
          .append(".clone() caught a CloneNotSupportedException even though ")
          .append("it is Cloneable!").toString());
    }
  }

  /**
   * A way to get a file from a remote location.  This method is left
   * up to implementation.
   *
   * @exception TransferException   if the get must be
   *                                stopped for some reason.
   */
  public abstract void get()
    throws TransferException;

  /**
   * Get the number of attempts to send a file.
   *
   * @return                        the number of attempts to send a file.
   *                                This value is used by the transfer
   *                                methods.  The default is 5 attempts.
   */
  public final int getAttempts()
  {
    return attempts;
  }

  /**
   * Get the destination path.
   *
   * @return                        the path of the file to send to.
   */
  public final String getDestinationPath()
  {
    return destinationPath;
  }

  /**
   * Get the name of this FileMover.
   *
   * @return                        the name of this FileMover
   */
  public final String getName()
  {
    return name;
  }

  /**
   * Get the new path after the file has been copied.
   *
   * @return                        the new name of the file after it has
   *                                been copied.  The rename method
   *                                is called if this property is not null.
   */
  public final String getRenamePath()
  {
    return renamePath;
  }

  /**
   * Get the retry interval.
   *
   * @return                        the retry interval in milli-seconds.
   *                                The default value is 5000 milli-seconds.
   */
  public final long getRetryInterval()
  {
    return retryInterval;
  }

  /**
   * Get the source path.
   *
   * @return                        the path of the file to be sent.
   */
  public final String getSourcePath()
  {
    return sourcePath;
  }

  /**
   * Is the mover available for use?
   *
   * @return                        <code>true</code> if the FileMover
   *                                is available for use.
   */
  public boolean isAvailable()
  {
    // busy is transient. readObject rebuilds it because default deserialization leaves it null,
    // and this call would then throw NullPointerException.
    return busy.tryGetBusyFlag();
  }

  /**
   * Notify the <code>FileMoverErrorListener</code>'s registered
   * with this FileMover that an error occured
   * when attempting to execute the send, get or rename methods.
   *
   * @param attempt                 the attempt that caused the error to occur.
   * @param e                       the exception describing the problem.
   */
  protected void notifyFileMoverErrorListeners(int attempt, Exception e)
  {
    //  create the iterator
    Iterator iter = errorListeners.iterator();

    //  handle all the file mover errors.
    while (iter.hasNext())
    {
      // Listeners are called in the order they were added, and a listener added twice is called
      // twice. Adding or removing a listener from inside a callback can make the fail-fast
      // iterator throw ConcurrentModificationException.
      FileMoverErrorListener listener = (FileMoverErrorListener)iter.next();

      // notify the listeners.
      if (e instanceof TransferException)
      {
        // count has already been raised, so the first failure is reported as attempt 1.
        listener.handleTransferException(attempt, (TransferException)e);
      }
      // notify any unknown throwable
      else
      {
        // Anything that is not a TransferException arrives here, including the
        // IllegalArgumentException for a bad direction.
        listener.handleUnknownThrowable(attempt, e);
      }
    }
  }

  /**
   * Reads the object from the stream, and reinitalizes any transient fields.
   *
   * @param in                      the <code>ObecjtInputStream</code>
   *                                for the <code>FileMover</code> instance
   *                                being read.
   * @exception IOException         Includes any I/O exceptions that may
   *                                occur.
   * @exception ClassNotFoundException
   *                                Includes classes for objects being
   *                                deserialized.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    // read the object.
    in.defaultReadObject();

    // recreate the busy flag.
    this.busy = new BusyFlag();

    // recreate the error listener vector
    this.errorListeners = new Vector();
  }

  /**
   * Release the FileMover for more use.
   */
  public void release()
  {
    busy.freeBusyFlag();
  }

  /**
   * Removes the specified <code>FileMoverErrorListener</code>
   * so that it is no longer notified of errors
   * in this <code>FileMover</code>.
   * <hr><p>
   * NOTE: This method will remove a listener only if it was added
   * to this <code>FileMover</code> previously. If previously
   * registered more than once, it will be removed only once.
   * If the specified listener is found, it is removed from the
   * list of listeners.  If it is not found in the list of listeners,
   * the flow is the same as if the removeElement method of the Vector
   * class was called.  (Nothing appears to occur).
   *
   * @param listener             the <code>FileMoverErrorListener</code>
   *                             to remove.
   * @see                        #addFileMoverErrorListener
   */
  public final void removeFileMoverErrorListener(FileMoverErrorListener listener)
  {
    errorListeners.removeElement(listener);
  }

  /**
   * Renames the moved file to the rename path.  Called by the
   * transfer methods if the rename path is set.
   *
   * @exception TransferException   if rename must be
   *                                stopped for some reason.
   */
  public abstract void rename()
    throws TransferException;

  /**
   * A way to send a file to a remote location.  This method is left
   * up to implementation.
   *
   * @exception TransferException   if the send must be
   *                                stopped for some reason.
   */
  public abstract void send()
    throws TransferException;

  /**
   * Set the maximum number of attempts for sending a file.
   *
   * @param attempts                the maximum number of attempts to send a file.
   */
  public final void setAttempts(int attempts)
  {
    // 0 means retry without limit. A negative value means transfer() makes no attempt at all and
    // returns true, because success starts out true.
    this.attempts = attempts;
  }

  /**
   * Set the name of the file that will be sent or received.
   *
   * @param destinationPath         the new destination path.
   */
  public final void setDestinationPath(String destinationPath)
  {
    // CopyMover treats a null path as unset and falls back to the paths of its last copy.
    this.destinationPath = destinationPath;
  }

  /**
   * Set the name of the file mover.
   *
   * @param name                    the name of the file mover.
   */
  public final void setName(String name)
  {
    this.name = name;
  }

  /**
   * Set the new path after the file has been copied.
   *
   * @param newName                 the new name of the file.
   */
  public final void setRenamePath(String newName)
  {
    // A non-null value makes every transfer call rename() after a successful send or get; null
    // skips the rename.
    this.renamePath = newName;
  }

  /**
   * Set the retry interval.
   *
   * @param interval                the retry interval in milli-seconds.
   * @exception IllegalArgumentException
   *                                if <i>interval</i> is less than or equal to zero.
   */
  public final void setRetryInterval(long interval)
  {
    // the retry interval must be greater than 0
    if (interval <= 0)
    {
      // Zero is rejected, so with unlimited attempts the loop still pauses between failures.
      String message = "Retry interval must be greater than 0";
      throw new IllegalArgumentException(message);
    }

    // set the interval
    this.retryInterval = interval;
  }

  /**
   * Set the name of the file that will be sent.
   *
   * @param sourcePath              the new source path.
   */
  public final void setSourcePath(String sourcePath)
  {
    this.sourcePath = sourcePath;
  }

  /**
   * Stop the running send process.  This is only valid
   * if the transfer method is running.
   */
  public final void stop()
  {
    // Checked only before each attempt, so a send already in progress runs to its end first.
    // transfer() clears the flag when it starts, so a stop made before transfer begins has no
    // effect.
    stop = true;
  }

  /**
   * Transfer a file from the source to the destination location.  The direction
   * of the transfer is specified as a parameter to this method.  This method is
   * implemented for you to do all the work.  You only need create a class to
   * implement the send and rename methods.  This method will properly release
   * and set the state of the mover if it is a thread.  The number of
   * attempts to do this is set by the <code>getAttempts()</code> method.
   *
   * <b>You MUST release your transfer each time you have completed your transfer.</b>
   * This method can do this automatically if configured to do so.  See the
   * transfer(int, boolean) method in the FileMover for details.
   *
   * @param direction               the direction of the transfer, either a FileMover.SEND or a FileMover.GET.
   * @return                        <code>true</code> if the file was sent.
   * @see                           FileMover#send()
   * @see                           FileMover#get()
   */
  public final boolean transfer(int direction)
  {
    // This form does not take the busy flag, but the two-argument form still calls release() when
    // it ends.
    return transfer(direction, false);
  }

  /**
   * Transfer a file from the source to the destination location.  The direction
   * of the transfer is specified as a parameter to this method.  This method is
   * implemented for you to do all the work.  You only need create a class to
   * implement the send and rename methods.  This method will properly release
   * and set the state of the mover if it is a thread.  The number of
   * attempts to do this is set by the <code>getAttempts()</code> method.
   *
   * <b>You MUST release your transfer each time you have completed your transfer.</b>
   * This method can do this automatically if configured to do so.  See the
   * transfer(int, boolean) method in the FileMover for details.
   *
   * @param direction               the direction of the transfer, either a FileMover.SEND or a FileMover.GET.
   * @param getBusyFlag             if <code>true</code>, then the flag will be set
   *                                to busy for the duration of the method, and it will
   *                                then automatically be released when the method finishes.
   *                                This can be used to quickly lock a FileMover instance
   *                                for usage.
   * @return                        <code>true</code> if the file was sent.
   * @see                           FileMover#send()
   * @see                           FileMover#get()
   */
  public final boolean transfer(int direction, boolean getBusyFlag)
  {
    try
    {
      // check to see if we need to get the busy flag
      if (getBusyFlag)
      {
        // The flag is taken inside the try, so the finally block releases it on every exit.
        busy.getBusyFlag();
      }

      // init the counter
      int count = 0;

      // this flag is used to track if a transfer completed
      boolean success = true;

      // assume we can not stop a send in the middle of sending
      stop = false;

      // try and send the file
      while (!stop && ( (count < getAttempts()) || (getAttempts() == 0)))
      {
        // The loop runs while stop is false and either fewer than attempts tries have failed or
        // attempts is 0, which means no limit. With attempts 5 it makes at most 5 tries.
        try
        {
          // copy the file to the new location
          if (direction == SEND)
          {
            send();
          }
          // copy the file from the new location
          else if (direction == GET)
          {
            get();
          }
          // throw IllegalArgumentException if direction does not match
          else
          {
            String message = "Direction must be either SEND or GET";
            // A bad direction is caught just below like any other failure, so it is reported and
            // retried on each attempt instead of reaching the caller.
            throw new java.lang.IllegalArgumentException(message);
          }

          // rename if the new path is not null
          if (renamePath != null)
          {
            // rename() runs only after the send or get succeeded, and a failed rename retries the
            // whole transfer, not just the rename.
            rename();
          }

          // set the success flag
          // and return
          success = true;
          // Leaving by break skips the retry sleep, so a success returns at once.
          break;
        }
        // catch any exception
        catch (Exception e)
        {
          // set the success flag
          success = false;
          // if the send or rename failed, increment the number of attempts
          count++;

          // print out the failure message
          notifyFileMoverErrorListeners(count, e);

          // if the error is not recoverable, don't try any more attempts
          if (e instanceof TransferException)
          {
            TransferException te = (TransferException)e;
            if (te.isUnrecoverable())
            {
              // An unrecoverable TransferException ends the loop at once without the retry sleep,
              // and success stays false.
              break;
            }
          }
        }

        // sleep the thread up to the set number of milli-seconds
        if (count != getAttempts())
        {
          // No sleep follows the last allowed attempt. With the defaults of 5 attempts and 5000
          // ms, a transfer that always fails sleeps 4 times, about 20 seconds in all, before
          // returning false. With attempts set to 0 it sleeps after every failure.
          try
          {
            // An interrupt only cuts this pause short. sleep clears the interrupt status when it
            // throws, and the loop goes on with the next attempt.
            Thread.sleep(getRetryInterval());
          }
          catch (InterruptedException ignoreExeception) {}
        }
      }

      // return the success
      return success;
    }
    finally
    {
      // Runs on every exit, including when this call did not take the flag itself and when a
      // listener throws.
      release();
    }
  }

  /**
   * Returns a string representation of the object. In general, the
   * <code>toString</code> method returns a string that
   * "textually represents" this object. The result should
   * be a concise but informative representation that is easy for a
   * person to read.
   * <p>
   * Subclasses of FileMover should override this method.
   *
   * @return                        a string representation of this object.
   */
  public String toString()
  {
    // Values are appended as they are, so an unset path shows as "null".
    StringBuffer sb = new StringBuffer();
    sb.append("\n  FileMover: ");
    sb.append("\n      Name: ");
    sb.append(name);
    sb.append("\n      Destination Path: ");
    sb.append(destinationPath);
    sb.append("\n      Source Path: ");
    sb.append(sourcePath);
    sb.append("\n      Rename Path: ");
    sb.append(renamePath);
    sb.append("\n      Attempts: ");
    sb.append(attempts);
    sb.append("\n      Retry Interval: ");
    sb.append(retryInterval);
    return sb.toString();
  }

  /**
   * The main method for the class.  This method determines whether this
   * class can be executed as a standalone program.
   *
   * @param args                    the system command line arguments.
   */
  public static void main(String[] args)
  {
    // check if the support version
    if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(FileMover.class.getName() + " version \"" + classVersion + "\"");
    }
    // the user just executed the name of the class.
    else
    {
      System.out.println("Usage: java " + FileMover.class.getName() + " -version");
    }
  }

}
