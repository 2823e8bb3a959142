/*
 * Checks the settlement confirmation screen against one seeded freight change for the signed-in
 * driver. The test waits for the row, confirms it through the dialog, and then expects the stub
 * store to mark the change confirmed and credit its money to the driver's account. After that the
 * list is empty and the empty view shows.
 */
package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.confirm.ConfirmActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.Store;
import com.cynelio.stub.StubServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settlement confirmation: the driver's open freight changes, one confirmed; then the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {
    private StubServer s;
    private Map<String, Object> driver;

    @Before
    public void setUp() {
        s = Stub.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stores the stub's login token under user/token, so the screen's requests are made as
        // this driver.
        SPUtil.insSP(app, "user", "token", s.store.login("13800000001"));
        // The same map the store holds, so balance changes made by the server can be read from it
        // afterwards.
        driver = s.store.drivers.get("13800000001");
        // Seeds change 9001 as unconfirmed, for this phone, worth 200.00.
        s.store.changes.put(9001L, Store.rec("changeId", "9001", "phone", "13800000001", "waybillId", 0L,
                "waybillNum", "YD9001", "money", "200.00", "content", "运费结算", "confirmed", false));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** Waits with the clock running (the pull-to-refresh animates before it asks). */
    @Test
    public void confirmsAChangeThenShowsTheEmptyView() {
        ConfirmActivity a = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        BaseRecyclerView rv = a.findViewById(R.id.brv_confirm);
        // One row is expected for the one seeded change.
        until(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("运单号:YD9001", ((TextView) row.findViewById(R.id.waybillNum)).getText().toString());
        // The content line joins the amount and the reason with a newline.
        assertEquals("金额变动:200.00元\n变动原因:运费结算", ((TextView) row.findViewById(R.id.content)).getText().toString());

        Stub.tap(row.findViewById(R.id.btn_confirm));
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until(() -> a.findViewById(R.id.iv_null).getVisibility() == View.VISIBLE);
        assertEquals(true, s.store.changes.get(9001L).get("confirmed"));
        // A starting balance of 1000.00 plus the confirmed 200.00 gives 1200.00.
        assertEquals("1200.00", driver.get("account"));
        assertEquals(0, rv.getChildCount());
        // showedToast looks at every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("确认成功"));
    }
}
