/*
 * Exercises CheDataActivity, the vehicle hub, and the screens it starts, against the server
 * store's vehicles, uploads and tokens. The card helper waits until the hub's list shows a given
 * plate in its first row and the refresh layout is idle, since the list fills asynchronously after
 * each load. The licence helper fills in a ZhengJianActivity the hub started. Screens the hub
 * starts are taken from shadowOf(hub).getNextStartedActivity and opened with Cert.open on that
 * same intent, so their extras are the ones the hub sent. Tests check both the toasts shown and
 * the records the server ends up holding.
 */
package com.cynelio.driver.ui.auth;

import static com.cynelio.driver.ui.auth.Cert.await;
import static com.cynelio.driver.ui.auth.Cert.open;
import static com.cynelio.driver.ui.auth.Cert.pick;
import static com.cynelio.driver.ui.auth.Cert.text;
import static com.cynelio.driver.ui.auth.Cert.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.event.VehicleEvent;
import com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The vehicle hub and the screens it opens: business licence, payee account. */
@RunWith(RobolectricTestRunner.class)
public class CheDataActivityTest {
    private final StubServer s = Stub.start();
    /**
     * It is filled by the handler Cert.open installs on the screens of a test; await removes one
     * entry per call.
     */
    private final List<Integer> seen = new ArrayList<>();

    @After
    public void stop() {
        Cert.close();
        s.stop();
    }

    /** The vehicle card once it shows that plate and the pull-to-refresh header has gone. */
    private View card(CheDataActivity a, String number) {
        // Runs a second of queued main-looper work first, so the hub's load and refresh header can
        // progress before polling starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseRecyclerView rv = a.findViewById(R.id.rv);
        // The row must exist, the refresh state must be None, and the number view must read the
        // plate. For example, a vehicle not yet bound shows an empty string.
        SignedIn.until(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
            return ((SmartRefreshLayout) a.findViewById(R.id.srl)).getState() == RefreshState.None
                    && h != null && number.equals(((TextView) h.itemView.findViewById(R.id.number)).getText().toString());
        });
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Returns the server url of the n-th upload id in s.store.uploads' key order, so url(0) is the
     * first photo uploaded in a test.
     */
    private String url(int n) {
        return s.store.url(new ArrayList<>(s.store.uploads.keySet()).get(n));
    }

    @Test
    public void vehicleCardCarPhotoAndDelete() {
        Cert.signIn(s, "13800000001");
        CheDataActivity a = open(CheDataActivity.class, new Intent().putExtra("carId", "501"), seen);
        View c = card(a, "沪A12345");
        assertEquals("审核通过", ((TextView) c.findViewById(R.id.state)).getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.del).getVisibility());

        // r2 opens the car photo source. Feeding message 33 with a file uploads it and sets
        // carImage of vehicle 501 to the first upload's url.
        Stub.tap(c.findViewById(R.id.r2));
        MsgUtil.addHdMsgWatBody(a.hd, 33, Cert.photo("car"));
        Stub.until(() -> "上传车辆照片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(url(0), s.store.vehicles.get(501L).get("carImage"));

        // r1 starts the licence screen with index 2 and the vehicle's data in cheData.
        Stub.tap(c.findViewById(R.id.r1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("index", -1));
        assertTrue(next.getStringExtra("cheData").contains("沪A12345"));

        // Delete asks for confirmation first; confirming removes vehicle 501 from the store and
        // finishes the hub.
        Stub.tap(c.findViewById(R.id.del));
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Stub.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertNull(s.store.vehicles.get(501L));
    }

    @Test
    public void newVehicleAsksForTheLicenceFirstAndATractorGetsTheTrailerRows() {
        Cert.signIn(s, "13900000007");
        // An empty carId gives a card with an empty plate. The car photo row refuses until a
        // licence is bound, and the licence screen starts without cheData.
        CheDataActivity a = open(CheDataActivity.class, new Intent().putExtra("carId", ""), seen);
        Stub.tap(card(a, "").findViewById(R.id.r2));
        assertEquals("请先绑定行驶证", ShadowToast.getTextOfLatestToast());
        Stub.tap(card(a, "").findViewById(R.id.r1));
        Intent licence = shadowOf(a).getNextStartedActivity();
        assertNull(licence.getStringExtra("cheData"));

        // a tractor's licence: the hub then shows the trailer licence and trailer road certificate rows
        Stub.tap(licence(licence, "苏E88888", "重型半挂牵引车").findViewById(R.id.submit));
        // r5 refuses until a trailer is bound, while r4 starts the trailer licence screen, whose
        // title names it as a trailer licence.
        Stub.tap(card(a, "苏E88888").findViewById(R.id.r5));
        assertEquals("请先绑定挂车", ShadowToast.getTextOfLatestToast());
        Stub.tap(card(a, "苏E88888").findViewById(R.id.r4));
        ZhengJianActivity t = licence(shadowOf(a).getNextStartedActivity(), "苏E8888挂", "重型平板半挂车");
        assertEquals("挂车行驶证信息", text(t, R.id.zj_name));
        // The current adapter is kept so the wait below can tell when the hub has replaced it
        // after the trailer submit.
        Object before = ((BaseRecyclerView) a.findViewById(R.id.rv)).getAdapter();
        Stub.tap(t.findViewById(R.id.submit));
        Stub.until(() -> ((BaseRecyclerView) a.findViewById(R.id.rv)).getAdapter() != before);   // the hub reloaded the vehicle
        Stub.tap(card(a, "苏E88888").findViewById(R.id.r5));
        Intent road = shadowOf(a).getNextStartedActivity();
        // Once the trailer exists, r5 starts the road certificate screen with index 4 and dl_type
        // 1.
        assertEquals(4, road.getIntExtra("index", -1));
        assertEquals(1, road.getIntExtra("dl_type", -1));
    }

    @Test
    public void aFailedReloadKeepsTheVehicle() {
        Cert.signIn(s, "13800000001");
        CheDataActivity a = open(CheDataActivity.class, new Intent().putExtra("carId", "501"), seen);
        View c = card(a, "沪A12345");
        s.store.tokens.clear();   // the login expired: the reload answers 401
        // A VehicleEvent makes the hub reload, and the 401 shows the login-expired toast. The card
        // already on screen keeps working, as the popup r6 opens shows.
        EventBus.getDefault().post(new VehicleEvent("挂"));
        Stub.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Stub.tap(c.findViewById(R.id.r6));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The licence screen the hub opened, its photos taken and its fields typed as the driver would. */
    private ZhengJianActivity licence(Intent opened, String number, String type) {
        // A separate seen list keeps this screen's 200s apart from the hub's, so a reply here
        // cannot satisfy a wait on the hub.
        List<Integer> zs = new ArrayList<>();
        ZhengJianActivity z = open(ZhengJianActivity.class, opened, zs);
        pick(z, R.id.upload_img, zs, number);
        type(z, R.id.value1, number);
        pick(z, R.id.upload_img2, zs, number + "-sub");
        type(z, R.id.value2, type);
        type(z, R.id.value3, "王五");
        // value4 is derived from the plate's length: a seven-character plate such as 苏E88888 gives
        // LZZ7.
        type(z, R.id.value4, "LZZ" + number.length());
        return z;
    }

    @Test
    public void businessLicenceOfTheVehicle() {
        Cert.signIn(s, "13800000001");
        s.store.vehicles.get(501L).put("businessLicense", new java.util.HashMap<>());   // a record with no licence in it yet
        AuthZhengActivity a = open(AuthZhengActivity.class, new Intent().putExtra("carId", "501"), seen);
        // Submitting with nothing filled is refused; after the photo is picked, the up_img view is
        // hidden.
        Stub.tap(a.findViewById(R.id.submit));
        assertEquals("提交信息不完整", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.upload_img, seen, "licence");
        assertEquals(View.GONE, a.findViewById(R.id.up_img).getVisibility());
        type(a, R.id.value1, "沪交运管许可310000");
        type(a, R.id.value3, "上海市道路运输管理局");
        // value2 opens a date picker. pickDate sets its year, month and day wheels and confirms,
        // giving the 2029-12-31 validity the record stores.
        Stub.tap(a.findViewById(R.id.value2));
        Cert.pickDate(2029, 12, 31);
        Stub.tap(a.findViewById(R.id.submit));
        await(seen, 200);
        assertEquals("道路运输许可证上传成功", ShadowToast.getTextOfLatestToast());

        Map<?, ?> b = (Map<?, ?>) s.store.vehicles.get(501L).get("businessLicense");
        assertEquals("沪交运管许可310000", b.get("businesslicense"));
        assertEquals("上海市道路运输管理局", b.get("businesslicenseOrg"));
        assertEquals("2029-12-31", b.get("businesslicenseValidity"));
        assertEquals(url(0), b.get("businesslicenseUrl"));
    }

    @Test
    public void payeeAccountChosenFromTheHubAndSubmitted() {
        Cert.signIn(s, "13800000001");
        CheDataActivity hub = open(CheDataActivity.class, new Intent().putExtra("carId", "501"), seen);
        // r9 opens a popup; its btn_my button starts the payee screen for car 501 with type 0.
        Stub.tap(card(hub, "沪A12345").findViewById(R.id.r9));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Stub.tap(pw.getContentView().findViewById(R.id.btn_my));
        Intent it = shadowOf(hub).getNextStartedActivity();
        assertEquals("501", it.getStringExtra("carId"));
        assertEquals(0, it.getIntExtra("type", -1));

        AuthBankIdActvity a = open(AuthBankIdActvity.class, it, seen);
        // Submitting before any photo is refused. The four picks then upload front, back, bank and
        // agreement in that order, so url(0) and url(3) are the front and agreement urls.
        Stub.tap(a.binding.submit);
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_img1, seen, "front");
        pick(a, R.id.tv_img2, seen, "back");
        pick(a, R.id.tv_img3, seen, "bank");
        pick(a, R.id.tv_img4, seen, "agreement");   // 个人车主: the business licence section stays hidden, by design
        type(a, R.id.name, "张师傅");
        type(a, R.id.number, "310101199001011234");
        type(a, R.id.address, "上海市浦东新区");
        // The two date taps set the validity start and end; the start date is what the record
        // stores as validFrom.
        Stub.tap(a.binding.dateTimeStart);
        Cert.pickDate(2020, 1, 1);
        Stub.tap(a.binding.dateTime);
        Cert.pickDate(2040, 1, 1);
        type(a, R.id.bank_name, "工商银行");
        type(a, R.id.bank_number, "6222020200112233445");
        // radio1 is the choice that ends up as cardUserType 1 on the vehicle record.
        Stub.tap(a.binding.radio1);
        Stub.tap(a.binding.submit);
        Stub.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        Map<String, Object> v = s.store.vehicles.get(501L);
        Map<?, ?> card = (Map<?, ?>) v.get("idcard");
        assertEquals("张师傅", card.get("name"));
        assertEquals("2020-01-01", card.get("validFrom"));
        assertEquals("6222020200112233445", card.get("cardNo"));
        assertEquals(url(0), card.get("frontFileUrl"));
        assertEquals(url(3), card.get("agreementUrl"));
        assertEquals(1L, v.get("cardUserType"));
    }
}
