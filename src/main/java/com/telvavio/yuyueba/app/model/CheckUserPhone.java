/*
 * Holds four int flags, set either one at a time through setters or all together through the
 * four-argument constructor.
 */
package com.telvavio.yuyueba.app.model;

public class CheckUserPhone {
    /**
     * The flags are ints, not booleans, so any value is accepted; all start at 0.
     */
    private int isNewUser, isSetPassword,  isBindingInviter,isBindingWeChat;

    /**
     * Leaves every flag at 0; it has to be declared because declaring the other constructor
     * removes Java's implicit no-argument one.
     */
    public CheckUserPhone() {
    }

    public int getIsBindingInviter() {
        return isBindingInviter;
    }

    public int getIsBindingWeChat() {
        return isBindingWeChat;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsBindingInviter(int isBindingInviter) {
        this.isBindingInviter = isBindingInviter;
    }

    public void setIsBindingWeChat(int isBindingWeChat) {
        this.isBindingWeChat = isBindingWeChat;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    @Override
    public String toString() {
        return "CheckUserPhone{" +
                "isNewUser=" + isNewUser +
                ", isSetPassword=" + isSetPassword +
                ", isBindingInviter=" + isBindingInviter +
                ", isBindingWeChat=" + isBindingWeChat +
                '}';
    }

    /**
     * Arguments are positional and all int, so passing isBindingWeChat where isBindingInviter
     * belongs still compiles and stores the wrong flag.
     */
    public CheckUserPhone(int isNewUser, int isSetPassword, int isBindingInviter, int isBindingWeChat) {
        this.isNewUser = isNewUser;
        this.isSetPassword = isSetPassword;
        this.isBindingInviter = isBindingInviter;
        this.isBindingWeChat = isBindingWeChat;
    }
}
