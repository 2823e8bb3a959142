/*
 * Periodically uploads the device's position for the current shipping note while an order is
 * active. A Timer fires every timeSum milliseconds on its own thread and reads the note number
 * from shared preferences. It then either builds a fresh LocationGDUtil or, when the number is
 * empty, stops the service. LocationGDUtil and HuoYuanRequset post to the same handler: message 14
 * runs genzong to send the coordinates, and message 200 reads the upload reply left in CacheGroup.
 * Below API 23, each start also schedules an alarm that restarts the service ten seconds later.
 */
package com.cynelio.driver.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.bean.TrackInputBean;
import com.cynelio.driver.util.LocationGDUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;

import java.util.Timer;
import java.util.TimerTask;

public class TrackService extends Service {
    private TrackInputBean trackInputBean=new TrackInputBean();
    private Context context;
    /**
     * Assigned on the Timer thread and read when the handler runs genzong; volatile makes the new
     * instance visible across those threads. It stays null until the first tick with a non-empty
     * note number.
     */
    private volatile LocationGDUtil locationUtil;
    private HuoYuanRequset huoYuanRequest;
    /**
     * Timer period in milliseconds: with the 100 ms initial delay, ticks fall at 100, 60100,
     * 120100 ms and so on.
     */
    private int timeSum=60000;
    private int interval=467833;
    private volatile String ShippingNoteNumber="";

    private Gson gson=new Gson();
    private StartOrderBean startOrderBean;
    private Timer timer = new Timer();
    /**
     * Built without an explicit Looper, so it binds to the thread that creates the service, and
     * messages from the request and location helpers are handled there.
     */
    private Handler handler=new Handler(msg -> {
        switch (msg.what){
            case 200:
                // The request layer leaves the reply JSON under "genzong"; the entry is removed
                // after logging so a later 200 message does not parse the same reply again.
                if(CacheGroup.cacheList.get("genzong")!=null){
                    BaseBean bb=gson.fromJson(CacheGroup.cacheList.get("genzong"), BaseBean.class);
                    if(bb.getCode()==200){
                        Log.e("--轨迹上传--","成功");
                    }else{
                        Log.e("--轨迹上传失败:--",bb.getMsg());
                    }
                    CacheGroup.cacheList.remove("genzong");
                }
                break;
            case 14:
                // Message 14 triggers an upload using whatever coordinates locationUtil holds at
                // that moment.
                genzong();
                break;
        }
        return false;
    });
    public void onCreate() {
        super.onCreate();
        context=this;
        huoYuanRequest=new HuoYuanRequset(this,handler);
        String soba= SPUtil.getSP(context,"order","sob");
        SPUtil.getSP(context,"order","sob");
        startOrderBean=gson.fromJson(soba, StartOrderBean.class);
        // Each tick creates a new LocationGDUtil rather than reusing one, so location collection
        // restarts every period. An empty note number ends the service, and onDestroy then cancels
        // this timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                  ShippingNoteNumber= SPUtil.getSP(context,"order","ShippingNoteNumber");
                    if(!ShippingNoteNumber.equals("")) {
                        locationUtil = new LocationGDUtil(context, handler);
                        locationUtil.onCreate();
                    }else{
                        stopSelf();
                    }
            }
        },100,timeSum);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Requires locationUtil to be set, which means at least one tick with a non-empty note number.
     * The coordinates go out as strings through the shared trackInputBean, which is reused on
     * every call.
     */
    public void genzong(){
            trackInputBean.setLatitude(""+locationUtil.getLatitude());
            trackInputBean.setLongitude(""+locationUtil.getLongitude());
        Log.e("经度",""+locationUtil.getLatitude());
        Log.e("维度",""+locationUtil.getLongitude());
            trackInputBean.setShippingNoteNumber(ShippingNoteNumber);
            huoYuanRequest.trackTracking(trackInputBean);
    }

    public boolean isSend(){
        startOrderBean.getData().getWaybillStatus().equals("");
        return  true;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //创建我们的线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("激活线程","-0.0-");
            }
        }).start();
        // The PendingIntent targets this service, so the alarm delivers another onStartCommand ten
        // seconds later, which in turn schedules the next alarm.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() +10000; //几秒钟触发操作
        Intent i = new Intent(this, TrackService.class);
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pi); //取消之前同样的闹钟
        // On API 23 and above no alarm is set, so only older versions get the restart chain:
        // setExact from API 19, and plain set before that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


}
