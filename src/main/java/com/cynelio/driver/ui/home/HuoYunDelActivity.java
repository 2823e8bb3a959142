/*
 * Shows the detail of one freight order and lets the driver take it with a chosen vehicle.
 * onCreate reads the order id from the intent and sends two requests at once, one for the order
 * detail and one for the driver's vehicle list. Their JSON lands in CacheGroup.cacheList, and
 * msgMethod builds the page through initView only once both entries are present. On the page the
 * driver ticks the contract box (key), picks a vehicle (message 13 sets cid), then confirms, which
 * calls hyr.confirm. Its reply under the END key closes the progress dialog, and on success posts
 * an OrderEvent and finishes.
 */
package com.cynelio.driver.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.CarListBean;
import com.cynelio.driver.bean.ConfigBean;
import com.cynelio.driver.bean.HuoYuanDelBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.alert.ChoiceVehicleAlert;
import com.cynelio.driver.ui.parts.ConfigParts;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.alert.CustomDialog;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cynelio.driver.event.OrderEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * hyd and clb must both be parsed before initView runs, because the row binder reads order fields
 * and the vehicle list directly.
 */
public class HuoYunDelActivity extends BaseActivity {
    //详情页面
    int id = 0;                                                   //获取货运详情参数id
    private BasePopupView xp;                                       //选择车辆时候的弹出框
    private HuoYuanDelBean hyd;                                     //获取订单详情数据
    private CarListBean clb;                                        //车辆列表
    private Gson gson = new Gson();                                 //用来解析json的Gson初始化
    private BaseRecyclerView rv;                                    //整体视图的recycleview
    private TextView car;                                           //选车
    private String url = "";                                        //运输合同链接
    private UserRequset ur;                                         //获取车辆列表
    private int sum = 0;
    /**
     * Flipped on each tap of the contract box; the confirm button only goes ahead while it is
     * true.
     */
    private boolean key = false;                                    //记录用户是否同意契约
    /**
     * Stays null until message 13 picks a vehicle; while null, the confirm button shows a toast
     * and does nothing else.
     */
    String cid;                                                     //记录选择的车辆id
    /**
     * Both constants are keys in CacheGroup.cacheList that msgMethod checks on message 200; the
     * vehicle list instead uses the literal key "cehicle_list".
     */
    public final static String HUOYUANDEL = "huoyuandel";           //记录货源详情的通道
    public final static String END = "end";                                         //记录车辆抢单命令的通道
    HuoYuanRequset hyr;                                             //获取货运详情
    /**
     * Created only inside the confirm callback, and dismissed by msgMethod when the END reply
     * arrives, whether it succeeded or not.
     */
    CustomDialog customDialog;                                      //显示对话框

    /**
     * Message 13 carries a vehicle choice, and message 200 signals that some request has written
     * its JSON into the cache. The method checks each known key instead of asking which request
     * finished, so one 200 may handle several replies or none.
     */
    @Override
    public void msgMethod(Message m) {//消息队列方法，接收请求返回的数据
        super.msgMethod(m);
        switch (m.what) {
            case 13:
                // m.obj is read as a decimal string and used as a position in clb's vehicle list;
                // "2" selects the third vehicle, whose car number is shown and whose id becomes
                // cid.
                int number = Integer.valueOf((String) m.obj);
                Log.e("--选择车辆--",clb.getData().get(number).getCarNumber());
                car.setText("选择车辆:"+clb.getData().get(number).getCarNumber());
                cid = clb.getData().get(number).getCarId();
                break;
            case 200:
                // The detail is parsed only when the order detail and the vehicle list have both
                // arrived, so whichever reply comes first waits in the cache until the second one
                // triggers another 200.
                if (CacheGroup.cacheList.get(HUOYUANDEL)!=null&&CacheGroup.cacheList.get("cehicle_list")!=null) {
                    hyd = gson.fromJson(CacheGroup.cacheList.get(HuoYunDelActivity.HUOYUANDEL), HuoYuanDelBean.class);
                    clb = gson.fromJson(CacheGroup.cacheList.get("cehicle_list"), CarListBean.class);
                    // Any code other than 200 means no page is built; the toast shows the order
                    // detail's message if that reply failed, otherwise the vehicle list's.
                    if (hyd.getCode()==200&&clb.getCode()==200){
                            initView(null);
                    }else {
                        Toast.makeText(con,hyd.getCode()!=200?hyd.getMsg():clb.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    //防止重复缓存
                    CacheGroup.cacheList.remove(HuoYunDelActivity.HUOYUANDEL);
                    CacheGroup.cacheList.remove("cehicle_list");
                }
                // customDialog exists at this point because the END key is only filled after
                // onConfirm has created and shown it.
                if (CacheGroup.cacheList.get(END)!=null){
                    BaseBean bs;
                    Log.e("--end--",CacheGroup.cacheList.get(END));
                    bs= gson.fromJson(CacheGroup.cacheList.get(END), BaseBean.class);
                    if (bs.getCode()==200){
                        customDialog.dismiss();
                       Toast.makeText(con,"接单成功",Toast.LENGTH_SHORT).show();
                       // Posted on the default EventBus so that any subscriber to OrderEvent
                       // learns an order was taken before this page closes.
                       EventBus.getDefault().post(new OrderEvent());
                       finish();
                    }else {
                        Toast.makeText(con,bs.getMsg(),Toast.LENGTH_SHORT).show();
                        customDialog.dismiss();
                    }
                    //防止重复缓存
                    CacheGroup.cacheList.remove(END);
                }

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_brv);
        con = this;
        act = this;
        rv = findViewById(R.id.rv);
        // The starting intent must carry extras; if the int "id" is missing from them, it reads as
        // 0.
        id = getIntent().getExtras().getInt("id");
        ConfigBean c= ConfigParts.getConfigParts(con);
        // Without a stored config, the contract link stays the empty string set on the field.
        if (c!=null){
            url = c.getData().getContractUrl();
        }
        // Both requests report back through hd, so their results reach msgMethod as message 200 in
        // whatever order the server answers.
        hyr = new HuoYuanRequset(con,hd);
        hyr.getHuoYuanDel(id);
        ur = new UserRequset(con,hd);
        ur.vehicleList("2");                                        //更新车辆列表
    }


    /**
     * Builds a one-row list holding the order data with the huoyuan_xq layout. Every view and
     * click handler of the page is bound in that row's callback, which also stores the car
     * TextView that message 13 later updates.
     */
    @Override
    public void initView(Object obj) {
        super.initView(obj);
        List<ManyBean> list = new ArrayList<>();
        list.add(new ManyBean(hyd.getData(), R.layout.huoyuan_xq));
        rv.creates(con, list)
                .setOnItemViewListener((position, item, itemView, layoutId) -> {

                    switch (layoutId) {
                        case R.layout.huoyuan_xq:
                            ImageButton return_btn = itemView.findViewById(R.id.return_btn);
                            ImageView xuan = itemView.findViewById(R.id.xuan);
                            TextView effectiveTime = itemView.findViewById(R.id.effectiveTime);
                            TextView check_contract = itemView.findViewById(R.id.check_contract);
                            TextView orderNum = itemView.findViewById(R.id.orderNum);
                            TextView vehicleType = itemView.findViewById(R.id.vehicleType);
                            TextView orderDamage = itemView.findViewById(R.id.orderDamage);
                            LinearLayout xuan_box = itemView.findViewById(R.id.xuan_box);
                            TextView explain = itemView.findViewById(R.id.explain);
                            vehicleType.setText(hyd.getData().getVehicleLengthName() + hyd.getData().getVehicleTypeName());
                            // Shown as a percentage: a stored 0.5 becomes 50.0%.
                            orderDamage.setText((hyd.getData().getOrderDamage())*100.0 + "%");
                            explain.setText("(包含油卡:"+hyd.getData().getOliCost()+"，ETC:"+hyd.getData().getEtcCost()+")");
                            return_btn.setOnClickListener((View v) -> {
                                finish();
                            });
                            car = itemView.findViewById(R.id.car);
                            // Toggles key and swaps the tick image so that the icon matches the
                            // agreement state after every tap.
                            xuan_box.setOnClickListener((View v) -> {
                                if (!key) {
                                    xuan.setImageResource(R.drawable.ic_yes);
                                    key = true;
                                } else {
                                    xuan.setImageResource(R.mipmap.no_xuan);
                                    key = false;
                                }
                            });
                            // Opens the contract link from config in WebActivity; the link is
                            // empty when no config was found.
                            check_contract.setOnClickListener((View v) -> {
                                    Intent intent = new Intent(con, WebActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "运输合同");
                                    startActivity(intent);
                            });
                            orderNum.setText(hyd.getData().getOrderNum());
                            // Reformats the full timestamp into month/day and hour:minute for
                            // display.
                            effectiveTime.setText(Timer.formatChange(hyd.getData().getEffectiveTime(), "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));
                            TextView huozhu = itemView.findViewById(R.id.huozhu);
                            huozhu.setOnClickListener((View v) -> {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Opens the dialer with the loading phone number filled in;
                                // ACTION_DIAL leaves placing the call to the user.
                                Uri data = Uri.parse("tel:" + hyd.getData().getLoadingPhone());
                                intent.setData(data);
                                startActivity(intent);
                            });
                            ImageButton xuanze = itemView.findViewById(R.id.xuanze);
                            xuanze.setOnClickListener((View v) -> {
                                // An empty vehicle list shows a toast asking the driver to bind a
                                // vehicle. Otherwise the chooser popup opens and receives clb and
                                // the handler hd.
                                if(clb.getData().size()>0){
                                    xp = new XPopup.Builder(con)
                                            .asCustom(new ChoiceVehicleAlert(con, clb, hd))
                                            .show();
                                }else{
                                    Toast.makeText(con,"请先绑定车辆",Toast.LENGTH_LONG).show();
                                }
                            });
                            // 确认抢单 指令
                            Button confirmBtn = itemView.findViewById(R.id.confirm_btn);
                            // Checks run in order: vehicle chosen first, then contract agreed,
                            // then a confirmation popup. Only the popup's confirm sends
                            // hyr.confirm with cid and the order id.
                            confirmBtn.setOnClickListener((View v) -> {
                                //这里判断车辆是否已经选择,判断用户是否同意契约
                                if (cid!=null){
                                    if (key) {
                                        //这里判断是否确认接单的提示框
                                        new XPopup.Builder(con).isDestroyOnDismiss(true)
                                                .asConfirm("请确认接单", "是否确定承运此运单？",
                                                        "取消", "确认", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                //接单函数
                                                                Log.e("--id--","cid:"+cid+"---wid:"+id);
                                                                // The progress dialog is kept in the field so that
                                                                // msgMethod can dismiss it when the reply arrives.
                                                                customDialog = new CustomDialog(con,"正在接单...");
                                                                customDialog.show();
                                                                hyr.confirm(cid,id);
                                                            }
                                                        }, null, false, R.layout.alert_ok_cancel)
                                                .show();
                                    } else {
                                        Toast.makeText(con, "请先同意并签署运输合同", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(con,"请先选择车辆",Toast.LENGTH_SHORT).show();
                                }

                            });
                            BaseRecyclerView z_rv1 = itemView.findViewById(R.id.zhuang_rv1);
                            BaseRecyclerView z_rv2 = itemView.findViewById(R.id.zhuang_rv2);
                            // Loading points fill the first nested list and unloading points the
                            // second; each row's item is cast back to its DTO type in its own
                            // callback.
                            List sendList = new ArrayList<>();
                            List putList = new ArrayList<>();
                            for (HuoYuanDelBean.DataDTO.SendInfoDTO dataDTO : hyd.getData().getSendInfo()) {
                                sendList.add(dataDTO);
                            }
                            for (HuoYuanDelBean.DataDTO.PutInfoDTO dataDTO : hyd.getData().getPutInfo()) {
                                putList.add(dataDTO);
                            }
                            z_rv1.createV(con, sendList, R.layout.item_huoyuan_xq_datab)
                                    .setOnItemViewListener((sendPosition, sendItem, sendItemView) -> {
                                        ImageView type_img = sendItemView.findViewById(R.id.type_img);
                                        TextView goodData = sendItemView.findViewById(R.id.goodData);
                                        TextView deadline = sendItemView.findViewById(R.id.deadline);
                                        HuoYuanDelBean.DataDTO.SendInfoDTO sjitem = (HuoYuanDelBean.DataDTO.SendInfoDTO) sendItem;
                                        type_img.setImageResource(R.mipmap.zhuang);
                                        String goodsData = "";
                                        Log.e("--goodsData--","");
                                        // Joins goods with a newline before every item but the
                                        // first, so two goods give two lines such as
                                        // "name|3t|货物价值(元):100", and no goods leave the text
                                        // empty.
                                        for (int j = 0; j < sjitem.getGoods().size(); j++) {
                                            if (j != 0) {
                                                goodsData += "\n" + sjitem.getGoods().get(j).getGoodName() + "|" + sjitem.getGoods().get(j).getGoodNum() + sjitem.getGoods().get(j).getGoodUnit()+"|货物价值(元):"+sjitem.getGoods().get(j).getGoodPrice();
                                            } else {
                                                goodsData += sjitem.getGoods().get(j).getGoodName() + "|" + sjitem.getGoods().get(j).getGoodNum() + sjitem.getGoods().get(j).getGoodUnit()+"|货物价值(元):"+sjitem.getGoods().get(j).getGoodPrice();
                                            }
                                        }
                                        goodData.setText(goodsData);
                                        deadline.setText(sjitem.getDeadline());
                                    });
                            z_rv2.createV(con, putList, R.layout.item_huoyuan_xq_datab)
                                    .setOnItemViewListener((putPosition, putItem, putitemView) -> {
                                        ImageView type_imgs = putitemView.findViewById(R.id.type_img);
                                        TextView goodDatas = putitemView.findViewById(R.id.goodData);
                                        TextView deadlines = putitemView.findViewById(R.id.deadline);
                                        HuoYuanDelBean.DataDTO.PutInfoDTO xieitem = (HuoYuanDelBean.DataDTO.PutInfoDTO) putItem;
                                        // Uses the same row layout as the loading points; only the
                                        // xie icon and the PutInfoDTO data differ, and goods are
                                        // joined the same way.
                                        type_imgs.setImageResource(R.mipmap.xie);
                                        String goodsData = "";
                                        Log.e("--goodsData--","");
                                        for (int j = 0; j < xieitem.getGoods().size(); j++) {
                                            if (j!=0){
                                                goodsData += "\n" + xieitem.getGoods().get(j).getGoodName() + "|" + xieitem.getGoods().get(j).getGoodNum() + xieitem.getGoods().get(j).getGoodUnit()+"|货物价值(元):"+xieitem.getGoods().get(j).getGoodPrice();
                                            }else{
                                                goodsData += xieitem.getGoods().get(j).getGoodName() + "|" + xieitem.getGoods().get(j).getGoodNum() + xieitem.getGoods().get(j).getGoodUnit()+"|货物价值(元):"+xieitem.getGoods().get(j).getGoodPrice();
                                            }
                                        }
                                        goodDatas.setText(goodsData);
                                        deadlines.setText(xieitem.getDeadline());

                                    });

                            break;
                    }
                });
    }


}
