/*
 * Sends one POST through OkHttpUtil and RequestUtil to a stub server and records the what of each
 * message the handler gets. For a normal reply, an HTTP error and a stopped server, it checks the
 * first what and what was cached under the tag.
 */
package com.cynelio.driver.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynelio.driver.Stub;
import com.cynelio.driver.request.RequestConstant;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dispatch contract: HTTP 200 fills the cache then what 200; an HTTP error is its status; no answer is -1. */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilTest {
    private final StubServer s = Stub.start();
    private final Context con = RuntimeEnvironment.getApplication();
    private final List<Integer> whats = new ArrayList<>();
    private final Handler hd = new Handler(Looper.getMainLooper(), m -> whats.add(m.what));

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Removes the tag first so that an earlier cache entry cannot pass the null checks, then waits
     * for the first message and returns its what.
     */
    private int call(String url, String tag) {
        CacheGroup.cacheList.remove(tag);
        RequestUtil.test(1, tag, OkHttpUtil.post(new OkDate(url, "post", "{}"), con), con, hd);
        Stub.until(() -> !whats.isEmpty());
        return whats.get(0);
    }

    @Test
    public void okFillsTheCacheUnderTheTagBeforeWhat200() {
        assertEquals(200, call(RequestConstant.getCONFIG(), "cfg"));
        // The config reply, cached as text, holds the stub server's own URL for the start image.
        assertTrue(CacheGroup.cacheList.get("cfg").contains(s.url() + "/files/start.png"));
    }

    @Test
    public void httpErrorGivesItsStatusAndNoCache() {
        assertEquals(404, call(s.url() + "/no/such/path", "none"));
        assertNull(CacheGroup.cacheList.get("none"));
    }

    @Test
    public void refusedConnectionGivesMinusOne() {
        String url = RequestConstant.getCONFIG();
        // The server is stopped before the call, so the connection is refused instead of answered.
        s.stop();
        assertEquals(-1, call(url, "down"));
        assertNull(CacheGroup.cacheList.get("down"));
    }
}
