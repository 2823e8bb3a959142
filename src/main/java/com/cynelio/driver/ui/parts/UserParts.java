/*
 * Stores the user as JSON under key "userdata" in the "data" store; TiXianActivity reads it,
 * lowers the balance after a withdrawal and writes it back here.
 */
package com.cynelio.driver.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.cynelio.driver.bean.UserBean;
import com.cynelio.driver.util.SPUtil;

public class UserParts {
    private static Gson gson=new Gson();
    public static UserBean getUser(Context con){

        String  str= SPUtil.getSP(con,"data","userdata");
        // An empty string gives null, so callers must handle a missing user.
        if("".equals(str)){
            return null;
        }
        return gson.fromJson(str, UserBean.class);
    }

    public static void setUser(Context con, UserBean user){
        // A null user is ignored and the old record is kept.
        if (user!=null){
            SPUtil.insSP(con,"data", "userdata", gson.toJson(user));
        }
    }
}
