/*
 * Signs a driver in against a new stub server and opens the data hub. It checks the four state
 * labels against what that account has on the server, then taps each of the four rows in turn and
 * checks which screen every tap starts and with which extra. After each test, whatever Cert opened
 * is closed and then the server is stopped.
 */
package com.cynelio.driver.ui.auth;

import static com.cynelio.driver.ui.auth.Cert.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.parts.AuthParts;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal-data hub: each certificate's state from the server, and the screen each row opens. */
@RunWith(RobolectricTestRunner.class)
public class WoDeDataActivityTest {
    /**
     * JUnit builds one instance per test method, so each test gets its own server, and stop()
     * shuts it down.
     */
    private final StubServer s = Stub.start();

    @After
    public void stop() {
        Cert.close();
        s.stop();
    }

    @Test
    public void showsTheStatesAndOpensEachCertificate() {
        Cert.signIn(s, "13800000001");
        WoDeDataActivity a = Cert.open(WoDeDataActivity.class, new Intent(), new ArrayList<>());
        // Only the first label is waited on, so the other three must already be filled in by the
        // time state1 shows the uploaded text.
        Stub.until(() -> "已上传".equals(text(a, R.id.state1)));
        assertEquals("已上传", text(a, R.id.state2));
        assertEquals("未上传", text(a, R.id.state3));
        assertEquals("未上传", text(a, R.id.state4));
        assertNotNull(AuthParts.getAuth(RuntimeEnvironment.getApplication()));

        int[] rows = {R.id.r1, R.id.r2, R.id.r3, R.id.r4};
        String[] opened = {"ZhengJianActivity 0", "ZhengJianActivity 1", "AuthQualificationActivity 0", "AuthQualificationActivity 1"};
        for (int i = 0; i < rows.length; i++) {
            Stub.tap(a.findViewById(rows[i]));
            Intent it = shadowOf(a).getNextStartedActivity();
            // A row may pass its choice as a string "type" or as an int "index". Both are folded
            // into one string, and -1 means neither extra was set.
            String extra = it.hasExtra("type") ? it.getStringExtra("type") : String.valueOf(it.getIntExtra("index", -1));
            // The short class name can carry a package prefix, and stripping everything up to the
            // last dot leaves the bare name. For example, the second row yields "ZhengJianActivity
            // 1".
            assertEquals(opened[i], it.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extra);
        }
    }
}
