/*
 * Grants fine location and places a last-known GPS fix in Robolectric's LocationManager during
 * setUp, before the test builds the merchant screen. The test then opens the screen for one
 * category and checks the list of merchants, the detail text of a tapped row, and two searches by
 * name: one with a match and one with none. The server is started fresh per test and stopped
 * afterwards.
 */
package com.cynelio.driver.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.base.InitUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 司机之家: the merchants near the driver's position by category, then by name, and one merchant's details. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {
    private StubServer s;
    private Application app;

    @Before
    public void setUp() {
        s = Stub.start();
        app = RuntimeEnvironment.getApplication();
        // Android requires this permission for getLastKnownLocation, and it is granted before the
        // activity exists.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InitUtil.init(app);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        // Robolectric returns this fix to callers of getLastKnownLocation for the GPS provider.
        // Distances in the list are measured from it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Reads the text of a TextView inside the ith row of the list.
     */
    private static String row(BaseRecyclerView rv, int i, int id) {
        return ((TextView) Stub.row(rv, i).findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyMerchantsByCategoryAndName() {
        Intent i = new Intent(app, BusinessActivity.class).putExtra("type", "餐饮");
        BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class, i).setup().get();
        BaseRecyclerView rv = a.findViewById(R.id.rv);
        Stub.until(() -> rv.getAdapter() != null);
        // the two restaurants within reach, nearest first; the one 36 km away is left out
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("老王牛肉面", row(rv, 0, R.id.name));
        assertEquals("司机之家快餐", row(rv, 1, R.id.name));
        // The nearest row's distance ends in "m", so it is shown in metres.
        assertTrue(row(rv, 0, R.id.distance).endsWith("m"));

        Stub.tap(rv.getChildAt(0));
        TextView detail = a.findViewById(R.id.detail);
        Stub.until(() -> detail.getText().toString().contains("021-60000001"));
        // The detail text starts with the name, the category in full-width brackets, a newline,
        // then the address. The phone number waited on above appears later in the text.
        assertTrue(detail.getText().toString().startsWith("老王牛肉面（餐饮）\n沪嘉高速服务区东侧"));

        ((EditText) a.findViewById(R.id.name)).setText("超市");
        // A search by name replaces the list contents. Here exactly one merchant matches.
        Stub.tap(a.findViewById(R.id.search));
        Stub.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("便民超市", row(rv, 0, R.id.name));

        ((EditText) a.findViewById(R.id.name)).setText("火锅");
        Stub.tap(a.findViewById(R.id.search));
        Stub.until(() -> rv.getAdapter().getItemCount() == 0);
        // With no match, the adapter is kept but empty, and the detail view shows the empty-result
        // text instead of the last merchant.
        assertEquals("附近没有找到商户", detail.getText().toString());
    }
}
