/*
 * Holds the full detail of one published post. It covers content and media, category, publisher
 * and merchant contact data, audit and sale state, and like, share and promotion counters with
 * their reward pools. It also covers the display region, share targets for several channels,
 * location, product prices and the viewer's follow, buy and collect flags. The class has getters
 * only, with no setters or constructor and no toString override. Any values must reach the private
 * fields without going through its methods; until then each getter returns 0, 0.0 or null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Flags are ints rather than booleans, and their encodings differ. isVip, isMerchants, isTopping
 * and isClassifyTopping use 0 and 1, while haveConcern uses 1 for followed and 2 for not, so an
 * unfilled haveConcern of 0 matches neither.
 */
public class BusinessRecommendDetail implements Serializable {
    //发布ID
    private int publishId;
    //标题
    private String publishName;
    //浏览地址
    private String visitUrl;
    //浏览地址标题
    private String visitUrlTitle;
    //图片地址
    private String imageUrl;
    //发布分类ID
    private int classifyId;
    //发布分类名称
    private String classifyParentName;
    //分类父级ID
    private int classifyParentId;
    //发布信息类型
    private int informationType;
    //发布类型 1.图文 2.视频
    private int publishType;
    //是否商家认证
    private int isCertification;
    //是否个人VIP 0 否 1是
    private int isVip;
    //是否商家 0不是 1 是
    private int isMerchants;
    //商家微信ID
    private String merchantWechatId;
    //商家手机号码
    private String merchantPhoneNumber;
    //文章内容
    private String publishDetails;
    //发布用户id
    private int userId;
    //审核状态 （1 审核中 2 审核成功 3 审核失败）
    private int auditStatus;
    //当前状态 1可售 2 锁定（交易中）3 已出售
    private int status;
    //审核失败内容
    private String contentViolationDetail;
    //是否内容违规
    private int contentViolation;
    //发布用户头像
    private String publishUserHeadImage;
    //发布用户名称
    private String publishUserName;
    //发布用户的IM用户ID
    private String publishUserIMUserId;
    //是否置顶 0 不置顶 1 置顶
    private int isTopping;
    //是否商家同类置顶 0 不置顶 1 置顶
    private int isClassifyTopping;
    //分享编号
    private int shareNumber;
    //分享总额度
    private int maxShareTotalCount;
    //剩余份额
    private int remainShareCount;
    //浏览量
    private int visitCount;
    //已获取分享金额
    private int shareCount;
    //点赞总额度
    private int maxGiveLikeTotalCount;
    //剩余点赞
    private int remainGiveLikeCount;
    //可获取点赞奖励次数
    private int obtainedGiveLikeRewardCount;
    //点赞数量
    private int giveLikeCount;
    //点赞奖励总业务池
    private int giveLikeBonusPoolTotal;
    //点赞奖励剩余业务池
    private int giveLikeBonusPoolRemaining;
    //点赞金额
    private int giveLikeAmount;
    //分享奖励业务池
    private int shareBonusPoolRemaining;
    //推荐得分
    private int recommendScore;
    //显示区域省份ID
    private int showAreaProvinceId;
    //显示区域省份名称
    private String showAreaProvinceName;
    //显示区域地市ID
    private int showAreaCityId;
    //显示区域地市名称
    private String showAreaCityName;
    //添加时间
    private String addTime;
    //更新时间
    private String updateTime;
    //审核时间
    private String auditTime;
    //交易时间
    private String dealTime;
    //总奖励金额
    private float score;
    //设备唯一标识
    private String deviceIdentifier;
    //设备标识 1.Android 2.IOS
    private String platform;
    //是否流量推荐 1 是 0 不是
    private int isTrafficRecommend;
    //是否推荐
    private int isRecommend;
    //是否显示微信号
    private int showReward;
    //分享标题
    private String shareTitle;
    //分享文案
    private String shareContent;
    //分享链接
    private String shareUrl;
    //微信分享小程序路径
    private String shareAppletPath;
    //微信分享小程序二维码图片地址
    private String shareAppletCodeUrl;
    //微信分享小程序图标地址
    private String shareAppletIconImageUrl;
    //QQ分享链接
    private String shareQQUrl;
    //新浪微博分享链接
    private String shareSinaUrl;
    //支付宝分享链接
    private String shareAlipayUrl;
    //地址
    private String address;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //信息类型
    private int positionType;
    //推广金额
    private double promotionPrice;
    //商品原价
    private double originalPrice;
    //购买人数
    private int buyersNumber;
    //推广得分
    private int recommendShowCount;
    //最大推广得分
    private int maxRecommendShowCount;
    //文章浏览倍率
    private int viewRatio;
    //历史点赞
    private int oldGiveLikeCount;
    //历史分享
    private int oldShareCount;
    //历史阅读
    private int oldVisitCount;
    //商家平台奖励得分
    private int merchantRewardScore;

    //平台推广关键字
    private String buttonTipText;
    //平台累计推广奖励总分
    private int platformRewardForce;
    //平台推广触发奖励产生得分
    private int platformRewardScore;
    //平台推广可获取最大奖励得分
    private int platformMaxRewardScore;
    //关注数
    private int concernCount;
    //是否关注 （1 已关注 2为未关注）
    private int haveConcern;
    //是否互相关注
    private int mutualFans;
    //是否购买
    private int isBuy;
    //是否收藏
    private int haveCollection;
    //购买金额
    private float productCurrentPrice;
    //原售金额
    private float productOriginalPrice;
    //商品ID
    private int productId;
    //发布标签
    private List<PublishLabel> publishLabels;
    //推广用户明细
    private List<ShareUser> promoteUserInfoList;
    //分享用户明细
    private List<ShareUser> shareUserInfoList;

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw audit code; an unfilled instance returns 0, which is outside the 1 to 3
     * range noted on the field.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getButtonTipText() {
        return buttonTipText;
    }

    public int getBuyersNumber() {
        return buyersNumber;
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

    public String getDealTime() {
        return dealTime;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public int getGiveLikeAmount() {
        return giveLikeAmount;
    }

    /**
     * Returned independently of giveLikeBonusPoolTotal, and nothing keeps remaining at or below
     * total. A used amount such as 500 − 120 = 380 is the caller's arithmetic on whatever values
     * were supplied.
     */
    public int getGiveLikeBonusPoolRemaining() {
        return giveLikeBonusPoolRemaining;
    }

    public int getGiveLikeBonusPoolTotal() {
        return giveLikeBonusPoolTotal;
    }

    public int getGiveLikeCount() {
        return giveLikeCount;
    }

    public int getHaveCollection() {
        return haveCollection;
    }

    public int getHaveConcern() {
        return haveConcern;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInformationType() {
        return informationType;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsClassifyTopping() {
        return isClassifyTopping;
    }

    public int getIsMerchants() {
        return isMerchants;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public int getIsTrafficRecommend() {
        return isTrafficRecommend;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * Latitude and longitude are kept as strings. Map or distance code must parse them, for
     * example with Double.parseDouble, and handle null or empty values first.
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

    public int getMaxRecommendShowCount() {
        return maxRecommendShowCount;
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

    public int getObtainedGiveLikeRewardCount() {
        return obtainedGiveLikeRewardCount;
    }

    public int getOldGiveLikeCount() {
        return oldGiveLikeCount;
    }

    public int getOldShareCount() {
        return oldShareCount;
    }

    /**
     * Historical counters are separate from giveLikeCount, shareCount and visitCount, and nothing
     * adds them together. A total such as 40 old plus 60 current visits is summed by the caller.
     */
    public int getOldVisitCount() {
        return oldVisitCount;
    }

    /**
     * Two price pairs coexist: promotionPrice and originalPrice are double, while
     * productCurrentPrice and productOriginalPrice are float. Comparing across the types widens
     * the float, so 9.9f compares unequal to 9.9.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returned as a string even though the field's note lists numeric codes, so a check for the
     * first platform compares with "1", not the int 1.
     */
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

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public int getProductId() {
        return productId;
    }

    public float getProductOriginalPrice() {
        return productOriginalPrice;
    }

    /**
     * Both user lists use the ShareUser element type and are returned as the stored reference, or
     * null when never filled.
     */
    public List<ShareUser> getPromoteUserInfoList() {
        return promoteUserInfoList;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public int getPublishId() {
        return publishId;
    }

    /**
     * Returns the stored list or null; there is no empty-list default.
     */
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
     * Paired with getMaxRecommendShowCount, and the class does not cap one by the other. A
     * progress ratio such as 30 of 100 is computed by the caller, which must guard against a
     * maximum of 0.
     */
    public int getRecommendShowCount() {
        return recommendShowCount;
    }

    public int getRemainGiveLikeCount() {
        return remainGiveLikeCount;
    }

    /**
     * Read alongside maxShareTotalCount: with a maximum of 50 and 12 remaining, 38 used is the
     * caller's arithmetic, and nothing here keeps remaining within the maximum.
     */
    public int getRemainShareCount() {
        return remainShareCount;
    }

    /**
     * score is a float while most counters are int, so fractional reward totals survive here but
     * would not in giveLikeAmount or shareCount.
     */
    public float getScore() {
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

    public int getShareBonusPoolRemaining() {
        return shareBonusPoolRemaining;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getShareCount() {
        return shareCount;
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

    public List<ShareUser> getShareUserInfoList() {
        return shareUserInfoList;
    }

    public int getShowAreaCityId() {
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

    public int getShowReward() {
        return showReward;
    }

    /**
     * Returns the raw sale-state code; the default 0 is outside the 1 to 3 values noted on the
     * field.
     */
    public int getStatus() {
        return status;
    }

    /**
     * addTime, updateTime, auditTime and dealTime are plain strings, so ordering or comparing them
     * needs parsing in a format this class does not define.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getViewRatio() {
        return viewRatio;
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
}
