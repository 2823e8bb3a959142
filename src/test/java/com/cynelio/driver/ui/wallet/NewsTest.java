package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.ui.wallet.ConfirmActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.news.NewActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.cynelio.stub.Store;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages: unread counts per type; a row opens that type's list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private final StubServer s = Stub.start();

    @After
    public void tearDown() {
        s.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void countsPerTypeAndOpensAType() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.insSP(app, "user", "token", s.store.login("13800000001"));
        for (long id = 801; id <= 811; id++) {
            s.store.messages.put(id, Store.rec("id", id, "phone", "13800000001", "type", 1L, "title", "通知" + id,
                    "content", "内容" + id, "createTime", "2026-12-05 09:00:00", "isRead", 0L));
        }
        NewActivity home = Robolectric.buildActivity(NewActivity.class).setup().get();
        BaseRecyclerView types = home.findViewById(R.id.rv);
        until(() -> types.getChildCount() == 3 && !text(types.getChildAt(0), R.id.body).isEmpty());
        assertEquals("系统消息", text(types.getChildAt(0), R.id.title));
        assertEquals("您有12条最新消息", text(types.getChildAt(0), R.id.body));
        assertEquals("", text(types.getChildAt(2), R.id.body));
        types.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("xiaoxi_type", 0));

    }
}
