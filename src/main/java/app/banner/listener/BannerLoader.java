package app.banner.listener;

import android.widget.ImageView;

/** Loads a banner page's image (the page's value) into its view. */
public interface BannerLoader {
    void loadImage(ImageView imageView, Object value);
}
