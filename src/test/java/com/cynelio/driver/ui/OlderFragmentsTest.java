/*
 * Hosts each older tab fragment in a plain FragmentActivity, lays it out once, then waits on the
 * main looper until the server's data shows as text. Rows are tapped like a finger would, and the
 * intent each tap starts is checked for its screen and extras. Some tests then reroute a stub
 * endpoint to a 500 reply and trigger a pull-to-refresh, checking that the data loaded earlier is
 * still shown and stored. The cache is cleared before each test, and each host() call replaces the
 * hosting activity that later lookups and taps use.
 */
package com.cynelio.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.auth.CheDataActivity;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.business.BusinessActivity;
import com.cynelio.driver.ui.home.HomeFragment;
import com.cynelio.driver.ui.home.HuoYuanFragmengt;
import com.cynelio.driver.ui.home.HuoYunDelActivity;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.ui.my.MyFragment;
import com.cynelio.driver.ui.my.SetupActivity;
import com.cynelio.driver.ui.my.WoDeFragment;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.stub.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older home/goods/my tabs the app no longer attaches, each hosted in a plain activity: data from the server, rows opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderFragmentsTest {
    /**
     * Stub.start also clears the FileProvider root cache and the default EventBus before this
     * test's server starts.
     */
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity a;

    @Before
    public void clear() {
        // CacheGroup is static and outlives a test, so a reply left by an earlier test could
        // otherwise end a wait too early.
        CacheGroup.cacheList.clear();
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Each call builds a new activity and reassigns a, so a test that hosts twice reads and taps
     * only the newest screen.
     */
    private void host(Fragment f) {
        a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // a first layout pass before any reply is handled, as on a device where a frame comes before the network
        View d = a.getWindow().getDecorView();
        // Exact 480x800 specs give every view a real size before any reply arrives, which Stub.tap
        // needs when it checks that a view is shown.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
    }

    /** The view showing the text, once the screen shows it. */
    private View shown(String text) {
        // A one-slot array lets the lambda hand back the view it found.
        View[] v = new View[1];
        // SignedIn.until also moves the clock 100 ms on each try, so animations and posted replies
        // get to run.
        SignedIn.until(() -> (v[0] = Stub.find(a.getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    private Intent tap(View v) {
        Stub.tap(v);
        // Returns and consumes the next started intent; it is null if the tap started nothing, and
        // name() would then throw.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void olderHomeShowsDriverAndGoodsAndOpensDriversHome() {
        SignedIn.as(s, "13800000001");
        // Only fine location is granted, which the trailing comment ties to while-using-the-app
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);   // while using the app only
        host(new HomeFragment());
        shown("13800000001");
        // The auth box goes away once the loaded driver is known to be approved.
        SignedIn.until(() -> a.findViewById(R.id.auth_box).getVisibility() == View.GONE);
        View goods = shown("上海-南京    12-20 18:00截止");
        shown("苏州-杭州    12-20 18:00截止");
        shown("上海-合肥    12-20 18:00截止");
        // The text's parent, the whole row, is what gets tapped.
        Intent del = tap((View) goods.getParent());
        assertEquals(HuoYunDelActivity.class.getName(), name(del));
        // 2001 is the id of the first goods row the stub serves, the same id confirmed in the
        // goods hall test.
        assertEquals(2001, del.getIntExtra("id", 0));
        Intent bus = tap((View) shown("司机之家").getParent());
        assertEquals(BusinessActivity.class.getName(), name(bus));
        assertEquals("餐饮", bus.getStringExtra("type"));
        assertEquals(WaybillActivity.class.getName(), name(tap((View) shown("我的运单").getParent())));

        // a refresh whose driver data fails: the driver loaded before still opens the goods
        s.route("/driver/info", c -> StubServer.reply(500, "用户信息获取失败", null));
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoRefresh();
        // Waiting for the failure toast makes sure the refresh has finished before the goods row
        // is tapped again.
        SignedIn.until(() -> "用户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HuoYunDelActivity.class.getName(), name(tap((View) shown("上海-南京    12-20 18:00截止").getParent())));
    }

    @Test
    public void goodsHallForGuestThenRunningWaybillAfterLogin() {
        // No sign-in yet, so the fragment loads as a guest and shows the login prompt.
        host(new HuoYuanFragmengt());
        View rz = shown("去登录");
        shown("上海-南京    12-20 18:00截止");
        assertEquals(LoginActivity.class.getName(), name(tap(rz)));
        assertEquals(BusinessActivity.class.getName(), name(tap(a.findViewById(R.id.bus))));

        SignedIn.as(s, "13800000001");
        // Confirming goods 2001 with car 501 gives the driver a running waybill, and the wait ends
        // when the "end" reply is cached.
        new HuoYuanRequset(app, new Handler(Looper.getMainLooper())).confirm("501", 2001);
        Stub.until(() -> CacheGroup.cacheList.remove("end") != null);
        // The cache is emptied so the new host starts fresh, without the earlier confirm reply.
        CacheGroup.cacheList.clear();
        host(new HuoYuanFragmengt());
        assertEquals(WaybillActivity.class.getName(), name(tap(shown("我的运单"))));
        Intent run = tap((View) shown("上海市浦东新区张江路100号").getParent());
        assertEquals(StartOrderActivity.class.getName(), name(run));
        // The -1 default tells a missing extra apart from the 0 that is expected.
        assertEquals(0, run.getIntExtra("id", -1));

        // a refresh whose driver data fails: the driver loaded before still opens the goods
        s.route("/driver/info", c -> StubServer.reply(500, "用户信息获取失败", null));
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        // The toast count is taken before the refresh, so the wait ends on any new toast rather
        // than on one text.
        int toasts = ShadowToast.shownToastCount();
        srl.autoRefresh();
        SignedIn.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(HuoYunDelActivity.class.getName(), name(tap(shown("抢单"))));
        assertNotNull(UserParts.getUser(app).getData());   // the failed reply is not kept as the driver

        // a refresh whose running waybill fails: the rows drawn again keep the waybill whose track is uploaded
        String number = SPUtil.getSP(app, "order", "ShippingNoteNumber");
        // A running waybill leaves its shipping note number in SP, here one starting with "SN".
        assertTrue(number.startsWith("SN"));
        s.route("/waybill/getStartOrder", c -> StubServer.reply(500, "运单获取失败", null));
        srl.autoRefresh();
        SignedIn.until(() -> "运单获取失败".equals(ShadowToast.getTextOfLatestToast()));
        ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().notifyDataSetChanged();
        shown("上海市浦东新区张江路100号");
        assertEquals(number, SPUtil.getSP(app, "order", "ShippingNoteNumber"));

        // logged out: the guest's refresh keeps no waybill of the driver and starts no track upload
        UiUtil.delLogin(app);
        // Cleared first, so the null check below sees only services this refresh might start.
        shadowOf(app).clearStartedServices();
        srl.autoRefresh();
        shown("去登录");
        // The guest refresh leaves the stored shipping note number empty.
        assertEquals("", SPUtil.getSP(app, "order", "ShippingNoteNumber"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void olderMyShowsDriverAndCarAndOpensItsRows() {
        SignedIn.as(s, "13800000001");
        host(new MyFragment());
        shown("张师傅");
        shown("13800000001");
        SignedIn.until(() -> a.findViewById(R.id.auth_box).getVisibility() == View.GONE);
        assertEquals(WaybillActivity.class.getName(), name(tap((View) shown("全部运单").getParent())));
        Intent web = tap((View) shown("咨询建议").getParent());
        assertEquals(WebActivity.class.getName(), name(web));
        assertEquals("咨询建议", web.getStringExtra("title"));
        assertEquals(SetupActivity.class.getName(), name(tap((View) shown("系统设置").getParent())));
        Intent car = tap((View) shown("沪A12345").getParent());
        assertEquals(CheDataActivity.class.getName(), name(car));
        // String.valueOf lets the check hold whether carId was put as a number or as a string.
        assertEquals("501", String.valueOf(car.getExtras().get("carId")));
        // Stub.tap is used directly because this row starts no screen and only shows a toast.
        Stub.tap(((View) shown("检测更新").getParent()));
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderWoDeShowsDriverAndOpensItsRows() {
        SignedIn.as(s, "13800000001");
        host(new WoDeFragment());
        shown("张师傅");
        shown("13800000001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.dang).getVisibility());
        assertEquals(SetupActivity.class.getName(), name(tap(shown("设置"))));
        assertEquals(WoDeDataActivity.class.getName(), name(tap(shown("个人资料"))));
        // The plate's grandparent is the tappable car row in this layout.
        Intent car = tap((View) shown("沪A12345").getParent().getParent());
        assertEquals(CheDataActivity.class.getName(), name(car));
        assertEquals("501", String.valueOf(car.getExtras().get("carId")));

        // not yet approved: the two auth rows instead
        s.store.drivers.get("13800000001").put("auditStatus", 100002);
        host(new WoDeFragment());
        shown("审核中");
        assertEquals(WoDeDataActivity.class.getName(), name(tap((View) shown("个人认证").getParent())));
        Intent add = tap((View) shown("添加车辆信息").getParent());
        assertEquals(CheDataActivity.class.getName(), name(add));
        // An empty carId is what the add-vehicle row passes, as against the real id 501 above.
        assertEquals("", add.getStringExtra("carId"));

        // a refresh whose driver data fails keeps the driver shown and stored
        s.route("/driver/info", c -> StubServer.reply(500, "用户信息获取失败", null));
        int toasts = ShadowToast.shownToastCount();
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoRefresh();
        // Waits on any new toast, then checks that the driver is still shown and kept in
        // UserParts.
        SignedIn.until(() -> ShadowToast.shownToastCount() > toasts);
        shown("张师傅");
        assertNotNull(UserParts.getUser(app).getData());
    }
}
