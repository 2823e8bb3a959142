/*
 * Screen for trying image capture and the MDPLocationCollectionManager calls. onCreate requests
 * invoices and logs the result. up opens the image popup, and a camera result is compressed; the
 * base class then delivers message 33 with a path, which up_image turns into a base64 Image and
 * uploads as an unloading photo. delete removes an unloading photo by fixed identifiers.
 */
package com.cynelio.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Image;
import com.google.gson.Gson;
import com.cynelio.driver.R;
import com.cynelio.driver.util.BitmapUtil;
import com.cynelio.driver.util.ImageUtil.GetImageAlert;
import com.cynelio.driver.util.ImageUtil.ImageGetUtil;
import com.cynelio.driver.util.file.FileUtil;
import com.cynelio.driver.util.file.ImageFileCompressUtil;
import com.cynelio.driver.util.view.BaseAppCompatActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TestsActivity extends BaseAppCompatActivity {
    private GetImageAlert imageAlert = new GetImageAlert();
    String path = "";

    @Override
    public void msgMethod(Message msg) {
        super.msgMethod(msg);
        switch (msg.what) {
            case 33:
                // msg.obj carries an image path; up_image reads it from the path field, so it must
                // be stored first.
                path = (String) msg.obj;
                Log.e("res:", "选定图片结果");
                Log.e("res:", path);
                up_image();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests);
        con = this;



        // The callbacks only log: on success, the result serialised to JSON; on failure, the two
        // strings joined.
        MDPLocationCollectionManager.getInvoices(con, 10, 1, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                Log.e("--成功信息--",new Gson().toJson(o));
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("--失败信息--",""+s+s1);
            }
        });
    }

    public void up(View V) {
        imageAlert.showPopueWindow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera capture is handled. The file path comes from the popup, which
        // is closed before compression, and compression is given hd so its outcome arrives as a
        // message.
        if (requestCode == ImageGetUtil.CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            path = imageAlert.getFile().getPath();
            Log.e("图片地址:", path);
            imageAlert.dis();
            ImageFileCompressUtil.imageFileCompress(con, new File(path), hd);
        }
    }

    public void getTime(View view) {
    }

    /**
     * Parses ss with the yyyy/MM/dd HH:mm pattern, printing the stack trace on a ParseException.
     * The parsed value is not kept, and the method returns an empty string for any input.
     */
    public static String getTimerT(String ss) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {

            sdf.parse(ss);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("时间", "" + "");
        return  "";
    }

    public void up_image() {
        File file=new File(path);
        Image image=new Image();
        // The file data is a data URI: "data:image/", then the value of FileUtil.lastName for the
        // file, then ";base64,", then the file's contents as base64 from BitmapUtil.
        image.setFileData("data:image/"+FileUtil.lastName(file)+";base64,"+BitmapUtil.imageToBase64(path));
        image.setFileExt(FileUtil.lastName(file));
        image.setFileName(FileUtil.fileName(file));
        image.setImageTakenDate(getTimerT("2011/10/30 13:25"));
        // The same fixed coordinates and address are sent with every upload.
        image.setBaiduLongitude(113.769910);
        image.setBaiduLatitude(34.782743);
        image.setLocation("示例省示例市示例区示例街");

        // Both callbacks show a long toast and log; on failure the two error strings are appended.
        MDPLocationCollectionManager.uploadUnloadImage(con, "SP21103000001",image,new OnResultListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(con,"卸货照片上传成功",Toast.LENGTH_LONG).show();
                Log.e("上报安联","卸货照片上传成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Toast.makeText(con,"卸货照片上传失败"+s+s1,Toast.LENGTH_LONG).show();
                Log.e("上报安联失败(卸货照片):",s+s1);
            }
        });
    }

    public void delete(View v){
        // Every identifier passed is a fixed string, so each call targets the same photo.
        MDPLocationCollectionManager.deleteUnloadImage(con,"SP21110900003","E0019169","1637661581002107.jpg","jpg",new OnResultListener(){
            @Override
            public void onSuccess() {
                Toast.makeText(con,"删除成功",Toast.LENGTH_LONG).show();
                Log.e("成功：","删除成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Toast.makeText(con,"删除失败",Toast.LENGTH_LONG).show();
                Log.e("失败：","删除失败"+s+s1);
            }
        });
    }
}
