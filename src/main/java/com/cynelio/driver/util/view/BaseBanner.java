/*
 * Banner that fills itself from an ImageConfig: each data entry gives one slide's image URL and
 * title, and images load through Glide. Tapping a slide opens WebActivity with that entry's url
 * and title. A slide titled "咨询建议" opens LoginActivity instead when the user is not logged in.
 * initBanner sets every option and must end with start().
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynelio.driver.bean.ImageConfig;
import com.cynelio.driver.ui.UiUtil;
import com.cynelio.driver.ui.activity.WebActivity;
import com.cynelio.driver.ui.login.LoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseBanner extends Banner {
    public BaseBanner(Context context) {
        super(context);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Filled in step, so index n holds the URL and title of imageConfig.getData().get(n).
     */
    private List<String> imageUrlData;
    private List<String> contentData;

    public void initBanner(ImageConfig imageConfig) {
        // Rounded corners of radius 30 px, applied to the whole banner through setClipToOutline.
        this.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                //圆角裁切
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
            }
        });
        this.setClipToOutline(true);
        imageUrlData = new ArrayList<>();
        contentData = new ArrayList<>();

        // Keeps the order of getData(), which the click listener relies on when it reads
        // getData().get(position).
        for (ImageConfig.DataDTO imgsUrl : imageConfig.getData()) {
            imageUrlData.add(imgsUrl.getUrl());
            contentData.add(imgsUrl.getTitle());
        }
        this.setImageLoader(new MyLoader());
        this.setImages(imageUrlData);
        this.setBannerTitles(contentData);
        this.setBannerAnimation(Transformer.Default);
        // Slides change every 5000 ms, that is, five seconds.
        this.setDelayTime(5000);
        this.isAutoPlay(true);
        this.setIndicatorGravity(BannerConfig.CENTER);
        // Both intents are built on every tap, but only one is started.
        this.setOnBannerListener(position -> {
            Intent i = new Intent(getContext(), WebActivity.class);
            Intent l = new Intent(getContext(), LoginActivity.class);
            i.putExtra("url", imageConfig.getData().get(position).getJumpUrl());
            i.putExtra("title", imageConfig.getData().get(position).getTitle());
            // Only this title needs login; a slide titled "咨询建议" tapped while logged out opens
            // LoginActivity and not WebActivity.
            if ("咨询建议".equals(imageConfig.getData().get(position).getTitle())) {
                if (UiUtil.isLogin(getContext())) {
                    getContext().startActivity(i);
                } else {
                    getContext().startActivity(l);
                }
            } else {
                getContext().startActivity(i);
            }
        });

        //banner设置方法全部调用完毕时最后调用
        this.start();
    }


    public class MyLoader extends ImageLoader {
        /**
         * 加载图片
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Skips loading when no context is given, leaving the ImageView unchanged.
            if (context != null) {
                //Glide 加载图片简单用法
                Glide.with(context).load(path).into(imageView);
            }
        }
    }
}
