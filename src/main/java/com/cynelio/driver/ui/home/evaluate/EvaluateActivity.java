/*
 * Shows a waybill's evaluation, or lets the driver submit one. onCreate asks HuoYuanRequset for
 * the evaluation of the waybill id given in the intent. Replies arrive as message 200 with their
 * JSON in CacheGroup: under StartOrderActivity.GET_EVALUTE for the lookup and KEEP_EVALUTE for a
 * submission. An existing evaluation locks the stars and the text and hides submit. A successful
 * submission posts a StartOrderBean on EventBus and closes the screen.
 */
package com.cynelio.driver.ui.home.evaluate;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.ScoreView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单评价：已有评价只读显示，否则选星级、填内容提交
 */
public class EvaluateActivity extends BaseAppCompatActivity {
    private Gson gson = new Gson();
    private HuoYuanRequset hyr;
    private int id;
    private ScoreView score;
    private EditText content;
    private Button submit;

    static class EvaluateBean {
        int code;
        String msg;
        Data data;

        static class Data {
            int score;
            String content;
        }
    }

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        if (m.what != 200) {
            return;
        }
        if (CacheGroup.cacheList.get(StartOrderActivity.GET_EVALUTE) != null) {
            // remove both reads and clears the cached reply, so each reply is handled only once.
            EvaluateBean eb = gson.fromJson(CacheGroup.cacheList.remove(StartOrderActivity.GET_EVALUTE), EvaluateBean.class);
            if (eb.code == 200 && eb.data != null) {
                score.setScore(eb.data.score);
                score.setUpKey(false);
                content.setText(eb.data.content);
                content.setEnabled(false);
                submit.setVisibility(View.GONE);
            } else if (eb.code != 200) {
                Toast.makeText(con, eb.msg, Toast.LENGTH_SHORT).show();
            }
        }
        if (CacheGroup.cacheList.get(StartOrderActivity.KEEP_EVALUTE) != null) {
            BaseBean bean = gson.fromJson(CacheGroup.cacheList.remove(StartOrderActivity.KEEP_EVALUTE), BaseBean.class);
            if (bean.getCode() == 200) {
                // Subscribers to StartOrderBean learn of the new evaluation before this screen
                // finishes.
                EventBus.getDefault().post(new StartOrderBean());
                Toast.makeText(con, "评价成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        con = this;
        act = this;
        id = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.title_view)).setText("运单评价");
        score = findViewById(R.id.score);
        score.initView();
        content = findViewById(R.id.content);
        submit = findViewById(R.id.submit);
        // hyr is read when the button is tapped, by which time onCreate has created it below.
        submit.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            // The body holds the waybill id, the star count from ScoreView and the text as typed,
            // which may be empty.
            map.put("waybillId", id);
            map.put("score", score.getScore());
            map.put("content", content.getText().toString());
            hyr.keepEvaluate(map);
        });
        initView(null);
        hyr = new HuoYuanRequset(con, hd);
        hyr.getEvaluate(id);
    }
}
