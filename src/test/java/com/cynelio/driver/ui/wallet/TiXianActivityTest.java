/*
 * Checks the withdrawal screen, started with a 1000.00 balance and one bound card passed as intent
 * extras. The record list shows only its empty row. An empty amount and an amount above the
 * balance are refused by toast. Then 300 is withdrawn through the confirm dialog, and the balance
 * is reduced on the server and in the locally stored user.
 */
package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.ui.qianbao.TiXianActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal: the change records, the refused amounts, then money taken to the bound card. */
@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void refusesEmptyOrTooMuchThenWithdrawsToTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        // Signs the requests in as the stub's driver.
        SPUtil.insSP(app, "user", "token", s.store.login("13800000001"));
        // The locally stored user starts at 1000.00, the same balance the intent passes; it is
        // read again at the end.
        UserBean user = new UserBean();
        user.setData(new UserBean.DataDTO());
        user.getData().setAccount("1000.00");
        UserParts.setUser(app, user);
        // bankList is the JSON of a card list reply with a single card, id 601.
        Intent i = new Intent(app, TiXianActivity.class).putExtra("money", "1000.00")
                .putExtra("bankList", "{\"code\":200,\"data\":[{\"id\":601,\"cardNo\":\"6222020200112233445\"}]}");
        TiXianActivity a = Robolectric.buildActivity(TiXianActivity.class, i).setup().get();
        BaseRecyclerView records = a.findViewById(R.id.record_brv);
        // With no records, the list holds one placeholder row with the empty text.
        until(() -> records.getChildCount() == 1);
        assertEquals("暂时没有提现记录哦", ((TextView) records.getChildAt(0).findViewById(R.id.que_text)).getText().toString());

        EditText money = a.findViewById(R.id.money);
        // An empty amount counts as not greater than 0.
        money.setText("");
        Stub.tap(a.findViewById(R.id.tx));
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        // 1500 exceeds the 1000.00 balance, so it is refused before any request.
        money.setText("1500");
        Stub.tap(a.findViewById(R.id.tx));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // 300 from 1000.00 leaves 700.00 in the store and in the local user, and the record names
        // card 601.
        money.setText("300");
        Stub.tap(a.findViewById(R.id.tx));
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until(a::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("700.00", s.store.drivers.get("13800000001").get("account"));
        assertEquals(601L, s.store.records.get(0).get("bankCardId"));
        assertEquals("700.00", UserParts.getUser(app).getData().getAccount());
    }
}
