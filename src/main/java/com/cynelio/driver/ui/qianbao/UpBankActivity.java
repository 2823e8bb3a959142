/*
 * Binds a bank card from a photo: the user takes or picks an image, it is compressed and uploaded
 * for recognition, and the recognized bank name and card number are shown for editing before
 * submission. Replies arrive as messages on the handler hd. On code 200 the activity reads the
 * JSON that the requests left in CacheGroup.cacheList under "OCR_BANK" or "insBank", then removes
 * that key so the reply is handled once. A message with code 33 carries a file path and starts
 * recognition. Submission needs a successful recognition in ocrBank first, and a successful bind
 * notifies EventBus subscribers and closes the screen.
 */
package com.cynelio.driver.ui.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.bean.BankCardListBean;
import com.cynelio.driver.bean.BaseBean;
import com.cynelio.driver.bean.OCRBankBean;
import com.cynelio.driver.request.OCRRequest;
import com.cynelio.driver.request.QianBaoRequest;
import com.cynelio.driver.request.bean.InsBankInputBean;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.alert.CustomDialog;
import com.cynelio.driver.util.cache.CacheGroup;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.titleutil.StateStyleUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpBankActivity extends BaseAppCompatActivity {

    /**
     * Shows the camera or gallery choice and, for the camera route, supplies the captured file
     * that onActivityResult reads back.
     */
    public GetImageAlert gia = new GetImageAlert();
    /**
     * Last image path, taken from the camera, the gallery, or a code-33 message.
     */
    String path;
    private ImageView up_bank_img, return_btn;
    private EditText bank_name, bank_number;
    private TextView submit;
    /**
     * Null until a recognition reply with code 200 arrives; submit is refused while it is null,
     * and it supplies the card type and image id.
     */
    private OCRBankBean ocrBank;
    /**
     * Created in case 33 and dismissed when a reply or any other message arrives.
     */
    private CustomDialog customDialog;

    @Override
    public void msgMethod(Message m) {
        super.msgMethod(m);
        switch (m.what) {
            case 200:
                // Both cache keys are checked on the same message, so one 200 can handle a
                // recognition reply, a bind reply or both.
                if (CacheGroup.cacheList.get("OCR_BANK") != null) {
                    OCRBankBean bean = new Gson().fromJson(CacheGroup.cacheList.get("OCR_BANK"), OCRBankBean.class);
                    if (bean.getCode() == 200) {
                        ocrBank = bean;
                        // This override fills the form and image only from ocrBank, which must be
                        // set before the call.
                        initView(null);
                        customDialog.dismiss();
                        QianBaoFragment.isInsBank = true;
                    } else {
                        customDialog.dismiss();
                        Toast.makeText(con, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Removed after handling, so a later 200 for the bind request does not repeat
                    // recognition handling.
                    CacheGroup.cacheList.remove("OCR_BANK");
                }
                if (CacheGroup.cacheList.get("insBank") != null) {
                    BaseBean res = new Gson().fromJson(CacheGroup.cacheList.get("insBank"), BaseBean.class);
                    if (res.getCode() == 200) {
                        Toast.makeText(con, "绑定成功", Toast.LENGTH_SHORT).show();
                        // An empty BankCardListBean is posted as a signal to subscribers of that
                        // type before the screen closes.
                        EventBus.getDefault().post(new BankCardListBean());
                        finish();

                    } else {
                        Toast.makeText(con, res.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    CacheGroup.cacheList.remove("insBank");
                }
                break;
            case 33:
                customDialog = new CustomDialog(con, "上传识别中...");
                customDialog.show();
                // Case 33 expects m.obj to be the image file path as a String, and the dialog
                // stays open until the next message.
                path = (String) m.obj;
                new OCRRequest().ORCBank(con, hd, new File(path));
                break;
            // Any other code just closes the progress dialog if one was opened.
            default:
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateStyleUtil.stateTextColor(this);
        setContentView(R.layout.activity_bank_auth);
        act = this;
        con = this;

        up_bank_img = findViewById(R.id.up_bank_img);
        bank_name = findViewById(R.id.bank_name);
        bank_number = findViewById(R.id.bank_number);
        submit = findViewById(R.id.submit);
        return_btn = findViewById(R.id.return_btn);
        up_bank_img.setOnClickListener(v -> {
            gia.showPopueWindow(this);
        });

        submit.setOnClickListener(v -> {
            if (ocrBank != null) {
                submit();
            } else {
                Toast.makeText(con, "请先上传图片", Toast.LENGTH_SHORT).show();
            }
        });
        return_btn.setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    public void initView(Object data) {
        super.initView(data);
        bank_name.setText(ocrBank.getData().getBankName());
        bank_number.setText(ocrBank.getData().getBankCardNumber());
        Glide.with(con).load(ocrBank.getData().getUrl()).into(up_bank_img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera route reads the path from the file that gia prepared; the gallery route reads
        // it from the picker result.
        if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == RESULT_OK) {
            path = gia.getFile().getPath();
            Log.e("图片地址:", path);
            gia.dis();
            //图片压缩
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used; a null or empty result is ignored.
            if (medias != null && medias.size() > 0) {
                LocalMedia media = medias.get(0);
                // getAndroidQToPath is preferred, and getPath is the fallback when it is empty.
                path = media.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getPath();
                }
                Log.e("图片地址:", path);
                gia.dis();
                //图片压缩
                ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
            }
        }
    }

    /**
     * Validates the trimmed name and number and then sends the bind request, whose reply comes
     * back as a 200 message read from the "insBank" key.
     */
    public void submit() {
        String bankName = bank_name.getText().toString().trim();
        String cardNumber = bank_number.getText().toString().trim();
        if ("".equals(bankName) || "".equals(cardNumber)) {
            Toast.makeText(con, "请先补充完整的银行卡信息", Toast.LENGTH_LONG).show();
            return;
        }
        InsBankInputBean input = new InsBankInputBean();
        input.setCardNo(cardNumber);
        // The card type comes from the recognition result, not the form, and must be a decimal
        // integer string because parseInt throws otherwise.
        input.setCardType(Integer.parseInt(ocrBank.getData().getBankCardType()));
        input.setBankName(bankName);
        // The card user type is fixed at 1 for every bind from this screen.
        input.setCardUserType(1);
        // The image id ties the bind request to the uploaded recognition image.
        input.setImageId(ocrBank.getData().getId());

        Log.e("-res-", new Gson().toJson(input));
        new QianBaoRequest().insBankCard(con, hd, input);
    }


}
