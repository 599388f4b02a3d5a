/*
 * Drives the Timer with a recording task and checks the timing from the test thread: a one-shot's
 * scheduled time, fixed-rate and fixed-delay spacing, and that cancelling a task or the whole
 * Timer stops its runs. JUnit makes a new instance for each test method, so each test gets a fresh
 * Timer and thread, and the @After cancel ends that thread.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;

public class TimerTest {

    private final Timer timer = new Timer();

    /** Records when each run started and ended, and the run's scheduled time. */
    private static class Recording extends TimerTask {
        /**
         * These are copy-on-write lists because run appends on the Timer's thread while the test
         * thread reads them.
         */
        final List<Long> scheduled = new CopyOnWriteArrayList<Long>();
        final List<Long> started = new CopyOnWriteArrayList<Long>();
        final List<Long> ended = new CopyOnWriteArrayList<Long>();
        long runMillis;

        public void run() {
            started.add(System.currentTimeMillis());
            scheduled.add(scheduledExecutionTime());
            try {
                Thread.sleep(runMillis);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ended.add(System.currentTimeMillis());
        }
    }

    @After
    public void stopTimer() {
        timer.cancel();
    }

    @Test
    public void oneShotRunsOnceAtItsTime() throws InterruptedException {
        Recording task = new Recording();
        long before = System.currentTimeMillis();
        timer.schedule(task, 200);
        long after = System.currentTimeMillis();
        Thread.sleep(700);
        assertEquals(1, task.started.size());
        long scheduled = task.scheduled.get(0);
        // before and after bracket the clock read inside Timer.add, so the scheduled time must
        // fall within that window shifted by 200 ms.
        assertTrue(scheduled >= before + 200 && scheduled <= after + 200);
        assertTrue(task.started.get(0) >= scheduled);
    }

    @Test
    public void fixedRateStepsByThePeriod() throws InterruptedException {
        Recording task = new Recording();
        task.runMillis = 30;
        timer.scheduleAtFixedRate(task, 0, 100);
        Thread.sleep(650);
        timer.cancel();
        assertTrue(task.scheduled.size() >= 3);
        for (int i = 1; i < task.scheduled.size(); i++) {
            // Fixed rate steps from the first time, so each gap is exactly 100 even though every
            // run takes 30 ms.
            assertEquals(100, task.scheduled.get(i) - task.scheduled.get(i - 1));
        }
    }

    @Test
    public void fixedDelayCountsFromTheEndOfTheRun() throws InterruptedException {
        Recording task = new Recording();
        task.runMillis = 80;
        timer.schedule(task, 0, 100);
        Thread.sleep(700);
        timer.cancel();
        assertTrue(task.started.size() >= 2);
        for (int i = 1; i < task.started.size(); i++) {
            // Each start must come at least 100 ms after the previous run ended. With 80 ms runs a
            // cycle takes at least 180 ms, so 700 ms leaves room for the two runs required.
            assertTrue(task.started.get(i) >= task.ended.get(i - 1) + 100);
        }
    }

    @Test
    public void cancelledTaskRunsNoMore() throws InterruptedException {
        Recording selfCancelling = new Recording() {
            public void run() {
                super.run();
                cancel();
            }
        };
        timer.scheduleAtFixedRate(selfCancelling, 0, 50);
        Recording other = new Recording();
        assertFalse(other.cancel());
        Recording scheduled = new Recording();
        timer.schedule(scheduled, 200);
        assertTrue(scheduled.cancel());
        assertFalse(scheduled.cancel());
        Thread.sleep(500);
        // Without the cancel inside run, a 50 ms rate would give about ten runs in 500 ms. The
        // Timer loop removes a task whose cancelled flag is set when that task next comes up.
        assertEquals(1, selfCancelling.started.size());
        assertEquals(0, scheduled.started.size());
    }

    @Test
    public void timerCancelStopsAll() throws InterruptedException {
        Recording task = new Recording();
        timer.scheduleAtFixedRate(task, 100, 100);
        // cancel sets the flag, clears the list and wakes the thread, which returns well before
        // the 100 ms delay passes.
        timer.cancel();
        Thread.sleep(400);
        assertEquals(0, task.started.size());
    }
}
