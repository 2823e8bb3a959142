package com.cynelio.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.service.WhiteService;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.PanDuanUtil;

/**
 * On the time tick, the alarm and boot: starts again what should run (the keep-alive service, and the track
 * upload while a waybill runs and the driver is logged in).
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent white = new Intent(context, WhiteService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(white);
        } else {
            context.startService(white);
        }
        if (PanDuanUtil.isLogin(context) && !"".equals(SPUtil.getSP(context, "order", "ShippingNoteNumber"))) {
            context.startService(new Intent(context, TrackService.class));
        }
    }
}
