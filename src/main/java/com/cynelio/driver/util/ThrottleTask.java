/*
 * Times calls with SystemClock.elapsedRealtime, which does not jump when the wall clock is
 * changed.
 */
package com.cynelio.driver.util;

import android.os.SystemClock;

/** Runs the task at most once per interval; taps in between are dropped. */
public class ThrottleTask implements Runnable {
    private final Runnable task;
    private final long intervalMillis;
    private long last = -1;

    private ThrottleTask(Runnable task, long intervalMillis) {
        this.task = task;
        this.intervalMillis = intervalMillis;
    }

    public static ThrottleTask build(Runnable task, long intervalMillis) {
        return new ThrottleTask(task, intervalMillis);
    }

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        // Because last starts at -1, the first call always runs; with an interval of 1000 ms,
        // calls at 5000, 5600 and 6000 run, are skipped and run.
        if (last < 0 || now - last >= intervalMillis) {
            last = now;
            task.run();
        }
    }
}
