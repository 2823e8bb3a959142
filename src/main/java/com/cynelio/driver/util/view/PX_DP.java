/*
 * Converts a whole dp count to pixels for the current display density, truncating the result, so
 * 10 dp at density 1.33 gives 13.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.TypedValue;

public class PX_DP {
    //dp转px
    public static int getDp(int body,Context con){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, body, con.getResources().getDisplayMetrics());
    }
}
