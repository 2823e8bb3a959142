/*
 * Drives a screen where a driver enters identity card, bank account, agreement, business license
 * and authorization details and images, then saves them. Choosing an image slot stores its number
 * in index. The camera or gallery file is compressed, and a handler message carrying its path
 * sends it to OCR or to a plain upload, depending on that slot. Network replies are read from
 * CacheGroup.cacheList by key on message 200, and each key is removed once it is handled. If the
 * server already holds a record, the form is filled and locked, and key is set false so that
 * pickers and submit do nothing.
 */
package com.cynelio.driver.ui.auth.bankId;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.IdCard;
import com.cynelio.driver.bean.OCRBankBean;
import com.cynelio.driver.bean.OCRCardBackBean;
import com.cynelio.driver.bean.OCRCardBean;
import com.cynelio.driver.bean.UploadBean;
import com.cynelio.driver.bean.Zheng;
import com.cynelio.driver.databinding.ActivityAuthBankIdBinding;
import com.cynelio.driver.mvvm.BaseActivity;
import com.cynelio.driver.request.AuthRequest;
import com.cynelio.driver.request.OCRRequest;
import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.util.ImageUtil.GetShouQuanImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.string.StringUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人身份
 */
public class AuthBankIdActvity extends BaseActivity<AuthBankIdModel, ActivityAuthBankIdBinding> {

    /**
     * Only the first entry of each array is read here, as the cache keys for the front and back ID
     * card OCR replies.
     */
    public static final String[] TYPE_NAME={"card","jiashi","xingshi","xingshi_g"};
    public static final String[] TYPE_NAME_BACK={"card1","jiashi2","xingshi3","xingshi3_g"};
    private Zheng z;
    private Gson gson=new Gson();
    /**
     * Image URLs per slot: 1 front card, 2 back card, 3 bank card, 4 agreement, 5 business
     * license, 6 authorization book. An empty string means no image yet; it stops the viewer from
     * opening and makes some submit checks fail.
     */
    private String url1="",url2="",url3="",url4="",url5="",url6="";
    private String path="";
    private OCRCardBean  ocb;
    private OCRCardBackBean ocbb;
    private OCRBankBean ib;
    private UploadBean ub;
    private IdCard ic;
    /**
     * Server file ids of the two ID card sides; each stays -1 until its OCR reply succeeds.
     */
    private int fontId=-1,backId=-1;
    /**
     * Stays true while the form is editable. initDataView sets it false once a saved record is
     * shown, after which the image pickers, date pickers and submit all return early.
     */
    private boolean key=true;
    private String carId="0";
    /**
     * index is the image slot (0 to 5) chosen last, read both when the picked file comes back and
     * when an upload reply arrives. The upload ids stay at -1 or 0 until their upload succeeds.
     */
    private int index=-1,agreementId=-1,sid=0,businessLicenseId=-1,cardUserType=0;
    /**
     * Separate picker used only for slot 5; the other slots use gia.
     */
    private GetShouQuanImageAlert gsa=new GetShouQuanImageAlert();
    public int type=0;
    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
            switch (msg.what) {
                case -1:
                    Toast.makeText(con, "请求错误或网络不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                // Carries the path of a prepared image; the current index decides whether it goes
                // to OCR or to upload.
                case 33:
                    path = (String) msg.obj;
                    pathOrc();
                    break;
                // A reply has landed in the shared cache. Each block checks its own key, so one
                // message can handle several replies, and removing the key keeps a reply from
                // being applied twice.
                case 200:
                    if(CacheGroup.cacheList.get(TYPE_NAME[0]) != null){
                        ocb=gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME[0]),OCRCardBean.class);
                        // On success the recognised name, number and address fill the editable
                        // fields, and the file id is kept for submit.
                        if(ocb.getCode()==200){
                            url1=ocb.getData().getUrl();
                            binding.name.setText(ocb.getData().getName());
                            binding.number.setText(ocb.getData().getCardId());
                            binding.address.setText(ocb.getData().getAddress());
                            Glide.with(con).load(url1).into(binding.img1);
                            fontId=ocb.getData().getId();
                        }else{
                            Toast.makeText(con, "识别失败",Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove(TYPE_NAME[0]);
                    }
                    // The back side supplies the validity start and end dates shown in the two
                    // date fields.
                    if(CacheGroup.cacheList.get(TYPE_NAME_BACK[0]) != null){
                        ocbb=gson.fromJson(CacheGroup.cacheList.get(TYPE_NAME_BACK[0]),OCRCardBackBean.class);
                        if(ocbb.getCode()==200) {
                            url2=ocbb.getData().getUrl();
                            binding.dateTime.setText(ocbb.getData().getEndTime());
                            binding.dateTimeStart.setText(ocbb.getData().getStartTime());
                            Glide.with(con).load(url2).into(binding.img2);
                            backId=ocbb.getData().getId();
                        }else{
                            Toast.makeText(con, "识别失败",Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove(TYPE_NAME_BACK[0]);
                    }

                    // Bank card OCR fills the bank name and number; ib is kept so that submit can
                    // send its id.
                    if(CacheGroup.cacheList.get("OCR_BANK") != null){
                        ib =new com.google.gson.Gson().fromJson(CacheGroup.cacheList.get("OCR_BANK"), OCRBankBean.class);
                        if (ib.getCode()==200) {
                            binding.bankName.setText(ib.getData().getBankName());
                            binding.bankNumber.setText(ib.getData().getBankCardNumber());
                            url3=ib.getData().getUrl();
                            Glide.with(con).load(url3).into(binding.img3);
                        }else{
                            Toast.makeText(con, "识别失败", Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("OCR_BANK");
                    }
                    // Saved identity record requested in initData; a successful one fills and
                    // locks the form.
                    if(CacheGroup.cacheList.get("idcard/info") != null){
                        ic=gson.fromJson(CacheGroup.cacheList.get("idcard/info"),IdCard.class);
                        if(ic.getCode()==200){
                            initDataView();
                        }else{
                            Toast.makeText(con, ic.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("idcard/info");
                    }
                    // Generic uploads share one key, so the slot is taken from index as it stands
                    // when the reply is handled.
                    if(CacheGroup.cacheList.get("upload") != null){
                        ub=gson.fromJson(CacheGroup.cacheList.get("upload"),UploadBean.class);
                        if(ub.getCode()==200){
                            if(index==3){
                                url4=ub.getData().getUrl();
                                Glide.with(con).load(url4).into(binding.img4);
                                agreementId=ub.getData().getId();
                            }
                            if(index==4){
                                url5=ub.getData().getUrl();
                                Glide.with(con).load(url5).into(binding.img5);
                                businessLicenseId=ub.getData().getId();
                            }
                            if(index==5){
                                url6=ub.getData().getUrl();
                                Glide.with(con).load(url6).into(binding.img6);
                                sid=ub.getData().getId();
                            }
                        }else{
                            Toast.makeText(con, ub.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("upload");
                    }
                    // Saved business license; initAuth runs only when the reply has a data object.
                    if(CacheGroup.cacheList.get("getBusinessLicense") != null){
                        Log.e("is",CacheGroup.cacheList.get("getBusinessLicense"));
                        z=gson.fromJson(CacheGroup.cacheList.get("getBusinessLicense"),Zheng.class);
                        if(z.getCode()==200){
                            if (z.getData()!=null) {
                                initAuth();
                            }
                        }else{
                            Toast.makeText(con, z.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                        CacheGroup.cacheList.remove("getBusinessLicense");
                    }
                    // Acts only once both save replies are cached. If only one has arrived,
                    // neither key is removed and the check repeats on the next 200 message.
                    // Success closes the screen; otherwise the identity error takes precedence
                    // over the license error.
                    if(CacheGroup.cacheList.get("saveBusinessLicense") != null && CacheGroup.cacheList.get("idcard/save") != null){
                        BaseBean b1=gson.fromJson(CacheGroup.cacheList.get("idcard/save"),BaseBean.class);
                        BaseBean b2=gson.fromJson(CacheGroup.cacheList.get("saveBusinessLicense"),BaseBean.class);
                        if(b1.getCode()==200 && b2.getCode()==200){
                            Toast.makeText(con, "保存成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            if (b1.getCode()!=200) {
                                Toast.makeText(con, b1.getMsg(),Toast.LENGTH_SHORT).show();
                            }else if (b2.getCode()!=200){
                                Toast.makeText(con, b2.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                        CacheGroup.cacheList.remove("idcard/save");
                        CacheGroup.cacheList.remove("saveBusinessLicense");
                    }
                    break;
            }
    }


    @Override
    protected void initView() {
        // Each image opens a full-screen viewer only when its slot already has a URL.
        binding.img1.setOnClickListener(v->{
            if (!url1.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img1, url1, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });
        binding.img2.setOnClickListener(v->{
            if (!url2.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img2, url2, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });
        binding.img3.setOnClickListener(v->{
            if (!url3.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img3, url3, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });
        binding.img4.setOnClickListener(v->{
            if (!url4.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img4, url4, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });
        binding.img5.setOnClickListener(v->{
            if (!url5.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img5, url5, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });
        binding.img6.setOnClickListener(v->{
            if (!url6.equals("")) {
                new XPopup.Builder(con)
                        .asImageViewer(binding.img6, url6, true, -1, -1, 50, false, new ZhengJianActivity.ImageLoader())
                        .show();
            }
        });

        // A checked radio1 gives cardUserType 1 and any other choice gives 0; submit sends this
        // value.
        binding.bankType.setOnCheckedChangeListener((group, i) -> {
            this.cardUserType =i==R.id.radio1?1:0;
        });

        binding.returnBtn.setOnClickListener(v->{
            finish();
        });
    }

    /**
     * Click handlers bound through setCz; each opens the date picker for one field.
     */
    public void getStart(View view){
        getTime(binding.dateTimeStart);
    }

    public void getEnd(View view){
        getTime(binding.dateTime);
    }

    public void getEnd2(View view){
        getTime(binding.transportEndTime);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // carId and type are read from the Bundle this method receives. type also seeds
        // cardUserType until the radio group changes it.
        carId=savedInstanceState.getString("carId");
        type=savedInstanceState.getInt("type");
        cardUserType=type;
        binding.setCz(this);
        // Fetches any saved identity and business license records for carId. msgMethod reads their
        // replies under the idcard/info and getBusinessLicense keys.
        new AuthRequest().getIdCard(con,hd,carId);
        new AuthRequest().getBusinessLicense(con,hd,carId);
    }

    /**
     * Each onImg handler records its slot in index before opening the picker, so that pathOrc can
     * route the returned image. All of these handlers are ignored once key is false.
     */
    public void onImg1(View view){
        if (key) {
            index = 0;
            gia.showPopueWindow(this);
        }
    }
    public void onImg2(View view){
        if (key) {
            index = 1;
            gia.showPopueWindow(this);
        }
    }
    public void onImg3(View view){
        if (key) {
            index = 2;
            gia.showPopueWindow(this);
        }
    }
    public void onImg4(View view){
        if (key) {
            index = 3;
            gia.showPopueWindow(this);
        }
    }
    public void onImg5(View view){
        if (key) {
            index = 4;
            gia.showPopueWindow(this);
        }
    }
    /**
     * Slot 5 uses gsa instead of gia, which matches the branch in onActivityResult.
     */
    public void onImg6(View view){
        if (key) {
            index = 5;
            gsa.show(this);
        }
    }

    /**
     * Checks run in order: both ID card images, then the required text fields, then a bank card
     * image or both company fields, then the agreement image. The first failure shows a toast and
     * stops. After that, the identity map and the license map go out as two separate requests.
     */
    public void submit(View view){
        if (!key) {
            return;
        }
        String name=binding.name.getText().toString();
        String number=binding.number.getText().toString();
        String address=binding.address.getText().toString();
        String validTo=binding.dateTime.getText().toString();
        String validFrom=binding.dateTimeStart.getText().toString();
        String bankName=binding.bankName.getText().toString();
        String bankNumber=binding.bankNumber.getText().toString();
        String companyCode=binding.busId.getText().toString();
        String companyName=binding.busName.getText().toString();

        //营业执照信息
        String businesslicense=binding.transportNumber.getText().toString();
        String businesslicenseOrg=binding.transportOffice.getText().toString();
        String businesslicenseValidity=binding.transportEndTime.getText().toString();

        if ("".equals(url1)||"".equals(url2)) {
            Toast.makeText(con, "请先上传图片", Toast.LENGTH_LONG).show();
            return;
        }
        if("".equals(name)||"".equals(number)||"".equals(address)||"".equals(validTo)||"".equals(bankName)||"".equals(bankNumber)){
            Toast.makeText(con,"请补充完整的信息",Toast.LENGTH_LONG).show();
            return;
        }
        // Example: with no bank card image, companyCode filled and companyName empty, this check
        // blocks. With a bank card image, both company fields may be empty.
        if ("".equals(url3)&&("".equals(companyCode)||"".equals(companyName))) {
            Toast.makeText(con,"请补充完整的银行账户信息",Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(url4)) {
            Toast.makeText(con,"请上传挂靠协议/营业执照",Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map2=new HashMap<>();
        map2.put("name",name);
        map2.put("number",number);
        map2.put("address",address);
        map2.put("validTo",validTo);
        map2.put("bankName",bankName);
        map2.put("cardNo",bankNumber);
        map2.put("backFileId",backId);
        // Birth, ethnicity, issue and sex come from the front-side OCR result held in ocb.
        map2.put("birth",ocb.getData().getBirthday());
        map2.put("carId",carId);
        map2.put("ethnicity",ocb.getData().getNation());
        map2.put("frontFileId",fontId);
        map2.put("issue",ocb.getData().getBirthday());
        map2.put("sex",ocb.getData().getSex());
        map2.put("validFrom",validFrom);
        // Sends -1 when no bank card OCR reply with data has been read.
        map2.put("imageId",ib==null||ib.getData()==null?-1:ib.getData().getId());
        map2.put("agreementId",agreementId);
        map2.put("cardUserType",cardUserType);
        map2.put("companyCode",companyCode);
        map2.put("companyName",companyName);
        map2.put("oauthBookId",sid);
        Map<String, Object> map1=new HashMap<>();
        map1.put("businesslicense", businesslicense);
        map1.put("businesslicenseOrg", businesslicenseOrg);
        map1.put("businesslicenseUrl", url5);
        map1.put("businesslicenseValidity", businesslicenseValidity);
        map1.put("id", carId);
        new AuthRequest().saveIdCard(con,hd,map2);
        new AuthRequest().saveBusinessLicense(con,hd,map1);
    }

    /**
     * Returns without changing anything when there is no record, or when the front image URL or
     * the name is an empty string.
     */
    public void initDataView(){
        if (ic.getData()==null||"".equals(ic.getData().getFrontFileUrl())
            ||"".equals(ic.getData().getName())) {
            return;
        }
        binding.name.setText(ic.getData().getName());
        binding.number.setText(ic.getData().getNumber());
        binding.address.setText(ic.getData().getAddress());
        binding.dateTime.setText(ic.getData().getValidTo());
        binding.bankName.setText(ic.getData().getBankName());
        binding.bankNumber.setText(ic.getData().getCardNo());
        binding.busId.setText(ic.getData().getCompanyCode());
        binding.busName.setText(ic.getData().getCompanyName());
        binding.dateTimeStart.setText(ic.getData().getValidFrom());

        // cardUserType 0 checks radio0; any other value checks radio1.
        if (ic.getData().getCardUserType() == 0) {
            binding.radio0.setChecked(true);
        }else {
            binding.radio1.setChecked(true);
        }


        binding.name.setEnabled(false);
        binding.number.setEnabled(false);
        binding.address.setEnabled(false);
        binding.dateTimeStart.setEnabled(false);
        binding.dateTime.setEnabled(false);
        binding.bankName.setEnabled(false);
        binding.bankNumber.setEnabled(false);
        binding.busId.setEnabled(false);
        binding.busName.setEnabled(false);
        url1=StringUtil.isNull(ic.getData().getFrontFileUrl(), "https://images.example/img_failed.png");
        url2=StringUtil.isNull(ic.getData().getBackFileUrl(),"https://images.example/img_failed.png");
        url3=StringUtil.isNull(ic.getData().getImageUrl(),"https://images.example/img_failed.png");
        url4=StringUtil.isNull(ic.getData().getAgreementUrl(), "https://images.example/img_failed.png");
        url6=StringUtil.isNull(ic.getData().getOauthBookUrl(), "https://images.example/img_failed.png");
        Glide.with(con).load(url1).into(binding.img1);
        Glide.with(con).load(url2).into(binding.img2);
        Glide.with(con).load(url3).into(binding.img3);
        Glide.with(con).load(url4).into(binding.img4);
        Glide.with(con).load(url6).into(binding.img6);
        // Greys the submit button; setting key false below makes submit, the pickers and the date
        // fields ignore input. Slot 5 is left to initAuth.
        binding.submit.setBackgroundResource(R.drawable.bg_btn_grey);
        binding.tvImg1.setText("已上传");
        binding.tvImg2.setText("已上传");
        binding.tvImg3.setText("已上传");
        binding.tvImg4.setText("已上传");
        binding.tvImg6.setText("已上传");
        key=false;
    }

    /**
     * Routes the image at path by index: 0 and 1 go to front and back ID card OCR, 2 to bank card
     * OCR, and 3 to 5 to a plain upload. Any other index sends nothing.
     */
    public void pathOrc(){
        switch (index){
            case 0:
                new OCRRequest().OCRCard(con, hd, new File(path));
                break;
            case 1:
                new OCRRequest().OCRCardBack(con, hd, new File(path));
                break;
            case 2:
                new OCRRequest().ORCBank(con, hd, new File(path));
                break;
            case 3:
            case 4:
            case 5:
                new AuthRequest().upload(con,hd,new File(path));
                break;
        }
    }
    /**
     * url5 is taken even when the license number is empty. The fields are filled and locked only
     * when the number is not an empty string.
     */
    public void initAuth(){
        url5=z.getData().getBusinesslicenseUrl();
        if (!"".equals(z.getData().getBusinesslicense())) {
            binding.tvImg5.setText("已上传");
            Glide.with(con).load(url5).into(binding.img5);
            binding.transportNumber.setText(z.getData().getBusinesslicense());
            binding.transportOffice.setText(z.getData().getBusinesslicenseOrg());
            binding.transportEndTime.setText(z.getData().getBusinesslicenseValidity());
            binding.transportNumber.setEnabled(false);
            binding.transportOffice.setEnabled(false);
            binding.transportEndTime.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the file is read from whichever picker opened, chosen by index. That
        // picker is then dismissed, and the file is compressed with hd passed along.
        if (requestCode ==ImageGetUtil.CAMERA_CODE&&resultCode==RESULT_OK) {
            if (index == 5) {
                path=gsa.getFile().getPath();
                Log.e("图片地址:",path);
                gsa.dis();
            }else{
                path=gia.getFile().getPath();
                Log.e("图片地址:",path);
                gia.dis();
            }
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (requestCode==PictureConfig.CHOOSE_REQUEST&&resultCode==RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList!=null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                String path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                // The local variable shadows the field, so it is copied into the field explicitly.
                this.path = path;
                Log.e("图片地址:",path);
                if (index == 5) {
                    gsa.dis();
                }else{
                    gia.dis();
                }
                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
            }
        }
    }

    /**
     * Does nothing once key is false. Offers dates from year 1999 to 3000 and writes the chosen
     * one as year-month-day with a two-digit month and day; for example, month 3 and day 5 become
     * -03-05.
     */
    public void getTime(TextView editText){
        if(!key)return;
        DatePicker picker = new DatePicker(this);
        picker.setBodyWidth(300);
        picker.setOnDatePickedListener((year, month, day) ->
                editText.setText(year+"-"+getRead(month)+"-"+getRead(day)));
        picker.getWheelLayout().setDateMode(0);
        picker.getWheelLayout().setDateLabel("年","月","日");
        DateEntity startTime=new DateEntity();
        startTime.setYear(1999);
        startTime.setDay(1);
        startTime.setMonth(1);
        DateEntity endTime=new DateEntity();
        endTime.setYear(3000);
        endTime.setDay(1);
        endTime.setMonth(1);
        picker.getWheelLayout().setRange(startTime,endTime);
        picker.show();
    }
    /**
     * Left-pads values below 10 with a zero: 7 gives 07, and 12 stays 12.
     */
    public String getRead(int i){
        if (i < 10) {
            return "0"+i;
        }
        return i+"";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_bank_id;
    }
}
