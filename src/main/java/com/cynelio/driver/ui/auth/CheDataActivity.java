/*
 * Shows one vehicle's details as a single-item recycler list and loads them by car id through
 * pull-to-refresh. From that item the driver opens document screens, uploads photos, views images
 * or deletes the vehicle. Replies are handled in msgMethod under message 200: JSON is read from
 * CacheGroup.cacheList under keys such as "cehicle_del", "delete_che", "upload" and "saveCarImg",
 * and each key is removed once handled. A photo upload runs in steps. A row click sets submitIndex
 * and the key flags, the camera or gallery result is compressed, message 33 uploads the file, and
 * the upload branch saves the returned id against the car with a type number chosen from those
 * flags.
 */
package com.cynelio.driver.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.CarDelBean;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.event.VehicleEvent;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.alert.GetBankTypeAlert;
import com.cynelio.driver.ui.auth.bankId.AuthBankIdActvity;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CheDataActivity extends BaseAppCompatActivity {

    /**
     * One shared parser for every cached JSON reply handled in msgMethod.
     */
    private Gson gson = new Gson();
    private BaseRecyclerView recyclerView;
    /**
     * The last vehicle-detail reply with code 200. It stays null until a load succeeds, and
     * initView reads it to fill the row.
     */
    private CarDelBean carData;
    /**
     * An empty string means no vehicle. onCreate replaces it with the "carId" extra and
     * processResult may replace it again, and every row click except r1 and delete compares it
     * with "" before acting.
     */
    public String carId = "";
    private UserRequset userRequest;
    /**
     * These flags decide how the "upload" and "saveCarImg" replies are handled. The r2, r6 and r7
     * clicks set key1 and clear the other two before the picker opens.
     */
    private boolean key1, key2 ;
    /**
     * Path of the image being uploaded. The camera or gallery result sets it, the compressed path
     * in message 33 replaces it, and after a successful save it is written into carData for the
     * NFC, registration and road licence photos.
     */
    String path;
    /**
     * Anchor view for the image viewer when the NFC or registration photo already exists.
     */
    private ImageView show_img;
    /**
     * Used only with key1: 0 is the car photo, 1 the NFC photo and 2 the registration certificate.
     * These map to save types 1, 4 and 5.
     */
    private int submitIndex = 0;
    /**
     * Popup offering camera or gallery. Its getFile gives the camera output used in
     * onActivityResult.
     */
    private GetImageAlert imageAlert = new GetImageAlert();
    private boolean key3 = false;
    /**
     * Shown from r9 when the vehicle has no bank card address.
     */
    GetBankTypeAlert bankTypeAlert = new GetBankTypeAlert() ;

    /**
     * Case 200 checks every cache key in turn, so one message can handle several pending replies.
     * Case 33 starts the upload of a compressed image.
     */
    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);

        switch (m.what) {
            case 200:
                // On code 200 the vehicle-detail reply becomes carData and the list is rebuilt. On
                // any other code the server message is shown as a toast. The refresh animation
                // stops either way.
                if (CacheGroup.cacheList.get("cehicle_del")!=null) {

                    Log.e("--res--", CacheGroup.cacheList.get("cehicle_del"));
                    CarDelBean bean = gson.fromJson(CacheGroup.cacheList.get("cehicle_del"), CarDelBean.class);

                    if (bean.getCode() == 200) {
                        carData = bean;
                        initView(null);
                    } else {
                        Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    // Removing the key stops a later 200 message from handling the same reply
                    // again.
                    CacheGroup.cacheList.remove("cehicle_del");
                    refreshLayout.finishRefresh();
                }

                // A successful delete closes this page. A failed one stays here and shows the
                // server message.
                if (CacheGroup.cacheList.get("delete_che")!=null){

                    deleteResponse = gson.fromJson(CacheGroup.cacheList.get("delete_che") ,BaseBean.class) ;

                    if (deleteResponse.getCode()==200){

                        Toast.makeText(con, "删除成功", Toast.LENGTH_SHORT).show();
                       finish();
                    }else {

                        Toast.makeText(con, "删除失败:"+deleteResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    CacheGroup.cacheList.remove("delete_che");
                }

                // The uploaded file's id is saved against carId with an image type taken from the
                // flags. For example, key1 with submitIndex 1 calls saveCarImg with type 4, and
                // key2 or key3 uses type 2.
                if (CacheGroup.cacheList.get("upload") != null) {
                    UploadBean bean = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);

                    if (key1) {
                        switch (submitIndex) {
                            case 0:
                                new AuthRequest().saveCarImg(con, hd, carId, bean.getData().getId(), 1);
                                break;
                            case 1:
                                new AuthRequest().saveCarImg(con, hd, carId, bean.getData().getId(), 4);
                                break;
                            case 2:
                                new AuthRequest().saveCarImg(con, hd, carId, bean.getData().getId(), 5);
                                break;
                        }
                    }

                    if (key2) {
                        new AuthRequest().saveCarImg(con, hd, carId, bean.getData().getId(), 2);
                    }

                    if (key3) {
                        new AuthRequest().saveCarImg(con, hd, carId, bean.getData().getId(), 2);
                    }

                    CacheGroup.cacheList.remove("upload");
                    refreshLayout.finishRefresh();
                }

                // On success this shows a toast for the active flag and stores the local path in
                // carData. The r6 and r7 clicks then open the viewer instead of the picker. Case
                // 0, the car photo, stores no path.
                if (CacheGroup.cacheList.get("saveCarImg")!=null){


                    BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("saveCarImg"),BaseBean.class) ;

                    if (bean.getCode()==200){

                        if (key1){
                            switch (submitIndex){
                                case 0:
                                    Toast.makeText(con, "上传车辆照片成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1: Toast.makeText(con, "上传nfc照片成功", Toast.LENGTH_SHORT).show();
                                    carData.getData().setNfcImage(path);
                                    break;
                                case 2:Toast.makeText(con, "上传车辆登记证书照片", Toast.LENGTH_SHORT).show();
                                carData.getData().setRegisterImage(path);
                                    break;
                            }
                        }

                       if (key2){
                           Toast.makeText(con, "上传道路运输证成功", Toast.LENGTH_SHORT).show();
                           carData.getData().setRoadLicensePhoto(path);
                       }

                       if (key3){
                           Toast.makeText(con, "上传挂车道路运输证成功", Toast.LENGTH_SHORT).show();
                       }

                    }else {

                        Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    CacheGroup.cacheList.remove("saveCarImg");
                }

                break;
            case 33:
                // compressed image is ready, m.obj holds its path
                path = (String) m.obj;

                // The reply is read in case 200 under the "upload" key.
                new AuthRequest().upload(con, hd, new File(path));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_brv);

        // con must be set before UserRequset is built, because the request keeps it.
        con = this;
        recyclerView = findViewById(R.id.rv);
        show_img = findViewById(R.id.show_img);
        refreshLayout = findViewById(R.id.srl);

        carId = getIntent().getExtras().getString("carId");

        userRequest = new UserRequset(con, hd);

        Log.e("--carId--", carId + "--");

        // This runs last because autoRefresh starts a load that needs userRequest and carId.
        initRefreshLoad();

    }

    @Override
    public void initView(Object data) {
        super.initView(data);

        List models = new ArrayList<>();

        if (carData != null) {

            models.add(carData.getData());

        } else {

            models.add(new model());

        }

        recyclerView.createV(con, models, R.layout.activity_car)
                .setOnItemViewListener((p, v, vv) -> {

                    TextView number = vv.findViewById(R.id.number) ;
                    TextView type = vv.findViewById(R.id.type) ;
                    TextView state = vv.findViewById(R.id.state) ;
                    TextView del = vv.findViewById(R.id.del) ;
                    ImageView carImage = vv.findViewById(R.id.carImage);
                    // Text fields and the delete button are filled and shown only once a vehicle
                    // has loaded.
                    if (carData!=null ) {
                        number.setText(carData.getData().getCarNumber());
                        type.setText(carData.getData().getType());
                        state.setText(getState(carData.getData().getAuditStatus()));
                        del.setVisibility(View.VISIBLE);
                    }
                    vv.findViewById(R.id.return_btn).setOnClickListener(o->finish());
                    vv.findViewById(R.id.bangding).setOnClickListener(o->{Toast.makeText(con, "暂未开放", Toast.LENGTH_SHORT).show();});

                    RelativeLayout r1 = vv.findViewById(R.id.r1),
                            r2 = vv.findViewById(R.id.r2),
                            r3 = vv.findViewById(R.id.r3),
                            r4 = vv.findViewById(R.id.r4),
                            r5 = vv.findViewById(R.id.r5),
                            r6 = vv.findViewById(R.id.r6),
                            r7 = vv.findViewById(R.id.r7),
                            r8 = vv.findViewById(R.id.r8),
                            r9 = vv.findViewById(R.id.r9)
                              ;

                    View  vs1 = vv.findViewById(R.id.vs1),
                            vs2 = vv.findViewById(R.id.vs2)
                    ;

                    // The trailer rows r4 and r5 and their separators start hidden. They reappear
                    // only for a vehicle whose isTrailer is 1.
                    r4.setVisibility(View.GONE);
                    r5.setVisibility(View.GONE);
                    vs1.setVisibility(View.GONE);
                    vs2.setVisibility(View.GONE);

                    if (!"".equals(carId)){

                        if (carData.getData().getIsTrailer()==1){

                          r4.setVisibility(View.VISIBLE);
                          r5.setVisibility(View.VISIBLE);
                          vs1.setVisibility(View.VISIBLE);
                          vs2.setVisibility(View.VISIBLE);
                        }
                    }

                    // The full-screen viewer opens only when the car image URL is non-empty.
                    // Otherwise the tap does nothing.
                    carImage.setOnClickListener(o ->{

                        if (carData != null && carData.getData() != null) {
                           if (carData.getData().getCarImage() != null && !carData.getData().getCarImage().equals("")) {
                                new XPopup.Builder(con)
                                        .asImageViewer(carImage, carData.getData().getCarImage(), true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                                        .show();
                            }
                        }

                    });

                    // Opens the certificate screen with index 2 and needs no carId. The vehicle
                    // JSON is added only when it has loaded.
                    r1.setOnClickListener(o->{

                        Intent intent = new Intent(con, ZhengJianActivity.class) ;
                        intent.putExtra("index", 2);
                        if (carData != null) {

                            intent.putExtra("cheData", new Gson().toJson(carData));
                        }
                        startActivity(intent);
                    });

                    // The car photo row always opens the picker, even if a photo exists.
                    // submitIndex 0 later selects save type 1.
                    r2.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            submitIndex = 0;
                            key1 = true;
                            key2 = false;
                            key3 = false;
                            imageAlert.showPopueWindow(CheDataActivity.this);

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // With no NFC photo yet, this starts an upload with submitIndex 1. Otherwise
                    // it shows the existing photo.
                    r6.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            if (carData.getData().getNfcImage()==null || carData.getData().getNfcImage().equals("")) {

                                submitIndex = 1;
                                key1 = true;
                                key2 = false;
                                key3 = false;
                                imageAlert.showPopueWindow(CheDataActivity.this);

                            }else {

                                new XPopup.Builder(con)
                                        .asImageViewer(show_img, carData.getData().getNfcImage(), true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                                        .show();
                            }


                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }

                    });

                    // Same pattern as r6, for the registration certificate with submitIndex 2.
                    r7.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            if (carData.getData().getRegisterImage()==null ||carData.getData().getRegisterImage().equals("") ) {

                                submitIndex = 2;
                                key1 = true;
                                key2 = false;
                                key3 = false;
                                imageAlert.showPopueWindow(CheDataActivity.this);

                            }else {

                                new XPopup.Builder(con)
                                        .asImageViewer(show_img, carData.getData().getRegisterImage(), true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                                        .show();
                            }

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // r3 and r5 both open index 4. dl_type 0 here and 1 in r5 separate the vehicle
                    // from the trailer road transport permit.
                    r3.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            Intent intent = new Intent(con, ZhengJianActivity.class) ;
                            intent.putExtra("index", 4);
                            intent.putExtra("carId", carId);
                            intent.putExtra("dl_type", 0);

                            if (carData != null) {

                                intent.putExtra("cheData", new Gson().toJson(carData));
                            }
                            startActivity(intent);

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Opens the certificate screen with index 3 for the trailer, passing carId and
                    // the vehicle JSON when loaded.
                    r4.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            Intent intent = new Intent(con, ZhengJianActivity.class) ;
                            intent.putExtra("index", 3);
                            intent.putExtra("carId", carId);

                            if (carData != null) {

                                intent.putExtra("cheData", new Gson().toJson(carData));
                            }
                            startActivity(intent);

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    r5.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            Intent intent = new Intent(con, ZhengJianActivity.class) ;
                            intent.putExtra("index", 4);
                            intent.putExtra("carId", carId);
                            intent.putExtra("dl_type", 1);

                            if (carData != null) {

                                intent.putExtra("cheData", new Gson().toJson(carData));
                            }

                            // The intent is built first, but it starts only when trailer data is
                            // present. Otherwise a toast asks the driver to bind a trailer.
                            if (carData != null && carData.getData().getTrailerResVo()!=null) {

                                startActivity(intent);

                            }else {

                                Toast.makeText(con, "请先绑定挂车", Toast.LENGTH_SHORT).show();
                            }

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Opens AuthZhengActivity for this car, passing only carId.
                    r8.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            Intent intent = new Intent(con, AuthZhengActivity.class) ;
                            intent.putExtra("carId", carId);
                            startActivity(intent);

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    r9.setOnClickListener(o->{

                        if (!"".equals(carId) ){

                            // With no card, or an address equal to "", the bank type popup opens.
                            // A null address is not equal to "", so it falls through to
                            // AuthBankIdActvity with the card user type.
                            if (carData.getData().getCardBank()==null || "".equals(carData.getData().getCardBank().getAddress())) {

                                bankTypeAlert.show(CheDataActivity.this ,carId);

                            }else {

                                Intent intent = new Intent(con, AuthBankIdActvity.class) ;
                                intent.putExtra("carId", carId);
                                intent.putExtra("type", carData.getData().getCardUserType());
                                startActivity(intent);
                            }

                        }else {

                            Toast.makeText(con, "请先绑定行驶证", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Deletes only after the confirm button. The "delete_che" branch of msgMethod
                    // handles the reply.
                    del.setOnClickListener(o->{

                        new XPopup.Builder(con)
                                .isDestroyOnDismiss(true)
                                .asConfirm("请确认", "您是否确定删除此车辆吗？", "取消", "确认",
                                        () -> {

                                            userRequest.delVehicle(carId) ;
                                        }, null, false, R.layout.alert_ok_cancel)
                                .show();
                    });
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == RESULT_OK) {

            path = imageAlert.getFile().getPath();
            Log.e("图片地址:", path);
            imageAlert.dis();

            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // An empty or null selection does nothing and leaves the popup open.
            if (selectList != null && selectList.size() > 0) {

                LocalMedia media = selectList.get(0) ;
                path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)){

                    path = media.getPath() ;
                }

                Log.e("图片地址:", path);
                imageAlert.dis();

                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);

            }

        }
    }

    /**
     * Same key that the delete branch of msgMethod reads and removes.
     */
    public static final String DEL_CAR = "delete_che"  ;

    /**
     * Assigned in onCreate and again in initRefreshLoad. msgMethod stops its animation after
     * detail and upload replies.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * With no carId, a refresh just rebuilds the empty row and stops at once. Otherwise it
     * requests the vehicle details, and the animation stops when the "cehicle_del" reply is
     * handled. autoRefresh runs this once when the page opens.
     */
    public void initRefreshLoad() {

        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(views -> {
            Log.e("下拉刷新", "pps");
            if ("".equals(carId)){

                initView(null);
                views.finishRefresh();
            }else {

                userRequest.vehicleDel(carId);
            }

        });
        refreshLayout.autoRefresh();
    }
    /**
     * The last parsed delete reply, set and read only in msgMethod.
     */
    private BaseBean deleteResponse;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void processResult(VehicleEvent event) {
        Log.e("-msg-", event.getMessage());
        if (!"挂".equals(event.getMessage())) {

            carId = event.getMessage();
        }
        userRequest.vehicleDel(carId);
    }

    /**
     * Empty placeholder item, so the single list row renders before any vehicle loads.
     */
    class model {
    }

    /**
     * Maps audit codes 100001 to 100004 to labels in order: awaiting certification, under review,
     * approved and rejected. Any other code gives an empty string.
     */
    public String getState(int state) {

        switch (state) {
            case 100001:
                return "待认证";

            case 100002:
                return "审核中";

            case 100003:
                return "审核通过";

            case 100004:
                return "审核不通过";

            default:
                return "";
        }
    }
}
