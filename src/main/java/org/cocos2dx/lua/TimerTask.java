package org.cocos2dx.lua;

/**
 * The TimerTask class represents a task to run at a specified time. The task
 * may be run once or repeatedly.
 */
public abstract class TimerTask implements Runnable {

    boolean cancelled = false;

    /**
     * -1 means the task has never been scheduled.
     */
    long nextTime = -1;

    long period;

    boolean fixedRate;

    protected TimerTask(){
    }
    
    /**
     * Cancels the timer task.
     * 
     * @return {@code true} if this task was scheduled and had not been
     *         cancelled before; {@code false} otherwise.
     */
    public boolean cancel() {
        boolean result = false;
        if (!cancelled) {
            cancelled = true;
            // True only if the task had been scheduled; a second cancel always returns false.
            result = nextTime != -1;
        }
        return result;
    }

    /**
     * The task to run should be specified in the implementation of the {@code
     * run()} method.
     */
    public abstract void run();
    
    /**
     * Indicates the last scheduled execution time of this timer task.
     * 
     * @return the last execution time.
     */
    public long scheduledExecutionTime() {
        return nextTime;
    }

    void schedule(long startTime, long period, boolean fixed) {
        nextTime = startTime;
        this.period = period;
        fixedRate = fixed;
    }

    boolean reschedule() {
        // A zero period marks a one-shot task; a cancelled task never reschedules.
        if (period == 0 || cancelled) {
            return false;
        }
        if (fixedRate) {
            // Fixed rate steps from the previous scheduled time (1000 + 500 = 1500) even after a
            // late run; fixed delay counts from now.
            nextTime += period;
        } else {
            nextTime = System.currentTimeMillis() + period;
        }
        return true;
    }
}
