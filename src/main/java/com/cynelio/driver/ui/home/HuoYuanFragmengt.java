/*
 * Shows the driver's home list of cargo sources, an identity banner and any running waybill, and
 * rebuilds it on every pull-to-refresh and on every resume. A refresh clears cached results and
 * fires several requests. Handler message 200 then looks in CacheGroup.cacheList, where the
 * results are kept as JSON strings under fixed keys. Once every key it needs is there, it parses
 * them with Gson, copies some into SPUtil and calls initView. initView and the item binders read
 * the shared fields hb, startOrderBean and user, so those fields must be filled before initView
 * runs.
 */
package com.cynelio.driver.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.google.gson.Gson;
import com.haozhang.lib.SlantedTextView;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.bean.HuoYuanListBean;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UpAppBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.report.ALProcess;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.business.BusinessActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class HuoYuanFragmengt extends BaseFragment {
    public static final String START_ORDER = "start_order";
    private BaseRecyclerView rv;
    private HuoYuanRequset huoYuanRequest;
    private UserRequset userRequest;
    private String TAG = "HuoYuanFragmengt";
    private int user_state = 0; //用户认证状态
    private boolean firstKey = true;
    private Gson gson = new Gson();

    /**
     * Banner texts picked by user_state: index 0 guest, 1 logged in but not audited, 2 audited.
     */
    private String states_body[] = {"您还没有登录，\n当前以游客身份访问", "提交信息认证，\n查看更多待抢运单", "暂时没有派单，\n快去浏览大厅货源吧！", "您有一个派单，\n请及时接单！"};
    private String states[] = {"去登录", "去认证", "我的运单"};
    private boolean iskey = true;

    /**
     * These three fields are set only in msgMethod case 200 and read by initView and the item
     * binders. hb must be non-null before initView runs, because its else branch dereferences hb
     * without a check.
     */
    private StartOrderBean startOrderBean;
    private HuoYuanListBean hb;
    private UserBean user;

    private ImageButton bus, bus_dis;
    private LinearLayout bus_div;

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            // Sent 10 seconds after a refresh starts, so the spinner still closes if the results
            // never all arrive.
            case 10: //下拉刷新超时
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                break;
            // Sent 30 seconds after the business entry is dismissed, so the entry comes back.
            case 30: //重新显示商务入口
                bus_div.setVisibility(View.VISIBLE);
                break;
            // This branch acts only when every key it needs is present. A message that arrives
            // while some results are still missing does nothing, and the later message that finds
            // the full set does the parsing.
            case 200: //接口请求完成，结果在缓存中
                if (!UiUtil.isLogin(con)) { //用户判断
                    // A guest refresh fires only the list and update requests, so only those two
                    // keys are awaited.
                    if (CacheGroup.cacheList.get("hl") != null && CacheGroup.cacheList.get("up_app") != null) {
                        Log.e("未登录货源1", CacheGroup.cacheList.get("hl"));
                        hb = gson.fromJson(CacheGroup.cacheList.get("hl"), HuoYuanListBean.class);
                        if (hb.getCode() == 200) {
                            startOrderBean = null; //a guest has no running waybill
                            initView(null);
                        } else {
                            Toast.makeText(con, hb.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The update check is shown even when the list response failed, as long as
                        // both keys were present.
                        UpAppBean upAppBean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                        if (upAppBean.getCode() == 200 && upAppBean.getData() != null) { //检查更新APP
                            new XPopup.Builder(con)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new UpAppAlert(con, upAppBean.getData().getDownloadUrl(), upAppBean.getData().getContent(), upAppBean.getData().getVersion(), upAppBean.getData().getForce()))
                                    .show();
                        }
                        // Removing the keys stops later 200 messages from parsing and showing the
                        // same results again.
                        refreshLayout.finishRefresh();
                        CacheGroup.cacheList.remove("hl");
                        CacheGroup.cacheList.remove("up_app");
                    }
                } else {
                    // A logged-in refresh waits for four results; auth_data is handled on its own
                    // below.
                    if (CacheGroup.cacheList.get("hl") != null && CacheGroup.cacheList.get("start_order") != null
                            && CacheGroup.cacheList.get("userdata") != null
                            && CacheGroup.cacheList.get("up_app") != null) {
                        Log.e("货源", CacheGroup.cacheList.get("hl"));
                        Log.e("user", CacheGroup.cacheList.get("userdata"));
                        Log.e("up_app", CacheGroup.cacheList.get("up_app"));
                        hb = gson.fromJson(CacheGroup.cacheList.get("hl"), HuoYuanListBean.class);
                        StartOrderBean sob = gson.fromJson(CacheGroup.cacheList.get("start_order"), StartOrderBean.class);
                        UserBean u = gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                        // The fields are replaced only when all three responses succeeded, so on a
                        // failure the previous list and user stay on screen.
                        if (hb.getCode() == 200 && sob.getCode() == 200 && u.getCode() == 200) {
                            user = u;
                            startOrderBean = sob;
                            // Persisting the running order lets other screens read it without
                            // asking the server again.
                            SPUtil.insSP(con, "data", "startOrder", gson.toJson(startOrderBean));
                            initView(null);
                        } else {
                            // Shows the message of the first failing response, checked in the
                            // order list, order, user; for example, with the list at 200 and the
                            // order at 500, the order's message is shown.
                            Toast.makeText(con, hb.getCode() != 200 ? hb.getMsg() : sob.getCode() != 200 ? sob.getMsg() : u.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        UpAppBean upAppBean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                        if (upAppBean.getCode() == 200 && upAppBean.getData() != null) { //检查更新APP
                            new XPopup.Builder(con)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new UpAppAlert(con, upAppBean.getData().getDownloadUrl(), upAppBean.getData().getContent(), upAppBean.getData().getVersion(), upAppBean.getData().getForce()))
                                    .show();
                        }
                        // The user JSON is saved whenever the user response alone succeeded, even
                        // if the list or order failed.
                        if (u.getCode() == 200) {
                            SPUtil.insSP(con, "data", "userdata", CacheGroup.cacheList.get("userdata"));
                        }
                        refreshLayout.finishRefresh();
                        // delCac clears the four keys but not auth_data, which is removed
                        // separately below.
                        delCac();
                    }
                    // Processed whenever present, whether or not the other four results are
                    // complete, so it may be handled on a different message.
                    if (CacheGroup.cacheList.get("auth_data") != null) {
                        Log.e("--认证信息--", CacheGroup.cacheList.get("auth_data"));
                        DriverAuthDataBean driverAuthDataBean = gson.fromJson(CacheGroup.cacheList.get("auth_data"), DriverAuthDataBean.class);
                        if (driverAuthDataBean.getCode() == 200) {
                            SPUtil.insSP(con, "data", "authdata", CacheGroup.cacheList.get("auth_data"));
                            if (driverAuthDataBean.getData() != null) {
                                // 100003 is the same status that initRenZhen and the grab handlers
                                // treat as audited. Only that status starts initAlct.
                                if (100003 == driverAuthDataBean.getData().getAuditStatus()) {
                                    initAlct();
                                }
                            }
                        } else {
                            Toast.makeText(con, driverAuthDataBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("auth_data");
                    }
                }
                break;
            // Closes the spinner without touching the list, so the old content stays.
            case 502:
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root, con and act are fields of BaseFragment that the other methods use. They must be
        // set here before initRefreshLoad runs.
        root = inflater.inflate(R.layout.fragment_huoyuan, container, false);
        con = getContext();
        act = getActivity();
        rv = root.findViewById(R.id.rv);
        bus = root.findViewById(R.id.bus);
        bus_dis = root.findViewById(R.id.bus_dis);
        bus_div = root.findViewById(R.id.bus_div);
        bus.setOnClickListener(v -> {
            startActivity(new Intent(con, BusinessActivity.class));
        });
        // Dismissing hides the business entry. The background thread only queues message 30 with a
        // 30-second delay; the handler waits out the delay.
        bus_dis.setOnClickListener(c -> {
            bus_div.setVisibility(View.GONE);
            new Thread() {
                public void run() {
                    hd.sendEmptyMessageDelayed(30, 30000L);
                }
            }.start();
        });
        //下拉刷新
        initRefreshLoad();
        // Both request helpers get the fragment's handler, which is how results come back to
        // msgMethod.
        huoYuanRequest = new HuoYuanRequset(con, hd);
        userRequest = new UserRequset(con, hd);
        return root;
    }

    /**
     * 清除接口结果缓存
     */
    public void delCac() {
        // auth_data is left alone here; msgMethod removes it after handling it.
        CacheGroup.cacheList.remove("hl");
        CacheGroup.cacheList.remove("start_order");
        CacheGroup.cacheList.remove("userdata");
        CacheGroup.cacheList.remove("up_app");
    }

    /**
     * 下拉刷新
     */
    public void initRefreshLoad() {
        refreshLayout = root.findViewById(R.id.srl);
        // Each pull fires the requests whose keys case 200 waits for.
        refreshLayout.setOnRefreshListener(layout -> {
            Log.e("下拉刷新", "pps");
            // Clearing first keeps results from an earlier refresh from mixing with this one's.
            delCac();
            hd.sendEmptyMessageDelayed(10, 10000L);
            huoYuanRequest.getHuoYuan(1, 100);
            userRequest.upApp();
            // Only logged-in users ask for the running order, the profile and the auth data,
            // matching the four-key check in case 200.
            if (UiUtil.isLogin(con)) {
                System.out.println("开始");
                huoYuanRequest.startOrder(0);
                userRequest.User();
                userRequest.driverAuthData();
            }
        });
        // iskey is set but not read anywhere in this class.
        iskey = true;
        // Starts the first load at once by triggering the refresh listener above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Sections in order: auth banner, then a running waybill or an empty placeholder, then the
        // grab list, which is always last.
        List<ManyBean> listbean = new ArrayList<>();
        listbean.add(new ManyBean(new model(), R.layout.renzheng));
        // A running order counts only when it has at least one waypoint. On each rebuild it stores
        // the note number and starts TrackService.
        if (startOrderBean != null && startOrderBean.getData() != null && startOrderBean.getData().getWayChildren().size() > 0) {
            SPUtil.insSP(con, "order", "ShippingNoteNumber", startOrderBean.getData().getShippingNoteNumber());
            Log.e("开始轨迹上传服务", "-----");
            Intent intent = new Intent(con, TrackService.class);
            getActivity().startService(intent);
            listbean.add(new ManyBean(startOrderBean.getData(), R.layout.huoyuan_yundan));
        } else {
            // Clearing the stored note number marks that no waybill is running.
            SPUtil.insSP(con, "order", "ShippingNoteNumber", "");
            if (hb.getData() != null) {
                // The empty placeholder shows only when records is a list with nothing in it. A
                // null records list adds no placeholder.
                if (hb.getData().getRecords() != null && hb.getData().getRecords().size() == 0) {
                    listbean.add(new ManyBean(new model(), R.layout.item_null2));
                }
            }
        }
        listbean.add(new ManyBean(new model(), R.layout.huoyuan_qiangdan));
        // The type passed back is the layout id given above, which picks the binder for each
        // section.
        rv.creates(con, listbean).setOnItemViewListener((position, item, view, type) -> {
            switch (type) {
                case R.layout.renzheng:
                    initRenZhen(view);
                    break;
                case R.layout.huoyuan_yundan:
                    initHuoYuan(view);
                    break;
                case R.layout.huoyuan_qiangdan:
                    initHuoYuan_QiangDan(view);
                    break;
            }
        });
    }

    /**
     * Runs ALProcess.verification and requests invoices with arguments 10 and 1; the results are
     * only logged.
     */
    public void initAlct() {
        ALProcess.verification(con);
        MDPLocationCollectionManager.getInvoices(con, 10, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object object) {
                Log.e("--成功信息--", new Gson().toJson(object));
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.e("--失败信息--", code + msg);
            }
        });
    }

    /**
     * Empty item object for sections whose layout needs no data.
     */
    private class model {
    }

    private void initRenZhen(View v) {
        // When logged in, user must already be loaded: user.getData() is read here without a null
        // check.
        if (UiUtil.isLogin(con)) {
            if (user.getData().getAuditStatus() == 100003) {
                user_state = 2;
            } else {
                user_state = 1;
            }
        } else {
            user_state = 0;
        }
        Log.e("--登录状态--", UiUtil.isLogin(con) + "");
        TextView rz = v.findViewById(R.id.rz);
        TextView state_body = v.findViewById(R.id.state_body);
        state_body.setText(states_body[user_state]);
        rz.setText(states[user_state]);
        // The click reads user_state when tapped, so it follows the last time this banner was
        // bound.
        rz.setOnClickListener(c -> {
            switch (user_state) {
                case 0: //登录页面
                    startActivity(new Intent(con, LoginActivity.class));
                    break;
                case 1: //认证页面
                    startActivity(new Intent(con, WoDeDataActivity.class));
                    break;
                case 2: //运单列表
                    Log.e("路径", "/driver/OrderAllActivity");
                    startActivity(new Intent(con, WaybillActivity.class));
                    break;
            }
        });
    }

    private void initHuoYuan(View v) {
        //装货与收货地址
        TextView a1 = v.findViewById(R.id.loadingAddress);
        TextView a2 = v.findViewById(R.id.receiverAddress);
        // Same running-order test as initView, so the card gets addresses only in the case where
        // initView added it.
        if (startOrderBean != null && startOrderBean.getData() != null && startOrderBean.getData().getWayChildren().size() > 0) {
            a1.setText(startOrderBean.getData().getWayChildren().get(0).getAddress());
            // Loading address is the first waypoint and delivery the last; with three waypoints
            // these are index 0 and index 2.
            a2.setText(startOrderBean.getData().getWayChildren().get(startOrderBean.getData().getWayChildren().size() - 1).getAddress());
            SlantedTextView states = v.findViewById(R.id.states);
            states.setText("执行中");
            v.setOnClickListener(c -> {
                Intent it = new Intent(con, StartOrderActivity.class);
                // The running order is opened with id 0, not with an order id.
                it.putExtra("id", 0);
                startActivity(it);
            });
        } else {
            // Without a running order, the stored note number is cleared here too.
            SPUtil.insSP(con, "order", "ShippingNoteNumber", "");
        }
    }

    private void initHuoYuan_QiangDan(View v) {
        // Builds the inner list of cargo rows. Each record becomes one item_huoyuan row.
        List<ManyBean> listbean = new ArrayList<>();
        if (hb.getData() != null) {
            if (hb.getData().getRecords() != null) {
                for (int i = 0; i < hb.getData().getRecords().size(); i++) {
                    listbean.add(new ManyBean(hb.getData().getRecords().get(i), R.layout.item_huoyuan));
                }
                // This local list view is inside the grab section and hides the class field rv.
                BaseRecyclerView rv = v.findViewById(R.id.qiang_rv);
                rv.creates(con, listbean).setOnItemViewListener((position, item, view, type) -> {
                    HuoYuanListBean.DataDTO.RecordsDTO data = (HuoYuanListBean.DataDTO.RecordsDTO) item;
                    Button qiang = view.findViewById(R.id.qiang);
                    TextView type_timer = view.findViewById(R.id.type_timer);
                    // Audited users go to the order detail and others get a prompt to verify.
                    // Login is asked for when logged out or when user is still null.
                    qiang.setOnClickListener(v1 -> {
                        Log.e("user", new Gson().toJson(user));
                        if (UiUtil.isLogin(con)) {
                            if (user != null) {
                                if (user.getData().getAuditStatus() == 100003) {
                                    Intent it = new Intent(con, HuoYunDelActivity.class);
                                    it.putExtra("id", data.getOrderId());
                                    Log.e("---id---", data.getOrderId() + "");
                                    startActivity(it);
                                } else {
                                    new XPopup.Builder(act)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("提示", "请先完成认证，才能抢单哦！", "取消", "去认证", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(con, WoDeDataActivity.class);
                                                    con.startActivity(intent);
                                                }
                                            }, null, false, R.layout.alert_rz)
                                            .show();
                                }
                                // This return skips the login prompt below once a loaded user has
                                // been handled.
                                return;
                            }
                        }
                        // Reached when not logged in, or when logged in before the profile has
                        // loaded.
                        new XPopup.Builder(act)
                                .isDestroyOnDismiss(true)
                                .asConfirm("提示", "请先完成登录，才能抢单哦！", "取消", "去登录", () -> {
                                    Intent intent = new Intent(con, LoginActivity.class);
                                    con.startActivity(intent);
                                }, null, false, R.layout.alert_login)
                                .show();
                    });
                    // Converts the deadline from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping the
                    // year and seconds.
                    String effectiveTime = Timer.formatChange(data.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    type_timer.setText(data.getSendPutString() + "    " + effectiveTime + "截止");

                    // Dispatch type 1 shows "接单"; every other value shows "抢单".
                    if (data.getDispatchType() == 1) {
                        qiang.setText("接单");
                    } else {
                        qiang.setText("抢单");
                    }
                    // Tapping the whole row runs the same checks as the button, but answers with a
                    // toast instead of a dialog.
                    view.setOnClickListener(v1 -> {
                        Log.e("user", new Gson().toJson(user));
                        if (UiUtil.isLogin(con)) {
                            if (user != null) {
                                if (user.getData().getAuditStatus() == 100003) {
                                    Intent it = new Intent(con, HuoYunDelActivity.class);
                                    it.putExtra("id", data.getOrderId());
                                    Log.e("---id---", data.getOrderId() + "");
                                    startActivity(it);
                                } else {
                                    Toast.makeText(con, "请认证之后再接单", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }
                        // Also reached by a logged-in user whose profile has not loaded yet.
                        Toast.makeText(con, "请登录之后再接单", Toast.LENGTH_SHORT).show();
                    });
                });
            }
        }
    }

    /**
     * 加载每次回来就更新下抢单数据
     */
    @Override
    public void onResume() {
        // Refreshes each time the fragment comes back, so the grab list and order state stay
        // current.
        super.onResume();
        refreshLayout.autoRefresh();
    }
}
