package fenronia.container;

import java.util.Enumeration;
import java.util.Vector;

/*************************************************************************
                                                                         
    Title: SynchronizedQueue.java
                                                                         
    Description:  Synchronized object queue.
                  Allows methods to add, and
                  fetch Objects in a FIFO (FirstInFirstOut) queue.
                    
                                                                         
    @version 7.0                                                       

**************************************************************************/
public class SynchronizedQueue implements Cloneable {

  /** class version */
  public static final String classVersion = "7.0";

  /** @serial */
	public static final long serialVersionUID = -4557206923012449380L;

  //******************
  // Protected Data Members 
  //------------------

  /**
   * internal vector
   * @serial
   */
  protected Vector queue = new Vector();

  //********************************
  // Queue methods                                        
  //--------------------------------

  /**
   * Add an object to the queue and wake up one waiting reader
   * 
   * @param n object to add to queue
   */
  public synchronized Object add(Object n) {
    // Every waiter is woken and checks the queue again: a thread in peek() takes nothing, so
    // waking only one could leave a thread in get() asleep beside the new element.
    queue.add(n);
    notifyAll();
    return n;
  }

  /**
   * remove all objects from Queue
   */
  public synchronized void clear() { queue.removeAllElements(); }

  /**
   * Creates a clone of this queue 
   */
  public Object clone() { 

    try {
      SynchronizedQueue temp = (SynchronizedQueue) super.clone();		
      // Without this the clone would share the Vector with this queue; the copy is shallow, so the
      // objects themselves remain shared. The clone has its own monitor, so adds to one never wake
      // waiters on the other.
      temp.queue = (Vector) this.queue.clone();
      return (Object) temp;
    } catch (CloneNotSupportedException e) {
      throw new InternalError();
    }

  }

  public synchronized boolean contains(Object o) {
    return queue.contains(o);
  }

  /**
   * Returns an enumeration of the objects in this queue 
   * 
   * @return enumeration of objects
   */ 
  public Enumeration elements() { return queue.elements(); }
    
  /**
   * Is this queue the same as the one referenced by the obj object by
   * comparing the objects in order. 

   * @param obj the reference object with which to compare 
   * @return true if this object is the same as the obj argument; 
   *         false otherwise 
   */ 
  public synchronized boolean equals(Object obj) {

    if ( obj != null) {

      if (obj instanceof SynchronizedQueue)  {
        // Order-sensitive comparison of contents. hashCode returns the size, which equal queues
        // always share; [a, b] and [b, a] are unequal yet both hash to 2.
        return ((SynchronizedQueue) obj).    	
               queue.equals(this.queue);
      } else {
        return false;
      }

    } 

    return false;

  }    

  /**
   * Fetch the first object from the queue, waiting until
   * one is available.
   *
   * @exception InterruptedException if interrupted while waiting
   * @return the next object from the front of the queue 
   */
  public synchronized Object get() throws InterruptedException {

    // A loop rather than an if: a woken thread re-checks the size, since another consumer may have
    // taken the element first and wait() may also return spuriously. wait() releases the monitor
    // so add() can proceed; interruption surfaces as InterruptedException.
    while (queue.size() == 0) {
      wait();
    }

    // Read and removal happen under one lock, so two consumers never receive the same object. FIFO
    // order follows from add appending at the end and this taking index 0.
    Object object = queue.firstElement();
    queue.removeElementAt(0);
    return object;
 
  }    


  /**
   * Fetch and remove an object from the queue by index value.
   *
   * @return the object at the given index
   *
   * @exception IndexOutOfBoundsException if index is not within range
   *            of queue.
   */
  public synchronized Object get(int index) {

    Object object = null;
    
    // Unlike get(), this never blocks and removes the object. With 3 objects, valid indexes are 0
    // to 2; anything else throws.
    if (index >= 0 && index < queue.size()) {

      object = queue.elementAt(index);
      queue.removeElementAt(index);
      return object;

    } else {

      throw new IndexOutOfBoundsException();

    }

  }    


  /**
   * Return a hash code for this object. 
   *
   * @return the number of objects in the queue 
   */ 
  public int hashCode() { return queue.size(); }


  /** 
   * Is this queue empty?
   *
   * @return true if queue is empty otherwise false 
   */
  public synchronized boolean isEmpty(){ return queue.isEmpty(); }


  /**
   * Peek at the first object from the queue, waiting until
   * one is available.
   *
   * @exception InterruptedException if interrupted while waiting
   * @return the next object from the front of the queue 
   */ 
  public synchronized Object peek() throws InterruptedException {
    // Same wait loop as get(), but the object stays in place, so the next get() returns it.
    while (queue.size() == 0) { wait(); } 
    return queue.firstElement();
  }

  /** 
   * Peek at an object in the queue by index value.
   
   * @return the n'th object in the queue
   *
   * @exception IndexOutOfBoundsException if index is not within range 
   *            of queue.    
   */
  public synchronized Object peek(int index) {

    Object object = null;

    // Non-blocking and non-removing; same index range rule as get(int).
    if (index >= 0 && index < queue.size()) {

      object = queue.elementAt(index);
      return object;

    } else {

      throw new IndexOutOfBoundsException();

    }

  }


  /** 
   * Remove an object from the queue given its index.
   * Does NOT return the object requested, merely remove it.
   *
   * @return true if object removed
   *
   * @exception IndexOutOfBoundsException if index is not within range
   *            of queue.
   */ 
  public synchronized boolean remove(int index) { 

    if (index >= 0 && index < queue.size()) {  

      queue.removeElementAt(index); 
      return true;

    } else {

      throw new IndexOutOfBoundsException();

    }
       
  }

  /**
   * removes a specific object from queue if it is found.
   *
   * @param object to be removed
   * @return true if it was removed, false if it never found
   */
  public synchronized boolean removeObject(Object objectToBeRemoved) {     
    // Matches by equals and removes only the first equal element.
    return queue.removeElement(objectToBeRemoved); 
  }     


  /** 
   * Get the number of elements in the queue.
   *
   * @return number of objects in queue.
   */
  public synchronized int size() { return queue.size(); }
    

  //********************************
  // main method                                         
  //--------------------------------

  /**
   * print version or usage to stdout
   */ 

  public static void main(String[] args) {

    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(
           (SynchronizedQueue.class).getName() + " version \"" + classVersion +
           "\"");
    } else {
      System.out.println("Usage: java " + 
            (SynchronizedQueue.class).getName() + " -version");
    }

  } // end main method

} // end SynchronizedQueue class
