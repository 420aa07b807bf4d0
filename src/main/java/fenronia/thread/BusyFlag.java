package fenronia.thread;

/**
 * A re-entrant lock that tracks its owner and hold count. A free by a thread that does not own the
 * flag is ignored, so a lock taken on one thread must be freed on that thread.
 *
 * @version 7.0
 */
public class BusyFlag {

    /** The thread that holds the flag, or null. */
    Thread owner = null;

    /** How many times the owner holds the flag. */
    int holdCount = 0;

    /** Takes the flag, waiting until it is free or already held by this thread. */
    public synchronized void getBusyFlag() {
        while (!tryGetBusyFlag()) {
            try {
                wait();
            } catch (InterruptedException ie) {
                // Keep waiting; callers expect to hold the flag on return.
            }
        }
    }

    /** Takes the flag if it is free or held by this thread; returns false if another thread holds it. */
    public synchronized boolean tryGetBusyFlag() {
        if (owner == null) {
            owner = Thread.currentThread();
        }
        if (owner == Thread.currentThread()) {
            holdCount++;
            return true;
        }
        return false;
    }

    /** Frees one hold of the flag; does nothing unless this thread holds it. */
    public synchronized void freeBusyFlag() {
        if (owner == Thread.currentThread() && --holdCount == 0) {
            owner = null;
            notify();
        }
    }
}
