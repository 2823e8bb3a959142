/*
 * Sends the driver's verification and certificate requests: identity card, driving licence,
 * vehicle licence, qualification certificate, business licence, road licence, head portrait and
 * car photos. Every method follows the same three steps. First it builds an OkDate holding a
 * RequestConstant endpoint, the method string "post" and a body. Then OkHttpUtil turns that into
 * an OkHttp Request with the token from getToken attached. Finally the request, an integer, a tag
 * string, the context and the caller's Handler go to RequestUtil.test. Bodies come from Gson on a
 * bean, from MapUtil.mapJson on a map, or from hand-built strings, and no method returns a value.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.cynelio.driver.request.bean.IDInputBean;
import com.cynelio.driver.request.bean.LicenseInputBean;
import com.cynelio.driver.util.MapUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class AuthRequest {
    /**
     * Shared Gson instance that serializes the input beans into request bodies.
     */
    private Gson gson = new Gson();
    private String token;

    /**
     * Reads the token through SPUtil under "user" and "token" on every call, so a token stored
     * after this object was created is still picked up.
     */
    public String getToken(Context con) {
        return SPUtil.getSP(con,"user","token");
    }

    /**
     * 获取身份证认证信息
     * @param con
     * @param hd
     */

    public void getCard(final Context con, final Handler hd){
        // Sends an empty JSON object "{}" as the body, while the argument-free requests further
        // down send an empty string instead.
        OkDate okDate = new OkDate(RequestConstant.getIsauthIdcard(),"post","{}");
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        // getDriverAuthLicense passes the same integer and the same tag "isauth", so the tag alone
        // does not tell these two requests apart.
        RequestUtil.test(1,"isauth",request,con,hd);
    }
    /**
     * 司机证件认证信息
     * @param con
     * @param hd
     */
    public void getDriverAuthLicense(final Context con, final Handler hd){
        OkDate okDate = new OkDate(RequestConstant.getIsauthDriverauthLicense(),"post","{}");
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"isauth",request,con,hd);
    }

    /**
     * 上传文件
     * @param con
     * @param hd
     */
    public void upload(final Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getUPLOAD(),"post","");
        // File uploads go through OkHttpUtil.postFile with an empty body string and pass 12 rather
        // than 1 to RequestUtil.test, the same pattern the OCR requests use.
        Request request = OkHttpUtil.postFile(okDate, getToken(con),file,con);

        RequestUtil.test(12,"upload",request,con,hd);
    }


    /**
     * 司机认证身份证
     * @param con
     * @param hd
     */

    public void driverAuthIdCard(Context con, final Handler hd, IDInputBean ib){
        // Gson serializes the IDInputBean as it is, so its field names become the JSON keys.
        OkDate okDate = new OkDate(RequestConstant.getDRIVERAUTHIDCARD(),"post",gson.toJson(ib));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"driverAuthIdCard",request,con,hd);
    }
    /**
     * 司机认证驾驶证
     * @param con
     * @param hd
     */
    public void driverAuthLicense(Context con, final Handler hd, LicenseInputBean iib){
        // Logs the full licence payload at error level, then serializes the bean a second time for
        // the request body.
        Log.e("--认证信息--",gson.toJson(iib));

        OkDate okDate = new OkDate(RequestConstant.getDRIVERAUTHLICENSE(),"post",gson.toJson(iib));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"driverAuthLicense",request,con,hd);
    }

    /**
     * 保存行驶证信息
     * @param con
     * @param hd
     */
    public void saveVehicleLicense(Context con, final Handler hd, String data){
        // data must already be a JSON string; it is logged and then sent unchanged.
        Log.e("-data-",data);
        OkDate okDate = new OkDate(RequestConstant.getSAVEVEHICLELICENSE(),"post",data);
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"saveVehicleLicense",request,con,hd);
    }

    public void upHeadImg(Context con, Handler hd, String imgUrl) {
        // imgUrl is placed between quotes without escaping, so it must contain no double quote or
        // backslash; "a.png" gives {"headportrait": "a.png"}.
        String js = "{\"headportrait\": \"" + imgUrl + "\"}";
        OkDate okDate = new OkDate(RequestConstant.getUploadHead(),"post",js);
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"upHeadImg",request,con,hd);
    }


    public void saveCarImg(Context con, Handler hd, String carId, int imgId, int type) {
        // carId is inserted without quotes, so it must be numeric text for the body to stay valid
        // JSON; carId "15", imgId 3 and type 2 give {"carId": 15, "imgId": 3, "type": 2}, laid out
        // with newlines and tabs.
        String js = "{\n" +
                "\t\"carId\": " + carId + ",\n" +
                "\t\"imgId\": " + imgId + ",\n" +
                "\t\"type\": " + type + "\n" +
                "}";
        OkDate okDate = new OkDate(RequestConstant.getSAVECARIMG(),"post",js);
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"saveCarImg",request,con,hd);
    }

    public void driverAuthQualification(Context con, Handler hd,
                                        String qualificationCertificate,
                                        int qualificationCertificatePhoto,
                                        String qualificationCertificateValidity,
                                        String qualificationCertificateExamineDate,
                                        int qualificationCertificateExaminePhoto) {
        // The five arguments map one-to-one onto body keys; the two photo values are ints, while
        // the certificate number, validity and examine date stay strings.
        Map<String, Object> map = new HashMap<>();
        map.put("qualificationCertificate", qualificationCertificate);
        map.put("qualificationCertificatePhoto", qualificationCertificatePhoto);
        map.put("qualificationCertificateValidity", qualificationCertificateValidity);
        map.put("qualificationCertificateExamineDate", qualificationCertificateExamineDate);
        map.put("qualificationCertificateExaminePhoto", qualificationCertificateExaminePhoto);
        OkDate okDate = new OkDate(RequestConstant.getDriverAuthQualification(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"driverAuthQualification",request,con,hd);
    }

    public void isDriverAuthQualification(Context con, Handler hd) {
        OkDate okDate = new OkDate(RequestConstant.getIsAuthDriverAuthQualification(),"post","");
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"isAuthDriverAuthQualification",request,con,hd);
    }

    /**
     * Despite its name, map is an already built JSON string and is sent unchanged.
     */
    public void saveDrawCar(Context con, Handler hd, String map) {
        OkDate okDate = new OkDate(RequestConstant.getSaveDrawCar(),"post",map);
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"saveDrawCar",request,con,hd);
    }

    public void getAuthUrl(Context context, Handler handler) {
        OkDate okDate = new OkDate(RequestConstant.getAuthUrl(),"post","");
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"authUrl",request,context,handler);
    }

    public void saveBusinessLicense(Context context, Handler handler, Map<String, Object> map) {
        // The caller's map is serialized by MapUtil.mapJson, so its keys and values make up the
        // whole body.
        OkDate okDate = new OkDate(RequestConstant.getSaveBusinessLicense(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"saveBusinessLicense",request,context,handler);
    }

    public void getBusinessLicense(Context context, Handler handler, String carId) {
        // The body holds only carId; getIdCard builds the same one-key body for a different
        // endpoint and tag.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("carId",carId);
        OkDate okDate = new OkDate(RequestConstant.getGetBusinessLicense(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"getBusinessLicense",request,context,handler);
    }

    public void getIdCard(Context context, Handler handler, String carId) {
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("carId",carId);
        OkDate okDate = new OkDate(RequestConstant.getGetIdCard(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"idcard/info",request,context,handler);
    }

    public void saveIdCard(Context context, Handler handler, Map<String, Object> map) {
        OkDate okDate = new OkDate(RequestConstant.getSaveIdCard(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"idcard/save",request,context,handler);
    }



    public void saveRoadLicense(Context context, Handler handler, Map<String, Object> map) {
        // MapUtil.mapJson runs twice on the same map, once for the log line and once for the body.
        Log.e("-map-",MapUtil.mapJson(map));
        OkDate okDate = new OkDate(RequestConstant.getAddRoad(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(context),context);
        RequestUtil.test(1,"save/roadLicense",request,context,handler);
    }
}
