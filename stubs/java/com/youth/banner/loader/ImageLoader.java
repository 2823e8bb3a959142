// Stand-in for youth banner 1.x (com.youth.banner, not served by any registry): how a page's picture is loaded.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
