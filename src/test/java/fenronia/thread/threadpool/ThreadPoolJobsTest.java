/*
 * Exercises ThreadPool and its priority and adaptive subclasses. When run, Job records its
 * priority in the shared synchronized done list, so each test checks what ran and in what order.
 * assertWorkersEnd joins every worker in the pool's poolThreads to show that shutdown or
 * waitForAll(true) ends them. The tests cover ordering on a single priority worker, a task that
 * throws, shutdown before start, and adaptive pools that grow under blocked load, shrink back and
 * restart.
 */
package fenronia.thread.threadpool;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import fenronia.container.Prioritizable;

/** Plain, priority, adaptive and adaptive priority pools; add work, wait for all, shut down. */
public class ThreadPoolJobsTest {

    /**
     * Workers add to this list from several threads, hence the synchronized wrapper; JUnit builds
     * a new instance for each test, so the list starts empty.
     */
    final List<Integer> done = Collections.synchronizedList(new ArrayList<Integer>());

    class Job implements Runnable, Prioritizable {
        int priority;
        Job(int priority) { this.priority = priority; }
        public void run() { done.add(priority); }
        public int getPriority() { return priority; }
        public void setPriority(int priority) { this.priority = priority; }
    }

    /** Waits for every worker the pool still lists to end. */
    static void assertWorkersEnd(ThreadPool pool) throws InterruptedException {
        // Iterates over a copy of the pool's list and allows each worker 5 s to end before
        // asserting that it is dead.
        for (Object worker : new ArrayList<Object>(pool.poolThreads)) {
            ((Thread) worker).join(5000);
            assertFalse(((Thread) worker).getName() + " still running", ((Thread) worker).isAlive());
        }
    }

    @Test(timeout = 20000)
    public void fourPoolsRunTheirWorkAndShutDown() throws Exception {
        // Work queued before start runs highest priority first on a single worker.
        PriorityThreadPool priority = new PriorityThreadPool(1);
        // All three jobs are queued before start, so the single worker takes them by priority: 9,
        // 5, 1.
        for (int p : new int[] {1, 9, 5}) {
            priority.addRequest(new Job(p));
        }
        priority.start();
        // Because assertWorkersEnd follows, true must make the workers end once the queue is
        // empty.
        priority.waitForAll(true);
        assertEquals(List.of(9, 5, 1), done);
        assertWorkersEnd(priority);

        ThreadPool[] pools = {new ThreadPool(2), new AdaptiveThreadPool(1, 3), new AdaptivePriorityThreadPool(1, 3)};
        for (ThreadPool pool : pools) {
            done.clear();
            pool.start();
            for (int i = 0; i < 5; i++) {
                pool.addRequest(new Job(i));
            }
            // addRequestAndWait blocks until Job(5) has run, and waitForAll then covers the five
            // earlier jobs, for 6 in total.
            pool.addRequestAndWait(new Job(5));
            pool.waitForAll();
            assertEquals(6, done.size());
            pool.shutdown(false);
            assertWorkersEnd(pool);
        }
    }

    @Test(timeout = 20000)
    public void aFailingTaskStillCountsAsDoneAndKeepsItsWorker() throws Exception {
        ThreadPool pool = new ThreadPool(1);
        pool.start();
        // The task that throws records nothing, and the same single worker must still run the next
        // job, so done is just [1].
        pool.addRequestAndWait(() -> { throw new IllegalStateException("task failed"); });
        pool.addRequestAndWait(new Job(1));
        pool.waitForAll(true);
        assertEquals(List.of(1), done);
        assertWorkersEnd(pool);
    }

    @Test(timeout = 20000)
    public void shutdownOfANeverStartedPoolLeaksNoHold() throws Exception {
        ThreadPool pool = new ThreadPool(2);
        // A shutdown before start must not stop the pool from starting and running work
        // afterwards.
        pool.shutdown(false);
        pool.start();
        pool.addRequest(new Job(1));
        pool.waitForAll(true);
        assertEquals(List.of(1), done);
        assertWorkersEnd(pool);
    }

    @Test(timeout = 20000)
    public void adaptivePoolsTakeANewLoadTimerDelayAndRestart() throws Exception {
        ThreadPool[] pools = {new AdaptiveThreadPool(1, 3), new AdaptivePriorityThreadPool(1, 3)};
        for (ThreadPool pool : pools) {
            final CountDownLatch release = new CountDownLatch(1);
            // The delay is set twice so that the later value, 10, must replace the earlier one.
            if (pool instanceof AdaptiveThreadPool) {
                ((AdaptiveThreadPool) pool).setLoadTimerDelay(20);
                ((AdaptiveThreadPool) pool).setLoadTimerDelay(10);
            } else {
                ((AdaptivePriorityThreadPool) pool).setLoadTimerDelay(20);
                ((AdaptivePriorityThreadPool) pool).setLoadTimerDelay(10);
            }
            pool.start();
            for (int i = 0; i < 3; i++) {
                // Each job blocks on the latch, so every worker stays busy and the pool is
                // expected to reach its maximum of three by the next line.
                pool.addRequest(new Job(i) {
                    public void run() {
                        try { release.await(); } catch (InterruptedException ie) { }
                    }
                });
            }
            assertEquals(3, pool.getNumThreads());
            // Releases all three blocked jobs at once.
            release.countDown();
            pool.waitForAll();
            // The load timer shrinks the idle pool back to its minimum, one worker per tick.
            while (pool.getNumThreads() > 1) {
                // Polls until the load timer has shrunk the pool to one worker; the test's 20 s
                // timeout bounds the wait.
                Thread.sleep(10);
            }
            // Ends the workers, after which start must bring the pool back to run Job(7).
            pool.waitForAll(true);
            pool.start();
            pool.addRequestAndWait(new Job(7));
            pool.shutdown(false);
            assertWorkersEnd(pool);
        }
        // The blocking jobs override run and record nothing, so each of the two pools adds only
        // its Job(7).
        assertEquals(List.of(7, 7), done);
    }
}
