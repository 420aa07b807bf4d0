package fenronia.thread;

/**
 * A condition variable bound to a {@link BusyFlag}. Every call is made while holding the flag.
 *
 * @version 7.0
 */
public class CondVar {

    private final BusyFlag flag;

    public CondVar(BusyFlag flag) {
        this.flag = flag;
    }

    /**
     * Frees every hold of the flag, waits for a signal, then takes the flag back with the same hold
     * count, also when interrupted.
     */
    public void cvWait() throws InterruptedException {
        int holds;
        InterruptedException interrupted = null;
        synchronized (this) {
            synchronized (flag) {
                holds = flag.holdCount;
                flag.holdCount = 1;
                flag.freeBusyFlag();
            }
            try {
                wait();
            } catch (InterruptedException ie) {
                interrupted = ie;
            }
        }
        flag.getBusyFlag();
        synchronized (flag) {
            flag.holdCount = holds;
        }
        if (interrupted != null) {
            throw interrupted;
        }
    }

    /** Wakes one waiter. */
    public synchronized void cvSignal() {
        notify();
    }

    /** Wakes every waiter. */
    public synchronized void cvBroadcast() {
        notifyAll();
    }
}
