// Stand-in for the Hyphenate chat SDK: sends and keeps messages. There is no chat server: every
// user's conversations are kept in memory in this process, so a message sent to a user lands in
// that user's conversation with the sender, unread, and is there when that user logs in.
package com.hyphenate.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** user name -> (other party -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversation(String user, String other) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }

    /**
     * Sends message: it fails when no one is logged in or it has no recipient.
     */
    public synchronized void sendMessage(EMMessage message) {
        if (message.from == null) {
            message.from = EMClient.getInstance().getCurrentUser();
        }
        if (TextUtils.isEmpty(message.from) || TextUtils.isEmpty(message.to)) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        conversation(message.from, message.to).appendMessage(message);
        if (!message.to.equals(message.from)) {
            conversation(message.to, message.from).appendMessage(message.receivedCopy());
        }
    }

    /** Messages are in memory already. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with username, or null when they have none. */
    public synchronized EMConversation getConversation(String username) {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : conversationsOf(user).get(username);
    }

    /** The logged-in user's conversations by the other party's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(conversationsOf(user));
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * The logged-in user's text messages that contain keywords, sent by from (any sender when
     * null), at or before timeStamp (UP) or at or after it (DOWN), nearest to timeStamp first, at
     * most maxCount of them.
     */
    public synchronized List<EMMessage> searchMsgFromDB(String keywords, final long timeStamp, int maxCount, String from,
                                                        final EMConversation.EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        for (EMConversation conversation : getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                boolean inTime = direction == EMConversation.EMSearchDirection.UP
                        ? message.getMsgTime() <= timeStamp : message.getMsgTime() >= timeStamp;
                if (message.getType() == EMMessage.Type.TXT && inTime
                        && (from == null || from.equals(message.getFrom()))
                        && ((EMTextMessageBody) message.getBody()).getMessage().contains(keywords)) {
                    found.add(message);
                }
            }
        }
        Collections.sort(found, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(Math.abs(a.getMsgTime() - timeStamp), Math.abs(b.getMsgTime() - timeStamp));
            }
        });
        return found.size() > maxCount ? new ArrayList<>(found.subList(0, maxCount)) : found;
    }
}
