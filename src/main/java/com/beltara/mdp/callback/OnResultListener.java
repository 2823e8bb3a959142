/*
 * Callback for calls whose success carries no data, only errors.
 */
package com.beltara.mdp.callback;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
