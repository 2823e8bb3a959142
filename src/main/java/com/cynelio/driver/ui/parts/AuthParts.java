/*
 * Stores driver authentication data as JSON under key "authdata" in the "data" store and reads it
 * back into a DriverAuthDataBean, using one shared Gson.
 */
package com.cynelio.driver.ui.parts;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.cynelio.driver.bean.DriverAuthDataBean;
import com.cynelio.driver.util.SPUtil;

public class AuthParts {

    private static Gson gson=new Gson();
    public static DriverAuthDataBean getAuth(Context con){

        String  str= SPUtil.getSP(con,"data","authdata");
        Log.e("--data--",str);
        // An empty stored string means nothing was saved, so null is returned instead of parsing.
        if("".equals(str)){
            return null;
        }
        return gson.fromJson(str, DriverAuthDataBean.class);
    }

    public static void setAuth(Context con, DriverAuthDataBean cb){
        if (cb!=null){
            // A null bean is ignored, which keeps whatever was saved before.
            SPUtil.insSP(con,"data", "authdata", gson.toJson(cb));
        }
    }


}
