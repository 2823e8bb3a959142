/*
 * Holds a nested response made of status fields and a three-level data tree: the outer bean wraps
 * one DataDTO, which holds a list of WayChildrenDTO entries, each of which holds a list of
 * GoodsDTO entries. Every class is a plain field holder with a getter and setter per field and no
 * logic between fields. String getters return an empty string instead of null. List getters return
 * a new empty list instead of null. Object getters and getData pass null straight through. Nothing
 * here checks values or keeps fields in step with each other, so callers must apply any rules
 * themselves.
 */
package com.cynelio.driver.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder: four status fields (res, code, success, msg) next to the single data payload.
 */
public class StartOrderBean {

    /**
     * res and code are separate ints that nothing in this class links to each other or to success.
     * Each starts at 0 when never set, so a read cannot tell an unset value from a real zero.
     */
    private int res;
    private int code;
    /**
     * Defaults to false until setSuccess is called, so a bean nobody has filled reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * May hold null; only the getter hides that, and the field itself keeps whatever the setter
     * received.
     */
    private String msg;
    /**
     * Stays null until setData is called, and unlike the string and list fields it has no
     * substitute value.
     */
    private DataDTO data;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * After setMsg(null) this returns "" rather than null, so callers can call length() or
     * equals() on it without a null check. An empty message and a missing one therefore look the
     * same.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference or null, so a chain such as getData().getWayChildren() throws a
     * NullPointerException when no data was set.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Payload of the outer bean: fields for one record, plus the wayChildren list that leads down
     * to the lower levels.
     */
    public static class DataDTO {

        /**
         * Primitive int, so a value above Integer.MAX_VALUE cannot be held, and an unset id reads
         * as 0.
         */
        private int waybillId;
        private String carType;
        private String carNumber;
        /**
         * Typed as Object, so any value kind can be stored, and getDriverName hands it back
         * unchanged, including null. Callers must check its runtime type before casting.
         */
        private Object driverName;
        private String acceptTime;
        private String waybillStatus;
        private String serialNumber;
        private String shippingNoteNumber;
        private String nfcId;
        private String startCountrySubdivisionCode;
        private String endCountrySubdivisionCode;
        /**
         * addressStatus and report are primitive ints; both read 0 when never set.
         */
        private int addressStatus;
        private String addressRemark;
        private int report;

        /**
         * Reads etcCost, which is declared further down among the fields. Java resolves fields
         * regardless of declaration order, so moving these accessors or fields changes nothing. A
         * null etcCost comes back as "".
         */
        public String getEtcCost() {
            return etcCost == null ? "" : etcCost;
        }

        public void setEtcCost(String etcCost) {
            this.etcCost = etcCost;
        }

        /**
         * reportAlct and operation are ints with no range check; any int, including a negative
         * one, is stored as given.
         */
        private int reportAlct;
        private int operation;
        private String totalAmount;
        /**
         * An int, so the setter only accepts whole numbers; a fractional score has to be converted
         * by whoever calls setAvgScore.
         */
        private int avgScore;
        private String contractUrl;
        private int isEvaluation;
        /**
         * distance, oliCost and etcCost are numeric-looking values kept as text. Their getters can
         * return "", so any code parsing them as numbers must handle the empty string first.
         */
        private String distance;
        private String oliCost;
        private String etcCost;
        /**
         * Entries for the second level of the tree. The field may stay null; only the getter
         * substitutes an empty list.
         */
        private List<WayChildrenDTO> wayChildren;

        public String getOliCost() {
            return oliCost == null ? "" : oliCost;
        }

        public void setOliCost(String oliCost) {
            this.oliCost = oliCost;
        }

        public int getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(int waybillId) {
            this.waybillId = waybillId;
        }

        public String getAddressRemark() {
            return addressRemark == null ? "" : addressRemark;
        }

        public void setAddressRemark(String addressRemark) {
            this.addressRemark = addressRemark;
        }

        public int getAddressStatus() {
            return addressStatus;
        }

        public void setAddressStatus(int addressStatus) {
            this.addressStatus = addressStatus;
        }

        public String getShippingNoteNumber() {
            return shippingNoteNumber == null ? "" : shippingNoteNumber;
        }

        public void setShippingNoteNumber(String shippingNoteNumber) {
            this.shippingNoteNumber = shippingNoteNumber;
        }

        public String getSerialNumber() {
            return serialNumber == null ? "" : serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getStartCountrySubdivisionCode() {
            return startCountrySubdivisionCode == null ? "" : startCountrySubdivisionCode;
        }

        public void setStartCountrySubdivisionCode(String startCountrySubdivisionCode) {
            this.startCountrySubdivisionCode = startCountrySubdivisionCode;
        }

        public String getEndCountrySubdivisionCode() {
            return endCountrySubdivisionCode == null ? "" : endCountrySubdivisionCode;
        }

        public void setEndCountrySubdivisionCode(String endCountrySubdivisionCode) {
            this.endCountrySubdivisionCode = endCountrySubdivisionCode;
        }

        public String getNfcId() {
            return nfcId == null ? "" : nfcId;
        }

        public void setNfcId(String nfcId) {
            this.nfcId = nfcId;
        }

        /**
         * When the field is null, each call builds a fresh ArrayList that is never stored. Items
         * added to that list are therefore lost, and two calls return different objects. Call
         * setWayChildren to attach a list that persists.
         */
        public List<WayChildrenDTO> getWayChildren() {
            return wayChildren == null ? new ArrayList<>() : wayChildren;
        }

        /**
         * Stores the given reference as is, so later changes to the caller's list show through the
         * getter. A null argument brings back the empty-list fallback.
         */
        public void setWayChildren(List<WayChildrenDTO> wayChildren) {
            this.wayChildren = wayChildren;
        }

        public int getReport() {
            return report;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public int getReportAlct() {
            return reportAlct;
        }

        public void setReportAlct(int reportAlct) {
            this.reportAlct = reportAlct;
        }

        public String getCarType() {
            return carType == null ? "" : carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarNumber() {
            return carNumber == null ? "" : carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        /**
         * Returns the stored Object unchanged, null included, unlike the string getters of this
         * class.
         */
        public Object getDriverName() {
            return driverName;
        }

        public void setDriverName(Object driverName) {
            this.driverName = driverName;
        }

        public String getAcceptTime() {
            return acceptTime == null ? "" : acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getWaybillStatus() {
            return waybillStatus == null ? "" : waybillStatus;
        }

        public void setWaybillStatus(String waybillStatus) {
            this.waybillStatus = waybillStatus;
        }

        /**
         * totalAmount is text, not a number; a null field comes back as "", which any numeric
         * parsing must handle.
         */
        public String getTotalAmount() {
            return totalAmount == null ? "" : totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getDistance() {
            return distance == null ? "" : distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(int avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * An int rather than a boolean, so it can hold any value; this class gives no meaning to
         * particular values.
         */
        public int getIsEvaluation() {
            return isEvaluation;
        }

        public void setIsEvaluation(int isEvaluation) {
            this.isEvaluation = isEvaluation;
        }

        public String getContractUrl() {
            return contractUrl == null ? "" : contractUrl;
        }

        public void setContractUrl(String contractUrl) {
            this.contractUrl = contractUrl;
        }

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        /**
         * Second-level entry: location, time, receipt and image fields, plus its own goods list.
         */
        public static class WayChildrenDTO {

            /**
             * id is a long while orderId is an int, so ids beyond the int range fit only in id.
             */
            private long id;
            private int orderId;
            private String shippingNoteNumber;
            /**
             * name and phone are typed as Object; their getters return whatever was set, null
             * included.
             */
            private Object name;
            private Object phone;
            private String address;
            /**
             * displayOrder is kept as a String. If entries are ever compared by it, string order
             * puts "10" before "2" unless the value is parsed to a number first.
             */
            private String displayOrder;
            private String deadline;
            private String deadlineDate;
            private int type;
            private String updateTime;
            private String realityTimeDate;
            /**
             * status, type and delay are ints that read 0 when unset; this class gives no meaning
             * to particular values.
             */
            private int status;
            private String longitude;
            private String latitude;
            private int report;
            private int reportAlct;
            private int delay;
            private String receiptTime;
            private String receiptLongitude;
            private String receiptLatitude;
            private String receiptLocationAddress;
            /**
             * Both image-address lists may stay null; their getters return a new unstored empty
             * list in that case.
             */
            private List<String> receiptUrl;
            private List<String> sendPutImagesUrl;
            private String sendPutLongitude;
            private String sendPutLatitude;

            /**
             * Reads realNum, declared further down among the fields. Declaration order does not
             * matter to the compiler.
             */
            public double getRealNum() {
                return realNum;
            }

            public void setRealNum(double realNum) {
                this.realNum = realNum;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            /**
             * These fields share names with fields of DataDTO but are separate copies. Setting
             * carType on an entry does not change the DataDTO value, or the other way round.
             */
            private String sendPutLocationAddress;
            private String carType;
            private String carNumber;
            private Object driverName;
            private String acceptTime;
            private String waybillStatus;
            private String totalAmount;
            private String distance;
            private int isEvaluation;
            /**
             * realNum is a double while number is an int, so only realNum can carry a fractional
             * quantity.
             */
            private double realNum;
            private int number;
            /**
             * Third level of the tree; each entry owns its own goods list.
             */
            private List<GoodsDTO> goods;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getShippingNoteNumber() {
                return shippingNoteNumber == null ? "" : shippingNoteNumber;
            }

            public void setShippingNoteNumber(String shippingNoteNumber) {
                this.shippingNoteNumber = shippingNoteNumber;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address == null ? "" : address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDisplayOrder() {
                return displayOrder == null ? "" : displayOrder;
            }

            public void setDisplayOrder(String displayOrder) {
                this.displayOrder = displayOrder;
            }

            public String getDeadline() {
                return deadline == null ? "" : deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getDeadlineDate() {
                return deadlineDate == null ? "" : deadlineDate;
            }

            public void setDeadlineDate(String deadlineDate) {
                this.deadlineDate = deadlineDate;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime == null ? "" : updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getRealityTimeDate() {
                return realityTimeDate == null ? "" : realityTimeDate;
            }

            public void setRealityTimeDate(String realityTimeDate) {
                this.realityTimeDate = realityTimeDate;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getLongitude() {
                return longitude == null ? "" : longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude == null ? "" : latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            /**
             * Same fallback as getWayChildren: a null field yields a new empty list on every call,
             * and additions to it are not kept.
             */
            public List<GoodsDTO> getGoods() {
                return goods == null ? new ArrayList<>() : goods;
            }

            public void setGoods(List<GoodsDTO> goods) {
                this.goods = goods;
            }

            public int getReport() {
                return report;
            }

            public void setReport(int report) {
                this.report = report;
            }

            public int getReportAlct() {
                return reportAlct;
            }

            public void setReportAlct(int reportAlct) {
                this.reportAlct = reportAlct;
            }

            public int getDelay() {
                return delay;
            }

            public void setDelay(int delay) {
                this.delay = delay;
            }

            /**
             * A null field yields a fresh empty list each call, so loops over it never need a null
             * check.
             */
            public List<String> getReceiptUrl() {
                return receiptUrl == null ? new ArrayList<>() : receiptUrl;
            }

            public void setReceiptUrl(List<String> receiptUrl) {
                this.receiptUrl = receiptUrl;
            }

            public String getReceiptTime() {
                return receiptTime == null ? "" : receiptTime;
            }

            public void setReceiptTime(String receiptTime) {
                this.receiptTime = receiptTime;
            }

            public String getReceiptLongitude() {
                return receiptLongitude == null ? "" : receiptLongitude;
            }

            public void setReceiptLongitude(String receiptLongitude) {
                this.receiptLongitude = receiptLongitude;
            }

            public String getReceiptLatitude() {
                return receiptLatitude == null ? "" : receiptLatitude;
            }

            public void setReceiptLatitude(String receiptLatitude) {
                this.receiptLatitude = receiptLatitude;
            }

            public String getReceiptLocationAddress() {
                return receiptLocationAddress == null ? "" : receiptLocationAddress;
            }

            public void setReceiptLocationAddress(String receiptLocationAddress) {
                this.receiptLocationAddress = receiptLocationAddress;
            }

            /**
             * Same fallback as getReceiptUrl: additions to the returned empty list are not kept,
             * so use setSendPutImagesUrl to store images.
             */
            public List<String> getSendPutImagesUrl() {
                return sendPutImagesUrl == null ? new ArrayList<>() : sendPutImagesUrl;
            }

            public void setSendPutImagesUrl(List<String> sendPutImagesUrl) {
                this.sendPutImagesUrl = sendPutImagesUrl;
            }

            public String getSendPutLongitude() {
                return sendPutLongitude == null ? "" : sendPutLongitude;
            }

            public void setSendPutLongitude(String sendPutLongitude) {
                this.sendPutLongitude = sendPutLongitude;
            }

            public String getSendPutLatitude() {
                return sendPutLatitude == null ? "" : sendPutLatitude;
            }

            public void setSendPutLatitude(String sendPutLatitude) {
                this.sendPutLatitude = sendPutLatitude;
            }

            public String getSendPutLocationAddress() {
                return sendPutLocationAddress == null ? "" : sendPutLocationAddress;
            }

            public void setSendPutLocationAddress(String sendPutLocationAddress) {
                this.sendPutLocationAddress = sendPutLocationAddress;
            }

            public String getCarType() {
                return carType == null ? "" : carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public String getCarNumber() {
                return carNumber == null ? "" : carNumber;
            }

            public void setCarNumber(String carNumber) {
                this.carNumber = carNumber;
            }

            public Object getDriverName() {
                return driverName;
            }

            public void setDriverName(Object driverName) {
                this.driverName = driverName;
            }

            public String getAcceptTime() {
                return acceptTime == null ? "" : acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public String getWaybillStatus() {
                return waybillStatus == null ? "" : waybillStatus;
            }

            public void setWaybillStatus(String waybillStatus) {
                this.waybillStatus = waybillStatus;
            }

            public String getTotalAmount() {
                return totalAmount == null ? "" : totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getDistance() {
                return distance == null ? "" : distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getIsEvaluation() {
                return isEvaluation;
            }

            public void setIsEvaluation(int isEvaluation) {
                this.isEvaluation = isEvaluation;
            }

            /**
             * Innermost level: one goods line with name, unit, quantity, price and pack fields.
             */
            public static class GoodsDTO {

                /**
                 * An int here, while WayChildrenDTO.id is a long, so the two ids have different
                 * ranges.
                 */
                private int id;
                /**
                 * Typed as Object and passed through unchanged by its getter, including null.
                 */
                private Object childrenId;
                private String goodName;
                private String goodUnit;
                /**
                 * The quantity is kept as text, so a null field comes back as "", and numeric use
                 * needs parsing that handles the empty string.
                 */
                private String goodNum;
                /**
                 * goodPrice is an Object, so its runtime type is whatever was set; check it before
                 * casting.
                 */
                private Object goodPrice;
                private String packName;
                /**
                 * createTime is an Object with no conversion, unlike the String time fields of the
                 * upper levels.
                 */
                private Object createTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public Object getChildrenId() {
                    return childrenId;
                }

                public void setChildrenId(Object childrenId) {
                    this.childrenId = childrenId;
                }

                public String getGoodName() {
                    return goodName == null ? "" : goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                /**
                 * Example: a GoodsDTO whose goodNum was never set returns "" here, not null and
                 * not "0".
                 */
                public String getGoodNum() {
                    return goodNum == null ? "" : goodNum;
                }

                public void setGoodNum(String goodNum) {
                    this.goodNum = goodNum;
                }

                public String getGoodUnit() {
                    return goodUnit == null ? "" : goodUnit;
                }

                public void setGoodUnit(String goodUnit) {
                    this.goodUnit = goodUnit;
                }

                public Object getGoodPrice() {
                    return goodPrice;
                }

                public void setGoodPrice(Object goodPrice) {
                    this.goodPrice = goodPrice;
                }

                public String getPackName() {
                    return packName == null ? "" : packName;
                }

                public void setPackName(String packName) {
                    this.packName = packName;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
