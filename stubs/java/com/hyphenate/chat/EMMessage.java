// Stand-in for the Hyphenate chat SDK: one chat message with its extra attributes. Only text
// messages are made here.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Only String and int attributes can be set in this stub, while the SDK's EMMessage also takes
 * boolean, long and JSON values; an int attribute can be read here only with a default, whereas
 * the SDK also has a getIntAttribute form that throws when the attribute is missing.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong ids = new AtomicLong();

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final Map<String, Object> attributes;
    Direct direct;
    Status status = Status.CREATE;
    String from;
    String to;
    long msgTime;
    boolean unread;

    private EMMessage(String msgId, Type type, EMMessageBody body, Map<String, Object> attributes) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.attributes = attributes;
    }

    /**
     * A text message from the logged-in user to username, not sent yet.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(String.valueOf(ids.incrementAndGet()), Type.TXT,
                new EMTextMessageBody(content), new HashMap<String, Object>());
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /** The copy that the other party's conversation holds. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, type, body, attributes);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
