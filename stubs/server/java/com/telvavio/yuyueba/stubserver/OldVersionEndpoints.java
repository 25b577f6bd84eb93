/*
 * Stand-in for the app's backend, older-version part (UrlPath, served under /old/appointment/, and
 * the few .php pages old classes name): the account (SMS code, register, login, passwords, phone,
 * profile, upload token), binding an inviter, the home and update notices, the user's libraries
 * (titles, photos, photo-texts, cameras, web links, contacts, addresses), car resources, the
 * service library (time, count and car services) with the time slots of time services,
 * publishing (drafts, status, edits), a publish's detail, collecting, following and reporting it,
 * the home feed (classifies from the seed's home part), and bookings with their course (start,
 * finish, cancel, evaluate, delete) for the booker and the publisher. Seeds: "update", "home" and
 * "oldVersion". These calls carry no sign.
 */
package com.telvavio.yuyueba.stubserver;

import com.telvavio.yuyueba.UrlPath;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OldVersionEndpoints implements Endpoints {
    /** Titles by id; each holds titleId, titleDetail and its userId. */
    private final Map<String, Map<String, Object>> titles = new LinkedHashMap<>();
    /** Car resources by id, as the CarResource bean reads them, plus their owner's userId. */
    private final Map<Integer, Map<String, Object>> resources = new LinkedHashMap<>();
    /** The resource ids of each car service, by its appointmentId. */
    private final Map<Integer, List<Integer>> services = new LinkedHashMap<>();
    /** Bookings, each as one OrderDetailList entry plus its publishId. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** Publishes, as the home feed's NewHomeItemBean reads them, plus their owner, text and parts. */
    private final List<Map<String, Object>> publishes = new ArrayList<>();
    /** The service library, each as the ServiceListBean reads it, plus its owner. */
    private final List<Map<String, Object>> library = new ArrayList<>();
    /** The time slots of time services, each as YuYueTimeBean.Times reads it, plus its date and service. */
    private final List<Map<String, Object>> slots = new ArrayList<>();
    /** The user's other libraries by kind (photos, details, webcams, webs, contacts, addresses), each by id. */
    private final Map<String, Map<String, Map<String, Object>>> kinds = new HashMap<>();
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
            u.profile.put("inviteTime", MerchantEndpoints.now());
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
                u.profile.put("inviteTime", MerchantEndpoints.now());
            }
            // Binding a QQ or WeChat login also sends its id, name and head image.
            for (String field : new String[]{"userQq", "userWx", "userName", "userHeadimg"}) {
                if (call.param(field) != null) {
                    u.profile.put(field, call.param(field));
                }
            }
            return profile(s, u);
        });
        s.on(UrlPath.NEW_LOGIN, false, call -> {
            StubServer.User u = s.userByPhone(call.require("userPhonenum"));
            if (u == null || u.password == null || !u.password.equals(call.param("userPassword"))) {
                throw new StubServer.Refusal(201, "手机号或密码错误");
            }
            return profile(s, u);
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
        // A new phone, not yet registered, with the code sent to it.
        s.on(UrlPath.CHANGE_PHONENUM, false, call -> {
            StubServer.User u = s.requireUser(call);
            String phone = call.require("userPhonenum");
            if (s.userByPhone(phone) != null) {
                throw new StubServer.Refusal(202, "用户手机号码已存在");
            }
            checkCode(s, phone, call.param("verificationCode"));
            s.setPhone(u, phone);
            return null;
        });
        s.on(UrlPath.GET_USER_MESSAGE, false, call -> profile(s, s.requireUser(call)));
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

        // The seed's update notice, to a version older than its own; 202 tells the app to check
        // the home notices instead.
        s.on(UrlPath.GET_UADATE_MESSAGE, false, call -> {
            JsonElement update = s.seed("update");
            if (update == null || AccountEndpoints.compare(call.param("version"),
                    update.getAsJsonObject().get("version").getAsString()) >= 0) {
                throw new StubServer.Refusal(202, "已是最新版本");
            }
            return update;
        });
        // The seed's home notices as HomeNoticeBean reads them: each a link to its page.
        s.on(UrlPath.CHECK_NOTICE_HOME, false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : s.seed("home").getAsJsonObject().getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("noticeId", n.get("noticeId").getAsInt());
                notice.put("noticeTitle", n.get("noticeTitle").getAsString());
                notice.put("noticeType", 1);
                notice.put("noticeDetail", n.get("noticeTitle").getAsString());
                notice.put("noticeUrl", n.get("noticeUrl").getAsString());
                notice.put("noticeVisible", 1);
                list.add(notice);
            }
            return list;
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

        // The photo library: stored images added many at once and deleted by their ids.
        s.on(UrlPath.GET_MY_PHOTO_LIST, false, call -> mine(kind("photos"), s.requireUser(call).userId));
        s.on(UrlPath.UPLOAD_PHOTOS_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> added = new ArrayList<>();
            for (String url : list(call, "imageLibraryList", "imageUrl")) {
                Map<String, Object> photo = add("photos", "imageId", userId);
                photo.put("imageUrl", url);
                added.add(photo);
            }
            if (added.isEmpty()) {
                throw new StubServer.Refusal(201, "图片不能为空");
            }
            return added;
        });
        s.on(UrlPath.DELETE_PHOTOS_LIST, false, call -> {
            s.requireUser(call);
            for (String id : list(call, "imageIds", null)) {
                own(call, "photos", id);
                kind("photos").remove(id);
            }
            return null;
        });
        // Photo-texts, cameras, web links and addresses: the user's records of each kind.
        records(s, "details", "detailId", "detailId", new String[]{UrlPath.GET_MY_DETAILS_LIST,
                UrlPath.ADD_MY_DETAILS_LIST, UrlPath.UPDATE_MY_DETAILS_LIST, UrlPath.DELETE_MY_DETAILS_LIST},
                "detailName", "detailContent", "imageDetailList");
        records(s, "webcams", "webcamId", "id", new String[]{UrlPath.New_GET_CAMERA_LIST,
                UrlPath.NEW_ADD_CAMERA_TEST, UrlPath.UPDATE_CAMERA, UrlPath.DELETE_CAMERA},
                "webcamName", "webcamDevicesn", "webcamPassword");
        records(s, "webs", "webId", "id", new String[]{UrlPath.New_GET_WEBURL_LIST,
                UrlPath.NEW_ADD_WEBURL_TEST, UrlPath.UPDATE_WEB, UrlPath.DELETE_WEB}, "webTitle", "webUrl");
        records(s, "addresses", "destinationId", "id", new String[]{UrlPath.GET_MY_ADDRESS_LIST,
                UrlPath.ADD_MY_ADDRESS, null, UrlPath.DELETE_MY_ADDRESS},
                "addressName", "addressAlias", "address", "longitude", "latitude");
        // Contacts: one of each type (1 QQ, 2 WeChat, 3 mobile, 4 telephone); a new set replaces it.
        s.on(UrlPath.GET_USER_CONTACT, false, call -> mine(kind("contacts"), s.requireUser(call).userId));
        s.on(UrlPath.ADD_MANY_CONTACT, false, call -> {
            List<String> users = list(call, "contactLibraries", "userId");
            List<String> types = list(call, "contactLibraries", "contactType");
            List<String> numbers = list(call, "contactLibraries", "contactNumber");
            if (users.isEmpty() || s.user(users.get(0)) == null || types.size() != numbers.size()) {
                throw new StubServer.Refusal(201, "联系人信息错误");
            }
            kind("contacts").values().removeIf(c -> c.get("userId").equals(users.get(0)));
            for (int i = 0; i < types.size(); i++) {
                Map<String, Object> c = add("contacts", "contactId", users.get(0));
                c.put("contactType", types.get(i));
                c.put("contactNumber", numbers.get(i));
            }
            return mine(kind("contacts"), users.get(0));
        });
        s.on(UrlPath.CHANGE_CONTACT, false, call -> set(own(call, "contacts", call.param("contactId")),
                call, "contactType", "contactNumber"));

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
            r.put("imageDetailLists", images(call, "imageDetailLists"));
            r.put("userId", userId);
            resources.put((Integer) r.get("resourceId"), r);
            return r;
        });
        s.on(UrlPath.GET_RESOURCE_BY_ID, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : resources.values()) {
                if (userId.equals(r.get("userId")) && !Integer.valueOf(3).equals(r.get("resourceStatus"))) {
                    list.add(r);
                }
            }
            return list;
        });
        // Name, pictures, text and count, as sent; the count can't drop below what is in use.
        s.on(UrlPath.UPDATE_RESOURCE, false, call -> {
            Map<String, Object> r = resource(call.require("resourceId"));
            int count = Integer.parseInt(call.require("resourceCount"));
            if (count < (Integer) r.get("resourceInuseCount")) {
                throw new StubServer.Refusal(201, "数量不能少于已预约数量");
            }
            set(r, call, "resourceName", "resourceImageUrl", "resourceDescribe");
            r.put("resourceCount", count);
            if (!images(call, "imageDetailLists").isEmpty()) {
                r.put("imageDetailLists", images(call, "imageDetailLists"));
            }
            return r;
        });
        // 1 takes bookings, 2 pauses them, 3 deletes the resource.
        s.on(UrlPath.CHANGE_RESOURCE_STATUS, false, call -> {
            Map<String, Object> r = resource(call.require("resourceId"));
            int status = Integer.parseInt(call.require("status"));
            if (status < 1 || status > 3) {
                throw new StubServer.Refusal(201, "状态错误");
            }
            r.put("resourceStatus", status);
            return r;
        });
        // A car service (type 3) is made of resources the user owns.
        s.on(UrlPath.QINIU_SERVICE, false, call -> {
            String userId = s.requireUser(call).userId;
            if (!"3".equals(call.param("appointmentType"))) {
                throw new StubServer.Refusal(201, "不支持的服务类型");
            }
            call.require("appointmentTitle");
            List<Integer> ids = resourceIds(call, userId);
            int appointmentId = addToLibrary(call, userId, 3);
            carService(appointmentId, ids);
            return appointmentId;
        });
        // The whole set of resources of a car service, as the manage screen sends it.
        s.on(UrlPath.QINIU_UPDATE_SERVICE, false, call -> {
            Map<String, Object> a = service(call.require("appointmentId"));
            carService((Integer) a.get("appointmentId"), resourceIds(call, String.valueOf(a.get("userId"))));
            return a.get("appointmentId");
        });
        // A booking of a time slot, some uses of a count service or some of a car resource;
        // it starts as waiting (orderType "1"). Only an open service takes bookings.
        s.on(UrlPath.ADD_YUYUE, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> a = service(call.require("appointmentId"));
            Map<String, Object> p = publish(call.require("publishId"));
            if (!Integer.valueOf(1).equals(a.get("appointmentStatus"))
                    || !((List<?>) p.get("appointmentIds")).contains(a.get("appointmentId"))) {
                throw new StubServer.Refusal(201, "该服务暂停预约");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderId", nextId++);
            int type = (Integer) a.get("appointmentType");
            if (type == 1) {
                Map<String, Object> slot = slot(call.param("timeId"));
                if (!slot.get("appointmentId").equals(a.get("appointmentId")) || !Integer.valueOf(1).equals(slot.get("timeType"))) {
                    throw new StubServer.Refusal(201, "该时间段不可预约");
                }
                slot.put("timeType", 2);
                for (String field : new String[]{"timeId", "timeNumber", "timeDate", "timeStart", "timeDuration"}) {
                    o.put(field, slot.get(field));
                }
                o.put("orderNumber", slot.get("timeOrderNumber"));
            } else {
                int count = Integer.parseInt(call.require("resourceCount"));
                Map<String, Object> holder = type == 2 ? a : resource(call.require("resourceId"));
                String used = type == 2 ? "inuseCount" : "resourceInuseCount";
                int left = type == 2 ? (Integer) a.get("totalCount") - (Integer) a.get("inuseCount")
                        : (Integer) holder.get("resourceCount") - (Integer) holder.get("resourceInuseCount");
                if (count < 1 || count > left || (type == 3 && (!services.get(a.get("appointmentId")).contains(holder.get("resourceId"))
                        || !Integer.valueOf(1).equals(holder.get("resourceStatus"))))) {
                    throw new StubServer.Refusal(201, "剩余数量不足");
                }
                holder.put(used, (Integer) holder.get(used) + count);
                o.put("resourceId", type == 3 ? holder.get("resourceId") : null);
                o.put("resourceCount", count);
                o.put("orderNumber", "YY" + o.get("orderId"));
                // Its place among the service's bookings, one past the highest still kept.
                o.put("timeNumber", String.valueOf(1 + orders.stream().filter(b -> b.get("appointmentId").equals(a.get("appointmentId")))
                        .mapToInt(b -> Integer.parseInt((String) b.get("timeNumber"))).max().orElse(0)));
            }
            o.put("appointmentId", a.get("appointmentId"));
            o.put("userId", Integer.parseInt(u.userId));
            o.put("orderKind", type);
            o.put("orderType", "1");
            o.put("orderNote", call.param("orderNote"));
            o.put("userName", u.profile.get("userName"));
            o.put("userHeadimg", u.profile.get("userHeadimg"));
            o.put("userPhonenum", u.phone);
            for (String field : new String[]{"appointmentTitle", "appointmentImgUrl", "appointmentDetail", "appointmentStatus"}) {
                o.put(field, a.get(field));
            }
            o.put("score", 0);
            o.put("orderCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            o.put("publishId", String.valueOf(p.get("publishId")));
            o.put("publishAddress", p.get("address"));
            orders.add(o);
            return o.get("orderId");
        });
        // The course of a booking: 1 waiting, 2 in service, 3 to evaluate, 4 evaluated, 5
        // cancelled; its slot follows (2 booked, 3 in service, 6 to evaluate, 4 done, 1 free again).
        s.on(UrlPath.START_SERVICE, false, call -> move(call, "1", "2", 3));
        s.on(UrlPath.FINISH_SERVICE, false, call -> move(call, "12", "3", 6));
        s.on(UrlPath.CANEL_ORDER, false, call -> move(call, "1", "5", 1));
        s.on(UrlPath.EVALUATE_APPOINTMENT, false, call -> {
            Map<String, Object> o = order(call.require("orderId"));
            int score = (int) Math.round(Double.parseDouble(call.require("score")));
            move(call, "3", "4", 4);
            o.put("score", score);
            return o;
        });
        s.on(UrlPath.DELETE_ORDER, false, call -> {
            Map<String, Object> o = order(call.require("orderId"));
            if (!"45".contains((String) o.get("orderType"))) {
                throw new StubServer.Refusal(201, "订单尚未完成，不能删除");
            }
            orders.remove(o);
            return null;
        });
        s.on(UrlPath.GET_ORDER_DETAIL, false, call -> order(call.require("orderId")));
        // The live booking of a slot.
        s.on(UrlPath.TIME_SERVICE_DETAIL, false, call -> {
            for (Map<String, Object> o : orders) {
                if (String.valueOf(o.get("timeId")).equals(call.param("timeId")) && !"5".equals(o.get("orderType"))) {
                    return o;
                }
            }
            throw new StubServer.Refusal(201, "该时间段暂无预约");
        });
        // The bookings of a car resource; orderKind tells current (1) from past (0) ones there.
        s.on(UrlPath.GET_ORDER_BY_RESOURCE_ID, false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (String.valueOf(o.get("resourceId")).equals(call.require("resourceId"))) {
                    Map<String, Object> view = new LinkedHashMap<>(o);
                    view.put("orderKind", "12".contains((String) o.get("orderType")) ? 1 : 0);
                    list.add(view);
                }
            }
            return list;
        });
        // The user's bookings grouped by publish; orderType 0 is all of them, 202 none.
        s.on(UrlPath.MY_YUYUE_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            return grouped(call, o -> userId.equals(String.valueOf(o.get("userId"))));
        });
        // The bookings of the user's publishes, grouped the same way.
        s.on(UrlPath.MY_ORDER_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            Set<String> own = new HashSet<>();
            publishes.stream().filter(p -> userId.equals(p.get("userId"))).forEach(p -> own.add(String.valueOf(p.get("publishId"))));
            return grouped(call, o -> own.contains(o.get("publishId")));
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
        // status "1" publishes, "4" keeps a draft; 203 past the user's most publishes.
        s.on(UrlPath.QINIU_PUBLISH, false, call -> {
            String userId = s.requireUser(call).userId;
            int most = s.seed("oldVersion").getAsJsonObject().get("userMaxPublishNum").getAsInt();
            if ("1".equals(call.param("status"))
                    && publishes.stream().filter(p -> userId.equals(p.get("userId")) && Integer.valueOf(1).equals(p.get("status"))).count() >= most) {
                throw new StubServer.Refusal(203, "当前发布条数已达上限");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("publishId", nextId++);
            p.put("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            p.put("distance", 0);
            p.put("concernCount", 0);
            p.put("score", "5.0");
            p.put("userId", userId);
            p.put("appointmentIds", new ArrayList<Integer>());
            fill(s, p, call);
            publishes.add(p);
            return p.get("publishId");
        });
        // The whole publish as the edit screen sends it; its services are the ones it kept plus
        // the newly chosen library ones.
        s.on(UrlPath.QINIU_UPDATE_PUBLISH, false, call -> {
            Map<String, Object> p = publish(call.require("publishId"));
            if (!p.get("userId").equals(call.param("userId"))) {
                throw new StubServer.Refusal(201, "发布不存在");
            }
            return fill(s, p, call).get("publishId");
        });
        // 1 on line, 2 off line, 3 deleted.
        s.on(UrlPath.UPDATA_PUBLISH_STATUS, false, call -> {
            Map<String, Object> p = publish(call.require("publishId"));
            p.put("status", Integer.parseInt(call.require("publishStatus")));
            return p.get("publishId");
        });
        s.on(UrlPath.DELTETE_DRAFTS, false, call -> {
            Map<String, Object> p = publish(call.require("publishId"));
            if (!Integer.valueOf(4).equals(p.get("status"))) {
                throw new StubServer.Refusal(201, "只能删除草稿");
            }
            publishes.remove(p);
            return null;
        });
        // Published ones, newest first, ten a page; a keyword must be in the name, and a classify_id
        // other than "all" among the publish's classifies.
        s.on(UrlPath.NEW_PUBLISH_DATA, false, call -> {
            int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            String classify = call.param("classify_id") == null || call.param("classify_id").isEmpty() ? "all" : call.param("classify_id");
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = publishes.size() - 1; i >= 0; i--) {
                Map<String, Object> p = publishes.get(i);
                if (Integer.valueOf(1).equals(p.get("status")) && ((String) p.get("publishName")).contains(keyword)
                        && (classify.equals("all") || ((List<Map<String, Object>>) p.get("classifies")).stream()
                                .anyMatch(c -> classify.equals(String.valueOf(c.get("classifyId")))))) {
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
        // follow and what each of its services has left.
        s.on(UrlPath.NEW_PUBLISH_DETAIL, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>(publish(call.require("publishId")));
            String id = String.valueOf(d.get("publishId"));
            String mark = call.param("user_id") + ":" + id;
            d.put("concernCount", String.valueOf(concerns.stream().filter(c -> c.endsWith(":" + id)).count()));
            d.put("haveCollection", collects.contains(mark) ? 1 : 0);
            d.put("haveConcern", concerns.contains(mark) ? 1 : 0);
            d.put("appointments", services(d));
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

        // A time service (type 1) with its slots on each business date, or a count service
        // (type 2) of totalCount uses.
        s.on(UrlPath.CREATED_COUNT_MODEL, false, call -> {
            String userId = s.requireUser(call).userId;
            String type = call.param("appointmentType");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new StubServer.Refusal(201, "不支持的服务类型");
            }
            call.require("appointmentTitle");
            Integer.parseInt(call.require("totalCount"));
            if (type.equals("1") && list(call, "businessDateList", null).isEmpty()) {
                throw new StubServer.Refusal(201, "请选择营业日期");
            }
            return addToLibrary(call, userId, Integer.parseInt(type));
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
        // A service with its pictures, dates and, for a time service, its slots from today on.
        s.on(UrlPath.NEW_SERVICE_DETAIL, false, call -> detail(service(call.require("appointmentId"))));
        s.on(UrlPath.GET_COUNT_MODEL_DETAIL, false, call -> detail(service(call.require("appointmentId"))));
        // What an edit screen sends replaces the service's parts; new business dates get slots,
        // and the free slots of dropped ones go.
        s.on(UrlPath.UPDATE_SERVICE_LIBRARY, false, call -> {
            Map<String, Object> a = service(call.require("appointmentId"));
            set(a, call, "appointmentTitle", "appointmentDetail", "timeStart");
            a.put("timeDuration", number(call.param("timeDuration"), (Integer) a.get("timeDuration")));
            if (call.param("totalCount") != null) {
                a.put("totalCount", Math.max(Integer.parseInt(call.param("totalCount")), (Integer) a.get("inuseCount")));
            }
            if (call.param("imageBannerList[0].imageUrl") != null) {
                a.put("imageBannerList", images(call, "imageBannerList"));
                a.put("appointmentImgUrl", call.param("imageBannerList[0].imageUrl"));
            }
            if (call.param("appointmentDetail") != null) {
                // The detail's pictures come with its text.
                a.put("imageDetailList", images(call, "imageDetailList"));
            }
            if (a.get("appointmentType").equals(1)) {
                List<String> dates = list(call, "businessDateList", null);
                a.put("businessDateList", dates);
                slots.removeIf(t -> t.get("appointmentId").equals(a.get("appointmentId"))
                        && t.get("timeType").equals(1) && !dates.contains(t.get("timeDate")));
                makeSlots(a);
            } else if (a.get("appointmentType").equals(3)) {
                carService((Integer) a.get("appointmentId"), resourceIds(call, String.valueOf(a.get("userId"))));
            }
            return a.get("appointmentId");
        });
        // 1 takes bookings, 2 is closed.
        s.on(UrlPath.OPEN_SERVICE, false, call -> service(call.require("appointmentId")).put("appointmentStatus", 1));
        s.on(UrlPath.CLOSE_SERVICE, false, call -> service(call.require("appointmentId")).put("appointmentStatus", 2));
        s.on(UrlPath.OPEN_ALL_SERVICE, false, call -> allServices(s, call, 1));
        s.on(UrlPath.CLOSE_ALL_SERVICE, false, call -> allServices(s, call, 2));
        // Deleting a library service takes it off its publishes too, with its free slots.
        s.on(UrlPath.DELETE_SERVICE, false, call -> {
            Map<String, Object> a = service(call.require("appointmentId"));
            library.remove(a);
            detach(a.get("appointmentId"));
            slots.removeIf(t -> t.get("appointmentId").equals(a.get("appointmentId")) && Integer.valueOf(1).equals(t.get("timeType")));
            return null;
        });
        // Takes a service off the publishes it is set on; it stays in the library.
        s.on(UrlPath.DELETE_SERVICE_IN_SET, false, call -> detach(service(call.require("appointmentId")).get("appointmentId")));
        // The user's publishes that have services, each with them; 202 none.
        s.on(UrlPath.MY_SERVICE_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : publishes) {
                if (userId.equals(p.get("userId")) && !((List<?>) p.get("appointmentIds")).isEmpty()) {
                    Map<String, Object> set = new LinkedHashMap<>();
                    set.put("publishId", p.get("publishId"));
                    set.put("publishName", p.get("publishName"));
                    set.put("appointments", services(p));
                    list.add(set);
                }
            }
            if (list.isEmpty()) {
                throw new StubServer.Refusal(202, "暂无服务");
            }
            return list;
        });
        // One more slot of a time service on a date, numbered after that date's others.
        s.on(UrlPath.ADD_TIME, false, call -> {
            Map<String, Object> a = service(call.require("appointmentId"));
            if (!a.get("appointmentType").equals(1)) {
                throw new StubServer.Refusal(201, "不支持的服务类型");
            }
            String date = call.require("timeDate");
            return addSlot(a, date, minutes(call.require("timeStart")),
                    number(call.param("timeDuration"), (Integer) a.get("timeDuration")));
        });
        // The slots of a time service from today on, grouped by date.
        s.on(UrlPath.NEW_YUYUE_DETAIL, false, call -> days(service(call.require("appointmentId")), true));
        // A free slot can be paused (5) and a paused one freed (1).
        s.on(UrlPath.NEW_UPDATE_TIME, false, call -> {
            Map<String, Object> slot = slot(call.require("timeId"));
            int status = Integer.parseInt(call.require("timeStatus"));
            if ((status != 1 && status != 5) || !(slot.get("timeType").equals(1) || slot.get("timeType").equals(5))) {
                throw new StubServer.Refusal(201, "该时间段已被预约");
            }
            slot.put("timeType", status);
            return slot;
        });
        s.on(UrlPath.GET_RESOURCE, false, call -> serviceResources(call, false));
        // Only resources with some count left can be booked.
        s.on(UrlPath.GET_RESOURCE_USER, false, call -> serviceResources(call, true));

        // The older .php pages: publishing with the php field names, uploads, the user's
        // publishes and collects.
        for (String page : new String[]{"/app/publish/add.php", "/app/publish/update.php"}) {
            s.on(page, false, call -> {
                if (s.user(call.require("user_id")) == null) {
                    throw new StubServer.Refusal(201, "用户不存在");
                }
                Map<String, Object> p;
                if (page.endsWith("update.php")) {
                    p = publish(call.require("publish_id"));
                } else {
                    p = new LinkedHashMap<>();
                    p.put("publishId", nextId++);
                    p.put("userId", call.param("user_id"));
                    p.put("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    p.put("status", 1);
                    p.put("appointmentIds", new ArrayList<Integer>());
                    p.put("concernCount", 0);
                    p.put("distance", 0);
                    p.put("haveWebCam", 0);
                    for (String list : new String[]{"classifies", "contacts", "imageDetailList", "webcams", "webs"}) {
                        p.put(list, new ArrayList<Object>());
                    }
                }
                if (!p.get("userId").equals(call.param("user_id"))) {
                    throw new StubServer.Refusal(201, "发布不存在");
                }
                p.put("publishName", call.require("publish_name"));
                p.put("imageUrl", call.param("imageURL"));
                p.put("publishDetails", call.param("publish_details"));
                p.put("positionType", Integer.parseInt(call.param("position_type") == null ? "1" : call.param("position_type")));
                for (String field : new String[]{"longitude", "latitude", "address"}) {
                    p.put(field, call.param(field));
                }
                if (!publishes.contains(p)) {
                    publishes.add(p);
                }
                return p.get("publishId");
            });
        }
        // An upload is named after its content (the file itself is not kept); the page answers its
        // path as img or audio.
        for (String kind : new String[]{"img", "audio"}) {
            s.on("/app/upload/" + kind + ".php", false, call -> {
                if (call.body.length == 0) {
                    throw new StubServer.Refusal(201, "文件不能为空");
                }
                StubServer.Fields answer = new StubServer.Fields();
                answer.put(kind, "/upload/" + Integer.toHexString(java.util.Arrays.hashCode(call.body)) + (kind.equals("img") ? ".jpg" : ".mp3"));
                return answer;
            });
        }
        s.on("/booking/publish/myPublish.php", false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : publishes) {
                if (p.get("userId").equals(call.require("user_id")) && !Integer.valueOf(4).equals(p.get("status"))) {
                    list.add(php(p, call.param("user_id")));
                }
            }
            return list;
        });
        s.on("/app/collecting/query.php", false, call -> phpCollects(call.require("user_id")));
        // The id is "userId:publishId"; the page answers what is left.
        s.on("/app/collecting/delete.php", false, call -> {
            String id = call.require("collecting_id");
            if (!collects.remove(id)) {
                throw new StubServer.Refusal(201, "收藏不存在");
            }
            return phpCollects(id.substring(0, id.indexOf(':')));
        });
    }

    /** The user as the old app keeps it, with its password and the seed's allowance. */
    private static Map<String, Object> profile(StubServer s, StubServer.User u) {
        Map<String, Object> p = new LinkedHashMap<>(u.profile);
        p.put("userPassword", u.password);
        for (Map.Entry<String, JsonElement> e : s.seed("oldVersion").getAsJsonObject().entrySet()) {
            p.put(e.getKey(), e.getValue().getAsString());
        }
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

    /** Sets a publish's fields and parts from the publish screens' form. */
    private Map<String, Object> fill(StubServer s, Map<String, Object> p, StubServer.Call call) throws StubServer.Refusal {
        p.put("publishName", call.require("publishName"));
        if (call.param("imageBannerList[0].imageUrl") != null) {
            p.put("imageUrl", call.param("imageBannerList[0].imageUrl"));
        }
        p.put("status", Integer.parseInt(call.require("status")));
        p.put("positionType", Integer.parseInt(call.param("positionType") == null ? "1" : call.param("positionType")));
        set(p, call, "latitude", "longitude", "address", "publishDetails", "imageDetailList", "audio_url");
        List<Map<String, Object>> contacts = new ArrayList<>();
        List<String> numbers = list(call, "contacts", "contactNum");
        List<String> types = list(call, "contacts", "contactType");
        for (int i = 0; i < numbers.size() && i < types.size(); i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("contactType", Integer.parseInt(types.get(i)));
            c.put("contactNum", numbers.get(i));
            contacts.add(c);
        }
        p.put("contacts", contacts);
        List<Map<String, Object>> classifies = new ArrayList<>();
        for (String id : list(call, "classifies", "classifyId")) {
            for (JsonElement c : s.seed("home").getAsJsonObject().getAsJsonArray("classifies")) {
                if (c.getAsJsonObject().get("classifyId").getAsString().equals(id)) {
                    Map<String, Object> entity = new LinkedHashMap<>();
                    entity.put("classifyId", id);
                    entity.put("classifyName", c.getAsJsonObject().get("classifyName").getAsString());
                    classifies.add(entity);
                }
            }
        }
        p.put("classifies", classifies);
        p.put("webcams", parts(call, "webcams", "webcamId", "webcamName", "webcamPassword", "webcamDevicesn"));
        p.put("webs", parts(call, "webs", "webId", "webUrl", "webTitle"));
        List<Integer> ids = new ArrayList<>();
        List<String> chosen = list(call, "appointments", "appointmentId");
        chosen.addAll(list(call, "appointmentLibraries", "appointmentId"));
        for (String id : chosen) {
            Map<String, Object> a = service(id);
            if (!String.valueOf(a.get("userId")).equals(p.get("userId"))) {
                throw new StubServer.Refusal(201, "服务不存在");
            }
            if (!ids.contains(a.get("appointmentId"))) {
                ids.add((Integer) a.get("appointmentId"));
            }
        }
        p.put("appointmentIds", ids);
        p.put("appointmentCount", ids.size());
        p.put("haveWebCam", ((List<?>) p.get("webcams")).isEmpty() ? 0 : 1);
        p.put("webCount", ((List<?>) p.get("webs")).size());
        return p;
    }

    /** The entries sent as name[i].field for each field, one map an index. */
    private static List<Map<String, Object>> parts(StubServer.Call call, String name, String... fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 0; call.param(name + "[" + i + "]." + fields[0]) != null; i++) {
            Map<String, Object> part = new LinkedHashMap<>();
            for (String field : fields) {
                part.put(field, call.param(name + "[" + i + "]." + field));
            }
            found.add(part);
        }
        return found;
    }

    /** The values sent as name[i] (or name[i].field) in index order, gaps and empty ones left out. */
    private static List<String> list(StubServer.Call call, String name, String field) {
        Pattern key = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]" + (field == null ? "" : "\\." + Pattern.quote(field)));
        TreeMap<Integer, String> found = new TreeMap<>();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (m.matches() && !e.getValue().isEmpty()) {
                found.put(Integer.valueOf(m.group(1)), e.getValue());
            }
        }
        return new ArrayList<>(found.values());
    }

    /** The images sent as name[i].imageUrl, each as {imageUrl}. */
    private static List<Map<String, Object>> images(StubServer.Call call, String name) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (String url : list(call, name, "imageUrl")) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imageUrl", url);
            images.add(image);
        }
        return images;
    }

    /** Copies the fields that were sent into the record; a field ending in List takes its images. */
    private static Map<String, Object> set(Map<String, Object> r, StubServer.Call call, String... fields) {
        for (String field : fields) {
            if (field.endsWith("List")) {
                r.put(field, images(call, field));
            } else if (call.param(field) != null) {
                r.put(field, call.param(field));
            }
        }
        return r;
    }

    private Map<String, Map<String, Object>> kind(String kind) {
        return kinds.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** A new record of the kind for the user, under a new id in idField. */
    private Map<String, Object> add(String kind, String idField, String userId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idField, nextId++);
        r.put("userId", userId);
        kind(kind).put(String.valueOf(r.get(idField)), r);
        return r;
    }

    /** The user's records of a kind, oldest first. */
    private static List<Map<String, Object>> mine(Map<String, Map<String, Object>> records, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : records.values()) {
            if (userId.equals(r.get("userId"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** A record of the kind; when the request names a user, it must be that user's. */
    private Map<String, Object> own(StubServer.Call call, String kind, String id) throws StubServer.Refusal {
        Map<String, Object> r = id == null ? null : kind(kind).get(id);
        if (r == null || (call.param("userId") != null && !r.get("userId").equals(call.param("userId")))) {
            throw new StubServer.Refusal(201, "记录不存在");
        }
        return r;
    }

    /** The list, add, update and delete pages (urls in that order; null for one not served) of a kind of record. */
    private void records(StubServer s, String kind, String idField, String deleteParam, String[] urls, String... fields) {
        s.on(urls[0], false, call -> mine(kind(kind), s.requireUser(call).userId));
        s.on(urls[1], false, call -> set(add(kind, idField, s.requireUser(call).userId), call, fields));
        if (urls[2] != null) {
            s.on(urls[2], false, call -> set(own(call, kind, call.require(idField)), call, fields));
        }
        s.on(urls[3], false, call -> {
            own(call, kind, call.require(deleteParam));
            return kind(kind).remove(call.param(deleteParam));
        });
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

    /** A publish as the .php pages name its fields. */
    private Map<String, Object> php(Map<String, Object> p, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("collecting_id", userId + ":" + p.get("publishId"));
        m.put("publish_id", String.valueOf(p.get("publishId")));
        m.put("publish_name", p.get("publishName"));
        m.put("imageURL", p.get("imageUrl"));
        m.put("status", String.valueOf(p.get("status")));
        m.put("addTime", p.get("addTime"));
        m.put("money", "0");
        m.put("haveWebCam", String.valueOf(p.get("haveWebCam")));
        m.put("concernCount", String.valueOf(concerns.stream().filter(c -> c.endsWith(":" + p.get("publishId"))).count()));
        m.put("distance", String.valueOf(p.get("distance")));
        return m;
    }

    private List<Map<String, Object>> phpCollects(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : publishes) {
            if (collects.contains(userId + ":" + p.get("publishId"))) {
                list.add(php(p, userId));
            }
        }
        return list;
    }

    private int addToLibrary(StubServer.Call call, String userId, int type) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("appointmentId", nextId++);
        a.put("appointmentType", type);
        a.put("appointmentTitle", call.param("appointmentTitle"));
        a.put("appointmentImgUrl", call.param("imageBannerList[0].imageUrl"));
        a.put("appointmentDetail", call.param("appointmentDetail") == null ? "" : call.param("appointmentDetail"));
        a.put("appointmentStatus", 1);
        a.put("totalCount", call.param("totalCount") == null ? 0 : Integer.parseInt(call.param("totalCount")));
        a.put("inuseCount", 0);
        a.put("userId", Integer.parseInt(userId));
        set(a, call, "timeStart", "imageBannerList", "imageDetailList");
        a.put("timeDuration", number(call.param("timeDuration"), 0));
        a.put("businessDateList", list(call, "businessDateList", null));
        library.add(a);
        makeSlots(a);
        return (Integer) a.get("appointmentId");
    }

    private Map<String, Object> service(String id) throws StubServer.Refusal {
        for (Map<String, Object> a : library) {
            if (String.valueOf(a.get("appointmentId")).equals(id)) {
                return a;
            }
        }
        throw new StubServer.Refusal(201, "服务不存在");
    }

    /** The services set on a publish, each with the slots and resources it has left. */
    private List<Map<String, Object>> services(Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : (List<?>) p.get("appointmentIds")) {
            for (Map<String, Object> a : library) {
                if (a.get("appointmentId").equals(id)) {
                    Map<String, Object> view = new LinkedHashMap<>(a);
                    long free = slots.stream().filter(t -> t.get("appointmentId").equals(id) && t.get("timeType").equals(1)
                            && t.get("timeDate").toString().compareTo(LocalDate.now().toString()) >= 0).count();
                    view.put("availableTimeCount", (int) free);
                    view.put("availableResourceCount", services.containsKey(id) ? serviceResources(services.get(id), true).size() : 0);
                    list.add(view);
                }
            }
        }
        return list;
    }

    /** Takes a service off every publish it is set on. */
    private Object detach(Object appointmentId) {
        for (Map<String, Object> p : publishes) {
            ((List<?>) p.get("appointmentIds")).remove(appointmentId);
            p.put("appointmentCount", ((List<?>) p.get("appointmentIds")).size());
        }
        return appointmentId;
    }

    private Object allServices(StubServer s, StubServer.Call call, int status) throws StubServer.Refusal {
        int userId = Integer.parseInt(s.requireUser(call).userId);
        for (Map<String, Object> a : library) {
            if (a.get("userId").equals(userId)) {
                a.put("appointmentStatus", status);
            }
        }
        return status;
    }

    /** A service as ServiceDetailBean, CountDetailBean and TimeDetailBean read it. */
    private Map<String, Object> detail(Map<String, Object> a) {
        Map<String, Object> d = new LinkedHashMap<>(a);
        if (a.get("appointmentType").equals(1)) {
            d.put("availableTimeGroupList", days(a, false));
        }
        return d;
    }

    /** The slots of a time service from today on by date; bookable ones alone unless all. */
    private List<Map<String, Object>> days(Map<String, Object> a, boolean all) {
        Map<String, Map<String, Object>> days = new TreeMap<>();
        for (Map<String, Object> t : slots) {
            String date = (String) t.get("timeDate");
            if (t.get("appointmentId").equals(a.get("appointmentId")) && date.compareTo(LocalDate.now().toString()) >= 0
                    && (all || t.get("timeType").equals(1))) {
                Map<String, Object> day = days.computeIfAbsent(date, k -> new LinkedHashMap<>());
                if (day.isEmpty()) {
                    day.put("timeDate", date.replace("-", "/"));
                    day.put("timeDateAll", date);
                    day.put("weekName", "周" + "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1));
                    day.put("appointmentId", a.get("appointmentId"));
                    day.put("times", new ArrayList<Map<String, Object>>());
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> times = (List<Map<String, Object>>) day.get("times");
                times.add(t);
            }
        }
        return new ArrayList<>(days.values());
    }

    /** Gives each business date that has no slots totalCount of them, from timeStart, timeDuration apart, within the day. */
    private void makeSlots(Map<String, Object> a) {
        if (!a.get("appointmentType").equals(1)) {
            return;
        }
        int step = Math.max(1, (Integer) a.get("timeDuration"));
        for (Object date : (List<?>) a.get("businessDateList")) {
            if (slots.stream().noneMatch(t -> t.get("appointmentId").equals(a.get("appointmentId")) && t.get("timeDate").equals(date))) {
                int start = minutes((String) a.get("timeStart"));
                for (int i = 0; i < (Integer) a.get("totalCount") && start + i * step < 24 * 60; i++) {
                    addSlot(a, (String) date, start + i * step, step);
                }
            }
        }
    }

    private Map<String, Object> addSlot(Map<String, Object> a, String date, int start, int duration) {
        int number = 1 + (int) slots.stream().filter(t -> t.get("appointmentId").equals(a.get("appointmentId")) && t.get("timeDate").equals(date)).count();
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("timeId", nextId++);
        t.put("timeStart", String.format("%02d:%02d:00", start / 60, start % 60));
        t.put("timeNumber", String.valueOf(number));
        t.put("timeType", 1);
        t.put("timeDuration", duration);
        t.put("timeOrderNumber", date.replace("-", "") + String.format("%02d", number));
        t.put("timeDate", date);
        t.put("appointmentId", a.get("appointmentId"));
        slots.add(t);
        return t;
    }

    /** The number sent, or the default when none or an empty one was. */
    private static int number(String value, int otherwise) {
        return value == null || value.trim().isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    /** "HH:mm" or "H:m:ss" as minutes of the day. */
    private static int minutes(String time) throws NumberFormatException {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    private Map<String, Object> slot(String id) throws StubServer.Refusal {
        for (Map<String, Object> t : slots) {
            if (String.valueOf(t.get("timeId")).equals(id)) {
                return t;
            }
        }
        throw new StubServer.Refusal(201, "该时间段不可预约");
    }

    private Map<String, Object> order(String id) throws StubServer.Refusal {
        for (Map<String, Object> o : orders) {
            if (String.valueOf(o.get("orderId")).equals(id)) {
                return o;
            }
        }
        throw new StubServer.Refusal(201, "订单不存在");
    }

    /**
     * Moves a booking from one of the types in from to the type to, and its slot to slotType; a
     * cancelled booking gives back its uses of a count service, a cancelled or finished one its
     * car resources.
     */
    private Object move(StubServer.Call call, String from, String to, int slotType) throws StubServer.Refusal {
        Map<String, Object> o = order(call.require("orderId"));
        if (!from.contains((String) o.get("orderType"))) {
            throw new StubServer.Refusal(201, "订单状态已变更");
        }
        o.put("orderType", to);
        if (o.get("timeId") != null) {
            slot(String.valueOf(o.get("timeId"))).put("timeType", slotType);
        } else if (to.equals("5") || (to.equals("3") && o.get("resourceId") != null)) {
            Map<String, Object> holder = o.get("resourceId") != null ? resources.get(o.get("resourceId"))
                    : service(String.valueOf(o.get("appointmentId")));
            String used = o.get("resourceId") != null ? "resourceInuseCount" : "inuseCount";
            holder.put(used, (Integer) holder.get(used) - (Integer) o.get("resourceCount"));
        }
        return o.get("orderId");
    }

    /** The bookings that match, grouped by publish as MyPublishOrderBean reads them; orderType 0 all. */
    private List<Map<String, Object>> grouped(StubServer.Call call, Predicate<Map<String, Object>> which) throws StubServer.Refusal {
        String type = call.param("orderType");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> o : orders) {
            if (!which.test(o) || (type != null && !type.equals("0") && !type.equals(o.get("orderType")))) {
                continue;
            }
            Map<String, Object> g = groups.get(o.get("publishId"));
            if (g == null) {
                Map<String, Object> p = publish((String) o.get("publishId"));
                g = new LinkedHashMap<>();
                g.put("publishId", o.get("publishId"));
                g.put("publishName", p.get("publishName"));
                g.put("address", p.get("address"));
                g.put("status", String.valueOf(p.get("status")));
                g.put("contacts", p.get("contacts"));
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
    }

    private Map<String, Object> ownTitle(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> t = titles.get(call.require("titleId"));
        if (t == null || !t.get("userId").equals(s.requireUser(call).userId)) {
            throw new StubServer.Refusal(201, "标题不存在");
        }
        return t;
    }

    private Map<String, Object> resource(String id) throws StubServer.Refusal {
        Map<String, Object> r = resources.get(Integer.valueOf(id));
        if (r == null) {
            throw new StubServer.Refusal(201, "资源不存在");
        }
        return r;
    }

    /** The resource ids sent as resourceIds[i], each one of the user's; at least one. */
    private List<Integer> resourceIds(StubServer.Call call, String userId) throws StubServer.Refusal {
        List<Integer> ids = new ArrayList<>();
        for (String id : list(call, "resourceIds", null)) {
            Map<String, Object> r = resource(id);
            if (!userId.equals(r.get("userId"))) {
                throw new StubServer.Refusal(201, "资源不存在");
            }
            ids.add((Integer) r.get("resourceId"));
        }
        if (ids.isEmpty()) {
            throw new StubServer.Refusal(201, "资源不能为空");
        }
        return ids;
    }

    private void carService(int appointmentId, List<Integer> ids) {
        services.put(appointmentId, ids);
        for (Integer id : ids) {
            resources.get(id).put("appointmentId", String.valueOf(appointmentId));
        }
    }

    private List<Map<String, Object>> serviceResources(StubServer.Call call, boolean freeOnly) throws StubServer.Refusal {
        List<Integer> ids = services.get(Integer.valueOf(call.require("appointmentId")));
        if (ids == null) {
            throw new StubServer.Refusal(201, "服务不存在");
        }
        return serviceResources(ids, freeOnly);
    }

    /** The service's resources that are not deleted; with freeOnly, those taking bookings with some count left. */
    private List<Map<String, Object>> serviceResources(List<Integer> ids, boolean freeOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            Map<String, Object> r = resources.get(id);
            int status = (Integer) r.get("resourceStatus");
            if (status != 3 && (!freeOnly || (status == 1 && (Integer) r.get("resourceInuseCount") < (Integer) r.get("resourceCount")))) {
                list.add(r);
            }
        }
        return list;
    }
}
