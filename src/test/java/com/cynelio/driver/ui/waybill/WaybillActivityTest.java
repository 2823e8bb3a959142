/*
 * Drives the waybill list screen against a stub server. One order is confirmed through the real
 * request class, and eleven copies of its waybill are put into the server's store. The screen is
 * then opened, paged and tapped, and the header count, the month texts, a row's four state labels
 * and the intent a tap starts are read from the live views. Last, a failing refresh is forced to
 * check that the list is emptied at once.
 */
package com.cynelio.driver.ui.waybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My waybills: header figures, rows grouped by month, the next page, a row opening its waybill, a refresh emptying the rows. */
@RunWith(RobolectricTestRunner.class)
public class WaybillActivityTest {
    /**
     * Each test instance gets its own stub server, so its store and routes start fresh; stop()
     * shuts it down after the test.
     */
    private final StubServer s = Stub.start();

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Reads the texts of the four state labels of a row, in the order state1 to state4, as the
     * assertions list them.
     */
    private static List<String> states(View row) {
        return Stream.of(R.id.state1, R.id.state2, R.id.state3, R.id.state4)
                .map(id -> ((TextView) row.findViewById(id)).getText().toString()).collect(Collectors.toList());
    }

    @Test
    public void waybillsGroupedByMonthPagedAndOpened() {
        SignedIn.as(s, "13800000001");
        // Cleared first so that a reply cached by an earlier confirm cannot end the wait below at
        // once; that wait also removes the new reply.
        CacheGroup.cacheList.remove("end");
        new HuoYuanRequset(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).confirm("501", 2001);
        Stub.until(() -> CacheGroup.cacheList.remove("end") != null);
        // Makes eleven copies, 4001 to 4011; with 2001 that gives the 12 the header counts.
        for (long id = 4001; id <= 4011; id++) {
            // Each copy gets a fresh map, so editing it leaves waybill 2001 as stored, which the
            // month check after load-more relies on.
            Map<String, Object> w = new LinkedHashMap<>(s.store.waybills.get(2001L));
            w.put("orderId", id);
            w.put("orderTime", "2026-11-05 08:00:00");
            w.put("waybillStatus", 200003L + id % 4); // loaded, unloaded, to settle or settled
            w.put("evaluation", 1L);
            s.store.waybills.put(id, w);
        }
        SignedIn.as(s, "13800000001");
        WaybillActivity a = Robolectric.buildActivity(WaybillActivity.class).setup().get();
        assertEquals("运单量12单", ((TextView) a.findViewById(R.id.huoyuan_top).findViewById(R.id.waybillNum)).getText().toString());
        BaseRecyclerView rv = a.binding.rv;
        // The list arrives asynchronously; the 11 rows start with row 0 showing 2026-11.
        SignedIn.until(() -> rv.getAdapters().getItemCount() == 11);
        assertEquals("2026-11", ((TextView) Stub.row(rv, 0).findViewById(R.id.timer)).getText().toString());

        a.binding.srl.autoLoadMore();
        // Load-more adds three rows, 14 in all. Row 12 carries 2001's month and row 13 is 2001
        // itself.
        SignedIn.until(() -> rv.getAdapters().getItemCount() == 14);
        // The first seven characters of orderTime are the shown month, e.g. "2026-11" from
        // "2026-11-05 08:00:00".
        String month = ((String) s.store.waybills.get(2001L).get("orderTime")).substring(0, 7);
        assertEquals(month, ((TextView) Stub.row(rv, 12).findViewById(R.id.timer)).getText().toString());
        assertEquals(List.of("已装货", " 已卸货", " 已结算", " 已评价"), states(Stub.row(rv, 1)));
        // 2001 is only accepted: its row, recycled from the rows above, shows no done state
        assertEquals(List.of("未装货", "未卸货", "未结算", "未评价"), states(Stub.row(rv, 13)));
        // Tapping 2001's row starts the order screen with 2001 as the int extra "id".
        Stub.tap(Stub.row(rv, 13));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("id", 0));

        // a refresh empties the rows at once: scrolling while its reply is out binds no row that is gone
        s.route("/waybill/listV2", c -> StubServer.reply(500, "服务器繁忙", null));
        SignedIn.until(a.binding.srl::autoRefresh);   // refused while the last page's load still finishes
        SignedIn.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        rv.scrollBy(0, -500);
        assertEquals(0, rv.getChildCount());
    }
}
