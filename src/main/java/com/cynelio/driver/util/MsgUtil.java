package com.cynelio.driver.util;

import android.os.Handler;
import android.os.Message;

/** Posts a message to a screen's Handler; safe from any thread. */
public class MsgUtil {

    public static void addHdMsgWat(Handler hd, int what) {
        hd.sendEmptyMessage(what);
    }

    public static void addHdMsgWatBody(Handler hd, int what, String body) {
        hd.sendMessage(Message.obtain(hd, what, body));
    }
}
