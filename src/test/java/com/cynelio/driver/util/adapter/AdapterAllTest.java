/*
 * Checks how BaseRecyclerView's adapters bind beans to rows on a plain Robolectric activity. Bean
 * fields, private ones too, are written into the row view whose id matches the field's name, while
 * static fields are not. The screen's listener then runs with the position, the bean and, for
 * mixed-layout lists, the layout id. The tests also check that the bean list is held by reference
 * and that rows appended later to vertical, horizontal and grid lists are shown.
 */
package com.cynelio.driver.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows filled from the bean by view id = property name, then the screen's listener, as the screens use BaseRecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class AdapterAllTest {

    static class Car {
        String number;
        String type;
        /**
         * activity_car also has a view with id state; its text stays empty, which shows that
         * static fields are skipped.
         */
        static String state = "static fields stay out";

        Car(String number, String type) {
            this.number = number;
            this.type = type;
        }
    }

    static class Top {
        /**
         * This field is private and boxed, yet the row shows 12 as "12", so private fields are
         * read and numbers are turned into text.
         */
        private Integer waybillNum;

        Top(Integer waybillNum) {
            this.waybillNum = waybillNum;
        }
    }

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final BaseRecyclerView rv = new BaseRecyclerView(act);
    /**
     * Holds the listener's arguments in call order, one group per bound row.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Rows are created and bound only on layout, so each data change is followed by this call; a
     * height of 4000 px leaves room for every row the tests add.
     */
    private void layout() {
        act.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, which makes this line throw.
     */
    private String text(int row, int id) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void createVFillsRowsAndHandsPositionAndItemToTheListener() {
        List<Car> cars = new ArrayList<>();
        cars.add(new Car("京A12345", "重型货车"));
        // A null field leaves the row's view with empty text.
        cars.add(new Car("沪B67890", null));
        // The listener runs after the fields are filled, so the text it sets on del stays, and row
        // 1 shows 删除1.
        rv.createV(act, cars, R.layout.activity_car).setOnItemViewListener((position, item, view) -> {
            seen.add(position);
            seen.add(item);
            ((TextView) view.findViewById(R.id.del)).setText("删除" + position);
        });
        layout();

        assertEquals("京A12345", text(0, R.id.number));
        assertEquals("重型货车", text(0, R.id.type));
        assertEquals("", text(1, R.id.type));
        assertEquals("", text(0, R.id.state));
        assertEquals("删除1", text(1, R.id.del));
        // Each of the two rows adds its position, then its item, giving 4 entries, with row 1's
        // item at index 3.
        assertEquals(4, seen.size());
        assertEquals(0, seen.get(0));
        assertSame(cars.get(0), seen.get(1));
        assertSame(cars.get(1), seen.get(3));

        // the list is kept by reference: the screens change it and notify
        cars.set(0, new Car("粤C11111", "牵引车"));
        rv.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals("粤C11111", text(0, R.id.number));
    }

    @Test
    public void createsInflatesEachRowWithItsLayoutAndPassesTheLayoutId() {
        List<ManyBean> list = new ArrayList<>();
        Top top = new Top(12);
        list.add(new ManyBean(top, R.layout.huoyuan_top));
        list.add(new ManyBean(new Car("京A12345", "重型货车"), R.layout.activity_car));
        // The four-argument listener also receives the layout the row was inflated from.
        rv.creates(act, list).setOnItemViewListener((position, item, view, layoutId) -> {
            seen.add(position);
            seen.add(item);
            seen.add(layoutId);
        });
        layout();

        assertEquals("12", text(0, R.id.waybillNum));
        assertEquals("京A12345", text(1, R.id.number));
        // Two rows, each adding position, item and layout id, give 6 entries; index 3 is row 1's
        // position.
        assertEquals(6, seen.size());
        assertSame(top, seen.get(1));
        assertEquals(R.layout.huoyuan_top, seen.get(2));
        assertEquals(1, seen.get(3));
        assertEquals(R.layout.activity_car, seen.get(5));

        // adds appends to the bound list, so the new row lands at position 2 and is bound on the
        // next layout.
        rv.adds(java.util.Collections.singletonList(new ManyBean(new Top(3), R.layout.huoyuan_top)));
        layout();
        assertEquals("3", text(2, R.id.waybillNum));
    }

    @Test
    public void rowsAddedToAHorizontalOrGridListAreShownByTheAttachedAdapter() {
        // Starts from an empty horizontal list; the row added afterwards still shows, through the
        // adapter attached to the view.
        rv.createsH(act, new ArrayList<>());
        rv.adds(java.util.Collections.singletonList(new ManyBean(new Top(2), R.layout.huoyuan_top)));
        layout();
        assertEquals("2", text(0, R.id.waybillNum));
        // getAdapters hands out the very adapter the view is attached to, so rows added through it
        // reach the screen.
        assertSame(rv.getAdapters(), rv.getAdapter());

        // Runs the same check on a two-column grid, using addItem for a single row.
        rv.createGs(2, act, new ArrayList<>());
        rv.addItem(new ManyBean(new Top(5), R.layout.huoyuan_top));
        layout();
        assertEquals("5", text(0, R.id.waybillNum));
        assertSame(rv.getAdapters(), rv.getAdapter());
    }
}
