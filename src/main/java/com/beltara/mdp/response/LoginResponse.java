/*
 * Login answer: the token from Oauth plus the account id and server URL that login stores.
 */
package com.beltara.mdp.response;

import com.beltara.mdp.model.Oauth;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LoginResponse extends Oauth {
    private String accountId;
    private String mdpServerUrl;
}
