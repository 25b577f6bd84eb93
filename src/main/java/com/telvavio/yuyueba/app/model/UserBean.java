/*
 * Holds a user's account state: identity and contact Strings, a token, IM credentials, location
 * ids, int flags, counters, wallet data and tool remaining days. Each field has a getter and
 * setter that store and return values unchanged, with no checks, so unset ints read 0 and unset
 * references read null. toString builds text from most of the fields, and no method depends on
 * call order or on another field.
 */
package com.telvavio.yuyueba.app.model;

/**
 * Only the implicit no-argument constructor exists, so each instance starts empty and is filled
 * one setter at a time.
 */
public class UserBean {
    /**
     * isSetLocation and the other is-prefixed fields are ints rather than booleans; this class
     * gives no value a meaning, and an unset flag reads 0.
     */
    private int isSetLocation; //是否已经设置地理位置
    private String userId;
    private String userHeadimg;
    private String userName;
    private String userPassword;
    private String userPhonenum;
    private String userWx;
    private String userWb;
    private String userQq;
    private String userCode;
    private String userCompanyid;
    private String userIdcardnum;
    /**
     * The two card-image fields are Strings stored as given; nothing checks that both or neither
     * are set.
     */
    private String userIdcardimgfrontal;
    private String userIdcardimgback; //身份证背面图片
    private String userCompressimg;
    /**
     * userAvailableDays and userMaxPublishNum are Strings, while rechargeDays, couponRemainingDays
     * and giveLikeRemainingDays are ints, so comparing them means parsing the Strings first.
     */
    private String userAvailableDays;
    private String userMaxPublishNum; //剩余可发布数量
    private String token;
    private int isSetPassword; //是否已经设置密码
    private int isBindingInviter; //是否已经填写邀请码
    private int isNewUser; //是否新用户
    private String registerArea; //注册地
    /**
     * fansCount, concernCount and collectionCount are set from outside and never updated by this
     * class.
     */
    private int fansCount; //粉丝
    /**
     * provinceId, cityId and countyId are independent ints; nothing checks that the county lies in
     * the city or the city in the province, and an unset id reads 0.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private int isBindingWeChat; //是否已经绑定微信
    private String inviteCode; //推广码
    private int concernCount; //关注的人的数量
    private int isCertification; //是否实名认证
    private int isVip; //是否是会员
    private int isMerchant; //是否是商家
    private String userRealName; //真实姓名
    private String weChatHeadImage; // 微信头像
    private String weChatNickName; // 微信昵称
    private String imUserId; // im账号
    private String imUserPassword; // im密码
    /**
     * Null until setMineWalletBean is called; the WalletData object is held by reference, so
     * changes made to it elsewhere show up here.
     */
    private WalletData mineWalletBean;
    private int rechargeDays;
    /**
     * The needed user count and isPromotionManager are not linked here; setting one never changes
     * the other.
     */
    private int promotionManagerNeedUserCount; //需要多少注册用户
    private int isPromotionManager; //是否是推广经理
    private int collectionCount;
    /**
     * These two counts share their names with fields of ToolsBuyStatus, but nothing here copies
     * values between the classes, so they match only if callers set both.
     */
    private int couponRemainingDays;  //优惠卷工具剩余天数
    private int giveLikeRemainingDays;//置顶工具剩余天数

    public int getCityId() {
        return cityId;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public int getCountyId() {
        return countyId;
    }

    public int getCouponRemainingDays() {
        return couponRemainingDays;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getGiveLikeRemainingDays() {
        return giveLikeRemainingDays;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getImUserPassword() {
        return imUserPassword;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsBindingInviter() {
        return isBindingInviter;
    }

    public int getIsBindingWeChat() {
        return isBindingWeChat;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsMerchant() {
        return isMerchant;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getIsPromotionManager() {
        return isPromotionManager;
    }

    public int getIsSetLocation() {
        return isSetLocation;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Returns the same WalletData reference that was set, or null.
     */
    public WalletData getMineWalletBean() {
        return mineWalletBean;
    }

    public int getPromotionManagerNeedUserCount() {
        return promotionManagerNeedUserCount;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getRechargeDays() {
        return rechargeDays;
    }

    public String getRegisterArea() {
        return registerArea;
    }

    public String getToken() {
        return token;
    }

    /**
     * May return null, and any numeric text has to be parsed by the caller.
     */
    public String getUserAvailableDays() {
        return userAvailableDays;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserCompanyid() {
        return userCompanyid;
    }

    public String getUserCompressimg() {
        return userCompressimg;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdcardimgback() {
        return userIdcardimgback;
    }

    public String getUserIdcardimgfrontal() {
        return userIdcardimgfrontal;
    }

    public String getUserIdcardnum() {
        return userIdcardnum;
    }

    /**
     * Returns the String as set, so a count such as "5" still needs parsing before arithmetic.
     */
    public String getUserMaxPublishNum() {
        return userMaxPublishNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public String getUserQq() {
        return userQq;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserWb() {
        return userWb;
    }

    public String getUserWx() {
        return userWx;
    }

    public String getWeChatHeadImage() {
        return weChatHeadImage;
    }

    public String getWeChatNickName() {
        return weChatNickName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setCouponRemainingDays(int couponRemainingDays) {
        this.couponRemainingDays = couponRemainingDays;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setGiveLikeRemainingDays(int giveLikeRemainingDays) {
        this.giveLikeRemainingDays = giveLikeRemainingDays;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setImUserPassword(String imUserPassword) {
        this.imUserPassword = imUserPassword;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsBindingInviter(int isBindingInviter) {
        this.isBindingInviter = isBindingInviter;
    }

    public void setIsBindingWeChat(int isBindingWeChat) {
        this.isBindingWeChat = isBindingWeChat;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsMerchant(int isMerchant) {
        this.isMerchant = isMerchant;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsPromotionManager(int isPromotionManager) {
        this.isPromotionManager = isPromotionManager;
    }

    public void setIsSetLocation(int isSetLocation) {
        this.isSetLocation = isSetLocation;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Stores the given reference without copying; passing null clears the wallet data.
     */
    public void setMineWalletBean(WalletData mineWalletBean) {
        this.mineWalletBean = mineWalletBean;
    }

    public void setPromotionManagerNeedUserCount(int promotionManagerNeedUserCount) {
        this.promotionManagerNeedUserCount = promotionManagerNeedUserCount;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setRechargeDays(int rechargeDays) {
        this.rechargeDays = rechargeDays;
    }

    public void setRegisterArea(String registerArea) {
        this.registerArea = registerArea;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAvailableDays(String userAvailableDays) {
        this.userAvailableDays = userAvailableDays;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserCompanyid(String userCompanyid) {
        this.userCompanyid = userCompanyid;
    }

    public void setUserCompressimg(String userCompressimg) {
        this.userCompressimg = userCompressimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdcardimgback(String userIdcardimgback) {
        this.userIdcardimgback = userIdcardimgback;
    }

    public void setUserIdcardimgfrontal(String userIdcardimgfrontal) {
        this.userIdcardimgfrontal = userIdcardimgfrontal;
    }

    public void setUserIdcardnum(String userIdcardnum) {
        this.userIdcardnum = userIdcardnum;
    }

    public void setUserMaxPublishNum(String userMaxPublishNum) {
        this.userMaxPublishNum = userMaxPublishNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    public void setUserQq(String userQq) {
        this.userQq = userQq;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserWb(String userWb) {
        this.userWb = userWb;
    }

    public void setUserWx(String userWx) {
        this.userWx = userWx;
    }

    public void setWeChatHeadImage(String weChatHeadImage) {
        this.weChatHeadImage = weChatHeadImage;
    }

    public void setWeChatNickName(String weChatNickName) {
        this.weChatNickName = weChatNickName;
    }

    @Override
    public String toString() {
        // Concatenates 35 of the 44 fields in declared order, quoting Strings, and leaves out
        // isMerchant, userRealName, mineWalletBean, rechargeDays, promotionManagerNeedUserCount,
        // isPromotionManager, collectionCount, couponRemainingDays and giveLikeRemainingDays. A
        // null String prints inside quotes, so an instance with only userId "u1" set starts
        // UserBean{isSetLocation=0, userId='u1', userHeadimg='null'. The output includes
        // userPassword, token and imUserPassword as stored, so any log or screen that receives it
        // gets those values.
        return "UserBean{" +
                "isSetLocation=" + isSetLocation +
                ", userId='" + userId + '\'' +
                ", userHeadimg='" + userHeadimg + '\'' +
                ", userName='" + userName + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", userPhonenum='" + userPhonenum + '\'' +
                ", userWx='" + userWx + '\'' +
                ", userWb='" + userWb + '\'' +
                ", userQq='" + userQq + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userCompanyid='" + userCompanyid + '\'' +
                ", userIdcardnum='" + userIdcardnum + '\'' +
                ", userIdcardimgfrontal='" + userIdcardimgfrontal + '\'' +
                ", userIdcardimgback='" + userIdcardimgback + '\'' +
                ", userCompressimg='" + userCompressimg + '\'' +
                ", userAvailableDays='" + userAvailableDays + '\'' +
                ", userMaxPublishNum='" + userMaxPublishNum + '\'' +
                ", token='" + token + '\'' +
                ", isSetPassword=" + isSetPassword +
                ", isBindingInviter=" + isBindingInviter +
                ", isNewUser=" + isNewUser +
                ", registerArea='" + registerArea + '\'' +
                ", fansCount=" + fansCount +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", countyId=" + countyId +
                ", isBindingWeChat=" + isBindingWeChat +
                ", inviteCode='" + inviteCode + '\'' +
                ", concernCount=" + concernCount +
                ", isCertification=" + isCertification +
                ", isVip=" + isVip +
                ", weChatHeadImage='" + weChatHeadImage + '\'' +
                ", weChatNickName='" + weChatNickName + '\'' +
                ", imUserId='" + imUserId + '\'' +
                ", imUserPassword='" + imUserPassword + '\'' +
                '}';
    }
}
