package com.cynelio.driver.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cynelio.driver.Stub;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.cynelio.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the certification screens: a signed-in driver, photos, typing and waiting on replies. */
final class Cert {
    private Cert() {
    }

    /**
     * Every screen opened through open, kept until close() destroys it; it is static, so each test
     * must call close().
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Destroys the screens a test opened, so none still answers EventBus posts in the next test. */
    static void close() {
        for (ActivityController<?> ac : OPENED) {
            // The order follows the lifecycle back down from the resumed state that setup() left.
            ac.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** A new driver signed in as the app keeps it (SP user/token). */
    static void signIn(StubServer s, String phone) {
        SPUtil.insSP(RuntimeEnvironment.getApplication(), "user", "token", s.store.login(phone));
    }

    /** Starts the screen; its handler then records every message it handled (see await); onCreate's replies go to the first one. */
    static <T extends BaseAppCompatActivity> T open(Class<T> c, Intent it, List<Integer> seen) {
        ActivityController<T> ac = Robolectric.buildActivity(c, it).setup();
        OPENED.add(ac);
        T a = ac.get();
        // msgMethod runs before the code is recorded, so await returns only after the screen has
        // handled the message.
        a.hd = new Handler(Looper.getMainLooper(), m -> {
            a.msgMethod(m);
            seen.add(m.what);
            return true;
        });
        return a;
    }

    static void await(List<Integer> seen, int what) {
        // The cast selects remove(Object), not remove(int index). One occurrence is taken, so a
        // second await for the same code needs a second message.
        Stub.until(() -> seen.remove((Integer) what));
    }

    /** A photo file where the camera would have put it. */
    static String photo(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bytes are not an image; the tests only follow the file to the server.
            out.write(("photo " + name).getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f.getPath();
    }

    /** Taps the view that opens the photo source, then hands the screen a photo as the compressor does (33). */
    static void pick(BaseAppCompatActivity a, int id, List<Integer> seen, String name) {
        Stub.tap(a.findViewById(id));
        MsgUtil.addHdMsgWatBody(a.hd, 33, photo(name));
        // 200 here is the upload's reply; it is consumed, so a later submit needs its own.
        await(seen, 200);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses the date on the date picker just shown and confirms it. */
    static void pickDate(int y, int m, int d) {
        // Only works when the latest dialog is the DatePicker; any other dialog fails the cast.
        DatePicker p = (DatePicker) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels come out in view order, taken here as year, month, day.
        find(p.getWheelLayout(), wheels);
        wheels.get(0).setValue(y);
        wheels.get(1).setValue(m);
        wheels.get(2).setValue(d);
        ViewGroup body = (ViewGroup) p.getWheelLayout().getParent();
        // The confirm tap goes to the last child of the wheel layout's parent.
        Stub.tap(body.getChildAt(body.getChildCount() - 1));
    }

    /**
     * Depth-first, so pickers are listed in the order they sit in the layout.
     */
    private static void find(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
