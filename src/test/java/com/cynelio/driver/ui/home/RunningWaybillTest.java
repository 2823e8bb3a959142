/*
 * Robolectric tests drive a running waybill end to end against the stub server. Each test gets a
 * fresh Waybills helper, accepts a goods order so the server holds a waybill, then opens
 * StartOrderActivity and checks its stop buttons, map polylines and the screens it starts. The
 * private helpers chain into one stop flow: open shows the screen with its stops sheet expanded,
 * upload taps a stop's action and builds the UploadActivity it launched, shoot and photo fake the
 * camera, noPlate answers the plate warning and submit waits for the screen to finish. Server
 * effects are read from the stub store's live maps and from what MdpApi and JttPlatform recorded,
 * and TrackService is created and destroyed directly.
 */
package com.cynelio.driver.ui.home;

import static com.cynelio.driver.ui.home.Waybills.all;
import static com.cynelio.driver.ui.home.Waybills.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.beltara.mdp.dao.AppConfig;
import com.beltara.mdp.dao.TokenUtil;
import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.constant.JTTConstant;
import com.cynelio.driver.event.HomeEvent;
import com.cynelio.driver.report.JTTProcess;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.home.evaluate.EvaluateActivity;
import com.cynelio.driver.ui.home.upload.OrderComplaintActivity;
import com.cynelio.driver.ui.home.upload.UploadActivity;
import com.cynelio.driver.ui.home.upload.WebPDFActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.Backend;
import com.cynelio.stub.JttPlatform;
import com.cynelio.stub.MdpApi;
import com.cynelio.stub.StubServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The running waybill (StartOrderActivity), loading/unloading/receipt (UploadActivity) and the track upload. */
@RunWith(RobolectricTestRunner.class)
public class RunningWaybillTest {

    /**
     * Built anew for each test and stopped in tearDown; its registered list gathers every activity
     * and EventBus subscriber the test creates, so stop() can unregister them before the server
     * goes down.
     */
    private Waybills w;

    /**
     * EventBus subscriber that keeps the message of each HomeEvent posted while it is registered,
     * in posting order; a test registers it and also adds it to w.registered so teardown
     * unregisters it.
     */
    public static class Home {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(HomeEvent e) {
            got.add(e.getMessage());
        }
    }

    @Before
    public void setUp() {
        w = new Waybills();
    }

    @After
    public void tearDown() {
        w.stop();
    }

    private StartOrderActivity open(int id) {
        // The only caller passes id 0, and the first test shows the screen still loads the
        // accepted waybill: its contract, evaluate and complaint intents carry 2001.
        StartOrderActivity a = Robolectric.buildActivity(StartOrderActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Added so that teardown unregisters the screen from EventBus if it subscribed; stop()
        // skips objects that are not registered.
        w.registered.add(a);
        // the driver pulls the stops sheet up, as the stops lie below its peek
        BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        return a;
    }

    private List<String> states(Activity a) {
        // Runs the main looper 20 ms first so pending layout and posts land before the tree is
        // read.
        frame();
        // One huoyuan_state view per bound stop, in view tree order, so the list size also tells
        // how many stops are shown.
        return all(a.getWindow().getDecorView(), R.id.huoyuan_state).stream()
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** Taps the stop's action and opens the screen it started. */
    private UploadActivity upload(StartOrderActivity a, int stop) {
        // The index picks the stop in the same order states() lists them; the tap must start
        // UploadActivity, which is then built from that very intent so it receives the same
        // extras.
        Stub.tap(all(a.getWindow().getDecorView(), R.id.huoyuan_state).get(stop));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), i.getComponent().getClassName());
        UploadActivity u = Robolectric.buildActivity(UploadActivity.class, i).setup().get();
        // Waits until the latest dialog is no longer showing, so the screen's first load has
        // finished before its fields are read.
        Stub.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return u;
    }

    /** Takes the photo with the camera: popup, camera button, a picture written where the camera was told to. */
    private void photo(UploadActivity u) throws Exception {
        shoot(u);
        // The picture view turns visible only once the screen has taken the returned photo.
        Stub.until(() -> u.findViewById(R.id.res_img).getVisibility() == View.VISIBLE);
    }

    private void shoot(UploadActivity u) throws Exception {
        Stub.tap(u.findViewById(R.id.getImg));
        // The camera choice is a PopupWindow tracked on the application, not a Dialog.
        PopupWindow p = shadowOf(w.app).getLatestPopupWindow();
        Stub.tap(p.getContentView().findViewById(R.id.btn_paizhao));
        // One frame lets the button handler start the capture intent for result.
        frame();
        ShadowActivity.IntentForResult cam = shadowOf(u).getNextStartedActivityForResult();
        // The screen has already created its target file in the pictures directory; the last entry
        // of the listing is taken as that file and a 64 by 48 JPEG at quality 80 is written into
        // it, as a camera would.
        File[] files = u.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        File f = files[files.length - 1];
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // RESULT_OK with no data, so the screen must read the picture from the file it chose
        // rather than from the result intent.
        shadowOf(u).receiveResult(cam.intent, Activity.RESULT_OK, null);
    }

    /** Answers the warning that no plate was read on the photo: go on with it, or take another. */
    private static void noPlate(boolean go) {
        // Waits for a showing dialog that has a confirm button, because the latest dialog can
        // still be one without it.
        Stub.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(go ? R.id.tv_confirm : R.id.tv_cancel));
    }

    private void submit(UploadActivity u) {
        Stub.tap(u.findViewById(R.id.submit));
        // Success is the screen finishing followed by the upload-success toast.
        Stub.until(u::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    private List<String> reports(String action) {
        // Shipment codes of every report MdpApi recorded with the given action, in recording
        // order; a code appears once for each matching report.
        return MdpApi.REPORTS.stream().filter(r -> action.equals(r.get("action").getAsString()))
                .map(r -> r.get("shipmentCode").getAsString()).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void runningWaybillShowsItsStopsTrackAndScreens() {
        // accept returns the order id, which is also the waybill's key in the store.
        long id = w.accept(2001);
        Map<String, Object> wb = w.s.store.waybills.get(id);
        // Five points stepping 0.1 west and 0.05 north each time, stored as [lng, lat], so the
        // driven track runs north-west.
        for (int i = 0; i < 5; i++) {
            ((List<Object>) wb.get("track")).add(List.of(121.60 - i * 0.1, 31.20 + i * 0.05));
        }
        AMapLocationClient.updatePrivacyAgree(w.app, false);   // the map's own dot waits for the privacy terms
        StartOrderActivity a = open(0);
        AMapLocationClient.updatePrivacyAgree(w.app, true);
        // Two stops: the first offers loading, the second waits until loading is confirmed.
        Stub.until(() -> states(a).size() == 2);
        assertEquals(List.of("确认装货", "请先装货"), states(a));
        assertEquals("YD2001", ((TextView) a.findViewById(R.id.serialNumber)).getText().toString());
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        // Two polylines, the driven track first and then the planned route through the stops.
        Stub.until(() -> map.getPolylines().size() == 2);
        assertEquals("driven track", 5, map.getPolylines().get(0).getPoints().size());
        assertEquals("planned stops", 2, map.getPolylines().get(1).getPoints().size());
        assertEquals(a.getResources().getColor(R.color.theme_color), map.getPolylines().get(1).getColor());
        LatLngBounds b = map.getCamera().bounds;   // the track runs north-west: its frame is still south-west to north-east
        assertTrue(b.southwest.latitude < b.northeast.latitude && b.southwest.longitude < b.northeast.longitude);

        // Tapping the second stop before loading only shows a toast; no activity starts, as the
        // next started intent is the contract's.
        Stub.tap(all(a.getWindow().getDecorView(), R.id.huoyuan_state).get(1));
        assertEquals("您还没有装货", ShadowToast.getTextOfLatestToast());
        Stub.tap(a.findViewById(R.id.get_contract));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebPDFActivity.class.getName(), i.getComponent().getClassName());
        // The contract page is served by the stub server under /pages/contract.
        assertEquals(w.s.url() + "/pages/contract", i.getStringExtra("url"));
        Stub.tap(a.findViewById(R.id.evaluate));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("the running waybill's id, not 0", 2001, i.getIntExtra("id", 0));
        Stub.tap(a.findViewById(R.id.complaint));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderComplaintActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2001, i.getIntExtra("id", 0));

        // the waybill ended elsewhere: the reload sends the driver home
        Home home = new Home();
        EventBus.getDefault().register(home);
        w.registered.add(home);
        // A stored shipment number, so the test can see it cleared when the waybill ends.
        SPUtil.insSP(w.app, "order", "ShippingNoteNumber", "SN2001");
        // The store map is live, so this status is what the next load returns; the assertions
        // below show it ends the screen.
        wb.put("waybillStatus", 200005L);
        // Posting a StartOrderBean makes the open screen reload its waybill.
        EventBus.getDefault().post(new StartOrderBean());
        Stub.until(a::isFinishing);
        // Exactly one HomeEvent was posted, with the waybill-ended message, and the stored
        // shipment number is emptied.
        assertEquals(List.of("运单结束"), home.got);
        assertEquals("", SPUtil.getSP(w.app, "order", "ShippingNoteNumber"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadUnloadAndReceiptAdvanceTheStopsAndReportTheMilestones() throws Exception {
        // Both flags are set on the goods before accept, so the waybill is created with them and
        // its milestones are reported below.
        w.s.store.goods.get(2002L).put("reportAlct", 1L);
        w.s.store.goods.get(2002L).put("report", 1L);
        long id = w.accept(2002);
        // Registers a token with the stub MdpApi and saves it in the app under the same name, so
        // the reporting calls can authenticate.
        MdpApi.TOKENS.put("t1", new Object[]{"acc", "410102199001011234", "E0019169", Long.MAX_VALUE, Long.MAX_VALUE});
        TokenUtil.saveToken(w.app, "t1", "acc");
        // Points the reporting side at the stub server before auth runs.
        new AppConfig().setBaseUrl(w.app, w.s.url());
        JTTProcess.auth(w.app);
        // auth finishes asynchronously; the wait ends once a token is stored under the JTT data
        // name.
        Stub.until(() -> !SPUtil.getSP(w.app, JTTConstant.JTT_DATA_NAME, "token").isEmpty());
        // The server's live list of stop maps, so later checks see what the app wrote at once.
        List<Map<String, Object>> stops = w.stops(id);

        // loading at the loading point
        w.position(31.30, 120.72);
        StartOrderActivity a = open(0);
        // Three stops: one loading stop and two unloading stops.
        Stub.until(() -> states(a).size() == 3);
        UploadActivity u = upload(a, 0);
        assertEquals("上传装货照片", ((TextView) u.findViewById(R.id.name_top)).getText().toString());
        assertEquals("计划装货数(件)", ((TextView) u.findViewById(R.id.left_name)).getText().toString());
        assertEquals("500", ((TextView) u.findViewById(R.id.left_value)).getText().toString());
        assertEquals(View.GONE, u.findViewById(R.id.ts).getVisibility());
        // Submitting with no photo is refused before anything else is checked.
        Stub.tap(u.findViewById(R.id.submit));
        assertEquals("请先上传一张图片", ShadowToast.getTextOfLatestToast());
        photo(u);
        // The blank test picture carries no plate, so the warning appears; going on keeps the
        // photo.
        noPlate(true);
        ((EditText) u.findViewById(R.id.right_value)).setText("");
        Stub.tap(u.findViewById(R.id.submit));
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        ((EditText) u.findViewById(R.id.right_value)).setText("480");
        submit(u);
        // Stop 0 moves to status 1 with the real count 480 and exactly one loading image.
        assertEquals(1, ((Number) stops.get(0).get("status")).intValue());
        assertEquals(480.0, ((Number) stops.get(0).get("realNum")).doubleValue(), 0);
        assertEquals(1, ((List<String>) stops.get(0).get("sendPutImagesUrl")).size());
        // Both the pickup report and its image report carry the shipment code, and the JTT
        // platform saw the trip start.
        Stub.until(() -> reports("pickup").contains("SN2002") && reports("pickup-images").contains("SN2002"));
        Stub.until(() -> JttPlatform.STARTED.containsKey("SN2002"));
        // After loading, the loading stop offers its slip and both unloading stops offer
        // unloading.
        Stub.until(() -> states(a).equals(List.of("确认出库单/磅单", "确认卸货", "确认卸货")));

        // unloading at the last stop, from 60 km away: the warning is about the chosen stop
        w.position(30.75, 120.76);
        // Index 2 is the last of the three stops, not the nearer one.
        u = upload(a, 2);
        assertEquals(View.VISIBLE, u.findViewById(R.id.ts).getVisibility());
        assertEquals("当前位置偏离卸货点较远,可能会影响运单真实性", ((TextView) u.findViewById(R.id.ts)).getText().toString());
        assertEquals("实际卸货数(件)", ((TextView) u.findViewById(R.id.right_name)).getText().toString());
        photo(u);
        // Refusing the warning drops this photo and asks for another.
        noPlate(false);
        // the photo taken again is not stored as an upload, only the plate reading has it: it is shown and sent once
        w.s.route("/file/upload", c -> StubServer.reply(500, "上传失败", null));
        shoot(u);
        noPlate(true);
        // A second tap on the picture shows the viewed-photo toast instead of the picker.
        Stub.tap(u.findViewById(R.id.getImg));
        assertEquals("查看了照片", ShadowToast.getTextOfLatestToast());
        // The newest upload key is the file the plate reading sent; its URL is what the stop must
        // hold.
        String read = w.s.store.url(Collections.max(w.s.store.uploads.keySet()));
        // Registers the stub's backend routes again, replacing the failing upload route before the
        // submit.
        Backend.register(w.s);
        ((EditText) u.findViewById(R.id.right_value)).setText("300");
        submit(u);
        assertEquals(2, ((Number) stops.get(2).get("status")).intValue());
        // The stop holds exactly that one URL, so the photo was not sent twice.
        assertEquals(List.of(read), stops.get(2).get("sendPutImagesUrl"));
        Stub.until(() -> reports("unload").contains("SN2002") && JttPlatform.STOPPED.containsKey("SN2002"));
        Stub.until(() -> states(a).get(2).equals("确认回单"));

        // the receipt of that stop, signed with its goods
        u = upload(a, 2);
        assertEquals("上传回单照片", ((TextView) u.findViewById(R.id.name_top)).getText().toString());
        // The receipt screen hides the quantity box, so no count is entered.
        assertEquals(View.GONE, u.findViewById(R.id.real_box).getVisibility());
        photo(u);
        submit(u);
        // Status 3 with one receipt image after the receipt upload.
        assertEquals(3, ((Number) stops.get(2).get("status")).intValue());
        assertEquals(1, ((List<String>) stops.get(2).get("receiptUrl")).size());
        Stub.until(() -> reports("pod").contains("SN2002") && reports("pod-images").contains("SN2002"));
        // The first recorded sign report must list the stop's goods by name.
        JsonObject sign = MdpApi.REPORTS.stream().filter(r -> "sign".equals(r.get("action").getAsString())).findFirst().get();
        assertEquals("纺织品", sign.getAsJsonArray("goods").get(0).getAsJsonObject().get("goodsName").getAsString());
        // A finished stop offers only to view its proof.
        Stub.until(() -> states(a).get(2).equals("查看凭证"));
    }

    @Test
    public void trackIsUploadedWhileTheWaybillRunsAndStopsAtLogoutOrItsEnd() {
        long id = w.accept(2001);
        // A non-empty shipment number keeps the service uploading; emptied below, a new service
        // stops itself.
        SPUtil.insSP(w.app, "order", "ShippingNoteNumber", "SN2001");
        // Stored so the test can show that logging out clears it.
        SPUtil.insSP(w.app, "data", "userdata", "{\"code\":200}");
        w.position(31.25, 121.50);
        // Created and started with flags 0 and start id 1.
        ServiceController<TrackService> c = Robolectric.buildService(TrackService.class).create().startCommand(0, 1);
        List<?> track = (List<?>) w.s.store.waybills.get(id).get("track");
        Stub.until(() -> !track.isEmpty());
        // The first uploaded point is the fake position as [lng, lat].
        assertEquals(List.of(121.50, 31.25), track.get(0));
        // Logging out stops the track service and clears both the token and the stored user.
        UiUtil.delLogin(w.app);
        assertEquals(TrackService.class.getName(), shadowOf(w.app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", SPUtil.getSP(w.app, "user", "token"));
        assertEquals("the user is gone too", "", SPUtil.getSP(w.app, "data", "userdata"));
        c.destroy();
        // With the shipment number emptied, a freshly created service stops itself without any
        // start command.
        SPUtil.insSP(w.app, "order", "ShippingNoteNumber", "");
        TrackService ended = Robolectric.buildService(TrackService.class).create().get();
        Stub.until(() -> shadowOf(ended).isStoppedBySelf());
        // Called by hand, as no controller is kept for this instance.
        ended.onDestroy();
    }
}
