/*
 * Builds each endpoint address by appending a fixed path to a base setting, with the lookup in url
 * as the only shared logic. No separator is added, so a base ending in a slash would give a double
 * slash, as in B/ plus /waybill/loading. Because the base is read on each call, callers that fetch
 * the address per request pick up a changed setting, while a cached string does not.
 */
package com.cynelio.driver.request;

/**
 * 接口地址: 基础地址取设置 driver.url_base, 默认 constant.RequestConstant.URL_BASE (调用时读取)
 */
public class RequestConstant {

    /**
     * path must start with a slash, as every path here does.
     */
    private static String url(String path) {
        return System.getProperty("driver.url_base", com.cynelio.driver.constant.RequestConstant.URL_BASE) + path;
    }

    public static String getCONFIG() { return url("/config"); }
    public static String getGoodsHallUrl() { return url("/goods/hall"); }
    public static String getGoodsDelUrl() { return url("/goods/detail"); }
    public static String getAgreeOrder() { return url("/order/agree"); }
    /**
     * The start-order, loading and unloading paths, and the receipt path below, all sit under
     * /waybill/.
     */
    public static String getGetStartOrder() { return url("/waybill/getStartOrder"); }
    public static String getLOADING() { return url("/waybill/loading"); }
    public static String getUNLOADING() { return url("/waybill/unloading"); }
    public static String getUploadReceipt() { return url("/waybill/receipt"); }
    /**
     * Track points go to /track/upload, while files go to /file/upload.
     */
    public static String getTrackTracking() { return url("/track/upload"); }
    public static String getUPLOAD() { return url("/file/upload"); }
    /**
     * Reads use the /evaluate/ prefix, but the save below uses /evaluation/saveV2.
     */
    public static String getGetEvaluate() { return url("/evaluate/get"); }
    public static String getCOMPLAINT() { return url("/complaint/save"); }
    public static String getGetComplaint() { return url("/complaint/get"); }
    public static String getComplaintHandlescore() { return url("/complaint/handleScore"); }
    public static String getEvaluationV2() { return url("/evaluation/saveV2"); }
    /**
     * The getter's name and its path differ: this returns /waybill/getAsymmetryWaybill.
     */
    public static String getGetErrorOrder() { return url("/waybill/getAsymmetryWaybill"); }
    public static String getGetExampleList() { return url("/goods/dealList"); }
    public static String getWaybillGetLoc() { return url("/waybill/getLoc"); }
    /**
     * Check and submit paths come in pairs, /driver/isauth/ and /driver/auth/, for the id card,
     * the driver licence and the qualification.
     */
    public static String getIsauthIdcard() { return url("/driver/isauth/idcard"); }
    public static String getIsauthDriverauthLicense() { return url("/driver/isauth/driverLicense"); }
    public static String getDRIVERAUTHIDCARD() { return url("/driver/auth/idcard"); }
    public static String getDRIVERAUTHLICENSE() { return url("/driver/auth/driverLicense"); }
    public static String getSAVEVEHICLELICENSE() { return url("/car/saveVehicleLicense"); }
    public static String getUploadHead() { return url("/driver/uploadHead"); }
    public static String getSAVECARIMG() { return url("/car/saveCarImg"); }
    public static String getDriverAuthQualification() { return url("/driver/auth/qualification"); }
    public static String getIsAuthDriverAuthQualification() { return url("/driver/isauth/qualification"); }
    /**
     * Returns the /car/saveTrailer path.
     */
    public static String getSaveDrawCar() { return url("/car/saveTrailer"); }
    public static String getAuthUrl() { return url("/driver/authUrl"); }
    public static String getSaveBusinessLicense() { return url("/car/saveBusinessLicense"); }
    public static String getGetBusinessLicense() { return url("/car/getBusinessLicense"); }
    /**
     * These id card paths sit under /car/idcard/, apart from the /driver/ id card paths above.
     */
    public static String getGetIdCard() { return url("/car/idcard/info"); }
    public static String getSaveIdCard() { return url("/car/idcard/save"); }
    public static String getAddRoad() { return url("/car/save/roadLicense"); }
    /**
     * Every OCR path is under /ocr/; two-sided documents have separate front and back paths.
     */
    public static String getOrcBank() { return url("/ocr/bankCard"); }
    public static String getIdCardFront() { return url("/ocr/idcard/front"); }
    public static String getIdCardBack() { return url("/ocr/idcard/back"); }
    public static String getDrivingLicense() { return url("/ocr/driverLicense/front"); }
    public static String getDrivingLicenseBack() { return url("/ocr/driverLicense/back"); }
    public static String getVehicleLicense() { return url("/ocr/vehicleLicense/front"); }
    public static String getVehicleLicenseBack() { return url("/ocr/vehicleLicense/back"); }
    public static String getPlateLicense() { return url("/ocr/plate"); }
    public static String getRoadLicense() { return url("/ocr/roadLicense"); }
    public static String getQUALIFICATION() { return url("/ocr/qualification"); }
    public static String getTIXIAN() { return url("/wallet/withdraw"); }
    /**
     * Bank card list, delete and add share the /bankcard/ prefix.
     */
    public static String getBankCardListUrl() { return url("/bankcard/list"); }
    public static String getDeleteBankcard() { return url("/bankcard/delete"); }
    public static String getInsBankcard() { return url("/bankcard/add"); }
    public static String getAddContracts() { return url("/contract/add"); }
    public static String getGetContracts() { return url("/contract/get"); }
    public static String getChangeRecord() { return url("/member/balanceChangeRecord"); }
    // UserRequset, XiaoXiRequest
    public static String getUpApp() { return url("/app/version/check"); }
    /**
     * Used by UserRequset.getImage, with the image type in the body.
     */
    public static String getImageConfig() { return url("/config/images"); }
    public static String getUserInfo() { return url("/driver/info"); }
    public static String getDriverAuthData() { return url("/driver/authData"); }
    public static String getDriverExpire() { return url("/driver/certExpire"); }
    public static String getVehicleList() { return url("/car/list"); }
    /**
     * getVehicleDel returns /car/detail while getDelVehicle returns /car/delete;
     * UserRequset.vehicleDel and delVehicle use them that way.
     */
    public static String getVehicleDel() { return url("/car/detail"); }
    public static String getDelVehicle() { return url("/car/delete"); }
    public static String getOrderListV2() { return url("/waybill/listV2"); }
    public static String getConfirmList() { return url("/settlement/changeList"); }
    public static String getConfirm() { return url("/settlement/confirm"); }
    /**
     * These three message paths back the three XiaoXiRequest calls.
     */
    public static String getMessageTypeCount() { return url("/message/typeCount"); }
    public static String getMessageList() { return url("/message/list"); }
    public static String getMessageRead() { return url("/message/read"); }
    /**
     * Used by UserRequset.login, with the phone number in the body.
     */
    public static String getLogin() { return url("/driver/login"); }
}
