/*
 * Shows the proof recorded for one waybill leg, which arrives as JSON in the sdwStr extra and is
 * parsed into a WayChildrenDTO. GetObjectName.ZIModel fills the content view from that object. The
 * goods are then written out as lines of text, and the loading photos and receipt photos are added
 * as image rows.
 */
package com.cynelio.driver.ui.home.upload;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.util.bean.GetObjectName;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 查看凭证：装卸货照片、位置、时间、数量及回单
 */
public class GetUploadActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_upload);
        con = this;
        act = this;
        StartOrderBean.DataDTO.WayChildrenDTO sdw = new Gson().fromJson(getIntent().getStringExtra("sdwStr"),
                StartOrderBean.DataDTO.WayChildrenDTO.class);
        ((TextView) findViewById(R.id.title_view)).setText("查看凭证");
        GetObjectName.ZIModel(findViewById(android.R.id.content), sdw, con);
        // One line per good: the name, a space, then the number and unit together, e.g. Rice 20kg;
        // trim drops the final newline.
        StringBuilder goods = new StringBuilder();
        for (StartOrderBean.DataDTO.WayChildrenDTO.GoodsDTO g : sdw.getGoods()) {
            goods.append(g.getGoodName()).append(" ").append(g.getGoodNum()).append(g.getGoodUnit()).append("\n");
        }
        ((TextView) findViewById(R.id.good_list)).setText(goods.toString().trim());
        addImages(findViewById(R.id.img_box), sdw.getSendPutImagesUrl());
        addImages(findViewById(R.id.receipt_box), sdw.getReceiptUrl());
        initView(null);
    }

    /**
     * Each URL becomes a full-width row 400 pixels high that Glide loads; tapping it opens an
     * XPopup viewer on that image.
     */
    private void addImages(LinearLayout box, List<String> urls) {
        for (String url : urls) {
            ImageView iv = new ImageView(con);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
            Glide.with(con).load(url).into(iv);
            iv.setOnClickListener(v -> new XPopup.Builder(con)
                    .asImageViewer(iv, url, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader()).show());
            box.addView(iv);
        }
    }
}
