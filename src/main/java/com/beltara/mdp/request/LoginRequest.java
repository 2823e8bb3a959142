/*
 * The driver's login fields; the app key is stored after a successful login.
 */
package com.beltara.mdp.request;

import lombok.Data;

@Data
public class LoginRequest {
    private String enterpriseCode;
    private String appIdentity;
    private String appKey;
    private String driverIdentification;
}
