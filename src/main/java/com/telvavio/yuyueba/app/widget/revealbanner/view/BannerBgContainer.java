package com.telvavio.yuyueba.app.widget.revealbanner.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The backdrop behind a LoopLayout: one full-size image per background URL, stacked. As the banner
 * slides from page p to the next, page p's background fades out while the next one fades in, so
 * the backdrop changes in step with the banner. With fewer backgrounds than pages they repeat.
 */
public class BannerBgContainer extends FrameLayout {

    public BannerBgContainer(Context context) {
        super(context);
    }

    public BannerBgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the backgrounds with the images at urls (anything Glide loads), the first shown.
     */
    public void setData(Activity activity, List<Object> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAlpha(i == 0 ? 1f : 0f);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(activity).load(urls.get(i)).into(imageView);
        }
    }

    /**
     * Shows the blend for banner item position slid offset (0 to 1) toward item nextPosition, the
     * item of the next page; an item's background is its index taken modulo the backgrounds.
     */
    public void onBannerScrolled(int position, int nextPosition, float offset) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int current = position % count;
        int next = nextPosition % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setAlpha(0f);
        }
        if (current == next) {
            getChildAt(current).setAlpha(1f);
        } else {
            getChildAt(current).setAlpha(1f - offset);
            getChildAt(next).setAlpha(offset);
        }
    }
}
