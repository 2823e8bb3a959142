/*
 * One LoginResponse per account, plus the error fields inherited from UploadResponse.
 */
package com.beltara.mdp.response;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MultipleLoginResponse extends UploadResponse {
    private List<LoginResponse> accounts;
}
