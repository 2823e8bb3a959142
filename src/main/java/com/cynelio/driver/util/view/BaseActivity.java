/*
 * Base for plain Activity screens. Failure codes posted to hd become toasts that also end any
 * pull-to-refresh. An optional back button and title view are wired here, and the activity stays
 * registered with the default EventBus from onCreate to onDestroy. Subclasses must set con, and
 * refreshLayout if they use it, because this class never assigns them.
 */
package com.cynelio.driver.util.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynelio.driver.R;
import com.cynelio.driver.event.Event;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends Activity {
    /**
     * Static, so shared by every instance of every subclass rather than held per screen.
     */
    public static String dataName;
    public static String dataName2;
    public static String dataName3 = "";
    public Context con;
    public Activity act;
    public View root;
    /**
     * 标题 默认为空白标题
     */
    private String title_text = "空白标题";
    public SmartRefreshLayout refreshLayout;


    /**
     * Acts only on what codes -1 (network failure), 502, 500 and 404; any other code does nothing.
     */
    public void msgMethod(Message msg) {
        switch (msg.what) {
            //请求失败
            case -1:
                Toast.makeText(con, "请求失败，请检查网络状况", Toast.LENGTH_SHORT).show();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                break;
            //网关错误
            case 502:
                Toast.makeText(con, "网关错误", Toast.LENGTH_SHORT).show();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();

                break;
            //服务器异常
            case 500:
                Toast.makeText(con, "服务器出现异常", Toast.LENGTH_SHORT).show();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();

                break;
            //未找到地址
            case 404:
                Toast.makeText(con, "请求地址未找到", Toast.LENGTH_SHORT).show();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();

                break;
        }
    }

    /**
     * The callback returns false, so the Handler's own handleMessage, here the default no-op, also
     * runs.
     */
    public Handler hd=new Handler(msg -> {
        msgMethod(msg);
        return false;
    });
    /**
     * Call after setContentView; before that findViewById finds no return_btn and nothing is
     * wired.
     */
    public void initView(Object o) {
        if (findViewById(R.id.return_btn) != null) {
            findViewById(R.id.return_btn).setOnClickListener(v -> {
                finish();
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the default bus from holding a
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    MyReceiver receiver;
    private void registerBroadcast() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_app");
        if (receiver != null) {
            Log.e("广播概况", receiver.toString()+"_"+toString());
            registerReceiver(receiver, filter);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes the receiver fire at most once per registration.
            context.unregisterReceiver(this);
            if (intent.getAction().equals("exit_app")) {
                finish();
            }
        }
    }

    /**
     * @param title 标题
     */
    public void setTitle(String title) {
        // Overloads Activity.setTitle for String arguments; the text is kept even when the layout
        // has no title_view.
        title_text = title;
        //需要有一个TextView id 为 title_view
        if (findViewById(R.id.title_view) != null)
            ((TextView)findViewById(R.id.title_view)).setText(title_text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusEvent(Event event) {
    }
}
