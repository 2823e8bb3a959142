/*
 * Shows the vehicle binding screen as a BaseRecyclerView holding one empty placeholder item. The
 * item's binding_che layout supplies a return button that closes the activity.
 */
package com.cynelio.driver.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.cynelio.driver.R;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆绑定
 */

public class CheBindingActivity extends BaseActivity {

    private BaseRecyclerView rv;


    /**
     * 表头的特殊设置
     * 沉浸式状态栏等等
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_binding_che);
        con=this;
        rv=findViewById(R.id.rv);

        initView(null);
    }

    @Override
    public void initView(Object ob) {
        super.initView(ob);

        // The single placeholder makes the list render the binding_che layout exactly once.
        List<model> modelList=new ArrayList<>();
        modelList.add(new model());
        // The listener runs for each rendered item view, so the return button is found and wired
        // inside that view.
        rv.createV(con,modelList,R.layout.binding_che).setOnItemViewListener((position, object1, view) -> {
            ImageButton re=view.findViewById(R.id.return_btn);
            re.setOnClickListener(v->{
                finish();
            });
        });
    }


    /**
     * Holds no data and exists only to give the list an item to count.
     */
    class model{

    }
}
