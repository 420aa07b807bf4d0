package fenronia.container;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/*************************************************************************

    Title:    PriorityQueue.java

    Description:  container class stores Cloneable, equalizable objects
                  in a linear queue.  All objects added one at a time
                  must implement the Prioritizable.  Note, it isn't HEAP
                  sorted just linear like.

    @version 7.0

**************************************************************************/
public class PriorityQueue implements java.lang.Cloneable,
                                      java.util.Collection {

  /** class version */
  public static final String classVersion = "7.0";

  /** @serial */
  public static final long serialVersionUID = 8781187214350609125L;

  //******************
  // Protected Data Members
  //------------------

  /**
   * internal vector
   * @serial
   */
  protected Vector queue = new Vector();


  //********************************
  // PriorityQueue methods
  //--------------------------------

  public synchronized boolean add(Object obj)
                           throws IllegalArgumentException {

      // Every lookup below casts each element to Prioritizable, so any other type would make them
      // throw ClassCastException. A null argument fails the instanceof test and then raises
      // NullPointerException when its class name is read.
      if (obj instanceof Prioritizable) {
          return queue.add(obj);
      } else {
          // only Prioritizable objects are accepted
          String msg = "Not Prioritizable: " + obj.getClass().getName();
          throw new IllegalArgumentException(msg);
      }
  }

  /**
   * Add the elements of the specified collection to this queue
   *
   * @param c collection of objects to add to queue
   */
  public synchronized boolean addAll(Collection c) {
    for (Iterator it = c.iterator(); it.hasNext(); ) {
      Object obj = it.next();
      if (!(obj instanceof Prioritizable)) {
        // only Prioritizable objects are accepted
        String msg = "Not Prioritizable: " + obj.getClass().getName();
        throw new IllegalArgumentException(msg);
      }
    }
    return queue.addAll(c);
  }

  /**
   * Remove objects from this queue
   */
  public synchronized void clear() { queue.clear(); }

   /** Creates a clone of this queue
    */
  public Object clone() {

    try {
      PriorityQueue temp = (PriorityQueue) super.clone();
      // super.clone() copies only the field reference, so without this line both queues would
      // share one Vector and a removal from either would show in the other. The Vector copy is
      // shallow: the elements themselves stay shared.
      temp.queue = (Vector) this.queue.clone();
      return (Object) temp;
    } catch (CloneNotSupportedException cnse) {
      // should never get here
      throw new InternalError("PriorityQueue not cloneable!");
    }

  }


  /**
   * Does this queue contain the specified object
   *
   * @param o  object in question
   * @return   true if the object is in the queue, otherwise false
   */
  public final synchronized boolean contains(Object o) {
      return queue.contains(o);
  }

  public synchronized boolean containsAll(Collection collection) {
      return queue.containsAll(collection);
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

    if ( obj == null || !(obj instanceof PriorityQueue) ) {
      return false;
    } else {
      PriorityQueue temp = (PriorityQueue) obj;
      // Order matters: queues holding the same elements in a different order are not equal.
      // Vector.hashCode is also order-dependent, so hashCode stays consistent with this.
      return this.queue.equals(temp.queue);
    }

  }


  /**
   * Finds the object in the queue with the priority specified
   *
   * @param priority priority value of object
   * @return object with corresponding priority
   */

  public synchronized Prioritizable get(int priority) {

    // Linear scan in insertion order; the first element whose priority equals the argument wins,
    // and null means no match. Priorities [4, 9, 9] with get(9) return the element at index 1.
    if (queue.size() > 0) {
      for (int x = 0; x < queue.size(); x++) {
        if (((Prioritizable) queue.get(x)).getPriority() == priority) {
          return (Prioritizable) queue.get(x);
        }
      }
      return null;
    } else {
      return null;
    }

  }


  /**
   * Finds the first object in the queue with a priority
   * higher than the int specified
   *
   * @param priority priority value of object
   * @return object with corresponding priority
   */

  public synchronized Prioritizable getHigherThan(int priority) {

    // "First" means first in insertion order, not the closest priority. Priorities [2, 8, 5] with
    // getHigherThan(4) return the element with 8, not the one with 5. Null when none is strictly
    // higher.
    if (queue.size() > 0) {
      for (int x = 0; x < queue.size(); x++) {
        if (((Prioritizable) queue.get(x)).getPriority() > priority) {
          return (Prioritizable) queue.get(x);
        }
      }
      return null;
    } else {
      return null;
    }

  }


  /**
   * Finds the first object in the queue with a priority
   * lower than the int specified
   *
   * @param priority priority value of object
   * @return object with corresponding priority
   */

  public synchronized Prioritizable getLowerThan(int priority) {

    // Same scan with a strict less-than; priorities [7, 1, 3] with getLowerThan(5) return the
    // element with 1, not the one with 3.
    if (queue.size() > 0) {
      for (int x = 0; x < queue.size(); x++) {
        if (((Prioritizable) queue.get(x)).getPriority() < priority) {
          return (Prioritizable) queue.get(x);
        }
      }
      return null;
    } else {
      return null;
    }

  }


  /**
   * Returns an iterator over the objects in this queue
   *
   * @return iterator of objects in queue order
   */
  public Iterator iterator() { return queue.iterator(); }


  /**
   * Get the highest priority value in the queue.
   *
   * @exception NoSuchElementException if the queue is empty
   */
  public synchronized int getHighestPriority() throws NoSuchElementException {

    if (queue.size() > 0) {
        // Empty queues are rejected above, so the index found here is always valid for get.
        int ndx = indexOfHighestPriority();
        Prioritizable p;
        p = (Prioritizable) queue.get(ndx);
        return p.getPriority();
    } else {
      throw new NoSuchElementException("Queue is empty.");
    }

  }


  /**
   * Get the lowest priority value in the queue.
   *
   * @exception NoSuchElementException if the queue is empty
   */

  public synchronized int getLowestPriority() {

    if (queue.size() > 0) {
        int ndx = indexOfLowestPriority();
        Prioritizable p;
        p = (Prioritizable) queue.get(ndx);
        return p.getPriority();
    } else {
      throw new NoSuchElementException("Queue is empty.");
    }

  }


  /**
   * Return a hash code for this object.
   * @return the objects hash code
   */
  public int hashCode() { return queue.hashCode(); }


  /**
   * indexOfHighestValue
   *
   * The index of the object with the highest priority value.
   * note if there are multiple objects with the same priority level
   * we only return that of the first one.
   *
   * @return index of the object with the high value.
   */

  public synchronized int indexOfHighestPriority() {

    if (queue.size() > 0) {
      int maxNdx = 0;
      // Seeding with the first element lets negative priorities compare correctly; a zero seed
      // would never be beaten by a queue of all-negative values. Strict greater-than keeps the
      // earliest index on ties: priorities [3, 7, 7] give 1.
      int priority = ((Prioritizable) queue.get(0)).getPriority();
      for (int x = 0; x < queue.size(); x++) {
          int temp = ((Prioritizable) queue.get(x)).getPriority();
          if (temp > priority) {
            maxNdx = x;
            priority = temp;
          }
      }
      return maxNdx;
    } else {
      throw new NoSuchElementException("Queue is empty.");
    }

  }


  /**
   * indexOfLowestValue
   *
   * The index of the object with the lowest priority value.
   * note if there are multiple objects with the same priority level
   * we only return that of the first one.
   *
   * @return index of the object with the lowest value.
   */

  public synchronized int indexOfLowestPriority() {

    if (queue.size() > 0) {
      int maxNdx = 0;
      // Mirror of indexOfHighestPriority with a strict less-than; priorities [5, 2, 2, 9] give
      // index 1.
      int priority = ((Prioritizable) queue.get(0)).getPriority();
      for (int x = 0; x < queue.size(); x++) {
          int temp = ((Prioritizable) queue.get(x)).getPriority();
          if (temp < priority) {
            maxNdx = x;
            priority = temp;
          }
      }
      return maxNdx;
    } else {
      throw new NoSuchElementException("Queue is empty.");
    }

  }

  /**
   * Is this queue empty? Queues without elements
   * are considered empty.
   *
   * @return true if queue is empty otherwise false
   */
  public synchronized boolean isEmpty() { return queue.isEmpty(); }


  /**
   * Finds and removes the first object in the queue with
   * the specified priority
   *
   * @param priority priority of object
   * @return object removed
   */
  public synchronized Prioritizable remove(int priority) {

    if (queue.size() > 0) {
      // Returning right after removeElementAt means the shift of later elements to lower indexes
      // never affects the loop. Only the first match in insertion order is removed; null when none
      // matches.
      for (int x = 0; x < queue.size(); x++) {
        if (((Prioritizable) queue.get(x)).getPriority() == priority) {
          Prioritizable p = (Prioritizable) queue.get(x);
          queue.removeElementAt(x);
          return p;
        }
      }
      return null;
    } else {
      return null;
    }

  }

  /**
   * Remove a single instance of the specified element from
   * this queue, if if is present. If more than one instance
   * of the specified element is present, remove only the
   * first one.
   *
   * @param o object to be removed
   * @return true if object was removed otherwise false
   */
  public synchronized boolean remove(Object o) {

      // Overload choice matters: remove(5) with an int selects the priority search, while an
      // Integer argument selects this one. This matches by equals and removes only the first equal
      // element.
      return queue.remove(o);

  }


  /**
   * Removes all of the elements contained in the specified
   * collection from this queue, which are present.
   *
   * @param c collection of objects
   * @return true if any objects in collection were in queue
   */
  public synchronized boolean removeAll(Collection c) {

      // Removes every occurrence of each element of c, not just the first; returns true if
      // anything was removed.
      return queue.removeAll(c);

  }

  /**
   * Finds and removes the first object in the queue whose priority
   * is higher than the specified int
   *
   * @param priority  compare priority level
   * @return object removed
   */
  public synchronized Prioritizable removeHigherThan(int priority) {

    if (queue.size() > 0) {
      for (int x = 0; x < queue.size(); x++) {
        // Removes the first element above the argument in insertion order, which need not be the
        // highest one.
        if (((Prioritizable) queue.get(x)).getPriority() > priority) {
          Prioritizable p = (Prioritizable) queue.get(x);
          queue.removeElementAt(x);
          return p;
        }
      }
      return null;
    } else {
      return null;
    }

  }


  /**
   * Finds and removes the first object in the queue whose priority
   * is lower than the specified int
   *
   * @param priority  compare priority level
   * @return object removed
   */
  public synchronized Prioritizable removeLowerThan(int priority) {

    if (queue.size() > 0) {
      for (int x = 0; x < queue.size(); x++) {
        // Removes the first element below the argument in insertion order, which need not be the
        // lowest one.
        if (((Prioritizable) queue.get(x)).getPriority() < priority) {
          Prioritizable p = (Prioritizable) queue.get(x);
          queue.removeElementAt(x);
          return p;
        }
      }
      return null;
    } else {
      return null;
    }

  }


  /**
   * Remove the highest priority object from the queue.
   *
   * @return object removed, or null if the queue is empty.
   */
  public synchronized Prioritizable removeHighestPriority() {
    int ndx;
    Prioritizable p = null;
    if (queue.size() > 0) {
      // Both the search and the removal run while holding this queue's monitor, so no other caller
      // can shift elements between them. Synchronized methods are reentrant, so calling
      // indexOfHighestPriority here does not block. An empty queue gives null here, whereas
      // getHighestPriority throws.
      ndx = indexOfHighestPriority();
      p = (Prioritizable) queue.get(ndx);
      queue.removeElementAt(ndx);
    }
      return p;
  }


  /**
   * Remove the lowest priority object from the queue.
   *
   * @return object removed, or null if the queue is empty.
   */
  public synchronized Prioritizable removeLowestPriority() {
    int ndx;
    Prioritizable p = null;
    if (queue.size() > 0) {
      // Same as removeHighestPriority, with ties going to the earliest of the lowest elements.
      ndx = indexOfLowestPriority();
      p = (Prioritizable) queue.get(ndx);
      queue.removeElementAt(ndx);
    }
      return p;
  }

  /**
   * retains only the elements in this collection that
   * are contained in the specified collection.
   * In other words, removes from
   * this collection all of its elements that are not
   * contained in the specified collection.
   */

  public synchronized boolean retainAll(Collection collection) {
      return queue.retainAll(collection);
  }


  /**
   * Get the number of elements in the queue.
   *
   * @return number of objects in queue.
   */
  public int size() { return queue.size(); }


  /**
   * Returns an array containing all of the elements in this collection
   *
   * @return array of objects
   */
  public Object[] toArray() { return queue.toArray(); }

  /**
   * Returns an array containing all of the elements in this collection;
   * the runtime type of the returned array is that of the specified array.
   *
   * @param array of objects
   * @return array of objects typed to the supplied array
   */
  public Object[] toArray(Object[] array) { return queue.toArray(array); }

  /**
   * print version or usage to stdout
   */

  public static void main(String args[]) {

    // Exactly one argument, matched without regard to case, prints the version; anything else
    // prints usage. The method returns normally either way.
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
        System.out.println(
           (PriorityQueue.class).getName() + " version \"" + classVersion +
           "\"");

    } else {
        System.out.println("Usage: java " +
            (PriorityQueue.class).getName() + " -version");
    }

  } // end main method

} // end PriorityQueue class
