package com.cynelio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.beltara.mdp.timer.AppRunningStatusTimer;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.constant.JTTConstant;
import com.cynelio.driver.receiver.BootBroadcastReceiver;
import com.cynelio.driver.report.JTTProcess;
import com.cynelio.driver.service.WhiteService;
import com.cynelio.driver.util.DistanceUtil;
import com.cynelio.driver.util.LocationGDUtil;
import com.cynelio.driver.util.LocationUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.JttPlatform;
import com.cynelio.stub.StubServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app side of location reporting: ministry reports, keep-alive, the position helpers. */
@RunWith(RobolectricTestRunner.class)
public class LocationAppTest {

    private StubServer s;
    private Application app;

    @Before
    public void setUp() {
        // Each test gets its own stub server.
        s = Stub.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The timer is a singleton, so it is stopped here to keep it from running into the next
        // test.
        AppRunningStatusTimer.getInstance().stop();
        s.stop();
    }

    @Test
    public void waybillIsReportedToTheMinistry() {
        // The last of the two waypoints is the destination. Its latitude 39.90 must come back as
        // endLatitude.
        StartOrderBean sob = new Gson().fromJson("{\"code\":200,\"data\":{\"shippingNoteNumber\":\"SP21103000001\","
                + "\"serialNumber\":\"0000\",\"startCountrySubdivisionCode\":\"410102\",\"endCountrySubdivisionCode\":\"110101\","
                + "\"carNumber\":\"豫A12345\",\"report\":1,\"wayChildren\":[{\"longitude\":\"113.76\",\"latitude\":\"34.78\"},"
                + "{\"longitude\":\"116.39\",\"latitude\":\"39.90\"}]}}", StartOrderBean.class);
        String started = JTTConstant.JTT_DATA_JTTORDER_KEY;
        JTTProcess.auth(app);
        // auth is asynchronous, and start needs the stored token, so the test waits for it.
        Stub.until(() -> !SPUtil.getSP(app, JTTConstant.JTT_DATA_NAME, "token").isEmpty());
        JTTProcess.start(app, sob, "");
        // A started waybill is recorded in the list under JTT_DATA_JTTORDER_KEY.
        Stub.until(() -> SPUtil.getSP(app, JTTConstant.JTT_DATA_NAME, started).contains("SP21103000001"));
        assertEquals("豫A12345", JttPlatform.STARTED.get("SP21103000001").get("vehicleNumber").getAsString());
        assertEquals("39.90", JttPlatform.STARTED.get("SP21103000001").get("endLatitude").getAsString());
        JTTProcess.stop(app, sob, "");
        // Stopping removes it again, leaving the list as "[]", and the platform moves it from
        // STARTED to STOPPED.
        Stub.until(() -> "[]".equals(SPUtil.getSP(app, JTTConstant.JTT_DATA_NAME, started)));
        assertTrue(JttPlatform.STOPPED.containsKey("SP21103000001"));
        assertTrue(JttPlatform.STARTED.isEmpty());
    }

    @Test
    public void repliesWithoutTokenOrCodeAreFailuresNotCrashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads are collected instead of ending the run. The previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // auth returns no data, so no token, and start's reply has no code. Both must be
            // logged as failures.
            s.route("/jtt/auth", c -> StubServer.reply(200, "ok", null));
            s.route("/jtt/start", c -> "{\"msg\":\"ok\"}");
            JTTProcess.auth(app);
            Stub.until(() -> !ShadowLog.getLogsForTag("部平台/auth").isEmpty());
            JTTProcess.start(app, new Gson().fromJson("{\"data\":{\"shippingNoteNumber\":\"SP1\"}}", StartOrderBean.class), "");
            Stub.until(() -> ShadowLog.getLogsForTag("部平台/start").stream().anyMatch(l -> l.msg.startsWith("失败")));
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void keepAliveRunsInTheForegroundAndIsRestarted() {
        // flags 0, startId 1. The service must go to the foreground with a notification.
        WhiteService service = Robolectric.buildService(WhiteService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        SPUtil.insSP(app, "order", "ShippingNoteNumber", "SP21103000001");
        SPUtil.insSP(app, "user", "token", "t");
        // With an order number and a token set, a tick starts WhiteService and then TrackService,
        // in that order.
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(WhiteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("com.cynelio.driver.service.TrackService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        SPUtil.insSP(app, "user", "token", "");
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        // The first started service, WhiteService, is skipped. With an empty token, nothing
        // follows it.
        shadowOf(app).getNextStartedService();
        assertNull("no track upload after logout", shadowOf(app).getNextStartedService());
    }

    @Test
    public void locatorsGivePositionAndDistance() {
        // The permission must be granted before init and before the locators start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InitUtil.init(app);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.908);
        l.setLongitude(116.397);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        List<Integer> got = new ArrayList<>();
        Handler hd = new Handler(Looper.getMainLooper(), m -> got.add(m.what));
        LocationGDUtil lgdu = new LocationGDUtil(app, hd);
        LocationUtil lu = new LocationUtil(app, hd);
        lgdu.onCreate();
        lu.onCreate();
        // Each helper must send 14 exactly once.
        Stub.until(() -> got.size() == 2);
        assertEquals(List.of(14, 14), got);
        assertEquals(39.908, lgdu.getLatitude(), 1e-9);
        assertEquals(116.397, lu.getLongitude(), 1e-9);
        // The two points share a longitude and differ by 0.045 degrees of latitude, about 0.045 ×
        // 111.2 km ≈ 5004 m.
        double d = DistanceUtil.getDistance("116.397", "39.953", lgdu.getLongitude(), lgdu.getLatitude());
        assertTrue(String.valueOf(d), d > 4990 && d < 5020);
    }
}
