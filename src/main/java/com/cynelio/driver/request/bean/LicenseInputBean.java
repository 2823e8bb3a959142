/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString; the two photo fields are
 * ints defaulting to 0, while the time fields are strings.
 */
package com.cynelio.driver.request.bean;

import lombok.Data;

@Data
public class LicenseInputBean {
    private String archivesName;
    private String driverLicense;
    private String allowType;
    private String driverLicenseExamineTime;
    private int driverLicenseBackPhoto;
    private String driverLicenseName;
    private int driverLicensePhoto;
    private String endTime;
    private String firstTime;
    private String organizationName;
}
