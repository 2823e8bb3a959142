/*
 * Opens CheBindingActivity, RZActivity and VehicleChoiceActivity directly and checks that each
 * inflates. It then drives the two vehicle pickers, ChoiceVehicleAlert and CustomAttachPopup, over
 * a two-vehicle CarListBean parsed from JSON. Both pickers report to the Handler they are given,
 * and the test's handler records each message as what:obj, so the final list shows the code and
 * index each picker sent, in order.
 */
package com.cynelio.driver.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.ui.alert.ChoiceVehicleAlert;
import com.cynelio.driver.ui.alert.CustomAttachPopup;
import com.cynelio.driver.ui.alert.VehicleChoiceActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing starts still open and do what their code says; the two vehicle pickers answer the index. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    /**
     * With two vehicles, the alert shows box2 and hides box3, and name2 carries the second plate.
     */
    private final CarListBean cars = new Gson().fromJson(
            "{\"code\":200,\"data\":[{\"carNumber\":\"沪A11111\"},{\"carNumber\":\"沪A22222\"}]}", CarListBean.class);

    @Test
    public void placeholderScreensOpen() {
        CheBindingActivity b = Robolectric.buildActivity(CheBindingActivity.class).setup().get();
        // The return button sits in the first row of the rv list, and tapping it finishes the
        // screen.
        Stub.tap(Stub.row(b.findViewById(R.id.rv), 0).findViewById(R.id.return_btn));
        assertTrue(b.isFinishing());
        assertNotNull(Robolectric.buildActivity(RZActivity.class).setup().get().findViewById(R.id.r1));
        assertNotNull(Robolectric.buildActivity(VehicleChoiceActivity.class).setup().get().findViewById(R.id.che_1));
    }

    @Test
    public void vehiclePickersSendTheChosenIndex() {
        VehicleChoiceActivity host = Robolectric.buildActivity(VehicleChoiceActivity.class).setup().get();
        List<Object> got = new ArrayList<>();
        Handler hd = new Handler(Looper.getMainLooper(), m -> got.add(m.what + ":" + m.obj));
        ChoiceVehicleAlert alert = new ChoiceVehicleAlert(host, cars, hd);
        new XPopup.Builder(host).asCustom(alert).show();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.box2).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.box3).getVisibility());
        assertEquals("沪A22222", ((TextView) alert.findViewById(R.id.name2)).getText().toString());
        // Confirming with nothing chosen gives the choose-first toast and sends nothing. Choosing
        // box2 and then confirming sends what 13 with index 1.
        Stub.tap(alert.findViewById(R.id.tv_confirm));
        assertEquals("请先选择车辆", ShadowToast.getTextOfLatestToast());
        Stub.tap(alert.findViewById(R.id.box2));
        Stub.tap(alert.findViewById(R.id.tv_confirm));

        CustomAttachPopup attach = new CustomAttachPopup(host, cars, hd);
        new XPopup.Builder(host).asCustom(attach).show();
        Stub.tap(attach.findViewById(R.id.che_1));
        // The attach popup's che_1 sends index 0. Idling the main looper runs both queued
        // messages, in posting order, before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals("[13:1, 13:0]", got.toString());
    }
}
