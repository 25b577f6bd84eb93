/*
 * Stand-in for the app's backend, user-center part: the offers a user bought (listed from the
 * merchant part's orders by the buyer) with refund and delete, recharging the 先先贝
 * balance (the profile's userRechargeScore, shared with the merchant part) and its history, the
 * promotion tools bought with that balance (each runs out after its days), the in-store coupons set
 * on posts and earned by sharing them (clicks on the sharer's link, /share/publish), fans and follows (the
 * messages part keeps who follows whom), collected posts and products, recommend-traffic
 * purchases, merchant and cooperation applications, and the homepages of users and shops.
 * Templates come from the "userCenter" entry of seed.json.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ApiUrls;

public class UserToolsEndpoints implements Endpoints {

    public static final long DAY = 24L * 3600 * 1000;

    /** The instance the running server registered (tests add recommend purchases through it). */
    public static UserToolsEndpoints current;

    /** Recharge orders waiting for the payment service, by order number. */
    private final Map<String, Map<String, Object>> recharges = new LinkedHashMap<>();
    /** Balance records of each user (recordType 1 recharge, 2 spending). */
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    /** When each user's tool runs out, by "userId:exchangeType" (1 coupon tool, 2 like tool). */
    private final Map<String, Long> toolExpiry = new LinkedHashMap<>();
    /** When each user first bought a tool, by the same key. */
    private final Map<String, String> toolBought = new LinkedHashMap<>();
    /** Order numbers each user deleted from the list. */
    private final Set<String> deleted = new LinkedHashSet<>();
    private final Map<String, Set<Integer>> infoCollects = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> recommends = new LinkedHashMap<>();
    private final List<Map<String, Object>> coupons = new ArrayList<>();
    private final List<Map<String, Object>> applications = new ArrayList<>();
    private int nextId = 1;
    /** Added to the clock the tool expiry is read with; tests may move time on. */
    public long clockOffset;

    @Override
    public void register(final StubServer s) {
        current = this;
        // ---- offers bought ----
        s.on(ApiUrls.QUERY_ALL_BUY_ORDER_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            int type = num(call, "orderType");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : buyOrders()) {
                if (Integer.valueOf(u.userId).equals(o.get("userId")) && !deleted.contains(u.userId + ":" + o.get("buyOrdersId"))
                        && (type == 0 || o.get("orderType").equals(type))) {
                    found.add(o);
                }
            }
            return page(call, found);
        });
        s.on(ApiUrls.ORDER_DETAIL_URL, false, call -> buyOrder(call));
        s.on(ApiUrls.REFUND_URL, true, call -> {
            Map<String, Object> o = buyOrder(call);
            if (!o.get("orderType").equals(2)) {
                throw new StubServer.Refusal(201, "订单不可退款");
            }
            o.put("orderType", 3);
            return null;
        });
        s.on(ApiUrls.USER_DEL_BUY_ORDER_URL, false, call -> {
            Map<String, Object> o = buyOrder(call);
            deleted.add(o.get("userId") + ":" + o.get("buyOrdersId"));
            return null;
        });

        // ---- recharge ----
        s.on(ApiUrls.RECHARGE_TEMPLATES, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userName", u.profile.get("userName"));
            d.put("userPhoneNum", u.phone);
            d.put("userAllScore", balance(u));
            d.put("defaultIndex", 0);
            d.put("payTemplateList", seed(s).get("rechargeTemplates"));
            return d;
        });
        s.on(ApiUrls.RECHARGE_ORDER, true, call -> {
            StubServer.User u = s.requireUser(call);
            float amount = Float.parseFloat(call.require("rechargeAmount"));
            for (JsonElement t : seed(s).getAsJsonArray("rechargeTemplates")) {
                // A typed amount, when sent, wins over the template, as the app's result screen counts.
                if (amount <= 0 && t.getAsJsonObject().get("templateId").getAsString().equals(call.param("templateId"))) {
                    amount = t.getAsJsonObject().get("templatePrice").getAsFloat();
                }
            }
            if (amount <= 0) {
                throw new StubServer.Refusal(201, "请选择充值金额");
            }
            String number = "RC" + System.currentTimeMillis() + nextId++;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userId", u.userId);
            r.put("amount", amount);
            recharges.put(number, r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderInfo", "out_trade_no=" + number + "&total_amount=" + amount
                    + "&notify_url=" + java.net.URLEncoder.encode(ApiUrls.appointmentBaseUrl + "stub/recharge/notify", java.nio.charset.StandardCharsets.UTF_8));
            d.put("prepayId", "prepay" + number);
            d.put("nonceStr", call.param("nonceStr"));
            d.put("timestamp", call.param("timestamp"));
            return d;
        });
        // Alipay's notice that a recharge was paid (its SDK stand-in sends it to the order's
        // notify_url when a test set it to paid). One yuan buys 1000 先先贝, as the app counts.
        s.on(ApiUrls.appointmentBaseUrl + "stub/recharge/notify", false, call -> {
            Map<String, Object> r = recharges.remove(call.require("out_trade_no"));
            if (r == null) {
                throw new StubServer.Refusal(201, "订单不存在");
            }
            StubServer.User u = s.user((String) r.get("userId"));
            move(u, Math.round((Float) r.get("amount") * UserCenterEndpoints.SCORE_PER_YUAN), 1, "充值");
            HomeEndpoints.inviteDone(s, u, 2);
            return null;
        });
        s.on(ApiUrls.RECHARGE_RECORD_LIST, false, call -> {
            int type = num(call, "recordType");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : list(records, s.requireUser(call).userId)) {
                if (type == 0 || r.get("recordType").equals(type)) {
                    found.add(0, r);
                }
            }
            return page(call, found);
        });

        // ---- promotion tools bought with the balance ----
        s.on(ApiUrls.TOOLS_BUY_STATUS, true, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("couponRemainingDays", daysLeft(u, 1));
            d.put("giveLikeRemainingDays", daysLeft(u, 2));
            d.put("buyCouponToolTime", toolBought.getOrDefault(u.userId + ":1", ""));
            d.put("buyGiveLikeToolTime", toolBought.getOrDefault(u.userId + ":2", ""));
            return s.encrypt(d);
        });
        s.on(ApiUrls.EXCHANGE_TOOL_INFO, false, call -> {
            StubServer.User u = s.requireUser(call);
            List<Object> templates = new ArrayList<>();
            for (JsonElement t : seed(s).getAsJsonArray("toolTemplates")) {
                if (t.getAsJsonObject().get("exchangeType").getAsString().equals(call.require("exchangeType"))) {
                    templates.add(t);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userAllScore", balance(u));
            d.put("exchangeTemplateList", templates);
            return d;
        });
        s.on(ApiUrls.EXCHANGE_TOOL, true, call -> {
            StubServer.User u = s.requireUser(call);
            JsonObject t = null;
            for (JsonElement e : seed(s).getAsJsonArray("toolTemplates")) {
                if (e.getAsJsonObject().get("templateId").getAsString().equals(call.require("templateId"))) {
                    t = e.getAsJsonObject();
                }
            }
            if (t == null) {
                throw new StubServer.Refusal(201, "兑换模板不存在");
            }
            int cost = t.get("exchangeIntegral").getAsInt();
            if (cost > balance(u)) {
                throw new StubServer.Refusal(201, "当前先先贝余额不足");
            }
            int type = t.get("exchangeType").getAsInt();
            move(u, -cost, 2, type == 1 ? "购买圈选工具" : "购买点选工具");
            String key = u.userId + ":" + type;
            long from = Math.max(now(), toolExpiry.containsKey(key) ? toolExpiry.get(key) : 0);
            toolExpiry.put(key, from + t.get("exchangeDays").getAsInt() * DAY);
            toolBought.putIfAbsent(key, time(now()));
            return null;
        });
        // A coupon is set on a post only while its owner's coupon tool has days left; the form signs
        // the post, type, clicks needed and task days, and sends the amounts, stock and dates unsigned.
        s.on(ApiUrls.ADD_COUPON, java.util.Arrays.asList("couponPublishId", "couponType", "couponNeedGiveLikeCount", "couponTaskDays"), call -> {
            Map<String, Object> p = HomeEndpoints.POSTS.get(Integer.valueOf(call.require("couponPublishId")));
            if (p == null) {
                throw new StubServer.Refusal(201, "信息不存在");
            }
            if (daysLeft(s.user(String.valueOf(p.get("userId"))), 1) <= 0) {
                throw new StubServer.Refusal(201, "圈选工具已到期，请先购买");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                String v = e.getValue();
                if (e.getKey().startsWith("coupon")) {
                    c.put(e.getKey(), v.matches("-?\\d+") ? (Object) Integer.valueOf(v) : v.matches("-?\\d*\\.\\d+") ? (Object) Double.valueOf(v) : v);
                }
            }
            // The new coupon replaces the one the post had in use (couponUseStatus 1).
            for (Map<String, Object> old : postCoupons(p.get("publishId"))) {
                old.put("couponUseStatus", 0);
            }
            c.put("couponId", nextId++);
            p.putIfAbsent("couponViews", num(p.get("visitCount")));
            c.put("couponUseStatus", 1);
            c.put("couponBeReceiveCount", 0);
            coupons.add(c);
            return null;
        });

        // ---- my publications and their tools: the request names the post, its owner pays ----
        s.on(ApiUrls.PUBLISH_MANAGER_DETAIL, false, call -> detail(s, post(call, "publishId")));
        s.on(ApiUrls.DELETE_PUBLISH, false, call -> {
            post(call, "publishId").put("status", 3);
            return null;
        });
        s.on(ApiUrls.QuanSetCenterInfo, false, call -> {
            Map<String, Object> p = post(call, "publishId");
            Map<String, Object> d = detail(s, p);
            List<Map<String, Object>> list = new ArrayList<>();
            int shares = 0;
            int clicks = 0;
            for (Map<String, Object> c : coupons) {
                if (p.get("publishId").equals(c.get("couponPublishId"))) {
                    if (c.get("holderId") == null) {
                        list.add(0, c);
                    }
                    shares += num(c.get("couponShareCount"));
                    clicks += num(c.get("couponCompletedCount"));
                }
            }
            d.put("couponList", list);
            d.put("shareTotalCount", shares);
            d.put("giveLikeTotalCount", clicks);
            return d;
        });
        s.on(ApiUrls.GET_BONUS_POOL, false, call -> detail(s, post(call, "publishId")));
        s.on(ApiUrls.SHARE_BONUS, true, call -> {
            Map<String, Object> p = post(call, "publishId");
            p.put("merchantRewardScore", Integer.parseInt(call.require("merchantRewardScore")));
            return null;
        });
        s.on(ApiUrls.SINGLE_XUAN, true, call -> {
            Map<String, Object> p = likeTool(s, post(call, "publishId"));
            p.put("giveLikeAmount", Integer.parseInt(call.require("giveLikeAmount")));
            return null;
        });
        StubServer.Handler pool = call -> {
            Map<String, Object> p = likeTool(s, post(call, "publishId"));
            int add = Integer.parseInt(call.require("giveLikeBonusPoolRemaining"));
            StubServer.User owner = s.user(String.valueOf(p.get("userId")));
            if (add > balance(owner)) {
                throw new StubServer.Refusal(201, "当前先先贝余额不足");
            }
            move(owner, -add, 2, "点选奖金池");
            p.put("giveLikeBonusPoolsCount", num(p.get("giveLikeBonusPoolsCount")) + add);
            p.putIfAbsent("poolViews", num(p.get("visitCount")));
            if (call.param("giveLikeAmount") != null) {
                p.put("giveLikeAmount", Integer.parseInt(call.param("giveLikeAmount")));
            }
            if (call.param("merchantRewardScore") != null) {
                p.put("merchantRewardScore", Integer.parseInt(call.param("merchantRewardScore")));
            }
            return null;
        };
        s.on(ApiUrls.BONUS_POOL, true, pool);
        s.on(ApiUrls.DIAN_XUAN_BONUS, true, pool);

        // ---- my coupons: online ones are the mall coupons the user received (couponStatus 1
        // usable, 2 used in an order, 3 expired), in-store ones the post coupons taken as share tasks
        // (see task) ----
        StubServer.Handler online = call -> {
            Set<Integer> held = MallEndpoints.registered.coupons.get(s.requireUser(call).userId);
            Set<Integer> used = MallEndpoints.registered.usedCoupons.get(call.param("userId"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
            int status = num(call, "couponStatus");
            List<Object> found = new ArrayList<>();
            for (JsonElement e : s.seed("mall").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int st = used != null && used.contains(c.get("couponId").getAsInt()) ? 2
                        : c.get("couponFailureTime").getAsString().compareTo(today) < 0 ? 3 : 1;
                if (held != null && held.contains(c.get("couponId").getAsInt()) && (status == 0 || status == st)) {
                    c.addProperty("couponStatus", st);
                    c.addProperty("couponShopId", c.get("shopUserId").getAsInt());
                    // the card's title: the name of the coupon's product, for a coupon of products
                    for (JsonElement p : s.seed("mall").getAsJsonObject().getAsJsonArray("products")) {
                        if (c.has("productIds") && c.getAsJsonArray("productIds").contains(p.getAsJsonObject().get("productId"))) {
                            c.addProperty("couponProductName", p.getAsJsonObject().get("productName").getAsString());
                        }
                    }
                    found.add(c);
                }
            }
            return pageOf(call, found);
        };
        s.on(ApiUrls.MY_ONLINE_COUPON_LIST, true, online);
        s.on(ApiUrls.MY_ONLINE_QUAN_LIST_URL, true, online);
        StubServer.Handler inStore = call -> {
            String me = s.requireUser(call).userId;
            int status = num(call, "couponStatus");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : coupons) {
                if (me.equals(c.get("holderId")) && (status == 0 || status == status(c))) {
                    found.add(c);
                }
            }
            return page(call, found);
        };
        s.on(ApiUrls.MY_QUAN_LIST_URL, true, inStore);
        s.on(ApiUrls.MY_COUPON_LIST, true, inStore);
        // Sharing from the task list counts as a share of the post (and takes its coupon if not yet taken).
        s.on(ApiUrls.COUPON_SHARE_SUBMIT, true, call -> {
            task(s, s.requireUser(call), post(call, "publishId"));
            return null;
        });
        // A merchant scans a held in-store coupon of one of its posts (its QR quan://code, sent as code) and uses it (status 3).
        s.on(ApiUrls.QUERY_VERIFICATION_COUPON, true, call -> scanned(s, call));
        s.on(ApiUrls.CONSUME_COUPON, true, call -> {
            scanned(s, call).put("couponStatus", 3);
            return null;
        });

        // ---- fans, follows and collections ----
        s.on(ApiUrls.MY_FANS_LIST, false, call -> {
            String me = s.requireUser(call).userId;
            List<Map<String, Object>> found = new ArrayList<>();
            for (String f : follows()) {
                if (f.endsWith(">" + me)) {
                    StubServer.User fan = s.user(f.substring(0, f.indexOf('>')));
                    Map<String, Object> row = person(fan);
                    row.put("concernUserId", Integer.valueOf(fan.userId));
                    row.put("mutualFans", follows().contains(me + ">" + fan.userId) ? 1 : 0);
                    found.add(row);
                }
            }
            return page(call, found);
        });
        s.on(ApiUrls.MY_FOLLOW_LIST, false, call -> {
            String me = s.requireUser(call).userId;
            List<Map<String, Object>> found = new ArrayList<>();
            for (String f : follows()) {
                if (f.startsWith(me + ">")) {
                    StubServer.User to = s.user(f.substring(f.indexOf('>') + 1));
                    Map<String, Object> row = person(to);
                    row.put("beConcernUserId", Integer.valueOf(to.userId));
                    row.put("mutualFans", follows().contains(to.userId + ">" + me) ? 1 : 0);
                    row.put("publishCount", 0);
                    row.put("publishList", new ArrayList<>());
                    found.add(row);
                }
            }
            return page(call, found);
        });
        s.on(ApiUrls.GET_PRODUCT_COLLECTS, false, call -> {
            Set<Long> ids = MallEndpoints.registered.collections.get(s.requireUser(call).userId);
            List<Object> found = new ArrayList<>();
            for (JsonElement p : s.seed("mall").getAsJsonObject().getAsJsonArray("products")) {
                if (ids != null && ids.contains(p.getAsJsonObject().get("productId").getAsLong())) {
                    JsonObject row = p.getAsJsonObject().deepCopy();
                    row.addProperty("productStatus", 1);
                    found.add(row);
                }
            }
            return pageOf(call, found);
        });
        s.on(ApiUrls.COLLECT_URL, false, call -> {
            list2(s.requireUser(call).userId).add(Integer.valueOf(call.require("publishId")));
            return null;
        });
        s.on(ApiUrls.CANCEL_INFO_COLLECT, false, call -> {
            if (!list2(s.requireUser(call).userId).remove(Integer.valueOf(call.require("publishId")))) {
                throw new StubServer.Refusal(201, "未收藏");
            }
            return null;
        });
        s.on(ApiUrls.GET_INFO_COLLECTS, false, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int id : list2(s.requireUser(call).userId)) {
                Map<String, Object> p = HomeEndpoints.POSTS.get(id);
                Map<String, Object> row = p == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(p);
                row.put("publishId", id);
                row.put("status", 1);
                found.add(row);
            }
            return page(call, found);
        });

        // ---- homepages of a user and of a shop ----
        List<String> homeSigned = java.util.Arrays.asList("userId", "requesterId");
        s.on(ApiUrls.USER_HOME_DATA, homeSigned, call -> {
            StubServer.User u = shown(s, call);
            Map<String, Object> d = home(s, call, u);
            d.put("userName", u.profile.get("userName"));
            d.put("userHeadImg", String.valueOf(u.profile.get("userHeadimg")));
            d.put("userPhoneNumber", u.phone);
            d.put("imUserId", u.profile.get("imUserId"));
            d.put("isVip", u.profile.get("isVip") == null ? 0 : u.profile.get("isVip"));
            return d;
        });
        s.on(ApiUrls.USER_HOME_PUBLISH, homeSigned, call -> home(s, call, shown(s, call)));
        s.on(ApiUrls.BUSINESS_HOME_DATA, homeSigned, call -> {
            StubServer.User u = shown(s, call);
            Map<String, Object> d = home(s, call, u);
            d.put("isMerchants", u.profile.get("isMerchant") == null ? 0 : u.profile.get("isMerchant"));
            Map<String, Object> shop = MerchantEndpoints.current.shop(u.userId);
            // The name and phone the shop saved, the owner's own where the shop saved none; the head
            // picture the shop saved, empty when it saved none (the home then shows its 的小店 card).
            d.put("shopName", "".equals(shop.get("shopName")) ? u.profile.get("userName") : shop.get("shopName"));
            d.put("shopPhone", "".equals(shop.get("shopPhone")) ? u.phone : shop.get("shopPhone"));
            d.put("shopIMUserId", u.profile.get("imUserId"));
            d.put("shopProfileImageUrl", shop.get("shopProfileImageUrl"));
            d.put("shopFacadeImageUrl", shop.get("shopFacadeImageUrl"));
            // The address, place and position the shop saved, and the straight-line distance in
            // metres from the position the request sends (0,0 before a location fix).
            for (String k : new String[]{"shopAddressArea", "shopAddressDetail", "shopCoordName"}) {
                d.put(k, shop.get(k));
            }
            double lat = (Double) shop.get("latitude"), lng = (Double) shop.get("longitude");
            d.put("latitude", String.valueOf(lat));
            d.put("longitude", String.valueOf(lng));
            double fromLat = Math.toRadians(call.param("latitude") == null ? 0 : Double.parseDouble(call.param("latitude")));
            double fromLng = Math.toRadians(call.param("longitude") == null ? 0 : Double.parseDouble(call.param("longitude")));
            double cos = Math.sin(fromLat) * Math.sin(Math.toRadians(lat))
                    + Math.cos(fromLat) * Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lng) - fromLng);
            d.put("distance", String.valueOf(Math.round(6371000 * Math.acos(Math.max(-1, Math.min(1, cos))))));
            return d;
        });
        StubServer.Handler products = call -> {
            String owner = call.require("userId");
            List<Object> found = new ArrayList<>();
            for (JsonElement p : s.seed("mall").getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("userId").getAsString().equals(owner)) {
                    found.add(p);
                }
            }
            return pageOf(call, found);
        };
        s.on(ApiUrls.USER_PRODUCT_LIST, false, products);
        s.on(ApiUrls.RECOMMEND_PRODUCT_LIST, false, products);

        // ---- recommend-traffic purchases ----
        // Bought with the balance (203 when it is too low) for a post (purchaseType 1) or a product (2).
        s.on(ApiUrls.PURCHASE_RECOMMEND, true, call -> {
            StubServer.User u = s.user(call.require("purchaseUserId"));
            if (u == null) {
                throw new StubServer.Refusal(201, "用户不存在");
            }
            int cost = num(call, "purchaseIntegralCount");
            if (cost > balance(u)) {
                throw new StubServer.Refusal(203, "当前先先贝余额不足");
            }
            int type = num(call, "purchaseType");
            int target = num(call, "trafficRecommendId");
            Object name = HomeEndpoints.POSTS.containsKey(target) ? HomeEndpoints.POSTS.get(target).get("publishName") : null;
            if (type == 2) {
                name = null;
                for (JsonElement p : s.seed("mall").getAsJsonObject().getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("productId").getAsInt() == target) {
                        name = p.getAsJsonObject().get("productName").getAsString();
                    }
                }
            }
            if (name == null) {
                throw new StubServer.Refusal(201, "推荐对象不存在");
            }
            move(u, -cost, 2, "购买推荐流量");
            recommend(u, type, target, String.valueOf(name), num(call, "trafficShowCount"), cost, new ArrayList<>());
            return null;
        });
        s.on(ApiUrls.RECOMMEND_BUY_LIST, false, call -> {
            String me = s.requireUser(call).userId;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : recommends.values()) {
                if (String.valueOf(r.get("purchaseUserId")).equals(me)) {
                    found.add(r);
                }
            }
            return page(call, found);
        });
        s.on(ApiUrls.RECOMMEND_DETAIL, false, call -> {
            Map<String, Object> r = recommends.get(Integer.valueOf(call.require("recordId")));
            if (r == null) {
                throw new StubServer.Refusal(201, "记录不存在");
            }
            Map<String, Object> views = new LinkedHashMap<>();
            views.put("viewTotalCount", r.get("trafficUsedCount"));
            views.put("promoteViewCount", r.get("trafficUsedCount"));
            views.put("naturalViewCount", 0);
            views.put("appViewCount", r.get("trafficUsedCount"));
            views.put("dailyPageViewsList", new ArrayList<>());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("recommendedId", r.get("trafficRecommendId"));
            d.put("recommendedName", r.get("trafficRecommendName"));
            d.put("userId", r.get("purchaseUserId"));
            d.put("trafficType", r.get("purchaseType"));
            d.put("trafficShowCount", r.get("trafficShowCount"));
            d.put("trafficUsedCount", r.get("trafficUsedCount"));
            d.put("buyTotalCount", ((List<?>) r.get("buyers")).size());
            d.put("shareTotalCount", 0);
            d.put("giveLikeTotalCount", 0);
            d.put("imageUrl", "");
            d.put("addTime", r.get("purchaseTime"));
            d.put("publishPageViewData", views);
            return d;
        });
        s.on(ApiUrls.PRODUCT_BUYER_LIST, false, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : recommends.values()) {
                if (String.valueOf(r.get("trafficRecommendId")).equals(call.require("productId"))) {
                    for (Object b : (List<?>) r.get("buyers")) {
                        StubServer.User u = s.user((String) b);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("userName", u.profile.get("userName"));
                        row.put("userHeadImage", String.valueOf(u.profile.get("userHeadimg")));
                        row.put("operateTime", r.get("purchaseTime"));
                        found.add(row);
                    }
                }
            }
            return page(call, found);
        });

        // ---- applying to become a merchant (person or company); the platform audits it ----
        StubServer.Handler apply = call -> {
            StubServer.User u = s.user(call.require("applyUserId"));
            if (u == null) {
                throw new StubServer.Refusal(201, "用户不存在");
            }
            call.require("applyUserName");
            call.require("applyPhone");
            Map<String, Object> a = new LinkedHashMap<>(call.params);
            a.put("applyId", call.param("applyId") == null ? nextId++ : Integer.parseInt(call.param("applyId")));
            a.put("applyStatus", 0);
            applications.add(a);
            return null;
        };
        s.on(ApiUrls.SUBMIT_APPLY_URL, false, apply);
        s.on(ApiUrls.RESUBMIT_APPLY_URL, false, apply);
        s.on(ApiUrls.createApplyUrl, false, apply);
        s.on(ApiUrls.updateApplyUrl, false, apply);
        // The user's latest application and its audit state (PublishHomeActivity); 203 when there is none.
        s.on(ApiUrls.USER_APPLY_BUSINESS_STATUS, false, call -> application(call.require("userId")));

        // ---- cooperation application ----
        s.on(ApiUrls.cooperationApplyUrl, false, call -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("proposerName", call.require("proposerName"));
            a.put("proposerPhoneNumber", call.require("proposerPhoneNumber"));
            a.put("applyType", call.param("applyType"));
            applications.add(a);
            return null;
        });
    }

    /** The user's latest merchant application (applyStatus 0 while the platform audits it). */
    Map<String, Object> application(String userId) throws StubServer.Refusal {
        for (int i = applications.size() - 1; i >= 0; i--) {
            if (userId.equals(applications.get(i).get("applyUserId"))) {
                return applications.get(i);
            }
        }
        throw new StubServer.Refusal(203, "未申请入驻");
    }

    /**
     * A recommend-traffic purchase of the buyer (the promotion screens of the merchant part make
     * it): purchaseType 1 for a post, 2 for a product; buyers are the users who bought through it.
     */
    public synchronized int recommend(StubServer.User buyer, int type, int targetId, String name, int showCount,
                                      int cost, List<String> buyers) {
        Map<String, Object> r = new LinkedHashMap<>();
        int id = nextId++;
        r.put("recordId", id);
        r.put("purchaseUserId", Integer.valueOf(buyer.userId));
        r.put("purchaseType", type);
        r.put("trafficRecommendId", targetId);
        r.put("trafficRecommendName", name);
        r.put("trafficShowCount", showCount);
        r.put("trafficUsedCount", buyers.size());
        r.put("purchaseIntegralCount", cost);
        r.put("purchaseTime", time(System.currentTimeMillis()));
        r.put("buyers", new ArrayList<>(buyers));
        recommends.put(id, r);
        return id;
    }

    /**
     * 1 while a 上推荐 of the post (type 1) or product (type 2) still has views left, else 0: a bought one, or the
     * post's own that the promotion screens set (rewardStatus3 1, recommendShowCount left).
     */
    synchronized int recommended(int type, Object targetId) {
        return bought(type, targetId) != null || type == 1 && campaign(targetId) != null ? 1 : 0;
    }

    /** A view of the post or product (its detail read) uses one show of its 上推荐 with views left; true when it did. */
    synchronized boolean viewed(int type, Object targetId) {
        Map<String, Object> r = bought(type, targetId);
        Map<String, Object> p = type == 1 ? campaign(targetId) : null;
        if (r != null) {
            r.put("trafficUsedCount", num(r.get("trafficUsedCount")) + 1);
        } else if (p != null) {
            p.put("recommendShowCount", num(p.get("recommendShowCount")) - 1);
        }
        return r != null || p != null;
    }

    /** The bought 上推荐 of the post or product that still has views left, or null. */
    private Map<String, Object> bought(int type, Object targetId) {
        for (Map<String, Object> r : recommends.values()) {
            if (r.get("purchaseType").equals(type) && String.valueOf(r.get("trafficRecommendId")).equals(String.valueOf(targetId))
                    && num(r.get("trafficUsedCount")) < num(r.get("trafficShowCount"))) {
                return r;
            }
        }
        return null;
    }

    /** The post while its own 上推荐 runs with shows left, else null. */
    private static Map<String, Object> campaign(Object publishId) {
        Map<String, Object> p = HomeEndpoints.POSTS.get(Integer.valueOf(String.valueOf(publishId)));
        return p != null && Integer.valueOf(1).equals(p.get("rewardStatus3")) && num(p.get("recommendShowCount")) > 0 ? p : null;
    }

    /**
     * A reader shared the post: takes as a task (couponStatus 1) each coupon its owner has in use,
     * while the stock (couponInventory, -1 no limit) lasts, and counts the share. The task asks
     * couponNeedGiveLikeCount clicks on the reader's link within couponTaskDays.
     */
    void task(StubServer s, StubServer.User u, Map<String, Object> p) {
        for (Map<String, Object> t : postCoupons(p.get("publishId"))) {
            Map<String, Object> c = null;
            for (Map<String, Object> h : coupons) {
                c = u.userId.equals(h.get("holderId")) && t.get("couponId").equals(h.get("couponId")) ? h : c;
            }
            int stock = num(t.get("couponInventory"));
            if (c == null && !u.userId.equals(String.valueOf(p.get("userId"))) && (stock < 0 || num(t.get("couponBeReceiveCount")) < stock)) {
                c = new LinkedHashMap<>(t);
                c.put("holderId", u.userId);
                c.put("couponStatus", 1);
                c.put("couponNeedCount", t.get("couponNeedGiveLikeCount"));
                c.put("couponCompletedCount", 0);
                c.put("couponUseType", 1);
                c.put("couponShopId", p.get("userId"));
                c.put("couponPublishName", p.get("publishName"));
                c.put("taskEnd", now() + num(t.get("couponTaskDays")) * DAY);
                c.put("shareTitle", p.get("publishName"));
                c.put("shareContent", p.get("publishDetails"));
                c.put("shareImageUrl", p.get("imageUrl"));
                for (String k : new String[]{"shareUrl", "shareQQUrl", "shareAlipayUrl", "shareSinaUrl"}) {
                    c.put(k, s.base() + "/share/publish?publishId=" + p.get("publishId") + "&userId=" + u.userId);
                }
                coupons.add(c);
            }
            if (c != null) {
                c.put("couponShareCount", num(c.get("couponShareCount")) + 1);
            }
        }
    }

    /** The coupons the post's owner has in use on it, as the post's answers carry them (couponList). */
    List<Map<String, Object>> postCoupons(Object publishId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            if (c.get("holderId") == null && publishId.equals(c.get("couponPublishId")) && num(c.get("couponUseStatus")) == 1) {
                list.add(c);
            }
        }
        return list;
    }

    /** Someone opened a reader's shared link (the home part serves it): one more click on the reader's task; with enough
     *  clicks the coupon is the reader's (2) with the code its QR shows. */
    void shareClicked(String sharerId, Object publishId) {
        for (Map<String, Object> c : coupons) {
            if (String.valueOf(sharerId).equals(c.get("holderId")) && publishId.equals(c.get("couponPublishId")) && status(c) == 1) {
                c.put("couponCompletedCount", num(c.get("couponCompletedCount")) + 1);
                if (num(c.get("couponCompletedCount")) >= num(c.get("couponNeedCount"))) {
                    c.put("couponStatus", 2);
                    c.put("couponVerificationCode", "quan://" + java.util.UUID.randomUUID().toString().replace("-", ""));
                    Map<String, Object> t = template(c.get("couponId"));
                    t.put("couponBeReceiveCount", num(t.get("couponBeReceiveCount")) + 1);
                }
            }
        }
    }

    private Map<String, Object> template(Object couponId) {
        for (Map<String, Object> c : coupons) {
            if (c.get("holderId") == null && couponId.equals(c.get("couponId"))) {
                return c;
            }
        }
        return null;
    }

    /** A held coupon's status; a task whose days ran out before enough clicks has failed (4). */
    private int status(Map<String, Object> c) {
        if (num(c.get("couponStatus")) == 1 && now() > ((Number) c.get("taskEnd")).longValue()) {
            c.put("couponStatus", 4);
        }
        return num(c.get("couponStatus"));
    }

    /** The unused (2) held coupon with the scanned code, on a post of the scanning user. */
    private Map<String, Object> scanned(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        String me = s.requireUser(call).userId;
        for (Map<String, Object> c : coupons) {
            if (c.get("holderId") != null && ("quan://" + call.require("couponVerificationCode")).equals(c.get("couponVerificationCode"))) {
                Map<String, Object> p = HomeEndpoints.POSTS.get(Integer.valueOf(String.valueOf(c.get("couponPublishId"))));
                if (p == null || !me.equals(String.valueOf(p.get("userId")))) {
                    throw new StubServer.Refusal(201, "不是本店的优惠券");
                }
                if (status(c) != 2) {
                    throw new StubServer.Refusal(201, "优惠券已使用或已失效");
                }
                return c;
            }
        }
        throw new StubServer.Refusal(201, "优惠券不存在");
    }

    private static Map<String, Object> post(StubServer.Call call, String name) throws StubServer.Refusal {
        Map<String, Object> p = HomeEndpoints.POSTS.get(Integer.valueOf(call.require(name)));
        if (p == null || Integer.valueOf(3).equals(p.get("status"))) {
            throw new StubServer.Refusal(201, "信息不存在");
        }
        return p;
    }

    /** The post with its owner's tool days; its like tool must have days left. */
    private Map<String, Object> likeTool(StubServer s, Map<String, Object> p) throws StubServer.Refusal {
        if (daysLeft(s.user(String.valueOf(p.get("userId"))), 2) <= 0) {
            throw new StubServer.Refusal(201, "点选工具已到期，请先购买");
        }
        return p;
    }

    /** A post's view statistics: every view counted by its detail, promoted those that used a show of its 上推荐, and one row a day it was seen. */
    static Map<String, Object> pageViews(Map<String, Object> post) {
        int views = num(post.get("visitCount"));
        Map<String, Integer> promoted = (Map<String, Integer>) post.getOrDefault("dailyPromoted", new java.util.TreeMap<>());
        int promotedViews = promoted.values().stream().mapToInt(Integer::intValue).sum();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("viewTotalCount", views);
        d.put("naturalViewCount", views - promotedViews);
        d.put("promoteViewCount", promotedViews);
        d.put("appViewCount", views);
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ((Map<String, Integer>) post.getOrDefault("dailyViews", new java.util.TreeMap<>())).entrySet()) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("statisticalDate", e.getKey());
            day.put("naturalViewCount", e.getValue() - promoted.getOrDefault(e.getKey(), 0));
            day.put("promoteViewCount", promoted.getOrDefault(e.getKey(), 0));
            day.put("viewTotalCount", e.getValue());
            days.add(day);
        }
        d.put("dailyPageViewsList", days);
        return d;
    }

    /** Counts a visit of the post under its day, and under promoted when it used a show of the post's 上推荐. */
    void visited(Map<String, Object> p) {
        for (String k : viewed(1, p.get("publishId")) ? new String[]{"dailyViews", "dailyPromoted"} : new String[]{"dailyViews"}) {
            ((Map<String, Integer>) p.computeIfAbsent(k, x -> new java.util.TreeMap<String, Integer>()))
                    .merge(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now())), 1, Integer::sum);
        }
    }

    /**
     * The figures the post manager, the bonus pool and the coupon centre draw: the days shown since the approval
     * (addTime), its shares and clicks, of the coupon in use the copies used and issued (-1 no limit), the days since
     * the owner first bought each tool, and the views since the bonus pool was set and since the first coupon was added.
     */
    void figures(Map<String, Object> p, Map<String, Object> d) {
        d.put("showDays", daysSince(p.get("addTime")));
        d.put("shareTotalCount", ((List<?>) p.getOrDefault("sharers", new ArrayList<>())).size());
        d.put("giveLikeTotalCount", ((List<?>) p.getOrDefault("clicks", new ArrayList<>())).size());
        int used = 0;
        int total = 0;
        for (Map<String, Object> t : postCoupons(p.get("publishId"))) {
            total = num(t.get("couponInventory"));
            for (Map<String, Object> c : coupons) {
                used += c.get("holderId") != null && t.get("couponId").equals(c.get("couponId")) && status(c) == 3 ? 1 : 0;
            }
        }
        d.put("couponsInUseCount", used);
        d.put("couponsTotalCount", total);
        d.put("giveLikeUsedDays", daysSince(toolBought.get(p.get("userId") + ":2")));
        d.put("couponsUsedDays", daysSince(toolBought.get(p.get("userId") + ":1")));
        int views = num(p.get("visitCount"));
        d.put("giveLikeViewCount", p.containsKey("poolViews") ? views - num(p.get("poolViews")) : 0);
        d.put("couponsViewCount", p.containsKey("couponViews") ? views - num(p.get("couponViews")) : 0);
    }

    /** Whole days from the time (yyyy-MM-dd HH:mm...) to now, 0 without one. */
    private int daysSince(Object time) {
        try {
            return time == null ? 0 : (int) Math.max(0, (now() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(time)).getTime()) / DAY);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private Map<String, Object> detail(StubServer s, Map<String, Object> p) {
        StubServer.User owner = s.user(String.valueOf(p.get("userId")));
        Map<String, Object> d = new LinkedHashMap<>(p);
        d.put("couponsRemainingDays", daysLeft(owner, 1));
        d.put("giveLikeRemainingDays", daysLeft(owner, 2));
        d.put("giveLikeBonusPoolsCount", num(p.get("giveLikeBonusPoolsCount")));
        d.put("giveLikeAmount", num(p.get("giveLikeAmount")));
        d.put("merchantRewardScore", num(p.get("merchantRewardScore")));
        d.put("publishPageViewData", pageViews(p));
        figures(p, d);
        return d;
    }

    private static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static StubServer.User shown(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        StubServer.User u = s.user(call.require("userId"));
        if (u == null) {
            throw new StubServer.Refusal(201, "用户不存在");
        }
        return u;
    }

    /** The counts and published posts of a homepage, and whether the requester follows it. */
    private static Map<String, Object> home(StubServer s, StubServer.Call call, StubServer.User u) {
        String requester = call.param("requesterId");
        int fans = 0;
        int concerns = 0;
        for (String f : follows()) {
            fans += f.endsWith(">" + u.userId) ? 1 : 0;
            concerns += f.startsWith(u.userId + ">") ? 1 : 0;
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : HomeEndpoints.POSTS.values()) {
            if (String.valueOf(p.get("userId")).equals(u.userId) && Integer.valueOf(1).equals(p.get("status"))) {
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("couponList", current.postCoupons(p.get("publishId")));
                posts.add(row);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fansCount", fans);
        d.put("concernCount", concerns);
        // 0 not followed by the requester, 1 followed, 2 followed both ways.
        d.put("mutualFans", !follows().contains(requester + ">" + u.userId) ? 0
                : follows().contains(u.userId + ">" + requester) ? 2 : 1);
        d.put("publishCount", posts.size());
        d.put("publishList", page(call, posts));
        return d;
    }

    /** Puts the user's fans, follows and collected posts and products into the profile (the mine tab's counts). */
    void counts(StubServer.User u) {
        int fans = 0;
        int concerns = 0;
        for (String f : follows()) {
            fans += f.endsWith(">" + u.userId) ? 1 : 0;
            concerns += f.startsWith(u.userId + ">") ? 1 : 0;
        }
        Set<Long> products = MallEndpoints.registered.collections.get(u.userId);
        u.profile.put("fansCount", fans);
        u.profile.put("concernCount", concerns);
        u.profile.put("collectionCount", list2(u.userId).size() + (products == null ? 0 : products.size()));
    }

    /** The balance records of the user, oldest first. */
    public synchronized List<Map<String, Object>> records(String userId) {
        return new ArrayList<>(list(records, userId));
    }

    /** Whole days until the user's tool (1 coupon, 2 like) runs out, 0 once it has. */
    int daysLeft(StubServer.User u, int type) {
        Long end = toolExpiry.get(u.userId + ":" + type);
        long now = now();
        return end == null || end <= now ? 0 : (int) ((end - now + DAY - 1) / DAY);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the balance by count and keeps the record. */
    /** What the user has recharged in all. */
    int recharged(String userId) {
        int sum = 0;
        for (Map<String, Object> r : list(records, userId)) {
            sum += r.get("recordType").equals(1) ? (Integer) r.get("recordCount") : 0;
        }
        return sum;
    }

    private void move(StubServer.User u, int count, int type, String remark) {
        int before = balance(u);
        u.profile.put("userRechargeScore", before + count);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recordId", nextId++);
        r.put("userId", Integer.valueOf(u.userId));
        r.put("recordType", type);
        r.put("recordCount", Math.abs(count));
        r.put("integralBefore", before);
        r.put("integralAfter", before + count);
        r.put("recordRemark", remark);
        r.put("recordTime", time(System.currentTimeMillis()));
        list(records, u.userId).add(r);
    }

    private Map<String, Object> buyOrder(StubServer.Call call) throws StubServer.Refusal {
        for (Map<String, Object> o : buyOrders()) {
            if (String.valueOf(o.get("buyOrdersId")).equals(call.require("buyOrdersId"))) {
                return o;
            }
        }
        throw new StubServer.Refusal(201, "订单不存在");
    }

    private static List<Map<String, Object>> buyOrders() {
        return new ArrayList<>(MerchantEndpoints.current.orders.values());
    }

    private static Set<String> follows() {
        return ChatEndpoints.follows;
    }

    /** The ids of the posts the user collected (read by the home part). */
    Set<Integer> list2(String userId) {
        Set<Integer> l = infoCollects.get(userId);
        if (l == null) {
            l = new LinkedHashSet<>();
            infoCollects.put(userId, l);
        }
        return l;
    }

    private static Map<String, Object> person(StubServer.User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userName", u.profile.get("userName"));
        row.put("userHeadImg", String.valueOf(u.profile.get("userHeadimg")));
        row.put("isMerchants", u.profile.get("isMerchant") == null ? 0 : u.profile.get("isMerchant"));
        row.put("isVip", u.profile.get("isVip") == null ? 0 : u.profile.get("isVip"));
        return row;
    }

    private static JsonObject seed(StubServer s) {
        return s.seed("userCenter").getAsJsonObject();
    }

    private static int balance(StubServer.User u) {
        Object v = u.profile.get("userRechargeScore");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static <T> List<T> list(Map<String, List<T>> m, String key) {
        List<T> l = m.get(key);
        if (l == null) {
            l = new ArrayList<>();
            m.put(key, l);
        }
        return l;
    }

    private static List<Map<String, Object>> page(StubServer.Call call, List<Map<String, Object>> list) {
        return pageOf(call, list);
    }

    private static <T> List<T> pageOf(StubServer.Call call, List<T> list) {
        int num = Math.max(1, num(call, "pageNum"));
        int size = num(call, "pageSize");
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (num - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int num(StubServer.Call call, String name) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
