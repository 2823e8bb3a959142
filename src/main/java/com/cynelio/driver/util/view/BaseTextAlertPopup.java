/*
 * Popup from the XPopup library, attached beside a view, that shows one string passed in at
 * construction.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.widget.TextView;

import com.cynelio.driver.R;
import com.lxj.xpopup.core.HorizontalAttachPopupView;

public class BaseTextAlertPopup extends HorizontalAttachPopupView {
    private String body;
    public BaseTextAlertPopup(Context context, String body) {
        super(context);
        this.body=body;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // body is saved in the constructor and only copied into the R.id.text view here, once the
        // popup's content has been created.
        TextView text=findViewById(R.id.text);
        text.setText(body);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }
}
