// Stand-in for XPopup (com.lxj.xpopup 2.x, not served by any registry): the big-picture viewer; the image
// comes through the given loader, a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final XPopupImageLoader loader;

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.loader = loader;
    }

    @Override
    protected void onCreate() {
        ImageView image = new ImageView(getContext());
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loader.loadImage(0, url, image);
        image.setOnClickListener(v -> dismiss());
    }
}
