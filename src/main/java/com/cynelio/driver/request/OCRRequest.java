/*
 * Sends photos of cards and certificates to recognition endpoints: bank card, both sides of the
 * identity card, driving licence and vehicle licence, plate number, road transport licence and
 * qualification certificate. Each method builds an OkDate with an empty body and lets OkHttpUtil
 * attach the image file and the token. The request then goes to RequestUtil.test with the integer
 * 12 and a tag. Front-side tags are entries 0, 1 and 2 of ZhengJianActivity.TYPE_NAME, for the
 * identity card, driving licence and vehicle licence in that order. Back-side tags are the same
 * entries of TYPE_NAME_BACK.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cynelio.driver.ui.auth.ZhengJianActivity;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import java.io.File;

import okhttp3.Request;

public class OCRRequest {


    /**
     * 获取Token
     * @param con
     */
    public String getToken(Context con) {
        // Read on every call rather than cached, so the currently stored token is always used.
        return SPUtil.getSP(con,"user","token");
    }

    /**
     * 银行卡识别
     * @param con
     * @param hd
     * @param file
     */

    public void ORCBank(final Context con, final Handler hd, final File file){
        // The body string is empty because the content sent is the file that postFile attaches.
        OkDate okDate = new OkDate(RequestConstant.getOrcBank(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,"OCR_BANK",request,con,hd);
    }




    /**
     * 身份正面识别
     * @param con
     * @param hd
     * @param file
     */
    public void OCRCard(Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getIdCardFront(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME[0],request,con,hd);
    }

    /**
     * 身份反面识别
     * @param con
     * @param file
     * @param hd
     */
    public void OCRCardBack(Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getIdCardBack(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME_BACK[0],request,con,hd);
    }


    /**
     * 驾驶证正面识别
     * @param con
     * @param file
     * @param hd
     */

    public void OCRDrivingLicense(Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getDrivingLicense(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME[1],request,con,hd);
    }
    /**
     * 驾驶证反面识别
     * @param con
     * @param file
     * @param hd
     */

    public void OCRDrivingLicenseBack(Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getDrivingLicenseBack(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME_BACK[1],request,con,hd);
    }


    /**
     * 行驶证正面识别
     * @param con
     * @param file
     * @param hd
     */
    public void OCRVehicleLicense(Context con, final Handler hd, final File file){
        OkDate okDate = new OkDate(RequestConstant.getVehicleLicense(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME[2],request,con,hd);
    }

    /**
     * 行驶证反面识别
     * @param con
     * @param file
     * @param hd
     */

    public void OCRVehicleLicenseBack(Context con, final Handler hd, final File file,String carId,String carNum){
        OkDate okDate = new OkDate(RequestConstant.getVehicleLicenseBack(),"post","");
        // Uses postFiles, which also receives carId and carNum; its argument order puts the file
        // before the token, unlike postFile.
        Request request = OkHttpUtil.postFiles(okDate,file,getToken(con), carId,carNum,con);
        RequestUtil.test(12,ZhengJianActivity.TYPE_NAME_BACK[2],request,con,hd);
    }


    /**
     * 车牌号识别
     * @param con
     * @param file
     * @param hd
     */
    public void OCRPlateLicense(Context con, final Handler hd, final File file) {
        OkDate okDate = new OkDate(RequestConstant.getPlateLicense(),"post","");
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        // The tag "carName" is a fixed string rather than a ZhengJianActivity entry.
        RequestUtil.test(12,"carName",request,con,hd);
    }

    /**
     * 道路运输证识别
     * @param con
     * @param hd
     * @param file
     * @param carId
     * @param trailerFlag
     */

    public void roadLicense(Context con, Handler hd, File file, String carId, String trailerFlag) {
        Log.e("-file-","地址" + file.getPath());
        Log.e("-trailerFlag-","地址" + file.getPath());

        OkDate okDate = new OkDate(RequestConstant.getRoadLicense(),"post","");
        // postFilex takes carId and trailerFlag besides the file, in the same positions where
        // postFiles takes carId and carNum.
        Request request = OkHttpUtil.postFilex(okDate,file,getToken(con), carId,trailerFlag,con);
        RequestUtil.test(12,"roadLicense",request,con,hd);
    }


    /**
     * 资格证识别
     * @param con
     * @param hd
     * @param file
     */

    public void OCRQualification(Context con,Handler hd,File file){
        OkDate okDate = new OkDate(RequestConstant.getQUALIFICATION(),"post","");
        // Follows the same single-file pattern as the identity card requests, with the fixed tag
        // "ocrQualification".
        Request request = OkHttpUtil.postFile(okDate,getToken(con),file,con);
        RequestUtil.test(12,"ocrQualification",request,con,hd);
    }
}
