/*
 * Lets a driver attach a photo to one waybill stage (loading, unloading or receipt), upload it,
 * and submit that stage with the current location and, for loading and unloading, a quantity.
 * onCreate reads the stage, waybill ids and waybill JSON from the intent extras and starts two
 * locators. Results from the locators, image compression and network requests come back as
 * messages to msgMethod; network responses are picked up from CacheGroup.cacheList under fixed
 * keys. imgIds, path and key are shared across these steps: the photo must be uploaded into imgIds
 * before typeRequest sends anything. When the keys extra is set, submission also reports to
 * MDPLocationCollectionManager and JTTProcess.
 */
package com.cynelio.driver.ui.home.upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.OCRCarName;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.report.JTTProcess;
import com.cynelio.driver.request.HuoYuanRequset;
import com.cynelio.driver.request.OCRRequest;
import com.cynelio.driver.request.bean.LUInputBean;
import com.cynelio.driver.request.bean.UploadReceiptInputBean;
import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.util.BitmapUtil;
import com.cynelio.driver.util.DistanceUtil;
import com.cynelio.driver.util.ImageUtil.GetCarImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.LocationGDUtil;
import com.cynelio.driver.util.LocationUtil;
import com.cynelio.driver.util.ThrottleTask;
import com.cynelio.driver.util.alert.CustomDialog;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.FileUtil;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.time.Timer;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadActivity extends BaseAppCompatActivity {
    /**
     * Display labels for each stage, read as names[index]: 0 is loading, 1 is unloading, 2 is
     * receipt.
     */
    private String[] names = {"装货", "卸货", "回单"};
    /**
     * Keys in CacheGroup.cacheList that msgMethod scans for a stage submission's response, in the
     * same stage order as names.
     */
    public static String TYPE_NAME[] = new String[]{"zhuanghuo", "xiehuo", "huidan"};
    /**
     * Stage from the "type" extra; it picks labels, OCR use, quantity fields, the distance warning
     * and which request typeRequest sends. It must be 0 to 2, since names[index] is indexed
     * directly.
     */
    private int index = 0;
    private Gson gson = new Gson();
    /**
     * One request body shared by loading and unloading; typeRequest sets every field before each
     * send, so nothing stale is left over.
     */
    private LUInputBean lub = new LUInputBean();
    private UploadReceiptInputBean urib = new UploadReceiptInputBean();
    /**
     * Waybill parsed from the "sob" extra; its getReportAlct and getReport flags decide whether
     * MDP and JTTProcess reports go out.
     */
    private StartOrderBean sob;
    private UploadBean ub;
    private String wid;
    /**
     * Child waybill whose id equals wid; it stays null if none matches, yet initView and
     * initLocation dereference it for stages 0 and 1.
     */
    private StartOrderBean.DataDTO.WayChildrenDTO way;
    /**
     * Receipt type from extras, sent as h_type + 1, so 0 goes out as 1.
     */
    private int h_type;
    /**
     * Server ids of uploaded photos. Submit is refused while it is empty, and the list itself is
     * handed to the request beans as the image or receipt ids.
     */
    private List<Integer> imgIds = new ArrayList<>();
    /**
     * From the "keys" extra: when true, submission also reports to MDPLocationCollectionManager
     * and JTTProcess, and the titles use the stage name instead of the out-slip/weight-slip
     * wording.
     */
    private boolean keys = false;
    private CustomDialog customDialog;
    /**
     * lgdu supplies the shown address, the distance check and the coordinates in lub and urib; lu
     * supplies the Baidu coordinates and address sent to MDP.
     */
    private LocationGDUtil lgdu;
    private LocationUtil lu;
    private HuoYuanRequset hyr;
    private GetCarImageAlert gia;
    /**
     * True while no photo is shown, so tapping the frame opens the picker; false once a photo is
     * displayed, so tapping opens a viewer instead.
     */
    private boolean key = true;
    /**
     * URL of the displayed photo, passed to the image viewer.
     */
    private String imgUrl;
    /**
     * Local path of the latest compressed image; up_image_z, up_image and receipt_image read this
     * file again to build their base64 payloads.
     */
    String path;
    private TextView submit, name_top, name_body, address, tips_x, ts;
    private RelativeLayout getImg;
    private ImageView res_img, img_icon;
    private TextView tips, left_name, right_name;
    private TextView left_value;
    private EditText right_value;
    private LinearLayout real_box;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        // Each case handles a result posted to hd by a helper that was given that handler in
        // onCreate or onActivityResult.
        switch (m.what) {
            case 14:
                // Location result: close the "locating" dialog, then show the address and any
                // distance warning.
                customDialog.dismiss();
                initLocation();
                break;
            case 33:
                // m.obj carries the compressed image path; overwriting path here means later MDP
                // image reports send this file.
                path = (String) m.obj;
                Log.e("res:", "选定图片结果");
                Log.e("res:", path);
                // Every stage uploads the file; loading and unloading also send it to OCR, so two
                // responses can arrive, under "upload" and "carName".
                if (index == 2) {
                    hyr.uploadFile(new File(path));
                } else {
                    hyr.uploadFile(new File(path));
                    new OCRRequest().OCRPlateLicense(con, hd, new File(path));
                }
                break;
            case 200://上传成功
                // Responses are read from CacheGroup.cacheList, not from the message; each key is
                // removed once handled so a later message does not replay it.
                if (CacheGroup.cacheList.get("upload") != null) {
                    Log.e("upload", CacheGroup.cacheList.get("upload"));
                    ub = gson.fromJson(CacheGroup.cacheList.remove("upload"), UploadBean.class);
                    if (ub.getCode() == 200) {
                        // Only a code-200 upload adds an id, parsed with Integer.valueOf, so a
                        // non-numeric id would throw here.
                        imgIds.add(Integer.valueOf(ub.getData().getId()));
                        Glide.with(con).load(ub.getData().getUrl()).into(res_img);
                        res_img.setVisibility(View.VISIBLE);
                        img_icon.setVisibility(View.GONE);
                        key = false;
                        imgUrl = ub.getData().getUrl();
                    } else {
                        Toast.makeText(con, ub.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("upload");
                }

                // A stage submission's response sits under its TYPE_NAME key; on code 200 an empty
                // StartOrderBean is posted on EventBus for subscribers, then the activity closes.
                for (int i = 0; i < TYPE_NAME.length; i++) {
                    if (CacheGroup.cacheList.get(TYPE_NAME[i]) != null) {
                        BaseBean bean = gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[i]), BaseBean.class);
                        if (bean.getCode() == 200) {
                            EventBus.getDefault().post(new StartOrderBean());
                            Toast.makeText(con, "上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Removed whatever the outcome, so a failed submission can be retried with
                        // the same photo.
                        CacheGroup.cacheList.remove(TYPE_NAME[i]);
                    }
                }
                //OCR
                if (CacheGroup.cacheList.get("carName") != null) {
                    //带车牌数据
                    Log.e("-carName-", CacheGroup.cacheList.get("carName"));
                    // OCR result; an empty plate number means the plate was not read.
                    OCRCarName ocn = gson.fromJson(CacheGroup.cacheList.get("carName"), OCRCarName.class);
                    if (ocn.getCode() == 200) {
                        // Plate read: the photo is shown and accepted; no id is added here, the id
                        // comes from the plain upload response.
                        if (!"".equals(ocn.getData().getNumber())) {
                            Glide.with(con)
                                    .load(ocn.getData().getUrl())
                                    .into(res_img);
                            res_img.setVisibility(View.VISIBLE);
                            img_icon.setVisibility(View.GONE);
                            key = false;
                            imgUrl = ocn.getData().getUrl();

                        } else {
                            // Plate not read: the driver either keeps the photo or takes another.
                            new XPopup.Builder(con)
                                    .isDestroyOnDismiss(true)//对于懒加载每次隐藏是否销毁
                                    .asConfirm("提醒", "您拍摄的照片可能不符合要求，继续上传会影响您的运单真实性。（需要包含三分之二的车身以及完整的车牌号）",
                                            "取消", "继续提交",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                    if (imgIds.isEmpty()) {//else the plain upload already gave this photo its id
                                                        imgIds.add(Integer.valueOf(ocn.getData().getId()));
                                                    }
                                                    Glide.with(con)
                                                            .load(ocn.getData().getUrl())
                                                            .into(res_img);
                                                    res_img.setVisibility(View.VISIBLE);
                                                    img_icon.setVisibility(View.GONE);
                                                    key = false;
                                                    imgUrl = ocn.getData().getUrl();
                                                }
                                            }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            // Cancel drops every id, including the one from the
                                            // plain upload, resets key and reopens the picker, so
                                            // a new photo is needed before submit.
                                            imgIds.clear();
                                            key = true;
                                            res_img.setVisibility(View.GONE);
                                            img_icon.setVisibility(View.VISIBLE);
                                            gia.showPopueWindow(act);
                                        }
                                    }, false, R.layout.alert_ok_cancel)
                                    .show();


                        }
                    } else {
                        // A non-200 OCR reply only shows its message; an id already added by the
                        // plain upload stays.
                        Toast.makeText(con, ocn.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("carName");
                }

                break;
        }
    }

    /**
     * Raw waybill JSON from the "sob" extra, parsed into sob below.
     */
    String sobStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_shangchuan);
        // con and act are filled before any helper is built, since each helper below receives con.
        con = this;
        act = this;
        submit = findViewById(R.id.submit);
        name_top = findViewById(R.id.name_top);
        name_body = findViewById(R.id.name_body);
        address = findViewById(R.id.address);
        getImg = findViewById(R.id.getImg);
        res_img = findViewById(R.id.res_img);
        img_icon = findViewById(R.id.img_icon);
        tips = findViewById(R.id.tips);
        tips_x = findViewById(R.id.tips_x);
        left_name = findViewById(R.id.left_name);
        right_name = findViewById(R.id.right_name);
        left_value = findViewById(R.id.left_value);
        right_value = findViewById(R.id.right_value);
        real_box = findViewById(R.id.real_box);
        ts = findViewById(R.id.ts);

        // The extras must hold "type", "wid", "h_type", "keys" and "sob"; getInt and getBoolean
        // give 0 and false when a key is absent.
        Bundle b = getIntent().getExtras();
        index = b.getInt("type");//0为装货，1为卸货，2为回单
        wid = b.getString("wid");
        h_type = b.getInt("h_type");

        keys = b.getBoolean("keys");//是否上报安联

        sobStr = getIntent().getExtras().getString("sob");
        // The receipt stage gets a GetCarImageAlert built with 1, the other stages one built with
        // 0.
        if (index == 2) {
            gia = new GetCarImageAlert(1);
        } else {//使用OCR
            gia = new GetCarImageAlert(0);
        }
        sob = new Gson().fromJson(sobStr, StartOrderBean.class);
        // wid is parsed as a long for each child, so it must be numeric; if several children
        // match, the last one wins.
        for (StartOrderBean.DataDTO.WayChildrenDTO w : sob.getData().getWayChildren()) {
            if (w.getId() == Long.parseLong(wid)) way = w;
        }

        // Called after way is resolved, because initView reads way for stages 0 and 1.
        initView(null);

        customDialog = new CustomDialog(con, "正在定位当前位置...");
        // The dialog stays up until the location result reaches msgMethod and dismisses it.
        customDialog.show();
        // Both locators start at once; their results come back through hd.
        lgdu = new LocationGDUtil(con, hd);
        lgdu.onCreate();
        lu = new LocationUtil(con, hd);
        lu.onCreate();
        // Shares hd, so its upload and submission responses also reach msgMethod.
        hyr = new HuoYuanRequset(con, hd);
    }

    public void upLocation(View v) {
        // Restarts both locators through the ThrottleTask rather than directly.
        task.run();
    }

    /**
     * The restart runs inside ThrottleTask.build with 2500 as its second argument, so repeated
     * location taps do not all restart the locators.
     */
    ThrottleTask task = ThrottleTask.build(new Runnable() {
        @Override
        public void run() {
            lgdu.onCreate();
            lu.onCreate();
        }
    }, 2500);

    @Override
    public void initView(Object obj) {
        super.initView(obj);
        name_top.setText("上传" + names[index] + "照片");
        name_body.setText(names[index] + "照片");
        // When reporting is off, the stage titles are replaced by the out-slip/weight-slip
        // wording.
        if (!keys) {
            name_top.setText("上传出库单/磅单照片");
            name_body.setText("出库单/磅单照片");
        }
        switch (index) {
            case 0://装货
                // Loading fills planned and actual quantity from the first goods entry of way;
                // only the actual field is editable and it becomes realNum.
                left_name.setText("计划装货数(" + way.getGoods().get(0).getGoodUnit() + ")");
                right_name.setText("实际装货数(" + way.getGoods().get(0).getGoodUnit() + ")");
                left_value.setText(way.getGoods().get(0).getGoodNum());
                right_value.setText(way.getGoods().get(0).getGoodNum());
                break;
            case 1://卸货
                // Unloading shows getRealNum of the first child waybill in both fields; the units
                // still come from way.
                left_value.setText(sob.getData().getWayChildren().get(0).getRealNum() + "");
                right_value.setText(sob.getData().getWayChildren().get(0).getRealNum() + "");
                left_name.setText("实际装货数(" + way.getGoods().get(0).getGoodUnit() + ")");
                right_name.setText("实际卸货数(" + way.getGoods().get(0).getGoodUnit() + ")");
                break;
            case 2: //回单拍照
                // Receipts hide the quantity row, and typeRequest does not read right_value for
                // stage 2.
                real_box.setVisibility(View.GONE);
                break;
        }
        submit.setOnClickListener(v -> {
            // Checks only that an id exists; typeRequest checks again and also parses the
            // quantity.
            if (imgIds.size() != 0) {
                //判断上传图片
                typeRequest();
            } else {
                Toast.makeText(con, "请先上传一张图片", Toast.LENGTH_SHORT).show();
            }
        });
        getImg.setOnClickListener(v -> {
            // While no photo is shown a tap opens the picker popup; otherwise it opens a
            // full-screen viewer on imgUrl.
            if (key) {
                Log.e("--imgIds.size()--", imgIds.size() + "");
                gia.showPopueWindow(this);
            } else {
                new XPopup.Builder(con)
                        .asImageViewer(res_img, imgUrl, true, -1, -1, 50, false
                                , new ZhengJianActivity.ImageLoader()).show();
                Toast.makeText(con, "查看了照片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the path is taken from gia's file, the popup is closed, and compression
        // posts the result to hd, so the upload runs in msgMethod.
        if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == RESULT_OK) {//拍摄照片
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {//获取照片
            // Gallery result: only the first picked item is used; its AndroidQ copy path is
            // preferred and getPath is used when that is empty.
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && medias.size() > 0) {
                LocalMedia media = medias.get(0);
                path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                Log.e("图片地址:", path);
                gia.dis();
                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
            }
        }
    }

    public void initLocation() {
        // Shows lgdu's address; only loading and unloading compare the position with way's
        // coordinates.
        address.setText(lgdu.getAddress());
        switch (index) {
            case 0:
                // A DistanceUtil.getDistance result above 5000 shows ts: loading keeps ts's layout
                // text, unloading sets its own text. Receipts get no check.
                if (DistanceUtil.getDistance(way.getLongitude(), way.getLatitude(),
                        lgdu.getLongitude(), lgdu.getLatitude()) > 5000) {
                    ts.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (DistanceUtil.getDistance(way.getLongitude(), way.getLatitude(),
                        lgdu.getLongitude(), lgdu.getLatitude()) > 5000) {
                    ts.setText("当前位置偏离卸货点较远,可能会影响运单真实性");
                    ts.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Quantity parsed from right_value on each submit.
     */
    double realNum;

    public void typeRequest() {
        // Builds and sends the stage request. For stages 0 and 1 a bad quantity, such as "" or
        // "abc", triggers the break in the catch, which leaves the switch so nothing is sent;
        // "12.5" becomes 12.5.
        switch (index) {
            case 0:
                //上报安联装货
                if (imgIds != null && imgIds.size() > 0) {
                    try {
                        realNum = Double.parseDouble(right_value.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(con, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    lub.setLatitude(lgdu.getLatitude() + "");
                    lub.setLongitude(lgdu.getLongitude() + "");
                    lub.setLocationAddress(lgdu.getAddress());
                    // lub gets the imgIds list itself, holding every id added so far.
                    lub.setImageId(imgIds);
                    lub.setWaybillId(wid);
                    lub.setRealNum(realNum);
                    Log.e("--装货信息", gson.toJson(lub));
                    // Loading sends the stage request first and then the MDP/JTTProcess reports;
                    // unloading sends the reports before dischargeCargo.
                    hyr.loading(lub);
                    if (keys) {
                        up_traffic_start();
                        up_image_z();
                    }
                } else {
                    Toast.makeText(con, "图片上传异常，请重新上传", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                //安联上报卸货
                if (imgIds != null && imgIds.size() > 0) {
                    try {
                        realNum = Double.parseDouble(right_value.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(con, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    lub.setLatitude(lgdu.getLatitude() + "");
                    lub.setLongitude(lgdu.getLongitude() + "");
                    lub.setLocationAddress(lgdu.getAddress());
                    lub.setImageId(imgIds);
                    lub.setWaybillId(wid);
                    lub.setRealNum(realNum);
                    Log.e("--卸货信息", gson.toJson(lub));
                    //安联
                    if (keys) {
                        // Unloading reports go out before dischargeCargo, so they are started even
                        // if that request later fails.
                        up_traffic_end();
                        up_image();
                    }
                    hyr.dischargeCargo(lub);

                } else {
                    Toast.makeText(con, "图片上传异常，请重新上传", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://回单拍照
                //上报回单
                if (imgIds != null && imgIds.size() > 0) {
                    urib.setLatitude(lgdu.getLatitude() + "");
                    urib.setLongitude(lgdu.getLongitude() + "");
                    urib.setLocationAddress(lgdu.getAddress());
                    // h_type + 1 is sent as the receipt type, so 0 becomes 1.
                    urib.setType(h_type + 1);
                    urib.setReceiptId(imgIds);
                    urib.setWaybillId(wid);
                    Log.e("--回单信息", gson.toJson(urib));
                    if (keys) {
                        // The receipt reports sign, POD and the POD image with no getReportAlct
                        // check, unlike loading and unloading.
                        up_trafficSign();
                        up_trafficReceipt();
                        receipt_image();
                    }
                    hyr.receipt(urib);
                } else {
                    Toast.makeText(con, "图片上传异常，请重新上传", Toast.LENGTH_SHORT).show();
                }
                break;
        }//end switch
    }

    public void up_traffic_start() {
        // The pickup report is sent only when getReportAlct is 1; it uses lu's Baidu coordinates
        // and address with Timer.getTimerT as time, and the result is only logged.
        if (sob.getData().getReportAlct() == 1) {//上报
            Location location = new Location();
            location.setBaiduLongitude(lu.getLongitude());
            location.setBaiduLatitude(lu.getLatitude());
            location.setLocation(lu.getAddress());
            location.setTime(Timer.getTimerT());

            MDPLocationCollectionManager.pickup(con, sob.getData().getShippingNoteNumber(), location,
                    new OnResultListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("上报安联", "装货上传成功");
                        }

                        @Override
                        public void onFailure(String errno, String msg) {
                            Log.e("上报安联失败(装货):", errno + msg);
                        }
                    });
        }
        // JTTProcess.start depends only on getReport, independent of the MDP flag above.
        if (sob.getData().getReport() == 1) {
            JTTProcess.start(con, sob, "");
        }
    }

    public void up_traffic_end() {
        // Mirrors up_traffic_start for unloading: MDP unload when getReportAlct is 1, and
        // JTTProcess.stop when getReport is 1.
        if (sob.getData().getReportAlct() == 1) {
            Location location = new Location();
            location.setBaiduLongitude(lu.getLongitude());
            location.setBaiduLatitude(lu.getLatitude());
            location.setLocation(lu.getAddress());
            location.setTime(Timer.getTimerT());
            Log.e("-安联卸货信息-", gson.toJson(location));
            MDPLocationCollectionManager.unload(con, sob.getData().getShippingNoteNumber(), location,
                    new OnResultListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("上报安联", "卸货上传成功");
                        }

                        @Override
                        public void onFailure(String errno, String msg) {
                            Log.e("上报安联失败(卸货):", errno + msg);
                        }
                    });
        }
        if (sob.getData().getReport() == 1) {
            JTTProcess.stop(con, sob, "");
        }
    }

    public void up_trafficSign() {
        // Sends an MDP sign report with lu's location and one Goods per goods entry of the child
        // whose id string equals wid; every quantity is fixed at 1.
        Location location = new Location();
        location.setBaiduLongitude(lu.getLongitude());
        location.setBaiduLatitude(lu.getLatitude());
        location.setLocation(lu.getAddress());
        location.setTime(Timer.getTimerT());
        ArrayList<Goods> goods = new ArrayList<>();
        for (StartOrderBean.DataDTO.WayChildrenDTO bean : sob.getData().getWayChildren()) {
            // Compares the child id as a string with wid, rather than parsing wid as in onCreate.
            if (wid.equals(bean.getId() + "")) {
                for (StartOrderBean.DataDTO.WayChildrenDTO.GoodsDTO item : bean.getGoods()) {
                    Goods g = new Goods();
                    g.setGoodsName(item.getGoodName());
                    g.setUnit(item.getGoodUnit());
                    g.setItemNo(item.getId());
                    g.setQuantity(1);
                    g.setReceivedQuantity(1);
                    g.setDamageQuantity(1);
                    g.setQuantity(1);
                    goods.add(g);
                }
            }
        }
        // If no child matches wid, an empty goods list is sent; the result is only logged.
        MDPLocationCollectionManager.sign(con, sob.getData().getShippingNoteNumber(), location, goods, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.e("上报安联", "签收成功");
            }

            @Override
            public void onFailure(String errno, String msg) {
                Log.e("上报安联失败(签收):", errno + msg);
            }
        });
    }

    public void up_trafficReceipt() {
        // Sends the MDP proof-of-delivery report with lu's location and Timer.getTimerT as time;
        // failures are only logged.
        Location location = new Location();
        location.setBaiduLongitude(lu.getLongitude());
        location.setBaiduLatitude(lu.getLatitude());
        location.setLocation(lu.getAddress());
        location.setTime(Timer.getTimerT());

        MDPLocationCollectionManager.pod(con, sob.getData().getShippingNoteNumber(), location,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("上报安联", "回单上传成功");
                    }

                    @Override
                    public void onFailure(String errno, String msg) {
                        Log.e("上报安联失败(回单):", errno + msg);
                    }
                });
    }

    public void up_image_z() {
        // Re-reads the file at path and sends it to MDP as the pickup image. If FileUtil.lastName
        // returns "jpg", the data prefix becomes "data:image/jpg;base64,".
        File file = new File(path);
        Image img = new Image();
        String base64 = BitmapUtil.imageToBase64(path);
        img.setFileData("data:image/" + FileUtil.lastName(file) + ";base64," + base64);
        img.setFileExt(FileUtil.lastName(file));
        img.setFileName(FileUtil.fileName(file));
        // The taken date is the moment of submission from Timer.getTimerT, not the photo's own
        // capture time.
        img.setImageTakenDate(Timer.getTimerT());
        img.setBaiduLongitude(lu.getLongitude());
        img.setBaiduLatitude(lu.getLatitude());
        img.setLocation(lu.getAddress());
        MDPLocationCollectionManager.uploadPickupImage(con, sob.getData().getShippingNoteNumber(), img,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("上报安联", "装货照片上传成功");
                    }

                    @Override
                    public void onFailure(String errno, String msg) {
                        Log.e("上报安联失败(装货照片):", errno + msg);
                    }
                });
    }

    public void up_image() {
        // Same payload as up_image_z, but sent with uploadUnloadImage for the unloading stage.
        File file = new File(path);
        Image img = new Image();
        String base64 = BitmapUtil.imageToBase64(path);
        img.setFileData("data:image/" + FileUtil.lastName(file) + ";base64," + base64);
        img.setFileExt(FileUtil.lastName(file));
        img.setFileName(FileUtil.fileName(file));
        img.setImageTakenDate(Timer.getTimerT());
        img.setBaiduLongitude(lu.getLongitude());
        img.setBaiduLatitude(lu.getLatitude());
        img.setLocation(lu.getAddress());
        MDPLocationCollectionManager.uploadUnloadImage(con, sob.getData().getShippingNoteNumber(), img,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("上报安联", "卸货照片上传成功");
                    }

                    @Override
                    public void onFailure(String errno, String msg) {
                        Log.e("上报安联失败(卸货照片):", errno + msg);
                    }
                });
    }

    public void receipt_image() {
        // Same payload as up_image_z, but sent with uploadPODImage for the receipt stage; path
        // holds the last compressed receipt photo.
        File file = new File(path);
        Image img = new Image();
        String base64 = BitmapUtil.imageToBase64(path);
        img.setFileData("data:image/" + FileUtil.lastName(file) + ";base64," + base64);
        img.setFileExt(FileUtil.lastName(file));
        img.setFileName(FileUtil.fileName(file));
        img.setImageTakenDate(Timer.getTimerT());
        img.setBaiduLongitude(lu.getLongitude());
        img.setBaiduLatitude(lu.getLatitude());
        img.setLocation(lu.getAddress());
        MDPLocationCollectionManager.uploadPODImage(con, sob.getData().getShippingNoteNumber(), img,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("上报安联", "回单照片上传成功");
                    }

                    @Override
                    public void onFailure(String errno, String msg) {
                        Log.e("上报安联失败(回单照片):", errno + msg);
                    }
                });
    }
}
