/*
 * Covers the wallet side of the app against the stub server. In the wallet tab of a signed-in
 * MainActivity the test shows the bound card by its last four digits, opens settlement, deletes
 * the card and opens the add screen. It also binds a card from a photo, where recognition fails
 * once on a cleared token and then succeeds and is saved with the upload's id. Finally it hosts
 * QianBaoFragment alone and checks the balance and the extras it passes to withdrawal.
 */
package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.SignedIn;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.confirm.ConfirmActivity;
import com.cynelio.driver.ui.main.MainActivity;
import com.cynelio.driver.ui.qianbao.QianBaoFragment;
import com.cynelio.driver.ui.qianbao.TiXianActivity;
import com.cynelio.driver.ui.qianbao.UpBankActivity;
import com.cynelio.driver.util.MsgUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.StubServer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The wallet tab (bound card, delete, add, settlement), binding a card from its photo, the old balance tab and its withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A fresh server, and a fresh store, for each test method.
     */
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        s.stop();
    }

    /** The wallet tab as the app shows it to a signed-in driver. */
    private MainActivity wallet() {
        // SignedIn.main is given the stub and 1 and returns a MainActivity; the tests then read
        // the wallet views from it.
        return SignedIn.main(s, 1);
    }

    /**
     * Reads a TextView's text by id from any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardDeletesItAndOpensAddAndSettlement() {
        MainActivity m = wallet();
        // The seeded card number 6222020200112233445 ends in 3445, and only those four digits are
        // shown.
        until(() -> "3445".equals(text(m, R.id.bank_no)));
        assertEquals("中国工商银行", text(m, R.id.bank_name));
        assertEquals(View.GONE, m.findViewById(R.id.add_bank).getVisibility());
        // The full card number must not appear in any log message.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("6222020200112233445")));

        Stub.tap(m.findViewById(R.id.confirm));
        assertEquals(ConfirmActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // Deleting card 601 through the dialog removes it from the store, hides the card box and
        // shows the add button.
        Stub.tap(m.findViewById(R.id.delete_bank));
        Stub.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        until(() -> m.findViewById(R.id.add_bank).getVisibility() == View.VISIBLE);
        assertFalse(s.store.cards.containsKey(601L));
        assertEquals("删除银行卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, m.findViewById(R.id.bank_no_box).getVisibility());
        Stub.tap(m.findViewById(R.id.add_bank));
        assertEquals(UpBankActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindsACardFromItsPhotoAndTheWalletShowsIt() throws Exception {
        // With no cards stored, the wallet opens with the add button showing.
        s.store.cards.clear();
        MainActivity m = wallet();
        until(() -> m.findViewById(R.id.add_bank).getVisibility() == View.VISIBLE);
        Stub.tap(m.findViewById(R.id.add_bank));
        Intent add = shadowOf(m).getNextStartedActivity();
        UpBankActivity a = Robolectric.buildActivity(UpBankActivity.class, add).setup().get();

        // Submitting before any photo is refused.
        Stub.tap(a.findViewById(R.id.submit));
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

        Stub.tap(a.findViewById(R.id.up_bank_img));
        File photo = new File(a.getCacheDir(), "bank.jpg");
        // Writes a small file in the cache dir to act as the chosen photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("bank card photo".getBytes());
        }
        // the recognition fails (the login expired): the dialog goes, and typed fields still need a recognised photo
        Map<String, String> tokens = new HashMap<>(s.store.tokens);
        s.store.tokens.clear();
        // Message 33 hands the photo path to the screen's handler, which starts recognition behind
        // a dialog.
        MsgUtil.addHdMsgWatBody(a.hd, 33, photo.getPath());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) a.findViewById(R.id.bank_name)).setText("招商银行");
        ((TextView) a.findViewById(R.id.bank_number)).setText("6225880112345678");
        // Typed fields after a failed recognition are still refused with the same toast.
        Stub.tap(a.findViewById(R.id.submit));
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
        s.store.tokens.putAll(tokens);
        MsgUtil.addHdMsgWatBody(a.hd, 33, photo.getPath());
        // A stored upload and a closed dialog together show that recognition went through.
        until(() -> !s.store.uploads.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) a.findViewById(R.id.bank_name)).setText("招商银行");
        ((TextView) a.findViewById(R.id.bank_number)).setText("6225880112345678");
        Stub.tap(a.findViewById(R.id.submit));
        until(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // The store held no cards before this test, so the first card is the one just bound.
        Map<String, Object> card = s.store.cards.values().iterator().next();
        assertEquals("13800000001", card.get("phone"));
        assertEquals("6225880112345678", card.get("cardNo"));
        assertEquals("招商银行", card.get("bankName"));
        // The card's imageId is the id of the uploaded photo.
        assertEquals(s.store.uploads.keySet().iterator().next(), card.get("imageId"));
        // The wallet tab, still open, refreshes to the new card's last four digits, 5678.
        until(() -> "5678".equals(text(m, R.id.bank_no)));
        assertEquals("招商银行", text(m, R.id.bank_name));
    }

    @Test
    public void oldBalanceTabShowsTheAccountAndWithdrawsToTheCard() {
        SignedIn.as(s, "13800000001");
        // Sets the server-side balance that the fragment should display.
        s.store.drivers.get("13800000001").put("account", "860.50");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QianBaoFragment()).commitNow();
        BaseRecyclerView rv = host.findViewById(R.id.rv);
        until(() -> rv.getChildCount() == 1);
        assertEquals("860.50", ((TextView) rv.getChildAt(0).findViewById(R.id.account)).getText().toString());
        until(() -> Stub.find(rv.getChildAt(0), "中国工商银行") != null);   // the bound card on the banner
        Stub.tap(rv.getChildAt(0).findViewById(R.id.tixian));
        Intent tx = shadowOf(host).getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), tx.getComponent().getClassName());
        assertEquals("860.50", tx.getStringExtra("money"));
        // The withdrawal intent carries the shown balance and the card list as JSON, whose first
        // card is 601.
        assertEquals(601, new Gson().fromJson(tx.getStringExtra("bankList"), BankCardListBean.class).getData().get(0).getId());
    }
}
