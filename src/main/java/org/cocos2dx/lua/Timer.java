package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs TimerTasks on a background thread of its own, each at its time, once or repeatedly.
 */
public class Timer {

    private final List<TimerTask> tasks = new ArrayList<TimerTask>();

    private boolean cancelled = false;

    public Timer() {
        new Thread(this::runTasks, "Timer").start();
    }

    /** Runs the task once, delay ms from now. */
    public void schedule(TimerTask task, long delay) {
        add(task, delay, 0, false);
    }

    /** Runs the task delay ms from now, then again period ms after the end of each run. */
    public void schedule(TimerTask task, long delay, long period) {
        add(task, delay, period, false);
    }

    /** Runs the task delay ms from now, then every period ms from that first time. */
    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        add(task, delay, period, true);
    }

    /** Drops every task and ends the Timer's thread. */
    public void cancel() {
        synchronized (tasks) {
            cancelled = true;
            tasks.clear();
            tasks.notify();
        }
    }

    private void add(TimerTask task, long delay, long period, boolean fixed) {
        synchronized (tasks) {
            task.schedule(System.currentTimeMillis() + delay, period, fixed);
            tasks.add(task);
            tasks.notify();
        }
    }

    private void runTasks() {
        try {
            while (true) {
                TimerTask task = null;
                synchronized (tasks) {
                    if (cancelled) return;
                    for (TimerTask t : tasks) {
                        if (task == null || t.nextTime < task.nextTime) task = t;
                    }
                    if (task == null) {
                        tasks.wait();
                        continue;
                    }
                    if (task.cancelled) {
                        tasks.remove(task);
                        continue;
                    }
                    long wait = task.nextTime - System.currentTimeMillis();
                    if (wait > 0) {
                        tasks.wait(wait);
                        continue;
                    }
                }
                task.run();
                synchronized (tasks) {
                    if (!task.reschedule()) tasks.remove(task);
                }
            }
        } catch (InterruptedException e) {
            // ends the thread
        }
    }
}
