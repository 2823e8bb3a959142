/*
 * Checks that a screen built on the mvvm base gets its binding, view model, context and EventBus
 * registration, and that a layout bound by hand through DataBindingUtil fills its included header
 * from a user bean. The first test drives a real screen through its whole lifecycle, so
 * registration is checked both while it runs and after it is destroyed.
 */
package com.cynelio.driver.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cynelio.driver.R;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.databinding.ActivityWaybillBinding;
import com.cynelio.driver.ui.trajectory.TrajectoryActivity;
import com.cynelio.driver.ui.trajectory.TrajectoryModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Layouts bound without the data-binding compiler: through the mvvm base, and with a variable applied. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void mvvmScreenGetsItsBindingViewModelAndEventBus() {
        // setup() runs create, start and resume, so anything the base wires in those steps is in
        // place before the asserts.
        ActivityController<TrajectoryActivity> c = Robolectric.buildActivity(TrajectoryActivity.class).setup();
        TrajectoryActivity act = c.get();

        ViewGroup content = act.findViewById(android.R.id.content);
        // The binding's root must be the content view itself, not a second copy of the layout
        // inflated beside it.
        assertSame(act.binding.getRoot(), content.getChildAt(0));
        assertSame(act.findViewById(R.id.map), act.binding.map);
        // A null tag on the root shows the layout was inflated as written, without the layout tags
        // that data-binding-processed layouts carry.
        assertNull(act.binding.getRoot().getTag());
        assertTrue(act.viewModel instanceof TrajectoryModel);
        assertSame(act, act.con);
        assertTrue(EventBus.getDefault().isRegistered(act));

        // Running the lifecycle to destroy must unregister the screen, or the default bus would
        // keep delivering events to a dead activity.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(act));
    }

    @Test
    public void waybillHeaderShowsTheUserThroughTheIncludedBinding() {
        // A plain Activity, so the binding comes only from DataBindingUtil and not from any base
        // class.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWaybillBinding binding = DataBindingUtil.setContentView(act, R.layout.activity_waybill);
        UserBean.DataDTO user = new UserBean.DataDTO();
        user.setWaybillNum("12");
        user.setDistance("3400");
        user.setFreight("8800.5");
        binding.setUser(user);
        // Applies the variable now instead of on the next frame, so the reads below see the bound
        // values.
        binding.executePendingBindings();

        assertEquals("运单量12单", ((TextView) act.findViewById(R.id.waybillNum)).getText().toString());
        ViewGroup top = act.findViewById(R.id.huoyuan_top);
        // Distance and freight are read from the second child of the header's second and third
        // rows and must appear exactly as set, e.g. "3400" with no formatting.
        assertEquals("3400", ((TextView) ((ViewGroup) top.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("8800.5", ((TextView) ((ViewGroup) top.getChildAt(2)).getChildAt(1)).getText().toString());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
