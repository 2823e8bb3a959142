/*
 * Holds no state: each call takes the Context and Handler, builds a POST with the token stored
 * under user/token, and passes it to RequestUtil.test with its own tag. Message lists are fetched
 * ten at a time, one page per call.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.cynelio.driver.util.MapUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class XiaoXiRequest {

    /**
     * 各类消息的未读数
     */
    public void getXiaoXiLists(Context con, Handler hd) {
        OkDate okDate = new OkDate(RequestConstant.getMessageTypeCount(),"post","{}");
        Request request = OkHttpUtil.posts(okDate,SPUtil.getSP(con,"user","token"),con);
        RequestUtil.test(1,"xiaoxilist",request,con,hd);
    }

    /**
     * 某类消息列表
     */
    public void getXiaoXiList(Context con, Handler hd, int type, int page) {
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("page",page);
        // The page size is fixed at 10; the page number is whatever the caller passes.
        map.put("limit",10);
        OkDate okDate = new OkDate(RequestConstant.getMessageList(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,SPUtil.getSP(con,"user","token"),con);
        RequestUtil.test(1,"xiaoxilist_type",request,con,hd);
    }

    /**
     * 消息设为已读
     */
    public void delNewsAll(Context con, Handler hd, Model m) {
        // Gson writes the Model as {"ids":[...]}; for example, ids 3 and 5 give {"ids":[3,5]}. If
        // ids was never set, the body is {}, because Gson skips null fields by default.
        OkDate okDate = new OkDate(RequestConstant.getMessageRead(),"post",new Gson().toJson(m));
        Request request = OkHttpUtil.posts(okDate,SPUtil.getSP(con,"user","token"),con);
        RequestUtil.test(1,"news_del",request,con,hd);
    }

    /**
     * Request body for marking messages read; only the ids list is serialized.
     */
    public static class Model {
        private List<Integer> ids;

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }
    }
}
