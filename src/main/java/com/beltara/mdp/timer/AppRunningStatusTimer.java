/*
 * A singleton that runs AppStatusUploadTask on a java.util.Timer, first at once and then every
 * five minutes. start stores the context, cancels any existing timer and schedules a new one, so
 * repeated start calls leave one schedule. The timer and task are static, while the context
 * belongs to the single instance.
 */
package com.beltara.mdp.timer;

import android.content.Context;

import com.beltara.mdp.status.AppStatusUploadTask;
import com.beltara.mdp.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

//app running timer currently just for upload app running status to app backend.
public class AppRunningStatusTimer {

    private static TimerTask timerTask;
    private static Timer timer;
    private static AppRunningStatusTimer instance;
    private Context context;

    private AppRunningStatusTimer() {
    }

    public static synchronized AppRunningStatusTimer getInstance() {
        if (instance == null) {
            instance = new AppRunningStatusTimer();
        }
        return instance;
    }

    public void start(Context context) {
        // The context must be set before scheduling, because every tick reads it.
        this.context = context;
        stop();
        startUploadTimer();
    }

    /**
     * Unlike start, this method does not cancel an existing timer first.
     */
    public void startUploadTimer() {
        LogUtil.i("ALCT", "Enter AppRunningStatusUploadTimer-startUploadTimer()...");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.i("ALCT", "run upload app running status task ..");
                // Each tick starts a new AsyncTask from the Timer's thread.
                new AppStatusUploadTask(context).execute();
            }
        };
        //first run immediately, then every five minutes
        timer.schedule(timerTask, 0L, 300000L);
    }

    public void stop() {
        if (timerTask != null) {
            timerTask.cancel(); // To cancel the timer task.
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            // purge removes the cancelled tasks from the timer's queue.
            timer.purge();
            timer = null;
        }
    }
}
