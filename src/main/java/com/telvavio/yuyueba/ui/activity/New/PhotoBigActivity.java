/*
 * Hands a publish's detail images to the preview screen: images() reads the "list" extra of image
 * entries and returns just their URLs, in the same order. PreViewActivity's address() then decides
 * how each URL is loaded.
 */
package com.telvavio.yuyueba.ui.activity.New;

import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a publish's detail images (the "list" extra of image entries) full screen.
 */
public class PhotoBigActivity extends PreViewActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected List<String> images() {
        List<NewPublishDetaillBean.ImageDetailList> list =
                (List<NewPublishDetaillBean.ImageDetailList>) getIntent().getSerializableExtra("list");
        List<String> images = new ArrayList<>();
        // A missing extra yields an empty list rather than null.
        if (list != null) {
            for (NewPublishDetaillBean.ImageDetailList image : list) {
                images.add(image.getImageUrl());
            }
        }
        return images;
    }
}
