/*
 * Stand-in for the app's backend, merchant part: the business centre figures, shop settings and
 * certification, the merchant's posts by state and their batch up/down, share, like and
 * recommend campaigns paid from the 先先贝 balance, orders of offers and their write-off, the
 * merchant wallet (payout accounts, withdrawals), booking services, categories and the contract.
 * A user is a merchant when the profile's isMerchant is 1 (the platform's approval of a
 * certification, which no app screen makes).
 */
package com.telvavio.yuyueba.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiUrls;

public class MerchantEndpoints implements Endpoints {

    /** The instance the running server registered (the home area hands it posts and paid offers; tests add posts through it). */
    public static MerchantEndpoints current;

    private final Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> approvals = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> withdrawals = new LinkedHashMap<>();
    /** The posts users published (the home part's store). */
    private final Map<Integer, Map<String, Object>> posts = HomeEndpoints.POSTS;
    private final Map<String, List<Map<String, Object>>> categories = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> services = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> contracts = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public void register(final StubServer s) {
        current = this;
        // ---- shop ----
        s.on(ApiUrls.MERCHANTS_INFO_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> shop = shop(u.userId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isMerchants", merchant(u) ? 1 : 0);
            d.put("shopName", str(shop.get("shopName")).isEmpty() ? u.profile.get("userName") : shop.get("shopName"));
            d.put("shopProfileImageUrl", str(shop.get("shopProfileImageUrl")));
            d.put("shopFacadeImageUrl", str(shop.get("shopFacadeImageUrl")));
            d.put("shopCollectCount", 0);
            d.put("shopUsableCount", ordersOf(u.userId, 2).size());
            // The adviser (seed businessManager) the platform gives a merchant it approved; anyone else has none.
            d.put("isBindBusinessManager", merchant(u) ? 1 : 0);
            if (merchant(u)) {
                s.seed("businessManager").getAsJsonObject().entrySet().forEach(e -> d.put(e.getKey(), e.getValue().getAsString()));
            }
            return d;
        });
        s.on(ApiUrls.SHOP_SET_STATUS_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("shopInfoStatus", shops.containsKey(u.userId) ? 1 : 0);
            d.put("shopApproveStatus", approvals.containsKey(u.userId) ? 1 : 0);
            d.put("shopReceiptInfoStatus", accountStatus(u.userId));
            d.put("shopSettledStatus", merchant(u) ? 1 : 0);
            // The contract's audit state, and that of the newest booking service (0 when there is none).
            d.put("shopContractStatus", contracts.containsKey(u.userId) ? contracts.get(u.userId).get("auditStatus") : 0);
            int subscribe = 0;
            for (Map<String, Object> v : services.values()) {
                if (v.get("userId").equals(Integer.valueOf(u.userId))) {
                    subscribe = (int) v.get("subscribeStatus");
                }
            }
            d.put("shopSubscribeStatus", subscribe);
            return d;
        });
        s.on(ApiUrls.GET_SHOP_SETTING, false, call -> shop(s.requireUser(call).userId));
        StubServer.Handler saveShop = call -> {
            Map<String, Object> shop = shop(s.requireUser(call).userId);
            for (String k : new String[]{"shopFacadeImageUrl", "shopProfileImageUrl", "shopName", "shopPhone", "shopQQ",
                    "shopWechat", "shopAddressArea", "shopAddressDetail", "shopCoordName"}) {
                shop.put(k, call.require(k));
            }
            shop.put("shopAddressAreaId", Integer.valueOf(call.require("shopAddressAreaId")));
            shop.put("longitude", Double.valueOf(call.require("longitude")));
            shop.put("latitude", Double.valueOf(call.require("latitude")));
            shop.put("auditStatus", 1);
            shops.put(String.valueOf(shop.get("userId")), shop);
            return null;
        };
        // The sign covers the record, user, images, name and contacts; the address is sent unsigned.
        List<String> shopSigned = Arrays.asList("infoRecordId", "userId", "shopFacadeImageUrl", "shopProfileImageUrl",
                "shopName", "shopPhone", "shopQQ", "shopWechat");
        s.on(ApiUrls.SHOP_SETTING_ADD, shopSigned, saveShop);
        s.on(ApiUrls.SHOP_SETTING_UPDATE, shopSigned, saveShop);
        s.on(ApiUrls.SHOP_APPROVE_INFO_URL, false, call -> {
            String userId = s.requireUser(call).userId;
            Map<String, Object> a = approvals.get(userId);
            if (a == null) {
                a = new LinkedHashMap<>();
                a.put("auditStatus", 0);
            }
            return a;
        });
        StubServer.Handler apply = call -> {
            String userId = s.requireUser(call).userId;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("approveRecordId", nextId++);
            a.put("userId", Integer.valueOf(userId));
            for (String k : new String[]{"licenseImageUrl", "shopFacadeImageUrl", "shopInsideImageUrl",
                    "idCardFrontImageUrl", "idCardReverseImageUrl"}) {
                a.put(k, call.require(k));
            }
            a.put("auditStatus", 1);
            approvals.put(userId, a);
            return null;
        };
        s.on(ApiUrls.SHOP_APPLY_URL, true, apply);
        s.on(ApiUrls.SHOP_UPDATE_URL, true, apply);

        // ---- posts ----
        StubServer.Handler list = call -> {
            StubServer.User u = s.requireUser(call);
            int audit = num(call, "auditStatus");
            int status = num(call, "status");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : posts.values()) {
                if (p.get("userId").equals(Integer.valueOf(u.userId)) && (int) p.get("status") != 3
                        && (audit == 0 || p.get("auditStatus").equals(audit))
                        && (status == 0 || p.get("status").equals(status))) {
                    found.add(detail(s, p));
                }
            }
            return page(call, found);
        };
        s.on(ApiUrls.PUBLISH_LIST_URL, false, list);
        s.on(ApiUrls.AUDIT_FAILED_PUBLISH_LIST, false, list);
        s.on(ApiUrls.USER_PUBLISH_LIST, false, list);
        // publishStatus 1 takes the posts up, 2 down, 3 deletes them.
        StubServer.Handler status = call -> {
            int to = Integer.parseInt(call.require("publishStatus"));
            for (int i = 0; call.param("publishIds[" + i + "]") != null; i++) {
                Map<String, Object> p = posts.get(Integer.valueOf(call.param("publishIds[" + i + "]")));
                if (p == null) {
                    throw new StubServer.Refusal(201, "信息不存在");
                }
                p.put("status", to);
            }
            return null;
        };
        s.on(ApiUrls.PUBLISH_STATUS_URL, false, status);
        s.on(ApiUrls.UPDATE_PUBLISH_STATUS_URL, false, status);
        s.on(ApiUrls.BATCH_PUBLISH_STATUS, false, status);
        // The merchant's share of an own post (from the up or the down list) joins its sharers, once.
        StubServer.Handler shared = call -> {
            StubServer.User u = s.requireUser(call);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> sharers = (List<Map<String, Object>>) post(call).computeIfAbsent("sharers", k -> new ArrayList<>());
            for (Map<String, Object> sharer : sharers) {
                if (sharer.get("userId").equals(Integer.valueOf(u.userId))) {
                    return null;
                }
            }
            Map<String, Object> sharer = new LinkedHashMap<>();
            sharer.put("userId", Integer.valueOf(u.userId));
            sharer.put("userName", u.profile.get("userName"));
            sharer.put("userHeadImage", String.valueOf(u.profile.get("userHeadimg")));
            sharer.put("operateTime", now());
            sharer.put("userIntegralCount", 0);
            sharers.add(0, sharer);
            return null;
        };
        s.on(ApiUrls.publishShareUrl, true, shared);
        s.on(ApiUrls.SHARE_REPORT_URL, true, shared);

        // ---- campaigns: rewardType 1 share, 2 like, 3 recommend; the pool is paid from the 先先贝 balance ----
        StubServer.Handler balance = call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userRechargeScore", balance(s.requireUser(call)));
            return d;
        };
        for (String url : new String[]{ApiUrls.USER_BALANCE, ApiUrls.GET_USER_SCORE, ApiUrls.USER_SCORE_INFO, ApiUrls.USER_SCORE_URL, ApiUrls.USER_RECHARGE_SCORE,
                ApiUrls.BALANCE, ApiUrls.rechargeScoreUrl, ApiUrls.BALANCE_URL}) {
            s.on(url, false, balance);
        }
        for (String url : new String[]{ApiUrls.SET_SHARE_REWARD, ApiUrls.SUBMIT_SHARE_BONUS, ApiUrls.SHARE_CONFIG_URL, ApiUrls.SET_SHARE_BONUS,
                ApiUrls.SHARE_SETTINGS, ApiUrls.SHARE_SETTING_SAVE,
                ApiUrls.SUBMIT_SHARE_SETTINGS, ApiUrls.UPDATE_SHARE_SETTINGS, ApiUrls.SUBMIT_DEFAULT_SHARE_URL, ApiUrls.SUBMIT_SHARE_AMOUNTS_URL}) {
            s.on(url, true, call -> reward(s, call, 1, "maxShareTotalCount", "merchantRewardScore"));
        }
        for (String url : new String[]{ApiUrls.SET_GIVE_LIKE, ApiUrls.SUBMIT_LIKE_BONUS, ApiUrls.LIKE_CONFIG_URL, ApiUrls.SET_GIVE_LIKE_BONUS,
                ApiUrls.SUBMIT_PROMOTION, ApiUrls.publishPromotionUrl,
                ApiUrls.SUBMIT_GIVE_LIKE_SETTINGS, ApiUrls.UPDATE_GIVE_LIKE_SETTINGS, ApiUrls.GIVE_LIKE_DEFAULT_URL, ApiUrls.GIVE_LIKE_AMOUNT_URL}) {
            s.on(url, true, call -> reward(s, call, 2, "maxGiveLikeTotalCount", "giveLikeAmount"));
        }
        for (String url : new String[]{ApiUrls.SET_RECOMMEND, ApiUrls.SUBMIT_RECOMMEND_BONUS, ApiUrls.RECOMMEND_CONFIG_URL, ApiUrls.SET_RECOMMEND_SHOW_COUNT,
                ApiUrls.SET_JISU_RECOMMEND, ApiUrls.SET_PUBLISH_RECOMMEND,
                ApiUrls.SUBMIT_RECOMMEND_SETTINGS, ApiUrls.UPDATE_RECOMMEND_SETTINGS, ApiUrls.RECOMMEND_DEFAULT_URL, ApiUrls.RECOMMEND_COUNT_URL}) {
            s.on(url, true, call -> reward(s, call, 3, "maxRecommendShowCount", null));
        }
        String[][] stops = {{ApiUrls.PAUSE_SHARE, "1", "2"}, {ApiUrls.PAUSE_SHARE_BONUS, "1", "2"}, {ApiUrls.PAUSE_LIKE, "2", "2"},
                {ApiUrls.PAUSE_GIVE_LIKE_BONUS, "2", "2"}, {ApiUrls.PAUSE_RECOMMEND, "3", "2"},
                {ApiUrls.CLOSE_SHARE_URL, "1", "0"}, {ApiUrls.CLOSE_LIKE_URL, "2", "0"}, {ApiUrls.CLOSE_RECOMMEND_URL, "3", "0"},
                {ApiUrls.RESET_SHARE_SETTINGS, "1", "0"}, {ApiUrls.RESET_GIVE_LIKE_SETTINGS, "2", "0"}, {ApiUrls.RESET_RECOMMEND_SETTINGS, "3", "0"},
                {ApiUrls.STOP_SHARE_URL, "1", "0"}, {ApiUrls.STOP_GIVE_LIKE_URL, "2", "0"}, {ApiUrls.STOP_RECOMMEND_URL, "3", "0"}};
        for (final String[] stop : stops) {
            // Pausing and closing (also the older screens' reset and stop) pay what is left of the pool
            // back to the balance and leave nothing to share, like or show.
            s.on(stop[0], true, call -> {
                Map<String, Object> p = post(call);
                int kind = Integer.parseInt(stop[1]);
                StubServer.User u = s.user(String.valueOf(p.get("userId")));
                u.profile.put("userRechargeScore", balance(u) + pool(p, kind));
                p.put("rewardPool" + kind, 0);
                p.put(new String[]{"remainShareCount", "remainGiveLikeCount", "recommendShowCount"}[kind - 1], 0);
                p.put("rewardStatus" + kind, Integer.parseInt(stop[2]));
                return null;
            });
        }
        // rewardStatus 1 lists the posts whose campaign of that type runs, 0 the others that are up.
        StubServer.Handler rewardList = call -> {
            StubServer.User u = s.requireUser(call);
            int kind = num(call, "rewardType");
            boolean running = num(call, "rewardStatus") == 1;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : posts.values()) {
                if (p.get("userId").equals(Integer.valueOf(u.userId)) && p.get("auditStatus").equals(2) && p.get("status").equals(1)
                        && running == Integer.valueOf(1).equals(p.get("rewardStatus" + kind))) {
                    found.add(p);
                }
            }
            return page(call, found);
        };
        // The promotion screens ask this list with a rewardType; publish management without one.
        s.on(ApiUrls.MY_PUBLISH_LIST, false, call -> (call.param("rewardType") != null ? rewardList : list).handle(call));
        s.on(ApiUrls.REWARD_PUBLISH_LIST, false, rewardList);
        s.on(ApiUrls.RECOMMEND_LIST_URL, false, rewardList);
        s.on(ApiUrls.BUSINESS_RECOMMEND_DETAIL, false, call -> detail(s, post(call)));
        // The users who spread the post: its sharers, newest first.
        s.on(ApiUrls.PROMOTE_USER_LIST_URL, false, call -> page(call, sharers(post(call))));

        // ---- orders of offers and their write-off ----
        s.on(ApiUrls.SHOP_ORDER_DETAIL_URL, false, call -> {
            Map<String, Object> o = order(call);
            if ((int) o.get("orderType") != 2) {
                throw new StubServer.Refusal(201, "此订单已被核销");
            }
            return o;
        });
        s.on(ApiUrls.BUSINESS_ORDER_DETAIL, false, call -> byId(call));
        // orderType 0 lists all the shop's orders, else 1 written off, 2 to write off, 3 refunded.
        s.on(ApiUrls.MY_BUSINESS_ORDER_LIST, false, call -> {
            String shopUserId = call.require("shopUserId");
            int type = num(call, "orderType");
            List<Map<String, Object>> found = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                if (type == 0 || type == t) {
                    found.addAll(ordersOf(shopUserId, t));
                }
            }
            return page(call, found);
        });
        s.on(ApiUrls.DELETE_MY_BUSINESS_ORDER, false, call -> {
            orders.remove(String.valueOf(byId(call).get("payOrderNumber")));
            return null;
        });
        s.on(ApiUrls.SHOP_ORDER_WRITE_OFF_URL, true, call -> {
            Map<String, Object> o = order(call);
            if ((int) o.get("orderType") != 2) {
                throw new StubServer.Refusal(201, "此订单已被核销");
            }
            o.put("orderType", 1);
            o.put("cancelTime", now());
            return null;
        });

        // ---- wallet: written-off orders can be withdrawn ----
        s.on(ApiUrls.BUSINESS_CASH_INFO, false, call -> {
            String shopUserId = call.require("shopUserId");
            Map<String, Object> d = new LinkedHashMap<>();
            double pending = 0;
            for (Map<String, Object> o : ordersOf(shopUserId, 2)) {
                pending += (double) o.get("payMoney");
            }
            d.put("noCancel", String.valueOf(pending));
            d.put("noWitgdraw", earned(shopUserId) - withdrawn(shopUserId));
            d.put("yesWitgdraw", withdrawn(shopUserId));
            d.put("isSetAccount", accountStatus(shopUserId));
            return d;
        });
        s.on(ApiUrls.BUSINESS_NOT_CANCEL_ORDERS, false, call -> {
            List<Map<String, Object>> found = ordersOf(call.require("shopUserId"), 2);
            double money = 0;
            for (Map<String, Object> o : found) {
                money += (double) o.get("payMoney");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("money", money);
            d.put("buyOrders", page(call, found));
            return d;
        });
        s.on(ApiUrls.BUSINESS_WITHDRAW_LOGS, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("money", withdrawn(call.require("shopUserId")));
            d.put("withdrawLogs", page(call, logs(call.require("shopUserId"))));
            return d;
        });
        StubServer.Handler account = call -> {
            Map<String, Object> a = accounts.get(s.requireUser(call).userId);
            if (a == null) {
                throw new StubServer.Refusal(202, "暂未设置提现账号");
            }
            return a;
        };
        s.on(ApiUrls.SHOP_ACCOUNT, false, account);
        s.on(ApiUrls.GET_SHOP_ACCOUNT, false, account);
        StubServer.Handler alipay = call -> {
            Map<String, Object> a = account(s.requireUser(call).userId);
            a.put("alipayReceiptAccount", call.require("alipayReceiptAccount"));
            a.put("alipayReceiptName", call.require("alipayReceiptName"));
            return null;
        };
        s.on(ApiUrls.ADD_ALIPAY_ACCOUNT_URL, true, alipay);
        s.on(ApiUrls.UPDATE_ALIPAY_ACCOUNT_URL, true, alipay);
        StubServer.Handler wechat = call -> {
            Map<String, Object> a = account(s.requireUser(call).userId);
            a.put("wechatReceiptAccount", call.require("wechatReceiptAccount"));
            a.put("wechatReceiptName", call.require("wechatReceiptName"));
            a.put("wechatRealName", call.require("wechatRealName"));
            a.put("wechatType", Integer.valueOf(call.require("wechatType")));
            return null;
        };
        s.on(ApiUrls.ADD_WECHAT_ACCOUNT_URL, true, wechat);
        s.on(ApiUrls.UPDATE_WECHAT_ACCOUNT_URL, true, wechat);
        // payType 1 pays out to WeChat, 2 to Alipay.
        s.on(ApiUrls.SHOP_DRAW_CASH, Arrays.asList("userId"), call -> {
            String userId = s.requireUser(call).userId;
            int payType = Integer.parseInt(call.require("payType"));
            Map<String, Object> a = accounts.get(userId);
            if (a == null || !a.containsKey(payType == 1 ? "wechatReceiptAccount" : "alipayReceiptAccount")) {
                throw new StubServer.Refusal(201, "请先设置提现账号");
            }
            withdraw(userId, Double.parseDouble(call.require("recordCount")), payType);
            return null;
        });
        // The older merchant wallet lists the withdrawals (recordType 1) or what the written-off offers earned.
        s.on(ApiUrls.BUSINESS_CASH_DETAIL_LIST, false, call -> {
            String userId = s.requireUser(call).userId;
            List<Map<String, Object>> found = new ArrayList<>(logs(userId));
            if (num(call, "recordType") != 1) {
                found.clear();
                for (Map<String, Object> o : ordersOf(userId, 1)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("recordType", 1);
                    r.put("recordCount", o.get("payMoney"));
                    r.put("associatedOrderNumber", o.get("payOrderNumber"));
                    r.put("buyerUserName", o.get("buyerName"));
                    r.put("recordTime", o.get("cancelTime"));
                    found.add(r);
                }
            }
            return page(call, found);
        });

        // ---- booking services (subscribeStatus 1 under review, 2 refused, 3 approved) and the contract ----
        s.on(ApiUrls.SHOP_SETTING_URL, false, call -> shop(s.requireUser(call).userId));
        StubServer.Handler serviceList = call -> {
            StubServer.User u = s.requireUser(call);
            int state = num(call, "subscribeStatus");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> v : services.values()) {
                if (v.get("userId").equals(Integer.valueOf(u.userId)) && (state == 0 || v.get("subscribeStatus").equals(state))) {
                    found.add(v);
                }
            }
            return page(call, found);
        };
        s.on(ApiUrls.YUYUE_SERVER_LIST, false, serviceList);
        s.on(ApiUrls.USER_YUYUE_SERVER_LIST, false, serviceList);
        // The images are sent unsigned beside the signed fields.
        List<String> serviceSigned = Arrays.asList("subscribeId", "userId", "subscribeTitle", "subscribeDetail",
                "subscribeType", "subscribeOriginalPrice", "subscribeDiscountPrice");
        StubServer.Handler saveService = call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> v = call.param("subscribeId") == null ? new LinkedHashMap<String, Object>() : service(call);
            if (v.isEmpty()) {
                v.put("subscribeId", nextId++);
                v.put("userId", Integer.valueOf(u.userId));
                v.put("addTime", now());
            }
            v.put("subscribeTitle", call.require("subscribeTitle"));
            v.put("subscribeDetail", call.require("subscribeDetail"));
            v.put("subscribeType", Integer.valueOf(call.require("subscribeType")));
            v.put("subscribeOriginalPrice", Double.valueOf(call.require("subscribeOriginalPrice")));
            v.put("subscribeDiscountPrice", Double.valueOf(call.require("subscribeDiscountPrice")));
            List<Map<String, Object>> images = new ArrayList<>();
            for (int i = 0; call.param("subscribeImageList[" + i + "].subscribeImageUrl") != null; i++) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("subscribeImageId", nextId++);
                image.put("subscribeId", v.get("subscribeId"));
                image.put("subscribeImageUrl", call.param("subscribeImageList[" + i + "].subscribeImageUrl"));
                images.add(image);
            }
            v.put("subscribeImageList", images);
            v.put("subscribeImageUrl", images.isEmpty() ? "" : images.get(0).get("subscribeImageUrl"));
            v.put("subscribeStatus", 1);
            v.put("auditStatus", 1);
            services.put((Integer) v.get("subscribeId"), v);
            return null;
        };
        s.on(ApiUrls.ADD_SUBSCRIBE, serviceSigned, saveService);
        s.on(ApiUrls.UPDATE_SUBSCRIBE, serviceSigned, saveService);
        s.on(ApiUrls.SUBSCRIBE_DETAIL, false, call -> service(call));
        s.on(ApiUrls.DELETE_SUBSCRIBE, false, call -> {
            services.remove(service(call).get("subscribeId"));
            return null;
        });
        s.on(ApiUrls.contractInfoUrl, false, call -> {
            Map<String, Object> c = contracts.get(s.requireUser(call).userId);
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("auditStatus", 0);
            }
            return c;
        });
        StubServer.Handler sign = call -> {
            String userId = s.requireUser(call).userId;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("contractRecordId", nextId++);
            c.put("userId", Integer.valueOf(userId));
            c.put("contractSignImageUrl", call.require("contractSignImageUrl"));
            c.put("addTime", now());
            c.put("auditStatus", 1);
            contracts.put(userId, c);
            return null;
        };
        s.on(ApiUrls.submitContractUrl, true, sign);
        s.on(ApiUrls.resubmitContractUrl, true, sign);

        // ---- booking categories ----
        s.on(ApiUrls.SHOP_CATEGORY_LIST, false, call -> categories(s.requireUser(call).userId));
        s.on(ApiUrls.ADD_SHOP_CATEGORY_URL, false, call -> {
            String userId = s.requireUser(call).userId;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("categoryId", nextId++);
            c.put("categoryName", call.require("categoryName"));
            c.put("userId", Integer.valueOf(userId));
            c.put("addTime", now());
            categories(userId).add(c);
            c.put("sort", categories(userId).size());
            return null;
        });
        s.on(ApiUrls.UPDATE_SHOP_CATEGORY_URL, false, call -> {
            category(call.require("shopCategoryId")).put("categoryName", call.require("categoryName"));
            return null;
        });
        s.on(ApiUrls.DELETE_SHOP_CATEGORY, false, call -> {
            Map<String, Object> c = category(call.require("shopCategoryId"));
            categories.get(String.valueOf(c.get("userId"))).remove(c);
            return null;
        });
        s.on(ApiUrls.SORT_SHOP_CATEGORY, false, call -> {
            for (int i = 0; call.param("shopCategoryList[" + i + "].categoryId") != null; i++) {
                category(call.param("shopCategoryList[" + i + "].categoryId")).put("sort", i + 1);
            }
            return null;
        });
    }

    /** What one show of a recommendation costs. */
    private static final int SHOW_PRICE = 5;

    /**
     * Starts (or resets) a campaign of the kind on the request's post: what is left of its pool
     * goes back to the owner's balance and the new pool (count × amount; 5 a show for a
     * recommendation) is taken from it, or the request is refused when the balance is too low.
     */
    private Object reward(StubServer s, StubServer.Call call, int kind, String countField, String amountField)
            throws StubServer.Refusal {
        Map<String, Object> p = post(call);
        StubServer.User u = s.user(String.valueOf(p.get("userId")));
        int count = Integer.parseInt(call.require(countField));
        int amount = amountField == null ? SHOW_PRICE : Integer.parseInt(call.require(amountField));
        int available = balance(u) + pool(p, kind);
        if (count <= 0 || amount <= 0) {
            throw new StubServer.Refusal(201, "请设置推广数量");
        }
        if (count * amount > available) {
            throw new StubServer.Refusal(201, "当前先先贝余额不足");
        }
        u.profile.put("userRechargeScore", available - count * amount);
        p.put("rewardPool" + kind, count * amount);
        p.put("rewardStatus" + kind, 1);
        p.put(countField, count);
        if (amountField != null) {
            p.put(amountField, amount);
        }
        if (kind == 1) {
            p.put("remainShareCount", count);
            p.put("shareBonusPoolRemaining", count * amount);
        } else if (kind == 2) {
            p.put("remainGiveLikeCount", count);
            p.put("giveLikeBonusPoolTotal", count * amount);
            p.put("giveLikeBonusPoolRemaining", count * amount);
        } else {
            p.put("recommendShowCount", count);
        }
        return null;
    }

    private Map<String, Object> post(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> p = posts.get(Integer.valueOf(call.require("publishId")));
        if (p == null) {
            throw new StubServer.Refusal(201, "信息不存在");
        }
        return p;
    }

    /** The post as the merchant's lists and its data screen read it: its sharers (who shared and spread it) and share links, which name the owner as the sharer. */
    private static Map<String, Object> detail(StubServer s, Map<String, Object> p) {
        Map<String, Object> d = new LinkedHashMap<>(p);
        d.remove("sharers");
        d.remove("rewardedReaders");
        List<Map<String, Object>> sharers = sharers(p);
        d.put("shareCount", sharers.size());
        d.put("giveLikeCount", ((List<?>) p.getOrDefault("clicks", new ArrayList<>())).size());
        d.put("shareBonusPoolRemaining", pool(p, 1));
        d.put("giveLikeBonusPoolRemaining", pool(p, 2));
        d.put("shareUserInfoList", sharers);
        d.put("promoteUserInfoList", sharers);
        StubServer.User owner = s.user(String.valueOf(p.get("userId")));
        d.put("isMerchants", owner != null && merchant(owner) ? 1 : 0);
        d.put("shareTitle", p.get("publishName"));
        d.put("shareContent", p.get("publishDetails"));
        for (String k : new String[]{"shareUrl", "shareQQUrl", "shareSinaUrl", "shareAlipayUrl"}) {
            d.put(k, s.base() + "/share/publish?publishId=" + p.get("publishId") + "&userId=" + p.get("userId"));
        }
        // A mini-program code is made by WeChat's service, which no stand-in makes.
        d.put("shareAppletCodeUrl", "");
        return d;
    }

    /** The users who shared the post, as the home part records them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> sharers(Map<String, Object> p) {
        Object v = p.get("sharers");
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    /** What is left of the campaign's pool: the shares, clicks or shows left, at their price. */
    private static int pool(Map<String, Object> p, int kind) {
        Object left = p.get(new String[]{"remainShareCount", "remainGiveLikeCount", "recommendShowCount"}[kind - 1]);
        Object price = kind == 3 ? SHOW_PRICE : p.get(kind == 1 ? "merchantRewardScore" : "giveLikeAmount");
        return left instanceof Number && price instanceof Number ? ((Number) left).intValue() * ((Number) price).intValue() : 0;
    }

    /** The paid order of a post's offer (the home area's buy flow): the buyer's bought offer and the shop's order, waiting to be written off. */
    synchronized void sell(Map<String, Object> paid, Map<String, Object> post, StubServer.User buyer) {
        Map<String, Object> o = new LinkedHashMap<>();
        String number = (String) paid.get("orderNumber");
        double price = ((Number) post.get("promotionPrice")).doubleValue();
        o.put("buyOrdersId", nextId++);
        o.put("shopUserId", post.get("userId"));
        o.put("userId", Integer.valueOf(buyer.userId));
        o.put("payOrderNumber", number);
        o.put("orderType", 2);
        o.put("goodsId", post.get("publishId"));
        o.put("goodsName", post.get("publishName"));
        o.put("goodsMoney", price);
        o.put("goodsNum", paid.get("goodsNum"));
        o.put("aggregateMoney", price * Integer.parseInt((String) paid.get("goodsNum")));
        o.put("payMoney", Double.valueOf((String) paid.get("payMoney")));
        o.put("deductionMoney", paid.get("deductionMoney"));
        o.put("deductionIntegral", (int) Math.round((Double) paid.get("deductionMoney") * UserCenterEndpoints.SCORE_PER_YUAN));
        o.put("payWayType", 1);
        o.put("buyerName", paid.get("buyerName"));
        o.put("buyerPhoneNumber", paid.get("buyerPhoneNumber"));
        o.put("userName", buyer.profile.get("userName"));
        o.put("userHeadimg", buyer.profile.get("userHeadimg"));
        o.put("orderNote", str(paid.get("orderNote")));
        o.put("imageUrl", post.get("imageUrl"));
        o.put("placeCreateTime", now());
        o.put("payCreateTime", now());
        o.put("differTime", 7 * 24 * 3600);
        o.put("shopName", shop(String.valueOf(post.get("userId"))).get("shopName"));
        orders.put(number, o);
    }

    /** A post of the user as the home area's publishing and the platform's audit leave it. */
    public synchronized int post(StubServer.User u, String name, int auditStatus, int status) {
        Map<String, Object> p = new LinkedHashMap<>();
        int id = nextId++;
        p.put("publishId", id);
        p.put("userId", Integer.valueOf(u.userId));
        p.put("publishName", name);
        p.put("publishDetails", name);
        p.put("publishUserName", u.profile.get("userName"));
        p.put("publishUserHeadImage", String.valueOf(u.profile.get("userHeadimg")));
        p.put("imageUrl", "");
        p.put("auditStatus", auditStatus);
        if (auditStatus == 3) {
            p.put("contentViolationDetail", "内容不符合发布规范");
        }
        p.put("status", status);
        p.put("addTime", now());
        posts.put(id, p);
        return id;
    }

    /** The post's current fields, or null. */
    public synchronized Map<String, Object> post(int id) {
        return posts.get(id);
    }

    Map<String, Object> shop(String userId) {
        Map<String, Object> shop = shops.get(userId);
        if (shop == null) {
            shop = new LinkedHashMap<>();
            shop.put("infoRecordId", nextId++);
            shop.put("userId", Integer.valueOf(userId));
            shop.put("auditStatus", 0);
            // Every field of the shop, empty while nothing is saved.
            for (String k : new String[]{"addTime", "auditNote", "failRemark", "shopAddressArea", "shopAddressDetail",
                    "shopBusinessName", "shopCoordName", "shopFacadeImageUrl", "shopLabel", "shopName", "shopPhone",
                    "shopProfileImageUrl", "shopQQ", "shopWechat"}) {
                shop.put(k, "");
            }
            shop.put("latitude", 0.0);
            shop.put("longitude", 0.0);
            shop.put("shopAddressAreaId", 0);
            shop.put("shopBusinessId", 0);
            shop.put("shopBusinessTimeList", new ArrayList<Object>());
            shop.put("shopWeekList", new ArrayList<Object>());
        }
        return shop;
    }

    private Map<String, Object> account(String userId) {
        Map<String, Object> a = accounts.get(userId);
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("receiptRecordId", nextId++);
            // An account checked by its SMS code is set at once (3); 0 none, 1 under review, 2 refused.
            a.put("auditStatus", 3);
            accounts.put(userId, a);
        }
        return a;
    }

    /** The payout account's state as the wallet and the shop set-up read it: 0 when none is set. */
    private int accountStatus(String userId) {
        Map<String, Object> a = accounts.get(userId);
        return a == null ? 0 : (int) a.get("auditStatus");
    }

    private Map<String, Object> order(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> o = orders.get(call.require("payOrderNumber"));
        if (o == null || !o.get("shopUserId").equals(Integer.valueOf(call.require("shopUserId")))) {
            throw new StubServer.Refusal(201, "订单不存在");
        }
        return o;
    }

    private Map<String, Object> service(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> v = services.get(Integer.valueOf(call.require("subscribeId")));
        if (v == null) {
            throw new StubServer.Refusal(201, "服务不存在");
        }
        return v;
    }

    private Map<String, Object> byId(StubServer.Call call) throws StubServer.Refusal {
        for (Map<String, Object> o : orders.values()) {
            if (o.get("buyOrdersId").equals(Integer.valueOf(call.require("buyOrdersId")))) {
                return o;
            }
        }
        throw new StubServer.Refusal(201, "订单不存在");
    }

    private List<Map<String, Object>> ordersOf(String shopUserId, int orderType) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (o.get("shopUserId").equals(Integer.valueOf(shopUserId)) && o.get("orderType").equals(orderType)) {
                found.add(o);
            }
        }
        return found;
    }

    /** Pays out part of what the shop earned and has not withdrawn (payType 1 WeChat, 2 Alipay). */
    void withdraw(String userId, double amount, int payType) throws StubServer.Refusal {
        if (amount <= 0 || amount > remaining(userId)) {
            throw new StubServer.Refusal(201, "可提现金额不足");
        }
        // The payout itself is the platform's: the log stays in progress (schedule 1).
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("withdrawId", nextId);
        log.put("orderNumber", "TX" + System.currentTimeMillis() + nextId++);
        log.put("recordCount", amount);
        log.put("payType", payType);
        log.put("schedule", 1);
        log.put("addTime", now());
        log.put("recordTime", log.get("addTime"));
        log.put("sponsorTime", log.get("addTime"));
        Map<String, Object> a = accounts.get(userId);
        for (String k : payType == 1 ? new String[]{"wechatReceiptName", "wechatRealName"}
                : new String[]{"alipayReceiptAccount", "alipayReceiptName"}) {
            log.put(k, a == null ? null : a.get(k));
        }
        logs(userId).add(0, log);
    }

    /** What the shop earned and has not withdrawn. */
    double remaining(String userId) {
        return earned(userId) - withdrawn(userId);
    }

    private double earned(String shopUserId) {
        double sum = 0;
        for (Map<String, Object> o : ordersOf(shopUserId, 1)) {
            sum += (double) o.get("payMoney");
        }
        return sum;
    }

    private double withdrawn(String userId) {
        double sum = 0;
        for (Map<String, Object> log : logs(userId)) {
            sum += (double) log.get("recordCount");
        }
        return sum;
    }

    private List<Map<String, Object>> logs(String userId) {
        List<Map<String, Object>> l = withdrawals.get(userId);
        if (l == null) {
            l = new ArrayList<>();
            withdrawals.put(userId, l);
        }
        return l;
    }

    private List<Map<String, Object>> categories(String userId) {
        List<Map<String, Object>> l = categories.get(userId);
        if (l == null) {
            l = new ArrayList<>();
            categories.put(userId, l);
        }
        return l;
    }

    private Map<String, Object> category(String id) throws StubServer.Refusal {
        for (List<Map<String, Object>> l : categories.values()) {
            for (Map<String, Object> c : l) {
                if (c.get("categoryId").equals(Integer.valueOf(id))) {
                    return c;
                }
            }
        }
        throw new StubServer.Refusal(201, "类目不存在");
    }

    private static boolean merchant(StubServer.User u) {
        Object v = u.profile.get("isMerchant");
        return v instanceof Number && ((Number) v).intValue() == 1;
    }

    private static int balance(StubServer.User u) {
        Object v = u.profile.get("userRechargeScore");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static List<Map<String, Object>> page(StubServer.Call call, List<Map<String, Object>> list) {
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

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The time now, as the backend writes it (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
