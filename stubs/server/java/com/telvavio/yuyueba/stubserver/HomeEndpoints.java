/*
 * Stand-in for the app's backend, home part: system notices and their read marks; the invite page
 * and the older invite lists (the users who bound the user's invite code); publishing and editing
 * posts (one store, which the merchant part lists and updates too) with their detail; the home,
 * recommend, follow and category feeds with the city filter; the post search (one search history
 * with the mall); reports, shares with their rewards, the sharers list, the share-to-earn and
 * click-to-earn lists, the reading reward and the points quota; ordering a post's offer with a
 * points discount (paid through the payment service); a web page's title; the older publish flow's
 * link posts, bought-campaign records and product list. Seeds: "home" in seed.json. Also: the
 * invitees' reward claims and the notices that tell the inviter of them, clicks on shared links
 * (with the owner's click and share notices), a post's code picture and the tags recommended for a
 * new post.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.api.ApiUrls;

public class HomeEndpoints implements Endpoints {

    /** The publish form signs just these (with token, platform, nonceStr and timestamp). */
    private static final List<String> PUBLISH_SIGNED = java.util.Arrays.asList("userId", "deviceIdentifier");

    /** Published posts by id, in publishing order; the merchant part lists and updates the same posts. */
    static final Map<Integer, Map<String, Object>> POSTS = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> posts = POSTS;
    /** Offer orders placed from posts (payStatus 1 once paid), by order number. */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Reports received, as "userId:reportType". */
    final List<String> reports = new ArrayList<>();
    /** Notice ids each user has read. */
    private final Map<String, Set<Integer>> readNotices = new LinkedHashMap<>();
    /** Invite rewards claimed, as "inviterId:inviteeId:kind" (1 real name, 2 recharge). */
    private final Set<String> claims = new HashSet<>();
    /** The invite notices (type 8) left with inviters, by the same key. */
    private static final Map<String, Map<String, Object>> INVITE_NOTICES = new HashMap<>();

    @Override
    public void register(final StubServer s) {
        POSTS.clear();
        // The video posts (informationType 3) whose merchant pays for a watch: no publish screen makes them.
        for (JsonElement e : home(s).getAsJsonArray("videoPosts")) {
            Map<String, Object> post = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(f -> post.put(f.getKey(), f.getValue().getAsJsonPrimitive().isNumber() ? (Object) f.getValue().getAsInt() : f.getValue().getAsString()));
            POSTS.put((Integer) post.get("publishId"), post);
        }
        INVITE_NOTICES.clear();
        s.on(ApiUrls.noticeListUrl, false, call -> {
            Set<Integer> read = readNotices.get(call.param("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : home(s).getAsJsonArray("notices")) {
                Map<String, Object> notice = s.gson().fromJson(e, Map.class);
                int id = e.getAsJsonObject().get("noticeId").getAsInt();
                notice.put("noticeId", id);
                notice.put("isRead", read != null && read.contains(id) ? 1 : 0);
                list.add(notice);
            }
            return page(list, call);
        });
        s.on(ApiUrls.noticeReadUrl, false, call -> {
            String userId = s.requireUser(call).userId;
            Set<Integer> read = readNotices.get(userId);
            if (read == null) {
                read = new HashSet<>();
                readNotices.put(userId, read);
            }
            read.add(Integer.valueOf(call.require("noticeId")));
            return null;
        });
        // the Messages tab's notice badge
        s.on(ApiUrls.QUERY_NOTICE_NOT_READ_COUNT_URL, false, call -> {
            Set<Integer> read = readNotices.get(call.param("userId"));
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("notReadCount", home(s).getAsJsonArray("notices").size() - (read == null ? 0 : read.size()));
            return count;
        });
        s.on(ApiUrls.INVITE_REWARD, false, call -> home(s).get("inviteShare"));
        s.on(ApiUrls.HOME_INVITE_URL, true, call -> {
            List<Map<String, Object>> invited = invited(s, s.requireUser(call), false);
            int reward = home(s).get("inviteReward").getAsInt();
            int effective = 0;
            for (Map<String, Object> row : invited) {
                effective += (Integer) row.get("userInvitePublishStatus");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invitationCount", invited.size());
            data.put("effectiveInvitationCount", effective);
            data.put("invitationIntegralCount", effective * reward);
            data.put("userInvitationList", page(invited, call));
            return data;
        });
        // An invitee's real-name (kind 1) or recharge (kind 2) reward, once done and not yet claimed, paid in points.
        for (final int kind : new int[]{1, 2}) s.on(kind == 1 ? ApiUrls.claimRealNameRewardUrl : ApiUrls.claimRechargeRewardUrl, true, call -> {
            StubServer.User u = s.requireUser(call);
            StubServer.User invitee = s.user(call.require("inviteUserId"));
            if (invitee == null || !u.profile.get("inviteCode").equals(invitee.profile.get("userCode")) || inviteStatus(s, u, invitee, kind) != 2) {
                throw new StubServer.Refusal(201, "暂无可领取的奖励");
            }
            claims.add(u.userId + ":" + invitee.userId + ":" + kind);
            Map<String, Object> notice = INVITE_NOTICES.get(u.userId + ":" + invitee.userId + ":" + kind);
            if (notice != null) {
                notice.put("isReceiveAward", 1);
            }
            double yuan = home(s).get(kind == 1 ? "inviteRealNameReward" : "inviteRechargeReward").getAsDouble();
            u.profile.put("userScoreCount", points(u) + (int) Math.round(yuan * UserCenterEndpoints.SCORE_PER_YUAN));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userInviteRealNameStatus", inviteStatus(s, u, invitee, 1));
            d.put("userInviteRechargeStatus", inviteStatus(s, u, invitee, 2));
            return d;
        });
        // The older invite screens: everyone I invited, and those of them who became merchants.
        s.on(ApiUrls.LAXIN_INVITES, true, call -> page(invited(s, s.requireUser(call), false), call));
        s.on(ApiUrls.ZHAOSHANG_INVITES, true, call -> page(invited(s, s.requireUser(call), true), call));
        s.on(ApiUrls.TOP_TIP, false, call -> {
            List<String> tips = new ArrayList<>();
            for (StubServer.User u : s.users()) {
                for (Map<String, Object> row : invited(s, u, false)) {
                    tips.add(u.profile.get("userName") + " 邀请了 " + row.get("userName"));
                }
            }
            return tips;
        });
        // The title of a web page, read from the page itself.
        s.on(ApiUrls.URL_TITLE, false, call -> {
            try {
                java.net.URLConnection c = new java.net.URL(call.require("webUrl")).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>")
                            .matcher(in.useDelimiter("\\A").hasNext() ? in.next() : "");
                    if (m.find()) {
                        return m.group(1).trim();
                    }
                }
            } catch (java.io.IOException | IllegalArgumentException e) {
                // answered below
            }
            throw new StubServer.Refusal(201, "网址解析失败");
        });
        // The platform's audit passes a post at once (auditStatus 2), so it is up (status 1) in the feeds.
        for (String url : new String[]{ApiUrls.PUBLISH, ApiUrls.PUBLISH_LINK_URL}) s.on(url, PUBLISH_SIGNED, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> post = MerchantEndpoints.current.post(MerchantEndpoints.current.post(u, "", 2, 1));
            post.put("publishUserIMUserId", u.profile.get("imUserId"));
            post.put("informationType", call.param("informationType") == null ? 1 : Integer.valueOf(call.param("informationType")));
            post.put("visitCount", 0);
            post.put("platformRewardScore", home(s).get("platformRewardScore").getAsInt());
            fill(post, call);
            Map<String, Object> success = new LinkedHashMap<>();
            success.put("publishId", post.get("publishId"));
            success.put("rewardCount", 0);
            return success;
        });
        s.on(ApiUrls.PUBLISH_EDIT, PUBLISH_SIGNED, call -> {
            Map<String, Object> post = own(s, call);
            fill(post, call);
            Map<String, Object> success = new LinkedHashMap<>();
            success.put("publishId", post.get("publishId"));
            success.put("rewardCount", 0);
            return success;
        });
        // The campaigns (buyType 1 share, 2 like, 3 recommend) the user bought for own posts, one record a post.
        s.on(ApiUrls.BUY_HISTORY, false, call -> {
            int kind = Integer.parseInt(call.require("buyType"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> post : posts.values()) {
                if (String.valueOf(post.get("userId")).equals(call.require("userId")) && post.containsKey("rewardPool" + kind)) {
                    list.add(0, record(post, kind));
                }
            }
            return page(list, call);
        });
        // One record (publishId * 10 + kind) with the users the campaign rewarded.
        s.on(ApiUrls.buyHistoryDetailUrl, false, call -> {
            int id = Integer.parseInt(call.require("recordId"));
            Map<String, Object> post = posts.get(id / 10);
            if (post == null || !post.containsKey("rewardPool" + id % 10)) {
                throw new StubServer.Refusal(201, "记录不存在");
            }
            Map<String, Object> r = record(post, id % 10);
            r.put("promoteUserInfoList", id % 10 == 1 ? sharers(post) : new ArrayList<Object>());
            return r;
        });
        // The products a link post may be bound to: the mall's.
        s.on(ApiUrls.PRODUCT_LIST, false, call -> {
            List<JsonElement> list = new ArrayList<>();
            s.seed("mall").getAsJsonObject().getAsJsonArray("products").forEach(list::add);
            return page(list, call);
        });
        // The detail of any post, as the viewer (userId, when sent) sees it; the edit screen reads it too.
        s.on(ApiUrls.GET_PUBLISH_DETAIL, false, call -> {
            Map<String, Object> post = post(call);
            post.put("visitCount", ((Number) post.getOrDefault("visitCount", 0)).intValue() + 1);
            UserToolsEndpoints.current.visited(post);
            return view(s, post, call.param("userId"));
        });
        // ---- feeds: newest first; the city filter matches the post's address ----
        s.on(ApiUrls.homePageUrl, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            // the home tab loads each banner's picture and backdrop from the address as sent: the full one
            JsonArray banners = home(s).getAsJsonArray("banners").deepCopy();
            banners.forEach(b -> b.getAsJsonObject().addProperty("pic", ApiUrls.imageBaseUrl + b.getAsJsonObject().get("pic").getAsString()));
            banners.forEach(b -> b.getAsJsonObject().addProperty("backgroundImageUrl", ApiUrls.imageBaseUrl + b.getAsJsonObject().get("backgroundImageUrl").getAsString()));
            d.put("bannerList", banners);
            d.put("topPromotePublishList", new ArrayList<Object>());
            // the home tab's rows draw and open text and product posts only; video posts are in the lists' tabs
            d.put("promotePublishList", page(feed(s, call, post -> !Integer.valueOf(3).equals(post.get("informationType"))), call));
            return d;
        });
        s.on(ApiUrls.HOME_DATA, false, call -> feedData(page(feed(s, call, null), call)));
        s.on(ApiUrls.HOME_PUBLISH_LIST, false, call -> {
            final String me = s.requireUser(call).userId;
            return feedData(page(feed(s, call, post -> ChatEndpoints.follows.contains(me + ">" + post.get("userId"))), call));
        });
        s.on(ApiUrls.PROMOTE_PUBLISH_LIST_URL, false, call -> {
            // The older home tab asks with no class and reads a plain list: the posts whose recommend campaign runs.
            if (call.param("classifyId") == null) return feed(s, call, post -> Integer.valueOf(1).equals(post.get("rewardStatus3")));
            final Set<String> classifies = classifyIds(s, call.param("classifyId"));
            return feedData(page(feed(s, call, post -> classifies.contains(String.valueOf(post.get("classifyId")))), call));
        });
        s.on(ApiUrls.CLASSIFY_LIST, false, call -> home(s).get("classifies"));
        // The area choices of a city: the whole city.
        s.on(ApiUrls.AREA_TYPE_LIST, false, call -> {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("id", 0);
            city.put("cityName", call.require("cityName"));
            city.put("depth", 2);
            List<Object> areas = new ArrayList<>();
            areas.add(city);
            return areas;
        });
        s.on(ApiUrls.HOT_AND_ALL_TAGS, false, call -> searchTags(s, call));
        // Tags for a new post: the labels posts use and the category names, those in its text or of its category first, then the most used.
        s.on(ApiUrls.RECOMMEND_TAGS_URL, false, call -> {
            String text = call.param("publishName") + " " + call.param("publishDetails");
            Map<String, Double> scores = new LinkedHashMap<>();
            for (JsonElement c : home(s).getAsJsonArray("classifies")) {
                String name = c.getAsJsonObject().get("classifyName").getAsString();
                scores.put(name, 0.0);
                if (classifyIds(s, c.getAsJsonObject().get("classifyId").getAsString()).contains(call.param("classifyId"))) {
                    text += " " + name;
                }
            }
            for (Map<String, Object> post : posts.values()) {
                for (Map<String, Object> label : (List<Map<String, Object>>) post.getOrDefault("publishLabels", new ArrayList<>())) {
                    scores.merge((String) label.get("labelContent"), 1.0, Double::sum);
                }
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map.Entry<String, Double> e : scores.entrySet()) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("score", e.getValue() + (text.contains(e.getKey()) ? 100 : 0));
                tag.put("tag", e.getKey());
                tags.add(tag);
            }
            tags.sort((a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
            return tags.subList(0, Math.min(10, tags.size()));
        });
        // ---- a post's readers: collect, report, share ----
        // The report names the reporter and a reason type only.
        s.on(ApiUrls.REPORT, false, call -> {
            reports.add(s.requireUser(call).userId + ":" + call.require("reportType"));
            return null;
        });
        s.on(ApiUrls.SHARE_RECORD, true, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> post = post(call);
            UserToolsEndpoints.current.task(s, u, post);
            List<Map<String, Object>> sharers = sharers(post);
            for (Map<String, Object> sharer : sharers) {
                if (u.userId.equals(String.valueOf(sharer.get("userId")))) {
                    return null;
                }
            }
            Map<String, Object> sharer = new LinkedHashMap<>();
            sharer.put("userId", Integer.valueOf(u.userId));
            sharer.put("userName", u.profile.get("userName"));
            sharer.put("userHeadImage", String.valueOf(u.profile.get("userHeadimg")));
            sharer.put("operateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            // A share while the owner's reward pool lasts earns its reward (merchantRewardScore) within the user's
            // quota, as income in the wallet; a reward the quota cuts is answered 209, on which the app shows the quota dialog.
            // Without a campaign's shares left, the 点宣工具's pool pays it.
            int left = ((Number) post.getOrDefault("remainShareCount", 0)).intValue();
            int due = left > 0 ? ((Number) post.getOrDefault("merchantRewardScore", 0)).intValue() : pooled(s, post, "merchantRewardScore");
            int reward = Math.min(due, quota(s, u));
            if (left > 0 && (reward > 0 || due == 0)) {
                post.put("remainShareCount", left - 1);
            } else if (left <= 0) {
                drawPool(post, reward);
            }
            sharer.put("userIntegralCount", reward);
            if (reward > 0) {
                UserCenterEndpoints.addScore(u, reward);
                income(u, 47, reward, post);
            }
            sharers.add(0, sharer);
            tell(6, u, post, reward);
            if (reward < due) {
                throw new StubServer.Refusal(209, "今日额度已用完");
            }
            return null;
        });
        // A click on the link a user shared (点宣): while the post's click pool lasts, the sharer earns its giveLikeAmount
        // (without clicks left, from the 点宣工具's pool); it also counts on the sharer's coupon task.
        s.on(s.base() + "/share/publish", false, call -> {
            Map<String, Object> post = post(call);
            UserToolsEndpoints.current.shareClicked(call.param("userId"), post.get("publishId"));
            StubServer.User sharer = s.user(call.param("userId"));
            if (sharer != null) {
                int left = ((Number) post.getOrDefault("remainGiveLikeCount", 0)).intValue();
                int reward = Math.min(left > 0 ? ((Number) post.getOrDefault("giveLikeAmount", 0)).intValue() : pooled(s, post, "giveLikeAmount"), quota(s, sharer));
                post.put("remainGiveLikeCount", Math.max(0, left - 1));
                if (left <= 0) {
                    drawPool(post, reward);
                }
                Map<String, Object> click = new LinkedHashMap<>();
                click.put("userId", sharer.userId);
                click.put("reward", reward);
                click.put("operateTime", MerchantEndpoints.now());
                ((List<Map<String, Object>>) post.computeIfAbsent("clicks", k -> new ArrayList<>())).add(click);
                UserCenterEndpoints.addScore(sharer, reward);
                if (reward > 0) {
                    // The friend who clicked is not known here: no name, no picture.
                    income(sharer, 36, reward, post).put("giveLikeUserHeadImage", "");
                }
                sharer.profile.put("earnedScoreCount", earned(sharer) + reward);
                tell(5, sharer, post, reward);
            }
            return view(s, post, null);
        });
        // ---- share-to-earn and click-to-earn: posts whose reward pool still lasts, and what I earned ----
        s.on(ApiUrls.HOME_SHARE_DATA, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("promotePublishList", page(feed(s, call, post -> ((Number) post.getOrDefault("remainShareCount", 0)).intValue() > 0), call));
            int points = 0;
            for (Map<String, Object> sharer : sharesBy(call.param("userId"))) {
                points += ((Number) sharer.get("userIntegralCount")).intValue();
            }
            d.put("userShareCount", sharesBy(call.param("userId")).size());
            d.put("userShareIntegralCount", points);
            return d;
        });
        s.on(ApiUrls.HOME_DIAN_XUAN, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("promotePublishList", page(feed(s, call, post -> ((Number) post.getOrDefault("remainGiveLikeCount", 0)).intValue() > 0), call));
            d.put("userShareCount", sharesBy(call.param("userId")).size());
            List<Map<String, Object>> clicks = clicksBy(call.param("userId"));
            int points = 0;
            for (Map<String, Object> click : clicks) {
                points += (Integer) click.get("reward");
            }
            d.put("userGiveLikeCount", clicks.size());
            d.put("userGiveLikeIntegralCount", points);
            return d;
        });
        // ---- buying a post's offer: points (1000 a yuan) may pay part of it, the rest goes to the payment service ----
        s.on(ApiUrls.DISCOUNT_INFO_URL, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            double money = Math.min(points(s.requireUser(call)) / (double) UserCenterEndpoints.SCORE_PER_YUAN, offerPrice(call));
            // to the cent, down, so the points cover it
            money = java.math.BigDecimal.valueOf(money).setScale(2, java.math.RoundingMode.DOWN).doubleValue();
            d.put("deductionMoney", money);
            d.put("integral", (int) Math.round(money * UserCenterEndpoints.SCORE_PER_YUAN));
            return d;
        });
        s.on(ApiUrls.ORDER_URL, java.util.Arrays.asList("userId", "goodsId", "goodsNum"), call -> {
            StubServer.User u = s.requireUser(call);
            double price = offerPrice(call);
            double deduction = "2".equals(call.param("isDeduction")) ? Double.parseDouble(call.require("deductionMoney")) : 0;
            if (deduction * UserCenterEndpoints.SCORE_PER_YUAN > points(u) + 0.5 || deduction > price) {
                throw new StubServer.Refusal(201, "先先贝不足");
            }
            if (Math.abs(price - deduction - Double.parseDouble(call.require("payMoney"))) > 0.005) {
                throw new StubServer.Refusal(201, "支付金额有误");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            String number = "PO" + System.currentTimeMillis() + orders.size();
            order.put("orderNumber", number);
            order.put("userId", u.userId);
            order.put("publishId", Integer.valueOf(call.require("goodsId")));
            order.put("goodsNum", call.require("goodsNum"));
            order.put("payMoney", call.require("payMoney"));
            order.put("deductionMoney", deduction);
            order.put("buyerName", call.require("buyerName"));
            order.put("buyerPhoneNumber", call.require("buyerPhoneNumber"));
            order.put("orderNote", call.param("orderNote"));
            order.put("payWayType", call.param("payWayType"));
            order.put("payStatus", 0);
            orders.put(number, order);
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("orderInfo", "out_trade_no=" + number + "&total_amount=" + call.require("payMoney")
                    + "&notify_url=" + java.net.URLEncoder.encode(ApiUrls.appointmentBaseUrl + "stub/order/notify", java.nio.charset.StandardCharsets.UTF_8));
            pay.put("prepayId", number);
            return pay;
        });
        // Alipay's notice that an offer order was paid (its SDK stand-in sends it to the order's
        // notify_url when a test set it to paid): the points that took part are spent, and the
        // offer becomes the buyer's bought offer and the shop's order to write off.
        s.on(ApiUrls.appointmentBaseUrl + "stub/order/notify", false, call -> {
            Map<String, Object> order = orders.get(call.require("out_trade_no"));
            if (order == null || !order.get("payStatus").equals(0)) {
                throw new StubServer.Refusal(201, "订单不存在");
            }
            order.put("payStatus", 1);
            StubServer.User u = s.user((String) order.get("userId"));
            u.profile.put("userScoreCount", points(u) - (int) Math.round((Double) order.get("deductionMoney") * UserCenterEndpoints.SCORE_PER_YUAN));
            MerchantEndpoints.current.sell(order, posts.get(order.get("publishId")), u);
            return null;
        });
        // ---- points quota: what a user may still earn; earned rewards use it up ----
        for (String url : new String[]{ApiUrls.ACCOUNT_LIMIT_URL, ApiUrls.EDU_INFO_URL, ApiUrls.GET_EDU_INFO_URL}) s.on(url, false, call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("accountIntegralMaxLimit", quota(s, s.requireUser(call)));
            return d;
        });
        // The reading reward of a post (its platformRewardScore, twice with isDoubleReward), once a reader and within the quota.
        s.on(ApiUrls.RECEIVE_REWARD_URL, true, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> post = post(call);
            java.util.Set<String> readers = (java.util.Set<String>) post.computeIfAbsent("rewardedReaders", k -> new HashSet<String>());
            if (readers.contains(u.userId)) {
                throw new StubServer.Refusal(201, "已领取过奖励");
            }
            int reward = ((Number) post.getOrDefault("platformRewardScore", 0)).intValue() * ("1".equals(call.param("isDoubleReward")) ? 2 : 1);
            reward = Math.min(reward, quota(s, u));
            readers.add(u.userId);
            UserCenterEndpoints.addScore(u, reward);
            if (reward > 0) {
                income(u, 15, reward, post).put("recordRemark", "浏览奖励");
            }
            u.profile.put("earnedScoreCount", earned(u) + reward);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("browseRewardCount", reward);
            d.put("browseRewardBroughtOut", reward == 0 ? 1 : 0);
            return d;
        });
        s.on(ApiUrls.SHARE_PEOPLE_LIST_URL, false, call -> page(sharers(post(call)), call));
        // The share and click detail lists (分享明细, 点宣明细): a click's row names the sharer whose link was clicked.
        s.on(ApiUrls.SHARED_DETAIL_LIST_URL, false, call -> page(sharers(post(call)), call));
        s.on(ApiUrls.DIANXUAN_DETAIL_LIST, false, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> click : (List<Map<String, Object>>) post(call).getOrDefault("clicks", new ArrayList<>())) {
                StubServer.User sharer = s.user(String.valueOf(click.get("userId")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", sharer.profile.get("userName"));
                row.put("userHeadImage", String.valueOf(sharer.profile.get("userHeadimg")));
                row.put("operateTime", click.get("operateTime"));
                rows.add(0, row);
            }
            return page(rows, call);
        });
        // ---- search: one history per user, shared with the mall search ----
        s.on(ApiUrls.SEARCH_TAGS, false, call -> searchTags(s, call));
        StubServer.Handler suggestions = call -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> post : matching(call.param("keyword"))) {
                names.add((String) post.get("publishName"));
            }
            return names;
        };
        s.on(ApiUrls.SEARCH_KEYWORDS, false, suggestions);
        s.on(ApiUrls.SEARCH_COMPLETE, false, suggestions);
        s.on(ApiUrls.SEARCH_RESULT, false, call -> {
            String key = call.param("keyword") == null ? "" : call.param("keyword").trim();
            if (!key.isEmpty() && call.param("userId") != null) {
                MallEndpoints.history(call.param("userId")).remove(key);
                MallEndpoints.history(call.param("userId")).add(0, key);
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : matching(key)) {
                found.add(view(s, post, call.param("userId")));
            }
            return page(found, call);
        });
    }

    private static Map<String, Object> searchTags(StubServer s, StubServer.Call call) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hotSearchList", home(s).get("hotSearch"));
        d.put("searchHistoryList", call.param("userId") == null ? new ArrayList<String>() : MallEndpoints.history(call.param("userId")));
        return d;
    }

    private static Map<String, Object> feedData(List<Map<String, Object>> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("promotePublishList", list);
        return d;
    }

    /** Posts newest first that pass the filter and lie in the city named by cityName, as the viewer sees them. */
    private List<Map<String, Object>> feed(StubServer s, StubServer.Call call, java.util.function.Predicate<Map<String, Object>> filter) {
        String city = call.param("cityName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            if (post.get("status").equals(1) && post.get("auditStatus").equals(2) && (filter == null || filter.test(post))
                    && (city == null || city.isEmpty() || inCity(post, city))) {
                list.add(0, view(s, post, call.param("userId")));
            }
        }
        return list;
    }

    /**
     * Whether the post lies in the city: its address names it, or the area it is shown in (showAreaCityId,
     * an id of the app's publish_city.json, GB/T 2260 codes) is the city, one of its districts or its province.
     */
    private static boolean inCity(Map<String, Object> post, String city) {
        if (String.valueOf(post.get("address")).contains(city)) {
            return true;
        }
        long area = ((Number) post.getOrDefault("showAreaCityId", 0L)).longValue();
        Long code = cityCodes().get(city.replaceAll("市$", ""));
        return code != null && area > 0 && (area / 100 == code / 100 || area == code / 10000 * 10000);
    }

    private static Map<String, Long> cityCodes;

    /** The ids of the provinces and cities of the app's publish areas by name (without 市), read once. */
    private static synchronized Map<String, Long> cityCodes() {
        if (cityCodes == null) {
            Map<String, Long> codes = new HashMap<>();
            try (java.io.Reader r = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get("src/main/assets/publish_city.json"))) {
                for (JsonElement province : com.google.gson.JsonParser.parseReader(r).getAsJsonArray()) {
                    List<JsonElement> areas = new ArrayList<>();
                    areas.add(province);
                    province.getAsJsonObject().getAsJsonArray("provincesCityList").forEach(areas::add);
                    for (JsonElement a : areas) {
                        codes.put(a.getAsJsonObject().get("cityName").getAsString().replaceAll("市$", ""), a.getAsJsonObject().get("id").getAsLong());
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            cityCodes = codes;
        }
        return cityCodes;
    }

    /** A copy of the post with what the viewer's follows and collects make of it, and its share counts. */
    private Map<String, Object> view(StubServer s, Map<String, Object> post, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(post);
        v.remove("sharers");
        v.remove("rewardedReaders");
        v.remove("clicks");
        List<Map<String, Object>> sharers = sharers(post);
        boolean follows = ChatEndpoints.follows.contains(viewer + ">" + post.get("userId"));
        v.put("haveConcern", follows ? 1 : 0);
        // 0 not followed, 1 followed, 2 following each other
        v.put("mutualFans", !follows ? 0 : ChatEndpoints.follows.contains(post.get("userId") + ">" + viewer) ? 2 : 1);
        v.put("haveCollection", viewer != null && UserToolsEndpoints.current.list2(viewer).contains(post.get("publishId")) ? 1 : 0);
        v.put("shareCount", sharers.size());
        v.put("shareNumber", sharers.size());
        v.put("giveLikeCount", ((List<?>) post.getOrDefault("clicks", new ArrayList<>())).size());
        v.put("shareTitle", post.get("publishName"));
        v.put("shareContent", post.get("publishDetails"));
        v.put("shareUrl", s.base() + "/share/publish?publishId=" + post.get("publishId") + (viewer == null ? "" : "&userId=" + viewer));
        v.put("shareAppletCodeUrl", code(s, "publish", post.get("publishId")));
        v.put("showReward", (Integer) post.getOrDefault("platformRewardScore", 0) > 0 && !((Set<?>) post.getOrDefault("rewardedReaders", new HashSet<>())).contains(viewer) ? 1 : 0);
        v.put("couponList", UserToolsEndpoints.current.postCoupons(post.get("publishId")));
        v.put("isTrafficRecommend", UserToolsEndpoints.current.recommended(1, post.get("publishId")));
        StubServer.User author = s.user(String.valueOf(post.get("userId")));
        v.put("isMerchants", author != null && Integer.valueOf(1).equals(author.profile.get("isMerchant")) ? 1 : 0);
        List<Map<String, Object>> heads = new ArrayList<>();
        for (Map<String, Object> sharer : sharers) {
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("userHeadImage", sharer.get("userHeadImage"));
            heads.add(head);
        }
        v.put("promoteUserInfoList", heads);
        // The view statistics that the publication manager screens draw, and the manager's figures.
        v.put("publishPageViewData", UserToolsEndpoints.pageViews(post));
        UserToolsEndpoints.current.figures(post, v);
        return v;
    }

    /** The users who shared the post, newest first. */
    private static List<Map<String, Object>> sharers(Map<String, Object> post) {
        List<Map<String, Object>> sharers = (List<Map<String, Object>>) post.get("sharers");
        if (sharers == null) {
            sharers = new ArrayList<>();
            post.put("sharers", sharers);
        }
        return sharers;
    }

    /** The reward (merchantRewardScore a share, giveLikeAmount a click) while the owner's 点宣工具 has days and its pool holds all of it, else 0. */
    private static int pooled(StubServer s, Map<String, Object> post, String amount) {
        int due = ((Number) post.getOrDefault(amount, 0)).intValue();
        boolean days = UserToolsEndpoints.current.daysLeft(s.user(String.valueOf(post.get("userId"))), 2) > 0;
        return days && due <= ((Number) post.getOrDefault("giveLikeBonusPoolsCount", 0)).intValue() ? due : 0;
    }

    /** Takes what the 点宣工具's pool paid from it. */
    private static void drawPool(Map<String, Object> post, int paid) {
        if (paid > 0) {
            post.put("giveLikeBonusPoolsCount", ((Number) post.get("giveLikeBonusPoolsCount")).intValue() - paid);
        }
    }

    /** The clicks on links the user shared. */
    private List<Map<String, Object>> clicksBy(String userId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            for (Map<String, Object> click : (List<Map<String, Object>>) post.getOrDefault("clicks", new ArrayList<>())) {
                if (click.get("userId").equals(userId)) {
                    found.add(click);
                }
            }
        }
        return found;
    }

    /** Tells the post's owner (notice classify 5 click, 6 share) what the user did with the post and what the owner's pool paid. */
    private static void tell(int classify, StubServer.User u, Map<String, Object> post, int paid) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("relevanceUserName", u.profile.get("userName"));
        n.put("messageContent", post.get("publishName"));
        n.put("messageImageUrl", post.get("imageUrl"));
        n.put("changeType", 2);
        n.put("changeAmount", paid);
        n.put("whetherAward", paid > 0 ? 1 : 0);
        ChatEndpoints.notice(String.valueOf(post.get("userId")), classify, n);
    }

    /** A post's or product's code picture (kind "publish" or "product"): a QR code of its share page, made once and kept as a stored file. */
    static String code(StubServer s, String kind, Object id) {
        String key = "code/" + kind + id + ".png";
        if (s.file(key) == null) {
            try {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
                        s.base() + "/share/" + kind + "?" + kind + "Id=" + id, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 200; x++) {
                    for (int y = 0; y < 200; y++) {
                        image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                    }
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                s.store(key, out.toByteArray());
            } catch (com.google.zxing.WriterException | java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }

    /** The classify id and, for a parent, the ids of its children. */
    private static Set<String> classifyIds(StubServer s, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (JsonElement c : home(s).getAsJsonArray("classifies")) {
            if (c.getAsJsonObject().get("classifyId").getAsString().equals(id)) {
                for (JsonElement child : c.getAsJsonObject().getAsJsonArray("childrenClassifies")) {
                    ids.add(child.getAsJsonObject().get("classifyId").getAsString());
                }
            }
        }
        return ids;
    }

    /** An invitee's step (kind 1 real name, 2 recharge of inviteRechargeAmount): 1 not done, 2 done and not claimed, 3 claimed. */
    private int inviteStatus(StubServer s, StubServer.User u, StubServer.User invitee, int kind) {
        if (claims.contains(u.userId + ":" + invitee.userId + ":" + kind)) {
            return 3;
        }
        return done(s, invitee, kind) ? 2 : 1;
    }

    /** Whether the invitee passed the real-name check (kind 1) or recharged inviteRechargeAmount yuan in all (kind 2). */
    private static boolean done(StubServer s, StubServer.User invitee, int kind) {
        return kind == 1 ? Integer.valueOf(1).equals(invitee.profile.get("isCertification"))
                : UserToolsEndpoints.current.recharged(invitee.userId) >= home(s).get("inviteRechargeAmount").getAsInt() * UserCenterEndpoints.SCORE_PER_YUAN;
    }

    /**
     * Once the invitee's step (kind 1 real name, 2 recharge) is done, tells the inviter so (notice type 8 with
     * inviteType kind and the reward to claim); the real-name and recharge handlers call it.
     */
    static void inviteDone(StubServer s, StubServer.User invitee, int kind) {
        for (StubServer.User u : s.users()) {
            String key = u.userId + ":" + invitee.userId + ":" + kind;
            if (u != invitee && u.profile.get("inviteCode").equals(invitee.profile.get("userCode")) && done(s, invitee, kind)
                    && !INVITE_NOTICES.containsKey(key)) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("inviteType", kind);
                n.put("relevanceUserName", invitee.profile.get("userName"));
                n.put("relevanceUserPic", invitee.profile.get("userHeadimg"));
                n.put("changeAmount", home(s).get(kind == 1 ? "inviteRealNameReward" : "inviteRechargeReward").getAsInt());
                n.put("isReceiveAward", 0);
                INVITE_NOTICES.put(key, ChatEndpoints.notice(u.userId, 8, n));
            }
        }
    }

    private static int earned(StubServer.User u) {
        Object v = u.profile.get("earnedScoreCount");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The seed's quota less what the user earned from shares and reading rewards. */
    private int quota(StubServer s, StubServer.User u) {
        int used = earned(u);
        for (Map<String, Object> sharer : sharesBy(u.userId)) {
            used += ((Number) sharer.get("userIntegralCount")).intValue();
        }
        return Math.max(0, home(s).get("integralQuota").getAsInt() - used);
    }

    private static int points(StubServer.User u) {
        Object v = u.profile.get("userScoreCount");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The price of goodsNum of the offer of the post goodsId; a post without an offer is refused. */
    private double offerPrice(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> post = posts.get(Integer.valueOf(call.require("goodsId")));
        if (post == null || ((Number) post.getOrDefault("isBuy", 0)).intValue() != 1) {
            throw new StubServer.Refusal(201, "该信息不支持在线购买");
        }
        int count = Integer.parseInt(call.require("goodsNum"));
        if (count < 1) {
            throw new StubServer.Refusal(201, "购买数量有误");
        }
        return Math.round(((Number) post.get("promotionPrice")).doubleValue() * count * 100) / 100.0;
    }

    /** Every share the user made, as the sharers lists hold them. */
    private List<Map<String, Object>> sharesBy(String userId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            for (Map<String, Object> sharer : sharers(post)) {
                if (String.valueOf(sharer.get("userId")).equals(userId)) {
                    found.add(sharer);
                }
            }
        }
        return found;
    }

    /** The post named by publishId. */
    private Map<String, Object> post(StubServer.Call call) throws StubServer.Refusal {
        Map<String, Object> post = posts.get(Integer.valueOf(call.require("publishId")));
        if (post == null) {
            throw new StubServer.Refusal(201, "动态不存在");
        }
        return post;
    }

    /** The users who bound the user's invite code (only merchants when asked), as the invite lists show them. */
    private List<Map<String, Object>> invited(StubServer s, StubServer.User u, boolean merchants) {
        int reward = home(s).get("inviteReward").getAsInt();
        List<Map<String, Object>> invited = new ArrayList<>();
        for (StubServer.User other : s.users()) {
            if (other != u && u.profile.get("inviteCode").equals(other.profile.get("userCode"))
                    && (!merchants || Integer.valueOf(1).equals(other.profile.get("isMerchant")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", Integer.valueOf(other.userId));
                row.put("userName", other.profile.get("userName"));
                row.put("userHeadImage", String.valueOf(other.profile.get("userHeadimg")));
                row.put("userPhoneNumber", other.phone);
                row.put("inviteTime", other.profile.get("inviteTime"));
                row.put("userIMUserId", other.profile.get("imUserId"));
                int published = countPosts(other.userId) > 0 ? 1 : 0;
                row.put("userInvitePublishStatus", published);
                row.put("inviteRewardCount", reward);
                row.put("userInviteFinishStatus", UserCenterEndpoints.inviteStatus(other));
                row.put("userInviteRealNameStatus", inviteStatus(s, u, other, 1));
                row.put("userInviteRechargeStatus", inviteStatus(s, u, other, 2));
                UserCenterEndpoints.current.taskCounts(s, other, row);
                invited.add(row);
            }
        }
        return invited;
    }

    /** The income record of a reward earned on the post, of the type the income list shows: 47 a share, 36 a click, 15 a reading. */
    private static Map<String, Object> income(StubServer.User u, int type, int reward, Map<String, Object> post) {
        Map<String, Object> r = UserCenterEndpoints.current.record(u, type, reward);
        r.put("associatedId", post.get("publishId"));
        r.put("associatedPublishTitle", post.get("publishName"));
        return r;
    }

    /** A bought campaign of the kind on the post: what it cost, for how many shares, likes or shows at what price each. */
    private static Map<String, Object> record(Map<String, Object> post, int kind) {
        String[] counts = {"maxShareTotalCount", "maxGiveLikeTotalCount", "maxRecommendShowCount"};
        Object amount = kind == 3 ? 5 : post.get(kind == 1 ? "merchantRewardScore" : "giveLikeAmount");
        int count = ((Number) post.get(counts[kind - 1])).intValue();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recordId", ((Number) post.get("publishId")).intValue() * 10 + kind);
        r.put("recordType", new int[]{-11, -9, -12}[kind - 1]);
        r.put("recordCount", count * ((Number) amount).intValue());
        r.put("associatedId", post.get("publishId"));
        r.put("associatedBuyCount", count);
        r.put("associatedBuyPrice", amount);
        r.put("associatedPublishTitle", post.get("publishName"));
        return r;
    }

    private static JsonObject home(StubServer s) {
        return s.seed("home").getAsJsonObject();
    }

    /** Published posts whose name, text or a label holds the keyword, newest first. */
    private List<Map<String, Object>> matching(String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (Map<String, Object> post : posts.values()) {
            if (!key.isEmpty() && (String.valueOf(post.get("publishName")).contains(key)
                    || String.valueOf(post.get("publishDetails")).contains(key)
                    || String.valueOf(post.get("publishLabels")).contains(key))) {
                found.add(0, post);
            }
        }
        return found;
    }

    private int countPosts(String userId) {
        int n = 0;
        for (Map<String, Object> post : posts.values()) {
            if (String.valueOf(post.get("userId")).equals(userId)) {
                n++;
            }
        }
        return n;
    }

    /** The caller's own post named by publishId. */
    private Map<String, Object> own(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        StubServer.User u = s.requireUser(call);
        Map<String, Object> post = posts.get(Integer.valueOf(call.require("publishId")));
        if (post == null || !String.valueOf(post.get("userId")).equals(u.userId)) {
            throw new StubServer.Refusal(201, "动态不存在");
        }
        return post;
    }

    /** Sets a post's content from the publish form: text, indexed images and labels, place, offer. */
    private static void fill(Map<String, Object> post, StubServer.Call call) throws StubServer.Refusal {
        String details = call.require("publishDetails");
        post.put("publishDetails", details);
        post.put("publishName", call.param("publishName") == null || call.param("publishName").isEmpty()
                ? details.substring(0, Math.min(20, details.length())) : call.param("publishName"));
        post.put("imageDetailList", indexed(call, "imageDetailList", "imageUrl"));
        post.put("publishLabels", indexed(call, "publishLabels", "labelContent"));
        String classify = call.param("classifies[0].classifyId");
        post.put("classifyId", classify == null ? 0 : Integer.valueOf(classify));
        List<Map<String, Object>> images = (List<Map<String, Object>>) post.get("imageDetailList");
        post.put("imageUrl", images.isEmpty() ? "" : images.get(0).get("imageUrl"));
        for (String k : new String[]{"address", "longitude", "latitude", "visitUrl", "visitUrlTitle",
                "merchantWechatId", "merchantPhoneNumber", "buttonTipText"}) {
            post.put(k, call.param(k) == null ? "" : call.param(k));
        }
        for (String k : new String[]{"positionType", "isBuy", "publishType", "showAreaCityId"}) {
            post.put(k, call.param(k) == null ? 0 : Long.valueOf(call.param(k)));
        }
        post.put("originalPrice", call.param("originalPrice") == null ? 0 : Double.valueOf(call.param("originalPrice")));
        post.put("promotionPrice", call.param("promotionPrice") == null ? 0 : Double.valueOf(call.param("promotionPrice")));
    }

    /** Form fields name[0].field, name[1].field ... as a list of one-field objects. */
    private static List<Map<String, Object>> indexed(StubServer.Call call, String name, String field) {
        TreeMap<Integer, Map<String, Object>> rows = new TreeMap<>();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            String k = e.getKey();
            if (k.startsWith(name + "[") && k.endsWith("]." + field)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(field, e.getValue());
                rows.put(Integer.valueOf(k.substring(name.length() + 1, k.indexOf(']'))), row);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The page that pageNum (from 1) and pageSize name; all of it when they are absent. */
    static <T> List<T> page(List<T> list, StubServer.Call call) {
        if (call.param("pageNum") == null || call.param("pageSize") == null) {
            return list;
        }
        int size = Integer.parseInt(call.param("pageSize"));
        int from = (Integer.parseInt(call.param("pageNum")) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
