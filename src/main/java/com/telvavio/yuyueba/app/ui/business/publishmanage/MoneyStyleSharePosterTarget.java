/*
 * Glide target for the reward-style share card. When the item bitmap arrives, it goes into the
 * card's image view, and the card layout is saved as JPEG; the flow continues in
 * MoneyStylePermissionCallback.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ViewScreenshotSaver;

public class MoneyStyleSharePosterTarget extends SimpleTarget<Bitmap> {

    public final ShareActionListener actionListener;
    public final ImageView imageView;
    public final RelativeLayout layout;

    public MoneyStyleSharePosterTarget(ShareActionListener actionListener, ImageView imageView, RelativeLayout layout) {
        this.actionListener = actionListener;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is set first so the saved card includes the picture.
        imageView.setImageBitmap(resource);
        ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(actionListener.itemListener.fragment.getActivity());
        screenshotSaver.saveViewAsJpeg(actionListener.itemListener.fragment.getActivity(), layout, new MoneyStylePermissionCallback(this));
    }
}
