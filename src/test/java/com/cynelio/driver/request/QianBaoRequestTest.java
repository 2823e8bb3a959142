/*
 * Requests the bank card list against the stub server twice, once with a token stored for a seeded
 * driver and once with none. The reply arrives through CacheGroup under "bcb" and is parsed with
 * Gson for the asserts.
 */
package com.cynelio.driver.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynelio.driver.Stub;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.stub.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call that needs the driver's token, through the first commit's request class, with and without it. */
@RunWith(RobolectricTestRunner.class)
public class QianBaoRequestTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own stub server, which
     * stop() shuts down afterwards.
     */
    private final StubServer s = Stub.start();
    private final Context con = RuntimeEnvironment.getApplication();
    private final Handler hd = new Handler(Looper.getMainLooper());

    @After
    public void stop() {
        s.stop();
    }

    /**
     * The key is removed before the call so the wait only ends on this call's reply, and removed
     * again on read so the static cache stays empty for later tests.
     */
    private BankCardListBean bankCards() {
        CacheGroup.cacheList.remove("bcb");
        new QianBaoRequest().getBankCardList(con, hd);
        Stub.until(() -> CacheGroup.cacheList.get("bcb") != null);
        return new Gson().fromJson(CacheGroup.cacheList.remove("bcb"), BankCardListBean.class);
    }

    @Test
    public void bankCardsOfTheLoggedInDriver() {
        // The store issues a token for the seeded phone and it is kept under the same SP file and
        // key that SignedIn.as uses.
        SPUtil.insSP(con, "user", "token", s.store.login("13800000001"));
        BankCardListBean b = bankCards();
        assertEquals(200, b.getCode());
        assertEquals(1, b.getData().size());
        assertEquals("6222020200112233445", b.getData().get(0).getCardNo());
    }

    @Test
    public void withoutATokenTheServerRefusesWithAMessage() {
        // No token is stored in this test, so the request goes out with none and the server's
        // refusal is what gets parsed.
        BankCardListBean b = bankCards();
        assertNotEquals(200, b.getCode());
        assertFalse(b.getMsg().isEmpty());
        assertNull(b.getData());
    }
}
