/*
 * Holds a status record (two ints, a boolean flag and a message) plus one nested DataDTO record
 * carrying dozens of values whose names refer to id cards, driver licences, qualification
 * certificates, car owners, bound cars and photos. Both classes are plain mutable holders: each
 * field is private and has exactly one getter and one setter, and the implicit no-argument
 * constructor leaves ints at 0, the boolean at false and every reference at null. Every String
 * getter in both classes turns a null field into an empty string, while int, boolean and Object
 * getters return the stored value as is. No method calls another or validates input, so setters
 * may run in any order and instances share no state.
 */
package com.cynelio.driver.bean;

/**
 * Nothing ties the status values together: res, code and success are set independently and no
 * method derives one from another, so an instance may hold success true alongside any code.
 */
public class DriverAuthDataBean {

    /**
     * Primitive, so it cannot be null; an instance whose setRes was never called reports 0, the
     * same as one where 0 was stored explicitly.
     */
    private int res;
    /**
     * Same primitive default as res: unset reads as 0, and no range or sign is checked, so
     * negative values are stored unchanged.
     */
    private int code;
    /**
     * Starts false, so a new instance reads as unsuccessful until setSuccess(true) runs.
     */
    private boolean success;
    /**
     * The field itself may hold null; only getMsg hides that, so code reading the field directly
     * inside this class would still see null.
     */
    private String msg;
    /**
     * Starts null and, unlike msg, gets no default in its getter, so a caller must null-check
     * getData() before reading any nested value.
     */
    private DataDTO data;

    /**
     * Returns the stored int directly; a primitive needs no null mapping, so the result is 0 when
     * nothing was set.
     */
    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Named with the is prefix because the field is a primitive boolean; under JavaBean naming,
     * isSuccess and setSuccess together form the property success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Maps null to "" so callers can use String methods without a null check. Example: after
     * setMsg(null), getMsg() returns "" while the field stays null; after setMsg("ok") it returns
     * "ok". An empty message and a missing one therefore look the same from outside, and copying
     * getMsg() into setMsg turns a stored null into "".
     */
    public String getMsg() {
        return msg==null?"":msg;
    }

    /**
     * Stores the reference as given, null included; no trimming or length check happens here.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataDTO itself rather than a copy, so changes made through the returned
     * object are visible through this instance as well; returns null when nothing was set.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Replaces the whole nested record; passing null detaches it, after which getData() returns
     * null again.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be built with new DriverAuthDataBean.DataDTO() without an
     * enclosing instance and holds no reference to one. It repeats the outer pattern: private
     * fields, one getter and setter each, and null-to-empty mapping only in String getters. Field
     * types decide what an unset value reads as: int fields give 0, String fields give "", Object
     * fields give null.
     */
    public static class DataDTO {

        /**
         * Both ids are primitive ints, so an unset id reads as 0 and cannot be told apart from an
         * id of 0 by these getters alone.
         */
        private int id;
        private int userId;
        /**
         * Object-typed fields such as this one carry no element type; their getters return
         * whatever was stored, possibly null, so a caller must check for null and cast to the
         * expected type before use.
         */
        private Object contactName;
        private String contactPhone;
        private String idcard;
        private String idcardValidity;
        /**
         * getDirverAllowType and setDirverAllowType use this same spelling, so the three form one
         * property; it is distinct from allowType below, which has its own field, getter and
         * setter, and nothing copies one into the other.
         */
        private String dirverAllowType;
        /**
         * idcardPhoto and idcardBackPhoto are ints while idcardPhotoHold is an Object, so these
         * related values start differently: the first two read 0 when unset, the third null.
         */
        private int idcardPhoto;
        private int idcardBackPhoto;
        private Object idcardPhotoHold;
        private String idcardAddress;
        private String idcardName;
        private int idcardSex;
        /**
         * These three status ints are independent of the reason strings below; setting a status
         * does not clear or fill its reason, so a status may change while the matching reason
         * keeps an older text.
         */
        private int idCardStatus;
        private int driverLicenseStatus;
        private int qualificationCertificateStatus;
        /**
         * The three specific reason fields are Strings and read as "" when unset, whereas the
         * general reason field further down is an Object and reads as null.
         */
        private String idCardReason;
        private String driverLicenseReason;
        private String qualificationCertificateReason;
        /**
         * These three certificate values are Objects, unlike driverLicense and
         * driverLicenseValidity, which are Strings whose getters return "" when unset.
         */
        private Object qualificationCertificate;
        private Object qualificationCertificateValidity;
        private Object qualificationCertificatePhoto;
        private String driverLicense;
        private String driverLicenseValidity;
        private String archivesName;
        private String driverLicenseName;
        private String allowType;
        private String driverLicenseFirstTime;
        /**
         * Like the id-card photo pair these are ints defaulting to 0; the driverLicensePhotoInfo
         * and driverLicensePhotoUrl fields further down are separate and no method keeps them in
         * step with these.
         */
        private int driverLicensePhoto;
        private int driverLicenseBackPhoto;
        private Object driverLicenseType;
        private Object driverPhoto;
        private Object license;
        private Object licenseValidity;
        private Object licensePhoto;
        /**
         * auditStatus is an int and reason an Object, so an unset audit reads as status 0 with a
         * null reason.
         */
        private int auditStatus;
        private Object reason;
        /**
         * applyTime and auditTime are kept as Strings, not date types, and are never parsed here;
         * unset values read as "".
         */
        private String applyTime;
        private String auditTime;
        /**
         * Every field from isCarOwner through carOwnerBankcardPhoto is an Object, so none of them
         * gets an empty-string default and each reads as null until set.
         */
        private Object isCarOwner;
        private Object carOwnerName;
        private Object carOwnerIdcard;
        private Object carOwnerIdcardValidity;
        private Object carOwnerIdcardPhoto;
        private Object carOwnerIdcardPhotoBack;
        private Object carOwnerIdcardPhotoHold;
        private Object carOwnerBankcardNumber;
        private Object carOwnerBankcardAddress;
        private Object carOwnerBankcardPhoto;
        private Object driverLicenseFrom;
        private Object driverLicenseIssuingOrg;
        /**
         * reportStatus and disabled are plain ints with no range check; disabled is an int, not a
         * boolean, so its getter is getDisabled rather than isDisabled.
         */
        private int reportStatus;
        private int disabled;
        /**
         * The four bind fields are Objects; bindCarIds, bindCarList and bindCars are separate
         * values and nothing here keeps them consistent with each other or with bindStatus.
         */
        private Object bindStatus;
        private Object bindCarIds;
        private Object bindCarList;
        private Object bindCars;
        /**
         * rname and the two phone fields are Strings that read as "" when unset; no check compares
         * registerPhone with loginPhone.
         */
        private String rname;
        private String registerPhone;
        private String loginPhone;
        /**
         * headportrait and its Info field are Objects that read as null when unset, while
         * headportraitUrl is a String that reads as ""; the same Info-Object and Url-String
         * pairing recurs for each photo field from idcardPhotoInfo onward.
         */
        private Object headportrait;
        private String headportraitUrl;
        private Object headportraitInfo;
        /**
         * positiveRate and allWaybillCount are ints with no range check, so any value, negative
         * included, is stored as given.
         */
        private int positiveRate;
        private int allWaybillCount;
        /**
         * updatePhoneTime is an Object that reads as null when unset, while registerTime is a
         * String that reads as "".
         */
        private Object updatePhoneTime;
        private String registerTime;
        private Object idcardPhotoInfo;
        private String idcardPhotoUrl;
        private Object idcardPhotoBackInfo;
        private String idcardPhotoBackUrl;
        private Object idcardPhotoHoldInfo;
        private String idcardPhotoHoldUrl;
        private Object qualificationCertificatePhotoInfo;
        private String qualificationCertificatePhotoUrl;
        private Object driverLicensePhotoInfo;
        private String driverLicensePhotoUrl;
        private Object driverPhotoInfo;
        private String driverPhotoUrl;
        private Object licensePhotoInfo;
        private String licensePhotoUrl;
        private Object carOwnerIdcardPhotoInfo;
        private String carOwnerIdcardPhotoUrl;
        private Object carOwnerIdcardPhotoBackInfo;
        private String carOwnerIdcardPhotoBackUrl;
        private Object carOwnerIdcardPhotoHoldInfo;
        private String carOwnerIdcardPhotoHoldUrl;
        private Object carOwnerBankcardPhotoInfo;
        private String carOwnerBankcardPhotoUrl;
        /**
         * mbindStatus and mreason are Objects kept apart from bindStatus and reason; setting one
         * of a pair leaves the other untouched.
         */
        private Object mbindStatus;
        private Object mreason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored Object unchanged, which may be null; contactName gets no empty-string
         * default even though contactPhone next to it does.
         */
        public Object getContactName() {
            return contactName;
        }

        public void setContactName(Object contactName) {
            this.contactName = contactName;
        }

        /**
         * The null check runs on each call, so a later setContactPhone(null) makes this return ""
         * again rather than an older value.
         */
        public String getContactPhone() {
            return contactPhone==null?"":contactPhone;
        }

        /**
         * Keeps the argument as given, so null is stored and only hidden by the getter.
         */
        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getIdcard() {
            return idcard==null?"":idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getIdcardValidity() {
            return idcardValidity==null?"":idcardValidity;
        }

        public void setIdcardValidity(String idcardValidity) {
            this.idcardValidity = idcardValidity;
        }

        public String getDirverAllowType() {
            return dirverAllowType==null?"":dirverAllowType;
        }

        public void setDirverAllowType(String dirverAllowType) {
            this.dirverAllowType = dirverAllowType;
        }

        /**
         * Returns the int itself; when nothing was set the result is 0, never null.
         */
        public int getIdcardPhoto() {
            return idcardPhoto;
        }

        public void setIdcardPhoto(int idcardPhoto) {
            this.idcardPhoto = idcardPhoto;
        }

        public int getIdcardBackPhoto() {
            return idcardBackPhoto;
        }

        public void setIdcardBackPhoto(int idcardBackPhoto) {
            this.idcardBackPhoto = idcardBackPhoto;
        }

        /**
         * Returns the raw Object or null; unlike getIdcardPhoto it has no numeric default, so
         * callers must null-check and cast.
         */
        public Object getIdcardPhotoHold() {
            return idcardPhotoHold;
        }

        public void setIdcardPhotoHold(Object idcardPhotoHold) {
            this.idcardPhotoHold = idcardPhotoHold;
        }

        public String getIdcardAddress() {
            return idcardAddress==null?"":idcardAddress;
        }

        public void setIdcardAddress(String idcardAddress) {
            this.idcardAddress = idcardAddress;
        }

        public String getIdcardName() {
            return idcardName==null?"":idcardName;
        }

        public void setIdcardName(String idcardName) {
            this.idcardName = idcardName;
        }

        public int getIdcardSex() {
            return idcardSex;
        }

        public void setIdcardSex(int idcardSex) {
            this.idcardSex = idcardSex;
        }

        /**
         * Returns 0 when unset, which callers cannot tell apart from a stored status of 0.
         */
        public int getIdCardStatus() {
            return idCardStatus;
        }

        public void setIdCardStatus(int idCardStatus) {
            this.idCardStatus = idCardStatus;
        }

        public int getDriverLicenseStatus() {
            return driverLicenseStatus;
        }

        public void setDriverLicenseStatus(int driverLicenseStatus) {
            this.driverLicenseStatus = driverLicenseStatus;
        }

        public int getQualificationCertificateStatus() {
            return qualificationCertificateStatus;
        }

        public void setQualificationCertificateStatus(int qualificationCertificateStatus) {
            this.qualificationCertificateStatus = qualificationCertificateStatus;
        }

        /**
         * Example: with idCardReason null this returns "", with "x" it returns "x"; since only the
         * getter maps, the field still holds null in the first case.
         */
        public String getIdCardReason() {
            return idCardReason==null?"":idCardReason;
        }

        public void setIdCardReason(String idCardReason) {
            this.idCardReason = idCardReason;
        }

        public String getDriverLicenseReason() {
            return driverLicenseReason==null?"":driverLicenseReason;
        }

        public void setDriverLicenseReason(String driverLicenseReason) {
            this.driverLicenseReason = driverLicenseReason;
        }

        public String getQualificationCertificateReason() {
            return qualificationCertificateReason==null?"":qualificationCertificateReason;
        }

        public void setQualificationCertificateReason(String qualificationCertificateReason) {
            this.qualificationCertificateReason = qualificationCertificateReason;
        }

        /**
         * Returns whatever object was stored, with no conversion; a String stored here comes back
         * typed as Object and must be cast.
         */
        public Object getQualificationCertificate() {
            return qualificationCertificate;
        }

        public void setQualificationCertificate(Object qualificationCertificate) {
            this.qualificationCertificate = qualificationCertificate;
        }

        public Object getQualificationCertificateValidity() {
            return qualificationCertificateValidity;
        }

        public void setQualificationCertificateValidity(Object qualificationCertificateValidity) {
            this.qualificationCertificateValidity = qualificationCertificateValidity;
        }

        public Object getQualificationCertificatePhoto() {
            return qualificationCertificatePhoto;
        }

        public void setQualificationCertificatePhoto(Object qualificationCertificatePhoto) {
            this.qualificationCertificatePhoto = qualificationCertificatePhoto;
        }

        /**
         * Same null-to-empty rule as the other String getters: an unset driverLicense reads as "",
         * so an empty result does not show whether a value was ever set.
         */
        public String getDriverLicense() {
            return driverLicense==null?"":driverLicense;
        }

        public void setDriverLicense(String driverLicense) {
            this.driverLicense = driverLicense;
        }

        public String getDriverLicenseValidity() {
            return driverLicenseValidity==null?"":driverLicenseValidity;
        }

        public void setDriverLicenseValidity(String driverLicenseValidity) {
            this.driverLicenseValidity = driverLicenseValidity;
        }

        public String getArchivesName() {
            return archivesName==null?"":archivesName;
        }

        public void setArchivesName(String archivesName) {
            this.archivesName = archivesName;
        }

        public String getDriverLicenseName() {
            return driverLicenseName==null?"":driverLicenseName;
        }

        public void setDriverLicenseName(String driverLicenseName) {
            this.driverLicenseName = driverLicenseName;
        }

        public String getAllowType() {
            return allowType==null?"":allowType;
        }

        public void setAllowType(String allowType) {
            this.allowType = allowType;
        }

        public String getDriverLicenseFirstTime() {
            return driverLicenseFirstTime==null?"":driverLicenseFirstTime;
        }

        public void setDriverLicenseFirstTime(String driverLicenseFirstTime) {
            this.driverLicenseFirstTime = driverLicenseFirstTime;
        }

        /**
         * Returns the int directly; together with getDriverLicenseBackPhoto, both read 0 when
         * unset.
         */
        public int getDriverLicensePhoto() {
            return driverLicensePhoto;
        }

        public void setDriverLicensePhoto(int driverLicensePhoto) {
            this.driverLicensePhoto = driverLicensePhoto;
        }

        public int getDriverLicenseBackPhoto() {
            return driverLicenseBackPhoto;
        }

        public void setDriverLicenseBackPhoto(int driverLicenseBackPhoto) {
            this.driverLicenseBackPhoto = driverLicenseBackPhoto;
        }

        public Object getDriverLicenseType() {
            return driverLicenseType;
        }

        public void setDriverLicenseType(Object driverLicenseType) {
            this.driverLicenseType = driverLicenseType;
        }

        public Object getDriverPhoto() {
            return driverPhoto;
        }

        public void setDriverPhoto(Object driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public Object getLicense() {
            return license;
        }

        public void setLicense(Object license) {
            this.license = license;
        }

        public Object getLicenseValidity() {
            return licenseValidity;
        }

        public void setLicenseValidity(Object licenseValidity) {
            this.licenseValidity = licenseValidity;
        }

        public Object getLicensePhoto() {
            return licensePhoto;
        }

        public void setLicensePhoto(Object licensePhoto) {
            this.licensePhoto = licensePhoto;
        }

        /**
         * Returns 0 for an instance where setAuditStatus never ran.
         */
        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Returns null when unset, unlike getIdCardReason and the other String reason getters,
         * which return "".
         */
        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        /**
         * The stored text is returned as is, with no parsing or formatting; null becomes "".
         */
        public String getApplyTime() {
            return applyTime==null?"":applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getAuditTime() {
            return auditTime==null?"":auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        /**
         * Returns an Object rather than a boolean, so null or any type may come back and callers
         * must check before use.
         */
        public Object getIsCarOwner() {
            return isCarOwner;
        }

        public void setIsCarOwner(Object isCarOwner) {
            this.isCarOwner = isCarOwner;
        }

        public Object getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(Object carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public Object getCarOwnerIdcard() {
            return carOwnerIdcard;
        }

        public void setCarOwnerIdcard(Object carOwnerIdcard) {
            this.carOwnerIdcard = carOwnerIdcard;
        }

        public Object getCarOwnerIdcardValidity() {
            return carOwnerIdcardValidity;
        }

        public void setCarOwnerIdcardValidity(Object carOwnerIdcardValidity) {
            this.carOwnerIdcardValidity = carOwnerIdcardValidity;
        }

        public Object getCarOwnerIdcardPhoto() {
            return carOwnerIdcardPhoto;
        }

        public void setCarOwnerIdcardPhoto(Object carOwnerIdcardPhoto) {
            this.carOwnerIdcardPhoto = carOwnerIdcardPhoto;
        }

        public Object getCarOwnerIdcardPhotoBack() {
            return carOwnerIdcardPhotoBack;
        }

        public void setCarOwnerIdcardPhotoBack(Object carOwnerIdcardPhotoBack) {
            this.carOwnerIdcardPhotoBack = carOwnerIdcardPhotoBack;
        }

        public Object getCarOwnerIdcardPhotoHold() {
            return carOwnerIdcardPhotoHold;
        }

        public void setCarOwnerIdcardPhotoHold(Object carOwnerIdcardPhotoHold) {
            this.carOwnerIdcardPhotoHold = carOwnerIdcardPhotoHold;
        }

        public Object getCarOwnerBankcardNumber() {
            return carOwnerBankcardNumber;
        }

        public void setCarOwnerBankcardNumber(Object carOwnerBankcardNumber) {
            this.carOwnerBankcardNumber = carOwnerBankcardNumber;
        }

        public Object getCarOwnerBankcardAddress() {
            return carOwnerBankcardAddress;
        }

        public void setCarOwnerBankcardAddress(Object carOwnerBankcardAddress) {
            this.carOwnerBankcardAddress = carOwnerBankcardAddress;
        }

        public Object getCarOwnerBankcardPhoto() {
            return carOwnerBankcardPhoto;
        }

        public void setCarOwnerBankcardPhoto(Object carOwnerBankcardPhoto) {
            this.carOwnerBankcardPhoto = carOwnerBankcardPhoto;
        }

        public Object getDriverLicenseFrom() {
            return driverLicenseFrom;
        }

        public void setDriverLicenseFrom(Object driverLicenseFrom) {
            this.driverLicenseFrom = driverLicenseFrom;
        }

        public Object getDriverLicenseIssuingOrg() {
            return driverLicenseIssuingOrg;
        }

        public void setDriverLicenseIssuingOrg(Object driverLicenseIssuingOrg) {
            this.driverLicenseIssuingOrg = driverLicenseIssuingOrg;
        }

        public int getReportStatus() {
            return reportStatus;
        }

        public void setReportStatus(int reportStatus) {
            this.reportStatus = reportStatus;
        }

        public int getDisabled() {
            return disabled;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        /**
         * Returns the raw Object; if a mutable object was stored here, later changes to it are
         * visible through this getter since no copy is made.
         */
        public Object getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(Object bindStatus) {
            this.bindStatus = bindStatus;
        }

        public Object getBindCarIds() {
            return bindCarIds;
        }

        public void setBindCarIds(Object bindCarIds) {
            this.bindCarIds = bindCarIds;
        }

        /**
         * Returns the stored reference unchanged; when a list was stored, the caller gets that
         * same list and adding to it changes this record.
         */
        public Object getBindCarList() {
            return bindCarList;
        }

        public void setBindCarList(Object bindCarList) {
            this.bindCarList = bindCarList;
        }

        public Object getBindCars() {
            return bindCars;
        }

        public void setBindCars(Object bindCars) {
            this.bindCars = bindCars;
        }

        /**
         * Returns "" when rname was never set or was set to null.
         */
        public String getRname() {
            return rname==null?"":rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getRegisterPhone() {
            return registerPhone==null?"":registerPhone;
        }

        public void setRegisterPhone(String registerPhone) {
            this.registerPhone = registerPhone;
        }

        public String getLoginPhone() {
            return loginPhone==null?"":loginPhone;
        }

        public void setLoginPhone(String loginPhone) {
            this.loginPhone = loginPhone;
        }

        /**
         * Returns null when unset, while the neighbouring getHeadportraitUrl returns "" in the
         * same situation.
         */
        public Object getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(Object headportrait) {
            this.headportrait = headportrait;
        }

        public String getHeadportraitUrl() {
            return headportraitUrl==null?"":headportraitUrl;
        }

        public void setHeadportraitUrl(String headportraitUrl) {
            this.headportraitUrl = headportraitUrl;
        }

        public Object getHeadportraitInfo() {
            return headportraitInfo;
        }

        public void setHeadportraitInfo(Object headportraitInfo) {
            this.headportraitInfo = headportraitInfo;
        }

        /**
         * Returns the stored int; no rounding or scaling happens here, so the value is whatever
         * setPositiveRate received.
         */
        public int getPositiveRate() {
            return positiveRate;
        }

        public void setPositiveRate(int positiveRate) {
            this.positiveRate = positiveRate;
        }

        public int getAllWaybillCount() {
            return allWaybillCount;
        }

        public void setAllWaybillCount(int allWaybillCount) {
            this.allWaybillCount = allWaybillCount;
        }

        public Object getUpdatePhoneTime() {
            return updatePhoneTime;
        }

        public void setUpdatePhoneTime(Object updatePhoneTime) {
            this.updatePhoneTime = updatePhoneTime;
        }

        /**
         * Returns the stored text unchanged or "" when null; no date handling happens here.
         */
        public String getRegisterTime() {
            return registerTime==null?"":registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public Object getIdcardPhotoInfo() {
            return idcardPhotoInfo;
        }

        public void setIdcardPhotoInfo(Object idcardPhotoInfo) {
            this.idcardPhotoInfo = idcardPhotoInfo;
        }

        /**
         * Each Url getter from here on applies the same null-to-empty rule, while each Info getter
         * returns its Object or null.
         */
        public String getIdcardPhotoUrl() {
            return idcardPhotoUrl==null?"":idcardPhotoUrl;
        }

        public void setIdcardPhotoUrl(String idcardPhotoUrl) {
            this.idcardPhotoUrl = idcardPhotoUrl;
        }

        public Object getIdcardPhotoBackInfo() {
            return idcardPhotoBackInfo;
        }

        public void setIdcardPhotoBackInfo(Object idcardPhotoBackInfo) {
            this.idcardPhotoBackInfo = idcardPhotoBackInfo;
        }

        public String getIdcardPhotoBackUrl() {
            return idcardPhotoBackUrl==null?"":idcardPhotoBackUrl;
        }

        public void setIdcardPhotoBackUrl(String idcardPhotoBackUrl) {
            this.idcardPhotoBackUrl = idcardPhotoBackUrl;
        }

        public Object getIdcardPhotoHoldInfo() {
            return idcardPhotoHoldInfo;
        }

        public void setIdcardPhotoHoldInfo(Object idcardPhotoHoldInfo) {
            this.idcardPhotoHoldInfo = idcardPhotoHoldInfo;
        }

        public String getIdcardPhotoHoldUrl() {
            return idcardPhotoHoldUrl==null?"":idcardPhotoHoldUrl;
        }

        public void setIdcardPhotoHoldUrl(String idcardPhotoHoldUrl) {
            this.idcardPhotoHoldUrl = idcardPhotoHoldUrl;
        }

        public Object getQualificationCertificatePhotoInfo() {
            return qualificationCertificatePhotoInfo;
        }

        public void setQualificationCertificatePhotoInfo(Object qualificationCertificatePhotoInfo) {
            this.qualificationCertificatePhotoInfo = qualificationCertificatePhotoInfo;
        }

        public String getQualificationCertificatePhotoUrl() {
            return qualificationCertificatePhotoUrl==null?"":qualificationCertificatePhotoUrl;
        }

        public void setQualificationCertificatePhotoUrl(String qualificationCertificatePhotoUrl) {
            this.qualificationCertificatePhotoUrl = qualificationCertificatePhotoUrl;
        }

        public Object getDriverLicensePhotoInfo() {
            return driverLicensePhotoInfo;
        }

        public void setDriverLicensePhotoInfo(Object driverLicensePhotoInfo) {
            this.driverLicensePhotoInfo = driverLicensePhotoInfo;
        }

        public String getDriverLicensePhotoUrl() {
            return driverLicensePhotoUrl==null?"":driverLicensePhotoUrl;
        }

        public void setDriverLicensePhotoUrl(String driverLicensePhotoUrl) {
            this.driverLicensePhotoUrl = driverLicensePhotoUrl;
        }

        public Object getDriverPhotoInfo() {
            return driverPhotoInfo;
        }

        public void setDriverPhotoInfo(Object driverPhotoInfo) {
            this.driverPhotoInfo = driverPhotoInfo;
        }

        public String getDriverPhotoUrl() {
            return driverPhotoUrl==null?"":driverPhotoUrl;
        }

        public void setDriverPhotoUrl(String driverPhotoUrl) {
            this.driverPhotoUrl = driverPhotoUrl;
        }

        public Object getLicensePhotoInfo() {
            return licensePhotoInfo;
        }

        public void setLicensePhotoInfo(Object licensePhotoInfo) {
            this.licensePhotoInfo = licensePhotoInfo;
        }

        public String getLicensePhotoUrl() {
            return licensePhotoUrl==null?"":licensePhotoUrl;
        }

        public void setLicensePhotoUrl(String licensePhotoUrl) {
            this.licensePhotoUrl = licensePhotoUrl;
        }

        public Object getCarOwnerIdcardPhotoInfo() {
            return carOwnerIdcardPhotoInfo;
        }

        public void setCarOwnerIdcardPhotoInfo(Object carOwnerIdcardPhotoInfo) {
            this.carOwnerIdcardPhotoInfo = carOwnerIdcardPhotoInfo;
        }

        public String getCarOwnerIdcardPhotoUrl() {
            return carOwnerIdcardPhotoUrl==null?"":carOwnerIdcardPhotoUrl;
        }

        public void setCarOwnerIdcardPhotoUrl(String carOwnerIdcardPhotoUrl) {
            this.carOwnerIdcardPhotoUrl = carOwnerIdcardPhotoUrl;
        }

        public Object getCarOwnerIdcardPhotoBackInfo() {
            return carOwnerIdcardPhotoBackInfo;
        }

        public void setCarOwnerIdcardPhotoBackInfo(Object carOwnerIdcardPhotoBackInfo) {
            this.carOwnerIdcardPhotoBackInfo = carOwnerIdcardPhotoBackInfo;
        }

        public String getCarOwnerIdcardPhotoBackUrl() {
            return carOwnerIdcardPhotoBackUrl==null?"":carOwnerIdcardPhotoBackUrl;
        }

        public void setCarOwnerIdcardPhotoBackUrl(String carOwnerIdcardPhotoBackUrl) {
            this.carOwnerIdcardPhotoBackUrl = carOwnerIdcardPhotoBackUrl;
        }

        public Object getCarOwnerIdcardPhotoHoldInfo() {
            return carOwnerIdcardPhotoHoldInfo;
        }

        public void setCarOwnerIdcardPhotoHoldInfo(Object carOwnerIdcardPhotoHoldInfo) {
            this.carOwnerIdcardPhotoHoldInfo = carOwnerIdcardPhotoHoldInfo;
        }

        public String getCarOwnerIdcardPhotoHoldUrl() {
            return carOwnerIdcardPhotoHoldUrl==null?"":carOwnerIdcardPhotoHoldUrl;
        }

        public void setCarOwnerIdcardPhotoHoldUrl(String carOwnerIdcardPhotoHoldUrl) {
            this.carOwnerIdcardPhotoHoldUrl = carOwnerIdcardPhotoHoldUrl;
        }

        public Object getCarOwnerBankcardPhotoInfo() {
            return carOwnerBankcardPhotoInfo;
        }

        public void setCarOwnerBankcardPhotoInfo(Object carOwnerBankcardPhotoInfo) {
            this.carOwnerBankcardPhotoInfo = carOwnerBankcardPhotoInfo;
        }

        public String getCarOwnerBankcardPhotoUrl() {
            return carOwnerBankcardPhotoUrl==null?"":carOwnerBankcardPhotoUrl;
        }

        public void setCarOwnerBankcardPhotoUrl(String carOwnerBankcardPhotoUrl) {
            this.carOwnerBankcardPhotoUrl = carOwnerBankcardPhotoUrl;
        }

        /**
         * Returns the raw Object or null, independent of getBindStatus.
         */
        public Object getMbindStatus() {
            return mbindStatus;
        }

        public void setMbindStatus(Object mbindStatus) {
            this.mbindStatus = mbindStatus;
        }

        /**
         * Returns the raw Object or null, unlike the String reason getters that default to "".
         */
        public Object getMreason() {
            return mreason;
        }

        /**
         * Stores any object, null included, without affecting the reason field.
         */
        public void setMreason(Object mreason) {
            this.mreason = mreason;
        }
    }
}
