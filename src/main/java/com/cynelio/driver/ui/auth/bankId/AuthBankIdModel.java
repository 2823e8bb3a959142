/*
 * Empty view model for the identity and bank screen; it only passes the Application on to
 * BaseViewModel.
 */
package com.cynelio.driver.ui.auth.bankId;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

public class AuthBankIdModel extends BaseViewModel {
    public AuthBankIdModel(Application application) {
        super(application);
    }
}
