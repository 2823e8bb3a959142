/*
 * Main screen that hosts home, wallet and profile fragments behind a bottom tab bar and keeps
 * background work running. initView shows tab 0, starts WhiteService and calls initAlarm, which
 * registers BootBroadcastReceiver for minute ticks and also schedules it once through
 * AlarmManager. Image results from the camera or the picture chooser are compressed with hd as the
 * handler, and message 33 carries a path that is rebroadcast as a HeadEvent. Tabs past the first
 * require login; without it, switchTab opens LoginActivity instead.
 */
package com.cynelio.driver.ui.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cynelio.driver.R;
import com.cynelio.driver.databinding.ActivityMainBinding;
import com.cynelio.driver.event.HeadEvent;
import com.cynelio.driver.event.TabEvent;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.receiver.BootBroadcastReceiver;
import com.cynelio.driver.service.WhiteService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.fragment.home.HomeFragment;
import com.cynelio.driver.ui.fragment.my.MyFragment;
import com.cynelio.driver.ui.fragment.wallet.WalletFragment;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BottomTabUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainModel, ActivityMainBinding> {

    MainBottomTab model = new MainBottomTab();
    BottomTabUtil bottomTab;
    Fragment[] fragments;
    RxPermissions gpsPermissions;
    /**
     * Last image path, taken from a camera or chooser result or from message 33.
     */
    String path;
    private AlarmManager alarmManager;
    /**
     * Kept so onDestroy can unregister the same receiver instance that initAlarm registered.
     */
    private BootBroadcastReceiver tickReceiver;

    @Override
    public void msgMethod(Message msg) {

        switch (msg.what) {

            case 10:
                Toast.makeText(con, "开启权限失败,请在应用设置-权限-定位-始终允许", Toast.LENGTH_SHORT).show();
                break;

            // Message 33 stores the path it carries and posts it on EventBus as a HeadEvent.
            case 33:
                path = (String) msg.obj;
                EventBus.getDefault().post(new HeadEvent(path));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        StateStyleUtil.stateTextColor(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Array order sets the tab indexes: 0 home, 1 wallet, 2 profile; onActivityResult and
        // selectTabResult rely on this order.
        fragments = new Fragment[]{new HomeFragment(), new WalletFragment(), new MyFragment()};
        bottomTab = new BottomTabUtil(this, R.id.body, fragments);
        gpsPermissions = new RxPermissions(this);
        switchTab(0);

        /**
         * 启动后台服务
         */
        Intent intent = new Intent(this, WhiteService.class);
        // From Android 8.0, starting a service from the background must go through
        // startForegroundService, and the service has to call startForeground soon after or the
        // system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0需要提权
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        initAlarm();
    }

    @Override
    public void initBinding() {
        binding.setModel(model);
        binding.setMain(this);
    }

    public void switchTab(int i) {
        // Index 0 needs no login; any higher index opens LoginActivity when not logged in and
        // returns, leaving the current tab and model unchanged.
        if (i > 0) {
            if (!UiUtil.isLogin(con)) {
                startActivity(new Intent(con, LoginActivity.class));
                return;
            }
        }
        model.setKeys(i);
        // setKeys changes the same array in place, so the model is set on the binding again to
        // refresh the tab state.
        binding.setModel(model);
        bottomTab.switchTab(i);
    }


    public void getPression() {
        // Asks for background location through RxPermissions and only shows a toast on denial.
        gpsPermissions.request("android.permission.ACCESS_BACKGROUND_LOCATION")
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(con, "开启权限失败,请在应用设置-权限-定位-始终允许", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Any TabEvent selects tab 1, the wallet, still subject to the login check in switchTab.
     */
    @Subscribe
    public void selectTabResult(TabEvent tabEvent) {
        switchTab(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImageGetUtil.CAMERA_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera file comes from MyFragment's imageAlert, so this cast depends on the
                // profile fragment staying at index 2; the return keeps the chooser branch from
                // running.
                path = ((MyFragment) fragments[2]).imageAlert.getFile().getPath();
                Log.e("图片地址:", path);
                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
            }
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Only the first chosen item is used; the Android Q copy path is preferred, and
                // getPath is the fallback when it is empty.
                if (list != null && list.size() > 0) {
                    LocalMedia localMedia = list.get(0);
                    String tempPath = localMedia.getAndroidQToPath();
                    if (TextUtils.isEmpty(tempPath)) {
                        tempPath = localMedia.getPath();
                    }
                    path = tempPath;
                    Log.e("图片地址:", path);
                    ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
                }
            }
        }
    }


    /**
     * 启动一个alarm
     */
    public void initAlarm() {

        Calendar mCalendar = Calendar.getInstance();
        //设置秒为1
        mCalendar.set(Calendar.SECOND, 1);
        // Time since boot, not wall-clock time, to match ELAPSED_REALTIME_WAKEUP; with timeOffset
        // 10000 the one-shot alarm fires 10 s later and wakes the device if it is asleep.
        long systemTime = SystemClock.elapsedRealtime();
        // 这是10s的偏移量
        int timeOffset = 10000;
        //动态注册广播
        IntentFilter filter = new IntentFilter();

        // ACTION_TIME_TICK is sent once per minute and reaches only receivers registered in code,
        // as here.
        filter.addAction(Intent.ACTION_TIME_TICK);  //每分钟变化

        registerReceiver(tickReceiver = new BootBroadcastReceiver(), filter);

        //获取AlarmManager系统服务
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, BootBroadcastReceiver.class);
        // FLAG_IMMUTABLE sets the mutability flag explicitly, which recent Android versions
        // require for a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0x0102, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
        //10s后执行这个闹钟
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, systemTime + timeOffset, pendingIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the tick receiver so it is not leaked with the activity.
        unregisterReceiver(tickReceiver);
    }
}
