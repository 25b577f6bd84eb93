// Stand-in for the dou361 ijkplayer wrapper: lets the app load the cover image.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
