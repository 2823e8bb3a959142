/*
 * Shows the activity_wode_data layout with the status bar text style applied, and adds nothing
 * beyond the base activity's initView.
 */
package com.cynelio.driver.ui.auth;

import android.os.Bundle;

import com.cynelio.driver.R;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;

public class RZActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_wode_data);

    }

    @Override
    public void initView(Object data) {
        super.initView(data);
    }
}
