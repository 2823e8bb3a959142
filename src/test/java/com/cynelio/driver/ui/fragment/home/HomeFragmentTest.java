/*
 * Opens the main screen on its first tab, signed in against a stub server, and walks the home
 * page: the banner, the rolling message text, the three goods rows, the update dialog and the taps
 * that each start an activity. It then accepts goods 2001 for vehicle 501 through HuoYuanRequset
 * and posts an OrderEvent. After that, the running-waybill block must become visible, TrackService
 * must be started, and the list's third row must show the driver line. A second test puts a past
 * validity date on the driving licence and follows the reminder dialog to its web page. The
 * app-running timer and the server are both stopped after every test.
 */
package com.cynelio.driver.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.timer.AppRunningStatusTimer;
import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.event.OrderEvent;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.home.OrderListActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.news.NewActivity;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home: banner, message counter, update prompt, three goods with the recent deals, the running waybill once an order is accepted. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final StubServer s = Stub.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        AppRunningStatusTimer.getInstance().stop();
        s.stop();
    }

    /**
     * Searches depth-first for the first ImageView that has a click listener, so the banner's
     * clickable image is found whatever its nesting. It returns null when there is none, for
     * example before the banner has loaded.
     */
    private static ImageView image(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return (ImageView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<String> services() {
        List<String> l = new ArrayList<>();
        // Drains Robolectric's queue of started services. Each poll removes what it returns, so a
        // later call sees only services started since the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            l.add(i.getComponent().getClassName());
        }
        return l;
    }

    @Test
    public void showsBannerMessagesGoodsAndTheWaybillOnceAnOrderIsAccepted() {
        InitUtil.init(app);
        // A version code of 2 on the server leads to the update dialog awaited below, whose
        // version label reads 1.0.1.
        s.store.version.put("code", 2);
        MainActivity m = SignedIn.main(s, 0);
        BaseRecyclerView rv = m.findViewById(R.id.rv_list);
        TextView roll = m.findViewById(R.id.roll_text);
        SignedIn.until(() -> rv.getChildCount() == 3 && roll.getText().length() > 0);
        assertEquals("您有2新条消息，请及时查看", roll.getText().toString());
        assertEquals("抢单", ((TextView) rv.getChildAt(0).findViewById(R.id.qiang)).getText().toString());
        SignedIn.until(() -> m.findViewById(R.id.ll_order).getVisibility() == View.GONE);   // no running waybill
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vs) != null);
        assertEquals("1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vs)).getText().toString());
        // Waits for a stored token before the taps below that start other screens.
        Stub.until(() -> TokenUtil.isTokenExist(app));
        // The first child of the title bar starts the messages screen.
        Stub.tap(((ViewGroup) m.findViewById(R.id.rl_title)).getChildAt(0));
        assertEquals(NewActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        Object[][] shortcuts = {{"货源", OrderListActivity.class}, {"运单", WaybillActivity.class},
                {"咨询建议", WebActivity.class}, {"全部货源", OrderListActivity.class}};
        for (Object[] c : shortcuts) {
            // Each shortcut is found by its label inside the refresh layout, and the label's
            // parent is tapped rather than the label itself.
            Stub.tap(((View) Stub.find(m.findViewById(R.id.srl), (String) c[0]).getParent()));
            assertEquals(((Class<?>) c[1]).getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
        Stub.tap(rv.getChildAt(0));
        // Tapping the first goods row starts its detail screen with id 2001.
        assertEquals(2001, shadowOf(m).getNextStartedActivity().getIntExtra("id", 0));
        SignedIn.until(() -> image(m.findViewById(R.id.banner)) != null && image(m.findViewById(R.id.banner)).getDrawable() != null); // loaded from the server
        Stub.tap(image(m.findViewById(R.id.banner)));
        // The banner tap opens the server's safety page, passed as the "url" extra.
        assertEquals(s.url() + "/pages/safety", shadowOf(m).getNextStartedActivity().getStringExtra("url"));

        // Accepts goods 2001 with vehicle 501 directly through the request class, with no screen
        // involved.
        new HuoYuanRequset(app, new Handler(Looper.getMainLooper())).confirm("501", 2001);
        Stub.until(() -> CacheGroup.cacheList.remove("end") != null);   // the reply, which only the detail screen reads
        // The result is discarded. The call only empties the started-services queue, so the check
        // after the event sees only services started from then on.
        services();
        // Once OrderEvent is posted, the home page is expected to show the running waybill and
        // start the tracking service.
        EventBus.getDefault().post(new OrderEvent());
        SignedIn.until(() -> m.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        assertTrue(services().contains(TrackService.class.getName()));
        // With an accepted order, the third row carries the driver line with name, phone and plate
        // separated by " | ".
        SignedIn.until(() -> rv.getChildCount() == 3 && rv.getChildAt(2).findViewById(R.id.diver_data) != null);
        assertEquals("司机：张师傅 | 13800000001 | 沪A12345",
                ((TextView) rv.getChildAt(2).findViewById(R.id.diver_data)).getText().toString());
    }

    @Test
    public void expiringLicenceIsRemindedWithItsUploadPage() {
        // A past validity date on the server's driver record brings up the reminder dialog on
        // opening.
        s.store.drivers.get("13800000001").put("driverLicenseValidity", "2020-01-01");
        MainActivity m = SignedIn.main(s, 0);
        SignedIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the reminder opens a web page with the "证件补传" title and the server's expire
        // page as its url.
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals("证件补传", web.getStringExtra("title"));
        assertEquals(s.url() + "/pages/expire", web.getStringExtra("url"));
    }
}
