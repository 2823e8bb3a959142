package com.cynelio.driver;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltara.mdp.dao.TokenUtil;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.report.ALProcess;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.UserUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.stub.Store;
import com.cynelio.stub.StubServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: a driver signed in as the login screen leaves it (SP user/token), with the user data and config kept as home keeps them. */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(StubServer s, String phone) {
        Context con = RuntimeEnvironment.getApplication();
        // The token the stub issues for this phone, stored where the login screen puts it.
        SPUtil.insSP(con, "user", "token", s.store.login(phone));
        // Config wrapped as the server's {code, data} reply, stored under configdata.
        SPUtil.insSP(con, "data", "configdata", Store.GSON.toJson(Store.rec("code", 200, "data", s.store.config)));
        // Removed first so the wait below sees this request's reply, not an older one.
        CacheGroup.cacheList.remove("userdata");
        new UserRequset(con, new Handler(Looper.getMainLooper())).User();
        Stub.until(() -> CacheGroup.cacheList.get("userdata") != null);
        // The reply moves from the in-memory cache into SP, where home keeps the user data.
        SPUtil.insSP(con, "data", "userdata", CacheGroup.cacheList.remove("userdata"));
    }

    /** The app's main screen for the seeded driver once home has loaded him, on the given tab. */
    public static MainActivity main(StubServer s, int tab) {
        // Cleared so the wait below only ends once MainActivity has loaded the user again.
        UserUtil.user = null;
        as(s, "13800000001");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> UserUtil.user != null);
        m.switchTab(tab);
        return m;
    }

    /** The certified driver (his auth data kept as home keeps it) logged in to the location SDK after the agreement, as home does it. */
    public static void toSdk(Application app, String idcard) {
        InitUtil.init(app);
        SPUtil.insSP(app, "data", "authdata", "{\"code\":200,\"data\":{\"idcard\":\"" + idcard + "\",\"auditStatus\":100003}}");
        ALProcess.verification(app);
        // Login is asynchronous; it is done once the SDK has stored a token.
        Stub.until(() -> TokenUtil.isTokenExist(app));
    }

    /** Stub.until with the clock moving (the refresh layout animates before it calls its listener). */
    public static void until(BooleanSupplier c) {
        Stub.until(() -> {
            // Each pass moves the main looper's clock 100 ms, so delayed animation steps run;
            // plain Stub.until only runs tasks already due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return c.getAsBoolean();
        });
    }
}
