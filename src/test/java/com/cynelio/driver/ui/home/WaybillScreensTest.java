/*
 * Robolectric tests for three screens a running waybill opens, each built directly with intent
 * extras against the stub server from a fresh Waybills helper. The proof screen reads everything
 * from one JSON string extra, so it makes no request. The evaluation and complaint screens load
 * and post by waybill id; the tests check both the views and the waybill map in the stub store,
 * then open a second instance for the same id to see the saved state read back.
 */
package com.cynelio.driver.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.home.evaluate.EvaluateActivity;
import com.cynelio.driver.ui.home.upload.GetUploadActivity;
import com.cynelio.driver.ui.home.upload.OrderComplaintActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens a running waybill opens: proof of a stop, evaluation, complaint. */
@RunWith(RobolectricTestRunner.class)
public class WaybillScreensTest {

    /**
     * Built anew for each test and stopped in tearDown, which also stops the stub server.
     */
    private Waybills w;

    @Before
    public void setUp() {
        w = new Waybills();
    }

    @After
    public void tearDown() {
        w.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void star(android.app.Activity a, int n) {
        // n counts from 1: the score view's first child holds one child per star, so star(a, 4)
        // taps child index 3.
        Stub.tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.score)).getChildAt(0)).getChildAt(n - 1));
    }

    @Test
    public void proofShowsPhotosPlaceTimeAndQuantities() {
        // One image URL on the stub server, used once for the sent images and twice for the
        // receipts.
        String url = w.s.url() + "/files/1.jpg";
        // The stop record passed as the sdwStr extra; realNum 480.0 comes back as written because
        // the screen shows the double as text.
        String sdw = "{\"address\":\"上海浦东\",\"realNum\":480.0,\"updateTime\":\"2026-12-10 08:00:00\",\"sendPutLocationAddress\":\"上海浦东新区\","
                + "\"sendPutImagesUrl\":[\"" + url + "\"],\"receiptUrl\":[\"" + url + "\",\"" + url + "\"],\"receiptTime\":\"2026-12-10 18:00:00\","
                + "\"receiptLocationAddress\":\"南京江宁\",\"goods\":[{\"goodName\":\"电子元件\",\"goodNum\":\"10\",\"goodUnit\":\"吨\"}]}";
        GetUploadActivity a = Robolectric.buildActivity(GetUploadActivity.class, new Intent().putExtra("sdwStr", sdw)).setup().get();
        assertEquals("上海浦东新区", text(a, R.id.sendPutLocationAddress));
        assertEquals("480.0", text(a, R.id.realNum));
        assertEquals("2026-12-10 18:00:00", text(a, R.id.receiptTime));
        assertEquals("南京江宁", text(a, R.id.receiptLocationAddress));
        // Each good is shown as its name, a space, then its number and unit joined.
        assertEquals("电子元件 10吨", text(a, R.id.good_list));
        // One image view per URL: one in the sent box, two in the receipt box.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.img_box)).getChildCount());
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.receipt_box)).getChildCount());
    }

    @Test
    public void evaluationIsSubmittedThenShownReadOnly() {
        long id = w.accept(2001);
        // The id extra is an int, so the long waybill id is cast.
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("id", (int) id)).setup().get();
        star(a, 4);
        ((EditText) a.findViewById(R.id.content)).setText("准时送达");
        Stub.tap(a.findViewById(R.id.submit));
        Stub.until(a::isFinishing);
        // The evaluation is stored on the waybill under "evaluate" with the tapped score and the
        // text.
        Map<?, ?> e = (Map<?, ?>) w.s.store.waybills.get(id).get("evaluate");
        assertEquals(4, ((Number) e.get("score")).intValue());
        assertEquals("准时送达", e.get("content"));

        // A second screen for the same waybill finds the saved evaluation: submit hidden, content
        // shown and disabled.
        EvaluateActivity b = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("id", (int) id)).setup().get();
        Stub.until(() -> b.findViewById(R.id.submit).getVisibility() == View.GONE);
        assertEquals("准时送达", text(b, R.id.content));
        assertFalse(b.findViewById(R.id.content).isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void complaintIsSentAndItsHandlingRated() {
        long id = w.accept(2001);
        OrderComplaintActivity a = Robolectric.buildActivity(OrderComplaintActivity.class, new Intent().putExtra("id", (int) id)).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("货主拖延卸货");
        Stub.tap(a.findViewById(R.id.submit));
        // Once sent, the handling box shows the pending state.
        Stub.until(() -> a.findViewById(R.id.handle_box).getVisibility() == View.VISIBLE);
        assertEquals("待处理", text(a, R.id.handle));
        Map<String, Object> c = (Map<String, Object>) w.s.store.waybills.get(id).get("complaint");
        assertEquals("货主拖延卸货", c.get("content"));

        // Writes a handling result into the stored complaint, so the next load returns it.
        c.put("handleContent", "已联系货主");
        OrderComplaintActivity b = Robolectric.buildActivity(OrderComplaintActivity.class, new Intent().putExtra("id", (int) id)).setup().get();
        // The handling result is shown after a label prefix.
        Stub.until(() -> text(b, R.id.handle).equals("处理结果:已联系货主"));
        assertEquals("货主拖延卸货", text(b, R.id.content));
        star(b, 5);
        Stub.tap(b.findViewById(R.id.score_submit));
        // Rating the handling hides its submit button and stores the score on the complaint.
        Stub.until(() -> b.findViewById(R.id.score_submit).getVisibility() == View.GONE);
        assertEquals(5, ((Number) c.get("handleScore")).intValue());
    }
}
