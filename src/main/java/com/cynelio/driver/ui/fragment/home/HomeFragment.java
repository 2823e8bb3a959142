/*
 * Drives the home screen. It sends requests through HuoYuanRequset, UserRequset and XiaoXiRequest,
 * and each of them is given the handler hd. Each reply is handled in msgMethod under message 200:
 * the code reads a keyed JSON string from CacheGroup.cacheList, parses it, acts on it and removes
 * the key. The load list is built from the open-load reply. When it has fewer than three rows,
 * closed deals are fetched and appended up to a total of three. Login state gates most requests
 * and screens, and audit status 100003 unlocks order details and the invoice download.
 * Pull-to-refresh and EventBus events re-run subsets of the startup requests.
 */
package com.cynelio.driver.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.bean.DriverExpireBean;
import com.cynelio.driver.bean.HuoYuanListBean;
import com.cynelio.driver.bean.HuoYuanListDealBean;
import com.cynelio.driver.bean.ImageConfig;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UpAppBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.bean.XiaoXiListBean;
import com.cynelio.driver.databinding.FragmentHomeNewsBinding;
import com.cynelio.driver.event.HomeEvent;
import com.cynelio.driver.event.OrderEvent;
import com.cynelio.driver.mvvm.BaseFragment;
import com.cynelio.driver.report.ALProcess;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.request.XiaoXiRequest;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.alert.UpAppAlert;
import com.cynelio.driver.ui.auth.WoDeDataActivity;
import com.cynelio.driver.ui.home.HuoYunDelActivity;
import com.cynelio.driver.ui.home.OrderListActivity;
import com.cynelio.driver.ui.home.StartOrderActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.cynelio.driver.ui.news.NewActivity;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.ui.parts.StartOrderParts;
import com.cynelio.driver.ui.waybill.WaybillActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.ToastUtil;
import com.cynelio.driver.util.UserUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.time.Timer;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomeModel, FragmentHomeNewsBinding> {

    /**
     * Built from the host activity in initView and used only by getPression.
     */
    RxPermissions gpsPermissions;//申请后台定位权限

    /**
     * Last message-count reply; initRollText sums it.
     */
    private XiaoXiListBean xxlist;

    HuoYuanRequset hyr;
    UserRequset ur;
    /**
     * Last parsed user reply, null until the first "userdata" reply arrives; receivingOrder reads
     * its audit status.
     */
    UserBean ub;
    /**
     * Open-load reply, assigned just before initOrder reads it.
     */
    HuoYuanListBean uab;
    /**
     * Closed-deal reply, assigned just before insDeal reads it.
     */
    HuoYuanListDealBean hdb;
    /**
     * Current-order reply; initStart decides from it whether an order is active.
     */
    StartOrderBean sob;
    ImageConfig ic;
    DriverExpireBean deb;
    /**
     * Open-load rows only; insDeal reads its size to know how many deal rows still fit, and it is
     * null until the first list reply.
     */
    private List<ManyBean> list_order;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        gpsPermissions = new RxPermissions(getActivity());

        // Both helpers report to hd, so their replies come back through msgMethod below.
        hyr = new HuoYuanRequset(getContext(),hd);
        ur = new UserRequset(getContext(),hd);

        // The version check, open loads and banner images are requested for guests too; everything
        // inside the login check needs a signed-in driver.
        ur.upApp();

        hyr.getHuoYuan(1,3);
        ur.getImage(1);
        if (UiUtil.isLogin(getContext())){
            ur.User();
            hyr.startOrder(0);
            ur.driverAuthData();
            ur.getDriverExpire();//获取司机近期证件是否过期
            new XiaoXiRequest().getXiaoXiLists(getContext(),hd);
        }
        // Refresh reloads only the load list and current order; the spinner is stopped in the "hl"
        // branch of msgMethod when the list reply arrives.
        binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hyr.getHuoYuan(1,3);
                if (UiUtil.isLogin(getContext())){
                    hyr.startOrder(0);
                }
            }
        });

        //查看运单
        binding.llOrder.setOnClickListener(v->{

            // Passes id 0, the same value initView sends to startOrder.
            Intent intent = new Intent(con, StartOrderActivity.class);
            intent.putExtra("id",0);
            startActivity(intent);
        });

    }

    @Override
    public void initBinding() {
        super.initBinding();
        // Lets the layout's bindings call this fragment's public methods such as news, list,
        // order, opinion and ontact.
        binding.setHome(this);
    }

    /***

     * 渲染 */
    public void initOrder(){

        // Rebuilt from uab on every list reply, so it never contains deal rows added by insDeal.
        list_order=new ArrayList<>();
        for (HuoYuanListBean.DataDTO.RecordsDTO dto:uab.getData().getRecords()) {
            list_order.add(new ManyBean(dto,R.layout.item_huoyuan));
        }

        // Rows are bound by layout id: item_huoyuan rows come from this method and
        // item_huoyuan_deal rows from insDeal.
        binding.rvList.creates(getContext(),list_order).setOnItemViewListener((position, item, view, type) ->{

            switch (type){
                case R.layout.item_huoyuan:
                    HuoYuanListBean.DataDTO.RecordsDTO dto = (HuoYuanListBean.DataDTO.RecordsDTO) item;

                    Button qiang = view.findViewById(R.id.qiang);

                    TextView type_timer = view.findViewById(R.id.type_timer);

                    // Reformats the deadline from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping
                    // the year and seconds.
                    String date = Timer.formatChange(dto.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");

                    type_timer.setText(dto.getSendPutString() +"    "+date+"截止");
                    //item条目点击
                    view.setOnClickListener((v)->{
                        receivingOrder(dto.getOrderId());
                    });

                    qiang.setOnClickListener((v)->{
                        receivingOrder(dto.getOrderId());
                    });

                    // Dispatch type 1 is labelled "接单" and every other type "抢单"; the tap handling
                    // is the same for both.
                    if (1==dto.getDispatchType()){
                        qiang.setText("接单");
                    }else{
                        qiang.setText("抢单");
                    }
                    break;
                case R.layout.item_huoyuan_deal:
                    HuoYuanListDealBean.DataDTO.RecordsDTO dto_deal = (HuoYuanListDealBean.DataDTO.RecordsDTO) item;

                    TextView diver_data = view.findViewById(R.id.diver_data);

                    TextView type_timer_deal = view.findViewById(R.id.type_timer);

                    String date_data = Timer.formatChange(dto_deal.getReceiveTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
                    type_timer_deal.setText(dto_deal.getSendPutString() +"    "+date_data+"成交");
                    diver_data.setText("司机："+dto_deal.getDriverName()+" | "+dto_deal.getDriverPhone()+" | "+dto_deal.getReceiveCarNum());

                    //item条目点击
                    view.setOnClickListener((v)->{
                        // Closed deals cannot be opened; tapping one only shows a toast for 2000
                        // ms.
                        new ToastUtil(getContext(),0,"此运单已被抢单，下次努力").show(2000);
                    });
                    break;
            }
        });
        // With fewer than three open loads, closed deals are requested to fill the list; the reply
        // reaches insDeal through the "dealList" branch.
        if (list_order.size()<3){
            hyr.getHuoYuanDealList();
        }
    }

    /**
     * Appends deal rows until open plus deal rows reach three. With one open load, i is 1: after
     * the first deal 1+1>2 fails, and after the second 2+1>2 stops the loop, for a total of three.
     * The check runs after each add, so one deal is added whenever records exist, even if i is
     * already 3.
     */
    public void insDeal(){
        List<ManyBean> list = new ArrayList<>();
        int i = 0;
        if (list_order != null) {
            i = list_order.size();
        }
        for (HuoYuanListDealBean.DataDTO.RecordsDTO dto:hdb.getData().getRecords()) {
            list.add(new ManyBean(dto,R.layout.item_huoyuan_deal));
            if (list.size()+i>2){
                break;
            }
        }
        // Appends rather than replaces, so the open-load rows stay on top.
        binding.rvList.adds(list);
    }
    /**
     * Guests get a login prompt. Logged-in drivers with audit status 100003 open the order detail,
     * and everyone else gets the verification prompt.
     */
    public void receivingOrder(int orderId) {
        if (!UiUtil.isLogin(getContext())) {
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                    .asConfirm("提示", "请先完成登录，才能抢单哦！", "取消", "去登录", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }, null, false, R.layout.alert_login).show();
        }else {
            // If ub is still null because the user reply has not arrived yet, a tap falls through
            // to the verification prompt.
            if(ub!=null && 100003==ub.getData().getAuditStatus()){
                Intent intent = new Intent(getContext(), HuoYunDelActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
            }else{
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asConfirm("提示", "请先完成认证，才能抢单哦！", "取消", "去认证", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), WoDeDataActivity.class);
                                startActivity(intent);
                            }
                        }, null, false, R.layout.alert_rz).show();
            }
        }
    }

    public void initAlct(){
        //先进行验证，再获取运单
        ALProcess.verification(getContext());
        // The outcome is only logged; nothing is stored or shown to the driver.
        MDPLocationCollectionManager.getInvoices(getContext(), 10, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object data) {
                Log.e("--成功信息--", new Gson().toJson(data));
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e("--失败信息--", code + message);
            }
        });


    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. It repeats the
     * startup requests except the version check, banner images and message counts.
     */
    @Subscribe
    public void processResult(HomeEvent m){
        Log.e("-res-",m.getMessage());
        hyr.getHuoYuan(1,3);
        if (UiUtil.isLogin(getContext())){
            ur.User();
            hyr.startOrder(0);
            ur.driverAuthData();
            ur.getDriverExpire();//获取司机近期证件是否过期
        }
    }

    /**
     * Runs on the main thread and waits 1000 ms before reloading the load list and, when logged
     * in, the current order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderEventResult(OrderEvent m) {
        Log.e("经过此了","-123-");
        new Handler().postDelayed(()->{
            hyr.getHuoYuan(1,3);
            if (UiUtil.isLogin(getContext())){
                hyr.startOrder(0);
            }
        },1000);
    }

    /**
     * Every key is checked on its own, so one 200 message can handle several replies in this
     * order. Each key is removed after handling, on success or error, so a later 200 message does
     * not process the same reply again.
     */
    @Override
    public void msgMethod(Message message) {
        super.msgMethod(message);
        if (message.what==200){

            if (CacheGroup.cacheList.get("userdata")!=null){
                Log.e("userdata",CacheGroup.cacheList.get("userdata"));
                ub = gson.fromJson(CacheGroup.cacheList.get("userdata"), UserBean.class);
                if (ub.getCode()==200){
                    // Saves the raw user JSON, updates UserUtil.user and posts an empty UserBean
                    // so other subscribers can react to the refresh.
                    SPUtil.insSP(con,"data","userdata",CacheGroup.cacheList.get("userdata"));

                    UserUtil.user = ub.getData();

                    EventBus.getDefault().post(new UserBean());

                }else{
                    Toast.makeText(getContext(),ub.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("userdata");
            }
            if (CacheGroup.cacheList.get("start_order")!=null){
                Log.e("--sob--",CacheGroup.cacheList.get("start_order"));
                sob = gson.fromJson(CacheGroup.cacheList.get("start_order"), StartOrderBean.class);
                if (sob.getCode()==200){

                    // Saved here under "jtt_data"/"order_key"; initStart also saves it under
                    // "order".
                    SPUtil.insSP(getContext(),"jtt_data","order_key",gson.toJson(sob));
                    initStart();
                    StartOrderParts.setStartOrder(getContext(),sob);


                }else{
                    Toast.makeText(getContext(),sob.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("start_order");
            }

            if (CacheGroup.cacheList.get("up_app")!=null){
                Log.e("up_app",CacheGroup.cacheList.get("up_app"));
                UpAppBean bean = new Gson().fromJson(CacheGroup.cacheList.get("up_app"), UpAppBean.class);
                // The update dialog ignores back presses and outside touches, so it closes only
                // through its own controls.
                if (bean.getCode() == 200 && bean.getData() != null){
                    new XPopup.Builder(getContext())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new UpAppAlert(getContext(),bean.getData().getDownloadUrl(),bean.getData().getContent(),bean.getData().getVersion(),bean.getData().getForce()))
                            .show();
                }

                CacheGroup.cacheList.remove("up_app");
            }

            if (CacheGroup.cacheList.get("hl")!=null){
                // Stopped as soon as the list reply arrives, whether or not its code is 200.
                binding.srl.finishRefresh();
                Log.e("hl",CacheGroup.cacheList.get("hl"));
                uab = new Gson().fromJson(CacheGroup.cacheList.get("hl"), HuoYuanListBean.class);
                if (uab.getCode()==200){
                    initOrder();

                }else{
                    Toast.makeText(getContext(),uab.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("hl");

            }
            if (CacheGroup.cacheList.get("dealList")!=null){

                Log.e("历史货源",CacheGroup.cacheList.get("dealList"));
                hdb = gson.fromJson(CacheGroup.cacheList.get("dealList"),HuoYuanListDealBean.class);
                if (hdb.getCode()==200){
                    insDeal();
                }else{
                    Toast.makeText(getContext(),hdb.getMsg(),Toast.LENGTH_LONG).show();
                }
                CacheGroup.cacheList.remove("dealList");
            }
            if (CacheGroup.cacheList.get("auth_data")!=null){
                Log.e("WoDeFragment.AUTH_DATA",CacheGroup.cacheList.get("auth_data"));
                DriverAuthDataBean bean = gson.fromJson(CacheGroup.cacheList.get("auth_data"), DriverAuthDataBean.class);
                if(bean.getCode()==200){
                    // Auth data is saved for every 200 reply, but initAlct runs only for audit
                    // status 100003.
                    SPUtil.insSP(getContext(),"data","authdata",CacheGroup.cacheList.get("auth_data"));
                    if (bean.getData()!=null && 100003== bean.getData().getAuditStatus()){
                        initAlct();
                    }

                }else{
                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("auth_data");
            }


            if (CacheGroup.cacheList.get("getImage")!=null){
                Log.e("-banner-",CacheGroup.cacheList.get("getImage"));
                ic = gson.fromJson(CacheGroup.cacheList.get("getImage"), ImageConfig.class);
                if (ic.getCode()==200){
                    binding.banner.initBanner(ic);
                }else{
                    // isNull replaces a null message with "", so the toast shows empty text.
                    Toast.makeText(getContext(),StringUtil.isNull(ic.getMsg(),""),Toast.LENGTH_LONG).show();
                }
                CacheGroup.cacheList.remove("getImage");
            }

            if (CacheGroup.cacheList.get("xiaoxilist")!= null){

                xxlist = new Gson().fromJson(CacheGroup.cacheList.get("xiaoxilist"),XiaoXiListBean.class);
                if (xxlist.getCode() == 200){

                    initRollText();
                }else{
                    Toast.makeText(getContext(),xxlist.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("xiaoxilist");
            }

            if (CacheGroup.cacheList.get("driverExpire")!=null){
                Log.e("过期数据：",CacheGroup.cacheList.get("driverExpire"));
                deb = gson.fromJson(CacheGroup.cacheList.get("driverExpire"), DriverExpireBean.class);
                if (deb.getCode()==200){
                    Intent intent = new Intent(con, WebActivity.class);
                    intent.putExtra("title","证件补传");
                    // The licence URL wins over the ID-card URL. With an empty licence URL and a
                    // non-empty ID-card URL, the ID-card page opens. When both are empty, no
                    // dialog is shown.
                    if (!"".equals(deb.getData().getDriverLicenseUpdateUrl())){
                        intent.putExtra("url",deb.getData().getDriverLicenseUpdateUrl());
                    }else if (!"".equals(deb.getData().getIdCardUpdateUrl())){
                        intent.putExtra("url",deb.getData().getIdCardUpdateUrl());
                    }
                    if ("".equals(deb.getData().getDriverLicenseUpdateUrl()) && "".equals(deb.getData().getIdCardUpdateUrl())){

                    }else{
                        new XPopup.Builder(con)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asConfirm("温馨提示", "您当前有即将过期的证件，无法正常使用功能，请点击“去补传”进行证件更新。", "取消","去补传", ()->{
                                    startActivity(intent);
                                    }, null, false,R.layout.alert_ok_cancel)
                                .show();
                    }
                }
                // Replies with a code other than 200 are dropped without a toast.
                CacheGroup.cacheList.remove("driverExpire");
            }
        }


    }
    /**

     * 消息列表 */
    public void news(){
        // news, order and opinion send guests to the login screen; list opens without a login
        // check.
        if (!UiUtil.isLogin(getContext())){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), NewActivity.class);
            startActivity(intent);
        }

    }

    public void list(){
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        startActivity(intent);
    }

    public void order(){
        if (!UiUtil.isLogin(getContext())){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), WaybillActivity.class);
            startActivity(intent);
        }

    }

    public void opinion(){
        if (!UiUtil.isLogin(getContext())){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("title","咨询建议");

            intent.putExtra("url","");
            startActivity(intent);
        }

    }

    public void ontact(){
        // Uses the configured service number, or "" when the config or its number is null.
        String mobile=ConfigParts.getConfigParts(getContext())==null?"":StringUtil.isNull(ConfigParts.getConfigParts(getContext()).getData().getServiceMobile(),"");
        String data[]={"平台客服:"+mobile,"技术咨询:13000000000"};
        // value is indexed by the same position as data, so the chosen label maps to its number.
        String value[]={mobile,"13000000000"};
        new XPopup.Builder(getContext()).isDarkTheme(false)
                .isDestroyOnDismiss(true)
                .asCenterList("请选择", data,
                        (position, text) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // 系统默认的拨号动作，展示拨号数字键盘等待用户拨打电话。
                            Uri data1 = Uri.parse("tel:"+value[position]);
                            intent.setData(data1);
                            startActivity(intent);

                        }).show();
    }
    public void initStart(){

        // An order counts as active only when it has at least one way child. In that case the code
        // asks for background location, shows the order bar, saves the shipping number and order,
        // and starts TrackService. Otherwise it clears the saved shipping number and hides the
        // bar.
        if (sob!=null && sob.getData()!=null && sob.getData().getWayChildren().size()>0){
            getPression();
            binding.llOrder.setVisibility(View.VISIBLE);

            SPUtil.insSP(getContext(),"order","ShippingNoteNumber",sob.getData().getShippingNoteNumber());

            SPUtil.insSP(getContext(),"order","sob",gson.toJson(sob));
            Log.e("开始轨迹上传服务","-----");
            Intent intent =new Intent(getContext(), TrackService.class);
            // Runs on every active-order reply; if the service is already running, Android
            // delivers the new start to it rather than creating a second instance.
            getActivity().startService(intent);

        }else{
            SPUtil.insSP(getContext(),"order","ShippingNoteNumber","");
            binding.llOrder.setVisibility(View.GONE);
        }
    }

    public void initRollText(){
        // Sums counts across all groups; for example, counts 2 and 3 display "您有5新条消息".
        int i = 0;
        for (XiaoXiListBean.DataDTO dto:xxlist.getData()) {
            i += dto.getCount();
        }
        if (i==0){
            binding.rollText.setText("暂无新消息");
        }else{
            binding.rollText.setText("您有"+i+"新条消息，请及时查看");
        }

    }

    public void getPression(){
        // Only a denial is acted on, with a toast telling the driver where to allow location at
        // all times.
        gpsPermissions.request(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            .subscribe(granted -> {
                if (granted) {//申请成功

                }else {//申请失败
                    Toast.makeText(con,"开启权限失败,请在应用设置-权限-定位-始终允许",Toast.LENGTH_SHORT).show();
                }
            });
    }

}
