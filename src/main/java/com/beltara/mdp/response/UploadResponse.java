package com.beltara.mdp.response;

import lombok.Data;

/**
 * The open API's answer: an errorCode (and errorMessage) when it refused the call.
 */
@Data
public class UploadResponse {
    private String errorCode;
    private String errorMessage;

    public UploadResponse() {
    }

    public UploadResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean hasError() {
        return errorCode != null && !errorCode.isEmpty();
    }
}
