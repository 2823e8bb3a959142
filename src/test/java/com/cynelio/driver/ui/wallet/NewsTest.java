package com.cynelio.driver.ui.wallet;

import static com.cynelio.driver.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.Stub;
import com.cynelio.driver.ui.news.NewActivity;
import com.cynelio.driver.ui.news.NewsActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cynelio.stub.Store;
import com.cynelio.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Messages: unread counts per type; a row opens that type's list, paged, one or all marked read. */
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

    /** The seed driver with 12 unread system messages (701 and 801..811). */
    private void twelveUnread() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.insSP(app, "user", "token", s.store.login("13800000001"));
        // Ids 801 to 811 are eleven messages; with the seed's 701 that makes the 12 unread.
        for (long id = 801; id <= 811; id++) {
            s.store.messages.put(id, Store.rec("id", id, "phone", "13800000001", "type", 1L, "title", "通知" + id,
                    "content", "内容" + id, "createTime", "2026-12-05 09:00:00", "isRead", 0L));
        }
    }

    @Test
    public void countsPerTypeAndOpensAType() {
        twelveUnread();
        NewActivity home = Robolectric.buildActivity(NewActivity.class).setup().get();
        BaseRecyclerView types = home.findViewById(R.id.rv);
        // The three types appear before their counts, so the test waits until the first body is
        // filled in.
        until(() -> types.getChildCount() == 3 && !text(types.getChildAt(0), R.id.body).isEmpty());
        assertEquals("系统消息", text(types.getChildAt(0), R.id.title));
        assertEquals("您有12条最新消息", text(types.getChildAt(0), R.id.body));
        // A type with nothing unread shows an empty body.
        assertEquals("", text(types.getChildAt(2), R.id.body));
        Stub.tap(types.getChildAt(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The default is 0, so a missing extra fails the check.
        assertEquals(1, next.getIntExtra("xiaoxi_type", 0));

    }

    private String read(long id) {
        return String.valueOf(s.store.messages.get(id).get("isRead"));
    }

    private static int rows(BaseRecyclerView rv) {
        // The adapter is null until the first load.
        return rv.getAdapters() == null ? 0 : rv.getAdapters().getItemCount();
    }

    @Test
    public void listOfATypePagedThenOneAndAllMarkedRead() {
        twelveUnread();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("xiaoxi_type", 1).putExtra("xiaoxi_title", "系统消息");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, i).setup().get();
        BaseRecyclerView brv = a.findViewById(R.id.brv);
        // The first page holds 10 rows, newest id first, so 811 leads.
        until(() -> rows(brv) == 10);
        assertEquals("系统消息", text(a.getWindow().getDecorView(), R.id.title_view));
        View first = brv.getChildAt(0);
        assertEquals("通知811", text(first, R.id.title));
        // Shown as month/day hour:minute, without the year or the seconds.
        assertEquals("12/05 09:00", text(first, R.id.createTime));
        assertEquals("系统消息", text(first, R.id.type));
        assertEquals(View.VISIBLE, first.findViewById(R.id.read).getVisibility());

        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        srl.autoLoadMore();
        // The second page adds the last 2 rows; waiting for RefreshState.None makes sure the
        // load-more has ended.
        until(() -> rows(brv) == 12 && srl.getState() == RefreshState.None);
        // Row 11 follows the eleven added messages and comes from the seed data.
        assertEquals("系统通知", text(Stub.row(brv, 11), R.id.title));

        // Tapping a row marks it read and reloads from page 1, back to 10 rows.
        Stub.tap(Stub.row(brv, 0));
        until(() -> rows(brv) == 10 && Stub.row(brv, 0).findViewById(R.id.read).getVisibility() == View.GONE);
        assertEquals("已读", ShadowToast.getTextOfLatestToast());
        // Only the tapped message is marked; its neighbour stays unread.
        assertEquals("1", read(811));
        assertEquals("0", read(810));

        srl.autoLoadMore();   // the refreshed list starts again at page 1
        until(() -> rows(brv) == 12 && srl.getState() == RefreshState.None);
        for (int p = 0; p < 12; p++) {
            Stub.row(brv, p); // the driver scrolls through the list: "全部已读" marks the unread messages shown
        }
        assertEquals(View.GONE, Stub.row(brv, 0).findViewById(R.id.read).getVisibility());   // read 811, bound again on the way back
        Stub.tap(a.findViewById(R.id.del_news));
        // 702 stays unread: only the unread messages shown in the list are marked.
        until(() -> "1".equals(read(701)) && java.util.stream.LongStream.rangeClosed(801, 811).allMatch(id -> "1".equals(read(id))));
        assertEquals("0", read(702));
        until(() -> Stub.row(brv, 9).findViewById(R.id.read).getVisibility() == View.GONE);
        // With nothing unread left, a second tap only shows a toast.
        Stub.tap(a.findViewById(R.id.del_news));
        assertEquals("当前没有可读的消息", ShadowToast.getTextOfLatestToast());
    }
}
