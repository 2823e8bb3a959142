/*
 * Log file data posted to the logs endpoint with the app key.
 */
package com.beltara.mdp.request;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LogUploadRequest {
    private String fileData;
    private String appKey;
}
