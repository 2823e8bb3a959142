/*
 * Shared setup for the waybill tests. Constructing it starts a stub server, clears the app's
 * request cache, stores a login token for a driver, agrees to both location SDKs' privacy terms,
 * grants location and camera permissions and installs a camera activity that answers image-capture
 * intents. Tests then call accept to create a waybill, position to set the GPS fix and stops to
 * read the server's live stop list, and use the static frame and all to advance the looper and
 * find views by id. stop() must run in teardown: it unregisters from EventBus every registered
 * object that is still subscribed, then stops the server.
 */
package com.cynelio.driver.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.baidu.location.LocationClient;
import com.cynelio.driver.Stub;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Test helper of the orders tests: a logged-in driver with a camera and a position, accepted goods, views by id. */
final class Waybills {
    /**
     * A field initializer, so the server is running before the constructor body uses s.store.
     */
    final StubServer s = Stub.start();
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> registered = new ArrayList<>();

    Waybills() {
        // Cleared so cached replies from an earlier test cannot answer this one.
        CacheGroup.cacheList.clear();
        SPUtil.insSP(app, "user", "token", s.store.login("13800000001"));
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        LocationClient.setAgreePrivacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Without an activity that has an ACTION_IMAGE_CAPTURE filter in the default category, the
        // camera intent has nothing to resolve to.
        ComponentName cam = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(cam);
        IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pm.addIntentFilterForActivity(cam, f);
        } catch (Exception e) {
            // The checked exception is rethrown unchecked so a failed setup fails the test at
            // once.
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        for (Object o : registered) {
            // Screens that never subscribed are skipped.
            if (EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
        s.stop();
    }

    /** The driver accepts the goods with his vehicle 501 (HuoYuanRequset.confirm); the waybill's id. */
    long accept(long orderId) {
        // confirm takes the vehicle as a string and the order id as an int.
        new HuoYuanRequset(app, new Handler(Looper.getMainLooper())).confirm("501", (int) orderId);
        Stub.until(() -> CacheGroup.cacheList.remove("end") != null);   // the reply, which only the detail screen reads
        // The waybill is stored under the same id as the order it came from.
        return orderId;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> stops(long waybillId) {
        return (List<Map<String, Object>>) s.store.waybills.get(waybillId).get("wayChildren");
    }

    void position(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Only the GPS provider's last known fix is set, with the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Runs the main looper 20 ms on (layout passes, delayed posts). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View v, int id) {
        List<T> l = new ArrayList<>();
        if (v.getId() == id) {
            l.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(all(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return l;
    }
}
