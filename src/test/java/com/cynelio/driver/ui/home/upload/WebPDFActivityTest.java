/*
 * A single Robolectric test opens WebPDFActivity with a title and a contract URL on the stub
 * server, then checks the title view, the URL last loaded by its WebView, and that the return
 * button finishes the screen. The stub server is started before each test and stopped after it.
 */
package com.cynelio.driver.ui.home.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transport contract of a running waybill. */
@RunWith(RobolectricTestRunner.class)
public class WebPDFActivityTest {

    private StubServer s;

    @Before
    public void setUp() {
        s = Stub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void contractOpensWithItsTitle() {
        String url = s.url() + "/pages/contract";
        WebPDFActivity a = Robolectric.buildActivity(WebPDFActivity.class,
                new Intent().putExtra("title", "运输合同").putExtra("url", url)).setup().get();
        assertEquals("运输合同", ((TextView) a.findViewById(R.id.title_view)).getText().toString());
        // The shadow records the last URL asked for, without loading it for real.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        Stub.tap(a.findViewById(R.id.return_btn));
        assertTrue(a.isFinishing());
    }
}
