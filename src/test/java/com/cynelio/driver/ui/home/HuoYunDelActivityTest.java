/*
 * Opens the goods detail for order 2001 as a signed-in driver and checks the header, the stops and
 * the contract link. It then checks the steps an accept needs, in the order the screen checks
 * them: choose a vehicle, tick the contract box, then confirm the dialog. The first test registers
 * itself with the default EventBus to count OrderEvents, and stop() unregisters it. A second test
 * signs in a driver without a vehicle and checks that choosing one is refused and that no waybill
 * is stored.
 */
package com.cynelio.driver.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.event.OrderEvent;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Accepting an order: goods detail with its stops, vehicle, contract, confirm; the refusals the screen checks. */
@RunWith(RobolectricTestRunner.class)
public class HuoYunDelActivityTest {
    private final StubServer s = Stub.start();
    /**
     * OrderEvents received through onOrder while this instance is registered.
     */
    private final List<OrderEvent> events = new ArrayList<>();

    @After
    public void stop() {
        s.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's default thread mode delivers on the posting thread.
     */
    @Subscribe
    public void onOrder(OrderEvent e) {
        events.add(e);
    }

    private View detail(HuoYunDelActivity a) {
        // The goods detail is the first row of the rv list.
        return Stub.row(a.findViewById(R.id.rv), 0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void driverChoosesVehicleAgreesAndAcceptsTheOrder() {
        // Registered before the accept, so events counts only what the accept posts.
        EventBus.getDefault().register(this);
        SignedIn.as(s, "13800000001");
        HuoYunDelActivity a = Robolectric.buildActivity(HuoYunDelActivity.class, new Intent().putExtra("id", 2001)).setup().get();
        View v = detail(a);
        assertEquals("HY2001", text(v, R.id.orderNum));
        assertEquals("(包含油卡:800，ETC:300)", text(v, R.id.explain));
        BaseRecyclerView send = v.findViewById(R.id.zhuang_rv1);
        // The first loading stop lists its goods line starting with name and quantity.
        assertTrue(text(Stub.row(send, 0), R.id.goodData).startsWith("电子元件|10"));

        Stub.tap(v.findViewById(R.id.check_contract));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The contract link opens the url the store's config holds.
        assertEquals(s.store.config.get("contractUrl"), web.getStringExtra("url"));

        // Confirming with no vehicle chosen is refused first. The contract box is only checked
        // once a vehicle is set.
        Stub.tap(v.findViewById(R.id.confirm_btn));
        assertEquals("请先选择车辆", ShadowToast.getTextOfLatestToast());
        Stub.tap(v.findViewById(R.id.xuanze));
        // Ticks the single vehicle offered in the dialog, then confirms it.
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.box));
        confirmDialog();
        SignedIn.until(() -> text(v, R.id.car).equals("选择车辆:沪A12345"));
        Stub.tap(v.findViewById(R.id.confirm_btn));
        assertEquals("请先同意并签署运输合同", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request, so the store still has no waybill 2001.
        assertNull(s.store.waybills.get(2001L));

        Stub.tap(v.findViewById(R.id.xuan_box));
        Stub.tap(v.findViewById(R.id.confirm_btn));
        // The accept tap brings a confirmation dialog, and the activity finishes only after that
        // dialog is confirmed.
        confirmDialog();
        Stub.until(a::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> w = s.store.waybills.get(2001L);
        assertEquals("13800000001", w.get("phone"));
        // Read through Number so that any numeric type holding 501 matches.
        assertEquals(501L, ((Number) w.get("carId")).longValue());
        // Exactly one OrderEvent is posted for the accept.
        assertEquals(1, events.size());
    }

    @Test
    public void driverWithoutVehicleIsToldToBindOne() {
        SignedIn.as(s, "13900000002");
        HuoYunDelActivity a = Robolectric.buildActivity(HuoYunDelActivity.class, new Intent().putExtra("id", 2001)).setup().get();
        Stub.tap(detail(a).findViewById(R.id.xuanze));
        // The refusal comes at the vehicle step, so the screen stays open and nothing is stored.
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(s.store.waybills.isEmpty());
    }
}
