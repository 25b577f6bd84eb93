/*
 * Stand-in for the app's backend, older-version part (UrlPath): binding an inviter, the user's
 * title library, car resources and the car services made of them, booking a time slot and the
 * user's bookings. These calls carry no sign.
 */
package com.telvavio.yuyueba.stubserver;

import com.telvavio.yuyueba.UrlPath;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldVersionEndpoints implements Endpoints {
    /** Titles by id; each holds titleId, titleDetail and its userId. */
    private final Map<String, Map<String, Object>> titles = new LinkedHashMap<>();
    /** Car resources by id, as the CarResource bean reads them, plus their owner's userId. */
    private final Map<Integer, Map<String, Object>> resources = new LinkedHashMap<>();
    /** The resource ids of each car service, by its appointmentId. */
    private final Map<Integer, List<Integer>> services = new LinkedHashMap<>();
    /** Bookings, each as one OrderDetailList entry plus its publishId. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextId = 1;

    @Override
    public void register(final StubServer s) {
        // userCode is the inviter's phone; both phones must be registered and differ.
        s.on(UrlPath.BIND_INVITER, false, call -> {
            StubServer.User u = s.userByPhone(call.require("phoneNum"));
            StubServer.User inviter = s.userByPhone(call.param("userCode"));
            if (u == null || inviter == null || inviter == u) {
                throw new StubServer.Refusal(203, "邀请人信息错误");
            }
            u.profile.put("userCode", inviter.phone);
            return null;
        });

        s.on(UrlPath.GET_USER_TITLE, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : titles.values()) {
                if (userId.equals(t.get("userId"))) {
                    list.add(t);
                }
            }
            return list;
        });
        s.on(UrlPath.ADD_TITLE, false, call -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("titleId", String.valueOf(nextId++));
            t.put("titleDetail", call.require("titleDetail"));
            t.put("userId", s.requireUser(call).userId);
            titles.put((String) t.get("titleId"), t);
            return t;
        });
        s.on(UrlPath.CHANGE_TITLE, false, call -> {
            Map<String, Object> t = ownTitle(s, call);
            t.put("titleDetail", call.require("titleDetail"));
            return t;
        });
        // The list screen sends the title's id alone.
        s.on(UrlPath.DELETE_TITLE, false, call -> {
            if (titles.remove(call.require("titleId")) == null) {
                throw new StubServer.Refusal(201, "标题不存在");
            }
            return null;
        });

        s.on(UrlPath.ADD_RESOURCE, false, call -> {
            String userId = s.requireUser(call).userId;
            int count = Integer.parseInt(call.require("resourceCount"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resourceId", nextId++);
            r.put("resourceName", call.require("resourceName"));
            r.put("resourceImageUrl", call.param("resourceImageUrl"));
            r.put("resourceDescribe", call.param("resourceDescribe"));
            r.put("resourceType", Integer.parseInt(call.require("resourceType")));
            r.put("resourceCount", count);
            r.put("resourceStatus", 1);
            r.put("resourceInuseCount", 0);
            List<Map<String, String>> images = new ArrayList<>();
            for (int i = 0; call.param("imageDetailLists[" + i + "].imageUrl") != null; i++) {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("imageUrl", call.param("imageDetailLists[" + i + "].imageUrl"));
                images.add(image);
            }
            r.put("imageDetailLists", images);
            r.put("userId", userId);
            resources.put((Integer) r.get("resourceId"), r);
            return r;
        });
        s.on(UrlPath.GET_RESOURCE_BY_ID, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : resources.values()) {
                if (userId.equals(r.get("userId"))) {
                    list.add(r);
                }
            }
            return list;
        });
        // A car service (type 3) is made of resources the user owns.
        s.on(UrlPath.QINIU_SERVICE, false, call -> {
            String userId = s.requireUser(call).userId;
            if (!"3".equals(call.param("appointmentType"))) {
                throw new StubServer.Refusal(201, "不支持的服务类型");
            }
            call.require("appointmentTitle");
            List<Integer> ids = new ArrayList<>();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                if (e.getKey().startsWith("resourceIds[")) {
                    Map<String, Object> r = resources.get(Integer.valueOf(e.getValue()));
                    if (r == null || !userId.equals(r.get("userId"))) {
                        throw new StubServer.Refusal(201, "资源不存在");
                    }
                    ids.add((Integer) r.get("resourceId"));
                }
            }
            if (ids.isEmpty()) {
                throw new StubServer.Refusal(201, "资源不能为空");
            }
            int appointmentId = nextId++;
            services.put(appointmentId, ids);
            for (Integer id : ids) {
                resources.get(id).put("appointmentId", String.valueOf(appointmentId));
            }
            return appointmentId;
        });
        // A booking of a time slot starts as waiting (orderType "1") and is numbered here.
        s.on(UrlPath.ADD_YUYUE, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderId", nextId++);
            o.put("timeId", Integer.parseInt(call.require("timeId")));
            o.put("appointmentId", Integer.parseInt(call.require("appointmentId")));
            o.put("userId", Integer.parseInt(u.userId));
            o.put("orderKind", 1);
            o.put("orderType", "1");
            o.put("orderNote", call.param("orderNote"));
            o.put("orderNumber", String.valueOf(o.get("orderId")));
            o.put("userName", u.profile.get("userName"));
            o.put("userPhonenum", u.phone);
            o.put("publishId", call.require("publishId"));
            orders.add(o);
            return o.get("orderId");
        });
        // The user's bookings grouped by publish; orderType 0 is all of them, 202 none.
        s.on(UrlPath.MY_YUYUE_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            String type = call.param("orderType");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> o : orders) {
                if (!userId.equals(String.valueOf(o.get("userId")))
                        || (type != null && !type.equals("0") && !type.equals(o.get("orderType")))) {
                    continue;
                }
                Map<String, Object> g = groups.get(o.get("publishId"));
                if (g == null) {
                    g = new LinkedHashMap<>();
                    g.put("publishId", o.get("publishId"));
                    g.put("orderDetailList", new ArrayList<Map<String, Object>>());
                    groups.put((String) o.get("publishId"), g);
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) g.get("orderDetailList");
                list.add(o);
            }
            if (groups.isEmpty()) {
                throw new StubServer.Refusal(202, "暂无预约");
            }
            return new ArrayList<>(groups.values());
        });
        s.on(UrlPath.GET_RESOURCE, false, call -> serviceResources(call, false));
        // Only resources with some count left can be booked.
        s.on(UrlPath.GET_RESOURCE_USER, false, call -> serviceResources(call, true));
    }

    private Map<String, Object> ownTitle(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> t = titles.get(call.require("titleId"));
        if (t == null || !t.get("userId").equals(s.requireUser(call).userId)) {
            throw new StubServer.Refusal(201, "标题不存在");
        }
        return t;
    }

    private List<Map<String, Object>> serviceResources(StubServer.Call call, boolean freeOnly) throws StubServer.Refusal {
        List<Integer> ids = services.get(Integer.valueOf(call.require("appointmentId")));
        if (ids == null) {
            throw new StubServer.Refusal(201, "服务不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            Map<String, Object> r = resources.get(id);
            if (!freeOnly || (Integer) r.get("resourceInuseCount") < (Integer) r.get("resourceCount")) {
                list.add(r);
            }
        }
        return list;
    }
}
