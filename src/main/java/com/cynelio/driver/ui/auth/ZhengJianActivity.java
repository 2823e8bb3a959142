/*
 * Runs one screen for viewing or entering a driver's or vehicle's credential, chosen by the index
 * extra: 0 ID card, 1 driver's license, 2 vehicle license, 3 trailer vehicle license, 4 road
 * transport license. onCreate picks the layout and either asks the server for the current record
 * or parses a passed vehicle JSON; initView labels the views and wires the taps, and initData
 * fills them from an existing record and locks editing. Tapping an upload slot sets keys and opens
 * the image chooser; the chosen path reaches pathOrc, which sends it to the OCR or upload request
 * for that slot. Replies are read from CacheGroup.cacheList in msgMethod and pathOrcRes, which
 * fill the fields and image ids that submit later packs into the save request.
 */
package com.cynelio.driver.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.CarDelBean;
import com.cynelio.driver.bean.CarZhengBean;
import com.cynelio.driver.bean.IsAuthCardBean;
import com.cynelio.driver.bean.IsAuthDriverAuthLicenseBean;
import com.cynelio.driver.bean.OCRCardBackBean;
import com.cynelio.driver.bean.OCRCardBean;
import com.cynelio.driver.bean.OCRDrivingLicenseBackBean;
import com.cynelio.driver.bean.OCRDrivingLicenseBean;
import com.cynelio.driver.bean.OCRVehicleBackLicenseBean;
import com.cynelio.driver.bean.OCRVehicleLicenseBean;
import com.cynelio.driver.bean.RoadLicense;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.event.VehicleEvent;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.request.OCRRequest;
import com.cynelio.driver.request.bean.IDInputBean;
import com.cynelio.driver.request.bean.LicenseInputBean;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.MapUtil;
import com.cynelio.driver.util.alert.CustomDialog;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.string.StringUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.cynelio.driver.util.view.BaseRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 司机认证/资质主页
 */
public class ZhengJianActivity extends BaseAppCompatActivity {
    private LinearLayout l5;
    /**
     * Cache key under which initData expects the stored ID-card or driver-license status JSON for
     * index 0 and 1.
     */
    public final static String ISAUTH = "isauth";
    //第一col 命名类型
    public final static String[] TYPE_NAME = {"card", "jiashi", "xingshi", "xingshi_g", "roadLicense"};
    /**
     * Cache keys for the second image slot, read and removed by pathOrcRes alongside TYPE_NAME for
     * the first slot; both vehicle types use position 2, and an empty entry marks a document with
     * no second OCR page.
     */
    public final static String[] TYPE_NAME_BACK = {"card1", "jiashi2", "xingshi3", "xingshi3_g", ""};
    public final static String[] TYPE_NAME_BACK_FU = {"card3", "", "fuye3", "fuye3_g", ""};

    /**
     * Progress dialog created anew by each pathOrc call; it is closed by pathOrcRes, by the -1
     * error message, and when the vehicle back page is refused for an empty plate number.
     */
    private CustomDialog customDialog;
    private CardView there_div, box2;
    //第二col 证件类型name
    private String[] names = {"身份证信息", "驾驶证信息", "行驶证信息", "挂车行驶证信息", "道路运输证信息"};

    //布局显示控制 type 入口参数
    private int index = 0;
    /**
     * Read from the intent only for index 4, and used only there, by initData, pathOrc and submit,
     * to choose between the main vehicle's and the trailer's road license.
     */
    private int dl_type = 0;//默认是主车 1是挂车
    private Gson gson = new Gson();//json 解析
    //请求回来的实体类
    private OCRCardBean ocb;
    /**
     * These parsed replies become non-null once any reply for their slot is parsed, whatever its
     * code, because pathOrcRes assigns them before checking the code; submit checks ocb/ocbb,
     * odl/odlb or olb/oblb for null to refuse saving before both pages were sent.
     */
    private OCRCardBackBean ocbb;
    private OCRDrivingLicenseBean odl;
    private OCRDrivingLicenseBackBean odlb;
    private OCRVehicleLicenseBean olb;
    private OCRVehicleBackLicenseBean oblb;
    /**
     * Existing-record replies parsed by initData from the ISAUTH cache entry, for index 0 and 1
     * respectively.
     */
    private IsAuthCardBean iacb;
    private IsAuthDriverAuthLicenseBean iadalb;
    private RoadLicense ro;
    /**
     * Vehicle detail parsed from the cheData extra for index 2 to 4; initData fills from its
     * top-level data, its trailer sub-object, or the trailer's road license depending on index and
     * dl_type.
     */
    private CarDelBean cdb;
    private UploadBean ub;
    //车辆id
    private String carId = "";
    //布局控件======
    private TextView name1, name2, name3, name4, name5, zj_name, zj_name2, zjimg_name, zjimg2_name, zjimg3_name;
    private TextView u_img, u_img2, u_img3;

    private EditText value1, value2, value3, value4, value5;
    private Button submit;
    private BaseRecyclerView brv;
    private ImageView img1, img2, img3, type_img;

    /**
     * Per-index captions for the three image slots; an empty string leaves that caption blank, as
     * for the driver's license third slot and the road license second and third slots.
     */
    private String[] names_img1 = {"身份证人像页照片", "驾驶证正页照片", "行驶证主页照片", "挂车行驶证主页照片", "道路运输证照片"};
    private String[] names_img2 = {"身份证国徽页照片", "驾驶证副页照片", "行驶证副页正面照片", "挂车行驶证副页正面照片", ""};
    private String[] names_img3 = {"手持身份证照片", "", "行驶证副页背面照片", "挂车行驶证副页背面照片", ""};
    //json  输入框的name值 type名称的keys
    private String[][] name = {
            {"姓名", "身份证号", "住址", "有效期起", "有效期至"},
            {"档案编号", "证号", "准驾车型", "有效期限（至）", "审验日期"},
            {"车牌号码", "车辆类型", "所有人", "车辆识别代码", "使用性质"},//行驶证
            {"车牌号码", "车辆类型", "所有人", "车辆识别代码", "使用性质"},//挂车行驶证
            {"道路运输证号", "核发机关", "发证日期", "年审有效日期", ""},//道路运输证
    };
    /**
     * Placeholder images shown in each slot before anything is loaded, indexed like the label
     * arrays; every array here needs five entries because initView reads position index without a
     * bound check.
     */
    private int[] typeImgOne = {
            R.mipmap.id,
            R.mipmap.license,
            R.mipmap.vehicle_license,
            R.mipmap.vehicle_license,
            R.mipmap.vehicle_license
    };
    private int[] typeImgTwo = {
            R.mipmap.id_back,
            R.mipmap.license_back,
            R.mipmap.vehicle_license_back,
            R.mipmap.vehicle_license_back,
            R.mipmap.vehicle_license_back
    };
    private int[] typeImgThere = {
            R.mipmap.id_back,
            R.mipmap.license_back,
            R.mipmap.vehicle_license_back,
            R.mipmap.vehicle_license_back,
            R.mipmap.vehicle_license_back
    };
    //存储图片返回id 放到上传的实体类中
    int fontId;
    /**
     * fontId, backId and fid hold the server ids returned for the first, second and third slot by
     * pathOrcRes, and submit copies them into the save payload; they stay 0 until a successful
     * reply sets them.
     */
    int backId;
    int fid;

    //图片地址
    private String url1 = "";
    /**
     * url1 to url3 hold the image address for each slot; an empty string means nothing is there
     * yet, which disables the viewer tap, skips reloading in initView, and fails submit's checks
     * (url1 for every type, url2 for all but index 4, while url3 only decides whether imgId is
     * sent).
     */
    private String url2 = "";
    private String url3 = "";
    //拿到所选中照片的路径
    String path;
    /**
     * Set from the vehicle-license front-page OCR reply and sent with the back page, so the front
     * page has to be recognised first for the back request to carry it.
     */
    private String oCrcarId = "";//返回的carid
    /**
     * Set by initData when an existing record is shown; while true, taps on the upload slots and
     * on submit do nothing.
     */
    boolean isAuth = false;
    /**
     * Snapshot of value1 taken at the start of each pathOrc; the vehicle back-page request is
     * refused while it is empty.
     */
    private String carNum = "";

    /**
     * Clears every slot flag so that exactly one can be set by the tap handler that calls this.
     */
    public void FalseKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    /**
     * One flag per image slot (first, second, third); the tap handlers in initView set one, and
     * pathOrc tests position 0, then 1, then falls to its last branch, so the third slot is the
     * default when neither of the first two is set.
     */
    private boolean[] keys = {false, false, false};//当前选中的上传位置
    /**
     * Image source chooser; onActivityResult reads the camera file from it and closes it with dis.
     */
    GetImageAlert gia = new GetImageAlert();


    /**
     * handler 消息处理
     */
    @Override
    public void msgMethod(Message m) {
        // Code -1 is a request failure, 33 brings a chosen file path, and 200 means some reply has
        // been cached; other codes are ignored.
        switch (m.what) {
            case -1:
                Toast.makeText(con, "请求错误或网络不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                if (customDialog != null)
                    customDialog.dismiss();
                break;
            case 33://图片转发
                // obj must be a String path; pathOrc then sends it for the slot currently flagged
                // in keys.
                path = (String) m.obj;
                pathOrc();
                break;
            case 200://接口返回数据处理
                // When none of the four save-result keys is cached, the 200 is treated as a status
                // or OCR reply: the views are relabelled, any existing record applied, and any
                // cached OCR or upload results consumed.
                if (CacheGroup.cacheList.get("driverAuthIdCard") == null &&
                        CacheGroup.cacheList.get("driverAuthLicense") == null &&
                        CacheGroup.cacheList.get("saveVehicleLicense") == null &&
                        CacheGroup.cacheList.get("saveDrawCar") == null) {
                    initView(null);
                    initData();
                    pathOrcRes();
                } else {
                    /**
                     * 身份证认证
                     */
                    if (CacheGroup.cacheList.get("driverAuthIdCard") != null) {
                        // Each save reply is parsed only for its code and message; on 200 the
                        // screen closes, otherwise the message is shown and the form stays for
                        // another try.
                        BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("driverAuthIdCard"), BaseBean.class);
                        if (bean.getCode() == 200) {
                            Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                            // Only the ID-card save posts a UserBean event on success.
                            EventBus.getDefault().post(new UserBean());
                            finish();
                        } else {
                            Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Each key is removed after handling so a later 200 message does not
                        // replay the same result.
                        CacheGroup.cacheList.remove("driverAuthIdCard");
                    }
                    /**
                     * 驾驶证认证
                     */
                    if (CacheGroup.cacheList.get("driverAuthLicense") != null) {
                        BaseBean bean = gson.fromJson(CacheGroup.cacheList.get("driverAuthLicense"), BaseBean.class);
                        if (bean.getCode() == 200) {
                            Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("driverAuthLicense");
                    }
                    /**
                     * 行驶证
                     */
                    if (CacheGroup.cacheList.get("saveVehicleLicense") != null) {
                        CarZhengBean bean = gson.fromJson(CacheGroup.cacheList.get("saveVehicleLicense"), CarZhengBean.class);
                        if (bean.getCode() == 200) {
                            Toast.makeText(con, "车辆行驶证保存成功", Toast.LENGTH_SHORT).show();
                            // Passes the car id from the save reply on to listeners of
                            // VehicleEvent.
                            VehicleEvent event = new VehicleEvent(bean.getData().getCarId() + "");
                            EventBus.getDefault().post(event);
                            finish();
                        } else
                            Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();

                        CacheGroup.cacheList.remove("saveVehicleLicense");
                    }
                    /**
                     * 挂车信息
                     */
                    if (CacheGroup.cacheList.get("saveDrawCar") != null) {
                        Log.e("-saveDrawCar-", CacheGroup.cacheList.get("saveDrawCar"));
                        if (gson.fromJson(CacheGroup.cacheList.get("saveDrawCar"), BaseBean.class).getCode() == 200) {
                            Toast.makeText(con, "挂车信息保存成功", Toast.LENGTH_SHORT).show();
                            // The trailer save posts a fixed marker string instead of an id.
                            VehicleEvent event = new VehicleEvent("挂");
                            EventBus.getDefault().post(event);
                            finish();
                        } else
                            Toast.makeText(con, "挂车信息保存失败", Toast.LENGTH_SHORT).show();

                        CacheGroup.cacheList.remove("saveDrawCar");
                    }
                }
                //道路运输证
                if (CacheGroup.cacheList.get("save/roadLicense") != null) {
                    if (gson.fromJson(CacheGroup.cacheList.get("save/roadLicense"), BaseBean.class).getCode() == 200) {
                        Toast.makeText(con, "保存成功", Toast.LENGTH_SHORT).show();
                        // Uses the carId from the intent, not one from the reply.
                        VehicleEvent event = new VehicleEvent(carId + "");
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        Toast.makeText(con, "挂车信息保存失败", Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("save/roadLicense");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_shangchuan_xsz);
        //布局控件
        zj_name = findViewById(R.id.zj_name);
        zj_name2 = findViewById(R.id.zj_name2);
        zjimg_name = findViewById(R.id.zjimg_name);
        zjimg2_name = findViewById(R.id.zjimg_name2);
        zjimg3_name = findViewById(R.id.zjimg_name3);
        type_img = findViewById(R.id.type_img);
        u_img = findViewById(R.id.upload_img);
        u_img2 = findViewById(R.id.upload_img2);
        u_img3 = findViewById(R.id.upload_img3);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        brv = findViewById(R.id.brv);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);
        name5 = findViewById(R.id.name5);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        value3 = findViewById(R.id.value3);
        value4 = findViewById(R.id.value4);
        value5 = findViewById(R.id.value5);
        submit = findViewById(R.id.submit);
        l5 = findViewById(R.id.l5);
        there_div = findViewById(R.id.there_div);
        box2 = findViewById(R.id.box2);


        // con and act are assigned after the view lookups but before any request or initView, both
        // of which use con.
        con = this;
        act = this;
        //跳转入口参数处理

        Intent it = getIntent();
        // index chooses the document type and must be 0 to 4 for initView's arrays; a missing
        // extra reads as 0, the ID card.
        index = Integer.parseInt(String.valueOf(it.getExtras().getInt("index")));// 类型选择
        // cheData is a CarDelBean JSON used only for index 2 to 4; carId is passed to the trailer
        // save and the road-license requests.
        String data = it.getExtras().getString("cheData");//详情
        carId = it.getExtras().getString("carId");//车辆id

        //第一列判断
        switch (index) {
            case 0://身份证

                l5.setVisibility(View.VISIBLE);
                there_div.setVisibility(View.VISIBLE);
                zjimg3_name.setText("手持身份证照片");
                new AuthRequest().getCard(con, hd);
                break;
            case 1:

                l5.setVisibility(View.VISIBLE);
                new AuthRequest().getDriverAuthLicense(con, hd);
                break;
            case 2:
            case 3:
                l5.setVisibility(View.VISIBLE);
                there_div.setVisibility(View.VISIBLE);

                // Without vehicle detail only the labels and handlers are set up, leaving an empty
                // form for a new entry.
                if (data != null && !data.equals("")) {//解析过去
                    cdb = gson.fromJson(data, CarDelBean.class);
                    Log.e("-data-", data);
                    initView(null);
                    initData();
                } else {
                    initView(null);
                }
                break;
            case 4:
                // The road license uses only the first image slot, so the block holding the other
                // slots is hidden.
                box2.setVisibility(View.GONE);
                dl_type = getIntent().getExtras().getInt("dl_type");

                if (data != null && !data.equals("")) {//解析过去
                    cdb = gson.fromJson(data, CarDelBean.class);
                    initView(null);
                    initData();
                } else {
                    initView(null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * views方法
     */
    @Override
    public void initView(Object view) {
        // Can run more than once, from onCreate and from each qualifying 200 message; each run
        // reapplies the labels, reloads any non-empty address into its slot and replaces the tap
        // listeners.
        super.initView(view);
        zj_name.setText(names[index]);
        zj_name2.setText(names[index]);
        zjimg_name.setText(names_img1[index]);
        zjimg2_name.setText(names_img2[index]);
        zjimg3_name.setText(names_img3[index]);

        name1.setText(name[index][0]);
        name2.setText(name[index][1]);
        name3.setText(name[index][2]);
        name4.setText(name[index][3]);
        name5.setText(name[index][4]);

        img1.setImageResource(typeImgOne[index]);
        img2.setImageResource(typeImgTwo[index]);
        img3.setImageResource(typeImgThere[index]);

        // Only the driver's license gets a date picker, on its inspection-date field.
        if (index == 1) {
            value5.setOnClickListener(v -> {
                getTime(value5);
            });
        }
        if (!url1.equals(""))
            Glide.with(con).load(url1).into(img1);
        if (!url2.equals(""))
            Glide.with(con).load(url2).into(img2);
        if (!url3.equals(""))
            Glide.with(con).load(url3).into(img3);
        // Tapping a slot image opens a full-screen viewer through ImageLoader, but only once that
        // slot has an address.
        img1.setOnClickListener(v -> {
            if (!url1.equals(""))
                new XPopup.Builder(con).asImageViewer(img1, url1, true, -1, -1, 50, false, new ImageLoader()).show();

        });
        img2.setOnClickListener(v -> {
            if (!url2.equals(""))

                new XPopup.Builder(con).asImageViewer(img2, url2, true, -1, -1, 50, false, new ImageLoader()).show();
        });
        img3.setOnClickListener(v -> {
            if (!url3.equals(""))

                new XPopup.Builder(con).asImageViewer(img3, url3, true, -1, -1, 50, false, new ImageLoader()).show();
        });
        // Each upload button marks its slot in keys before opening the chooser, so the later
        // upload knows which request to send.
        u_img.setOnClickListener(v -> {
            //弹出相机相册
            if (!isAuth) {
                FalseKeys();
                keys[0] = true;
                gia.showPopueWindow(this);
            }
        });
        u_img2.setOnClickListener(v -> {
            if (!isAuth) {
                FalseKeys();
                keys[1] = true;
                gia.showPopueWindow(this);
            }
        });
        u_img3.setOnClickListener(v -> {
            if (!isAuth) {
                FalseKeys();
                keys[2] = true;
                gia.showPopueWindow(this);
            }
        });
        submit.setOnClickListener(v -> {
            if (!isAuth)
                submit();
        });
    }

    /**
     * 数据 解析填充
     */
    public void initData() {
        // Applies an existing record, if any, for the current type: it fills the fields and image
        // addresses, greys the submit button, marks the slots uploaded, locks the inputs and sets
        // isAuth. A missing or empty record leaves the form editable.
        switch (index) {
            case 0://身份证认真
                if (CacheGroup.cacheList.get(ISAUTH) != null) {
                    iacb = gson.fromJson(CacheGroup.cacheList.get(ISAUTH), IsAuthCardBean.class);
                    if (iacb.getData() != null) {
                        url1 = StringUtil.isNull(iacb.getData().getIdcardPhotoUrl(), "https://cdn.example/img_failed.png");
                        url2 = StringUtil.isNull(iacb.getData().getIdcardPhotoBackUrl(), "https://cdn.example/img_failed.png");
                        url3 = StringUtil.isNull(iacb.getData().getIdcardPhotoHoldUrl(), "https://cdn.example/img_failed.png");
                        value1.setText(iacb.getData().getIdcardName());
                        value2.setText(iacb.getData().getIdcard());
                        value3.setText(iacb.getData().getIdcardAddress());
                        value4.setText(iacb.getData().getIdcardValidityStart());
                        value5.setText(iacb.getData().getIdcardValidity());
                        Glide.with(con).load(url1).into(img1);
                        Glide.with(con).load(url2).into(img2);
                        Glide.with(con).load(url3).into(img3);
                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        u_img.setText("已上传");
                        u_img2.setText("已上传");
                        u_img3.setText("已上传");
                        prohibit();
                        isAuth = true;
                    }

                }
                break;
            case 1://驾驶证认证
                if (CacheGroup.cacheList.get(ISAUTH) != null) {
                    iadalb = gson.fromJson(CacheGroup.cacheList.get(ISAUTH), IsAuthDriverAuthLicenseBean.class);
                    // The driver's license has two images; fields 1 to 5 take archive number,
                    // license number, allowed type, validity end and inspection date, matching the
                    // labels in name[1].
                    if (iadalb.getData() != null) {
                        url1 = StringUtil.isNull(iadalb.getData().getDriverLicensePhotoUrl(), "https://cdn.example/img_failed.png");
                        url2 = StringUtil.isNull(iadalb.getData().getDriverLicenseBackPhotoUrl(), "https://cdn.example/img_failed.png");
                        value1.setText(iadalb.getData().getArchivesName());
                        value2.setText(iadalb.getData().getDriverLicense());
                        value3.setText(iadalb.getData().getAllowType());
                        value4.setText(iadalb.getData().getDriverLicenseValidity());
                        value5.setText(iadalb.getData().getDriverLicenseExamineTime());

                        Glide.with(con).load(url1).into(img1);
                        Glide.with(con).load(url2).into(img2);
                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        u_img.setText("已上传");
                        u_img2.setText("已上传");
                        u_img3.setText("已上传");
                        prohibit();
                        isAuth = true;
                    }

                }
                break;
            case 2://行驶证
                // Vehicle licenses come from the cheData detail rather than the cache; the main
                // vehicle uses the top-level fields.
                if (cdb != null && cdb.getData() != null) {
                    url1 = StringUtil.isNull(cdb.getData().getFrontImage(), "https://cdn.example/img_failed.png");
                    url2 = StringUtil.isNull(cdb.getData().getBackImage(), "https://cdn.example/img_failed.png");
                    url3 = StringUtil.isNull(cdb.getData().getThreeImage(), "https://cdn.example/img_failed.png");
                    value1.setText(StringUtil.isNull(cdb.getData().getCarNumber(), "空数据"));
                    value2.setText(StringUtil.isNull(cdb.getData().getType(), "空数据"));
                    value3.setText(StringUtil.isNull(cdb.getData().getOwner(), "空数据"));
                    value4.setText(StringUtil.isNull(cdb.getData().getVehicleNumber(), "空数据"));
                    value5.setText(StringUtil.isNull(cdb.getData().getNature(), "空数据"));
                    submit.setBackgroundResource(R.drawable.bg_btn_grey);
                    Glide.with(con).load(url1).into(img1);
                    Glide.with(con).load(url2).into(img2);
                    Glide.with(con).load(url3).into(img3);
                    u_img.setText("已上传");
                    u_img2.setText("已上传");
                    u_img3.setText("已上传");
                    prohibit();
                    isAuth = true;
                }
                break;
            case 3://挂车行驶证认证
                Log.e("挂车信息", gson.toJson(cdb));
                // The trailer's license sits in the detail's trailer sub-object and is shown only
                // when that object exists.
                if (cdb != null && cdb.getData() != null && cdb.getData().getTrailerResVo() != null) {

                    url1 = StringUtil.isNull(cdb.getData().getTrailerResVo().getFrontImage(), "https://cdn.example/img_failed.png");
                    url2 = StringUtil.isNull(cdb.getData().getTrailerResVo().getBackImage(), "https://cdn.example/img_failed.png");
                    url3 = StringUtil.isNull(cdb.getData().getTrailerResVo().getThreeImage(), "https://cdn.example/img_failed.png");
                    value1.setText(StringUtil.isNull(cdb.getData().getTrailerResVo().getCarNumber(), "空数据"));
                    value2.setText(StringUtil.isNull(cdb.getData().getTrailerResVo().getType(), "空数据"));
                    value3.setText(StringUtil.isNull(cdb.getData().getTrailerResVo().getOwner(), "空数据"));
                    value4.setText(StringUtil.isNull(cdb.getData().getTrailerResVo().getVehicleNumber(), "空数据"));
                    value5.setText(StringUtil.isNull(cdb.getData().getTrailerResVo().getNature(), "空数据"));


                    submit.setBackgroundResource(R.drawable.bg_btn_grey);

                    Glide.with(con).load(url1).into(img1);
                    Glide.with(con).load(url2).into(img2);
                    Glide.with(con).load(url3).into(img3);
                    u_img.setText("已上传");
                    u_img2.setText("已上传");
                    u_img3.setText("已上传");
                    prohibit();
                    isAuth = true;
                }
                break;
            case 4:
                // dl_type 0 reads the main vehicle's road-license fields, present only when its
                // license number is non-empty; any other value reads the trailer's road-license
                // object. Either way only one image and four fields are filled.
                if (dl_type == 0) {//主车
                    if (cdb != null && cdb.getData() != null && !TextUtils.isEmpty(cdb.getData().getRoadLicense())) {//道路运输证认证
                        url1 = StringUtil.isNull(cdb.getData().getRoadLicensePhoto(), "https://cdn.example/img_failed.png");
                        value1.setText(cdb.getData().getRoadLicense());
                        value2.setText(cdb.getData().getRoadLicenseSend());
                        value3.setText(cdb.getData().getRoadLicenseValidity());
                        value4.setText(cdb.getData().getRoadLicenseAuditDate());

                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        Glide.with(con).load(url1).into(img1);

                        u_img.setText("已上传");
                        prohibit();
                        isAuth = true;
                    }
                } else {//挂车
                    if (cdb != null && cdb.getData() != null && cdb.getData().getTrailerResVo() != null && cdb.getData().getTrailerResVo().getSysRoadLicense() != null) {//道路运输证认证
                        CarDelBean.DataDTO.TrailerResVoDTO.SysRoadLicense sysRoadLicense = cdb.getData().getTrailerResVo().getSysRoadLicense();
                        url1 = StringUtil.isNull(sysRoadLicense.getImageUrl(), "https://cdn.example/img_failed.png");
                        value1.setText(sysRoadLicense.getLicenseNumber());
                        value2.setText(sysRoadLicense.getIssuingAuthority());
                        value3.setText(sysRoadLicense.getIssueDate());
                        value4.setText(sysRoadLicense.getRoadLicenseAuditDate());

                        submit.setBackgroundResource(R.drawable.bg_btn_grey);
                        Glide.with(con).load(url1).into(img1);
                        u_img.setText("已上传");
                        prohibit();
                        isAuth = true;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 图片选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results end the same way: the path is logged, the chooser closed and
        // the file handed to ImageFileCompressUtil. The upload itself is not started here; pathOrc
        // runs only from msgMethod's code 33.
        if (requestCode == ImageGetUtil.CAMERA_CODE) {
            if (resultCode == RESULT_OK) {
                path = gia.getFile().getPath();
                Log.e("图片地址:", path);
                gia.dis();
                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Only the first chosen item is used; its Android Q copy path is preferred when
                // non-empty, otherwise the original path. An empty selection does nothing.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0) {
                    LocalMedia lm = list.get(0);
                    path = TextUtils.isEmpty(lm.getAndroidQToPath()) ? lm.getPath() : lm.getAndroidQToPath();
                    Log.e("图片地址:", path);
                    gia.dis();
                    ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
                }
            }
        }
    }

    /**
     * Consumes whatever OCR or upload replies are cached for the current type, each key on its
     * own, so one 200 message can apply several. A reply with code 200 fills the slot's address,
     * id and any recognised fields; any other code shows a toast. Either way the key is removed.
     */
    private void pathOrcRes() {
        if (customDialog != null)
            customDialog.dismiss();
        switch (index) {
            case 0://第一个身份证
                if (CacheGroup.cacheList.get(TYPE_NAME[0]) != null) {
                    ocb = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[0]), OCRCardBean.class);
                    if (ocb.getCode() == 200) {
                        url1 = ocb.getData().getUrl();
                        value1.setText(ocb.getData().getName());
                        value2.setText(ocb.getData().getCardId());
                        value3.setText(ocb.getData().getAddress());
                        Glide.with(con).load(url1).into(img1);
                        // The ids are overwritten on each successful reply, so the last upload for
                        // a slot is the one submit sends.
                        fontId = ocb.getData().getId();//身份证ID

                    } else
                        Toast.makeText(con, "识别失败", Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME[0]);
                }
                if (CacheGroup.cacheList.get(TYPE_NAME_BACK[0]) != null) {
                    ocbb = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME_BACK[0]), OCRCardBackBean.class);
                    if (ocbb.getCode() == 200) {
                        url2 = ocbb.getData().getUrl();
                        value4.setText(ocbb.getData().getStartTime());
                        value5.setText(ocbb.getData().getEndTime());
                        Glide.with(con).load(url2).into(img2);
                        backId = ocbb.getData().getId();
                    } else
                        Toast.makeText(con, "识别失败", Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME_BACK[0]);
                }
                if (CacheGroup.cacheList.get("upload") != null) {
                    ub = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);
                    if (ub.getCode() == 200) {
                        url3 = ub.getData().getUrl();
                        fid = ub.getData().getId();
                        Glide.with(con).load(url3).into(img3);
                    } else
                        Toast.makeText(con, ub.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove("upload");
                }
                break;
            case 1: //驾驶证
                if (CacheGroup.cacheList.get(TYPE_NAME[1]) != null) {
                    odl = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[1]), OCRDrivingLicenseBean.class);
                    if (odl.getCode() == 200) {
                        OCRDrivingLicenseBean.DataDTO bean = odl.getData();
                        url1 = odl.getData().getUrl();
                        // The driver's license front fills fields 2 to 4 and its back fills field
                        // 1, so both pages are needed for a full form.
                        value2.setText(StringUtil.isNull(bean.getNumber(), ""));
                        value3.setText(StringUtil.isNull(bean.getAllowType(), ""));
                        value4.setText(StringUtil.isNull(bean.getEndTime(), ""));
                        Glide.with(con).load(url1).into(img1);
                        fontId = bean.getId();
                    } else
                        Toast.makeText(con, "识别失败", Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME[1]);
                }
                if (CacheGroup.cacheList.get(TYPE_NAME_BACK[1]) != null) {
                    odlb = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME_BACK[1]), OCRDrivingLicenseBackBean.class);
                    if (odlb.getCode() == 200) {
                        value1.setText(StringUtil.isNull(odlb.getData().getArchivesName(), ""));
                        url2 = odlb.getData().getUrl();
                        backId = odlb.getData().getId();

                        Glide.with(con).load(url2).into(img2);
                    } else
                        Toast.makeText(con, "识别失败", Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME_BACK[1]);
                }
                break;
            case 2://行驶证
            // Both vehicle types read the same cache keys: TYPE_NAME[2], TYPE_NAME_BACK[2] and
            // upload.
            case 3://挂车

                if (CacheGroup.cacheList.get(TYPE_NAME[2]) != null) {
                    Log.e("olb", CacheGroup.cacheList.get(TYPE_NAME[2]));
                    olb = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[2]), OCRVehicleLicenseBean.class);
                    if (olb.getCode() == 200) {
                        url1 = olb.getData().getUrl();
                        value1.setText(olb.getData().getCarNumber());
                        value2.setText(olb.getData().getType());
                        value3.setText(olb.getData().getOwner());
                        value4.setText(olb.getData().getVehicleNumber());
                        value5.setText(olb.getData().getNature());
                        fontId = olb.getData().getId();
                        Glide.with(con).load(url1).into(img1);
                        // Kept as a string to be sent with the back-page request in pathOrc.
                        oCrcarId = olb.getData().getCarId() + "";
                        Log.e("-cardId-", oCrcarId);
                    } else
                        Toast.makeText(con, olb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME[2]);
                }

                if (CacheGroup.cacheList.get(TYPE_NAME_BACK[2]) != null) {
                    //第二次图片上传接口
                    oblb = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME_BACK[2]), OCRVehicleBackLicenseBean.class);
                    if (oblb.getCode() == 200) {
                        url2 = oblb.getData().getUrl();
                        backId = oblb.getData().getId();
                        Glide.with(con).load(url2).into(img2);
                    } else
                        Toast.makeText(con, oblb.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME_BACK[2]);
                }

                if (CacheGroup.cacheList.get("upload") != null) {
                    ub = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);
                    if (ub.getCode() == 200) {
                        url3 = ub.getData().getUrl();
                        fid = ub.getData().getId();
                        Glide.with(con).load(url3).into(img3);
                    } else
                        Toast.makeText(con, ub.getMsg(), Toast.LENGTH_SHORT).show();

                    CacheGroup.cacheList.remove("upload");
                }


                break;
            case 4: //道路运输证
                // Road-license OCR fills the first three fields; the audit date in field 4 is left
                // to the user.
                if (CacheGroup.cacheList.get(TYPE_NAME[4]) != null) {
                    ro = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[4]), RoadLicense.class);
                    if (ro.getCode() == 200) {
                        url1 = ro.getData().getImageUrl();
                        fontId = ro.getData().getImageId();
                        value1.setText(ro.getData().getLicenseNumber());
                        value2.setText(ro.getData().getIssuingAuthority());
                        value3.setText(ro.getData().getIssueDate());
                        Glide.with(con).load(url1).into(img1);
                    } else
                        Toast.makeText(con, ro.getMsg(), Toast.LENGTH_SHORT).show();
                    CacheGroup.cacheList.remove(TYPE_NAME[4]);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 对图片进行上传和识别
     */
    private void pathOrc() {
        // A new progress dialog is shown for every upload and replaces the reference; pathOrcRes
        // or the -1 error closes it.
        customDialog = new CustomDialog(con, "上传识别中...");
        customDialog.show();
        // Read before dispatch so the back-page check below sees the plate as it is now, whether
        // recognised from the front page or typed.
        carNum = value1.getText().toString().trim();
        switch (index) {
            case 0://身份证认证
                // For the ID card, slots 0 and 1 go to OCR while the third, handheld photo is a
                // plain upload.
                if (keys[0]) {
                    new OCRRequest().OCRCard(con, hd, new File(path));
                } else if (keys[1]) {
                    Log.e("res" + new File(path).getName(), new File(path).getPath());
                    new OCRRequest().OCRCardBack(con, hd, new File(path));
                } else {
                    new AuthRequest().upload(con, hd, new File(path));
                }
                break;
            case 1://驾驶证
                // The driver's license has two slots, so anything but the front goes to back-page
                // OCR.
                if (keys[0]) {
                    new OCRRequest().OCRDrivingLicense(con, hd, new File(path));
                } else {
                    new OCRRequest().OCRDrivingLicenseBack(con, hd, new File(path));
                }
                break;
            case 2://行驶证
                if (keys[0]) {
                    //行驶证主页照片=======
                    new OCRRequest().OCRVehicleLicense(con, hd, new File(path));
                } else if (keys[1]) {
                    // The back-page request needs the plate number and the car id from the
                    // front-page OCR, so it is refused until value1 has text; the dialog is closed
                    // here because no reply will come.
                    if ("".equals(carNum)) {
                        Toast.makeText(con, "车牌号不能为空", Toast.LENGTH_LONG).show();
                        customDialog.dismiss();
                    } else {
                        //行驶证副页照片。
                        new OCRRequest().OCRVehicleLicenseBack(con, hd, new File(path), oCrcarId, carNum);
                    }
                } else {
                    //其他图片上传
                    new AuthRequest().upload(con, hd, new File(path));
                }
                break;
            case 3:

                Log.e("添加挂车", "挂车" + oCrcarId);
                if (keys[0]) {
                    //行驶证主页照片=======
                    new OCRRequest().OCRVehicleLicense(con, hd, new File(path));
                } else if (keys[1]) {
                    if ("".equals(carNum)) {
                        Toast.makeText(con, "车牌号不能为空", Toast.LENGTH_LONG).show();
                        customDialog.dismiss();
                    } else {
                        //行驶证副页照片。
                        new OCRRequest().OCRVehicleLicenseBack(con, hd, new File(path), oCrcarId, carNum);
                    }
                } else {
                    //其他图片上传
                    new AuthRequest().upload(con, hd, new File(path));
                }
                break;
            case 4://道路运输证=======
                // The road license ignores keys since it has one slot; the trailer choice is
                // passed as the text false or true together with the intent's carId.
                if (dl_type == 0) {
                    new OCRRequest().roadLicense(con, hd, new File(path), carId, "false");
                } else {//挂车
                    new OCRRequest().roadLicense(con, hd, new File(path), carId, "true");
                }
                break;
            default:
                break;
        }
    }

    public void submit() {
        String v1 = value1.getText().toString().trim();
        String v2 = value2.getText().toString().trim();
        String v3 = value3.getText().toString().trim();
        String v4 = value4.getText().toString().trim();
        String v5 = value5.getText().toString().trim();

        // Common precondition: fields 1 to 4 and the first image are required, field 5 is not;
        // every type but the road license also needs the second image. Example: an ID card with
        // both pages recognised but an empty address stops here with the fill-in toast.
        if (!"".equals(v1) && !"".equals(v2) && !"".equals(v3) && !"".equals(v4) && !"".equals(url1)) {
            if (index != 4) {
                if ("".equals(url2)) {
                    Toast.makeText(con, "请补充完整的信息", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            Map map = null;
            switch (index) {
                case 0:
                    // Both page replies must have been parsed; the ids sent are whatever fontId,
                    // backId and fid hold, 0 for a slot never successfully uploaded.
                    if (ocb == null || null == ocbb) {
                        Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    IDInputBean idInputBean = new IDInputBean();
                    idInputBean.setIdcarName(v1);
                    idInputBean.setIdcard(v2);
                    idInputBean.setIdcardAddress(v3);
                    idInputBean.setIdcardPhoto(fontId);
                    idInputBean.setIdcardPhotoBack(backId);
                    idInputBean.setIdcardPhotoHold(fid);


                    // Sex comes from the front-page OCR reply, not from a field: 男 gives 1,
                    // anything else gives 2.
                    if (ocb.getData().getSex().equals("男")) {
                        idInputBean.setIdcardSex(1);
                    } else {
                        idInputBean.setIdcardSex(2);
                    }
                    idInputBean.setIdcardValidityStart(v4);
                    idInputBean.setIdcardValidity(v5);

                    new AuthRequest().driverAuthIdCard(con, hd, idInputBean);
                    return;

                case 1:
                    if (odl == null || null == odlb) {
                        Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("ocr", new Gson().toJson(odl));
                    // Name, first issue date and issuing organisation come from the front-page OCR
                    // reply rather than from the form.
                    LicenseInputBean licenseInputBean = new LicenseInputBean();

                    licenseInputBean.setArchivesName(v1);//档案编号
                    licenseInputBean.setDriverLicense(v2);//驾驶证号
                    licenseInputBean.setAllowType(v3);//准驾车类型
                    licenseInputBean.setDriverLicenseExamineTime(v5); //审验日期
                    licenseInputBean.setDriverLicenseBackPhoto(backId);
                    licenseInputBean.setDriverLicenseName(odl.getData().getName());
                    licenseInputBean.setDriverLicensePhoto(fontId);
                    licenseInputBean.setEndTime(v4);
                    licenseInputBean.setFirstTime(odl.getData().getFirstTime());
                    licenseInputBean.setOrganizationName(odl.getData().getOrganizationName());

                    new AuthRequest().driverAuthLicense(con, hd, licenseInputBean);


                    return;
                case 2:
                    if (olb == null || null == oblb) {
                        Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // imgId is sent only when a third image exists; licenseId is taken from the
                    // back-page OCR reply.
                    map = new HashMap<>();

                    if (!"".equals(url3)) {
                        map.put("imgId", fid);
                    }
                    map.put("licenseId", oblb.getData().getLicenseId());
                    map.put("carNumber", v1);
                    map.put("type", v2);
                    map.put("owner", v3);
                    map.put("vehicleNumber", v4);
                    map.put("nature", v5);

                    new AuthRequest().saveVehicleLicense(con, hd, MapUtil.mapJson(map));


                    return;
                case 3:
                    if (olb == null || null == oblb) {
                        Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Same payload as the main vehicle except that the plate goes under
                    // carNumberDraw and the intent's carId is added.
                    map = new HashMap<>();

                    if (!"".equals(url3)) {
                        map.put("imgId", fid);
                    }
                    map.put("licenseId", oblb.getData().getLicenseId());
                    map.put("carId", carId);
                    map.put("carNumberDraw", v1);
                    map.put("type", v2);
                    map.put("owner", v3);
                    map.put("vehicleNumber", v4);
                    map.put("nature", v5);
                    new AuthRequest().saveDrawCar(con, hd, MapUtil.mapJson(map));

                    return;
                case 4://道路运输证认证
                    // Sent as a map without the mapJson step used by the vehicle saves;
                    // trailerFlag is added only when dl_type is 1.
                    if (!"".equals(url1)) {//确认图片不为空
                        map = new HashMap<>();

                        map.put("carId", carId);
                        map.put("imageId", fontId);
                        map.put("imageUrl", url1);
                        map.put("issueDate", v3);
                        map.put("issuingAuthority", v2);
                        map.put("licenseNumber", v1);
                        map.put("roadLicenseAuditDate", v4);
                        map.put("roadLicenseValidity", v3);
                        if (dl_type == 1) {//挂车
                            map.put("trailerFlag", true);
                        }
                        Log.e("参数", "" + MapUtil.mapJson(map));
                        new AuthRequest().saveRoadLicense(con, hd, map);
                    } else {
                        Toast.makeText(con, "请先上传资料", Toast.LENGTH_SHORT).show();
                    }

                    return;
                default:
                    break;
            }

        } else {
            Toast.makeText(con, "请补充完整的信息", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * 时间选择
     *
     * @param edit
     */
    public void getTime(EditText edit) {
        // Opens a wheel date picker and writes the pick into edit as year-month-day with two-digit
        // month and day, e.g. month 3 and day 7 give -03-07 after the year.
        DatePicker picker = new DatePicker(this);
        picker.setBodyWidth(300);
        picker.setOnDatePickedListener((year, month, day) -> {
            edit.setText(year + "-" + getRead(month) + "-" + getRead(day));
        });
        picker.getWheelLayout().setDateMode(0);
        picker.getWheelLayout().setDateLabel("年", "月", "日");
        DateEntity start = new DateEntity();
        start.setYear(1999);
        start.setDay(1);
        start.setMonth(1);
        DateEntity end = new DateEntity();
        end.setYear(3000);
        end.setDay(1);
        end.setMonth(1);
        picker.getWheelLayout().setRange(start, end);
        picker.show();

    }


    /**
     * Pads to two digits for the date text: 3 gives 03, while 12 stays 12.
     */
    public String getRead(int t) {
        if (t < 10) {
            return "0" + t;
        }
        return t + "";
    }

    /**
     * 已上传过照片后禁止信息修改
     */
    public void prohibit() {
        // Only the five text fields are disabled; the upload and submit taps are blocked
        // separately through isAuth.
        value1.setEnabled(false);
        value2.setEnabled(false);
        value3.setEnabled(false);
        value4.setEnabled(false);
        value5.setEnabled(false);
    }


    /**
     * Image loader for XPopup's viewer, which initView passes when opening a slot's address.
     */
    public static class ImageLoader implements XPopupImageLoader {
        /**
         * Loads at original size with the launcher icon as placeholder.
         */
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            //按图片原始尺寸加载
            Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);
        }


        /**
         * Downloads the image through Glide and blocks on get until it is available; any failure
         * is printed and null returned.
         */
        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
