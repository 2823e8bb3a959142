/*
 * Activity that only sets the activity_vc layout on top of BaseActivity, with no logic of its own.
 */
package com.cynelio.driver.ui.alert;

import android.os.Bundle;

import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseActivity;

public class VehicleChoiceActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vc);
    }
}
