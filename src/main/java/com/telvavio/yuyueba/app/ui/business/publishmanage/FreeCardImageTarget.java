/*
 * Glide target for the free-style share card. When the bitmap is ready it is placed into the
 * card's image view. The card layout is then saved as a JPEG through ViewScreenshotSaver, and
 * ShareCardWechatCallback shares on success or asks for permission on failure.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ViewScreenshotSaver;

public class FreeCardImageTarget extends SimpleTarget<Bitmap> {
    public final ShareDialogActions actions;
    public final ImageView imageView;
    public final RelativeLayout layout;

    public FreeCardImageTarget(ShareDialogActions actions, ImageView imageView, RelativeLayout layout) {
        this.actions = actions;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The image is set before the save so that the captured layout includes it.
        imageView.setImageBitmap(resource);
        new ViewScreenshotSaver(actions.listener.fragment.getActivity()).saveViewAsJpeg(actions.listener.fragment.getActivity(), layout, new ShareCardWechatCallback(this));
    }
}
