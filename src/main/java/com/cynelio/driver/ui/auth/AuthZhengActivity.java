/*
 * Collects the road transport permit for one vehicle, whose id comes from the "carId" intent
 * extra. On start it requests any stored permit. If that permit has both an image and a number,
 * initAuth fills the form and locks it. Otherwise the user picks a photo by camera or gallery. The
 * photo is compressed, its path comes back as message 33, and it is uploaded. The user then enters
 * the number, issuing authority and validity date and submits. Responses reach msgMethod as
 * message 200, with the raw JSON stored in CacheGroup.cacheList under one key per request.
 */
package com.cynelio.driver.ui.auth;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.bean.Zheng;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证-道路运输证
 */

public class AuthZhengActivity extends BaseAppCompatActivity {

    private ImageView img;
    private TextView zjimg_name, upload_img;
    private TextView value2;
    private Button submit;
    private RelativeLayout up_img;
    /**
     * url stays "" until an upload succeeds or initAuth loads a stored permit; the image viewer
     * and the submit check both treat "" as no image.
     */
    private String url = "",path;
    private TextView title1, title2,name2;
    private RelativeLayout cowLayout;
    private View divider;
    private LinearLayout data_view;

    //用于启动gson 解析
    private Gson gson = new Gson();
    private UploadBean uploadBean;
    private Zheng zheng;
    /**
     * Replaced in onCreate by the parsed intent extra, then sent both when loading and when saving
     * the permit.
     */
    private int carId = -1;
    /**
     * Set only by initAuth; the photo, date and submit listeners all do nothing once it is true.
     */
    boolean isAuth = false;//是否已提交，是的话则不可更改
    private EditText value1,  value3;


    private GetImageAlert imageAlert = new GetImageAlert();


    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what){
            case 33:
                // The file path travels in m.obj, and the upload result returns later as message
                // 200 under the "upload" key.
                path= (String) m.obj;
                new AuthRequest().upload(con,hd,new File(path));
                break;
            case 200:

                // One 200 message may carry several responses, so each key is checked on its own;
                // removing a key after handling keeps a later 200 message from processing the same
                // response again.
                if (CacheGroup.cacheList.get("upload") != null) {
                    uploadBean = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);
                    // When the upload code is not 200, nothing is shown and the placeholder stays
                    // visible.
                    if (uploadBean.getCode() == 200) {
                        url = uploadBean.getData().getUrl();
                        Glide.with(con).load(url).into(img);
                        up_img.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    }
                    CacheGroup.cacheList.remove("upload");
                }
                if (CacheGroup.cacheList.get("getBusinessLicense") != null) {
                    Log.e("is",CacheGroup.cacheList.get("getBusinessLicense"));
                    zheng = gson.fromJson(CacheGroup.cacheList.get("getBusinessLicense"), Zheng.class);
                    if (zheng.getCode() == 200) {
                        // A 200 code with null data means no permit is stored yet, so the form
                        // stays editable.
                        if(zheng.getData()!=null){
                            initAuth();
                        }
                    } else {
                        Toast.makeText(con, zheng.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("getBusinessLicense");
                }
                if (CacheGroup.cacheList.get("saveBusinessLicense") != null) {
                    BaseBean baseBean=gson.fromJson(CacheGroup.cacheList.get("saveBusinessLicense"), BaseBean.class);
                    if(baseBean.getCode()==200){
                        Toast.makeText(con, "道路运输许可证上传成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on a successful save; on failure it stays open
                        // with the server message so the user can retry.
                        finish();
                    }else {
                        Toast.makeText(con, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("saveBusinessLicense");
                }

                break;
        }
    }

    /**
     * 表头的特殊设置
     * 沉浸式状态栏等等
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_zheng);
        con=this;
        img = findViewById(R.id.img);
        zjimg_name = findViewById(R.id.zjimg_name);
        upload_img = findViewById(R.id.upload_img);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        submit = findViewById(R.id.submit);
        value3 = findViewById(R.id.value3);
        up_img = findViewById(R.id.up_img);
        name2 = findViewById(R.id.name2);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        cowLayout = findViewById(R.id.cow1);
        divider=findViewById(R.id.vs);
        data_view=findViewById(R.id.data_view);

        // The extra must be a numeric string: if it is absent, parseInt receives null and throws,
        // as it also does for non-numeric text.
        carId = Integer.parseInt(getIntent().getExtras().getString("carId"));
        Log.e("carId", carId + "");

        initView(null);

        // The reply is handled asynchronously in msgMethod under the "getBusinessLicense" key.
        new AuthRequest().getBusinessLicense(con,hd,String.valueOf(carId));

    }

    @Override
    public void initView(Object ob) {
        super.initView(ob);

        upload_img.setOnClickListener(view -> {
            if (!isAuth)
                imageAlert.showPopueWindow(AuthZhengActivity.this);
        });
        img.setOnClickListener(view -> {
            // The full-screen viewer opens only once an image URL exists.
            if(!"".equals(url)){
                new XPopup.Builder(con).asImageViewer(img, url, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader()).show();
            }
        });
        value2.setOnClickListener(view -> {
            if (!isAuth) {
                DatePicker picker = new DatePicker(AuthZhengActivity.this);
                picker.setBodyWidth(300);
                picker.setOnDatePickedListener((year, month, day) -> {
                    // Month and day are joined without zero padding, so single-digit values stay
                    // one character.
                    value2.setText(year + "-" + month + "-" + day);
                });
                // 年月日模式
                picker.getWheelLayout().setDateMode(0);
                picker.getWheelLayout().setDateLabel("年","月","日");


                picker.show();
            }
        });
        submit.setOnClickListener(view -> {
            if (!isAuth) {
                String value1s=value1.getText()+"";
                String value3s=value3.getText()+"";
                String value2s=value2.getText()+"";
                // The issuing authority (value3) is optional; the number, validity date and
                // uploaded image URL are required.
                if("".equals(value1s)||"".equals(value2s)||"".equals(url)){
                    Toast.makeText(con, "提交信息不完整", Toast.LENGTH_SHORT).show();
                }else {
                    Map<String,Object> map=new HashMap<>();
                    map.put("businesslicense",value1s);
                    map.put("businesslicenseOrg",value3s);
                    map.put("businesslicenseUrl",url);
                    map.put("businesslicenseValidity",value2s);
                    // carId is sent as an integer, while every other value is sent as a string.
                    map.put("id",carId);
                    new AuthRequest().saveBusinessLicense(con,hd,map);
                }
            }
        });

    }

    public void initAuth() {
        // A permit counts as submitted only when both its image URL and its number are non-empty;
        // partial data leaves the form editable.
        if (zheng.getData()!=null&&!TextUtils.isEmpty(zheng.getData().getBusinesslicenseUrl())&&!TextUtils.isEmpty(zheng.getData().getBusinesslicense())) {
            submit.setBackgroundResource(R.drawable.bg_btn_grey);
            isAuth = true;
            url=zheng.getData().getBusinesslicenseUrl();
            value1.setText(zheng.getData().getBusinesslicense());
            value3.setText(zheng.getData().getBusinesslicenseOrg());
            value2.setText(zheng.getData().getBusinesslicenseValidity());
            value1.setEnabled(false);
            value2.setEnabled(false);

            up_img.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(con).load(url).into(img);
            upload_img.setText("已上传");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is read from the file that imageAlert created, while a gallery result
        // uses the first selected item.
        if(requestCode==ImageGetUtil.CAMERA_CODE&&resultCode==RESULT_OK){
            path=imageAlert.getFile().getPath();
            Log.e("图片地址:",path);
            imageAlert.dis();
            ImageFileCompressUtil.imageFileCompress(con,new File(path),hd);
        }else if (requestCode == PictureConfig.CHOOSE_REQUEST&&resultCode==RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList!=null) {
                    if (selectList.size() > 0) {
                        LocalMedia file = selectList.get(0);
                        // The local variable shadows the field, so the field is assigned
                        // explicitly below.
                        String path = file.getAndroidQToPath();
                        // 没有沙盒路径时使用原路径
                        if (TextUtils.isEmpty(path)) {
                            path = file.getPath();
                        }
                        this.path=path;
                        Log.e("图片地址:",path);
                        imageAlert.dis();
                        // Compression reports back through hd, which leads to message 33 and the
                        // upload.
                        ImageFileCompressUtil.imageFileCompress(con,new File(this.path),hd);
                    }
                }
        }
    }


}
