/*
 * Receives a call's parsed result, or its error code and message.
 */
package com.beltara.mdp.callback;

public interface OnDownloadResultListener {

    void onSuccess(Object data);

    void onFailure(String errorCode, String errorMessage);
}
