/*
 * Posts driver-side requests through the private send helper: version check, image config, user
 * and auth data, vehicles, waybills, settlement changes and login. send wraps the URL and JSON
 * body in an OkDate and builds a POST carrying the token stored under user/token. It hands that
 * request, a tag string and the Handler given to the constructor to RequestUtil.test. Each public
 * method only picks the address, body and tag; nothing is returned to the caller.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.cynelio.driver.util.MapUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class UserRequset {
    private Context con;
    private Handler hd;

    public UserRequset(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * Reads its Context argument, not the con field; send passes the field.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con,"user","token");
    }

    /**
     * The tag is the only per-call value besides URL and body handed to RequestUtil.test, so any
     * code that reads results by tag must use these spellings exactly, for example "cehicle_list".
     */
    private void send(String url, String body, String tag) {
        OkDate okDate = new OkDate(url,"post",body);
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,tag,request,con,hd);
    }

    /**
     * 检查新版本 (data 为空 = 无新版本)
     */
    public void upApp() {
        Map<String,Object> map = new HashMap<>();
        try {
            // Looking up the app's own package is expected to succeed; if it fails, 0 is sent so
            // the check still goes out.
            map.put("versionCode",con.getPackageManager().getPackageInfo(con.getPackageName(),0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            map.put("versionCode",0);
        }
        send(RequestConstant.getUpApp(),MapUtil.mapJson(map),"up_app");
    }

    /**
     * 图片配置 1 首页轮播 3 关于我们
     */
    public void getImage(int type) {
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        send(RequestConstant.getImageConfig(),MapUtil.mapJson(map),"getImage");
    }

    /**
     * 用户信息
     */
    public void User() {
        // Requests without parameters send the literal body "{}".
        send(RequestConstant.getUserInfo(),"{}","userdata");
    }

    /**
     * 司机认证信息
     */
    public void driverAuthData() {
        send(RequestConstant.getDriverAuthData(),"{}","auth_data");
    }

    /**
     * 证件到期
     */
    public void getDriverExpire() {
        send(RequestConstant.getDriverExpire(),"{}","driverExpire");
    }

    /**
     * 车辆列表 1 我的车辆 2 可接单车辆
     */
    public void vehicleList(String type) {
        Map<String,Object> map = new HashMap<>();
        // type is put as the String given, whereas getImage puts an int.
        map.put("type",type);
        send(RequestConstant.getVehicleList(),MapUtil.mapJson(map),"cehicle_list");
    }

    /**
     * 车辆详情
     */
    public void vehicleDel(String carId) {
        Map<String,Object> map = new HashMap<>();
        map.put("carId",carId);
        send(RequestConstant.getVehicleDel(),MapUtil.mapJson(map),"cehicle_del");
    }

    /**
     * 删除车辆
     */
    public void delVehicle(String carId) {
        Map<String,Object> map = new HashMap<>();
        map.put("carId",carId);
        send(RequestConstant.getDelVehicle(),MapUtil.mapJson(map),"delete_che");
    }

    /**
     * 我的运单
     */
    public void getListV2(int page, int limit) {
        Map<String,Object> map = new HashMap<>();
        // page and limit are sent as given, with no range check.
        map.put("page",page);
        map.put("limit",limit);
        send(RequestConstant.getOrderListV2(),MapUtil.mapJson(map),"user_order_list");
    }

    /**
     * 待确认的结算变更
     */
    public void getConfirmList() {
        send(RequestConstant.getConfirmList(),"{}","confirmList");
    }

    /**
     * 确认结算变更
     */
    public void confirm(int changeId) {
        Map<String,Object> map = new HashMap<>();
        // changeId is the only field sent.
        map.put("changeId",changeId);
        send(RequestConstant.getConfirm(),MapUtil.mapJson(map),"confirm");
    }

    /**
     * 本机号码一键登录
     */
    public void login(String phone) {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        send(RequestConstant.getLogin(),MapUtil.mapJson(map),"login");
    }
}
