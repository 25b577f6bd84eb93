/*
 * Bundles an invite-rewards text with four share values: content, icon URL, title and URL. Each is
 * stored and returned unchanged through getters and setters. There is no constructor beyond Java's
 * default, so all five fields start null and must be set one by one.
 */
package com.telvavio.yuyueba.app.model;

public class InviteReward {

    private String inviteRewards;
    private String shareContent;
    private String shareIconUrl;
    private String shareTitle;
    private String shareUrl;

    public String getInviteRewards() {
        return inviteRewards;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setInviteRewards(String inviteRewards) {
        this.inviteRewards = inviteRewards;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
