/*
 * View model for WalletFragment, handing the Application to BaseViewModel unchanged.
 */
package com.cynelio.driver.ui.fragment.wallet;

import android.app.Application;

import com.cynelio.driver.mvvm.BaseViewModel;

// TODO: 钱包
public class WalletModel extends BaseViewModel<WalletFragment> {
    public WalletModel(Application application) {
        super(application);
    }
}
