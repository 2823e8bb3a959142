/*
 * Opens the PictureSelector gallery limited to images. GlideEngine supplies the drawing of every
 * image the picker shows. The caller keeps the selection list and passes it in on each call, so
 * the picker can show earlier picks.
 */
package com.cynelio.driver.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/** Picks pictures from the gallery; the result comes back to onActivityResult as PictureConfig.CHOOSE_REQUEST. */
public class PicturlUtil {

    /**
     * selected is handed to the picker so earlier picks show as already chosen; maxSelectNum sets
     * the largest number of images that can be selected.
     */
    public static void selectPicter(Activity act, List<LocalMedia> selected, int maxSelectNum) {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(maxSelectNum)
                .selectionData(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Image engine for the picker: each of its methods loads the given URL into the given
     * ImageView with Glide, whether the picker needs a preview, a folder cover or a grid
     * thumbnail.
     */
    static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                              OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
