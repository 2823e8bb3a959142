/*
 * Adds nine copies of goods 2001 and one finished waybill to the stub store, then opens the goods
 * hall with no one signed in. It checks 11 rows on the first page, 13 after one load-more, then
 * the "no more" toast with the count unchanged. It then signs in while the hall stays open and
 * taps the first row's grab button, expecting the goods detail for id 2001.
 */
package com.cynelio.driver.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.Store;
import com.cynelio.stub.StubServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods hall: the first page with the deals appended, paging to the end, and a row opening the goods detail for a certified driver who logged in after the hall opened. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private final StubServer s = Stub.start();

    @After
    public void stop() {
        s.stop();
    }

    private static int count(BaseRecyclerView rv) {
        // getAdapters() returns null until the first page arrives, so count reads 0 until then.
        return rv.getAdapters() == null ? 0 : rv.getAdapters().getItemCount();
    }

    @Test
    public void hallPagesGoodsAppendsDealsAndOpensDetailForCertifiedDriver() {
        for (long id = 3001; id < 3010; id++) {
            // Each copy is a new map, so setting orderId leaves goods 2001 untouched. Ids 3001 to
            // 3009 give nine copies.
            Map<String, Object> g = new LinkedHashMap<>(s.store.goods.get(2001L));
            g.put("orderId", id);
            s.store.goods.put(id, g);
        }
        // A finished deal whose driver line is checked below in the appended row.
        s.store.waybills.put(9001L, Store.rec("receiveTime", "2026-12-01 10:00:00", "sendPutString", "上海-杭州",
                "driverName", "李师傅", "driverPhone", "13700000003", "receiveCarNum", "沪B54321"));
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BaseRecyclerView rv = a.findViewById(R.id.brv_order_list);
        SignedIn.until(() -> count(rv) == 11);
        assertEquals("货源大厅", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        // Row 10 is the last of the 11 rows, the deal appended after the goods.
        TextView deal = Stub.row(rv, 10).findViewById(R.id.diver_data);
        assertEquals("司机：李师傅 | 13700000003 | 沪B54321", deal.getText().toString());

        // Load-more is triggered directly on the refresh layout instead of by scrolling.
        a.refreshLayout.autoLoadMore();
        SignedIn.until(() -> count(rv) == 13);
        SignedIn.until(() -> {
            a.refreshLayout.autoLoadMore();   // refused while a load is still running
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // The refused attempts leave the list at 13 rows.
        assertEquals(13, count(rv));

        SignedIn.as(s, "13800000001");   // the driver logs in while the hall stays open
        // Scrolls back to the top so that position 0 has a bound view holder to read.
        rv.scrollToPosition(0);
        SignedIn.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        TextView row = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loadingAddress);
        // Row 0 is goods 2001, and its loading address matches the store's record.
        assertEquals(s.store.goods.get(2001L).get("loadingAddress"), row.getText().toString());
        Stub.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qiang));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HuoYunDelActivity.class.getName(), next.getComponent().getClassName());
        // The grab button on row 0 starts the goods detail with id 2001.
        assertEquals(2001, next.getIntExtra("id", 0));
    }
}
