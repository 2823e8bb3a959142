/*
 * Keeps the started order as JSON under key "startOrder" in the "data" store and restores it as a
 * StartOrderBean through one shared Gson.
 */
package com.cynelio.driver.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.cynelio.driver.bean.StartOrderBean;
import com.cynelio.driver.util.SPUtil;

public class StartOrderParts {
    private static Gson gson=new Gson();
    public static StartOrderBean getStartOrder(Context con){

        String  str= SPUtil.getSP(con,"data","startOrder");
        // Empty means no order is stored, so callers get null.
        if("".equals(str)){
            return null;
        }

        return gson.fromJson(str, StartOrderBean.class);
    }

    public static void setStartOrder(Context con, StartOrderBean cb){
        if (cb!=null){
            // Only a non-null bean overwrites the stored order.
            SPUtil.insSP(con,"data", "startOrder", gson.toJson(cb));
        }
    }
}
