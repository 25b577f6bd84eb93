/*
 * Stand-in for the app's backend, messages part: the message centre's notices (classify 5 clicks,
 * 6 shares, 7 follows, 8 invites) with their unread counts and read marks, following and
 * unfollowing (a follow leaves the followed user a notice), and the name and picture of a chat
 * user by IM id. The chat itself runs in the chat SDK stand-in, not here.
 */
package com.telvavio.yuyueba.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.api.ApiUrls;

public class ChatEndpoints implements Endpoints {

    /** One notice for one user. */
    static class Notice {
        final String userId;
        final int classifyId;
        final long time;
        final Map<String, Object> fields = new LinkedHashMap<>();
        boolean read;

        Notice(String userId, int classifyId, long time) {
            this.userId = userId;
            this.classifyId = classifyId;
            this.time = time;
        }
    }

    private static final int[] CLASSIFIES = {5, 6, 7, 8};
    static ChatEndpoints registered;

    private final List<Notice> notices = new ArrayList<>();
    /** "follower>followed" */
    static final Set<String> follows = new HashSet<>();
    private StubServer server;
    private int lastMessageId;

    @Override
    public void register(final StubServer s) {
        server = s;
        registered = this;
        follows.clear();
        s.on(ApiUrls.QUERY_ALL_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> types = new ArrayList<>();
            int all = 0;
            for (int classify : CLASSIFIES) {
                int unread = 0;
                Notice last = null;
                for (Notice n : notices) {
                    if (n.userId.equals(userId) && n.classifyId == classify) {
                        unread += n.read ? 0 : 1;
                        last = n;
                    }
                }
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("messageClassifyId", classify);
                type.put("messageNotReadCount", unread);
                type.put("messageShowSendTime", last == null ? "" : time(last.time));
                types.add(type);
                all += unread;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("allNotReadCount", all);
            d.put("data", types);
            return d;
        });
        s.on(ApiUrls.QUERY_ALL_CLICK_CHOICE_MESSAGE_URL, false, call -> list(call, 5));
        s.on(ApiUrls.QUERY_ALL_BY_SHARE_MESSAGE_URL, false, call -> list(call, 6));
        s.on(ApiUrls.QUERY_ALL_ATTENTION_MESSAGE_URL, false, call -> list(call, 7));
        s.on(ApiUrls.INVITE_INFO_LIST, false, call -> list(call, 8));
        // Without messageClassifyId every notice of the user is marked read.
        s.on(ApiUrls.MESSAGE_READ, false, call -> {
            String userId = s.requireUser(call).userId;
            String classify = call.param("messageClassifyId");
            for (Notice n : notices) {
                if (n.userId.equals(userId) && (classify == null || String.valueOf(n.classifyId).equals(classify))) {
                    n.read = true;
                }
            }
            return null;
        });
        s.on(ApiUrls.FOLLOW_USER, false, call -> {
            StubServer.User from = user(call, "concernUserId");
            StubServer.User to = user(call, "beConcernUserId");
            if (from == to) {
                throw new StubServer.Refusal(201, "不能关注自己");
            }
            if (!follows.add(from.userId + ">" + to.userId)) {
                throw new StubServer.Refusal(201, "已关注");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("relevanceUserId", Integer.parseInt(from.userId));
            f.put("relevanceUserName", from.profile.get("userName"));
            f.put("relevanceUserPic", from.profile.get("userHeadimg"));
            addNotice(to.userId, 7, f);
            return null;
        });
        s.on(ApiUrls.CANCEL_FOLLOW, false, call -> {
            if (!follows.remove(user(call, "concernUserId").userId + ">" + user(call, "beConcernUserId").userId)) {
                throw new StubServer.Refusal(201, "未关注");
            }
            return null;
        });
        s.on(ApiUrls.GET_IM_USER_INFO, false, call -> {
            String imUserId = call.require("imUserId");
            for (StubServer.User u : s.users()) {
                if (imUserId.equals(u.profile.get("imUserId"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("userName", u.profile.get("userName"));
                    d.put("userHeadimg", u.profile.get("userHeadimg"));
                    return d;
                }
            }
            throw new StubServer.Refusal(201, "用户不存在");
        });
    }

    /**
     * Leaves userId a notice of the classify with the given fields (the notice models' names);
     * other areas call it when a user clicks, shares or invites. The registered instance.
     */
    public static Map<String, Object> notice(String userId, int classifyId, Map<String, Object> fields) {
        synchronized (registered.server) {
            return registered.addNotice(userId, classifyId, fields);
        }
    }

    private Map<String, Object> addNotice(String userId, int classifyId, Map<String, Object> fields) {
        Notice n = new Notice(userId, classifyId, System.currentTimeMillis());
        n.fields.put("messageId", ++lastMessageId);
        n.fields.putAll(fields);
        notices.add(n);
        return n.fields;
    }

    /** One page (page from 1, size) of the user's notices of the classify, the latest first. */
    private Object list(StubServer.Call call, int classifyId) throws StubServer.Refusal {
        String userId = server.requireUser(call).userId;
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        int size = call.param("size") == null ? 30 : Integer.parseInt(call.param("size"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.userId.equals(userId) && n.classifyId == classifyId) {
                Map<String, Object> item = new LinkedHashMap<>(n.fields);
                item.put("messageShowSendTime", time(n.time));
                item.put("haveRead", n.read ? 1 : 0);
                if (classifyId == 7) {
                    // the follower follows this user; whether this user follows back is current
                    item.put("isBeConcern", 1);
                    item.put("isConcern", follows.contains(userId + ">" + item.get("relevanceUserId")) ? 1 : 0);
                }
                mine.add(item);
            }
        }
        int from = Math.min((page - 1) * size, mine.size());
        return new ArrayList<>(mine.subList(from, Math.min(from + size, mine.size())));
    }

    private StubServer.User user(StubServer.Call call, String param) throws StubServer.Refusal {
        StubServer.User u = server.user(call.require(param));
        if (u == null) {
            throw new StubServer.Refusal(201, "用户不存在");
        }
        return u;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
