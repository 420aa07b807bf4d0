package fenronia.thread;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The lock rules the thread pools and FileMover rest on (J12, J13). */
public class ThreadJobsTest {

    /** Runs <code>task</code> on another thread and returns its result. */
    static <T> T onOtherThread(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        new Thread(future).start();
        return future.get(5, TimeUnit.SECONDS);
    }

    @Test(timeout = 10000)
    public void busyFlagIsReentrantAndIgnoresFreeByNonHolder() throws Exception {
        final BusyFlag flag = new BusyFlag();
        flag.getBusyFlag();
        assertTrue(flag.tryGetBusyFlag());
        // Another thread can neither take it nor free it.
        assertFalse(onOtherThread(() -> { flag.freeBusyFlag(); return flag.tryGetBusyFlag(); }));
        flag.freeBusyFlag();
        assertFalse(onOtherThread(flag::tryGetBusyFlag));
        flag.freeBusyFlag();
        assertTrue(onOtherThread(flag::tryGetBusyFlag));
        // Now held by a thread that has ended; this thread's free is ignored too.
        flag.freeBusyFlag();
        assertFalse(flag.tryGetBusyFlag());
    }

    @Test(timeout = 10000)
    public void cvWaitFreesAllHoldsAndRestoresTheCountAlsoWhenInterrupted() throws Exception {
        final BusyFlag flag = new BusyFlag();
        final CondVar cv = new CondVar(flag);
        for (final boolean interrupt : new boolean[] {false, true}) {
            final CountDownLatch waiting = new CountDownLatch(1);
            FutureTask<String> waiter = new FutureTask<String>(() -> {
                flag.getBusyFlag();
                flag.getBusyFlag();
                String how = "signalled";
                try {
                    waiting.countDown();
                    cv.cvWait();
                } catch (InterruptedException ie) {
                    how = "interrupted";
                }
                flag.freeBusyFlag();
                boolean stillHeld = !onOtherThread(flag::tryGetBusyFlag);
                flag.freeBusyFlag();
                return how + " " + stillHeld;
            });
            Thread t = new Thread(waiter);
            t.start();
            waiting.await();
            // Both holds are given up while waiting, so this thread can take the flag.
            flag.getBusyFlag();
            if (interrupt) {
                t.interrupt();
            } else {
                cv.cvSignal();
            }
            flag.freeBusyFlag();
            assertEquals((interrupt ? "interrupted" : "signalled") + " true", waiter.get(5, TimeUnit.SECONDS));
            assertTrue(flag.tryGetBusyFlag());
            flag.freeBusyFlag();
        }
    }
}
