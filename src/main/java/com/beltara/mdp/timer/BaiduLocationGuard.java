/*
 * A singleton watchdog that checks the age of the last Baidu location fix every five minutes,
 * starting immediately. It asks BDLocationUtil to restart location when that fix is more than five
 * minutes old. start stores the context, cancels any existing timer and schedules a new one. A
 * missing last location skips the check.
 */
package com.beltara.mdp.timer;

import android.content.Context;

import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.DateUtil;
import com.beltara.mdp.util.LogUtil;
import com.baidu.location.BDLocation;

import java.util.Timer;
import java.util.TimerTask;

public class BaiduLocationGuard {

    private static Timer timer;
    private static TimerTask timerTask;
    private Context context;
    private static BaiduLocationGuard instance;

    private BaiduLocationGuard() {
    }

    public static synchronized BaiduLocationGuard getInstance() {
        if (instance == null) {
            instance = new BaiduLocationGuard();
        }
        return instance;
    }

    public void start(Context context) {
        // Set before the timer starts, because checkLocation reads it on every tick.
        this.context = context;
        stopTimer();
        startTimer();
    }

    /**
     * restart location service if the last known location is more than 5 minutes old
     */
    private void startTimer() {
        LogUtil.i("ALCT", "Enter BaiduLocationProcessGuard-startTimer()...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("run baidu location check task ..");
                checkLocation();
            }
        };

        // 300000 ms is five minutes; the delay of 0 makes the first check run at once.
        timer.schedule(timerTask, 0L, 300000L);
    }

    private void checkLocation() {
        BDLocation lastKnownLocation = BDLocationUtil.getInstance(context).getLastKnowLocation();
        if (lastKnownLocation == null) {
            LogUtil.i("lastKnownLocation is null.");
            return;
        }

        // The fix's time string is parsed into a Date and compared with now. A fix seven minutes
        // old gives 420000 ms, which exceeds 300000 and triggers a restart.
        long diffMillis = DateUtil.diffMillis(DateUtil.now(), DateUtil.string2Date(lastKnownLocation.getTime()));

        // A gap of exactly 300000 ms does not trigger a restart.
        if (diffMillis > 300000L) {
            LogUtil.i("lastKnownLocationTime: " + lastKnownLocation.getTime());
            BDLocationUtil.getInstance(context).restartLocation();
        }
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel(); // To cancel the timer task.
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
