/*
 * Screen for a driver's qualification certificate, with two photo slots, a certificate number, a
 * validity date and an examine date. A photo from the camera or gallery arrives in
 * onActivityResult and is compressed with handler hd. Message 33 then carries the compressed path:
 * a first-slot photo goes to OCR, which fills the form, and a second-slot photo goes to a plain
 * upload. Network replies arrive as message 200, with their JSON stored in CacheGroup.cacheList
 * under a key per request. msgMethod handles each key that is present and then removes it, so a
 * later 200 does not process it again. When type is "0", the screen first asks whether a
 * qualification already exists and shows it read-only if so.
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

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.IsAuthDriverAuthQualificationBean;
import com.cynelio.driver.bean.OCRQualification;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.request.OCRRequest;
import com.cynelio.driver.request.UserRequset;
import com.cynelio.driver.ui.parts.UserParts;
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
import java.util.List;

/**
 * 驾驶员
 * */
public class AuthQualificationActivity extends BaseAppCompatActivity {
    private TextView zjimg_name;
    private ImageView img, img2;
    private TextView upload_img,upload_img2;
    private EditText value1;
    private TextView value2;
    private TextView value3;
    private Button submit;
    private RelativeLayout up_img,up_img2,cow1;
    private LinearLayout data_view;
    private UserRequset ur;
    private TextView name2,name3,title1,title2;
    /**
     * Server ids of the two uploaded photos, passed to driverAuthQualification on submit. The
     * first one comes from the OCR result, not from an upload.
     */
    private int imgId,imgId2;
    private OCRQualification oq;
    private UploadBean ub;
    /**
     * An empty string means the slot has no image yet. The image preview and the submit check both
     * test for "".
     */
    private String url = "",url2 = "";
    private String path;
    private Gson gson = new Gson();
    /**
     * Which photo slot the current pick is for: 0 for the first (OCR), 1 for the second (plain
     * upload). It is set before the picker opens and read again when the compressed file and the
     * upload reply come back.
     */
    private int index = 0;
    private IsAuthDriverAuthQualificationBean ib;
    /**
     * Taken from the intent extra "type". "0" is the qualification flow. Any other value only
     * shows a stored party-member photo, and submit does nothing.
     */
    private String type="0";
    /**
     * Date pickers open only while this is true. initAuth clears it once an existing record is
     * shown.
     */
    boolean isTime=true;
    /**
     * Becomes true when a stored record is displayed. It blocks new photo picks and submission.
     */
    boolean isAuth=false;
    private View vs,vs2;
    private UserBean userBean;
    private GetImageAlert gia = new GetImageAlert();

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 33:
                //图片压缩成功
                path = (String) msg.obj;
                // Only the first slot goes through OCR. The OCR reply later fills the form and
                // sets url and imgId through initOcr.
                if (index == 0) {
                    //请求资格证识别
                    new OCRRequest().OCRQualification(con, hd, new File(path));
                } else {
                    //请求上传
                    new AuthRequest().upload(con, hd, new File(path));
                }

                break;
            // One 200 message may find several cache keys filled. Each key is checked
            // independently, so all of them are handled in a single pass.
            case 200:


                if (CacheGroup.cacheList.get("upload") != null) {
                    ub = gson.fromJson(CacheGroup.cacheList.get("upload"), UploadBean.class);

                    if (ub.getCode() == 200) {
                        // The reply is assigned to a slot using the current index, so it follows
                        // whichever slot was picked last.
                        if (index == 0) {
                            url = ub.getData().getUrl();
                            Glide.with(con).load(url).into(img);
                            up_img.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            imgId = ub.getData().getId();
                        } else {
                            url2 = ub.getData().getUrl();
                            Glide.with(con).load(url2).into(img2);
                            up_img2.setVisibility(View.GONE);
                            img2.setVisibility(View.VISIBLE);
                            imgId2 = ub.getData().getId();
                        }
                    }


                    // The key is removed even when the code is not 200, so a failed reply is not
                    // shown again on the next 200.
                    CacheGroup.cacheList.remove("upload");
                }

                if(CacheGroup.cacheList.get("isAuthDriverAuthQualification") != null){

                    Log.e("is",CacheGroup.cacheList.get("isAuthDriverAuthQualification"));

                    ib = gson.fromJson(CacheGroup.cacheList.get("isAuthDriverAuthQualification"), IsAuthDriverAuthQualificationBean.class);

                    if(ib.getCode() == 200){
                        // A 200 reply with null data means no stored record exists, so the form
                        // stays editable.
                        if(ib.getData()!=null){
                            initAuth();
                        }
                    }else{
                        Toast.makeText(con,ib.getMsg(),Toast.LENGTH_SHORT).show();
                    }


                    CacheGroup.cacheList.remove("isAuthDriverAuthQualification");
                }


                if(CacheGroup.cacheList.get("driverAuthQualification") != null){

                    BaseBean bb = gson.fromJson(CacheGroup.cacheList.get("driverAuthQualification"), BaseBean.class);
                    // A successful submit closes the screen. A failure only shows the server
                    // message and keeps the entered values.
                    if(bb.getCode() == 200){
                        Toast.makeText(con,"资格证上传成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(con,bb.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    CacheGroup.cacheList.remove("driverAuthQualification");
                }


                if (CacheGroup.cacheList.get("ocrQualification") != null) {
                    oq = gson.fromJson(CacheGroup.cacheList.get("ocrQualification"), OCRQualification.class);

                    if (oq.getCode() == 200) {
                        initOcr();
                    } else {
                        Toast.makeText(con, oq.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    CacheGroup.cacheList.remove("ocrQualification");
                }


                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_auth_qualification);
        con=this;
        img = findViewById(R.id.img);
        img2 = findViewById(R.id.img2);
        zjimg_name = findViewById(R.id.zjimg_name);
        upload_img = findViewById(R.id.upload_img);
        upload_img2 = findViewById(R.id.upload_img2);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        submit = findViewById(R.id.submit);
        up_img = findViewById(R.id.up_img);
        up_img2 = findViewById(R.id.up_img2);
        name2 = findViewById(R.id.name2);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        cow1 = findViewById(R.id.cow1);
        vs = findViewById(R.id.vs);
        name3 = findViewById(R.id.name3);
        value3 = findViewById(R.id.value3);
        data_view=findViewById(R.id.data_view);

        // getExtras() must be non-null, so this activity needs to be started with a "type" extra.
        type=getIntent().getExtras().getString("type");
        ur = new UserRequset(con, hd);

        // Passing null here only wires the click listeners. Views were already found above.
        initView(null);

        if("0".equals(type)){
            // The reply is handled under the "isAuthDriverAuthQualification" key in msgMethod,
            // which calls initAuth when a record exists.
            new AuthRequest().isDriverAuthQualification(con,hd);
        }else{
            userBean= UserParts.getUser(con);
            // Only a stored user whose partyMemberStatus is 2 gets the read-only view. In any
            // other case the screen stays editable.
            if(userBean!=null && userBean.getData().getPartyMemberStatus()==2){
                initAuth();
            }

        }




    }

    @Override
    public void initView(Object view) {
        super.initView(view);

        // Picking is blocked once isAuth is set. Index is set before the popup opens so that later
        // callbacks know which slot to fill.
        upload_img.setOnClickListener(v -> {
            if(!isAuth){
                index = 0;
                gia.showPopueWindow(this);
            }

        });

        upload_img2.setOnClickListener(v -> {
            if(!isAuth) {
                index = 1;
                gia.showPopueWindow(this);
            }
        });

        img.setOnClickListener(v -> {
            // A preview opens only after the slot has an image. Tapping an empty slot does
            // nothing.
            if(!"".equals(url)){
                new XPopup.Builder(con).asImageViewer(img,url,true,-1,-1,50,false,new ZhengJianActivity.ImageLoader()).show();
            }
        });

        img2.setOnClickListener(v -> {
            if(!"".equals(url2)){
                new XPopup.Builder(con).asImageViewer(img2,url2,true,-1,-1,50,false,new ZhengJianActivity.ImageLoader()).show();
            }
        });

        value2.setOnClickListener(v -> {
            if (!isTime){
                return;
            }
            DatePicker picker = new DatePicker(this);
            picker.setBodyWidth(300);
            picker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {

                }
            });
            // Writes the date as year-month-day using getRead, so month 3 and day 7 become "03"
            // and "07".
            picker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {

                    value2.setText(year+"-"+getRead(month)+"-"+getRead(day));
                }
            });

            picker.getWheelLayout().setDateMode(0);
            picker.getWheelLayout().setDateLabel("年","月","日");
            picker.show();
        });

        value3.setOnClickListener(v -> {
            if (!isTime){
                return;
            }
            DatePicker picker = new DatePicker(this);
            picker.setBodyWidth(300);
            picker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {

                    value3.setText(year+"-"+getRead(month)+"-"+getRead(day));
                }
            });

            picker.getWheelLayout().setDateMode(0);
            picker.getWheelLayout().setDateLabel("年","月","日");


            // Only the examine-date picker sets a range, from year 1999 to year 3000. The validity
            // picker keeps the library's default range. The literal 01 is simply the int 1.
            DateEntity dstart=new DateEntity();
            dstart.setYear(1999);
            dstart.setDay(01);
            dstart.setMonth(01);

            DateEntity dend=new DateEntity();
            dend.setYear(3000);
            dend.setDay(01);
            dend.setMonth(01);

            picker.getWheelLayout().setRange(dstart,dend);

            picker.show();

        });

        submit.setOnClickListener(v -> {

            // Submit is ignored once a stored record is shown. Outside type "0", nothing is sent
            // at all.
            if (isAuth){
                return;
            }

            String certNo = value1.getText().toString();
            String validity = value2.getText().toString();
            String examineDate = value3.getText().toString();
            if ("0".equals(type)) {
                // All three text values and both photo urls must be non-empty. A missing second
                // photo blocks submit even though OCR has filled the rest.
                if ("".equals(certNo) || "".equals(validity) || "".equals(examineDate) || "".equals(url) || "".equals(url2)) {
                    Toast.makeText(con, "提交信息不完整", Toast.LENGTH_SHORT).show();
                } else {
                    new AuthRequest().driverAuthQualification(con, hd, certNo, imgId, validity, examineDate, imgId2);
                }
            }


        });
    }

    /**
     * Switches the form to read-only display of stored data. In type "0" it reads ib, so ib must
     * already be parsed. Otherwise it reads userBean, which onCreate loaded before the call.
     */
    public void initAuth(){
        if("0".equals(type)) {
            submit.setBackgroundResource(R.drawable.bg_btn_grey);
            isAuth=true;
            // Only the urls are stored, not imgId or imgId2. That is enough because submit is
            // blocked once isAuth is true.
            url =ib.getData().getQualificationCertificatePhotoUrl();
            url2 =ib.getData().getQualificationCertificateExaminePhotoUrl();

            value1.setText(ib.getData().getQualificationCertificate());

            value2.setText(ib.getData().getQualificationCertificateValidity());
            value3.setText(ib.getData().getQualificationCertificateExamineDate());

            up_img.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            up_img2.setVisibility(View.GONE);
            img2.setVisibility(View.VISIBLE);

            Glide.with(con).load(url).into(img);
            Glide.with(con).load(url2).into(img2);
            upload_img.setText("已上传");
            upload_img2.setText("已上传");
            // Closes the date pickers. prohibit() then disables the three inputs, so the stored
            // values cannot be edited.
            isTime=false;

            prohibit();
        }else{
            submit.setBackgroundResource(R.drawable.bg_btn_grey);
            isAuth=true;
            // Only the first slot gets an image in this branch, yet both upload labels are set to
            // the uploaded text.
            url =userBean.getData().getPartyMemberUrl();

            Glide.with(con).load(url).into(img);


            up_img.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);


            upload_img.setText("已上传");
            upload_img2.setText("已上传");
            isTime=false;

            prohibit();
        }




    }


    /**
     * Zero-pads values below 10 to two digits: 7 gives "07", while 10 and above are returned as
     * they are, so 12 gives "12".
     */
    public String getRead(int val){
        if(val<10){
            return "0"+val;
        }
        return val+"";
    }


    /**
     * Fills the three fields and the first photo from the OCR reply. The photo id from the reply
     * becomes imgId, so the first slot needs no separate upload.
     */
    public void initOcr() {
        value1.setText(oq.getData().getQualificationCertificate());
        value2.setText(oq.getData().getQualificationCertificateValidity());
        value3.setText(oq.getData().getQualificationCertificateExamineDate());
        url = oq.getData().getQualificationCertificatePhotoUrl();
        Glide.with(con).load(url).into(img);
        up_img.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        imgId = oq.getData().getQualificationCertificatePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera pick: the captured file comes from gia. The popup is closed and the file is
        // compressed; the handler's case 33 then carries the compressed path on.
        if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == RESULT_OK) {
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // Gallery pick: only the first selected item is used. The Android Q path is preferred,
            // with getPath as the fallback when it is empty.
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (mediaList != null && mediaList.size() > 0) {
                LocalMedia media = mediaList.get(0);
                String path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                this.path = path;
                Log.e("图片地址:", path);

                gia.dis();

                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);

            }
        }


    }

    /**
     * Disables the three inputs. The two date fields are also kept closed by isTime being false.
     */
    public void prohibit() {
        value1.setEnabled(false);
        value2.setEnabled(false);
        value3.setEnabled(false);
    }
}
