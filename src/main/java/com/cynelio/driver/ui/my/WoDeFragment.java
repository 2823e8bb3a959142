/*
 * Profile tab that shows the signed-in driver's header, authentication state and vehicles in one
 * multi-layout recycler list. On creation it restores the last saved user JSON from SPUtil and
 * starts a pull-to-refresh that fires three requests: user, driver authentication data and vehicle
 * list. Their answers are read as JSON from CacheGroup.cacheList, and msgMethod waits on message
 * 200 until all three keys are present. It then parses them, rebuilds the list through initView
 * and clears the keys. initView picks rows by the user's audit status, and one of the init_
 * methods fills each row's view as the recycler binds it.
 */
package com.cynelio.driver.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.auth.CheDataActivity;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.ui.qianbao.BannerApdate;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.view.BaseFragment;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class WoDeFragment extends BaseFragment {
    /**
     * Keys under which msgMethod looks for the auth data and vehicle list answers in
     * CacheGroup.cacheList; it reads and then removes both.
     */
    public static final String AUTH_DATA = "auth_data";
    public static final String VEHICLE_LIST = "cehicle_list";
    public static final String VEHICLE_DEL = "cehicle_del";
    public ImageView dang;
    private BaseRecyclerView recyclerView;
    private Gson gson = new Gson();
    private UserBean userBean;
    private DriverAuthDataBean dadb;
    private CarListBean carListBean;
    private UserRequset userRequest;
    /**
     * Set in initView when the audit-status-100003 branch is built; init_wode_top reads it to show
     * the authenticated icon.
     */
    boolean rz_key = false;
    private String carId = "";

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 502:
                // Message 502 only stops the refresh spinner.
                refreshLayout.finishRefresh();
                break;
            case 200:
                // Each of the three refresh requests may lead to a 200 message. Until all three
                // answers are cached this case does nothing, so parsing and rebuilding happen
                // once, on the message that finds the last answer present.
                if (CacheGroup.cacheList.get("userdata") != null && CacheGroup.cacheList.get(AUTH_DATA) != null &&
                        CacheGroup.cacheList.get(VEHICLE_LIST) != null) {
                    UserBean u = gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                    dadb = gson.fromJson(CacheGroup.cacheList.get(AUTH_DATA), DriverAuthDataBean.class);
                    carListBean = gson.fromJson(CacheGroup.cacheList.get(VEHICLE_LIST), CarListBean.class);
                    // The list is rebuilt only when all three answers report code 200. Otherwise
                    // userBean keeps its previous value, and the toast shows the auth answer's
                    // message whichever answer failed.
                    if (dadb.getCode() == 200 && carListBean.getCode() == 200 && u.getCode() == 200) {
                        userBean = u;
                        initView(null);
                    } else {
                        Toast.makeText(con, dadb.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // The user JSON is saved for the next start whenever the user answer itself
                    // succeeded, even if one of the other two failed.
                    if (u.getCode() == 200) {
                        SPUtil.insSP(con, "data", "userdata", CacheGroup.cacheList.get("userdata"));
                    }
                    // Removing all three keys makes the next refresh wait for a fresh set instead
                    // of reusing these answers.
                    CacheGroup.cacheList.remove("userdata");
                    CacheGroup.cacheList.remove(AUTH_DATA);
                    CacheGroup.cacheList.remove(VEHICLE_LIST);
                    refreshLayout.finishRefresh();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragement_wode, container, false);
        con = root.getContext();
        recyclerView = root.findViewById(R.id.rv);
        // userRequest is created before initRefreshLoad, because autoRefresh there triggers the
        // listener that calls it.
        userRequest = new UserRequset(con, hd);
        initRefreshLoad();
        // A previously saved user fills userBean before the refresh completes; an empty string
        // from SPUtil means nothing was saved, and parsing is skipped.
        String user_sp = SPUtil.getSP(con, "data", "userdata");
        if (!user_sp.equals("")) {
            userBean = gson.fromJson(user_sp, UserBean.class);
        }
        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void initRefreshLoad() {

        refreshLayout = root.findViewById(R.id.srl);        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //业务请求
            Log.e("下拉刷新", "pps");
            userRequest.User();
            userRequest.driverAuthData();
            userRequest.vehicleList("1");
        });
        // autoRefresh starts the first load at once, so the three requests run every time the view
        // is created.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        List<ManyBean> list = new ArrayList<>();
        // The header row is always at position 0; the rows after it depend on the audit status.
        list.add(new ManyBean(userBean.getData(), R.layout.wode_top));
        // Audit status 100003 adds the auth-data row and the vehicle banner. Any other status adds
        // two item_rz rows at positions 1 and 2, which init_item_rz tells apart only by position.
        if (userBean.getData().getAuditStatus() == 100003) {
            list.add(new ManyBean(dadb.getData(), R.layout.wode_center));
            list.add(new ManyBean(new model(), R.layout.wode_bottom));
            rz_key = true;
        } else {
            list.add(new ManyBean(new model(), R.layout.item_rz));
            list.add(new ManyBean(new model(), R.layout.item_rz));
        }
        // The listener dispatches on the layout id of each bound row, so the layout stored in each
        // ManyBean decides which init_ method fills it.
        recyclerView.creates(con, list)
                .setOnItemViewListener(((position, o, view, layoutId) -> {
                    switch (layoutId) {
                        case R.layout.wode_top:
                            init_wode_top(view);
                            break;
                        case R.layout.wode_center:
                            init_wode_center(view);
                            break;
                        case R.layout.wode_bottom:
                            init_wode_bottom(view);
                            break;
                        case R.layout.item_rz:
                            init_item_rz(view, position);
                            break;
                    }
                }));

    }

    /**
     * 我的头部
     */
    private void init_wode_top(View view) {
        ImageButton jump_personalData = view.findViewById(R.id.auth_name);
        dang = view.findViewById(R.id.dang);
        ImageView headporTraitUrl = view.findViewById(R.id.headportraitUrl_no);
        TextView name = view.findViewById(R.id.name);
        TextView phone = view.findViewById(R.id.phone);
        name.setText(StringUtil.isNull(userBean.getData().getRname(),"未实名"));
        phone.setText(userBean.getData().getUname());

        TextView setup = view.findViewById(R.id.setup);

        // The party badge is only made visible here and never hidden in this method, so any other
        // status keeps the visibility set by the layout.
        if (userBean.getData().getPartyMemberStatus()==1){
            dang.setVisibility(View.VISIBLE);
        }
        setup.setOnClickListener(v -> {
            Intent intent = new Intent(con, SetupActivity.class);
            startActivity(intent);
        });
        // The avatar is loaded only for a non-empty URL; otherwise the image view keeps whatever
        // the layout gives it.
        if (userBean.getData() != null && userBean.getData().getHeadportraitUrl() != null
                && !userBean.getData().getHeadportraitUrl().equals("")) {
            Glide.with(con).load(userBean.getData().getHeadportraitUrl()).into(headporTraitUrl);
        }
        // Tapping the avatar opens a full-screen preview through XPopup when a URL exists, and
        // otherwise opens WoDeDataActivity.
        headporTraitUrl.setOnClickListener(v -> {
            if (userBean.getData().getHeadportraitUrl() != null &&
                    !userBean.getData().getHeadportraitUrl().equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(headporTraitUrl, userBean.getData().getHeadportraitUrl(), true, -1,
                                -1, 50, false,
                                new ZhengJianActivity.ImageLoader())
                        .show();
            } else {
                Intent intent = new Intent(con, WoDeDataActivity.class);
                startActivity(intent);
            }
        });
        ImageView rz_state = view.findViewById(R.id.rz_state);
        if (rz_key) {
            rz_state.setImageResource(R.mipmap.y_rz);
        }
        boolean real_icon_key = StringUtil.isNull(userBean.getData().getRealAuthentication(), "").equals("1");
        jump_personalData.setOnClickListener(v -> {
        });
    }

    /**
     * 我的中部
     */
    private void init_wode_center(View view) {
        view.setOnClickListener(v -> {
            Intent intent = new Intent(con, WoDeDataActivity.class);
            startActivity(intent);
        });
        TextView jump_personalData = view.findViewById(R.id.jump_personalData);
        jump_personalData.setOnClickListener(v -> {
            Intent intent = new Intent(con, WoDeDataActivity.class);
            startActivity(intent);
        });

    }

    /**
     * 我的底部
     */
    private void init_wode_bottom(View view) {
        // Pages are all cars plus a trailing model placeholder when there are fewer than three.
        // For example, two cars give three pages, with the placeholder at index 2.
        List<Object> list = new ArrayList<>();
        for (CarListBean.DataDTO dateDTO :carListBean.getData()){
            list.add(dateDTO);
        }
        if (carListBean.getData().size() < 3) {
            list.add(new model());
        }
        BannerViewPager mViewPager = view.findViewById(R.id.banner_view);
        mViewPager.setPageStyle(8);
        BannerApdate bannerBapdate = new BannerApdate(con, R.layout.item_wode_bottom);

        // The banner is tied to the fragment's lifecycle and built with create() before
        // refreshData supplies the pages.
        mViewPager.setLifecycleRegistry(getLifecycle())
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setAdapter(bannerBapdate)
                .create();
        mViewPager.refreshData(list);
        mViewPager.setIndicatorVisibility(View.GONE);
        // Each bound page is filled by init_item_wode_bottom, which identifies the page by its
        // position.
        bannerBapdate.setOnItemViewListener((postion, bean, holder, layoutId) -> {
            init_item_wode_bottom(holder.itemView, postion);
        });

    }

    private void init_item_wode_bottom(View view, int position) {
        LinearLayout data_view = view.findViewById(R.id.data_view);
        LinearLayout ins_view = view.findViewById(R.id.ins_view);
        TextView state = view.findViewById(R.id.state);
        // A position equal to the car count is the appended add-vehicle page, which exists only
        // when there are fewer than three cars. With two cars, position 2 shows ins_view and
        // positions 0 and 1 show car data.
        if (position == carListBean.getData().size() && carListBean.getData().size() < 3) {
            data_view.setVisibility(View.GONE);
            ins_view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                Intent intent = new Intent(con, CheDataActivity.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            });
        } else {
            // Status 100002 shows "审核中", and the text is set to empty otherwise, so the label
            // depends only on this car's status.
            if (carListBean.getData().get(position).getAuditStatus() == 100002) {
                state.setText("审核中");
            } else {
                state.setText("");
            }
            data_view.setVisibility(View.VISIBLE);
            ins_view.setVisibility(View.GONE);
            Log.e("--body--",gson.toJson(carListBean.getData().get(position)));
            view.setOnClickListener(v -> {
                Intent intent = new Intent(con, CheDataActivity.class);
                // Opens CheDataActivity with this car's carId, looked up by position when the page
                // is clicked.
                intent.putExtra("carId", carListBean.getData().get(position).getCarId());
                startActivity(intent);
            });
        }
    }

    /**
     * 个人认证
     */
    private void init_item_rz(View view, int position) {
        ImageView type_icon = view.findViewById(R.id.type_icon);
        TextView state = view.findViewById(R.id.state);
        // Position 2 is the second item_rz row, relabelled as the add-vehicle card. It shows "审核中"
        // as soon as the vehicle list has any entry.
        if (position == 2) {
            if (carListBean.getData().size() > 0) {
                state.setText("审核中");
            }
            TextView rz_name = view.findViewById(R.id.rz_name);
            TextView rz_body = view.findViewById(R.id.rz_body);
            rz_name.setText("添加车辆信息");
            rz_body.setText("行驶证、车辆照片、道路运输证等");
            view.setOnClickListener(v -> {
                Intent intent = new Intent(con, CheDataActivity.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            });
        } else if (position == 1) {
            if (userBean.getData().getAuditStatus() == 100002) {
                state.setText("审核中");
            }
            view.setOnClickListener(v -> {
                Intent intent = new Intent(con, WoDeDataActivity.class);
                startActivity(intent);
            });
        }
    }

    /**
     * Empty marker used as row or page data where a layout needs no bean, including the
     * add-vehicle page that init_item_wode_bottom detects by position.
     */
    private class model {
    }
}
