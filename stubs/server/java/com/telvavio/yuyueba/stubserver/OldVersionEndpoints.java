/*
 * Stand-in for the app's backend, older-version part (UrlPath, served under /old/appointment/):
 * the account (SMS code, register, login, passwords, profile, upload token), binding an inviter,
 * the user's title library, car resources and the car services made of them, booking a time slot
 * and the user's bookings, publishing, a publish's detail, collecting, following and reporting
 * it, the home feed (classifies from the seed's home part), and the user's service library
 * (count and car services). These calls carry no sign.
 */
package com.telvavio.yuyueba.stubserver;

import com.telvavio.yuyueba.UrlPath;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OldVersionEndpoints implements Endpoints {
    /** Titles by id; each holds titleId, titleDetail and its userId. */
    private final Map<String, Map<String, Object>> titles = new LinkedHashMap<>();
    /** Car resources by id, as the CarResource bean reads them, plus their owner's userId. */
    private final Map<Integer, Map<String, Object>> resources = new LinkedHashMap<>();
    /** The resource ids of each car service, by its appointmentId. */
    private final Map<Integer, List<Integer>> services = new LinkedHashMap<>();
    /** Bookings, each as one OrderDetailList entry plus its publishId. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** Publishes, as the home feed's NewHomeItemBean reads them, plus their owner and text. */
    private final List<Map<String, Object>> publishes = new ArrayList<>();
    /** The service library, each as the ServiceListBean reads it, plus its owner. */
    private final List<Map<String, Object>> library = new ArrayList<>();
    /** Collects and follows, each as "userId:publishId". */
    private final Set<String> collects = new HashSet<>();
    private final Set<String> concerns = new HashSet<>();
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

        // The old account: a code by SMS, then register with it (202 phone taken, 203 unknown
        // inviter phone, 204 wrong code); login answers the user with its password, which the
        // old app keeps in its local store and checks a password change against.
        s.on(UrlPath.SEND_MESSAGE_CODE, false, call -> {
            s.issueSmsCode(call.require("phoneNumber"));
            return null;
        });
        s.on(UrlPath.REGISTER_ACCOUNT, false, call -> {
            String phone = call.require("userPhonenum");
            if (s.userByPhone(phone) != null) {
                throw new StubServer.Refusal(202, "用户手机号码已存在");
            }
            checkCode(s, phone, call.param("verificationCode"));
            String inviterPhone = call.param("userCode");
            StubServer.User inviter = s.userByPhone(inviterPhone);
            if (inviterPhone != null && !inviterPhone.isEmpty() && inviter == null) {
                throw new StubServer.Refusal(203, "邀请人手机号有误");
            }
            StubServer.User u = s.addUser(phone, call.require("userPassword"));
            if (inviter != null) {
                u.profile.put("userCode", inviter.phone);
            }
            // Binding a QQ or WeChat login also sends its id, name and head image.
            for (String field : new String[]{"userQq", "userWx", "userName", "userHeadimg"}) {
                if (call.param(field) != null) {
                    u.profile.put(field, call.param(field));
                }
            }
            return profile(u);
        });
        s.on(UrlPath.NEW_LOGIN, false, call -> {
            StubServer.User u = s.userByPhone(call.require("userPhonenum"));
            if (u == null || u.password == null || !u.password.equals(call.param("userPassword"))) {
                throw new StubServer.Refusal(201, "手机号或密码错误");
            }
            return profile(u);
        });
        // The old app checks the old password itself and sends the phone and the new one.
        s.on(UrlPath.UP_DATE_PASSWORD_URL, false, call -> {
            byPhone(s, call).password = call.require("user_password");
            return null;
        });
        s.on(UrlPath.FROGET_AND_CHANGE_PASSWORD, false, call -> {
            StubServer.User u = byPhone(s, call);
            checkCode(s, u.phone, call.param("verificationCode"));
            u.password = call.require("user_password");
            return null;
        });
        s.on(UrlPath.GET_USER_MESSAGE, false, call -> profile(s.requireUser(call)));
        s.on(UrlPath.UPDATE_USER_NAME, false, call -> {
            s.requireUser(call).profile.put("userName", call.require("userName"));
            return call.param("userName");
        });
        s.on(UrlPath.QINIU_UPDATE_IMAGE, false, call -> {
            s.requireUser(call).profile.put("userHeadimg", call.require("userHeadImage"));
            return call.param("userHeadImage");
        });
        // The upload token the Qiniu stand-in sends back with the file.
        s.on(UrlPath.GET_TOKEN, false, call -> "stub-" + java.util.UUID.randomUUID());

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
            int appointmentId = addToLibrary(call, userId, 3);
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
        s.on(UrlPath.CLASSIFY_URL, false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            JsonElement seeded = s.seed("home").getAsJsonObject().get("classifies");
            for (JsonElement c : seeded.getAsJsonArray()) {
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("classifyId", c.getAsJsonObject().get("classifyId").getAsString());
                entity.put("classifyName", c.getAsJsonObject().get("classifyName").getAsString());
                list.add(entity);
            }
            return list;
        });
        // status "1" publishes, "4" keeps a draft.
        s.on(UrlPath.QINIU_PUBLISH, false, call -> {
            String userId = s.requireUser(call).userId;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("publishId", nextId++);
            p.put("publishName", call.require("publishName"));
            p.put("imageUrl", call.param("imageBannerList[0].imageUrl"));
            p.put("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            p.put("distance", 0);
            p.put("appointmentCount", 0);
            p.put("concernCount", 0);
            p.put("haveWebCam", 0);
            p.put("webCount", 0);
            p.put("score", "5.0");
            p.put("latitude", call.param("latitude"));
            p.put("longitude", call.param("longitude"));
            p.put("positionType", Integer.parseInt(call.param("positionType") == null ? "1" : call.param("positionType")));
            p.put("status", Integer.parseInt(call.require("status")));
            p.put("address", call.param("address"));
            p.put("publishDetails", call.param("publishDetails"));
            p.put("userId", userId);
            publishes.add(p);
            return p.get("publishId");
        });
        // Published ones, newest first, ten a page; a keyword must be in the name.
        s.on(UrlPath.NEW_PUBLISH_DATA, false, call -> {
            int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = publishes.size() - 1; i >= 0; i--) {
                Map<String, Object> p = publishes.get(i);
                if (Integer.valueOf(1).equals(p.get("status")) && ((String) p.get("publishName")).contains(keyword)) {
                    found.add(p);
                }
            }
            int from = Math.min(found.size(), (page - 1) * 10);
            return new ArrayList<>(found.subList(from, Math.min(found.size(), from + 10)));
        });
        // The user's own publishes: statusId 0 all but the drafts, any other that status; 202 none.
        s.on(UrlPath.MY_PUBLISH_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            int statusId = Integer.parseInt(call.param("statusId") == null ? "0" : call.param("statusId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : publishes) {
                int status = (Integer) p.get("status");
                if (userId.equals(p.get("userId")) && (statusId == 0 ? status != 4 : status == statusId)) {
                    list.add(p);
                }
            }
            if (list.isEmpty()) {
                throw new StubServer.Refusal(202, "暂无发布");
            }
            return list;
        });
        // The detail of a publish as NewPublishDetaillBean reads it, with the asker's collect and
        // follow; nothing is attached here.
        s.on(UrlPath.NEW_PUBLISH_DETAIL, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>(publish(call.require("publishId")));
            String id = String.valueOf(d.get("publishId"));
            String mark = call.param("user_id") + ":" + id;
            d.put("concernCount", String.valueOf(concerns.stream().filter(c -> c.endsWith(":" + id)).count()));
            d.put("haveCollection", collects.contains(mark) ? 1 : 0);
            d.put("haveConcern", concerns.contains(mark) ? 1 : 0);
            for (String list : new String[]{"classifies", "contacts", "imageDetailList", "appointments", "webcams", "webs"}) {
                d.put(list, new ArrayList<Object>());
            }
            return d;
        });
        // Collecting and following a publish, each once a user; the detail shows both.
        s.on(UrlPath.NEW_ADD_COLLECT, false, call -> mark(s, call, collects, true));
        s.on(UrlPath.NEW_CANEL_COLLECT, false, call -> mark(s, call, collects, false));
        s.on(UrlPath.NEW_ADD_CONCERN, false, call -> mark(s, call, concerns, true));
        s.on(UrlPath.NEW_CANEL_CONCERN, false, call -> mark(s, call, concerns, false));
        // The user's collected publishes: statusId 0 all, any other that status.
        s.on(UrlPath.NEW_MY_COLLECT, false, call -> {
            String userId = s.requireUser(call).userId;
            String statusId = call.param("statusId") == null ? "0" : call.param("statusId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : publishes) {
                if (collects.contains(userId + ":" + p.get("publishId"))
                        && (statusId.equals("0") || statusId.equals(String.valueOf(p.get("status"))))) {
                    list.add(p);
                }
            }
            return list;
        });
        s.on(UrlPath.REPORT_PUBLISH_DETAIL, false, call -> {
            s.requireUser(call);
            publish(call.require("publishId"));
            return Integer.parseInt(call.require("reportType"));
        });
        // A count service (type 2) of totalCount uses.
        s.on(UrlPath.CREATED_COUNT_MODEL, false, call -> {
            String userId = s.requireUser(call).userId;
            if (!"2".equals(call.param("appointmentType"))) {
                throw new StubServer.Refusal(201, "不支持的服务类型");
            }
            call.require("appointmentTitle");
            Integer.parseInt(call.require("totalCount"));
            return addToLibrary(call, userId, 2);
        });
        s.on(UrlPath.GET_ALL_SERCICE, false, call -> {
            int userId = Integer.parseInt(s.requireUser(call).userId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : library) {
                if (a.get("userId").equals(userId)) {
                    list.add(a);
                }
            }
            return list;
        });
        s.on(UrlPath.GET_RESOURCE, false, call -> serviceResources(call, false));
        // Only resources with some count left can be booked.
        s.on(UrlPath.GET_RESOURCE_USER, false, call -> serviceResources(call, true));
    }

    /** The user as the old app keeps it, with its password. */
    private static Map<String, Object> profile(StubServer.User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.profile);
        p.put("userPassword", u.password);
        return p;
    }

    private static StubServer.User byPhone(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        StubServer.User u = s.userByPhone(call.require("user_phoneNum"));
        if (u == null) {
            throw new StubServer.Refusal(201, "用户不存在");
        }
        return u;
    }

    private static void checkCode(StubServer s, String phone, String code) throws StubServer.Refusal {
        if (code == null || !code.equals(s.smsCode(phone))) {
            throw new StubServer.Refusal(204, "验证码不匹配");
        }
    }

    private Map<String, Object> publish(String id) throws StubServer.Refusal {
        for (Map<String, Object> p : publishes) {
            if (id.equals(String.valueOf(p.get("publishId")))) {
                return p;
            }
        }
        throw new StubServer.Refusal(201, "发布不存在");
    }

    /** Adds or removes the user's mark on a publish; answers the publish's id. */
    private Object mark(StubServer s, StubServer.Call call, Set<String> marks, boolean add) throws StubServer.Refusal {
        Object id = publish(call.require("publishId")).get("publishId");
        String mark = s.requireUser(call).userId + ":" + id;
        if (add ? !marks.add(mark) : !marks.remove(mark)) {
            throw new StubServer.Refusal(201, add ? "已经添加" : "尚未添加");
        }
        return id;
    }

    private int addToLibrary(StubServer.Call call, String userId, int type) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("appointmentId", nextId++);
        a.put("appointmentType", type);
        a.put("appointmentTitle", call.param("appointmentTitle"));
        a.put("appointmentImgUrl", call.param("imageBannerList[0].imageUrl"));
        a.put("appointmentDetail", call.param("appointmentDetail"));
        a.put("appointmentStatus", 1);
        a.put("totalCount", call.param("totalCount") == null ? 0 : Integer.parseInt(call.param("totalCount")));
        a.put("inuseCount", 0);
        a.put("userId", Integer.parseInt(userId));
        library.add(a);
        return (Integer) a.get("appointmentId");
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
