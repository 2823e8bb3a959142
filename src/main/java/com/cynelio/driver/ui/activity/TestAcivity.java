/*
 * Screen that shows the activity_test layout and loads the abc drawable into its image view
 * through Glide.
 */
package com.cynelio.driver.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynelio.driver.R;
import com.cynelio.driver.util.view.BaseActivity;

public class TestAcivity extends BaseActivity {
    private Button firstButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // con must be set here because the Glide.with call below uses it.
        act=this;
        con=this;
        firstButton=findViewById(R.id.a1);
        ImageView image=findViewById(R.id.img);
        Glide.with(con).load(R.drawable.abc).into(image);

    }
}
