/*
 * Shows one waybill, chosen by the int "id" extra of the launching Intent, as a list in a
 * non-hideable bottom sheet laid over an AMap map. onCreate sets up the map and its location
 * layer, then calls HuoYuanRequset.startOrder. Replies arrive in msgMethod as JSON strings in
 * CacheGroup.cacheList under "start_order" and "loc"; they are parsed into startOrderBean and loc
 * and then removed. A good order builds the list through initView, whose bottom item splits the
 * waypoints into two lists and requests the track. When the track arrives, initLoc draws it and hf
 * animates a car along it, while each waypoint row opens an upload or proof screen chosen by its
 * status.
 */
package com.cynelio.driver.ui.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.Loc;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.home.evaluate.EvaluateActivity;
import com.cynelio.driver.ui.home.upload.GetUploadActivity;
import com.cynelio.driver.ui.home.upload.OrderComplaintActivity;
import com.cynelio.driver.ui.home.upload.UploadActivity;
import com.cynelio.driver.ui.home.upload.WebPDFActivity;
import com.cynelio.driver.util.LocationGDUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.adapter.ManyBean;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StartOrderActivity extends BaseActivity {
    /**
     * Parsed order reply, set in msgMethod. The list binders, button listeners, search and the
     * route callback all read getData() from it, so none of them may run before a reply with data
     * has been parsed.
     */
    private StartOrderBean startOrderBean;
    private AMap aMap;
    private Gson gson=new Gson();
    private NestedScrollView bottomSheet;
    private BaseRecyclerView recyclerView;
    private boolean key=false;
    LocationGDUtil locationUtil;
    private HuoYuanRequset huoYuanRequest;
    private UserBean userBean;
    /**
     * Waybill id from the Intent extras. OrderEvent and initView reuse it to ask for the order and
     * its evaluation again.
     */
    private int id=0;
    public static final String KEEP_EVALUTE="keepEvalte";
    public static final String GET_EVALUTE="getEvalute";
    public static final String GET_COMPLAINT="get_complaint";
    @Override
    public void msgMethod(Message msg){
        super.msgMethod(msg);
        if(msg.what==200){
            // The "start_order" and "loc" entries are checked on their own, so one message can
            // handle both payloads.
            if(CacheGroup.cacheList.get("start_order")!=null){
                Log.e("-运单-",  CacheGroup.cacheList.get("start_order"));
                startOrderBean=gson.fromJson(CacheGroup.cacheList.get("start_order"),StartOrderBean.class);
                // Three outcomes. Code 200 with data builds the list. Null data, whatever the
                // code, blanks the stored ShippingNoteNumber, tells home the order ended and
                // closes this screen. Any other code with data only shows the server msg; for
                // example, code 500 with data gives a toast.
                if(startOrderBean.getCode()==200&&startOrderBean.getData()!=null){
                    initView(null);
                }else {
                    if(startOrderBean.getData()==null){
                        SPUtil.insSP(con,"order","ShippingNoteNumber","");
                        UiUtil.homeRequest("运单结束");
                        this.finish();
                    }else {
                        Toast.makeText(con,startOrderBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                // Removal happens after the branches, so the entry is also dropped after finish()
                // has been called.
                CacheGroup.cacheList.remove("start_order");
            }
            if(CacheGroup.cacheList.get("loc")!=null){
                // The track reply is only drawn when its code is 200 and it has data; otherwise
                // its msg is shown as a toast.
                loc=gson.fromJson(CacheGroup.cacheList.get("loc"),Loc.class);
                if(loc.getCode()==200&&loc.getData()!=null){
                    initLoc();
                }else {
                    Toast.makeText(con,loc.getMsg(),Toast.LENGTH_SHORT).show();
                }
                CacheGroup.cacheList.remove("loc");
            }
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_order);
        con=this;
        // getExtras() must not be null, so the caller has to put extras on the Intent. If the "id"
        // key is missing, Bundle.getInt returns 0.
        id=getIntent().getExtras().getInt("id");
        recyclerView=findViewById(R.id.brv);
        bottomSheet=findViewById(R.id.bottom_sheet);
        BottomSheetBehavior behavior=BottomSheetBehavior.from(bottomSheet);
        //初始化底部可滑动
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        map=findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap is used. The lifecycle
        // overrides below pass resume, pause, destroy and save-state on to it.
        map.onCreate(savedInstanceState);
        // aMap is null on a fresh instance here, so the map and the location source are set up
        // once per creation.
        if (aMap == null) {
            aMap = map.getMap();
            initLoaction();
        }
        Log.e("--id--",""+id);
        // An empty stored string leaves userBean null. The driver-info binder checks for null
        // before loading the avatar.
        String userStr=SPUtil.getSP(con,"data","userdata");
        if(!userStr.equals("")){
            userBean=gson.fromJson(userStr,UserBean.class);
        }
        // Replies from this request object come back to msgMethod through hd. startOrder(id)
        // begins the chain that ends in initView.
        huoYuanRequest=new HuoYuanRequset(con,hd);
        huoYuanRequest.startOrder(id);
        setTitle("运单详情");
    }

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        // Turning off nested scrolling lets the enclosing NestedScrollView sheet do the scrolling
        // for this list.
        recyclerView.setNestedScrollingEnabled(false);
        List<ManyBean> list=new ArrayList<>();
        list.add(new ManyBean(startOrderBean.getData(), R.layout.item_yundan_yunxing));
        list.add(new ManyBean(startOrderBean.getData(),R.layout.yundan_start_bottom));
        recyclerView.creates(con,list).setOnItemViewListener((position, item, view, viewType) -> {
            switch (viewType){
                case R.layout.yundan_start_top://顶部
                    ImageButton returnBtn=view.findViewById(R.id.return_btn);
                    returnBtn.setOnClickListener(v -> {
                        this.finish();
                    });
                    break;
                case R.layout.item_yundan_yunxing://司机信息
                    ImageView imageView=view.findViewById(R.id.head_img);
                    // The avatar is skipped when there is no user, no user data or an empty URL
                    // string; otherwise Glide loads it into head_img.
                    if(userBean!=null){
                        if(userBean.getData()!=null){
                            if(!"".equals(userBean.getData().getHeadportraitUrl())){
                                Glide.with(con).load(userBean.getData().getHeadportraitUrl()).into(imageView);
                            }
                        }
                    }
                    TextView explain=view.findViewById(R.id.explain);
                    // Shows the oil-card and ETC amounts from the order data inside one
                    // parenthesised line.
                    explain.setText("(包含油卡:"+startOrderBean.getData().getOliCost()+"，ETC:"+startOrderBean.getData().getEtcCost()+")");
                    break;
                case R.layout.yundan_start_bottom://底部装卸货
                    initStartBody(view);
                    break;
            }
        });
        huoYuanRequest.getEvaluate(id);
    }

    /**
     * 装卸货部分
     */
    private void  initStartBody(View bottomView){
        // Both nested lists use the same row layout. initZX tells them apart by its type argument.
        BaseRecyclerView zhuangRecyclerView=bottomView.findViewById(R.id.bv_zhuang);
        BaseRecyclerView xieRecyclerView=bottomView.findViewById(R.id.bv_xie);
        List<StartOrderBean.DataDTO.WayChildrenDTO> zhuangList=new ArrayList<>();
        List<StartOrderBean.DataDTO.WayChildrenDTO> xieList=new ArrayList<>();
        for (int i=0;i<startOrderBean.getData().getWayChildren().size();i++){
            StartOrderBean.DataDTO.WayChildrenDTO wayChildrenDTO=startOrderBean.getData().getWayChildren().get(i);
            if(wayChildrenDTO.getType()==1){
                wayChildrenDTO.setUpdateTime(StringUtil.isNull(wayChildrenDTO.getUpdateTime(),"未装货"));
                zhuangList.add(wayChildrenDTO);
            }else {
                wayChildrenDTO.setUpdateTime(StringUtil.isNull(wayChildrenDTO.getUpdateTime(),"未卸货"));
                xieList.add(wayChildrenDTO);
            }
        }
        Button getContractButton=bottomView.findViewById(R.id.get_contract);
        Button evaluateButton=bottomView.findViewById(R.id.evaluate);
        Button complaintButton=bottomView.findViewById(R.id.complaint);
        getContractButton.setOnClickListener(v -> {
            // The contract PDF screen gets a fixed title and the order's contractUrl. The evaluate
            // and complaint screens below get the waybillId instead.
            Intent intent=new Intent(con, WebPDFActivity.class);
            intent.putExtra("title","运输合同");
            intent.putExtra("url",startOrderBean.getData().getContractUrl());
            startActivity(intent);
        });
        evaluateButton.setOnClickListener(v -> {
            Intent intent=new Intent(con, EvaluateActivity.class);
            intent.putExtra("id",startOrderBean.getData().getWaybillId());
            startActivity(intent);
        });
        complaintButton.setOnClickListener(v -> {
            Intent intent=new Intent(con, OrderComplaintActivity.class);
            intent.putExtra("id",startOrderBean.getData().getWaybillId());
            startActivity(intent);
        });
        // The first zhuang row and the last xie row get true as initZX's key argument. With three
        // xie rows, for example, only position 2 does. Rows from zhuangList pass type 0 and rows
        // from xieList pass type 1.
        zhuangRecyclerView.createV(con,zhuangList,R.layout.item_huoyuan_start_zx).setOnItemViewListener((position, item, itemView) -> {
            initZX(position==0,itemView,position,item,0);
        });
        xieRecyclerView.createV(con,xieList,R.layout.item_huoyuan_start_zx).setOnItemViewListener((position, item, itemView) -> {
            initZX(position==xieList.size()-1,itemView,position,item,1);
        });
        // The track is requested only from here, so it loads after the bottom item has been bound.
        // Its reply comes to msgMethod under "loc" and leads to initLoc.
        huoYuanRequest.orderLoc(startOrderBean.getData().getWaybillId());

    }
    /**
     * Binds one waypoint row. type 0 means a zhuang row and 1 a xie row; key is passed on as the
     * "keys" extra. Only goods index 0 is shown, so each waypoint needs at least one good or
     * get(0) throws.
     */
    public void initZX(boolean key,View itemView,int position,Object item,int type){
        StartOrderBean.DataDTO.WayChildrenDTO wayChildrenDTO=(StartOrderBean.DataDTO.WayChildrenDTO)item;
        TextView index=itemView.findViewById(R.id.index);
        TextView s_zx=itemView.findViewById(R.id.s_zx);
        TextView j_zx=itemView.findViewById(R.id.j_zx);
        // The layout's default labels are kept for type 0 rows; only type 1 rows relabel the
        // actual and planned time fields.
        if(type==1){
            s_zx.setText("实际卸货时间:");
            j_zx.setText("计划卸货时间:");
        }
        // Position 0 gets a plain label. Later rows are numbered position+1, so position 1 shows
        // "第2装货地" or "第2卸货地".
        if(position==0){
            if(type==0){
                index.setText("装货地");
            }else {
                index.setText("卸货地");
            }
        }else {
            if(type==0){
                index.setText("第"+(position+1)+"装货地");
            }else {
                index.setText("第"+(position+1)+"卸货地");
            }
        }
        TextView zjz=itemView.findViewById(R.id.goodName);
        TextView sl=itemView.findViewById(R.id.goodNum);
        TextView dw=itemView.findViewById(R.id.goodUnit);
        zjz.setText(wayChildrenDTO.getGoods().get(0).getGoodName());
        sl.setText(wayChildrenDTO.getGoods().get(0).getGoodNum());
        dw.setText(wayChildrenDTO.getGoods().get(0).getGoodUnit());
        TextView stateTv=itemView.findViewById(R.id.huoyuan_state);
        // The button text comes from stateText. The click routing below follows the same status
        // values.
        stateTv.setText(stateText(wayChildrenDTO.getStatus(),type));
        // Routing by status. Status 0 on a zhuang row opens UploadActivity with type 0; on a xie
        // row it only shows a toast. Statuses 1 and 2 open UploadActivity with type 2 and h_type
        // set to the row type, and only 2 also passes keys. Status 3 opens GetUploadActivity with
        // the waypoint as JSON. Any other status, such as 4, opens UploadActivity with the row
        // type.
        stateTv.setOnClickListener(v -> {
            // This local id is the waypoint's own id as a string. It hides the waybill id field of
            // the activity inside the listener.
            String id=""+wayChildrenDTO.getId();
            if(wayChildrenDTO.getStatus()==0){//未装货
                if(type==0){
                    Intent intent=new Intent(con, UploadActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("wid",id);
                    // The whole order goes along as JSON under "sob", so the upload screen
                    // receives it from the Intent instead of fetching it.
                    intent.putExtra("sob",gson.toJson(startOrderBean));
                    intent.putExtra("keys",key);
                    startActivity(intent);
                }else {
                    Toast.makeText(con,"您还没有装货",Toast.LENGTH_SHORT).show();
                }
            }else if(wayChildrenDTO.getStatus()==1){
                Intent intent=new Intent(con, UploadActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("wid",id);
                intent.putExtra("h_type",type);
                intent.putExtra("sob",gson.toJson(startOrderBean));
                startActivity(intent);
            }else if(wayChildrenDTO.getStatus()==2){
                Intent intent=new Intent(con, UploadActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("wid",id);
                intent.putExtra("h_type",type);
                intent.putExtra("sob",gson.toJson(startOrderBean));
                intent.putExtra("keys",key);
                startActivity(intent);
            }else if(wayChildrenDTO.getStatus()==3){
                Intent intent=new Intent(con, GetUploadActivity.class);
                intent.putExtra("sdwStr",gson.toJson(wayChildrenDTO));
                startActivity(intent);
            } else{
                Intent intent=new Intent(con, UploadActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("wid",id);
                intent.putExtra("sob",gson.toJson(startOrderBean));
                intent.putExtra("keys",key);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // map is assigned in onCreate. The null checks in the lifecycle methods only guard calls
        // that come before that.
        if(map!=null){
            map.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(map!=null){
            map.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(map!=null){
            map.onDestroy();
        }

    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(map!=null){
            map.onSaveInstanceState(outState);
        }

    }
    private MapView map;
    /**
     * Installs a LocationSource and then turns on the location layer. Enabling the layer makes
     * AMap call activate, which creates a client once and asks for a single high-accuracy fix.
     * deactivate clears the listener, then stops and destroys the client.
     */
    public void initLoaction(){
        //设置定位监听
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {

                // The listener is stored before the client exists, so the callback below can pass
                // fixes on to the map's blue dot.
                mListener = onLocationChangedListener;
                // A client is only built when none exists. deactivate sets the field back to null,
                // so a later activate builds a new one.
                if (mlocationClient == null) {
                    // The AMapLocationClient constructor declares Exception. If it fails, activate
                    // returns with mListener set and no client, so no fix arrives.
                    try {
                        mlocationClient = new AMapLocationClient(con);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    mLocationOption = new AMapLocationClientOption();
                    //设置定位回调监听
                    mlocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // mListener becomes null after deactivate, so fixes that arrive late
                            // are dropped.
                            if (mListener != null && aMapLocation != null) {
                                if (aMapLocation != null
                                        && aMapLocation.getErrorCode() == 0) {
                                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                                } else {
                                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                                    Log.e("AmapErr", errText);
                                }
                            }
                        }
                    });
                    //设置为高精度定位模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //单次定位
                    mLocationOption.setOnceLocation(true);
                    //获取最近的一次定位结果
                    mLocationOption.setOnceLocationLatest(true);
                    //设置是否返回地址信息
                    mLocationOption.setNeedAddress(true);
                    //允许模拟定位
                    mLocationOption.setMockEnable(true);
                    //定位请求超时时间，单位毫秒
                    mLocationOption.setHttpTimeOut(20000);
                    //关闭缓存机制
                    mLocationOption.setLocationCacheEnable(false);
                    // The options are applied before startLocation so the single-fix request uses
                    // them.
                    mlocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mlocationClient.startLocation();
                }
            }
            @Override
            public void deactivate() {
                mListener = null;
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                }
                mlocationClient = null;
            }
        });
        // 启用定位图层
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Shared between activate, deactivate and the location callback of the anonymous
     * LocationSource.
     */
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private RouteSearch mRouteSearch;
    /**
     * Holds the via points for the driving query, that is, the waypoints between the first and the
     * last.
     */
    private List<LatLonPoint> lists=new ArrayList<>();
    /**
     * Builds a driving route from the first waypoint to the last, with the ones between as via
     * points, and runs it asynchronously. Double.parseDouble throws on a null or non-numeric
     * latitude or longitude. It needs at least one waypoint; with just one, start and end are the
     * same point.
     */
    public void search() {
        //1.初始化路径搜索对象
        mRouteSearch = new RouteSearch(this);
        //2.声明结果监听接口
        mRouteSearch.setRouteSearchListener(new OnRouteSearchListener());
        //3.设置起点/终点
        //设置起点经纬度对象
        LatLonPoint latLonPointStart = new LatLonPoint(
                Double.parseDouble(startOrderBean.getData().getWayChildren().get(0).getLatitude()),
                Double.parseDouble(startOrderBean.getData().getWayChildren().get(0).getLongitude()));
        //设置终点经纬度对象
        LatLonPoint latLonPointEnd = new LatLonPoint(
                Double.parseDouble(startOrderBean.getData().getWayChildren().get(startOrderBean.getData().getWayChildren().size()-1).getLatitude()),
                Double.parseDouble(startOrderBean.getData().getWayChildren().get(startOrderBean.getData().getWayChildren().size()-1).getLongitude()));
        // Only the inner indices become via points. With four waypoints, indices 1 and 2 are
        // added, and 0 and 3 are the ends.
        for (int i=0;i<startOrderBean.getData().getWayChildren().size();i++){
            if((i!=0)&&(i!=startOrderBean.getData().getWayChildren().size()-1)){
                LatLonPoint latLonPoint = new LatLonPoint(
                        Double.parseDouble(startOrderBean.getData().getWayChildren().get(i).getLatitude()),
                        Double.parseDouble(startOrderBean.getData().getWayChildren().get(i).getLongitude()));
                lists.add(latLonPoint);
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd);
        //4.【重点】构造路径参数
        /*DriveRouteQuery的参数：
            第一个参数：「fromAndTo对象」设置查询参数；
            第二个参数：「策略」得到的导航路径；
            第三个参数：「waypoints」是结果途经点；
            第四个参数：「avoidpolygons」避让区域；
            第五个参数：「避让道路」避让道路
        */
        RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(fromAndTo, 0, lists, null, "");
        //5.【重点】参数准备就绪，开始查询驾车路径
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 路径监听
     */
    class OnRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult result, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            if (errorCode == 1000) {

                List<DrivePath> path=result.getPaths();
                List<LatLng> points = new ArrayList<>();
                for(DrivePath drivePath:path){
                    List<DriveStep> steps = drivePath.getSteps();
                    for (DriveStep step : steps) {
                        List<LatLonPoint> polyline = step.getPolyline();
                        for (LatLonPoint point : polyline) {
                            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                    }
                }
                // clear() removes every marker and line on the map, including any track overlays
                // drawn by initLoc.
                aMap.clear();
                int setImg;
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi))
                        .position(new LatLng(
                                Double.parseDouble( startOrderBean.getData().getWayChildren().get(0).getLatitude()),
                                Double.parseDouble(startOrderBean.getData().getWayChildren().get(0).getLongitude()))));
                // Inner waypoints get the z_loc icon for type 1 and x_loc for any other type. The
                // first and last waypoints always get the qi and zhong icons, whatever their type.
                for (int i=0;i<startOrderBean.getData().getWayChildren().size();i++) {
                    if ((i != 0) && (i != startOrderBean.getData().getWayChildren().size() - 1)) {
                        StartOrderBean.DataDTO.WayChildrenDTO wayChildrenDTO=startOrderBean.getData().getWayChildren().get(i);
                        if(wayChildrenDTO.getType()==1){
                            setImg=R.mipmap.z_loc;
                        }else {
                            setImg=R.mipmap.x_loc;
                        }
                        aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(setImg))
                                .position(new LatLng(
                                        Double.parseDouble(wayChildrenDTO.getLatitude()),
                                        Double.parseDouble(wayChildrenDTO.getLongitude()))));
                    }
                }
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong))
                        .position(new LatLng(
                                Double.parseDouble( startOrderBean.getData().getWayChildren().get(startOrderBean.getData().getWayChildren().size()-1).getLatitude()),
                                Double.parseDouble(startOrderBean.getData().getWayChildren().get(startOrderBean.getData().getWayChildren().size()-1).getLongitude()))));

                //points就是存放路径点的 List<LatLng> points;
                // 这里是调用地图的绘制线路方法
                aMap.addPolyline(new PolylineOptions().addAll(points)
                        .width(8).color(getResources().getColor(R.color.theme_color)));

                // Fits the route in view with 200 px padding. The next moveCamera replaces that
                // view with zoom 6 centred on the first waypoint.
                LatLngBounds.Builder b = LatLngBounds.builder();
                for (int i=0;i<points.size();i++){
                    b.include(points.get(i));
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(),200));
                LatLng latLng=new LatLng(
                        Double.parseDouble( startOrderBean.getData().getWayChildren().get(0).getLatitude()),
                        Double.parseDouble(startOrderBean.getData().getWayChildren().get(0).getLongitude()));
                aMap.moveCamera( CameraUpdateFactory.newLatLngZoom( latLng , 6));

            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int i) {

        }
    }
    @Subscribe
    public void OrderEvent(StartOrderBean event){
        huoYuanRequest.startOrder(id);
    }
    private Loc loc;
    /**
     * Draws two tracks from the loc reply. The path of vo index 1 is drawn in the bg colour and
     * the path of vo index 0 in the theme colour, so vo needs at least two entries. Each point is
     * [lng, lat], so [116.4, 39.9] becomes LatLng(39.9, 116.4).
     */
    public void initLoc(){
        List<LatLng> lists=new ArrayList<>();
        List<LatLng> lists1=new ArrayList<>();
        LatLng latLng1=null;
        LatLng latLng2=null;
        // The counter only catches the first point in latLng1. latLng2 is overwritten each time
        // round, so it ends as the last point.
        int i=0;
        for(List<Double> point: loc.getData().getVo().get(1).getPath()){
            lists.add(new LatLng(point.get(1),point.get(0)));
            if(i==0){
                latLng1=new LatLng(point.get(1),point.get(0));
            }
            latLng2=new LatLng(point.get(1),point.get(0));
            i++;
        }
        aMap.addPolyline(new PolylineOptions().addAll(lists)
                .width(10).color(getResources().getColor(R.color.bg)));
        for(List<Double> point: loc.getData().getVo().get(0).getPath()){
            lists1.add(new LatLng(point.get(1),point.get(0)));
        }
        aMap.addPolyline(new PolylineOptions().addAll(lists1)
                .width(10).color(getResources().getColor(R.color.theme_color)));

        if(latLng1!=null){
            aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.qi))
                    .position(latLng1));
        }
        // The camera jumps to the last track point at zoom 16. hf then animates the camera to the
        // track's bounds, when the track has more than three points.
        if(latLng2!=null){
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng2,16);
            aMap.moveCamera(cu);
            aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong))
                    .position(latLng2));
        }
        //沿轨迹平滑移动车辆
        hf(lists);

    }
    /**
     * Builds draggable marker options from the given point, titled "latitude,longitude", so (39.9,
     * 116.4) gives "39.9,116.4". It only returns the options; the caller must add them to the map.
     */
    public MarkerOptions addMap( LatLng latlng){
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.title(latlng.latitude+","+latlng.longitude);
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(),R.drawable.icon_dian)));
        return markerOption;
    }
    /**
     * Animates a car marker along the track. A list with three points or fewer returns at once, so
     * four is the minimum. The bounds use the first point and the second-to-last point, with 50 px
     * padding.
     */
    public void hf(List<LatLng> pointList) {
        if (pointList == null || pointList.size() <= 3) {
            return;
        }
        LatLngBounds bounds = LatLngBounds.builder().include(pointList.get(0)).include(pointList.get(pointList.size() - 2)).build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_dt_car3));
        LatLng drivePoint = pointList.get(0);
        // Finds the track point nearest drivePoint. That index is then overwritten with
        // drivePoint, which changes the caller's list, and the move runs from there to the end
        // through a subList view.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(pointList, drivePoint);
        pointList.set(pair.first, drivePoint);
        List<LatLng> subList = pointList.subList(pair.first, pointList.size());
        smoothMoveMarker.setPoints(subList);
        // AMap's SmoothMoveMarker takes the total duration in seconds, so the whole move takes 29
        // seconds, however long the track is.
        smoothMoveMarker.setTotalDuration(29);
        smoothMoveMarker.startSmoothMove();
    }

    /**
     * 运单点状态文字
     */
    public String stateText(int state,int type){
        String text="";
        switch (state){
            case 0:
                if(type==0){
                    text="确认装货";
                }else {
                    text="请先装货";
                }
                break;
            case 1:
                text="确认出库单/磅单";
                break;
            case 2:
                text="确认回单";
                break;
            case 3:
                text="查看凭证";
                break;
            case 4:
                text="确认卸货";
                break;
        }
        return text;
    }


}
