/*
 * Carries invitation totals as three int counts plus a list of MyInvite records, with a getter and
 * setter for each field and no logic between them. It is Serializable, so serializing an instance
 * succeeds only if the stored list and each MyInvite in it are serializable; otherwise
 * ObjectOutputStream throws NotSerializableException. None of the counts is derived from the
 * list's size.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class HomeInviteData implements Serializable {

    private int effectiveInvitationCount;
    private List<MyInvite> userInvitationList;
    private int invitationCount;
    private int invitationIntegralCount;

    public int getEffectiveInvitationCount() {
        return effectiveInvitationCount;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public int getInvitationIntegralCount() {
        return invitationIntegralCount;
    }

    public List<MyInvite> getUserInvitationList() {
        return userInvitationList;
    }

    public void setEffectiveInvitationCount(int effectiveInvitationCount) {
        this.effectiveInvitationCount = effectiveInvitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public void setInvitationIntegralCount(int invitationIntegralCount) {
        this.invitationIntegralCount = invitationIntegralCount;
    }

    public void setUserInvitationList(List<MyInvite> userInvitationList) {
        this.userInvitationList = userInvitationList;
    }
}
