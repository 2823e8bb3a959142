/*
 * Lists the driver's waybills page by page, ten per request, grouped under month headers, with
 * pull-to-refresh and load-more. The refresh listeners send requests through UserRequset. Each
 * reply arrives as a 200 message on hd and is read as JSON from CacheGroup.cacheList under
 * USER_ORDER_LIST. Parsed orders are appended to list, a mixed-row list shared with the adapter,
 * and the item callback in initRv draws each row. The fields index and timer carry the current
 * page and the last header month across pages, and refresh resets both together.
 */
package com.cynelio.driver.ui.waybill;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.haozhang.lib.SlantedTextView;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.OrderListBean;
import com.cynelio.driver.databinding.ActivityWaybillBinding;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.time.Timer;

import java.util.ArrayList;
import java.util.List;

public class WaybillActivity extends BaseActivity<WaybillModel, ActivityWaybillBinding> {
    /**
     * Cache key under which the order list reply JSON is read; it is removed once the reply is
     * handled.
     */
    public static final String USER_ORDER_LIST = "user_order_list";
    /**
     * Month, as yyyy-MM, of the last header added; emptied on refresh so the next page starts
     * grouping afresh.
     */
    private String timer = "";
    /**
     * Page number of the last request, starting at 1.
     */
    private int index = 1;
    private UserRequset userRequest;
    private OrderListBean orderList;
    /**
     * Rows shared with the adapter: month headers, orders and an empty placeholder, each tagged
     * with its layout.
     */
    private List<ManyBean> list = new ArrayList<>();

    @Override
    public void initBinding() {
        // Binds the current user's data into the layout.
        binding.setUser(UserParts.getUser(con).getData());
    }

    @Override
    protected void initView() {
        setTitle("全部运单");
        userRequest = new UserRequset(con, hd);
        initRv();
        // initRv must run first, so the adapter exists before autoRefresh fires the first refresh
        // that notifies it.
        initRefreshLoad();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill;
    }

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:
                if (CacheGroup.cacheList.get(USER_ORDER_LIST) != null) {
                    Log.e("结果2", CacheGroup.cacheList.get(USER_ORDER_LIST));
                    orderList = gson.fromJson(CacheGroup.cacheList.get(USER_ORDER_LIST), OrderListBean.class);
                    if (orderList.getCode() == 200) {
                        addRvData();

                    } else {
                        Toast.makeText(con, orderList.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // index shows whether the reply belongs to a refresh (1) or a load-more, so
                    // the matching spinner is stopped.
                    if (index == 1) {
                        binding.srl.finishRefresh();
                    } else {
                        binding.srl.finishLoadMore();
                        if (orderList.getCode() != 200) {
                            // A failed load-more steps index back, so the next pull asks for the
                            // same page again.
                            index--;
                        }
                    }
                    CacheGroup.cacheList.remove(USER_ORDER_LIST);
                }
                break;
        }
    }

    public void initRefreshLoad() {
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 and clears the rows and the header month, so neither old
            // rows nor old headers are kept.
            index = 1;
            list.clear();
            binding.rv.getAdapters().notifyDataSetChanged();
            timer = "";
            userRequest.getListV2(index, 10);
        });

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the next page; msgMethod rolls index back if that page fails.
            ++index;
            userRequest.getListV2(index, 10);

        });
        // Fires the refresh listener, which loads the first page.
        binding.srl.autoRefresh();
    }

    public void initRv() {
        // The callback runs for each bound row and styles only order rows, leaving headers and the
        // placeholder to their layouts.
        binding.rv.creates(con, list).setOnItemViewListener((position, data, view, viewType) -> {
            switch (viewType) {
                case R.layout.item_quan_yundan:
                    TextView state1 = view.findViewById(R.id.state1);
                    TextView state2 = view.findViewById(R.id.state2);
                    TextView state3 = view.findViewById(R.id.state3);
                    TextView state4 = view.findViewById(R.id.state4);
                    TextView time = view.findViewById(R.id.orderTime);
                    SlantedTextView states = view.findViewById(R.id.states);
                    view.setTop(getResources().getDimensionPixelOffset(R.dimen.dp_10));
                    OrderListBean.DataDTO.ListDTO waybill = (OrderListBean.DataDTO.ListDTO) data;
                    view.setOnClickListener(v -> {
                        Log.e("id", "" + waybill.getOrderId());
                        Intent i = new Intent(con, StartOrderActivity.class);
                        i.putExtra("id", waybill.getOrderId());
                        startActivity(i);
                    });
                    // The order time is reformatted from full date-time to day and hour:minute.
                    time.setText(Timer.formatChange(waybill.getOrderTime(), "yyyy-MM-dd HH:mm:ss", "dd日HH:mm"));
                    // a recycled row showed another waybill: back to the layout's not-done look before the switch
                    TextView[] stateViews = {state1, state2, state3, state4};
                    String[] notDone = {"未装货", "未卸货", "未结算", "未评价"};
                    for (int i = 0; i < stateViews.length; i++) {
                        stateViews[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
                        stateViews[i].setText(notDone[i]);
                    }
                    // Later statuses also mark the earlier stages as done
                    switch (waybill.getWaybillStatus()) {
                        case 200005:
                        case 200006:
                            state3.setTextColor(getResources().getColor(R.color.blue));
                            state3.setText(waybill.getWaybillStatus() == 200006 ? " 已结算" : "待结算");
                        case 200004:
                            state2.setTextColor(getResources().getColor(R.color.blue));
                            state2.setText(" 已卸货");
                        case 200003:
                            state1.setTextColor(getResources().getColor(R.color.blue));
                            state1.setText("已装货");
                            break;
                    }
                    // Evaluation does not depend on the status stages; only the value 1 marks it
                    // done.
                    if (waybill.getEvaluation() == 1) {
                        state4.setTextColor(getResources().getColor(R.color.blue));
                        state4.setText(" 已评价");
                    }
                    if (waybill.getDispatchType() == 1) {
                        states.setText("派单");
                    } else {
                        // Context.getColor(int) needs API 23, so below that neither the grab-order
                        // text nor its background is set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            states.setText("抢单").setSlantedBackgroundColor(getColor(R.color.theme_color));
                        }
                    }
                    break;

            }

        });
    }

    /**
     * Appends the page's orders and inserts a header whenever an order's month differs from timer.
     * Example: orders in months A, A, B give header A, order, order, header B, order; if the next
     * page starts with month B, no header is added because timer still holds B.
     */
    public void addRvData() {

        for (int i = 0; i < orderList.getData().getList().size(); i++) {
            String year = Timer.formatChange(orderList.getData().getList().get(i).getOrderTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
            if (!year.equals(timer)) {
                timer = year;
                list.add(new ManyBean(new time(year), R.layout.huoyuan_quan_time));
            }
            list.add(new ManyBean(orderList.getData().getList().get(i), R.layout.item_quan_yundan));
        }
        // When no rows exist after appending, a single placeholder row is added.
        if (list.size() < 1) {
            list.add(new ManyBean(new Model(), R.layout.item_null2));
        }
        binding.rv.getAdapters().notifyDataSetChanged();
    }


    /**
     * Data for a month header row, holding its yyyy-MM text.
     */
    class time {
        private String timer;

        public time(String timer) {
            this.timer = timer;
        }

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }
    }

    /**
     * Empty data object for the placeholder row.
     */
    class Model {

    }
}
