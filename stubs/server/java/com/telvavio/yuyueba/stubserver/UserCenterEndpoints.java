/*
 * Stand-in for the app's backend, user-center part: the Mine tab's channels, the wallet (score
 * balance, withdrawal presets, withdrawals and records), daily sign-in and its rewards, novice and
 * routine tasks, VIP info, orders and perks (top a post, video ads), real-name certification (and
 * the older card-data flow), the invite list, the promotion-manager application,
 * profile changes (nickname, area, head image, phone, WeChat), password change and feedback.
 * Each user's wallet lives in the profile under "mineWalletBean", so the user info shows it.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.api.ApiUrls;

/**
 * Registers handlers for the user-center URLs that answer from seed data and per-user state, and
 * turns each failed check into a Refusal with a code and a message. Handlers find the caller
 * through requireUser and keep sign dates, records, claimed tasks, redeemed rewards, tickets,
 * cards and histories in maps keyed by userId, each list made on first use; register also sets
 * current and empties the static feedback list. Score changes made here go through addScore, and
 * Wallet recomputes the balance, its yuan value and merchant income whenever its entrySet is read,
 * which wallet() and addScore do to refresh it.
 */
public class UserCenterEndpoints implements Endpoints {

    /** Score a daily sign-in gives; 1000 score make one yuan. */
    static final int SIGN_SCORE = 100;
    static final int SCORE_PER_YUAN = 1000;

    private final Map<String, List<String>> signDates = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, List<Integer>> claimedTasks = new HashMap<>();
    private final Map<String, List<Integer>> redeemed = new HashMap<>();
    private final Map<String, String[]> approveTickets = new HashMap<>();
    private final Map<String, Map<String, Object>> cards = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> topHistory = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> videos = new HashMap<>();
    /** The day each user last watched the sign video (its make-up cards are the profile's userRetroactiveCardCount). */
    private final Map<String, String> videoDays = new HashMap<>();
    /** VIP orders waiting for payment (user, template) and when each user's VIP ends. */
    private final Map<String, String[]> vipOrders = new HashMap<>();
    private final Map<String, Long> vipUntil = new HashMap<>();
    private static final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The instance the running server registered (the home part records share income and counts invitees' tasks through it). */
    static UserCenterEndpoints current;

    @Override
    public void register(final StubServer s) {
        current = this;
        feedback.clear();
        s.on(ApiUrls.CHANNEL_LIST_URL, false, call -> list(s.seed("channels")));
        s.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> "stub-" + UUID.randomUUID());

        // ---- wallet ----
        s.on(ApiUrls.GET_WALLET_DATA, false, call -> s.encrypt(wallet(s.requireUser(call))));
        s.on(ApiUrls.CASH_MODE_LIST, false, call -> list(s.seed("cashModes")));
        s.on(ApiUrls.CASH_WITHDRAW, true, call -> {
            StubServer.User u = s.requireUser(call);
            if (call.param("cashMode") == null) { // the older merchant wallet: any amount of the shop's income, to Alipay
                MerchantEndpoints.current.withdraw(u.userId, Double.parseDouble(call.require("cashMoney")), 2);
                return null;
            }
            Map<String, Object> w = wallet(u);
            int money = (int) Double.parseDouble(call.require("cashMoney"));
            int score = -1;
            for (JsonElement m : s.seed("cashModes").getAsJsonArray()) {
                if (m.getAsJsonObject().get("withdrawalMoney").getAsInt() == money) {
                    score = m.getAsJsonObject().get("withdrawalScoreCount").getAsInt();
                }
            }
            if (score < 0) {
                throw new StubServer.Refusal(201, "提现金额不存在");
            }
            if (flag(u, "isCertification") != 1) {
                throw new StubServer.Refusal(207, "请先完成实名认证");
            }
            if (num(w, "todayWithdrawalRecordCount") > 0) {
                throw new StubServer.Refusal(201, "今日已成功提现一次，请明日再来！");
            }
            if (num(w, "userScoreCount") < score) {
                throw new StubServer.Refusal(201, "当前先先贝不足");
            }
            addScore(u, -score);
            w.put("todayWithdrawalRecordCount", 1);
            w.put("withdrawalRecordCount", num(w, "withdrawalRecordCount") + 1);
            Map<String, Object> r = record(u, 1, -score);
            r.put("cashMoney", money);
            r.put("cashTime", r.get("recordTime"));
            r.put("cashStatus", 1);
            r.put("cashMode", Integer.parseInt(call.require("cashMode")));
            return null;
        });
        // recordType 1 lists withdrawals, 2 income (every other record type), 3 today's income.
        StubServer.Handler recordList = call -> {
            String type = call.param("recordType");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : records(s.requireUser(call))) {
                String kind = r.get("recordType").equals(1) ? "1" : "2";
                if (type == null || type.equals("0") || type.equals(kind)
                        || type.equals("3") && kind.equals("2") && ((String) r.get("recordTime")).startsWith(today())) {
                    out.add(r);
                }
            }
            return page(out, call);
        };
        s.on(ApiUrls.CASH_DETAIL_LIST, false, recordList);
        s.on(ApiUrls.SCORE_RECORD_LIST, false, recordList);

        // ---- sign-in ----
        s.on(ApiUrls.SIGN_DATA, false, call -> {
            StubServer.User u = s.requireUser(call);
            List<String> dates = dates(u);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userSignInDateList", dates);
            d.put("userSignInDays", dates.size());
            d.put("userTodaySignStatus", dates.contains(today()) ? 1 : 0);
            d.put("userRetroactiveCardCount", num(u.profile, "userRetroactiveCardCount"));
            // The sign video (seed "signVideo") may be watched once a day for a make-up card.
            d.put("userLookVideoStatus", today().equals(videoDays.get(u.userId)) ? 0 : 1);
            for (Map.Entry<String, JsonElement> e : s.seed("signVideo").getAsJsonObject().entrySet()) {
                d.put(e.getKey(), e.getValue());
            }
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (JsonElement e : s.seed("signRewards").getAsJsonArray()) {
                Map<String, Object> r = new LinkedHashMap<>();
                int id = e.getAsJsonObject().get("rewardId").getAsInt();
                r.put("rewardId", id);
                r.put("rewardName", e.getAsJsonObject().get("rewardName").getAsString());
                r.put("rewardType", 1);
                r.put("signNeedDays", e.getAsJsonObject().get("signNeedDays").getAsInt());
                // 2 received, 1 to claim once the streak reaches the days, 0 not yet.
                r.put("rewardReceiveStatus", redeemedOf(u).contains(id) ? 2
                        : dates.size() >= e.getAsJsonObject().get("signNeedDays").getAsInt() ? 1 : 0);
                rewards.add(r);
            }
            d.put("signRewardList", rewards);
            return d;
        });
        s.on(ApiUrls.SIGN_IN, true, call -> {
            StubServer.User u = s.requireUser(call);
            if (dates(u).contains(today())) {
                throw new StubServer.Refusal(201, "今日已签到");
            }
            dates(u).add(today());
            addScore(u, SIGN_SCORE);
            record(u, 2, SIGN_SCORE);
            return null;
        });
        // A make-up card signs a past day that has no sign-in.
        s.on(ApiUrls.SUPPLEMENT_SIGN, true, call -> {
            StubServer.User u = s.requireUser(call);
            String date = call.require("signInDate");
            if (num(u.profile, "userRetroactiveCardCount") <= 0) {
                throw new StubServer.Refusal(201, "补签卡不足");
            }
            if (dates(u).contains(date) || date.compareTo(today()) >= 0) {
                throw new StubServer.Refusal(201, "该日期不能补签");
            }
            u.profile.put("userRetroactiveCardCount", num(u.profile, "userRetroactiveCardCount") - 1);
            dates(u).add(date);
            return null;
        });
        // A video watched to its end: the sign video gives a make-up card once a day, a video
        // post its reward (merchantRewardScore) once a user.
        s.on(ApiUrls.VIDEO_REWARD, true, call -> {
            StubServer.User u = s.requireUser(call);
            String id = call.require("videoId");
            if (id.equals(s.seed("signVideo").getAsJsonObject().get("videoId").getAsString())) {
                if (today().equals(videoDays.put(u.userId, today()))) {
                    throw new StubServer.Refusal(201, "今日已领取");
                }
                u.profile.put("userRetroactiveCardCount", num(u.profile, "userRetroactiveCardCount") + 1);
                return null;
            }
            Map<String, Object> post = HomeEndpoints.POSTS.get(Integer.valueOf(id));
            if (post == null || !Integer.valueOf(3).equals(post.get("informationType"))) {
                throw new StubServer.Refusal(201, "视频不存在");
            }
            java.util.Set<String> viewers = (java.util.Set<String>) post.computeIfAbsent("rewardedViewers", k -> new java.util.HashSet<String>());
            if (!viewers.add(u.userId)) {
                throw new StubServer.Refusal(201, "已领取过奖励");
            }
            int score = num(post, "merchantRewardScore");
            addScore(u, score);
            record(u, 2, score);
            return null;
        });
        s.on(ApiUrls.REDEEM_REWARD, true, call -> {
            StubServer.User u = s.requireUser(call);
            int id = Integer.parseInt(call.require("rewardId"));
            for (JsonElement e : s.seed("signRewards").getAsJsonArray()) {
                if (e.getAsJsonObject().get("rewardId").getAsInt() != id) {
                    continue;
                }
                if (redeemedOf(u).contains(id)) {
                    throw new StubServer.Refusal(201, "奖励已领取");
                }
                if (dates(u).size() < e.getAsJsonObject().get("signNeedDays").getAsInt()) {
                    throw new StubServer.Refusal(201, "签到天数不足");
                }
                redeemedOf(u).add(id);
                int score = e.getAsJsonObject().get("rewardScore").getAsInt();
                addScore(u, score);
                record(u, 2, score);
                return null;
            }
            throw new StubServer.Refusal(201, "奖励不存在");
        });

        // ---- tasks ----
        s.on(ApiUrls.USER_TASK_LIST, false, call -> tasks(s, s.requireUser(call), call.param("taskType")));
        s.on(ApiUrls.TASK_LIST, false, call -> tasks(s, s.requireUser(call), call.param("taskType")));
        s.on(ApiUrls.GET_USER_TASK_LIST, false, call -> tasks(s, s.requireUser(call), call.param("taskType")));
        // No reward video is offered with a task here: the reward is taken without one.
        StubServer.Handler noVideo = call -> {
            s.requireUser(call);
            throw new StubServer.Refusal(201, "暂无视频广告");
        };
        s.on(ApiUrls.CHECK_TASK_VIDEO_ADS, false, noVideo);
        s.on(ApiUrls.TASK_VIDEO_ADS, false, noVideo);
        s.on(ApiUrls.GET_TASK_VIDEO_ADS, false, noVideo);
        s.on(ApiUrls.RECEIVE_TASK_REWARD, true, call -> {
            StubServer.User u = s.requireUser(call);
            int id = Integer.parseInt(call.require("taskId"));
            for (Map<String, Object> t : tasks(s, u, null)) {
                if (num(t, "taskId") == id) {
                    if (num(t, "taskFinishStatus") != 3) {
                        throw new StubServer.Refusal(201, num(t, "taskFinishStatus") == 4 ? "奖励已领取" : "任务未完成");
                    }
                    claimed(u).add(id);
                    int score = num(t, "taskAward") * ("1".equals(call.param("isDoubleReward")) ? 2 : 1);
                    addScore(u, score);
                    record(u, 2, score);
                    return null;
                }
            }
            throw new StubServer.Refusal(201, "任务不存在");
        });

        // ---- VIP ----
        s.on(ApiUrls.VIP_INFO_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isVip", flag(u, "isVip"));
            d.put("vipExpirationTime", u.profile.get("vipExpirationTime"));
            d.put("topTotalCount", num(u.profile, "topTotalCount"));
            d.put("topRemainingCount", num(u.profile, "topRemainingCount"));
            d.put("videoTotalCount", num(u.profile, "videoTotalCount"));
            d.put("videoRemainingCount", num(u.profile, "videoRemainingCount"));
            d.put("vipTemplateList", list(s.seed("vipTemplates")));
            return d;
        });
        s.on(ApiUrls.VIP_MODE_LIST_URL, false, call -> list(s.seed("vipTemplates")));
        // An order to pay; the user becomes VIP only when Alipay reports it paid to the notify_url
        // (its stand-in does so only when a test set it to paid).
        s.on(ApiUrls.VIP_ORDER_URL, true, call -> {
            String orderNo = "VIP" + System.nanoTime();
            vipOrders.put(orderNo, new String[]{s.requireUser(call).userId, call.require("templateId")});
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderInfo", "out_trade_no=" + orderNo + "&template_id=" + call.require("templateId")
                    + "&notify_url=" + java.net.URLEncoder.encode(ApiUrls.appointmentBaseUrl + "stub/vip/notify", java.nio.charset.StandardCharsets.UTF_8));
            order.put("prepayId", orderNo);
            order.put("nonceStr", call.param("nonceStr"));
            order.put("timestamp", call.param("timestamp"));
            return order;
        });
        // Alipay's notice that a VIP order was paid: the user is VIP for the template's days more,
        // with its pin and video counts added.
        s.on(ApiUrls.appointmentBaseUrl + "stub/vip/notify", false, call -> {
            String[] order = vipOrders.remove(call.require("out_trade_no"));
            if (order == null) {
                throw new StubServer.Refusal(201, "订单不存在");
            }
            StubServer.User u = s.user(order[0]);
            for (JsonElement e : s.seed("vipTemplates").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("templateId").getAsString().equals(order[1])) {
                    long until = Math.max(System.currentTimeMillis(), vipUntil.getOrDefault(u.userId, 0L)) + t.get("exchangeDays").getAsLong() * 24 * 3600 * 1000;
                    vipUntil.put(u.userId, until);
                    u.profile.put("isVip", 1);
                    u.profile.put("vipExpirationTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(until)));
                    for (String[] k : new String[][]{{"top", "templateTopCount"}, {"video", "templateVideoCount"}}) {
                        int count = t.get(k[1]).getAsInt();
                        u.profile.put(k[0] + "TotalCount", num(u.profile, k[0] + "TotalCount") + count);
                        u.profile.put(k[0] + "RemainingCount", num(u.profile, k[0] + "RemainingCount") + count);
                    }
                }
            }
            return null;
        });
        s.on(ApiUrls.PUBLISH_TOP, true, call -> {
            Map<String, Object> post = HomeEndpoints.POSTS.get(Integer.valueOf(call.require("publishId")));
            if (post == null || !String.valueOf(post.get("userId")).equals(call.param("userId"))) {
                throw new StubServer.Refusal(201, "信息不存在");
            }
            StubServer.User u = useVipPerk(s, call, "userId", "topRemainingCount");
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("publishId", post.get("publishId"));
            h.put("userId", Integer.parseInt(u.userId));
            h.put("publishTitle", post.get("publishName"));
            h.put("publishImageUrl", post.get("imageUrl"));
            h.put("topTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            list(topHistory, u).add(0, h);
            return null;
        });
        s.on(ApiUrls.PUBLISH_TOP_HISTORY, false, call -> page(list(topHistory, s.requireUser(call)), call));
        s.on(ApiUrls.VIDEO_THROW_URL, true, call -> {
            // The app names the uploader videoUserId.
            StubServer.User u = useVipPerk(s, call, "videoUserId", "videoRemainingCount");
            Map<String, Object> v = new LinkedHashMap<>(call.params);
            v.remove("sign");
            v.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            list(videos, u).add(0, v);
            return null;
        });
        s.on(ApiUrls.VIDEO_THROW_HISTORY_URL, false, call -> page(list(videos, s.requireUser(call)), call));

        // ---- real-name certification ----
        // No card can be read here: a stored card photo is refused as unreadable, and the user
        // types the data.
        s.on(ApiUrls.certifyUrl, true, call -> {
            s.requireUser(call);
            String image = call.require("idCardImage");
            if (s.file(image.substring(image.lastIndexOf('/') + 1)) == null) {
                throw new StubServer.Refusal(201, "身份证图片不存在");
            }
            throw new StubServer.Refusal(201, "未能识别身份证信息，请手动填写");
        });
        s.on(ApiUrls.ID_CARD_RECOGNIZE_URL, true, call -> {
            s.requireUser(call);
            throw new StubServer.Refusal(201, "未能识别身份证信息，请手动填写");
        });
        // The older flow: the card data is stored as sent, and the user counts as certified.
        s.on(ApiUrls.submitCardInfoUrl, true, call -> {
            StubServer.User u = s.requireUser(call);
            Map<String, Object> card = new LinkedHashMap<>();
            for (String f : new String[]{"approveName", "approveIdCardNumber", "idCardPositivePhoto",
                    "idCardVersoPhoto", "idCardAddress", "idCardExpiryDate"}) {
                card.put(f, call.require(f));
            }
            cards.put(u.userId, card);
            u.profile.put("isCertification", 1);
            u.profile.put("userRealName", card.get("approveName"));
            u.profile.put("userIdcardnum", card.get("approveIdCardNumber"));
            HomeEndpoints.inviteDone(s, u, 1);
            return null;
        });
        s.on(ApiUrls.cardInfoUrl, true, call -> {
            Map<String, Object> card = cards.get(s.requireUser(call).userId);
            if (card == null) {
                throw new StubServer.Refusal(201, "未完成实名认证");
            }
            return s.encrypt(card);
        });
        s.on(ApiUrls.GET_ALI_APPROVE_TOKEN, true, call -> {
            StubServer.User u = s.requireUser(call);
            String name = call.require("approveName");
            String number = call.require("approveIdCardNumber");
            if (!number.matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Refusal(201, "身份证号格式不正确");
            }
            if (flag(u, "isCertification") == 1) {
                throw new StubServer.Refusal(201, "已完成实名认证");
            }
            String ticket = UUID.randomUUID().toString();
            approveTickets.put(u.userId, new String[]{ticket, name, number});
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", "rp-" + ticket);
            d.put("ticketId", ticket);
            return d;
        });
        s.on(ApiUrls.SUBMIT_APPROVE_TICKET, true, call -> {
            StubServer.User u = s.requireUser(call);
            String[] t = approveTickets.get(u.userId);
            if (t == null || !t[0].equals(call.param("approveTicketId"))) {
                throw new StubServer.Refusal(201, "认证信息不存在");
            }
            // Only a ticket whose face check passed is certified; the face check (RPSDK) passes none here.
            throw new StubServer.Refusal(201, "人脸认证未通过");
        });

        // The users who bound this user's invite code; see inviteStatus.
        final int inviteReward = s.seed("home").getAsJsonObject().get("inviteReward").getAsInt();
        s.on(ApiUrls.MY_INVITE_LIST, true, call -> {
            StubServer.User u = s.requireUser(call);
            List<Map<String, Object>> out = new ArrayList<>();
            for (StubServer.User o : s.users()) {
                if (u.profile.get("inviteCode").equals(o.profile.get("userCode"))) {
                    Map<String, Object> i = new LinkedHashMap<>();
                    i.put("userId", Integer.valueOf(o.userId));
                    i.put("userName", o.profile.get("userName"));
                    i.put("userHeadImage", o.profile.get("userHeadimg"));
                    i.put("userPhoneNumber", o.phone);
                    i.put("inviteTime", o.profile.get("inviteTime"));
                    i.put("userInviteRealNameStatus", flag(o, "isCertification"));
                    i.put("userInviteFinishStatus", inviteStatus(o));
                    i.put("inviteRewardCount", inviteReward);
                    taskCounts(s, o, i);
                    out.add(i);
                }
            }
            return page(out, call);
        });
        // A done invite's reward (claimed from the older invite lists too) goes once to the inviter's points.
        StubServer.Handler claimInvite = call -> {
            StubServer.User o = invitee(s, call);
            if (inviteStatus(o) != 2) {
                throw new StubServer.Refusal(201, inviteStatus(o) == 3 ? "奖励已领取" : "好友还未完成实名认证");
            }
            o.profile.put("inviteRewardClaimed", 1);
            addScore(s.requireUser(call), inviteReward);
            return null;
        };
        s.on(ApiUrls.RECEIVE_INVITE_REWARD, true, claimInvite);
        s.on(ApiUrls.CLAIM_REWARD_URL, true, claimInvite);
        // Reminding a friend to finish: only one who bound this user's code.
        s.on(ApiUrls.NOTICE_INVITE_FRIEND, false, call -> {
            invitee(s, call);
            return null;
        });
        // A user who has invited promotionManagerNeedUserCount users or more becomes a promotion manager.
        s.on(ApiUrls.promotionManagerApplyUrl, true, call -> {
            StubServer.User u = s.requireUser(call);
            int invited = 0;
            for (StubServer.User o : s.users()) {
                invited += u.profile.get("inviteCode").equals(o.profile.get("userCode")) ? 1 : 0;
            }
            if (invited < num(u.profile, "promotionManagerNeedUserCount")) {
                throw new StubServer.Refusal(201, "邀请人数不足");
            }
            u.profile.put("isPromotionManager", 1);
            return null;
        });

        // ---- profile ----
        s.on(ApiUrls.UPDATE_NICK_NAME_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            String nick = call.require("nickName");
            if (!nick.matches("[a-zA-Z0-9\\u4E00-\\u9FA5]{1,30}")) {
                throw new StubServer.Refusal(201, "1-30个字符，支持中英文、数字");
            }
            u.profile.put("userName", nick);
            return null;
        });
        s.on(ApiUrls.UPDATE_LOCATION_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            u.profile.put("location", call.require("location"));
            return null;
        });
        s.on(ApiUrls.UPDATE_AREA_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            u.profile.put("registerArea", call.require("location"));
            u.profile.put("areaId", Integer.parseInt(call.require("areaId")));
            areaIds(u.profile, Integer.parseInt(call.require("areaId")));
            return null;
        });
        s.on(ApiUrls.USER_UPDATE_URL, false, call -> {
            StubServer.User u = s.requireUser(call);
            u.profile.put("userHeadimg", call.require("userHeadImage"));
            return null;
        });
        s.on(ApiUrls.BIND_WECHAT_URL, true, call -> {
            StubServer.User u = s.requireUser(call);
            for (StubServer.User other : s.users()) {
                if (other != u && call.require("wechatUnionId").equals(other.profile.get("wechatUnionId"))) {
                    throw new StubServer.Refusal(203, "该微信已绑定其他账号");
                }
            }
            u.profile.put("wechatUnionId", call.param("wechatUnionId"));
            u.profile.put("userWx", call.param("userWx"));
            u.profile.put("weChatNickName", call.param("userName"));
            u.profile.put("isBindingWeChat", 1);
            return null;
        });
        // A phone is bound with the code sent to it; 203 when another account holds it.
        StubServer.Handler bindPhone = call -> {
            StubServer.User u = s.requireUser(call);
            String phone = call.require("userPhonenum");
            s.useSmsCode(phone, call.param("verificationCode"));
            if (s.userByPhone(phone) != null && s.userByPhone(phone) != u) {
                throw new StubServer.Refusal(203, "该手机号已被授权");
            }
            s.setPhone(u, phone);
            return null;
        };
        s.on(ApiUrls.BIND_PHONE_URL, true, bindPhone);
        s.on(ApiUrls.BIND_NEW_PHONE_URL, true, bindPhone);
        s.on(ApiUrls.VERIFY_CURRENT_PHONE_URL, true, call -> {
            s.useSmsCode(call.require("userPhonenum"), call.param("verificationCode"));
            return null;
        });
        // The account that holds the phone gives it up (the code proves the phone is the caller's).
        s.on(ApiUrls.REPLACE_PHONE_URL, true, call -> {
            String phone = call.require("userPhonenum");
            s.useSmsCode(phone, call.param("verificationCode"));
            if (s.userByPhone(phone) != null) {
                s.setPhone(s.userByPhone(phone), null);
            }
            return null;
        });
        s.on(ApiUrls.UNBIND_WECHAT_URL, true, call -> {
            StubServer.User u = s.requireUser(call);
            u.profile.put("isBindingWeChat", 0);
            u.profile.remove("wechatUnionId");
            u.profile.put("weChatNickName", "");
            return null;
        });

        // ---- settings ----
        s.on(ApiUrls.changePasswordUrl, true, call -> {
            String phone = call.require("user_phoneNum");
            StubServer.User u = s.userByPhone(phone);
            if (u == null) {
                throw new StubServer.Refusal(201, "该手机号未注册");
            }
            try {
                s.useSmsCode(phone, call.param("verificationCode"));
            } catch (StubServer.Refusal r) {
                throw new StubServer.Refusal(204, r.getMessage());
            }
            u.password = call.require("user_password");
            u.profile.put("isSetPassword", 1);
            return null;
        });
        s.on(ApiUrls.FEEDBACK_URL, false, call -> {
            s.requireUser(call);
            call.require("suggestionDetail");
            feedback.add(new LinkedHashMap<String, Object>(call.params));
            return null;
        });
    }

    /** Feedback received so far, each with the fields sent. */
    public static List<Map<String, Object>> feedback() {
        return feedback;
    }

    /**
     * The user's wallet, kept in the profile so that the user info carries it. The balance is the
     * profile's "userScoreCount", which the mall's points move too; the wallet reads it whenever
     * it is written out.
     */
    public static Map<String, Object> wallet(final StubServer.User u) {
        Object w = u.profile.get("mineWalletBean");
        if (w == null) {
            Map<String, Object> m = new Wallet(u);
            m.put("userScoreCount", 0);
            m.put("userTodayScoreCount", 0);
            m.put("userTotalScoreCount", 0);
            m.put("canWithdrawScoreMoney", 0.0);
            m.put("canWithdrawScoreMinLimitMoney", 1);
            m.put("canWithdrawScoreMaxLimitMoney", 100);
            m.put("todayWithdrawalRecordCount", 0);
            m.put("withdrawalRecordCount", 0);
            m.put("accountIrregularities", 0);
            m.put("accountTaskFinishStatus", 0);
            u.profile.put("mineWalletBean", m);
            w = m;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) w;
        m.entrySet();
        return m;
    }

    /** A wallet that reads its balance from the profile whenever it is written out. */
    static class Wallet extends LinkedHashMap<String, Object> {
        private final StubServer.User user;

        Wallet(StubServer.User user) {
            this.user = user;
        }

        @Override
        public java.util.Set<Map.Entry<String, Object>> entrySet() {
            int balance = num(user.profile, "userScoreCount");
            super.put("userScoreCount", balance);
            super.put("canWithdrawScoreMoney", balance / (double) SCORE_PER_YUAN);
            super.put("merchantRemainIncomeCount", MerchantEndpoints.current.remaining(user.userId));
            return super.entrySet();
        }
    }

    /** Moves the score balance; gains also count as today's and total income. */
    public static void addScore(StubServer.User u, int score) {
        Map<String, Object> w = wallet(u);
        u.profile.put("userScoreCount", num(u.profile, "userScoreCount") + score);
        if (score > 0) {
            w.put("userTodayScoreCount", num(w, "userTodayScoreCount") + score);
            w.put("userTotalScoreCount", num(w, "userTotalScoreCount") + score);
        }
        w.entrySet();
    }

    /** Adds a wallet record (1 withdrawal, 2 income: sign-in and task rewards; 47, 36, 15 share, click and reading rewards) and returns it. */
    Map<String, Object> record(StubServer.User u, int type, int score) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recordType", type);
        r.put("recordCount", score);
        r.put("userId", Integer.parseInt(u.userId));
        r.put("integralAfter", num(wallet(u), "userScoreCount"));
        r.put("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        records(u).add(0, r);
        return r;
    }

    private List<Map<String, Object>> records(StubServer.User u) {
        return list(records, u);
    }

    private List<String> dates(StubServer.User u) {
        List<String> l = signDates.get(u.userId);
        if (l == null) {
            l = new ArrayList<>();
            signDates.put(u.userId, l);
        }
        return l;
    }

    private List<Integer> claimed(StubServer.User u) {
        List<Integer> l = claimedTasks.get(u.userId);
        if (l == null) {
            l = new ArrayList<>();
            claimedTasks.put(u.userId, l);
        }
        return l;
    }

    private List<Integer> redeemedOf(StubServer.User u) {
        List<Integer> l = redeemed.get(u.userId);
        if (l == null) {
            l = new ArrayList<>();
            redeemed.put(u.userId, l);
        }
        return l;
    }

    /**
     * The seed's tasks of the type (all when null) with this user's state: a task is done
     * (3) when its condition holds, and claimed (4) once its reward is taken.
     */
    private List<Map<String, Object>> tasks(StubServer s, StubServer.User u, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.seed("tasks").getAsJsonArray()) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                t.put(f.getKey(), f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isNumber()
                        ? f.getValue().getAsInt() : f.getValue().getAsString());
            }
            if (type != null && !type.equals(String.valueOf(t.get("taskType")))) {
                continue;
            }
            String done = (String) t.remove("doneWhen");
            boolean finished = "signedToday".equals(done) ? dates(u).contains(today())
                    : "certified".equals(done) ? flag(u, "isCertification") == 1
                    : "nicknameSet".equals(done) && !String.valueOf(u.profile.get("userName"))
                    .equals("用户" + u.phone.substring(Math.max(0, u.phone.length() - 4)));
            int id = num(t, "taskId");
            t.put("taskCompletedCount", finished ? 1 : 0);
            t.put("taskFinishStatus", claimed(u).contains(id) ? 4 : finished ? 3 : 1);
            out.add(t);
        }
        return out;
    }

    /** The VIP user (named by the user parameter) whose remaining count of the perk is above 0; takes one off. */
    private static StubServer.User useVipPerk(StubServer s, StubServer.Call call, String user, String count)
            throws StubServer.Refusal {
        StubServer.User u = s.user(call.param(user));
        if (u == null) {
            throw new StubServer.Refusal(200001, "登录已失效，请重新登录");
        }
        if (flag(u, "isVip") != 1) {
            throw new StubServer.Refusal(201, "开通会员后才能使用");
        }
        if (num(u.profile, count) <= 0) {
            throw new StubServer.Refusal(201, "剩余次数不足");
        }
        u.profile.put(count, num(u.profile, count) - 1);
        return u;
    }

    /**
     * The province, city and county ids the area screen marks, found in the app's area tree (city.json) as the
     * screen splits the areaId it sent: a county's, or without a county the city's, which then stands as the county too.
     */
    private static void areaIds(Map<String, Object> profile, int areaId) {
        try (java.io.Reader r = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get("src/main/assets/city.json"))) {
            for (JsonElement province : com.google.gson.JsonParser.parseReader(r).getAsJsonArray()) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("provincesCityList")) {
                    boolean here = city.getAsJsonObject().get("id").getAsInt() == areaId;
                    JsonElement counties = city.getAsJsonObject().get("provincesCityList");
                    for (JsonElement county : counties == null ? new com.google.gson.JsonArray() : counties.getAsJsonArray()) {
                        here |= county.getAsJsonObject().get("id").getAsInt() == areaId;
                    }
                    if (here) {
                        profile.put("provinceId", province.getAsJsonObject().get("id").getAsInt());
                        profile.put("cityId", city.getAsJsonObject().get("id").getAsInt());
                        profile.put("countyId", areaId);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An invite's state: 1 running, 2 done (the invitee is certified) with its reward to claim, 3 claimed. */
    static int inviteStatus(StubServer.User invitee) {
        return flag(invitee, "inviteRewardClaimed") == 1 ? 3 : flag(invitee, "isCertification") == 1 ? 2 : 1;
    }

    /** The user inviteUserId names, who must have bound the requester's invite code. */
    private static StubServer.User invitee(StubServer s, StubServer.Call call) throws StubServer.Refusal {
        StubServer.User o = s.user(call.require("inviteUserId"));
        if (o == null || !s.requireUser(call).profile.get("inviteCode").equals(o.profile.get("userCode"))) {
            throw new StubServer.Refusal(201, "邀请记录不存在");
        }
        return o;
    }

    /** The invitee's novice tasks (taskType 1) done and in all, as the invite lists count them. */
    void taskCounts(StubServer s, StubServer.User invitee, Map<String, Object> row) {
        List<Map<String, Object>> tasks = tasks(s, invitee, "1");
        int done = 0;
        for (Map<String, Object> t : tasks) {
            done += num(t, "taskCompletedCount");
        }
        row.put("userTaskFinishCount", done);
        row.put("userTaskTotalCount", tasks.size());
    }

    private static <T> List<T> list(Map<String, List<T>> m, StubServer.User u) {
        List<T> l = m.get(u.userId);
        if (l == null) {
            l = new ArrayList<>();
            m.put(u.userId, l);
        }
        return l;
    }

    /** A seed array, or an empty list when the seed has none. */
    private static Object list(JsonElement e) {
        return e == null ? new ArrayList<Object>() : e;
    }

    /** The page (pageNum from 1, pageSize) of the list. */
    private static <T> List<T> page(List<T> all, StubServer.Call call) {
        int num = call.param("pageNum") == null ? 1 : Integer.parseInt(call.param("pageNum"));
        int size = call.param("pageSize") == null ? all.size() : Integer.parseInt(call.param("pageSize"));
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int flag(StubServer.User u, String key) {
        return num(u.profile, key);
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
