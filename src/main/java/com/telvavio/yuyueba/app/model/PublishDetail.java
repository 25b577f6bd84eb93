/*
 * Holds one publish record's data (texts, images, labels, coupons, prices, sharing links,
 * counters, reward scores and location) as private fields with public accessors. There is no logic
 * between the members: each getter returns its field and each setter assigns its argument, with no
 * check, conversion or copy. Ints and the long read 0 and doubles 0.0 until set, while strings,
 * lists and the product read null. The class implements Serializable, so Java serialization of an
 * instance succeeds only if the objects in its lists and its product are serializable too. Java
 * derives the serialization identity from the class's structure, so adding, removing or retyping
 * fields changes it, and older serialized forms then fail to load.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * description：发布详情实体
 */
public class PublishDetail implements Serializable {

    /**
     * 添加时间
     */
    private String addTime;

    /**
     * 发布地址
     */
    private String address;

    /**
     * 审核状态
     */
    private int auditStatus;

    /**
     * 直接显示到详情页面上的按钮文字提示
     */
    private String buttonTipText;

    /**
     * 所有的栏目
     */
    private List<ClassifyChild> classifies;

    /**
     * 发布分类ID
     */
    private int classifyId;

    /**
     * 栏目父ID
     */
    private int classifyParentId;

    /**
     * 栏目父名称
     */
    private String classifyParentName;

    /**
     * 关注数量
     */
    private int concernCount;

    /**
     * 内容违规标识
     */
    private int contentViolation;

    /**
     * 内容违规信息
     */
    private String contentViolationDetail;

    /**
     * 优惠券列表
     */
    private List<MyQuan> couponList;

    /**
     * 设备唯一标识
     */
    private String deviceIdentifier;

    /**
     * 点赞数量
     */
    private int giveLikeAmount;

    /**
     * 剩余赏金池
     */
    private int giveLikeBonusPoolRemaining;

    /**
     * 赏金池金额
     */
    private int giveLikeBonusPoolTotal;

    /**
     * 是否已收藏
     */
    private int haveCollection;

    /**
     * 是否已关注
     */
    private int haveConcern;

    /**
     * 图片集合
     */
    private List<PublishImageDetail> imageDetailList;

    /**
     * 封面图片
     */
    private String imageUrl;

    /**
     * 登录用户是否已购买此发布
     */
    private int isBuy;

    /**
     * 是否是认证用户
     */
    private int isCertification;

    /**
     * 是否是魔店推
     */
    private int isMerchants;

    /**
     * 是否推荐
     */
    private int isRecommend;
    /**
     * 是否置顶
     */
    private int isTopping;

    /**
     * 是否是Vip
     */
    private int isVip;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 最大点赞数
     */
    private int maxGiveLikeTotalCount;

    /**
     * 最大推广数
     */
    private int maxShareTotalCount;

    /**
     * 商家手机号
     */
    private String merchantPhoneNumber;

    /**
     * 商家悬赏分
     */
    private int merchantRewardScore;

    /**
     * 微信号
     */
    private String merchantWechatId;

    /**
     * 是否互粉
     */
    private int mutualFans;

    /**
     * 商品原价
     */
    private double originalPrice;

    /**
     * 同级栏目
     */
    private List<ClassifyChild> peerClassifyList;

    /**
     * 发布平台
     */
    private String platform;

    /**
     * 平台最大悬赏分
     */
    private int platformMaxRewardScore;

    /**
     * 平台悬赏力
     */
    private int platformRewardForce;

    /**
     * 平台悬赏分
     */
    private int platformRewardScore;

    /**
     * 位置类型
     */
    private int positionType;

    /**
     * 商品
     */
    private Product product;

    /**
     * 推广用户信息数组
     */
    private List<ShareUser> promoteUserInfoList;

    /**
     * 商品活动价
     */
    private double promotionPrice;

    /**
     * 发布详情
     */
    private String publishDetails;

    /**
     * 发布主键
     */
    private int publishId;

    /**
     * 标签数据
     */
    private List<PublishLabel> publishLabels;

    /**
     * 发布标题
     */
    private String publishName;

    /**
     * 发布类型
     */
    private int publishType;

    /**
     * 发布用户头像
     */
    private String publishUserHeadImage;

    /**
     * 发布人IM用户Id
     */
    private String publishUserIMUserId;

    /**
     * 发布用户名称
     */
    private String publishUserName;

    /**
     * 推荐分
     */
    private int recommendScore;

    /**
     * 剩余点赞数
     */
    private int remainGiveLikeCount;

    /**
     * 剩余分享数
     */
    private int remainShareCount;

    /**
     * 发布分
     */
    private int score;

    /**
     * 分享支付宝接口地址
     */
    private String shareAlipayUrl;

    /**
     * 小程序码地址
     */
    private String shareAppletCodeUrl;

    /**
     * 小程序图标地址
     */
    private String shareAppletIconImageUrl;

    /**
     * 小程序地址
     */
    private String shareAppletPath;

    /**
     * 分享详细内容
     */
    private String shareContent;

    /**
     * 分享人数
     */
    private int shareNumber;

    /**
     * 分享QQ链接
     */
    private String shareQQUrl;

    /**
     * 分享SINA地址
     */
    private String shareSinaUrl;

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享到微信地址
     */
    private String shareUrl;

    /**
     * 显示地区  所在市Id
     */
    private long showAreaCityId;

    /**
     * 显示地区  所在市名称
     */
    private String showAreaCityName;

    /**
     * 显示地区  所在省份Id
     */
    private int showAreaProvinceId;

    /**
     * 显示地区 所在省份名称
     */
    private String showAreaProvinceName;

    /**
     * 是否显示打赏
     */
    private int showReward;

    /**
     * 状态
     */
    private int status;

    /**
     * 最终悬赏分
     */
    private int totalRewardScore;

    /**
     * 发布用户主键
     */
    private int userId;

    /**
     * 浏览量
     */
    private int visitCount;

    /**
     * 访问地址
     */
    private String visitUrl;

    /**
     * 访问地址标题
     */
    private String visitUrlTitle;

    /**
     * Returned exactly as stored; no date parsing happens here, so its format is whatever text was
     * last passed to setAddTime.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reads 0 on a fresh instance, so this class alone cannot tell a real status of 0 from one
     * that was never set.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public String getButtonTipText() {
        return buttonTipText;
    }

    /**
     * Returns the stored list itself, not a copy: adding to or clearing the returned list changes
     * this object's state. It is null until setClassifies is called.
     */
    public List<ClassifyChild> getClassifies() {
        return classifies;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getClassifyParentId() {
        return classifyParentId;
    }

    public String getClassifyParentName() {
        return classifyParentName;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public int getContentViolation() {
        return contentViolation;
    }

    public String getContentViolationDetail() {
        return contentViolationDetail;
    }

    /**
     * Null until setCouponList is called; a for-each over the returned value then throws
     * NullPointerException, so callers need a null check.
     */
    public List<MyQuan> getCouponList() {
        return couponList;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public int getGiveLikeAmount() {
        return giveLikeAmount;
    }

    /**
     * Nothing ties this value to getGiveLikeBonusPoolTotal. The class keeps no rule such as
     * remaining at or below total, so both hold whatever was last set.
     */
    public int getGiveLikeBonusPoolRemaining() {
        return giveLikeBonusPoolRemaining;
    }

    public int getGiveLikeBonusPoolTotal() {
        return giveLikeBonusPoolTotal;
    }

    public int getHaveCollection() {
        return haveCollection;
    }

    public int getHaveConcern() {
        return haveConcern;
    }

    public List<PublishImageDetail> getImageDetailList() {
        return imageDetailList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * isBuy, isMerchants, originalPrice, promotionPrice and showReward can be read through this
     * class's methods but have no setter among them. An instance built with the default
     * constructor and filled only through setters reads 0 or 0.0 for these five.
     */
    public int getIsBuy() {
        return isBuy;
    }

    public int getIsCertification() {
        return isCertification;
    }

    /**
     * Read-only through this class's methods, like isBuy; on an instance filled only through
     * setters it stays 0.
     */
    public int getIsMerchants() {
        return isMerchants;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Latitude and longitude are kept as strings here, while PublishInfoBean keeps coordinates as
     * doubles. Converting with Double.parseDouble throws NullPointerException for null and
     * NumberFormatException for non-numeric text.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMaxGiveLikeTotalCount() {
        return maxGiveLikeTotalCount;
    }

    public int getMaxShareTotalCount() {
        return maxShareTotalCount;
    }

    public String getMerchantPhoneNumber() {
        return merchantPhoneNumber;
    }

    public int getMerchantRewardScore() {
        return merchantRewardScore;
    }

    public String getMerchantWechatId() {
        return merchantWechatId;
    }

    public int getMutualFans() {
        return mutualFans;
    }

    /**
     * Prices are binary doubles, so arithmetic on them can carry rounding error: 0.1 + 0.2
     * evaluates to 0.30000000000000004. This matters when amounts are compared for equality or
     * formatted for display.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public List<ClassifyChild> getPeerClassifyList() {
        return peerClassifyList;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlatformMaxRewardScore() {
        return platformMaxRewardScore;
    }

    public int getPlatformRewardForce() {
        return platformRewardForce;
    }

    public int getPlatformRewardScore() {
        return platformRewardScore;
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * Returns the stored Product reference, not a copy; it is null until setProduct is called.
     */
    public Product getProduct() {
        return product;
    }

    public List<ShareUser> getPromoteUserInfoList() {
        return promoteUserInfoList;
    }

    /**
     * Read-only through this class's methods, like originalPrice, and subject to the same double
     * rounding.
     */
    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public int getPublishId() {
        return publishId;
    }

    public List<PublishLabel> getPublishLabels() {
        return publishLabels;
    }

    public String getPublishName() {
        return publishName;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getPublishUserHeadImage() {
        return publishUserHeadImage;
    }

    public String getPublishUserIMUserId() {
        return publishUserIMUserId;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public int getRecommendScore() {
        return recommendScore;
    }

    /**
     * Stored on its own: the class does not derive it from maxGiveLikeTotalCount or
     * giveLikeAmount. A caller that changes one of these counts must update the related ones
     * itself.
     */
    public int getRemainGiveLikeCount() {
        return remainGiveLikeCount;
    }

    /**
     * Independent of maxShareTotalCount and shareNumber; nothing here keeps the three consistent.
     */
    public int getRemainShareCount() {
        return remainShareCount;
    }

    public int getScore() {
        return score;
    }

    public String getShareAlipayUrl() {
        return shareAlipayUrl;
    }

    public String getShareAppletCodeUrl() {
        return shareAppletCodeUrl;
    }

    public String getShareAppletIconImageUrl() {
        return shareAppletIconImageUrl;
    }

    public String getShareAppletPath() {
        return shareAppletPath;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public String getShareSinaUrl() {
        return shareSinaUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The city id is a long while the province id is an int. PublishInfoBean also keeps
     * showAreaCityId as a long, so a value copied between the two needs no narrowing cast.
     */
    public long getShowAreaCityId() {
        return showAreaCityId;
    }

    public String getShowAreaCityName() {
        return showAreaCityName;
    }

    public int getShowAreaProvinceId() {
        return showAreaProvinceId;
    }

    public String getShowAreaProvinceName() {
        return showAreaProvinceName;
    }

    /**
     * Read-only through this class's methods; it stays 0 on an instance filled only through
     * setters.
     */
    public int getShowReward() {
        return showReward;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A field of its own, not computed from merchantRewardScore, platformRewardScore or
     * platformMaxRewardScore. Changing those leaves this value as it was.
     */
    public int getTotalRewardScore() {
        return totalRewardScore;
    }

    public int getUserId() {
        return userId;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getVisitUrlTitle() {
        return visitUrlTitle;
    }

    /**
     * Every setter stores its argument as given: nothing is trimmed, range-checked or rejected, so
     * null strings and negative numbers are accepted.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setButtonTipText(String buttonTipText) {
        this.buttonTipText = buttonTipText;
    }

    /**
     * Keeps a reference to the caller's list, so changes the caller later makes to that list are
     * visible through getClassifies.
     */
    public void setClassifies(List<ClassifyChild> classifies) {
        this.classifies = classifies;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyParentId(int classifyParentId) {
        this.classifyParentId = classifyParentId;
    }

    public void setClassifyParentName(String classifyParentName) {
        this.classifyParentName = classifyParentName;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setContentViolation(int contentViolation) {
        this.contentViolation = contentViolation;
    }

    public void setContentViolationDetail(String contentViolationDetail) {
        this.contentViolationDetail = contentViolationDetail;
    }

    public void setCouponList(List<MyQuan> couponList) {
        this.couponList = couponList;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setGiveLikeAmount(int giveLikeAmount) {
        this.giveLikeAmount = giveLikeAmount;
    }

    /**
     * Accepts any int, including negatives or a value larger than the bonus pool total; no check
     * links it to setGiveLikeBonusPoolTotal.
     */
    public void setGiveLikeBonusPoolRemaining(int giveLikeBonusPoolRemaining) {
        this.giveLikeBonusPoolRemaining = giveLikeBonusPoolRemaining;
    }

    public void setGiveLikeBonusPoolTotal(int giveLikeBonusPoolTotal) {
        this.giveLikeBonusPoolTotal = giveLikeBonusPoolTotal;
    }

    public void setHaveCollection(int haveCollection) {
        this.haveCollection = haveCollection;
    }

    public void setHaveConcern(int haveConcern) {
        this.haveConcern = haveConcern;
    }

    public void setImageDetailList(List<PublishImageDetail> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Flags are plain ints, so any number is stored. The class gives 0, 1 or other values no
     * meaning of its own, and callers must agree on the encoding.
     */
    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsTopping(int isTopping) {
        this.isTopping = isTopping;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Stored as text with no check that it parses as a coordinate; a malformed value surfaces only
     * when some caller converts it.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxGiveLikeTotalCount(int maxGiveLikeTotalCount) {
        this.maxGiveLikeTotalCount = maxGiveLikeTotalCount;
    }

    public void setMaxShareTotalCount(int maxShareTotalCount) {
        this.maxShareTotalCount = maxShareTotalCount;
    }

    public void setMerchantPhoneNumber(String merchantPhoneNumber) {
        this.merchantPhoneNumber = merchantPhoneNumber;
    }

    public void setMerchantRewardScore(int merchantRewardScore) {
        this.merchantRewardScore = merchantRewardScore;
    }

    public void setMerchantWechatId(String merchantWechatId) {
        this.merchantWechatId = merchantWechatId;
    }

    public void setMutualFans(int mutualFans) {
        this.mutualFans = mutualFans;
    }

    /**
     * Stores the reference as given. Passing the same list object to both this and setClassifies
     * makes the two getters return one shared list.
     */
    public void setPeerClassifyList(List<ClassifyChild> peerClassifyList) {
        this.peerClassifyList = peerClassifyList;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformMaxRewardScore(int platformMaxRewardScore) {
        this.platformMaxRewardScore = platformMaxRewardScore;
    }

    public void setPlatformRewardForce(int platformRewardForce) {
        this.platformRewardForce = platformRewardForce;
    }

    public void setPlatformRewardScore(int platformRewardScore) {
        this.platformRewardScore = platformRewardScore;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Stores the reference; Java serialization of this instance then also requires the Product to
     * be serializable.
     */
    public void setProduct(Product product) {
        this.product = product;
    }

    public void setPromoteUserInfoList(List<ShareUser> promoteUserInfoList) {
        this.promoteUserInfoList = promoteUserInfoList;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    /**
     * Keeps the caller's list; its PublishLabel elements are serializable, so this field does not
     * block Java serialization of the instance.
     */
    public void setPublishLabels(List<PublishLabel> publishLabels) {
        this.publishLabels = publishLabels;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setPublishUserHeadImage(String publishUserHeadImage) {
        this.publishUserHeadImage = publishUserHeadImage;
    }

    public void setPublishUserIMUserId(String publishUserIMUserId) {
        this.publishUserIMUserId = publishUserIMUserId;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public void setRecommendScore(int recommendScore) {
        this.recommendScore = recommendScore;
    }

    public void setRemainGiveLikeCount(int remainGiveLikeCount) {
        this.remainGiveLikeCount = remainGiveLikeCount;
    }

    public void setRemainShareCount(int remainShareCount) {
        this.remainShareCount = remainShareCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareAlipayUrl(String shareAlipayUrl) {
        this.shareAlipayUrl = shareAlipayUrl;
    }

    public void setShareAppletCodeUrl(String shareAppletCodeUrl) {
        this.shareAppletCodeUrl = shareAppletCodeUrl;
    }

    public void setShareAppletIconImageUrl(String shareAppletIconImageUrl) {
        this.shareAppletIconImageUrl = shareAppletIconImageUrl;
    }

    public void setShareAppletPath(String shareAppletPath) {
        this.shareAppletPath = shareAppletPath;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    public void setShareSinaUrl(String shareSinaUrl) {
        this.shareSinaUrl = shareSinaUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Takes a long, so an int city id such as 42 widens without loss and reads back as 42L.
     */
    public void setShowAreaCityId(long showAreaCityId) {
        this.showAreaCityId = showAreaCityId;
    }

    public void setShowAreaCityName(String showAreaCityName) {
        this.showAreaCityName = showAreaCityName;
    }

    public void setShowAreaProvinceId(int showAreaProvinceId) {
        this.showAreaProvinceId = showAreaProvinceId;
    }

    public void setShowAreaProvinceName(String showAreaProvinceName) {
        this.showAreaProvinceName = showAreaProvinceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the stored total only; the component scores are not adjusted to match.
     */
    public void setTotalRewardScore(int totalRewardScore) {
        this.totalRewardScore = totalRewardScore;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    /**
     * Independent of setVisitUrl: setting the title leaves the URL unchanged, and the reverse
     * holds too.
     */
    public void setVisitUrlTitle(String visitUrlTitle) {
        this.visitUrlTitle = visitUrlTitle;
    }
}
