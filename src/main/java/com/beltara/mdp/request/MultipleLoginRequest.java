/*
 * One driver's login to several enterprises, with one LoginRequest for each.
 */
package com.beltara.mdp.request;

import java.util.List;

import lombok.Data;

@Data
public class MultipleLoginRequest {
    private String driverIdentification;
    private List<LoginRequest> enterprises;
}
