/*
 * Drives the driver app's home screen: a collapsed bottom sheet holding one recycler row, whose
 * bound view carries the banner, a four-entry function grid, the current order card and up to
 * three recommended cargo listings. Binding that row wires its views and calls getRequest, which
 * fires the public requests and, when logged in, the user, current order, auth data and message
 * requests. Results are handled in msgMethod on a message with what 200, which reads payloads from
 * CacheGroup.cacheList by key, parses them with Gson, acts on code 200 and removes most keys
 * afterwards. Pull-to-refresh reruns the requests, and HomeEvent posts rebuild the row.
 */
package com.cynelio.driver.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.bean.HuoYuanListBean;
import com.cynelio.driver.bean.HuoYuanListDealBean;
import com.cynelio.driver.bean.ImageConfig;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UpAppBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.bean.XiaoXiListBean;
import com.cynelio.driver.event.HomeEvent;
import com.cynelio.driver.report.ALProcess;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.request.XiaoXiRequest;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.business.BusinessActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.ui.parts.StartOrderParts;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.ToastUtil;
import com.cynelio.driver.util.adapter.AdapterAlls;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inherits root, con, act and refreshLayout, which are assigned here rather than declared.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Shared parser for most of the responses handled in msgMethod.
     */
    private Gson gson = new Gson();
    private HuoYuanRequset huoYuanRequest;
    private BaseRecyclerView recyclerView;
    private AdapterAlls adapterAlls;
    private BaseRecyclerView brv_order;
    private BaseRecyclerView brv_order_recommend;
    private NestedScrollView bottomSheet;
    private TextView home_state;
    private Banner banner;
    private UserRequset userRequest;
    private LinearLayout order_box, auth_box, order_all, home_top;
    private Button btn_auth;
    private TextView text_login;
    private UserBean userBean;
    private StartOrderBean startOrderBean;
    private HuoYuanListBean huoYuanListBean;
    private HuoYuanListBean huoYuanBean;
    /**
     * Recommended rows built by initOrder; insDeal reads its size to top the list up to three
     * rows.
     */
    private List<ManyBean> list_order;
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Set only by pull-to-refresh, so msgMethod stops the refresh animation just for refreshes the
     * user started, and then clears it.
     */
    private boolean keys = false;
    /**
     * Last accepted deal-list response, read by insDeal.
     */
    private HuoYuanListDealBean huoYuanListDealBean;
    private XiaoXiListBean xiaoXiListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        con = root.getContext();
        act = getActivity();
        recyclerView = root.findViewById(R.id.brv_box);
        bottomSheet = root.findViewById(R.id.bottom_sheet);
        home_top = root.findViewById(R.id.home_top);
        home_state = root.findViewById(R.id.home_state);
        // Collapsed and not hideable, so the sheet holding the home content can be dragged open
        // but never swiped away.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Both request objects are given con and hd, and their responses are handled later in
        // msgMethod. They must exist before initView leads to the first getRequest.
        huoYuanRequest = new HuoYuanRequset(con, hd);
        userRequest = new UserRequset(con, hd);
        initRefreshLoad();
        // Builds the single home row; binding it is what starts the first round of requests.
        initView(null);
        // The header only leads to login; for a logged-in user the click does nothing.
        home_top.setOnClickListener(l -> {
            if (!UiUtil.isLogin(con)) {
                startActivity(new Intent(con, LoginActivity.class));
            }
        });
        // Registration lets processResult receive HomeEvent posts.
        EventBus.getDefault().register(this);
        return root;
    }

    public void initRefreshLoad() {
        // refreshLayout is inherited and is looked up here; its listener reruns every request.
        refreshLayout = root.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            Log.e("下拉刷新", "pps");
            // Marks this round as user-started, so msgMethod finishes the refresh animation when
            // results arrive.
            keys = true;
            getRequest();
        });
    }

    @Override
    public void initView(Object o) {
        super.initView(o);
        List<ManyBean> manyBeans = new ArrayList<>();
        // The whole home layout is one row of item_home bound to an empty Model, so all of its
        // sub-views exist only after this row is bound.
        manyBeans.add(new ManyBean(new Model(), R.layout.item_home));
        adapterAlls = recyclerView.creates(con, manyBeans);
        // Runs when the row's view is bound. It captures the banner for initBanner and wires the
        // rest in initItemHome, which also starts the requests.
        adapterAlls.setOnItemViewListener((position, res, view, type) -> {
            banner = view.findViewById(R.id.banner);
            initItemHome(view);
        });
    }


    /**
     * Looks up the views that initAuth, initStart and initOrder fill later, so those methods
     * depend on this having run first.
     */
    public void initItemHome(View v) {
        brv_order = v.findViewById(R.id.brv_order);
        BaseRecyclerView brv_function = v.findViewById(R.id.brv_function);
        brv_order_recommend = v.findViewById(R.id.brv_order_recommend);
        btn_auth = v.findViewById(R.id.btn_auth);
        text_login = v.findViewById(R.id.text_login);
        order_box = v.findViewById(R.id.order_box);
        auth_box = v.findViewById(R.id.auth_box);
        order_all = v.findViewById(R.id.order_all);
        LinearLayout huoyuan_all = v.findViewById(R.id.huoyuan_all);
        // Sets the logged-out text here; initAuth replaces it once user data arrives.
        if (!UiUtil.isLogin(con)) {
            btn_auth.setText("去登录");
            text_login.setText("您还没有登录，请先登录");
        }
        btn_auth.setOnClickListener(l -> {
            if (UiUtil.isLogin(con)) {
                startActivity(new Intent(con, WoDeDataActivity.class));
            } else {
                startActivity(new Intent(con, LoginActivity.class));
            }
        });
        order_all.setOnClickListener(l -> {
            startActivity(new Intent(con, com.cynelio.driver.ui.waybill.WaybillActivity.class));
        });
        huoyuan_all.setOnClickListener(l -> {
            startActivity(new Intent(con, OrderListActivity.class));
        });
        List<Model> modelList = new ArrayList<>();
        modelList.add(new Model(R.mipmap.icon_fun_qiang, "去抢单"));
        modelList.add(new Model(R.mipmap.icon_function_order, "我的运单"));
        modelList.add(new Model(R.mipmap.icon_fun_driver, "司机之家"));
        modelList.add(new Model(R.mipmap.icon_fun_feedback1, "咨询建议"));
        // Four-column grid. The click action depends only on the position, so the order of
        // modelList above must match the switch cases.
        brv_function.createG(4, con, modelList, R.layout.item_image_text).setOnItemViewListener((p, m, view) -> {
            Model model = (Model) m;
            ImageView img = view.findViewById(R.id.img);
            img.setImageResource(model.getImageId());
            view.setOnClickListener(l -> {
                switch (p) {
                    case 0:
                        startActivity(new Intent(con, OrderListActivity.class));
                        break;
                    case 1:
                        // Waybills and the advice page need a login; the grab-order list at
                        // position 0 does not.
                        if (UiUtil.isLogin(con)) {
                            startActivity(new Intent(con, WaybillActivity.class));
                        } else {
                            startActivity(new Intent(con, LoginActivity.class));
                        }
                        break;
                    case 2:
                        // The driver-home page opens only after fine location is granted; a denial
                        // shows a toast instead.
                        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent del = new Intent(con, BusinessActivity.class);
                                del.putExtra("type", "餐饮");
                                startActivity(del);
                            } else {
                                Toast.makeText(act.getBaseContext(), "请先开启定位权限", Toast.LENGTH_LONG).show();
                            }
                        });
                        break;
                    case 3:
                        if (UiUtil.isLogin(con)) {
                            Intent intent = new Intent(con, WebActivity.class);
                            intent.putExtra("url", "");
                            intent.putExtra("title", "咨询建议");
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(con, LoginActivity.class));
                        }
                        break;
                }

            });
        });
        List<Model> model1list = new ArrayList<>();
        model1list.add(new Model(R.mipmap.icon_home_restaurant, "餐饮"));
        model1list.add(new Model(R.mipmap.icon_home_shop, "商店"));
        model1list.add(new Model(R.mipmap.icon_home_hotel, "住宿"));
        model1list.add(new Model(R.mipmap.icon_home_gas, "加油"));
        model1list.add(new Model(R.mipmap.icon_home_repair, "维修"));

        // Ends by firing the requests, so each binding of the home row also reloads its data.
        initMap();
    }

    public void initMap() {
        getRequest();
    }

    /**
     * Fires all home requests at once, and msgMethod handles whichever results are cached when it
     * runs. The update check, the cargo list and the banner images are requested regardless of
     * login. User info, the current order, auth data and the message list are requested only when
     * logged in.
     */
    public void getRequest() {
        userRequest.upApp();
        huoYuanRequest.getHuoYuan(1, 100);
        userRequest.getImage(1);
        if (UiUtil.isLogin(con)) {
            userRequest.User();
            huoYuanRequest.startOrder(0);
            userRequest.driverAuthData();
            new XiaoXiRequest().getXiaoXiLists(con, hd);
        }
    }

    /**
     * Shows the user name or the login prompt, then switches between the auth prompt and the order
     * box. Only an audit status of 100003 shows the order box; any other status, or missing user
     * data, shows the auth box with the auth button text. Relies on btn_auth and text_login having
     * been found by initItemHome.
     */
    public void initAuth() {
        String name = "您好，请先登录";
        if (userBean != null && userBean.getData() != null) {
            name = userBean.getData().getUname();
        }
        home_state.setText(name);
        if (userBean != null && userBean.getData() != null && 100003 == userBean.getData().getAuditStatus()) {
            if (auth_box != null && order_box != null) {
                auth_box.setVisibility(View.GONE);
                order_box.setVisibility(View.VISIBLE);
            }
        } else {
            btn_auth.setText("去认证");
            text_login.setText("认证成功，开始接单");
            if (auth_box != null && order_box != null) {
                auth_box.setVisibility(View.VISIBLE);
                order_box.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts and strings filled by initStart and read when the order card is bound.
     */
    private int loadingSum = 0;
    private int putSum = 0;
    private String loadingAddress = "";
    private String putAddress = "";
    private String putTimer = "";
    /**
     * Latest banner response; initBanner and the banner click handler both read its data list by
     * position.
     */
    ImageConfig imageConfig;

    /**
     * Summarises the current order into the card in brv_order. When the order has waypoints, it
     * also saves the order and starts TrackService.
     */
    public void initStart() {
        // The counts are reset on each call; the address and deadline strings keep their last
        // values.
        loadingSum = 0;
        putSum = 0;
        if (startOrderBean.getData() != null) {
            // Waypoints of type 1 count as loading, and every other type counts as unloading; the
            // last waypoint of each kind supplies the shown address. For types 1, 2, 2 this gives
            // loadingSum 1 and putSum 2, with putAddress and putTimer taken from the third
            // waypoint.
            for (StartOrderBean.DataDTO.WayChildrenDTO way : startOrderBean.getData().getWayChildren()) {
                if (way.getType() == 1) {
                    loadingAddress = way.getAddress();
                    loadingSum++;
                } else {
                    putAddress = way.getAddress();
                    putTimer = way.getDeadline();
                    putSum++;
                }
            }
        // With at least one waypoint, the shipping note number and the whole order JSON are stored
        // in the order preferences before TrackService starts. An empty list stores an empty note
        // number instead.
        if(startOrderBean != null && startOrderBean.getData() != null && startOrderBean.getData().getWayChildren().size()>0){
            SPUtil.insSP(con,"order","ShippingNoteNumber",startOrderBean.getData().getShippingNoteNumber());
            SPUtil.insSP(con,"order","sob",new Gson().toJson(startOrderBean));
            Log.e("开始轨迹上传服务", "-----");
            Intent startIntent = new Intent(con, TrackService.class);
            getActivity().startService(startIntent);
        }else{
            SPUtil.insSP(con,"order","ShippingNoteNumber","");
        }
        }


        // The card shows the order only when a loading waypoint was counted; otherwise the
        // empty-order layout is used.
        List<ManyBean> list = new ArrayList<>();
        if (loadingSum != 0) {
            list.add(new ManyBean(startOrderBean.getData(), R.layout.item_start_order));
        } else {
            list.add(new ManyBean(new Model(), R.layout.item_null_start));
        }
        AdapterAlls adapter = brv_order.creates(con, list);
        adapter.setOnItemViewListener((p, m, view, type) -> {
            if (type == R.layout.item_start_order) {
                TextView loadingAddress_ = view.findViewById(R.id.loadingAddress);
                TextView receiverAddress_ = view.findViewById(R.id.receiverAddress);
                TextView type_timer_end = view.findViewById(R.id.type_timer);
                loadingAddress_.setText(loadingAddress);
                receiverAddress_.setText(putAddress);
                // One loading and two unloading waypoints produce "1装2卸    " followed by the
                // deadline and 截止.
                type_timer_end.setText(loadingSum + "装" + putSum + "卸    " + putTimer + "截止");
                view.setOnClickListener(l -> {
                    Intent st = new Intent(con, StartOrderActivity.class);
                    st.putExtra("id", 0);
                    startActivity(st);
                });
            }
        });
    }

    /**
     * Fills the recommended list with at most three open listings from huoYuanListBean and binds
     * each row's text and grab button. With five records the loop adds three and stops. With fewer
     * than three, it requests the deal list, whose rows insDeal appends to make up the rest.
     */
    public void initOrder() {
        list_order = new ArrayList<>();
        for (HuoYuanListBean.DataDTO.RecordsDTO records : huoYuanListBean.getData().getRecords()) {
            list_order.add(new ManyBean(records, R.layout.item_huoyuan));
            if (list_order.size() >= 3) {
                break;
            }
        }
        AdapterAlls adapter = brv_order_recommend.creates(con, list_order);
        adapter.setOnItemViewListener((p, m, view, type) -> {
            switch (type) {
                case R.layout.item_huoyuan:
                    HuoYuanListBean.DataDTO.RecordsDTO records = (HuoYuanListBean.DataDTO.RecordsDTO) m;
                    Button qiang = view.findViewById(R.id.qiang);
                    TextView type_timer = view.findViewById(R.id.type_timer);
                    // Converts the effective time from yyyy-MM-dd HH:mm:ss to the shorter MM-dd
                    // HH:mm before the 截止 suffix is added.
                    String yyyyMMdd = Timer.formatChange(records.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    type_timer.setText(records.getSendPutString() + "    " + yyyyMMdd + "截止");
                    // Tapping the row or the button goes through the same login and audit checks
                    // in receivingOrder.
                    view.setOnClickListener(v -> {
                        receivingOrder(records.getOrderId());
                    });
                    qiang.setOnClickListener(v -> {
                        receivingOrder(records.getOrderId());
                    });
                    // Dispatch type 1 labels the button 接单; any other type shows 抢单.
                    if (1 == records.getDispatchType()) {
                        qiang.setText("接单");
                    } else {
                        qiang.setText("抢单");
                    }
                    break;
                // Deal rows are appended to this same recycler by insDeal. Tapping one only shows
                // a ToastUtil message.
                case R.layout.item_huoyuan_deal:
                    HuoYuanListDealBean.DataDTO.RecordsDTO records_deal = (HuoYuanListDealBean.DataDTO.RecordsDTO) m;
                    TextView diver_data = view.findViewById(R.id.diver_data);
                    TextView type_timer1 = view.findViewById(R.id.type_timer);
                    String yyyyMMdd_deal = Timer.formatChange(records_deal.getReceiveTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    type_timer1.setText(records_deal.getSendPutString() + "    " + yyyyMMdd_deal + "成交");
                    diver_data.setText("司机：" + records_deal.getDriverName() + " | " + records_deal.getDriverPhone() + " | " + records_deal.getReceiveCarNum());
                    view.setOnClickListener(l -> {
                        new ToastUtil(con, 0, "此运单已被抢单，下次努力").show(2000);
                    });
                    break;
            }
        });
        // Fewer than three open listings triggers the deal-list request, whose reply reaches
        // insDeal through msgMethod.
        if (list_order.size() < 3) {
            huoYuanRequest.getHuoYuanDealList();
        }
    }

    /**
     * Appends deal rows until open rows plus deal rows reach three. With one open listing, size is
     * 1: the first deal row brings the total to 2 and the loop goes on, and the second brings it
     * to 3 and stops. With no open listings it appends three deal rows.
     */
    public void insDeal() {
        List<ManyBean> list = new ArrayList<>();
        // list_order is still null if no cargo list has been handled yet, which counts as zero
        // rows.
        int size = list_order != null ? list_order.size() : 0;
        for (HuoYuanListDealBean.DataDTO.RecordsDTO records : huoYuanListDealBean.getData().getRecords()) {
            list.add(new ManyBean(records, R.layout.item_huoyuan_deal));
            if (list.size() + size > 2) {
                break;
            }
        }
        brv_order_recommend.adds(list);
    }

    /**
     * Opens the listing's detail screen only for a logged-in user whose audit status is 100003.
     * Otherwise it shows a confirm dialog that leads to the auth screen, or to login when logged
     * out.
     */
    public void receivingOrder(int id) {
        if (UiUtil.isLogin(con)) {
            if (userBean != null && 100003 == userBean.getData().getAuditStatus()) {
                Intent del = new Intent(con, HuoYunDelActivity.class);
                del.putExtra("id", id);
                startActivity(del);
            } else {
                // The popup is destroyed on dismiss and uses the alert_rz layout; only the confirm
                // button acts.
                new XPopup.Builder(con).isDestroyOnDismiss(true)
                        .asConfirm("提示", "请先完成认证，才能抢单哦！",
                                "取消", "去认证", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(con, WoDeDataActivity.class);
                                        con.startActivity(intent);
                                    }
                                }, null, false, R.layout.alert_rz)
                        .show();
            }
        } else {
            new XPopup.Builder(con).isDestroyOnDismiss(true)
                    .asConfirm("提示", "请先完成登录，才能抢单哦！",
                            "取消", "去登录", () -> {
                                Intent intent = new Intent(con, LoginActivity.class);
                                con.startActivity(intent);
                            }, null, false, R.layout.alert_login)
                    .show();
        }
    }

    private List<String> imageUrlData;
    private List<String> contentData;

    /**
     * Rebuilds the banner from imageConfig, with rounded corners, one image and title per config
     * entry, five-second auto-play and a centred indicator. A click opens the entry's jump URL.
     * Needs banner to have been captured when the home row was bound.
     */
    private void initBanner() {
        // 圆角裁剪
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline covers the whole view with a corner radius of 30 pixels, and
                // setClipToOutline below makes the images follow it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        banner.setClipToOutline(true);
        // 图片网址
        imageUrlData = new ArrayList<>();
        // 标题文本
        contentData = new ArrayList<>();
        // The URL and title lists stay index-aligned with the imageConfig data, so a click
        // position maps straight back to its entry.
        for (ImageConfig.DataDTO image : imageConfig.getData()) {
            imageUrlData.add(image.getUrl());
            contentData.add(image.getTitle());
        }
        //设置加载器
        banner.setImageLoader(new MyLoader());
        // 设置图片网址或地址的集合
        banner.setImages(imageUrlData);
        // 设置标题集合
        banner.setBannerTitles(contentData);
        // 设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        // 设置轮播间隔时间
        banner.setDelayTime(5000);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置指示器的位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent web_d = new Intent(con, WebActivity.class);
                Intent login = new Intent(con, LoginActivity.class);
                web_d.putExtra("url", imageConfig.getData().get(position).getJumpUrl());
                web_d.putExtra("title", imageConfig.getData().get(position).getTitle());
                // Only the entry titled 咨询建议 needs a login; any other entry opens the web page
                // directly.
                if ("咨询建议".equals(imageConfig.getData().get(position).getTitle())) {
                    if (UiUtil.isLogin(con)) {
                        startActivity(web_d);
                    } else {
                        startActivity(login);
                    }
                } else {
                    startActivity(web_d);
                }
            }
        });
        //开始加载
        banner.start();
    }

    /**
     * Loads each banner image with Glide, and skips loading while con is null.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (con != null)
                Glide.with(con).load(path).into(imageView);
        }
    }

    /**
     * Icon and title pair for the function grid. The no-argument form only gives the single-row
     * adapters something to bind.
     */
    class Model {
        public Model(int imageId, String title) {
            this.imageId = imageId;
            this.title = title;
        }

        public Model() {
        }

        private int imageId;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        private String title;

        /**
         * Never returns null: a missing title reads as the empty string.
         */
        public String getTitle() {
            return null == title ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Runs ALProcess.verification, then calls MDPLocationCollectionManager.getInvoices with 10 and
     * 1, only logging the outcome. msgMethod calls this when the auth data reports status 100003.
     */
    public void initAlct() {
        ALProcess.verification(con);
        MDPLocationCollectionManager.getInvoices(con, 10, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                Log.e("--成功信息--", new Gson().toJson(o));
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("--失败信息--", s + s1);
            }
        });
    }

    public void initNews() {
    }

    /**
     * Any HomeEvent rebuilds the home row; its message is only logged.
     */
    @Subscribe
    public void processResult(HomeEvent homeEvent) {
        Log.e("-res-", homeEvent.getMessage());
        initView(null);
    }

    /**
     * Handles only what 200. Most blocks below read one cached response, parse it, act when its
     * code is 200 and toast the server message otherwise. The block order sets the processing
     * order when several results are cached at once.
     */
    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 200:
                // Finishes the refresh animation after 500 ms, but only for a pull-to-refresh
                // round, then clears the flag.
                if (refreshLayout != null && keys) {
                    refreshLayout.finishRefresh(500);
                    keys = false;
                }
                if (CacheGroup.cacheList.get("userdata") != null) {
                    Log.e("userdata", CacheGroup.cacheList.get("userdata"));
                    UserBean u = gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                    if (u.getCode() == 200) {
                        userBean = u;
                        // Accepted user data is persisted before initAuth updates the header and
                        // the boxes.
                        SPUtil.insSP(con, "data", "userdata", CacheGroup.cacheList.get("userdata"));
                        initAuth();
                    } else {
                        Toast.makeText(con, u.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Removing the key keeps a later message from handling the same payload again.
                    CacheGroup.cacheList.remove("userdata");
                }
                if (CacheGroup.cacheList.get("start_order") != null) {
                    Log.e("--sob--", CacheGroup.cacheList.get("start_order"));
                    startOrderBean = gson.fromJson(CacheGroup.cacheList.get("start_order"), StartOrderBean.class);
                    if (startOrderBean.getCode() == 200) {
                        // The order is saved under jtt_data before initStart and StartOrderParts
                        // use it.
                        SPUtil.insSP(con, "jtt_data", "order_key", gson.toJson(startOrderBean));
                        initStart();
                        StartOrderParts.setStartOrder(con, startOrderBean);
                    } else {
                        Toast.makeText(con, startOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("start_order");
                }
                if (CacheGroup.cacheList.get("up_app") != null) {
                    Log.e("up_app", CacheGroup.cacheList.get("up_app"));
                    UpAppBean upAppBean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                    if (upAppBean.getCode() == 200 && upAppBean.getData() != null) {
                        // The update dialog cannot be closed by the back key or an outside touch;
                        // a non-200 reply or missing data shows nothing.
                        new XPopup.Builder(con).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new UpAppAlert(con, upAppBean.getData().getDownloadUrl(),
                                upAppBean.getData().getContent(), upAppBean.getData().getVersion(), upAppBean.getData().getForce())).show();
                    }
                    CacheGroup.cacheList.remove("up_app");
                }
                if (CacheGroup.cacheList.get("hl") != null) {
                    Log.e("hl", CacheGroup.cacheList.get("hl"));
                    huoYuanListBean = new Gson().fromJson(CacheGroup.cacheList.get("hl"), HuoYuanListBean.class);
                    if (huoYuanListBean.getCode() == 200) {
                        initOrder();
                    } else {
                        Toast.makeText(con, huoYuanListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("hl");
                }
                // Accepted auth data is persisted, and initAlct runs only when its audit status is
                // 100003.
                if (CacheGroup.cacheList.get("auth_data") != null) {
                    Log.e("WoDeFragment.AUTH_DATA", CacheGroup.cacheList.get("auth_data"));
                    DriverAuthDataBean authDataBean = gson.fromJson(CacheGroup.cacheList.get("auth_data"), DriverAuthDataBean.class);
                    if (authDataBean.getCode() == 200) {
                        SPUtil.insSP(con, "data", "authdata", CacheGroup.cacheList.get("auth_data"));
                        if (authDataBean.getData() != null) {
                            if (100003 == authDataBean.getData().getAuditStatus()) {
                                initAlct();
                            }
                        }
                    } else {
                        Toast.makeText(con, authDataBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("auth_data");
                }
                if (CacheGroup.cacheList.get("dealList") != null) {
                    Log.e("历史货源", CacheGroup.cacheList.get("dealList"));
                    // The deal list is requested by initOrder, and insDeal tops the recommended
                    // list up to three rows.
                    huoYuanListDealBean = gson.fromJson(CacheGroup.cacheList.get("dealList"), HuoYuanListDealBean.class);
                    if (huoYuanListDealBean.getCode() == 200) {
                        insDeal();
                    } else {
                        Toast.makeText(con, huoYuanListDealBean.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    CacheGroup.cacheList.remove("dealList");
                }
                if (CacheGroup.cacheList.get("getImage") != null) {
                    Log.e("-banner-", CacheGroup.cacheList.get("getImage"));
                    // A 200 reply rebuilds the banner with the new images.
                    imageConfig = gson.fromJson(CacheGroup.cacheList.get("getImage"), ImageConfig.class);
                    if (imageConfig.getCode() == 200) {
                        initBanner();
                    } else {
                        Toast.makeText(con, StringUtil.isNull(imageConfig.getMsg(), ""), Toast.LENGTH_LONG).show();
                    }
                    CacheGroup.cacheList.remove("getImage");
                }
                // Message-list reply; a non-200 code shows its message.
                if (CacheGroup.cacheList.get("xiaoxilist") != null) {
                    xiaoXiListBean = new Gson().fromJson(CacheGroup.cacheList.get("xiaoxilist"), XiaoXiListBean.class);
                    if (xiaoXiListBean.getCode() == 200) {
                        initNews();
                    } else {
                        Toast.makeText(con, xiaoXiListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }
}
