/*
 * Builds the driver's profile tab: one header item in the outer RecyclerView, whose bound view
 * initBase wires with nested lists for the current order, two function grids and the first
 * vehicle. UserRequset calls are given the fragment's handler, and msgMethod, on code 200, reads
 * JSON strings from CacheGroup.cacheList under three keys. It parses each key that is present,
 * updates the views, and removes the key so each response is handled once. initAuth,
 * initStartOrder and initVehicleList use views found in initBase, so they depend on the header
 * having been bound. Pull-to-refresh reloads the saved order and repeats the user and vehicle
 * requests.
 */
package com.cynelio.driver.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.auth.CheDataActivity;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.business.BusinessActivity;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.ui.parts.StartOrderParts;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主界面
 */
public class MyFragment extends BaseFragment {

    /**
     * One parser shared by all three cached responses.
     */
    private Gson gson = new Gson();

    /**
     * Outer list that holds only the header item built in initView.
     */
    private BaseRecyclerView recyclerView;

    /**
     * Nested lists inside the header; they stay null until initBase runs.
     */
    private BaseRecyclerView brv_order,brv_function,brv_system_function,brv_vehicle;

    private LinearLayout order_box;

    private LinearLayout auth_box;

    private ImageView auth_name;

    private ImageView dang;

    private RelativeLayout dang_box;

    private ImageView dang_logo;

    private ImageView dang_title;

    private ImageView headportraitUrl;

    private TextView rname;

    private LinearLayout data_right_box;

    private TextView text_data_auth;

    private TextView uname;

    private ImageView rz_state;

    /**
     * Starts as the saved user from UserParts and is replaced by each successful server response.
     */
    private UserBean userBean;

    private UserRequset userRequest;

    /**
     * Last parsed vehicle list; initVehicleList reads it.
     */
    private CarListBean clb;

    private StartOrderBean startOrderBean;

    /**
     * Summary fields filled by initStartOrder and read when the order card is bound.
     */
    private String loadingAddress = "";

    private String putAddress = "";

    private String putTimer = "";

    private int loadingSum = 0;

    private int putSum = 0;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:
                // The refresh indicator is stopped on every code-200 message, whichever keys are
                // present.
                refreshLayout.finishRefresh();

                // The three blocks are independent, so one message can handle any mix of vehicle,
                // user and order data.
                if (CacheGroup.cacheList.get("cehicle_list") != null) {
                    clb = gson.fromJson(CacheGroup.cacheList.get("cehicle_list"), CarListBean.class);
                    if (clb.getCode() == 200) {
                        initVehicleList(true);
                    } else {
                        Toast.makeText(con, clb.getMsg(), Toast.LENGTH_LONG).show();
                        // A failed response still rebuilds the vehicle list after the toast.
                        initVehicleList(false);
                    }
                    // Removing the key stops later 200 messages from parsing the same response
                    // again.
                    CacheGroup.cacheList.remove("cehicle_list");
                }

                if (CacheGroup.cacheList.get("userdata") != null) {
                    userBean = gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                    if (userBean.getCode() == 200) {
                        // The raw JSON is saved through SPUtil only when code is 200, so an error
                        // response never overwrites the stored copy.
                        SPUtil.insSP(con, "data", "userdata", CacheGroup.cacheList.get("userdata"));
                        initAuth();
                    } else {
                        Toast.makeText(con, userBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("userdata");
                }

                if (CacheGroup.cacheList.get("start_order") != null) {
                    Log.e("--sob--",CacheGroup.cacheList.get("start_order"));
                    startOrderBean = gson.fromJson(CacheGroup.cacheList.get("start_order"), StartOrderBean.class);
                    if(startOrderBean.getCode() == 200) {
                        initStartOrder();
                        // The order is saved through StartOrderParts, the same store that
                        // onCreateView and refresh read from.
                        StartOrderParts.setStartOrder(con,startOrderBean);
                    }else{
                        Toast.makeText(con, startOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("start_order");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my, container, false);
        con = root.getContext();
        recyclerView = root.findViewById(R.id.rv);

        // Saved data is loaded before any request, so the header can be built before the network
        // answers; initView needs getUser to return a bean here.
        userBean = UserParts.getUser(con);
        startOrderBean = StartOrderParts.getStartOrder(con);
        userRequest = new UserRequset(con, hd);
        userRequest.User();

        //请求车辆列表
        userRequest.vehicleList("1");

        initRefreshLoad();

        initView(null);//初始化信息

        return root;
    }


    public void initRefreshLoad() {
        refreshLayout = root.findViewById(R.id.srl);

        // A refresh reads the start order from storage rather than the server; the indicator stops
        // in msgMethod.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            Log.e("下拉刷新", "pps");
            startOrderBean = StartOrderParts.getStartOrder(con);
            userRequest.User();
            userRequest.vehicleList("1");
        });
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        //设置基本视图
        List<ManyBean> base = new ArrayList<>();
        // The user data is the only item, shown with the my_new layout.
        base.add(new ManyBean(userBean.getData(), R.layout.my_new));

        // The header's views are looked up again and rewired each time the item is bound.
        recyclerView.creates(con, base).setOnItemViewListener((position, item, view, viewType) -> MyFragment.this.initBase(view));
    }

    public void initBase(View v) {
        headportraitUrl = v.findViewById(R.id.headportraitUrl);
        rname = v.findViewById(R.id.rname);
        uname = v.findViewById(R.id.uname);
        brv_order = v.findViewById(R.id.brv_order);
        brv_function = v.findViewById(R.id.brv_function);
        brv_vehicle = v.findViewById(R.id.brv_vehicle);
        brv_system_function = v.findViewById(R.id.brv_system_function);
        text_data_auth = v.findViewById(R.id.text_data_auth);
        data_right_box = v.findViewById(R.id.data_right_box);
        rz_state = v.findViewById(R.id.rz_state);
        order_box = v.findViewById(R.id.order_box);
        auth_box = v.findViewById(R.id.auth_box);
        dang_box = v.findViewById(R.id.dang_box);
        auth_name = v.findViewById(R.id.auth_name);
        dang_logo = v.findViewById(R.id.dang_logo);
        dang_title = v.findViewById(R.id.dang_title);
        dang = v.findViewById(R.id.dang);

        Button btn_auth = v.findViewById(R.id.btn_auth);
        // The button, the auth box and the data box all open WoDeDataActivity.
        btn_auth.setOnClickListener(view -> startActivity(new Intent(con, WoDeDataActivity.class)));

        auth_box.setOnClickListener(view -> startActivity(new Intent(con, WoDeDataActivity.class)));

        LinearLayout data_box = v.findViewById(R.id.data_box);
        data_box.setOnClickListener(view -> startActivity(new Intent(con, WoDeDataActivity.class)));

        LinearLayout order_all = v.findViewById(R.id.order_all);
        order_all.setOnClickListener(view -> startActivity(new Intent(con, WaybillActivity.class)));

        //初始化我的功能
        List<Model> listFunction = new ArrayList<>();
        listFunction.add(new Model(R.mipmap.icon_function_my, "个人中心"));
        listFunction.add(new Model(R.mipmap.icon_function_order, "全部运单"));
        listFunction.add(new Model(R.mipmap.icon_function_auth, "认证中心"));
        // Click positions follow the order of listFunction: 0 and 2 open WoDeDataActivity, and 1
        // opens WaybillActivity.
        brv_function.createG(4, con, listFunction, R.layout.item_image_text).setOnItemViewListener((position, item, view) -> {
            Model model = (Model) item;
            ((ImageView) view.findViewById(R.id.img)).setImageResource(model.getImageId());

            view.setOnClickListener(view1 -> {
                switch (position) {
                    case 0:
                        startActivity(new Intent(con, WoDeDataActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(con, WaybillActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(con, WoDeDataActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(con, BusinessActivity.class));
                        break;
                }
            });
        });

        //初始化系统功能
        List<Model> listSystemFunction = new ArrayList<>();
        listSystemFunction.add(new Model(R.mipmap.icon_function_feedback, "咨询建议"));
        listSystemFunction.add(new Model(R.mipmap.icon_function_contactus, "联系我们"));
        listSystemFunction.add(new Model(R.mipmap.icon_function_up, "检测更新"));
        listSystemFunction.add(new Model(R.mipmap.icon_function_setup, "系统设置"));
        brv_system_function.createG(4, con, listSystemFunction, R.layout.item_image_text2).setOnItemViewListener((position, item, view) -> {
            Model model = (Model) item;
            ((ImageView) view.findViewById(R.id.img)).setImageResource(model.getImageId());

            view.setOnClickListener(view1 -> {
                switch (position) {
                    case 0:
                        Intent intent0 = new Intent(con, WebActivity.class);
                        intent0.putExtra("title", "咨询建议");
                        intent0.putExtra("url", "");
                        startActivity(intent0);
                        break;
                    case 1:

                        // The service number falls back to "" when there is no config or its value
                        // is null.
                        String mobile = "";

                        if(ConfigParts.getConfigParts(con) != null)
                        {
                            mobile = StringUtil.isNull(ConfigParts.getConfigParts(con).getData().getServiceMobile(),"");
                        }

                        // nums holds the popup labels and vals the numbers in the same order, so
                        // the chosen index picks the matching number.
                        String[] nums = new String[]{"平台客服:" + mobile, "技术咨询:13000000000"};
                        String[] vals = new String[]{mobile, "13000000000"};

                        new XPopup.Builder(con)
                                .isDarkTheme(false)
                                .isDestroyOnDismiss(true)
                                .asCenterList("请选择", nums,
                                       (index, text) -> {
                                            Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in and does not place the call.
                                            intent1.setData(Uri.parse("tel:" + vals[index]));
                                            startActivity(intent1);
                                        })
                                .show();
                        break;
                    case 2:
                        // The update entry only shows a toast and makes no request.
                        Toast.makeText(con, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        startActivity(new Intent(con, SetupActivity.class));
                        break;
                }
            });
        });

        // The vehicle list is requested again on each bind, so its response arrives after
        // brv_vehicle has been found.
        userRequest.vehicleList("1");

        // The order card is drawn from whatever startOrderBean holds at bind time.
        initStartOrder();
    }

    public void initAuth() {
        // The avatar is loaded only when the URL is not "".
        if (!"".equals(userBean.getData().getHeadportraitUrl())) {
            Glide.with(con).load((userBean.getData().getHeadportraitUrl()))
                    .into(headportraitUrl);
        }

        if ("1".equals(userBean.getData().getRealAuthentication()))
        {

        }

        // Audit status 100003 shows the name fields, the order box and the status icon and hides
        // the auth prompt; any other status does the reverse. The view null checks cover calls
        // made before initBase has run.
        if (userBean != null && 100003 == userBean.getData().getAuditStatus()) {
            if (text_data_auth != null && data_right_box != null && order_box != null) {
                text_data_auth.setVisibility(View.GONE);
                data_right_box.setVisibility(View.VISIBLE);

                auth_box.setVisibility(View.GONE);
                auth_box.setVisibility(View.GONE);

                order_box.setVisibility(View.VISIBLE);
                rz_state.setVisibility(View.VISIBLE);

                rname.setText(userBean.getData().getRname());
                uname.setText(userBean.getData().getUname());
            }
        } else {
            if (text_data_auth != null && data_right_box != null && order_box != null) {
                text_data_auth.setVisibility(View.VISIBLE);
                auth_box.setVisibility(View.VISIBLE);
                data_right_box.setVisibility(View.GONE);
                order_box.setVisibility(View.GONE);
                rz_state.setVisibility(View.GONE);
            }
        }
    }

    public void initStartOrder() {

        // The counts are reset on each call so repeated calls do not add up, but the addresses and
        // deadline keep their earlier values when no stop replaces them.
        loadingSum = 0;
        putSum = 0;
        if (startOrderBean != null && startOrderBean.getData() != null) {
            for (StartOrderBean.DataDTO.WayChildrenDTO wc : startOrderBean.getData().getWayChildren()) {
                // Type 1 counts as loading and every other type as unloading, and the last stop of
                // each kind wins. For example, stops of types 1, 2 and 2 give loadingSum 1 and
                // putSum 2, with putAddress and putTimer taken from the third stop.
                if (wc.getType() == 1) {
                    //装货
                    loadingAddress = wc.getAddress();
                    loadingSum++;
                } else {
                    //卸货
                    putAddress = wc.getAddress();
                    putTimer = wc.getDeadline();
                    putSum++;
                }
            }
        }
        List<ManyBean> order = new ArrayList<>();
        // The order card is shown only when at least one loading stop exists; otherwise a
        // placeholder is shown, bound to an empty Model.
        if (loadingSum != 0) {
            order.add(new ManyBean(startOrderBean.getData(), R.layout.item_start_order));
        } else {
            order.add(new ManyBean(new Model(), R.layout.item_null_start));
        }
        brv_order.creates(con, order).setOnItemViewListener((position, item, view, viewType) -> {
            switch (viewType) {
                case R.layout.item_start_order:
                    TextView loadingAddressTV = view.findViewById(R.id.loadingAddress);
                    TextView receiverAddressTV = view.findViewById(R.id.receiverAddress);
                    TextView type_timer = view.findViewById(R.id.type_timer);
                    loadingAddressTV.setText(loadingAddress);
                    receiverAddressTV.setText(putAddress);
                    // The counts are joined with the last unloading deadline, giving for example
                    // 1装2卸 followed by the deadline.
                    type_timer.setText(loadingSum + "装" + putSum + "卸    " + putTimer + "截止");
                    view.setOnClickListener(view1 -> {
                        //运单详情页面
                        Intent intent = new Intent(con, StartOrderActivity.class);
                        // The detail screen is always opened with id 0.
                        intent.putExtra("id", 0);
                        startActivity(intent);
                    });
            }
        });
    }

    public void initVehicleList(boolean is) {
        List<ManyBean> vehicle = new ArrayList<>();
        // only the first vehicle is shown
        for (CarListBean.DataDTO child : clb.getData()) {
            vehicle.add(new ManyBean(child, R.layout.my_item_vehicle));
            break;
        }
        if (vehicle.size() == 0) {
            vehicle.add(new ManyBean(new Model(), R.layout.my_item_vehicle_null));
        }
        brv_vehicle.creates(con, vehicle).setOnItemViewListener((position, item, view, viewType) -> {

            switch (viewType) {
                case R.layout.my_item_vehicle:
                    CarListBean.DataDTO dto = (CarListBean.DataDTO) item;

                    // The R.id.br view is hidden in the vehicle item.
                    view.findViewById(R.id.br).setVisibility(View.GONE);
                    view.setOnClickListener(view1 -> {
                        Intent intent = new Intent(con, CheDataActivity.class);
                        // The real vehicle passes its carId, while the placeholder below passes ""
                        // to the same screen.
                        intent.putExtra("carId", dto.getCarId());
                        startActivity(intent);
                    });
                    break;

                case R.layout.my_item_vehicle_null:
                    view.setOnClickListener(view1 -> {
                        Intent intent = new Intent(con, CheDataActivity.class);
                        intent.putExtra("carId", "");
                        startActivity(intent);
                    });
                    break;
            }
        });
    }

    /**
     * Icon and title for the function grids; the no-argument form fills the placeholder items.
     */
    class Model {
        private int imageId;
        private String title;

        public Model() {

        }

        public Model(int imageId, String title) {
            this.imageId = imageId;
            this.title = title;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getTitle() {
            // A null title is returned as "".
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
