// Stand-in for the Hyphenate chat SDK: the options the app sets before init.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/**
 * Only the app key can be read back in this stub; the SDK's EMOptions also has getters for the
 * other options set here.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments;
    private boolean autoDownloadThumbnail;
    private boolean autoLogin = true;
    private String appKey;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPushConfig(EMPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public String getAppKey() {
        return appKey;
    }
}
