// Stand-in for the MNZXing scanner (com.google.zxing.client.android, not served by any registry): the result callback.
package com.google.zxing.client.android.other;

import android.content.Intent;

public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
