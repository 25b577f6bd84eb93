/*
 * Renders a chat message that carries an info item as an image plus a title, using the sent or
 * received layout by message direction. Setup reads the info_image and info_title attributes from
 * the message and loads the image with Glide. onViewUpdate maps the send status to the visibility
 * of the inherited progressBar and statusView.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.LatLng;

import app.api.ApiUrls;

public class EaseChatRowPublishInfo extends EaseChatRow {

    private TextView tvPublishTitle;
    private Button btnLookPublishInfo;
    private ImageView ivPublishImage;
    public EaseChatRowPublishInfo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflateView() {
        // onFindViewById looks up the same ids after either inflation, so both layouts must define
        // ivPublishImage, tvPublishTitle and btnLookPublishInfo.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_publish_info : R.layout.ease_row_sent_publish_info, this);
    }

    @Override
    public void onFindViewById() {
        ivPublishImage = findViewById(R.id.ivPublishImage);
        tvPublishTitle = findViewById(R.id.tvPublishTitle);
        btnLookPublishInfo = findViewById(R.id.btnLookPublishInfo);
    }

    @Override
    public void onSetUpView() {
        String info_image ="";
        String info_title="";
        // If one attribute read throws, the reads after it are skipped and those values stay empty
        // strings. A message without info_image therefore also shows a blank title.
        try {
            info_image = message.getStringAttribute("info_image");
            info_title = message.getStringAttribute("info_title");
            message.getIntAttribute("info_id", 0);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // relative image paths are served from the image host
        if(!info_image.startsWith("http")){
            // For example, a stored path upload/a.jpg becomes imageBaseUrl followed by
            // upload/a.jpg, while any value starting with http, https included, is used unchanged.
            info_image = ApiUrls.imageBaseUrl+info_image;
        }

        // dontTransform loads the image without Glide's fit or crop transformation.
        Glide.with(getContext()).load(info_image).dontAnimate().dontTransform().into(ivPublishImage);
        tvPublishTitle.setText(info_title);
    }

    @Override
    public void onViewUpdate(EMMessage msg) {
        // CREATE and INPROGRESS show the spinner, SUCCESS hides both views and FAIL shows only the
        // status view; any other status leaves the views as they were.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }
    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }


    /**
     * Listen for click event for SubMap
     */
    public class MapClickListener implements View.OnClickListener {
        public LatLng location;
        public String address;
        public MapClickListener(LatLng loc, String address) {
            location = loc;
            this.address = address;
        }
        @Override
        public void onClick(View v) {
        }

    }



}
