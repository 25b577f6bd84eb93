package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

/**
 * Callback for taps on a chat row that shows a published info message.
 */
public interface PublishInfoRowListener {
    /**
     * handle the click on a publish info message
     */
    void onPublishInfoClick(EMMessage message);
}
