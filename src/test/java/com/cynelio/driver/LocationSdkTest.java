package com.cynelio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.api.AuthApi;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.dao.LocationUploader;
import com.beltara.mdp.dao.LogUploader;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.exception.UnauthorizedException;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.timer.AppRunningStatusTimer;
import com.beltara.mdp.timer.BaiduLocationGuard;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.DateUtil;
import com.beltara.mdp.util.FileHelper;
import com.beltara.mdp.util.LogUtil;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.report.ALProcess;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.MdpApi;
import com.cynelio.stub.StubServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The location SDK (com.beltara.mdp) as the app starts and calls it, against the stub open API. */
@RunWith(RobolectricTestRunner.class)
public class LocationSdkTest {

    /**
     * Each test logs in with this ID number, and the stub's token table is checked against it.
     */
    private static final String IDCARD = "410102199001011234";
    private StubServer s;
    private Application app;

    @Before
    public void setUp() {
        // Each test gets a fresh stub server. Stub.start also clears the FileProvider cache and
        // the default EventBus.
        s = Stub.start();
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front; appStatusIsUploaded expects locationPermission to be
        // true.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // The status timer is a singleton that some tests start. Stopping it here keeps it from
        // outliving this test's server.
        AppRunningStatusTimer.getInstance().stop();
        s.stop();
    }

    /**
     * Sets the GPS provider's last known fix. The time lets a test make the fix stale.
     */
    private void position(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The privacy agreement accepted, then the approved driver as the home screen logs him in. */
    private void login() {
        SignedIn.toSdk(app, IDCARD);
    }

    /** A callback that records "ok" (or "off main" when not called on the main thread) or the error code. */
    private static OnResultListener into(List<String> results) {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                // Checks the callback thread as well: a success delivered off the main thread is
                // recorded as "off main", so the list comparisons fail.
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "ok" : "off main");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                results.add(errorCode);
            }
        };
    }

    /**
     * True once any line logged under the "ALCT" tag contains the text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("ALCT").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void laterLaunchStartsTheSdks() {
        // The stub knows token t1 before launch, so the token saved below is one it accepts.
        MdpApi.TOKENS.put("t1", new Object[]{"acc", IDCARD, "E0019169", Long.MAX_VALUE, Long.MAX_VALUE});
        TokenUtil.saveToken(app, "t1", "acc");
        position(34.782743, 113.769910, System.currentTimeMillis());
        // Marks the agreement as accepted, so onCreate takes the path of a later launch.
        SPUtil.insSP(app, "state_data", "authorization_state", "1");
        app.onCreate();
        assertEquals(s.url(), new AppConfig().getBaseUrl(app));
        // A status and a position must reach the stub from launch alone, without login().
        Stub.until(() -> !MdpApi.STATUSES.isEmpty() && !MdpApi.LOCATIONS.isEmpty());
        try {
            // A failure here means AMap still treats the agreement as not accepted.
            new AMapLocationClient(app);
        } catch (Exception e) {
            throw new AssertionError("AMap refuses after the agreement", e);
        }
    }

    @Test
    public void verificationLogsTheDriverIn() {
        login();
        String token = TokenUtil.getToken(app);
        assertEquals(IDCARD, MdpApi.TOKENS.get(token)[1]);
        assertEquals("E0019169", MdpApi.TOKENS.get(token)[2]);
        assertEquals(s.url(), new AppConfig().getMdpServerUrl(app));
    }

    @Test
    public void invoicesRightAfterVerification() {
        MdpApi.INVOICES.add(Map.of("shipmentCode", "SP21103000001", "driverIdentification", IDCARD));
        InitUtil.init(app);
        // Auth data stored as home stores it for the certified driver.
        SPUtil.insSP(app, "data", "authdata", "{\"code\":200,\"data\":{\"idcard\":\"" + IDCARD + "\",\"auditStatus\":100003}}");
        List<Object> got = new ArrayList<>();
        ALProcess.verification(app);
        // The test does not wait for TokenUtil.isTokenExist here: the invoice call comes straight
        // after verification.
        MDPLocationCollectionManager.getInvoices(app, 10, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object data) {
                got.add(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                got.add(errorCode);
            }
        });
        Stub.until(() -> !got.isEmpty());
        assertTrue(String.valueOf(got), got.get(0).toString().contains("SP21103000001"));
    }

    @Test
    public void positionsAreCachedAndUploadedInBatchesOf100() throws Exception {
        // 150 cached rows plus the live fix from login make 151 pending. The first upload sends
        // 100, starting at the first cached row, and leaves 51.
        for (int i = 0; i < 150; i++) {
            com.beltara.mdp.model.Location l = new com.beltara.mdp.model.Location();
            // Latitudes 30.000, 30.001, … tell the rows apart; row 0 is 30.0.
            l.setBaiduLatitude(30 + i / 1000.0);
            l.setTime("2026-12-10 08:00:00");
            LocationUploader.cacheLocation(app, l);
        }
        position(34.782743, 113.769910, System.currentTimeMillis());
        login();
        Stub.until(() -> MdpApi.LOCATIONS.size() == 100 && LocationUploader.getPendingSize(app) == 51);
        assertEquals(30.0, MdpApi.LOCATIONS.get(0).get("baiduLatitude").getAsDouble(), 1e-9);
        // A second upload takes the remaining 51, so the live fix lands at index 150, after the
        // 150 cached rows.
        new LocationUploader(app).uploadLocations();
        Stub.until(() -> LocationUploader.getPendingSize(app) == 0);
        JsonObject fix = MdpApi.LOCATIONS.get(150);
        assertEquals(34.782743, fix.get("baiduLatitude").getAsDouble(), 1e-9);
        assertEquals(113.769910, fix.get("baiduLongitude").getAsDouble(), 1e-9);
    }

    @Test
    public void refusedOrUnreachableUploadKeepsTheRows() {
        login();
        com.beltara.mdp.model.Location l = new com.beltara.mdp.model.Location();
        l.setTime("2026-12-10 08:00:00");
        LocationUploader.cacheLocation(app, l);
        // First the stub refuses the upload, then the server is stopped. In both cases the one row
        // must stay pending.
        MdpApi.refuseUploads = true;
        new LocationUploader(app).uploadLocations();
        Stub.until(() -> logged("Upload location to server failed"));
        assertEquals(1, LocationUploader.getPendingSize(app));
        // Cleared so the second wait can't be met by the first failure's log line.
        ShadowLog.clear();
        s.stop();
        new LocationUploader(app).uploadLocations();
        Stub.until(() -> logged("Upload location to server failed"));
        assertEquals(1, LocationUploader.getPendingSize(app));
    }

    @Test
    public void watchdogRestartsLocationAfterFiveMinutes() {
        // A fix ten minutes old, older than the five-minute limit checked below.
        long old = System.currentTimeMillis() - 10 * 60_000;
        position(34.1, 113.1, old);
        login();
        Stub.until(() -> BDLocationUtil.getInstance(app).getLastKnowLocation() != null);
        position(34.2, 113.2, System.currentTimeMillis());
        BaiduLocationGuard.getInstance().start(app);
        Stub.until(() -> BDLocationUtil.getInstance(app).getLastKnowLocation().getLatitude() == 34.2);
        // 300000 ms is 5 minutes; the refreshed fix must be newer than that.
        assertTrue(DateUtil.diffMillis(DateUtil.now(), DateUtil.string2Date(BDLocationUtil.getInstance(app).getLastKnowLocation().getTime())) < 300000L);
    }

    @Test
    public void appStatusIsUploaded() {
        position(34.782743, 113.769910, System.currentTimeMillis());
        login();
        Stub.until(() -> BDLocationUtil.getInstance(app).getLastKnowLocation() != null);
        AppRunningStatusTimer.getInstance().start(app);
        Stub.until(() -> !MdpApi.STATUSES.isEmpty());
        JsonObject status = MdpApi.STATUSES.get(0);
        assertEquals("61", status.get("versionCode").getAsString());
        assertEquals(34.782743, status.get("latitude").getAsDouble(), 1e-9);
        assertTrue(status.get("locationPermission").getAsBoolean());
        assertFalse(status.get("deviceRecord").getAsString().isEmpty());
    }

    @Test
    public void photoIsSavedIntoANewCameraFolder() {
        String path = FileHelper.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(path, path != null && new File(path).length() > 0);
    }

    @Test
    public void logsAreWrittenAndTheOldestUploaded() throws Exception {
        LogUtil.i("ALCT", "driver on the way");
        assertTrue(logged("\"message\":\"driver on the way\""));
        // logDir is private and static. It is read by reflection so the test writes where the
        // uploader looks.
        Field f = LogUploader.class.getDeclaredField("logDir");
        f.setAccessible(true);
        File dir = new File((String) f.get(null));
        dir.mkdirs();
        File older = new File(dir, "logcat1.txt");
        File newer = new File(dir, "logcat2.txt");
        Files.writeString(older.toPath(), "first log\n");
        Files.writeString(newer.toPath(), "second log\n");
        // Backdated by a minute so the two files' order doesn't hang on write timing. Only the
        // older one is expected to be uploaded and removed.
        older.setLastModified(System.currentTimeMillis() - 60_000);
        login();
        Stub.until(() -> !older.exists());
        // Exactly one log is uploaded, and the newer file stays on disk.
        assertEquals(Collections.singletonList("first log\n"), MdpApi.LOGS);
        assertTrue(newer.exists());
    }

    @Test
    public void milestonesAndPhotosAreReported() {
        login();
        List<String> results = new ArrayList<>();
        OnResultListener l = into(results);
        com.beltara.mdp.model.Location at = new com.beltara.mdp.model.Location();
        at.setBaiduLatitude(34.78);
        at.setBaiduLongitude(113.76);
        Image img = new Image();
        img.setFileName("1637661581002107.jpg");
        img.setFileExt("jpg");
        Goods g = new Goods();
        g.setGoodsName("钢材");
        String sn = "SP21110900003";
        // Eight calls that must succeed, then a pickup with an empty shipment code that must fail
        // with SS000003.
        MDPLocationCollectionManager.pickup(app, sn, at, l);
        MDPLocationCollectionManager.uploadPickupImage(app, sn, img, l);
        MDPLocationCollectionManager.unload(app, sn, at, l);
        MDPLocationCollectionManager.uploadUnloadImage(app, sn, img, l);
        MDPLocationCollectionManager.sign(app, sn, at, new ArrayList<>(List.of(g)), l);
        MDPLocationCollectionManager.pod(app, sn, at, l);
        MDPLocationCollectionManager.uploadPODImage(app, sn, img, l);
        // uploadUnloadImage and deleteUnloadImage answer "ok" but add nothing to REPORTS, which is
        // why REPORTS holds six actions, not eight.
        MDPLocationCollectionManager.deleteUnloadImage(app, sn, "E0019169", "1637661581002107.jpg", "jpg", l);
        MDPLocationCollectionManager.pickup(app, "", at, l);
        // The results must arrive in call order for the list comparison below.
        Stub.until(() -> results.size() == 9);
        assertEquals(List.of("ok", "ok", "ok", "ok", "ok", "ok", "ok", "ok", "SS000003"), results);
        List<String> actions = new ArrayList<>();
        MdpApi.REPORTS.forEach(r -> actions.add(r.get("action").getAsString()));
        assertEquals(List.of("pickup", "pickup-images", "unload", "sign", "pod", "pod-images"), actions);
        // Index 3 is the sign report, the one carrying goods.
        assertEquals("钢材", MdpApi.REPORTS.get(3).getAsJsonArray("goods").get(0).getAsJsonObject().get("goodsName").getAsString());
    }

    @Test
    public void expiredTokenIsRefreshed() {
        login();
        String token = TokenUtil.getToken(app);
        // With false only the access token is expired, so pod must refresh it, succeed and send
        // one report. The next test passes true, and the refresh is refused.
        MdpApi.expire(token, false);
        List<String> results = new ArrayList<>();
        MDPLocationCollectionManager.pod(app, "SP1", new com.beltara.mdp.model.Location(), into(results));
        Stub.until(() -> !results.isEmpty());
        assertEquals(List.of("ok"), results);
        assertNotEquals(token, TokenUtil.getToken(app));
        assertEquals(1, MdpApi.REPORTS.size());
    }

    @Test
    public void expiredRefreshIsUnauthorized() {
        login();
        String token = TokenUtil.getToken(app);
        String account = TokenUtil.getAccountId(app);
        MdpApi.expire(token, true);
        // The refresh itself must throw. After that a report gets "NETWORK" and the stored token
        // is dropped.
        assertThrows(UnauthorizedException.class, () -> AuthApi.refreshToken(app, token, account));
        List<String> results = new ArrayList<>();
        MDPLocationCollectionManager.pickup(app, "SP1", new com.beltara.mdp.model.Location(), into(results));
        Stub.until(() -> !results.isEmpty());
        assertEquals(List.of("NETWORK"), results);
        assertFalse(TokenUtil.isTokenExist(app));
    }
}
