/*
 * Sends the cargo and waybill requests: listing and deleting cargo offers, accepting an order,
 * starting transport, loading, unloading and receipt uploads, location tracking, file upload,
 * evaluations, complaints and waybill location. Unlike the other request classes, it takes the
 * Context and Handler once in the constructor, and every method reuses them. As a result, all
 * calls on one instance pass the same Handler to RequestUtil.test. Each method builds an OkDate
 * with a RequestConstant endpoint and a JSON body, then wraps it in an OkHttp Request. The two
 * list methods fall back to a request without a token when the stored token is empty.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.cynelio.driver.request.bean.LUInputBean;
import com.cynelio.driver.request.bean.TrackInputBean;
import com.cynelio.driver.request.bean.UploadReceiptInputBean;
import com.cynelio.driver.ui.home.upload.UploadActivity;
import com.cynelio.driver.util.MapUtil;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class HuoYuanRequset {
    /**
     * Serializes the loading, receipt and tracking beans into request bodies.
     */
    private Gson gson = new Gson();
    private Context con;
    private Handler hd;
    /**
     * Public tag passed by getAsymmetryWaybill, so other code can compare against the same string.
     */
    public static final String ASYMMETRYWAYBILL = "waybill_getAsymmetryWaybill";

    public HuoYuanRequset(Context con, Handler hd) {
        this.con = con;
        this.hd = hd;
    }

    /**
     * 获取token
     * @param con
     * @return
     */
    public String getToken(Context con) {
        // Read again on every call rather than cached, as in the other request classes.
        return SPUtil.getSP(con,"user","token");
    }

    /**
     * 获取货源列表
     * @param page
     * @param limit
     */

    public void getHuoYuan(int page,int limit){
        // page and limit go into the body unchanged, with no range check here.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        OkDate okDate = new OkDate(RequestConstant.getGoodsHallUrl(),"post", MapUtil.mapJson(map));
        Request request;
        // An empty stored token selects OkHttpUtil.post, which takes no token, so the list is
        // still requested without one; otherwise the token is attached. The token is read twice,
        // once for this check and once for the request.
        if(getToken(con).equals("")){
            request = OkHttpUtil.post(okDate,con);
        }else {
            request = OkHttpUtil.posts(okDate,getToken(con),con);
        }
        RequestUtil.test(1,"hl",request,con,hd);
    }

    /**
     * 删除货源
     * @param id
     */

    public void getHuoYuanDel(int id){
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",id);
        OkDate okDate = new OkDate(RequestConstant.getGoodsDelUrl(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"huoyuandel",request,con,hd);
    }

    /**
     * 确认接单
     * @param cid
     * @param wid
     */
    public void confirm(String cid,int wid){
        Map<String,Object> map = new HashMap<>();
        map.put("carId",cid);
        map.put("orderId",wid);
        OkDate okDate = new OkDate(RequestConstant.getAgreeOrder(),
                "post", MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"end",request,con,hd);
    }


    /**
     * 开始运输
     * @param id
     */

    public void startOrder(int id){
        Map<String,Object> map = new HashMap<>();
        map.put("waybillId",id);
        OkDate okDate = new OkDate(RequestConstant.getGetStartOrder(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"start_order",request,con,hd);
    }

    /**
     * 装货上传
     */

    public void loading(LUInputBean lub){
        OkDate okDate = new OkDate(RequestConstant.getLOADING(),"post",gson.toJson(lub));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        // The tag is entry 0 of UploadActivity.TYPE_NAME, and dischargeCargo and receipt use
        // entries 1 and 2, so the three uploads are told apart by that array's order.
        RequestUtil.test(1, UploadActivity.TYPE_NAME[0],request,con,hd);

    }

    /**
     * 卸货上传
     */

    public void dischargeCargo(LUInputBean lub){
        OkDate okDate = new OkDate(RequestConstant.getUNLOADING(),"post",gson.toJson(lub));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1, UploadActivity.TYPE_NAME[1], request, con, hd);
    }

    /**
     * 回单上传
     */

    public void receipt(UploadReceiptInputBean urib){
        // Logs the receipt payload, then serializes the bean again for the body.
        Log.e("-回单数据-",gson.toJson(urib));
        OkDate okDate = new OkDate(RequestConstant.getUploadReceipt(),"post",gson.toJson(urib));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1, UploadActivity.TYPE_NAME[2], request, con, hd);
    }

    /**
     * 上报当前位置
     * @param tib
     */

    public void trackTracking(TrackInputBean tib){
        OkDate okDate = new OkDate(RequestConstant.getTrackTracking(),"post",gson.toJson(tib));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"genzong",request,con,hd);

    }


    public void uploadFile(File file) {
        // Uses the same endpoint, integer 12 and "upload" tag as AuthRequest.upload, but with this
        // instance's context and handler.
        OkDate okDate = new OkDate(RequestConstant.getUPLOAD(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,"upload",request,con,hd);
    }

    public void getEvaluate(int waybillId) {
        Map<String,Object> map = new HashMap<>();
        map.put("waybillId",waybillId);

        // getEvaluate and getComplaint send the same one-key waybillId body to different
        // endpoints.
        OkDate okDate = new OkDate(RequestConstant.getGetEvaluate(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"getEvalute",request,con,hd);
    }

    public void Complaint(String content, int waybillId) {
        Map<String,Object> map = new HashMap<>();
        map.put("content",content);
        // fileIds is always an empty list, so complaints sent by this method carry no file ids.
        map.put("fileIds",new ArrayList<Integer>());
        map.put("waybillId",waybillId);
        OkDate okDate = new OkDate(RequestConstant.getCOMPLAINT(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"complaint",request,con,hd);
    }

    public void getComplaint(int waybillId) {
        Map<String,Object> map = new HashMap<>();
        map.put("waybillId",waybillId);
        OkDate okDate = new OkDate(RequestConstant.getGetComplaint(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"get_complaint",request,con,hd);

    }

    public void complaintHandleScore(int waybillId,int score) {
        // Joins both values with an underscore, so 42 and 5 log as "42_5".
        Log.e("-参数-",waybillId + "_" + score);

        Map<String,Object> map = new HashMap<>();
        // The waybillId argument is sent under the key "id", not "waybillId" as in getEvaluate and
        // getComplaint.
        map.put("id",waybillId);
        map.put("handleScore",score);
        OkDate okDate = new OkDate(RequestConstant.getComplaintHandlescore(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"complaintHandleScore",request,con,hd);
    }

    public void keepEvaluate(Map<String,Object> map) {

        // The caller supplies the whole evaluation body as a map.
        OkDate okDate = new OkDate(RequestConstant.getEvaluationV2(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"keepEvalte",request,con,hd);
    }

    /**
     * 查询托运人回单不匹配的运单
     */

    public void getAsymmetryWaybill(){
        OkDate okDate = new OkDate(RequestConstant.getGetErrorOrder(),"post","");
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,ASYMMETRYWAYBILL,request,con,hd);
    }

    public void getHuoYuanDealList() {

        Map<String,Object> map = new HashMap<>();
        // Always asks for page 1 with up to 100 entries; like getHuoYuan, it drops the token when
        // none is stored.
        map.put("page",1);
        map.put("limit",100);
        OkDate okDate = new OkDate(RequestConstant.getGetExampleList(),"post",MapUtil.mapJson(map));
        Request request;
        if(getToken(con).equals("")){
            request = OkHttpUtil.post(okDate,con);
        }else{
            request = OkHttpUtil.posts(okDate,getToken(con),con);
        }
        RequestUtil.test(1,"dealList",request,con,hd);
    }

    public void orderLoc(int id) {
        Map<String,Object> map = new HashMap<>();
        map.put("waybillId",id);
        OkDate okDate = new OkDate(RequestConstant.getWaybillGetLoc(),"post",MapUtil.mapJson(map));
        Request request = OkHttpUtil.posts(okDate,getToken(con),con);
        RequestUtil.test(1,"loc",request,con,hd);
    }
}
