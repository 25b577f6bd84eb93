/*
 * Stand-in for the app's backend, account part: SMS codes, register, login by password and by
 * code, password reset, user info and status, update check, ad switch and ad info; the phone
 * check of the registration screens, binding a third-party account, invite codes and inviters.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiUrls;

public class AccountEndpoints implements Endpoints {

    @Override
    public void register(final StubServer s) {
        // The code is kept here (tests read it through the server); the app is not told it.
        s.on(ApiUrls.SEND_SMS_CODE_URL, true, call -> {
            s.issueSmsCode(call.require("phoneNumber"));
            return null;
        });
        s.on(ApiUrls.USER_REGISTER_WITH_CODE_URL, true, call -> {
            String phone = call.require("userPhonenum");
            String password = call.require("userPassword");
            if (s.userByPhone(phone) != null) {
                throw new StubServer.Refusal(201, "该手机号已注册");
            }
            s.useSmsCode(phone, call.param("verificationCode"));
            return userData(s, call, s.addUser(phone, password));
        });
        s.on(ApiUrls.LOGIN_URL, true, call -> {
            StubServer.User u = s.userByPhone(call.require("userPhonenum"));
            if (u == null) {
                throw new StubServer.Refusal(201, "该手机号未注册");
            }
            if (u.password == null || !u.password.equals(call.param("userPassword"))) {
                throw new StubServer.Refusal(202, "密码错误");
            }
            return userData(s, call, u);
        });
        // Login by code registers a phone the server does not know yet.
        s.on(ApiUrls.PHONE_LOGIN, true, call -> {
            String phone = call.require("userPhonenum");
            s.useSmsCode(phone, call.param("verificationCode"));
            StubServer.User u = s.userByPhone(phone);
            if (u == null) {
                u = s.addUser(phone, null);
                u.profile.put("isNewUser", 1);
                u.profile.put("registerArea", call.param("registerArea"));
            } else {
                u.profile.put("isNewUser", 0);
            }
            return userData(s, call, u);
        });
        s.on(ApiUrls.SET_NEW_PSD_URL, true, call -> {
            String phone = call.require("user_phoneNum");
            StubServer.User u = s.userByPhone(phone);
            if (u == null) {
                throw new StubServer.Refusal(201, "该手机号未注册");
            }
            s.useSmsCode(phone, call.param("verificationCode"));
            u.password = call.require("user_password");
            u.profile.put("isSetPassword", 1);
            return null;
        });
        s.on(ApiUrls.USER_INFO_URL, true, call -> userData(s, call, s.requireUser(call)));
        // 202 tells the app the user is on the seed's black list.
        s.on(ApiUrls.USER_STATUS_URL, false, call -> {
            JsonElement black = s.seed("blackList");
            if (black != null && black.toString().contains("\"" + call.param("userId") + "\"")) {
                throw new StubServer.Refusal(202, "账号已被限制使用");
            }
            return null;
        });
        // Answers the seed's notice only to a version older than the seed's.
        s.on(ApiUrls.UPDATE_URL, false, call -> {
            JsonElement update = s.seed("update");
            if (update == null || compare(call.param("version"),
                    update.getAsJsonObject().get("version").getAsString()) >= 0) {
                throw new StubServer.Refusal(202, "已是最新版本");
            }
            return update;
        });
        s.on(ApiUrls.AD_SWITCH_URL, false, call -> s.seed("adSwitch"));
        s.on(ApiUrls.AD_INFO_URL, false, call -> {
            JsonElement ad = s.seed("ad");
            if (ad == null) {
                throw new StubServer.Refusal(202, "暂无活动");
            }
            return ad;
        });
        // Whether the phone is new and what its user still lacks (the registration screens).
        s.on(ApiUrls.CHECK_USER_PHONE, false, call -> {
            StubServer.User u = s.userByPhone(call.require("userPhonenum"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isNewUser", u == null ? 1 : 0);
            d.put("isSetPassword", u == null || u.password == null ? 0 : 1);
            d.put("isBindingInviter", u == null ? 0 : flag(u, "isBindingInviter"));
            d.put("isBindingWeChat", u == null ? 0 : flag(u, "isBindingWeChat"));
            return d;
        });
        s.on(ApiUrls.CHECK_VERIFICATION_CODE_URL, false, call -> {
            s.useSmsCode(call.require("userPhonenum"), call.param("verificationCode"));
            return null;
        });
        // Binds a phone to the QQ or WeChat account the app authorized, registering it if new.
        s.on(ApiUrls.THIRD_PARTY_REGISTER, true, call -> {
            String phone = call.require("userPhonenum");
            s.useSmsCode(phone, call.param("verificationCode"));
            StubServer.User u = s.userByPhone(phone);
            if (u == null) {
                u = s.addUser(phone, null);
                u.profile.put("registerArea", call.param("registerArea"));
            }
            for (String k : new String[]{"userQq", "userWx", "wechatUnionId", "userName", "userHeadimg"}) {
                if (call.param(k) != null && !call.param(k).isEmpty()) {
                    u.profile.put(k, call.param(k));
                }
            }
            u.profile.put("isBindingWeChat", u.profile.containsKey("userWx") ? 1 : 0);
            return userData(s, call, u);
        });
        // The public card of the user an invite code belongs to (clipboard and scanned codes).
        StubServer.Handler byCode = call -> {
            Map<String, Object> card = new LinkedHashMap<>();
            for (String k : new String[]{"userId", "userName", "userHeadimg", "userPhonenum", "inviteCode"}) {
                card.put(k, inviter(s, call.require("userCode")).profile.get(k));
            }
            return s.encrypt(card);
        };
        s.on(ApiUrls.GET_USER_BY_CODE_URL, false, byCode);
        s.on(ApiUrls.inviterInfoUrl, false, byCode);
        s.on(ApiUrls.BIND_INVITER_URL, true, call -> {
            StubServer.User u = s.requireUser(call);
            StubServer.User inviter = inviter(s, call.require("userCode"));
            if (inviter == u) {
                throw new StubServer.Refusal(201, "不能绑定自己为邀请人");
            }
            if (flag(u, "isBindingInviter") == 1) {
                throw new StubServer.Refusal(201, "已绑定过邀请人");
            }
            u.profile.put("isBindingInviter", 1);
            u.profile.put("userCode", inviter.profile.get("inviteCode"));
            u.profile.put("inviteTime", MerchantEndpoints.now());
            // The inviter is told when the invitee passes the real-name check or recharges (HomeEndpoints.inviteDone).
            return null;
        });
    }

    /** The user whose invite code this is ("YY" and the user id). */
    private static StubServer.User inviter(StubServer s, String code) throws StubServer.Refusal {
        StubServer.User u = code.startsWith("YY") ? s.user(code.substring(2)) : null;
        if (u == null) {
            throw new StubServer.Refusal(201, "邀请码不存在");
        }
        return u;
    }

    /** A 0/1 field of the user's profile, 0 when unset. */
    private static int flag(StubServer.User u, String key) {
        Object v = u.profile.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The user's profile, encrypted when the request came encrypted or asks for it (h5). */
    private static Object userData(StubServer s, StubServer.Call call, StubServer.User u)
            throws StubServer.Refusal {
        // The user info carries the user's wallet (mineWalletBean).
        UserCenterEndpoints.wallet(u);
        UserToolsEndpoints.current.counts(u);
        return call.encrypted || call.param("h5") != null ? s.encrypt(u.profile) : u.profile;
    }

    /** Compares dotted version numbers. */
    static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
