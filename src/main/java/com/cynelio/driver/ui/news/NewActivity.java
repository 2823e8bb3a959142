package com.cynelio.driver.ui.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cynelio.driver.R;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.BottomTabUtil;

public class NewActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        this.setContentView(R.layout.activity_new);
        // The single fragment goes into R.id.body and is selected at once, so the list shows
        // without a tab tap.
        Fragment[] fragments = {new NewsFragment()};
        new BottomTabUtil(this, R.id.body, fragments).selectItem(fragments[0]);

    }
}
