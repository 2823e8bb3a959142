/*
 * Text view that, once its click handler is installed, opens an XPopup attached beside itself
 * showing its own current text.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.lxj.xpopup.XPopup;

public class BaseTextView extends AppCompatTextView {
    public BaseTextView(Context context) {
        super(context);
        // Only this context-only constructor calls openShow; views inflated from XML go through
        // the other constructors and show no popup until openShow is called on them.
        openShow();
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void openShow(){
        this.setOnClickListener((v)->{
            Log.e("點擊了","123456");
            // getText is read when the click happens, so the popup shows whatever text the view
            // holds at that moment.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .hasShadowBg(false)
                    .atView(v)
                    .asCustom(new BaseTextAlertPopup(getContext(),getText()+""))
                    .show();
        });
    }
}
