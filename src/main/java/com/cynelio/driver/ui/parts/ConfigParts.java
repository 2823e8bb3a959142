/*
 * Saves a ConfigBean as JSON under key "configdata" in the "data" store and parses it back, using
 * one shared Gson instance.
 */
package com.cynelio.driver.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.cynelio.driver.bean.ConfigBean;
import com.cynelio.driver.util.SPUtil;

public class ConfigParts {
    private static Gson gson=new Gson();
    public static ConfigBean getConfigParts(Context con){

        String  str= SPUtil.getSP(con,"data","configdata");
        // An empty string counts as nothing stored and gives null rather than a parse.
        if("".equals(str)){
            return null;
        }
        return gson.fromJson(str, ConfigBean.class);
    }

    public static void setParts(Context con, ConfigBean cb){
        // Null input is skipped, so the previous config stays stored.
        if (cb!=null){
            SPUtil.insSP(con,"data", "configdata", gson.toJson(cb));
        }
    }

}
