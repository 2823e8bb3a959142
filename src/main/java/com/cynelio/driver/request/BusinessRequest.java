/*
 * Looks up merchants through the Dianping open API. GetBusinessList searches by longitude,
 * latitude and name, and GetBusiness fetches one merchant by id. The base URL comes from the
 * system property "driver.dianping_url", with the public host as the default, and Md5Util builds
 * the query string appended to each path. Both requests are built with OkHttpUtil.get and carry no
 * user token.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cynelio.driver.ui.business.Md5Util;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import okhttp3.Request;

public class BusinessRequest {


    /**
     *
     * @param con
     * @param hd
     * @param longitude 经度
     * @param latitude 纬度
     * @param name 商户名
     */
    public void GetBusinessList(Context con, Handler hd,String longitude,String latitude,String name){
        // The logged URL always uses the fixed host, so it differs from the requested URL whenever
        // driver.dianping_url is set.
        Log.e("url","https://openapi.dianping.com/router/poiinfo/commonsearch" + Md5Util.resUrl(longitude, latitude, name));
        OkDate okDate = new OkDate(System.getProperty("driver.dianping_url", "https://openapi.dianping.com") + "/router/poiinfo/commonsearch" + Md5Util.resUrl(longitude, latitude, name),"post","");
        Request request = OkHttpUtil.get(okDate);
        RequestUtil.test(12,"business_list",request,con,hd);
    }

    public void GetBusiness(Context con, Handler hd,String id){
        OkDate okDate = new OkDate(System.getProperty("driver.dianping_url", "https://openapi.dianping.com") + "/router/poiinfo/detailinfo" + Md5Util.resDelUrl(id),"post","");
        Request request = OkHttpUtil.get(okDate);
        RequestUtil.test(1,"business",request,con,hd);
    }


}
