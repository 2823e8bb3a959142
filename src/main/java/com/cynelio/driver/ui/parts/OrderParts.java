/*
 * Turns a start-order JSON string passed in by the caller into a StartOrderBean with a shared
 * Gson.
 */
package com.cynelio.driver.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.cynelio.driver.bean.StartOrderBean;

public class OrderParts {
   private static Gson gson=new Gson();

    public static StartOrderBean getOrder(String sob){

        return gson.fromJson(sob, StartOrderBean.class);
    }

    public static void setOrder(Context con){

    }

}
