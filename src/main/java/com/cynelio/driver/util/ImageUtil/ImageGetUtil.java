/*
 * Starts the system album picker or a camera capture, and creates the file that a capture writes
 * into. Results return to the calling activity's onActivityResult, marked with ALBUM_CODE or
 * CAMERA_CODE. Callers create a file with createImageFile, pass it to cameraAlbumGetImage, and
 * keep it to read after the result arrives.
 */
package com.cynelio.driver.util.ImageUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageGetUtil {

    /**
     * Request codes the host activity uses to tell album results (11) apart from camera results
     * (12).
     */
    public static final int ALBUM_CODE = 11, CAMERA_CODE = 12;

    /**
     * 跳转相册获取照片
     */
    public static void AlbumGetImage(Activity act) {
        // The picked image comes back as a content URI in the result data.
        // ImageUriUtil.uriTurnPath can turn that URI into a file path.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        act.startActivityForResult(pickIntent, ALBUM_CODE);
    }

    /**
     * 跳转相机
     */
    public static void cameraAlbumGetImage(Activity act, File imageFile) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //确保有相机去处理它
        if (takePictureIntent.resolveActivity(act.getPackageManager()) != null && imageFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileProvider.getUriForFile(
                        act.getApplicationContext(), "com.cynelio.driver.fileprovider", imageFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                Uri uritempFile = Uri.fromFile(imageFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            }
            act.startActivityForResult(takePictureIntent, CAMERA_CODE);
        }
    }

    public static File createImageFile(Activity act) {
        // 为名称创建图像文件
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // The file name is the "JPEG_<timestamp>_" prefix, random characters and the ".jpg"
            // suffix. If storageDir is null, Java uses its default temp directory.
            image = File.createTempFile(
                    imageFileName,  /* 前缀 */
                    ".jpg",         /* 后缀 */
                    storageDir      /* 目录 */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when creation threw an IOException. The stack trace is printed and the
        // error goes no further.
        return image;
    }
}
