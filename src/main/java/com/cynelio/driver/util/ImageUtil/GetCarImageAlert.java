/*
 * Shows a popup anchored to the bottom of the screen that offers a camera capture and, only when
 * constructed with type 1, an album pick with a custom prompt image and text. showPopueWindow
 * builds the popup, dims the activity window to half opacity, and asks for the needed runtime
 * permission before each action runs. The dismiss listener restores full opacity. The camera
 * branch stores the created file in a field that getFile returns, so the activity can read it once
 * the capture result arrives with ImageGetUtil.CAMERA_CODE.
 */
package com.cynelio.driver.util.ImageUtil;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cynelio.driver.R;
import com.cynelio.driver.util.PicturlUtil;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

public class GetCarImageAlert {

    PopupWindow popupWindow;
    File file;
    /**
     * Only the value 1 is tested; any other value hides the album button and its divider line.
     */
    private int type=0;
    public GetCarImageAlert(int type) {
        this.type=type;
    }

    public void showPopueWindow(final AppCompatActivity act) {
        View view = View.inflate(act, R.layout.choice_car_timg, null);
        Button btn_photo = view.findViewById(R.id.btn_xiangce);
        Button btn_camera = view.findViewById(R.id.btn_paizhao);
        Button btn_cancel = view.findViewById(R.id.btn_quxiao);
        ImageView img_ts=view.findViewById(R.id.img_ts);
        TextView tv_ts=view.findViewById(R.id.tv_ts);
        View v_line=view.findViewById(R.id.v_line);
        // With type 1 the layout gets the replacement prompt image and text. Other types keep the
        // layout's default prompt but lose the album option.
        if (type==1){
            img_ts.setImageResource(R.drawable.huidan);
            tv_ts.setText("请上传单据");
        }else {
            btn_photo.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        int w=act.getResources().getDisplayMetrics().widthPixels;
        // The popup is full width and two thirds of the screen height. Multiplying before dividing
        // keeps integer precision, e.g. 2400 * 2 / 3 = 1600 px.
        int h=act.getResources().getDisplayMetrics().heightPixels*2/3;
        popupWindow=new PopupWindow(view,w,h);
        //设置PopupWindow 获得焦点
        popupWindow.setFocusable(true);
        //点击外部 popueWindow 消失
        popupWindow.setOutsideTouchable(true);
        btn_photo.setOnClickListener(view1 -> {
            new RxPermissions(act)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            PicturlUtil.selectPicter(act, new ArrayList<>(),1);
                        } else {
                            Toast.makeText(act.getBaseContext(), "开启权限失败,请手动开启权限", Toast.LENGTH_LONG).show();
                        }
                    });
        });
        btn_camera.setOnClickListener(view2 -> {
            new RxPermissions(act)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            // The file is replaced on each granted capture. It is null if
                            // createImageFile failed, and in that case cameraAlbumGetImage starts
                            // nothing.
                            file = ImageGetUtil.createImageFile(act);
                            ImageGetUtil.cameraAlbumGetImage(act, file);
                        } else {
                            Toast.makeText(act.getBaseContext(), "开启权限失败,请手动开启权限", Toast.LENGTH_LONG).show();
                        }
                    });
        });
        btn_cancel.setOnClickListener(view3 -> {
            popupWindow.dismiss();
        });
        // This listener is registered before the popup is shown, so cancel, an outside touch and
        // dis all undo the dimming.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.alpha = 1f;//恢复透明度
            act.getWindow().setAttributes(lp);
        });
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;//透明度
        act.getWindow().setAttributes(lp);
        // With Gravity.BOTTOM, the y offset of 50 raises the popup 50 px above the bottom edge.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 50);
    }

    /**
     * Returns null until a camera capture has been granted in this instance; after that it holds
     * the most recently created file.
     */
    public File getFile() {
        return file;
    }

    /**
     * popupWindow is only assigned in showPopueWindow, so this must follow a call to it.
     */
    public void dis(){
        popupWindow.dismiss();
    }
}
