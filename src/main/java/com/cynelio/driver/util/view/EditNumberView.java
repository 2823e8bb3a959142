/*
 * AppCompatEditText subclass that only passes the three standard view constructors through to the
 * parent; its init method has an empty body.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditNumberView extends AppCompatEditText {
    public EditNumberView(Context context) {
        super(context);
    }

    public EditNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void init(){

    }
}
