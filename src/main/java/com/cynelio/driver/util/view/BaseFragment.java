/*
 * Base fragment mirroring the activity base classes: error codes posted to hd become toasts that
 * also end pull-to-refresh, and an optional return_btn inside root finishes the host activity. con
 * and act are filled in onAttach; subclasses set root and refreshLayout. It does not register with
 * EventBus itself, so EventBusEvent receives posts only if a subclass registers.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cynelio.driver.R;
import com.cynelio.driver.event.Event;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：基础类
 */

public class BaseFragment extends Fragment {
    public static String dataName;
    public static String dataName2;
    public static String dataName3 = "";


    public View root;
    /**
     * A fragment is not attached while its fields initialise, so these start as null until
     * onAttach assigns them.
     */
    public Context con = this.getContext();

    public Activity act = this.getActivity();
    public SmartRefreshLayout refreshLayout;

    /**
     * Handles what values -1, 502, 500 and 404; other values are ignored.
     */
    public void msgMethod(Message msg) {
        switch (msg.what) {
            //请求失败
            case -1:
                Toast.makeText(con, "请求失败，请检查网络状况", Toast.LENGTH_SHORT).show();
                if ( refreshLayout != null)
                refreshLayout.finishRefresh();
                break;
            //网关错误
            case 502:
                Toast.makeText(con, "网关错误", Toast.LENGTH_SHORT).show();
                if ( refreshLayout != null)
                refreshLayout.finishRefresh();

                break;
            //服务器异常
            case 500:
                Toast.makeText(con, "服务器出现异常", Toast.LENGTH_SHORT).show();
                if ( refreshLayout != null)
                refreshLayout.finishRefresh();

                break;
            //未找到地址
            case 404:
                Toast.makeText(con, "请求地址未找到", Toast.LENGTH_SHORT).show();
                if ( refreshLayout != null)
                refreshLayout.finishRefresh();

                break;
        }
    }

    /**
     * Returning false lets the Handler's default handleMessage run after msgMethod.
     */
    public Handler hd = new Handler(msg -> {
        msgMethod(msg);
        return false;
    });

    /**
     * Requires root to be set, and getActivity() to be non-null when the button is pressed.
     */
    public void initView(Object o) {
        if (root.findViewById(R.id.return_btn) != null) {
            root.findViewById(R.id.return_btn).setOnClickListener(v -> {
                getActivity().finish();
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // From here until detach, con points at the host, and msgMethod's toasts use it.
        con = context;
        act = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    MyReceiver receiver;

    private void registerBroadcast() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_app");
        // Registered on the host activity, so the receiver is tied to the activity rather than the
        // fragment.
        getActivity().registerReceiver(receiver, filter);
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes itself on first delivery, so each registration finishes the activity at most
            // once.
            context.unregisterReceiver(this);
            if (intent.getAction().equals("exit_app")) {
                getActivity().finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusEvent(Event event) {
    }
}
