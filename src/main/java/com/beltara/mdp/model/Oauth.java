/*
 * A token answer; its error fields come from UploadResponse.
 */
package com.beltara.mdp.model;

import com.beltara.mdp.response.UploadResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Oauth extends UploadResponse {
    private String token;
}
