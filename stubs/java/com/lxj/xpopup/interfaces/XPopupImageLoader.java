// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): how the image viewer loads a picture.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
