/*
 * Driver name and identification, plus the error fields inherited from UploadResponse.
 */
package com.beltara.mdp.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverInfoResponse extends UploadResponse {
    private String driverName;
    private String driverIdentification;
}
