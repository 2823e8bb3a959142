/*
 * Static UI helpers. They cover login state, kept as a token in the "user" preferences, and
 * logout, which stops tracking and blanks stored user data. They also show an update dialog, post
 * an event to the home screen, and format a compact date and driver status codes.
 */
package com.cynelio.driver.ui;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.beltara.mdp.dao.TokenUtil;
import com.cynelio.driver.event.HomeEvent;
import com.cynelio.driver.service.TrackService;
import com.cynelio.driver.ui.parts.UserParts;
import com.cynelio.driver.util.SPUtil;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;

import org.greenrobot.eventbus.EventBus;

public class UiUtil {
    /**
     * Logged in means a non-null context and a non-empty stored token; delLogin blanks that token,
     * so afterwards this returns false.
     */
    public static boolean isLogin(Context con) {
        if(con==null){
            return false;
        }
        if(SPUtil.getSP(con, "user","token").equals("")){
            return false;
        }else{
            return true;
        }
    }

    public static void delLogin( Context con){
        // Stopping TrackService first ends location uploads before the user's stored data is
        // wiped.
        con.stopService(new Intent(con, TrackService.class));

        JPushInterface.deleteAlias(con,0);
        TokenUtil.clear(con);
        SPUtil.insSP(con, "user","token","");
        SPUtil.insSP(con, "user","uname","");
        SPUtil.insSP(con, "user","rname","");
        SPUtil.insSP(con, "user","id","");
        UserParts.setUser(con,null);
        SPUtil.insSP(con, "data","userdata","");
    }

    public static void upApp(Context con){


    }

    /**
     * Expects at least eight characters in yyyyMMdd form, so "12345678" becomes "1234-56-78".
     * Shorter input makes substring throw StringIndexOutOfBoundsException.
     */
    public static String timerAuto(String t){
        String  ti="";
        ti=t.substring(0,4)+"-"+t.substring(4,6)+"-"+t.substring(6,8);
        return  ti;
    }

    public static void downloadApp(Context con ,String url, String content){
        AppDialogConfig config=new AppDialogConfig(con);

        config.setTitle("简单弹框升级")
                .setOk("升级")
                .setContent(content)
                .setOnClickOk(v -> {
                    new AppUpdater
                            .Builder()
                            .setUrl(url)
                            .build(con)
                            .start();
                    AppDialog.INSTANCE.dismissDialog();
                });
        AppDialog.INSTANCE.showDialog(con, config);
    }

    public static void homeRequest(String msg){
        HomeEvent homeEvent=new HomeEvent(msg);
        // Delivered to every subscriber registered for HomeEvent on the default EventBus.
        EventBus.getDefault().post(homeEvent);
    }

    /**
     * Maps the four status codes 100001 to 100004 to their labels; any other value, including 0,
     * gets the default label.
     */
    public static String getState(int driverState){
    String ss;
        switch (driverState){
       case 100001:
        ss="待认证";
        break;
        case 100002:
        ss="审核中";
        break;
        case 100003:
        ss="审核通过";
        break;
        case 100004:
        ss="审核不通过";
        break;
        default:
        ss="未认证";
                break;
                }

        return ss;
                }

}
