// Stand-in for the Hyphenate chat SDK: group chats are not used; there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
