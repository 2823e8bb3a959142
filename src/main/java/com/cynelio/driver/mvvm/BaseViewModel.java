/*
 * AndroidViewModel base that the MVVM base pages create through AndroidViewModelFactory; msgMethod
 * is an empty hook that subclasses override to handle a Message.
 */
package com.cynelio.driver.mvvm;

import android.app.Application;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * @param <V> 所属的页面
 */
public class BaseViewModel<V> extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void msgMethod(Message m) {
    }
}
