/*
 * Runs the freight hall: a paged list of open freight orders followed by orders already taken by
 * other drivers. A pull-down refresh resets to page 1 and requests ten records. When that reply
 * arrives through msgMethod, the list is rebuilt and the taken-order history is requested and
 * appended; a pull-up requests the next page and appends it. Tapping an open order goes through
 * receivingOrder, which opens HuoYunDelActivity only for a logged-in driver with the matching
 * audit status, and otherwise offers login or verification.
 */
package com.cynelio.driver.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.HuoYuanListBean;
import com.cynelio.driver.bean.HuoYuanListDealBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.ToastUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页面   --目前是货运大厅页面
 */
public class OrderListActivity extends BaseActivity {
    private BaseRecyclerView brv_order_list;
    private HuoYuanListBean hb;
    private HuoYuanListDealBean hdb;
    private Gson gson = new Gson();
    private HuoYuanRequset hyr;


    /**
     * Page number last requested; a refresh sets it to 1, and each load-more adds one before
     * asking for that page.
     */
    private int  index = 1;                                         //货运列表的分页标志
    /**
     * Turns false when an appended page comes back empty, after which load-more only shows a
     * toast; a refresh sets it back to true.
     */
    private boolean dataKey = true;                                 //判断是否应该刷新分页

    //页面刷新
    public void initRefreshLoad() {//刷新，加载//注册
        // Registers both listeners, then autoRefresh fires the refresh listener, so the first page
        // loads as soon as this runs.
        refreshLayout = findViewById(R.id.srl);//刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("下拉刷新", "pps");
                // Resetting index here lets msgMethod tell a first page (rebuild) from a later
                // page (append).
                index = 1;
                dataKey = true;
                hyr.getHuoYuan(1,10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载刷新逻辑
                Log.e("上拉加载", "次数" + index);
                // Example: pages 2 and 3 hold records and page 4 is empty. index stays at 4 and
                // insInit sets dataKey to false, so the next pull-up only shows a toast and sends
                // no request.
                if (dataKey) {
                    index++;
                    //更新分页
                    hyr.getHuoYuan(index,10);
                } else {
                    Toast.makeText(con, "没有更多了", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadMore();
                }
            }
        });
        // Needs hyr to exist already, because the refresh listener calls it straight away;
        // onCreate creates hyr first.
        refreshLayout.autoRefresh();
    }
    @Override
    public void msgMethod(Message m) {//消息队列方法，接收请求返回的数据
        super.msgMethod(m);
        switch (m.what){
            case 200:
                // Both spinners are stopped on every 200, whichever request produced it, so
                // neither stays open after any reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (CacheGroup.cacheList.get("hl")!=null){
                        Log.e("货源",CacheGroup.cacheList.get("hl"));
                        hb = gson.fromJson(CacheGroup.cacheList.get("hl"),HuoYuanListBean.class);
                        if (hb.getCode()==200){
                            // index 1 means the reply answers a refresh, so the list is rebuilt;
                            // any other value appends to it.
                            if (index==1){
                                initOrderList();
                            }else{
                                insInit();
                            }

                        }else{
                            Toast.makeText(con,hb.getMsg(),Toast.LENGTH_LONG).show();
                        }

                    //防止重复执行
                    CacheGroup.cacheList.remove("hl");
                }
                // History is only requested from initOrderList, so this block runs after a first
                // page has been shown and appends taken orders below it.
                if (CacheGroup.cacheList.get("dealList")!=null){
                        Log.e("历史货源",CacheGroup.cacheList.get("dealList"));
                        hdb = gson.fromJson(CacheGroup.cacheList.get("dealList"),HuoYuanListDealBean.class);
                        if (hdb.getCode()==200){
                            insDeal();
                        }else{
                            Toast.makeText(con,hdb.getMsg(),Toast.LENGTH_LONG).show();
                        }

                    //防止重复执行
                    CacheGroup.cacheList.remove("dealList");
                }
                break;
        }
    }

    /**
     * Read again in receivingOrder on each tap, so the value loaded in onCreate is replaced before
     * it is checked.
     */
    private UserBean user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order_list);
        brv_order_list = findViewById(R.id.brv_order_list);
        con = this;
        // Must be created before initRefreshLoad, whose autoRefresh sends the first page request
        // at once.
        hyr = new HuoYuanRequset(con,hd);
        user = UserParts.getUser(con);       //抢单前判断用户是否认证的标志
        initRefreshLoad();
        setTitle("货源大厅");
        //完成相关属性设置
        initView(null);
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);

    }

    // 初始化 货运大厅
    public void initOrderList() {
        // Replaces the list content with the current page's open orders and binds each row, then
        // requests the taken-order history. Rows are matched by layout id, so history rows added
        // later with item_huoyuan_deal use the second branch of this binder.
        List<ManyBean> list=new ArrayList<>();
        for (HuoYuanListBean.DataDTO.RecordsDTO recordsDTO : hb.getData().getRecords()) {
            list.add(new ManyBean(recordsDTO, R.layout.item_huoyuan));
        }

        brv_order_list.creates(con,list)
                .setOnItemViewListener((position, item, itemView, layoutId) -> {
            switch (layoutId) {
                case R.layout.item_huoyuan:

                    HuoYuanListBean.DataDTO.RecordsDTO item1 = (HuoYuanListBean.DataDTO.RecordsDTO) item;
                    Button qiangBt = itemView.findViewById(R.id.qiang);
                    TextView type_timer = itemView.findViewById(R.id.type_timer);
                    String effectiveTime = Timer.formatChange(item1.getEffectiveTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
                    type_timer.setText(item1.getSendPutString() + "    " + effectiveTime + "截止");
                    // Tapping anywhere on the row and tapping the button both lead to
                    // receivingOrder with the same order id.
                    itemView.setOnClickListener((View v) -> {
                        //跳转二级页面************************************************
                        receivingOrder(item1.getOrderId());
                    });
                    qiangBt.setOnClickListener((View v) -> {
                        //跳转二级页面************************************************
                        receivingOrder(item1.getOrderId());
                    });
                        // A dispatchType of 1 labels the button 接单; every other value labels it
                        // 抢单.
                        if(1==item1.getDispatchType()){
                            qiangBt.setText("接单");
                        }else{
                            qiangBt.setText("抢单");
                        }

                    break;
                case R.layout.item_huoyuan_deal:
                    //历史数据的样式渲染
                    HuoYuanListDealBean.DataDTO.RecordsDTO item2 = (HuoYuanListDealBean.DataDTO.RecordsDTO) item;
                    TextView diver_data = itemView.findViewById(R.id.diver_data);
                    TextView deal_type_timer = itemView.findViewById(R.id.type_timer);
                    Button qiangs = itemView.findViewById(R.id.qiang);
                    String rtime = Timer.formatChange(item2.getReceiveTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm");
                    deal_type_timer.setText(item2.getSendPutString() + "    " + rtime + "成交");
                    diver_data.setText("司机：" + item2.getDriverName() + " | " + item2.getDriverPhone() + " | " + item2.getReceiveCarNum());
                    // Taken orders only show a two-second toast and open no detail page.
                    itemView.setOnClickListener((View v) -> {
                            new ToastUtil(con,0,"此运单已被抢单，下次努力").show(2000);

                    });
                    break;
            }
        });
         hyr.getHuoYuanDealList();
    }

    /**
     * Checks login first, then requires a non-null user whose audit status equals 100003. Only
     * then is the order id passed to HuoYunDelActivity as the "id" extra that the detail page
     * reads.
     */
    public void receivingOrder(int id) {
            user = UserParts.getUser(con);       //the driver may have logged in or been verified since the hall opened
            if (UiUtil.isLogin(con)) {
                if (user != null && 100003 == (user.getData().getAuditStatus())) {
                    Intent intent = new Intent(con, HuoYunDelActivity.class);
                    intent.putExtra("id", id);                       //货运的详情id
                    startActivity(intent);
                } else {
                    // Verification prompt: confirming opens WoDeDataActivity, and cancelling does
                    // nothing.
                    new XPopup.Builder(con)
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "请先完成认证，才能抢单哦！",
                                    "取消", "去认证",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(con, WoDeDataActivity.class);
                                            con.startActivity(intent);
                                        }
                                    }, null, false,R.layout.alert_rz)
                            .show();
                }
            } else {
                // Login prompt: confirming opens LoginActivity, and cancelling does nothing.
                new XPopup.Builder(con)
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "请先完成登录，才能抢单哦！",
                                "取消", "去登录",

                                () -> {
                                        Intent intent = new Intent(con, LoginActivity.class);
                                        con.startActivity(intent);

                                }, null, false,R.layout.alert_login)
                        .show();
            }
    }

    //货运大厅数据处理算法
    public void insInit(){
        // Appends a later page's open orders to the end of the list, which by then comes after any
        // history rows already added; an empty page stops further paging through dataKey.
        List<ManyBean> list=new ArrayList<>();
        for (HuoYuanListBean.DataDTO.RecordsDTO recordsDTO : hb.getData().getRecords()) {
            list.add(new ManyBean(recordsDTO, R.layout.item_huoyuan));
        }
        if(list.size()==0){
            dataKey = false;
        }
        brv_order_list.adds(list);
    }
    //监听历史订单
    public void insDeal(){

        // Appends history records with the deal layout, so initOrderList's binder renders them
        // with the driver details and the receive time.
        List<ManyBean> list=new ArrayList<>();
        for (HuoYuanListDealBean.DataDTO.RecordsDTO recordsDTO : hdb.getData().getRecords()) {
            list.add(new ManyBean(recordsDTO, R.layout.item_huoyuan_deal));
        }
        brv_order_list.adds(list);
    }
}
