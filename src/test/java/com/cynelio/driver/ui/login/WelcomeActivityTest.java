/*
 * Robolectric tests of the launch screen against the stub server. On a first run, with no firstKey
 * stored, it shows an agreement dialog whose two links open WebActivity; confirming stores the
 * agreement flags and requests location with code 101, and once that is answered the config loads
 * and a countdown leads into MainActivity. Runs with firstKey and psKey already set skip the
 * dialog and the request, reach main even when the config fails, and go at once on a tap of the
 * countdown; refusing the agreement exits the process with status 1.
 */
package com.cynelio.driver.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.StubServer;

import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: agreement on the first run, the location permission once, the config, the countdown into main. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final StubServer s = Stub.start();
    private final Context con = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        s.stop();
    }

    private static String started(WelcomeActivity a) {
        // Class name of the next activity the screen started; it fails if none was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunAgreesAsksLocationLoadsConfigAndCountsIntoMain() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("用户服务协议和隐私政策", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        TextView content = d.findViewById(R.id.tv_content);
        // The two clickable spans in text order: the user agreement first, then the privacy
        // policy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://agreement.example/home", web.getStringExtra("url"));
        assertEquals("用户服务协议", web.getStringExtra("title"));
        links[1].onClick(content);
        assertEquals("https://agreement.example/private", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        Stub.tap(d.findViewById(R.id.tv_confirm));
        // Idles so the confirm handler's posted work runs before the flags are read.
        ShadowLooper.idleMainLooper();
        assertEquals("1", SPUtil.getSP(con, "data", "firstKey"));
        assertEquals("1", SPUtil.getSP(con, "state_data", "authorization_state"));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is set on the application and the callback is called by hand, as no result is
        // delivered on its own; each 0 is PERMISSION_GRANTED.
        a.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{0, 0});
        TextView cd = a.findViewById(R.id.cd);
        // Once the countdown shows, the config from the stub is stored and readable.
        SignedIn.until(() -> cd.getVisibility() == View.VISIBLE);
        assertEquals("400-800-1234", ConfigParts.getConfigParts(con).getData().getServiceMobile());
        assertTrue(cd.getText().toString().startsWith("跳过"));
        SignedIn.until(a::isFinishing);
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void laterRunWithConfigRefusedStillEntersMainWithoutAsking() {
        SPUtil.insSP(con, "data", "firstKey", "1");
        SPUtil.insSP(con, "data", "psKey", "1");
        // The config request answers 500, so nothing is stored, yet the countdown still runs into
        // main.
        s.route("/config", c -> StubServer.reply(500, "配置加载失败", null));
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No dialog and no permission request on a later run.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getLastRequestedPermission());
        SignedIn.until(a::isFinishing);
        assertEquals(MainActivity.class.getName(), started(a));
        assertNull(ConfigParts.getConfigParts(con));
    }

    @Test
    public void skipEntersMainAtOnce() {
        SPUtil.insSP(con, "data", "firstKey", "1");
        SPUtil.insSP(con, "data", "psKey", "1");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView cd = a.findViewById(R.id.cd);
        SignedIn.until(() -> cd.getVisibility() == View.VISIBLE);
        Stub.tap(cd);
        // The tap finishes the screen at once, without waiting out the countdown.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void refusedAgreementExitsTheApp() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Holds the exit status caught below; -1 means no exit was seen.
        int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // Allows every permission check but turns System.exit into a SecurityException, so the
        // test process survives and the status is kept.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
            // Reached only if tapping cancel did not try to exit.
            fail("the app went on");
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored whether or not the exit happened.
            System.setSecurityManager(old);
        }
        assertEquals(1, exit[0]);
        // Refusing stores no firstKey and starts no activity.
        assertNotEquals("1", SPUtil.getSP(con, "data", "firstKey"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
