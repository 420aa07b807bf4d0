/*
 * Drives the container classes through their public behaviour: AutomaticQueue passing objects to a
 * handler thread, PriorityQueue removing by highest and lowest priority, SynchronizedQueue
 * blocking readers until an add, and the int, long, float and double arrays with insert, remove,
 * search, bounds and zero-filled growth. The shared handled queue collects what the anonymous
 * AutomaticQueue processed, tagged with the handler thread's name, and tests poll it with time
 * limits. Two tests reach into the package fields queueHandlerThread and queue. One watches the
 * handler thread; the other holds a get() inside firstElement to check how a taking get and a
 * concurrent removal are ordered.
 */
package fenronia.container;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Automatic, priority and synchronized queues, primitive arrays. */
public class ContainerJobsTest {

    /**
     * Minimal Prioritizable whose toString gives its name, so assertions compare names rather than
     * objects.
     */
    static class Job implements Prioritizable {
        int priority;
        String name;
        Job(String name, int priority) { this.name = name; this.priority = priority; }
        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }
        public String toString() { return name; }
    }

    /**
     * A blocking queue, because the handler thread adds to it while the test thread polls it with
     * a timeout.
     */
    final BlockingQueue<Object> handled = new LinkedBlockingQueue<Object>();

    /**
     * JUnit builds a new test object for each test method, so each test gets its own queue. The
     * string bad makes the handler throw, which the error test relies on.
     */
    final AutomaticQueue auto = new AutomaticQueue() {
        protected void handleObject(Object object) {
            if (object.equals("bad")) {
                throw new IllegalStateException("bad object");
            }
            handled.add(object + " on " + Thread.currentThread().getName());
        }
    };

    @Test(timeout = 10000)
    public void queuesAndPrimitiveArrays() throws Exception {
        auto.add("a");
        auto.add("b");
        // Objects come out in the order added, each handled on a thread named
        // AutomaticQueueHandler.
        assertEquals("a on AutomaticQueueHandler", handled.poll(5, TimeUnit.SECONDS));
        assertEquals("b on AutomaticQueueHandler", handled.poll(5, TimeUnit.SECONDS));

        PriorityQueue pq = new PriorityQueue();
        pq.add(new Job("low", 1));
        pq.add(new Job("high", 9));
        pq.add(new Job("mid", 5));
        // high (9) is removed first; of low (1) and mid (5), low is the lowest, which leaves only
        // mid.
        assertEquals("high", pq.removeHighestPriority().toString());
        assertEquals("low", pq.removeLowestPriority().toString());
        assertEquals(1, pq.size());

        final SynchronizedQueue sq = new SynchronizedQueue();
        new Thread(() -> sq.add("hello")).start();
        assertEquals("hello", sq.get());

        IntArray ints = new IntArray();
        for (int i = 0; i < 20; i++) {
            ints.add(i * i);
        }
        // The array holds the squares 0 to 361 in 20 slots. Inserting -1 at index 0 makes 21 and
        // shifts the squares up by one. Removing index 5 drops 16, so 20 remain, 16 is gone and 81
        // sits at index 9.
        ints.insert(-1, 0);
        ints.remove(5);
        assertEquals(20, ints.size());
        assertEquals(-1, ints.get(0));
        assertEquals(9, ints.indexOf(81));
        assertFalse(ints.contains(16));
        DoubleArray doubles = new DoubleArray();
        // 0.1 + 0.2 is not exactly 0.3 in double arithmetic, so contains finding 0.3 shows it does
        // not use exact equality.
        doubles.add(0.1 + 0.2);
        assertTrue(doubles.contains(0.3));
    }

    @Test
    public void primitiveArraysRefuseAnIndexEqualToTheirSize() {
        IntArray ints = new IntArray();
        ints.add(1); ints.add(2); ints.add(3);
        LongArray longs = new LongArray();
        longs.add(1); longs.add(2);
        FloatArray floats = new FloatArray();
        floats.add(1); floats.add(2);
        DoubleArray doubles = new DoubleArray();
        doubles.add(1); doubles.add(2); doubles.add(3);
        // After this removal doubles also holds 2 values, so index 2 is just past its end.
        doubles.remove(2);
        // Each call uses an index equal to the current size: 3 for ints and 2 for the other
        // arrays.
        Runnable[] refused = {() -> ints.remove(3), () -> ints.get(3), () -> ints.set(3, 0),
            () -> longs.at(2), () -> longs.remove(2), () -> floats.at(2), () -> floats.remove(2),
            () -> doubles.at(2), () -> doubles.remove(2)};
        for (Runnable call : refused) {
            try {
                call.run();
                fail("an index equal to the size was taken");
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
        // The refused remove(3) must leave the three ints in place.
        assertEquals(3, ints.size());
    }

    @Test
    public void primitiveArraysGrowBySetSizeWithZeros() {
        IntArray ints = new IntArray();
        LongArray longs = new LongArray();
        FloatArray floats = new FloatArray();
        DoubleArray doubles = new DoubleArray();
        for (int i = 1; i <= 3; i++) {
            ints.add(i); longs.add(i); floats.add(i); doubles.add(i);
        }
        // Each array drops its third value and grows back to 3, and the regrown slot must read
        // zero rather than the 3 that was there.
        ints.remove(2); longs.remove(2); floats.remove(2); doubles.remove(2);
        ints.setSize(3); longs.setSize(3); floats.setSize(3); doubles.setSize(3);
        assertEquals(0, ints.get(2));
        assertEquals(0L, longs.at(2));
        assertEquals(0f, floats.at(2), 0f);
        assertEquals(0.0, doubles.at(2), 0.0);
        // Growing to 100, far past the current size, keeps the earlier values and fills every new
        // slot with zero.
        longs.setSize(100); floats.setSize(100); doubles.setSize(100);
        assertEquals(2L, longs.at(1));
        assertEquals(0f, floats.at(99), 0f);
        assertEquals(100, doubles.size());
    }

    @Test(timeout = 10000)
    public void automaticQueueStartsANewHandlerAfterAnErrorEndsTheOldOne() throws Exception {
        // bad makes handleObject throw, which ends the handler thread; join waits for that end.
        auto.add("bad");
        Thread first = auto.queueHandlerThread;
        first.join();
        auto.add("good");
        assertEquals("good on AutomaticQueueHandler", handled.poll(5, TimeUnit.SECONDS));
        // The next add must start a new handler thread, still named AutomaticQueueHandler, instead
        // of queueing for the dead one.
        assertNotSame(first, auto.queueHandlerThread);
    }

    /**
     * Polls every 10 ms until the thread is in one of the states; the test's timeout bounds the
     * wait.
     */
    static void waitFor(Thread thread, Thread.State... states) throws InterruptedException {
        while (!java.util.Arrays.asList(states).contains(thread.getState())) {
            Thread.sleep(10);
        }
    }

    /** An add wakes a get() beside a peek(), and removals wait for a get() that is taking the head. */
    @Test(timeout = 20000)
    public void synchronizedQueueWakesEveryWaiterAndRemovesOnlyBetweenGets() throws Exception {
        final SynchronizedQueue sq = new SynchronizedQueue();
        FutureTask<Object> peek = new FutureTask<Object>(sq::peek);
        FutureTask<Object> get = new FutureTask<Object>(sq::get);
        Thread peeker = new Thread(peek), getter = new Thread(get);
        peeker.start();
        // The peeker is already waiting before the getter starts, so both are blocked when the add
        // arrives, and both must wake up.
        waitFor(peeker, Thread.State.WAITING);
        getter.start();
        waitFor(getter, Thread.State.WAITING);
        sq.add("one");
        assertEquals("one", peek.get(2, TimeUnit.SECONDS));
        assertEquals("one", get.get(2, TimeUnit.SECONDS));

        String[] removals = {"clear", "remove(0)", "removeObject(a)"};
        for (String removal : removals) {
            final CountDownLatch inGet = new CountDownLatch(1), resume = new CountDownLatch(1);
            // The replacement Vector holds get() inside firstElement. inGet tells the test the
            // taker is inside, and resume lets it go on.
            sq.queue = new Vector() {
                public Object firstElement() {
                    inGet.countDown();
                    try {
                        resume.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    return super.firstElement();
                }
            };
            sq.queue.add("a");
            sq.queue.add("b");
            FutureTask<Object> taking = new FutureTask<Object>(sq::get);
            new Thread(taking).start();
            inGet.await();
            Thread remover = new Thread(() -> {
                if (removal.equals("clear")) {
                    sq.clear();
                } else if (removal.equals("remove(0)")) {
                    sq.remove(0);
                } else {
                    sq.removeObject("a");
                }
            });
            remover.start();
            // BLOCKED means the removal is waiting for the lock the taking get holds. TERMINATED
            // would mean the removal ran in between, which the next assertion rejects.
            waitFor(remover, Thread.State.BLOCKED, Thread.State.TERMINATED);
            assertEquals(removal, Thread.State.BLOCKED, remover.getState());
            resume.countDown();
            // Because the removal waited, the taker still gets a. After it, clear and remove(0)
            // leave no elements, while removeObject(a) finds a already gone and leaves b.
            assertEquals(removal, "a", taking.get(2, TimeUnit.SECONDS));
            remover.join();
            assertEquals(removal, removal.equals("removeObject(a)") ? 1 : 0, sq.size());
        }
    }
}
