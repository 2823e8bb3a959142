/*
 * Checks AuthQualificationActivity in its two modes, chosen by the type extra. With "0" it
 * collects a qualification certificate and submits it to the stub server; with other types it
 * shows the party-member certificate read from the SP userdata entry. Screens open through
 * Cert.open, whose handler appends each handled message's what to seen, and Cert.await consumes
 * one 200 from that list to wait for a server reply. After each test, Cert.close destroys the
 * opened screens and the server stops.
 */
package com.cynelio.driver.ui.auth;

import static com.cynelio.driver.ui.auth.Cert.await;
import static com.cynelio.driver.ui.auth.Cert.open;
import static com.cynelio.driver.ui.auth.Cert.pick;
import static com.cynelio.driver.ui.auth.Cert.text;
import static com.cynelio.driver.ui.auth.Cert.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Qualification certificate (type "0") and party-member certificate (other types). */
@RunWith(RobolectricTestRunner.class)
public class AuthQualificationActivityTest {
    /**
     * This is the key under which s.store.drivers keeps the signed-in driver whose fields the
     * submit fills.
     */
    private static final String PHONE = "13900000008";
    /**
     * A field initializer starts a new server for each test method, because JUnit creates a new
     * instance per test.
     */
    private final StubServer s = Stub.start();
    /**
     * It is shared by every screen opened in a test. Each await call removes one matching entry,
     * so every reply waited on is counted once.
     */
    private final List<Integer> seen = new ArrayList<>();

    @After
    public void stop() {
        Cert.close();
        s.stop();
    }

    @Test
    public void qualificationSubmittedOnlyWithBothPhotos() {
        Cert.signIn(s, PHONE);
        AuthQualificationActivity a = open(AuthQualificationActivity.class, new Intent().putExtra("type", "0"), seen);
        type(a, R.id.value1, "310000123");
        type(a, R.id.value2, "2030-01-01");
        type(a, R.id.value3, "2026-01-01");
        // With the fields typed but no photos, submit is refused with the incomplete-information
        // toast.
        Stub.tap(a.findViewById(R.id.submit));
        assertEquals("提交信息不完整", ShadowToast.getTextOfLatestToast());

        // Each pick taps the upload view, feeds message 33 with a new photo file and waits for the
        // upload's 200; the first photo makes the img view visible.
        pick(a, R.id.upload_img, seen, "cert");
        assertEquals(View.VISIBLE, a.findViewById(R.id.img).getVisibility());
        pick(a, R.id.upload_img2, seen, "examine");
        type(a, R.id.value1, "310000123");
        type(a, R.id.value2, "2030-01-01");
        type(a, R.id.value3, "2026-01-01");
        Stub.tap(a.findViewById(R.id.submit));
        await(seen, 200);
        assertEquals("资格证上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // The first and second upload ids are read as the certificate and examine photos, matching
        // the order of the two picks.
        List<Long> ids = new ArrayList<>(s.store.uploads.keySet());
        Map<String, Object> d = s.store.drivers.get(PHONE);
        assertEquals("310000123", d.get("qualificationCertificate"));
        assertEquals("2030-01-01", d.get("qualificationCertificateValidity"));
        assertEquals(ids.get(0), d.get("qualificationCertificatePhoto"));
        assertEquals(ids.get(1), d.get("qualificationCertificateExaminePhoto"));
    }

    @Test
    public void partyMemberCertificateShownWhenUploaded() {
        // A stored userdata with partyMemberStatus 2 and a url makes the type-1 screen show the
        // certificate as uploaded, with the image visible and value1 locked.
        SPUtil.insSP(RuntimeEnvironment.getApplication(), "data", "userdata",
                "{\"code\":200,\"data\":{\"partyMemberStatus\":2,\"partyMemberUrl\":\"" + s.url() + "/pages/party\"}}");
        AuthQualificationActivity a = open(AuthQualificationActivity.class, new Intent().putExtra("type", "1"), seen);
        assertEquals("已上传", text(a, R.id.upload_img));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img).getVisibility());
        assertFalse(a.findViewById(R.id.value1).isEnabled());

        // With userdata empty, value1 stays editable and a submit tap raises no toast at all.
        SPUtil.insSP(RuntimeEnvironment.getApplication(), "data", "userdata", "");
        AuthQualificationActivity none = open(AuthQualificationActivity.class, new Intent().putExtra("type", "1"), seen);
        Stub.tap(none.findViewById(R.id.submit));
        assertTrue(none.findViewById(R.id.value1).isEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
