// Stand-in for Lottie (com.airbnb.lottie): Lottie's renderer is not rebuilt. This view reads the animation's frame rate and
// frame range from its JSON asset and runs its progress for that long (looping when asked), showing the first picture of
// the image assets folder, if there is one.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private String imageAssetsFolder;
    private float scale = 1f;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1000);
    }

    /** Loads the animation's length from its JSON asset: (op - ip) frames at fr frames a second. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double fr = json.optDouble("fr", 30);
            double frames = json.optDouble("op", 30) - json.optDouble("ip", 0);
            animator.setDuration(Math.max(0L, (long) (frames / fr * 1000)));
        } catch (Exception e) {
            Log.e("LOTTIE", "Unable to load animation " + assetName, e);
        }
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
        try {
            String[] images = getContext().getAssets().list(folder);
            if (images != null && images.length > 0) {
                try (InputStream in = getContext().getAssets().open(folder + "/" + images[0])) {
                    setImageBitmap(BitmapFactory.decodeStream(in));
                }
            }
        } catch (IOException e) {
            Log.e("LOTTIE", "Unable to read image assets " + folder, e);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
