/*
 * Shows an AMap map view and forwards the activity's create, resume, pause, destroy and save-state
 * callbacks to it, which the map view needs in order to run and release its resources; no map
 * content is added.
 */
package com.cynelio.driver.ui.trajectory;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.cynelio.driver.R;
import com.cynelio.driver.databinding.ActivityTrajectoryBinding;
import com.cynelio.driver.mvvm.BaseActivity;

public class TrajectoryActivity extends BaseActivity<TrajectoryModel, ActivityTrajectoryBinding> {
    /**
     * Taken from the map view once in initData and kept for later use.
     */
    AMap aMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trajectory;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The map view must get onCreate with the saved state before getMap is used.
        binding.map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = binding.map.getMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks guard each lifecycle forward in case the binding has no map.
        if (binding.map != null) {
            binding.map.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.map != null) {
            binding.map.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding.map != null) {
            binding.map.onDestroy();
        }

    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，
    //实现地图生命周期管理
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding.map != null) {
            binding.map.onSaveInstanceState(outState);
        }

    }

    @Override
    protected void initView() {

    }
}
