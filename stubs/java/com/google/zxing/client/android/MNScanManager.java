// Stand-in for the MNZXing scanner (com.google.zxing.client.android, not served by any registry): there is no
// camera here, so a scan ends at once with the error result (code 1, INTENT_KEY_RESULT_ERROR).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.other.MNScanCallback;

public class MNScanManager {
    public static void startScan(Activity activity, MNScanCallback callback) {
        callback.onActivityResult(1, new Intent().putExtra("INTENT_KEY_RESULT_ERROR", "no camera"));
    }
}
