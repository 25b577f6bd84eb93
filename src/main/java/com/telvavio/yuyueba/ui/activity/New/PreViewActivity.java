package com.telvavio.yuyueba.ui.activity.New;

import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's photo preview: the current one, fed from the "list" extra. A stored photo name
 * gets the image host in front; web addresses and local paths are shown as they are.
 */
public class PreViewActivity extends PrePhotoActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> images() {
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    protected String address(String image) {
        return image.startsWith("http") || image.startsWith("/") ? image : UrlPath.IMAGE_HOST_NAME + image;
    }
}
