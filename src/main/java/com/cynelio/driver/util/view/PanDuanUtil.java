/*
 * Reports the user as logged in when SPUtil returns a non-empty value for "user" and "token".
 */
package com.cynelio.driver.util.view;

import android.content.Context;

import com.cynelio.driver.util.SPUtil;

public class PanDuanUtil {
    public static boolean isLogin(Context con){
         if(SPUtil.getSP(con,"user","token").equals("")){
            return false;
         }else {
             return true;
         }
    }
}
