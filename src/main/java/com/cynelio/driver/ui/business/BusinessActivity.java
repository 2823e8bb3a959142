/*
 * Lists merchants near the driver's position and shows the details of one of them. onCreate
 * requests a one-shot location fix, and when it arrives the handler gets message 14, which marks
 * the screen as located and runs the first search with the prefilled keyword. Searches and detail
 * lookups go through BusinessRequest with this screen's handler. Their JSON replies come back as
 * message 200 and are left in CacheGroup under "business_list" or "business"; both keys are
 * checked on every 200, and each is removed once it has been read.
 */
package com.cynelio.driver.ui.business;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynelio.driver.R;
import com.cynelio.driver.request.BusinessRequest;
import com.cynelio.driver.util.LocationGDUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 司机之家：司机附近的商户（点评），按类别（extra type，如"餐饮"）或商户名搜索，点一项看详情
 */
public class BusinessActivity extends BaseAppCompatActivity {

    private final BusinessRequest businessRequest = new BusinessRequest();
    private final Gson gson = new Gson();
    private LocationGDUtil location;
    /**
     * Set only by message 14 and never cleared, so every search after the first fix reuses that
     * fix's position.
     */
    private boolean located = false;
    private EditText name;
    private TextView detail;
    private BaseRecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        con = this;
        act = this;
        initView(null);
        ((TextView) findViewById(R.id.title_view)).setText("司机之家");
        name = findViewById(R.id.name);
        detail = findViewById(R.id.detail);
        rv = findViewById(R.id.rv);
        // The keyword box starts with the type extra, so the automatic first search filters by
        // that category.
        name.setText(StringUtil.isNull(getIntent().getStringExtra("type"), ""));
        findViewById(R.id.search).setOnClickListener(v -> search());
        location = new LocationGDUtil(con, hd);
        location.onCreate();
    }

    public void search() {
        // With no fix there is nothing to search around, so another fix is requested instead; its
        // message 14 then runs the search.
        if (!located) {
            Toast.makeText(con, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
            location.onCreate();
            return;
        }
        // Longitude is passed before latitude, followed by the trimmed keyword.
        businessRequest.GetBusinessList(con, hd, String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()), name.getText().toString().trim());
    }

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 14:
                located = true;
                search();
                break;
            case 200:
                if (CacheGroup.cacheList.get("business_list") != null) {
                    PoiList list = gson.fromJson(CacheGroup.cacheList.get("business_list"), PoiList.class);
                    CacheGroup.cacheList.remove("business_list");
                    if (list.code == 200) {
                        // An empty result shows the no-merchant hint; otherwise any previous
                        // detail text is cleared.
                        detail.setText(list.data.isEmpty() ? "附近没有找到商户" : "");
                        rv.createV(con, list.data, R.layout.item_business).setOnItemViewListener((p, m, view) -> {
                            Poi poi = (Poi) m;
                            ((TextView) view.findViewById(R.id.distance)).setText(poi.distance + "m");
                            // Tapping a row requests that merchant by id; the reply arrives as
                            // another 200 and is handled by the "business" branch below.
                            view.setOnClickListener(l -> businessRequest.GetBusiness(con, hd, poi.id));
                        });
                    } else {
                        Toast.makeText(con, list.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                if (CacheGroup.cacheList.get("business") != null) {
                    PoiDel del = gson.fromJson(CacheGroup.cacheList.get("business"), PoiDel.class);
                    CacheGroup.cacheList.remove("business");
                    if (del.code == 200) {
                        Poi poi = del.data;
                        // Everything goes into one text block: the name with its category in
                        // full-width brackets, then the address, phone and opening hours on
                        // separate lines.
                        detail.setText(poi.name + "（" + poi.category + "）\n" + poi.address + "\n电话：" + poi.phone + "\n营业时间：" + poi.hours);
                    } else {
                        Toast.makeText(con, del.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /** 商户（字段名即点评返回的键名，也是 item_business 中控件的 id） */
    public static class Poi {
        String id;
        String name;
        String category;
        String address;
        String phone;
        String hours;
        int distance;
    }

    /**
     * Shape of a search reply: status code, message and the merchant list.
     */
    static class PoiList {
        int code;
        String msg;
        List<Poi> data;
    }

    /**
     * Shape of a single-merchant reply.
     */
    static class PoiDel {
        int code;
        String msg;
        Poi data;
    }
}
