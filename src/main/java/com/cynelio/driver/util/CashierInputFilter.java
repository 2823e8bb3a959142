/*
 * Judges each edit by the whole text it would produce.
 */
package com.cynelio.driver.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits, one '.', at most two decimals. */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // null keeps the edit and "" drops it; e.g. typing 5 after 12.34 gives 12.345, which is
        // dropped.
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
