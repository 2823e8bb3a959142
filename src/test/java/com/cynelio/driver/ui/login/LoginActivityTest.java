/*
 * Robolectric tests of one-tap login against the stub server, with the number the auth helper
 * reports set through the system property named by AuthnHelper.PHONE. The first test walks the
 * order hall's gate: a goods tap without login gives the login prompt, confirming starts
 * LoginActivity, a successful login stores the token and user id, and after reloading the user
 * data the same tap gives the certification prompt instead. The second test checks that refused
 * logins leave the app logged out and that destroying the screen unregisters it from EventBus. The
 * property is cleared after each test.
 */
package com.cynelio.driver.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.home.OrderListActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One-tap login: the goods hall's login gate opens it, the carrier's number logs the driver in, the gate then lets them through. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Field initializers run for each test, as JUnit makes a new instance per test.
     */
    private final StubServer s = Stub.start();
    private final Context con = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        s.stop();
        System.clearProperty(AuthnHelper.PHONE);
    }

    /** Taps the hall's first goods row; returns the text of the popup it opens. */
    private String tapGoods(OrderListActivity hall) {
        // The hall's list must already have bound its first row; the popup read is the latest
        // Dialog.
        BaseRecyclerView rv = hall.findViewById(R.id.brv_order_list);
        Stub.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    private ActivityController<LoginActivity> login(String phone) {
        // With null the property is left as it is.
        if (phone != null) {
            System.setProperty(AuthnHelper.PHONE, phone);
        }
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Stub.tap(c.get().findViewById(R.id.login_btn));
        return c;
    }

    @Test
    public void loginFromTheHallGateThenTheGateLetsThrough() {
        OrderListActivity hall = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Idles the main looper for one second so the hall's delayed load can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Stub.until(() -> ((BaseRecyclerView) hall.findViewById(R.id.brv_order_list)).findViewHolderForAdapterPosition(0) != null);
        assertEquals("请先完成登录，才能抢单哦！", tapGoods(hall));
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        assertEquals("本机号码一键登录", ((TextView) a.findViewById(R.id.login_btn)).getText().toString());
        Stub.tap(a.findViewById(R.id.tiaokuan_one));
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("www.baidu.com", terms.getStringExtra("url"));

        System.setProperty(AuthnHelper.PHONE, "13900000002");
        Stub.tap(a.findViewById(R.id.login_btn));
        // A successful login finishes the screen.
        Stub.until(a::isFinishing);
        assertTrue(UiUtil.isLogin(con));
        String token = SPUtil.getSP(con, "user", "token");
        // The stub maps the issued token back to the number that logged in.
        assertEquals("13900000002", s.store.tokens.get(token));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token)));   // the session stays out of the system log
        // The stored user id is the stub driver's id for that number, as text.
        assertEquals(String.valueOf(s.store.drivers.get("13900000002").get("id")), SPUtil.getSP(con, "user", "id"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Removed first so the wait below sees only the fresh reply.
        CacheGroup.cacheList.remove("userdata");
        new UserRequset(con, new Handler(Looper.getMainLooper())).User();
        Stub.until(() -> CacheGroup.cacheList.get("userdata") != null);
        assertTrue(CacheGroup.cacheList.remove("userdata").contains("\"code\":200"));
        // Logged in with user data of code 200, the gate now asks for certification instead of
        // login.
        assertEquals("请先完成认证，才能抢单哦！", tapGoods(hall));
    }

    @Test
    public void refusedSignInShowsItsMessageAndStaysLoggedOut() {
        ActivityController<LoginActivity> c = login("123");
        LoginActivity a = c.get();
        // The refusal arrives asynchronously, so the test waits for the first toast.
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码无效，请使用本机号码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Reset so the wait below sees only the next toast.
        ShadowToast.reset();
        System.clearProperty(AuthnHelper.PHONE);
        Stub.tap(a.findViewById(R.id.login_btn));
        Stub.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未能获取本机号码，请检查SIM卡和移动网络", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(UiUtil.isLogin(con));
        // No token was issued by either attempt.
        assertTrue(s.store.tokens.isEmpty());
        c.pause().stop().destroy();   // a closed screen leaves the event bus
        assertFalse(EventBus.getDefault().isRegistered(a));
    }
}
