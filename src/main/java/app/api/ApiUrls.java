package app.api;

/** Api 接口类
 */
public class ApiUrls {

    //网络基础地址
    public static String appointmentBaseUrl = "https://www.booking-service.example/appointment/";
    /**
     * These bases are plain mutable statics, so the final URL fields below are not compile-time
     * constants. Each is joined once, when ApiUrls is initialized, and the compiler does not copy
     * it into callers. Assigning to a base from outside triggers that initialization before the
     * write lands. So reassigning appointmentBaseUrl, mallBaseUrl or managementBaseUrl never
     * changes a URL already derived from it. The bases must also stay declared above the
     * constants, because an initializer that names a later field by its simple name is an illegal
     * forward reference.
     */
    public static String mallBaseUrl = "https://www.booking-service.example/mall/";
    public static String managementBaseUrl = "https://www.booking-service.example/management/";
    /**
     * This image host is separate from the three API bases, and no constant in this class is
     * derived from it. Changing it affects only code that reads this field directly.
     */
    public static String imageBaseUrl = "http://images.booking-service.example/";

    /** Api地址
     */
    public static final String UPDATE_USER_NICE_NAME_URL = appointmentBaseUrl + "user/updateUserNiceName";//修改用户昵称
    public static final String USER_LOGIN_URL = appointmentBaseUrl + "user/userLogin";//用户登录
    public static final String USER_THIRD_CODE_LOGIN_URL = appointmentBaseUrl + "user/userThirdCodeLogin";//用户第三方方登录
    public static final String QINIU_UPLOAD_TOKEN_URL = appointmentBaseUrl + "/qiniu/getQiniuUploadToken";//获取七牛Token
    public static final String UPDATE_USER_HEAD_IMAGE_QINIU_URL = appointmentBaseUrl + "/user/updateUserHeadImageQiniu";//用户修改头像
    public static final String SUGGESTION_UPLOAD_QINIU_URL = appointmentBaseUrl + "/suggestion/suggestionUploadQiniu";//意见反馈上传文件
    public static final String QUERY_NOTICE_URL = appointmentBaseUrl + "/notice/queryNotice";//查询公告信息列表
    public static final String SEND_SMS_URL = appointmentBaseUrl + "sms/sendSMS";//发送短信
    public static final String USER_REGISTER_WITH_CODE_URL = appointmentBaseUrl + "user/userRegisterWithCode";//注册
    public static final String UPDATE_USER_PASSWORD_WITH_CODE_URL = appointmentBaseUrl + "user/updateUserPasswordWithCode";//修改密码
    public static final String GET_AVAILABLE_ACTIVITY_URL = appointmentBaseUrl + "activity/getAvailableActivity";//获取可用活动
    public static final String ADD_REPORT_URL = appointmentBaseUrl + "report/addReport";//举报功能
    public static final String USER_QUICK_LOGIN_URL = appointmentBaseUrl + "user/userQuickLogin";//用户快捷登录
    public static final String QUERY_USER_IS_IN_BLACK_LIST_URL = appointmentBaseUrl + "user/queryUserIsInBlackList";//验证用户是否在黑名单
    public static final String PREPAY_URL = appointmentBaseUrl + "pay/prepay";//积分线上支付
    public static final String QUERY_MEMBER_USER_ALL_INTEGRAL_VALUE_URL = appointmentBaseUrl + "user/queryMemberUserAllIntegralValue";//查询所有会员用户积分总和
    public static final String FORGET_USER_PASSWORD_WITH_CODE_URL = appointmentBaseUrl + "user/forgetUserPasswordWithCode";//忘记密码
    public static final String CHECK_USER_PHONE_NUMBER_URL = appointmentBaseUrl + "user/checkUserPhoneNumber";//判断手机号是否存在
    public static final String CHECK_INVITE_CODE_URL = appointmentBaseUrl + "user/checkInviteCode";//判断有没有填写邀请码
    public static final String CHECK_VERIFICATION_CODE_URL = appointmentBaseUrl + "user/checkVerificationCode";//判断验证码是否正确
    public static final String QUERY_INVITE_USER_DETAIL_URL = appointmentBaseUrl + "user/queryInviteUserDetail";//查询推广用户分成
    public static final String QUERY_ALL_PROMOTE_CLASSIFY_URL = appointmentBaseUrl + "classify/queryAllPromoteClassify";//查询当前分类
    public static final String EXTRACT_PUBLISH_LABEL_URL = appointmentBaseUrl + "publish/extractPublishLabel";//提取商品标签
    public static final String PROMOTE_PUBLISH_UPLOAD_URL = appointmentBaseUrl + "publish/promotePublishUpload";//上传推广信息
    public static final String PARSING_TAO_BAO_GOODS_DETAILS_URL = appointmentBaseUrl + "publish/parsingTaoBaoGoodsDetails";//解析淘宝商品信息
    public static final String QUERY_ALL_FANSES_URL = appointmentBaseUrl + "userConcern/queryAllFanses";//查询所有粉丝
    public static final String QUERY_ALL_MY_CONCERN_URL = appointmentBaseUrl + "userConcern/queryAllMyConcern";//查询所有关注
    public static final String ADD_USER_CONCERN_URL = appointmentBaseUrl + "userConcern/addUserConcern";//添加关注
    /**
     * Adding and removing a follow are two separate paths under userConcern/, rather than one
     * endpoint with a flag.
     */
    public static final String DELETE_USER_CONCERN_URL = appointmentBaseUrl + "userConcern/deleteUserConcern";//取消关注
    public static final String BIND_USER_WE_CHAT_UNION_ID_URL = appointmentBaseUrl + "user/bindUserWeChatUnionId";//绑定用户微信UnionID
    public static final String QUERY_USER_PERSONAL_HOME_PAGE_URL = appointmentBaseUrl + "user/queryUserPersonalHomePage";//查询用户个人主页数据
    public static final String QUERY_USER_MERCHANTS_HOME_PAGE_URL = appointmentBaseUrl + "user/queryUserMerchantsHomePage";//查询用户商户主页数据
    public static final String GET_COLLECT_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getCollectPromotePublishList";//获取收藏推广信息列表
    public static final String ADD_PUBLISH_COLLECT_URL = appointmentBaseUrl + "publish/addPublishCollect";//添加发布收藏
    public static final String CANCEL_PUBLISH_COLLECT_URL = appointmentBaseUrl + "publish/cancelPublishCollect";//取消发布收藏
    public static final String GET_MINE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getMinePromotePublishList";//获取我的推广发布信息列表
    public static final String GET_PUBLISH_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishPromoteData";//获取发布推广分析信息
    public static final String DELETE_PROMOTE_PUBLISH_URL = appointmentBaseUrl + "publish/deletePromotePublish";//删除推广发布信息
    public static final String UPDATE_PROMOTE_PUBLISH_URL = appointmentBaseUrl + "publish/updatePromotePublish";//修改推广发布信息
    public static final String GET_PROMOTE_PUBLISH_DETAIL_URL = appointmentBaseUrl + "publish/getPromotePublishDetail";//获取推广发布信息详情
    public static final String QUERY_ALL_EXCHANGE_TEMPLATES_URL = appointmentBaseUrl + "exchangeTemplate/queryAllExchangeTemplates";//查询所有兑换模板
    public static final String QUERY_RECHARGE_INTEGRAL_RECORD_OF_USER_URL = appointmentBaseUrl + "integral/queryRechargeIntegralRecordOfUser";//查询用户充值记录
    public static final String EXCHANGE_PROMOTION_TOOLS_URL = appointmentBaseUrl + "user/exchangePromotionTools";//兑换推广工具
    public static final String UN_BIND_USER_WE_CHAT_UNION_ID_URL = appointmentBaseUrl + "user/unBindUserWeChatUnionId";//解绑用户微信UnionID
    public static final String UPDATE_USER_LOCATION_AREA_NAME_URL = appointmentBaseUrl + "user/updateUserLocationAreaName";//更新用户当前区域名
    public static final String UPDATE_USER_LOCATION_AREA_ID_URL = appointmentBaseUrl + "user/updateUserLocationAreaId";//更新用户当前区域id
    public static final String ADD_PUBLISH_COUPON_URL = appointmentBaseUrl + "coupon/addPublishCoupon";//添加发布卡券
    public static final String GET_PUBLISH_GIVE_LIKE_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishGiveLikePromoteData";//获取点赞赠送积分数据
    /**
     * The four publish update endpoints from here each change a different part of a promotion, and
     * each has its own path. Reusing one of them for another field calls a different server
     * action.
     */
    public static final String UPDATE_PUBLISH_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/updatePublishPromoteInfo";//修改发布推广信息
    public static final String UPDATE_PUBLISH_PROMOTE_MERCHANT_REWARD_SCORE_URL = appointmentBaseUrl + "publish/updatePublishPromoteMerchantRewardScore";//修改商家赏积分
    public static final String UPDATE_PUBLISH_PROMOTE_GIVE_LIKE_BONUS_POOL_REMAINING_URL = appointmentBaseUrl + "publish/updatePublishPromoteGiveLikeBonusPoolRemaining";//修改赠送积分
    public static final String UPDATE_PUBLISH_PROMOTE_GIVE_LIKE_AMOUNT_URL = appointmentBaseUrl + "publish/updatePublishPromoteGiveLikeAmount";//修改赠送积分总额
    public static final String GET_PUBLISH_COUPON_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishCouponPromoteData";//获取发布优惠券分析信息
    public static final String GET_PROMOTE_PUBLISH_DETAIL_DATE_LIST_URL = appointmentBaseUrl + "publish/getPromotePublishDetailDateList";//获取推广详情日期列表
    public static final String USER_PROMOTION_TOOLS_INFO_URL = appointmentBaseUrl + "user/userPromotionToolsInfo";//查询用户推广工具信息
    public static final String GET_USER_COUPON_LIST_URL = appointmentBaseUrl + "user/getUserCouponList";//获取用户优惠券列表
    public static final String QUERY_SYSTEM_NOTICE_URL = appointmentBaseUrl + "notice/querySystemNotice";//查询系统通知列表
    public static final String QUERY_NOTICE_NOT_READ_COUNT_URL = appointmentBaseUrl + "notice/queryNoticeNotReadCount";//查询通知信息未读消息数量
    public static final String READ_SYSTEM_NOTICE_URL = appointmentBaseUrl + "notice/readSystemNotice";//读取系统公告
    public static final String QUERY_ALL_VIP_TEMPLATES_URL = appointmentBaseUrl + "exchangeTemplate/queryAllVipTemplates";//查询所有VIP模板
    public static final String QUERY_USER_VIP_TEMPLATES_URL = appointmentBaseUrl + "exchangeTemplate/queryUserVipTemplates";//查询用户VIP模板
    public static final String PREPAY_VIP_ORDER_URL = appointmentBaseUrl + "pay/prepayVipOrder";//VIP会员支付
    public static final String EXTRACT_ID_INFORMATION_URL = appointmentBaseUrl + "approve/extractIdInformation";//提取身份证号字段
    public static final String USER_REAL_NAME_APPROVE_URL = appointmentBaseUrl + "approve/userRealNameApprove";//用户实名验证
    public static final String GET_USER_REAL_NAME_APPROVE_INFO_URL = appointmentBaseUrl + "approve/getUserRealNameApproveInfo";//获取用户实名认证信息
    public static final String GET_TASK_LIST_URL = appointmentBaseUrl + "task/getTaskList";//查询任务列表
    public static final String RECEIVE_TASK_AWARD_URL = appointmentBaseUrl + "task/receiveTaskAward";//领取任务奖励
    public static final String GET_HOME_PAGE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getHomePagePromotePublishList";//获取首页赚积分推广列表
    public static final String QUERY_COUNTY_LIST_URL = appointmentBaseUrl + "provinces/queryCountyList";//查询县列表
    public static final String USER_DETAIL_INFO_URL = appointmentBaseUrl + "user/userDetailInfo";//用户详细信息
    public static final String QUERY_GENERAL_PAY_TEMPLATES_URL = appointmentBaseUrl + "payTemplate/queryGeneralPayTemplates";//常规充值模板
    public static final String QUERY_COPY_INVITE_USER_DETAIL_URL = appointmentBaseUrl + "user/queryCopyInviteUserDetail";//查看我的邀请文案
    /**
     * This is the invitation list under user/. GET_MINE_INVITATION_USER_LIST_URL,
     * GET_MINE_INVITATION_FRIENDS_LIST_URL and GET_MINE_INVITATION_RECHARGE_LIST_URL are distinct
     * paths on the same base, not aliases of it.
     */
    public static final String GET_MINE_INVITATION_LIST_URL = appointmentBaseUrl + "user/getMineInvitationList";//查看我的邀请列表
    public static final String RECEIVE_INVITE_AWARD_URL = appointmentBaseUrl + "user/receiveInviteAward";//领取推荐首次转发奖励
    public static final String QUERY_MINE_WALLET_URL = appointmentBaseUrl + "cash/queryMineWallet";//查询我的钱包信息
    public static final String SHARE_PROMOTE_PUBLISH_SUCCESS_URL = appointmentBaseUrl + "publish/sharePromotePublishSuccess";//分享推广成功
    public static final String REMIND_INVITE_USER_URL = appointmentBaseUrl + "user/remindInviteUser";//提醒转发文案
    public static final String WALLET_APPLY_FOR_SCORE_WITHDRAWAL_URL = appointmentBaseUrl + "cash/walletApplyForScoreWithdrawal";//钱包积分提现申请
    public static final String QUERY_WALLET_INTEGRAL_RECORD_OF_USER_URL = appointmentBaseUrl + "integral/queryWalletIntegralRecordOfUser";//查询用户钱包记录
    public static final String GET_INVITE_REWARDS_URL = appointmentBaseUrl + "user/getInviteRewards";//查看我的收益列表
    public static final String QUERY_COUPON_DETAIL_INFO_URL = appointmentBaseUrl + "user/queryCouponDetailInfo";//查询卡券详情
    /**
     * This coupon redemption is under user/. CANCEL_AFTER_VERIFICATION_URL, which redeems booking
     * orders, is a separate buyOrders/ endpoint.
     */
    public static final String VERIFICATION_COUPON_URL = appointmentBaseUrl + "user/verificationCoupon";//核销卡券
    public static final String GET_SEARCH_LIST_URL = appointmentBaseUrl + "publish/getSearchList";//获取搜索页搜索列表信息
    public static final String DELETE_SEARCH_HISTORY_URL = appointmentBaseUrl + "publish/deleteSearchHistory";//删除用户搜索记录
    public static final String ASSOCIATED_SEARCH_HISTORY_URL = appointmentBaseUrl + "publish/associatedSearchHistory";//根据词汇联想搜索结果
    public static final String GET_HOME_PAGE_SEARCH_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getHomePageSearchPromotePublishList";//首页搜索专用列表
    public static final String GET_WITHDRAWAL_TEMPLATE_URL = appointmentBaseUrl + "cash/getWithdrawalTemplate";//获取提现模板
    public static final String TASK_DOUBLE_REWARD_VIDEO_URL = appointmentBaseUrl + "task/taskDoubleRewardVideo";//任务双倍奖励
    public static final String QUERY_USER_SIGN_IN_DATA_URL = appointmentBaseUrl + "signIn/queryUserSignInData";//查询用户签到数据
    public static final String USER_RETROACTIVE_URL = appointmentBaseUrl + "signIn/userRetroactive";//用户补签
    public static final String USER_SIGN_IN_URL = appointmentBaseUrl + "signIn/userSignIn";//用户签到
    public static final String USER_RECEIVE_SIGN_IN_REWARD_URL = appointmentBaseUrl + "signIn/userReceiveSignInReward";//用户领取签到奖励
    public static final String USER_RECEIVE_RETROACTIVE_CARD_URL = appointmentBaseUrl + "signIn/userReceiveRetroactiveCard";//用户领取补签卡
    public static final String QUERY_USER_TODAY_SIGN_IN_STATUS_URL = appointmentBaseUrl + "signIn/queryUserTodaySignInStatus";//用户查询今日签到情况
    public static final String REAL_APPROVE_VERIFY_TOKEN_URL = appointmentBaseUrl + "approve/realApproveVerifyToken";//实名验证验证token
    public static final String VERIFY_USER_APPROVE_RESULT_URL = appointmentBaseUrl + "approve/verifyUserApproveResult";//验证用户实名认证结果
    public static final String CHECK_ID_CARD_NUMBER_AND_NAME_URL = appointmentBaseUrl + "approve/checkIdCardNumberAndName";//验证身份ID信息是否一致

    /**
     * From here the base changes from constant to constant rather than by block. Mall, management
     * and appointment entries are interleaved, so the same path on another base is a different
     * endpoint.
     */
    public static final String QUERY_ALL_PRODUCT_CLASSIFY_URL = mallBaseUrl + "product/queryAllProductClassify";//查询所有商品分类
    public static final String GET_HOME_PAGE_DATA_URL = mallBaseUrl + "product/getHomePageData";//获取首页数据
    public static final String GET_PRODUCT_DETAIL_URL = mallBaseUrl + "product/getProductDetail";//获取商品详情
    public static final String ADD_PRODUCT_COLLECT_URL = mallBaseUrl + "product/addProductCollect";//添加商品收藏
    public static final String DELETE_PRODUCT_COLLECT_URL = mallBaseUrl + "product/deleteProductCollect";//删除商品收藏
    public static final String RECEIVE_PRODUCT_COUPON_URL = mallBaseUrl + "product/receiveProductCoupon";//领取商品优惠券
    public static final String QUERY_ALL_SHIPPING_ADDRESS_URL = mallBaseUrl + "shippingAddress/queryAllShippingAddress";//查询用户所有地址
    public static final String GET_PRODUCT_AVAILABLE_COUPON_URL = mallBaseUrl + "product/getProductAvailableCoupon";//获取商品可用优惠券
    public static final String UPDATE_SHIPPING_ADDRESS_URL = mallBaseUrl + "shippingAddress/updateShippingAddress";//修改收获地址
    public static final String DELETE_SHIPPING_ADDRESS_URL = mallBaseUrl + "shippingAddress/deleteShippingAddress";//删除快递地址
    public static final String ADD_SHIPPING_ADDRESS_URL = mallBaseUrl + "shippingAddress/addShippingAddress";//添加快递地址
    public static final String PLACE_MALL_ORDER_URL = mallBaseUrl + "mallOrder/placeMallOrder";//下商城订单
    public static final String PAY_MALL_ORDER_URL = mallBaseUrl + "mallOrder/payMallOrder";//商城订单支付
    public static final String GET_CUSTOMER_ORDER_LIST_URL = mallBaseUrl + "mallOrder/getCustomerOrderList";//获取用户订单列表
    public static final String CANCEL_ORDER_URL = mallBaseUrl + "mallOrder/cancelOrder";//取消订单
    public static final String CONFIRM_RECEIVE_ORDER_URL = mallBaseUrl + "mallOrder/confirmReceiveOrder";//确认订单收货
    public static final String GET_CLASSIFY_PRODUCT_DATA_URL = mallBaseUrl + "product/getClassifyProductData";//获取分类商品数据
    public static final String MODIFY_ORDER_ADDRESS_URL = mallBaseUrl + "mallOrder/modifyOrderAddress";//修改订单收获地址
    public static final String GET_COLLECT_PRODUCT_LIST_URL = mallBaseUrl + "product/getCollectProductList";//获取收藏商品列表
    public static final String GET_MERCHANT_ORDER_LIST_URL = mallBaseUrl + "mallOrder/getMerchantOrderList";//获取商户订单列表
    public static final String SHIPPING_ORDER_URL = mallBaseUrl + "mallOrder/shippingOrder";//订单发货
    public static final String QUERY_ALL_DELIVERY_COMPANY_URL = mallBaseUrl + "mallOrder/queryAllDeliveryCompany";//查询所有快递公司
    public static final String GET_MINE_PRODUCT_LIST_URL = mallBaseUrl + "product/getMineProductList";//获取商家商品列表
    public static final String INSERT_USER_APPLY_MERCHANT_URL = managementBaseUrl + "yybUserApplyMerchant/insertUserApplyMerchant";//添加用户商户申请信息
    public static final String UPDATE_APPLY_BY_USER_ID_URL = managementBaseUrl + "yybUserApplyMerchant/updateApplyByUserId";//根据用户ID信息修改用户商户申请信息
    public static final String QUERY_APPLY_STATUS_BY_USER_ID_URL = managementBaseUrl + "yybUserApplyMerchant/queryApplyStatusByUserId";//根据用户ID信息查询用户商户申请状态
    public static final String GET_DELIVERY_BY_ORDER_ID_URL = managementBaseUrl + "delivery/getDeliveryByOrderId";//通过订单ID查询物流信息
    /**
     * The shopping-cart and multi-order endpoints return to mallBaseUrl after the four management
     * entries above.
     */
    public static final String ADD_SHOPPING_CART_URL = mallBaseUrl + "shoppingCart/addShoppingCart";//加入购物车
    public static final String QUERY_ALL_SHOPPING_CART_LIST_URL = mallBaseUrl + "shoppingCart/queryAllShoppingCartList";//查询所有购物车列表
    public static final String DELETE_MANY_SHOPPING_CART_URL = mallBaseUrl + "shoppingCart/deleteManyShoppingCart";//删除多个购物车
    public static final String QUERY_MANY_PRODUCT_AVAILABLE_COUPON_URL = mallBaseUrl + "product/queryManyProductAvailableCoupon";//查询多个商品优惠券
    public static final String PLACE_MANY_MALL_ORDER_URL = mallBaseUrl + "mallOrder/placeManyMallOrder";//商城下多订单
    public static final String PAY_UNION_MALL_ORDER_URL = mallBaseUrl + "mallOrder/payUnionMallOrder";//合并支付订单
    public static final String MINE_INVITATION_LIST_ALT_URL = appointmentBaseUrl + "user/getMineInvitationList";//邀请列表(可以通用于个人和店铺)
    public static final String GET_MINE_INVITATION_RECHARGE_LIST_URL = appointmentBaseUrl + "user/getMineInvitationRechargeList";//查看我的邀请充值列表
    public static final String RECEIVE_INVITE_RECHARGE_AWARD_URL = appointmentBaseUrl + "user/receiveInviteRechargeAward";//领取邀请充值奖励
    public static final String GET_REWARD_INFO_LIST_URL = appointmentBaseUrl + "user/getRewardInfoList";//查看我的奖励列表
    /**
     * The rebate list and the rebate award are on mallBaseUrl, under mallOrder/. The invitation
     * and reward entries just above and the wallet entries just below are on appointmentBaseUrl.
     */
    public static final String GET_MINE_REBATE_LIST_URL = mallBaseUrl + "mallOrder/getMineRebateList";//我的回馈列表
    public static final String RECEIVE_SHARE_REBATE_AWARD_URL = mallBaseUrl + "mallOrder/receiveShareRebateAward";//领取分享回馈积分
    /**
     * This merchant withdrawal goes to cash/ on appointmentBaseUrl. The shop withdrawal endpoints
     * further down use withdraw/ on the same base, so the two are separate endpoints.
     */
    public static final String MERCHANT_CASH_WITHDRAWAL_URL = appointmentBaseUrl + "cash/merchantCashWithdrawal";//商戶錢包提現
    public static final String QUERY_MERCHANT_WALLET_RECORD_URL = appointmentBaseUrl + "integral/queryMerchantWalletRecord";//查询商户钱包记录
    /**
     * This product refund is a mall order action on mallBaseUrl. REFUND_URL further down is a
     * different endpoint, buyOrders/refund on appointmentBaseUrl.
     */
    public static final String PRODUCT_REFUND_MALL_ORDER_URL = mallBaseUrl + "mallOrder/productRefundMallOrder";//商品退款
    public static final String GET_MERCHANT_REFUND_ORDER_LIST_URL = mallBaseUrl + "mallOrder/getMerchantRefundOrderList";//商戶退款列表
    public static final String GET_CUSTOMER_REFUND_ORDER_LIST_URL = mallBaseUrl + "mallOrder/getCustomerRefundOrderList";//用戶退款列表
    public static final String MERCHANT_CHANGE_PRODUCT_REFUND_STATUS_URL = mallBaseUrl + "mallOrder/merchantChangeProductRefundStatus";//商家修改商品退款状态
    public static final String GET_EXCHANGE_PRODUCT_DATA_URL = mallBaseUrl + "product/getExchangeProductData";//获取兑换商品数据
    public static final String GET_USER_ALL_MALL_PRODUCT_COUPON_LIST_URL = mallBaseUrl + "productCoupon/getUserAllMallProductCouponList";//获取用户所有商城优惠券
    public static final String PRETREATMENT_MALL_ORDER_URL = mallBaseUrl + "mallOrder/pretreatmentMallOrder";//预处理支付商城订单
    public static final String BUY_RECOMMEND_TRAFFIC_URL = appointmentBaseUrl + "user/buyRecommendTraffic";//购买推荐流量
    public static final String GET_BUY_TRAFFIC_RECORD_URL = appointmentBaseUrl + "user/getBuyTrafficRecord";//获取个人购买流量明细
    public static final String GET_TRAFFIC_RECORD_DETAIL_URL = appointmentBaseUrl + "user/getTrafficRecordDetail";//获取流量明细详情
    public static final String GET_BUYER_DETAIL_LIST_URL = appointmentBaseUrl + "user/getBuyerDetailList";//获取流量明细购买用户列表
    public static final String GET_MALL_HOME_PAGE_DATA_URL = mallBaseUrl + "product/getMallHomePageData";//获取商城首页数据
    public static final String GET_AGGREGATION_ACTIVITY_PRODUCT_DATA_URL = mallBaseUrl + "product/getAggregationActivityProductData";//获取聚合活动商品数据
    public static final String GET_SEARCH_PRODUCT_DATA_URL = mallBaseUrl + "product/getSearchProductData";//查询相关商品信息
    public static final String DELETE_CUSTOMER_MALL_ORDER_URL = mallBaseUrl + "mallOrder/deleteCustomerMallOrder";//删除用户商城订单
    public static final String DELETE_MERCHANT_MALL_ORDER_URL = mallBaseUrl + "mallOrder/deleteMerchantMallOrder";//删除商家商城订单
    public static final String GET_ALL_MALL_SHOP_URL = mallBaseUrl + "product/getAllMallShop";//查询所有商城店铺
    public static final String GET_RECOMMEND_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getRecommendPromotePublishList";//获取可推荐推广发布列表
    public static final String GET_MALL_ACTIVITY_NAVIGATION_PRODUCT_LIST_URL = mallBaseUrl + "product/getMallActivityNavigationProductList";//获取商城活动导航商品列表
    public static final String PARSING_WEB_URL_URL = appointmentBaseUrl + "web/parsingWebUrl";//解析网址
    public static final String GET_PROMOTE_CLASSIFY_RECOMMEND_LABEL_URL = appointmentBaseUrl + "publish/getPromoteClassifyRecommendLabel";//获取分享推荐标签
    public static final String GET_USER_ACCOUNT_INTEGRAL_MAX_LIMIT_URL = appointmentBaseUrl + "user/getUserAccountIntegralMaxLimit";//获取积分上限值
    public static final String APPLY_PROMOTION_MANAGER_URL = appointmentBaseUrl + "user/applyPromotionManager";//申请推广专员
    public static final String RECEIVE_VIDEO_AWARD_URL = appointmentBaseUrl + "publish/receiveVideoAward";//领取视频奖励
    public static final String GET_AD_HUB_SWITCH_URL = appointmentBaseUrl + "activity/getAdHubSwitch";//获取AdHub广告开关
    public static final String USER_TOP_PUBLISH_URL = appointmentBaseUrl + "user/userTopPublish";//用户置顶推广
    public static final String ADD_VIP_USER_VIDEO_URL = appointmentBaseUrl + "user/addVipUserVideo";//添加VIP视频
    public static final String GET_USER_VIP_USER_VIDEO_LIST_URL = appointmentBaseUrl + "user/getUserVipUserVideoList";//获取VIP视频列表
    public static final String GET_USER_TOP_PUBLISH_LIST_URL = appointmentBaseUrl + "user/getUserTopPublishList";//获取推广置顶列表
    public static final String GET_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getSharePromotePublishList";//获取我的分享推广列表
    public static final String GET_RECOMMEND_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getRecommendSharePromotePublishList";//获取我可推荐的分享推广列表
    public static final String GET_CAN_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getCanSharePromotePublishList";//获取分享推广列表
    public static final String GET_CAN_GIVE_LIKE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getCanGiveLikePromotePublishList";//获取点赞推广列表
    public static final String GET_MINE_INVITATION_USER_LIST_URL = appointmentBaseUrl + "user/getMineInvitationUserList";//获取我的邀请用户列表
    public static final String UPDATE_PUBLISH_SHARE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/updatePublishSharePromoteInfo";//修改分享推广积分信息
    public static final String UPDATE_PUBLISH_GIVE_LIKE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/updatePublishGiveLikePromoteInfo";//修改点赞推广积分信息
    public static final String UPDATE_PUBLISH_RECOMMEND_SHOW_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/updatePublishRecommendShowPromoteInfo";//修改推荐推广积分信息
    /**
     * The reset, pause and update groups for share, like and recommend promotions follow the same
     * naming pattern. Each is still a literal of its own, so adding a promotion type means adding
     * all three sets by hand.
     */
    public static final String RESET_PUBLISH_SHARE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/resetPublishSharePromoteInfo";//重新开始分享推广
    public static final String RESET_PUBLISH_GIVE_LIKE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/resetPublishGiveLikePromoteInfo";//重新开始点赞推广
    public static final String RESET_PUBLISH_RECOMMEND_SHOW_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/resetPublishRecommendShowPromoteInfo";//重新开始推荐推广
    public static final String PAUSE_PUBLISH_SHARE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/pausePublishSharePromoteInfo";//暂停分享推广
    public static final String PAUSE_PUBLISH_GIVE_LIKE_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/pausePublishGiveLikePromoteInfo";//暂停点赞推广
    public static final String PAUSE_PUBLISH_RECOMMEND_SHOW_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/pausePublishRecommendShowPromoteInfo";//暂停推荐推广
    public static final String GET_PROMOTE_PUBLISH_TRAFFIC_RECORD_LIST_URL = appointmentBaseUrl + "publish/getPromotePublishTrafficRecordList";//获取推广发布流量记录列表
    public static final String GET_PROMOTE_PUBLISH_TRAFFIC_RECORD_DETAIL_URL = appointmentBaseUrl + "publish/getPromotePublishTrafficRecordDetail";//获取推广发布流量记录详情
    public static final String GET_PROMOTE_PUBLISH_SHARE_USER_DATA_URL = appointmentBaseUrl + "publish/getPromotePublishShareUserData";//获取推广数据展示
    public static final String GET_MINE_INVITATION_FRIENDS_LIST_URL = appointmentBaseUrl + "user/getMineInvitationFriendsList";//查看我的邀请好友列表
    public static final String QUERY_ALL_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL = appointmentBaseUrl + "message/queryAllMessageClassifyAndNotReadAmount";//提供用户查看信息分类信息和对应未读记录
    public static final String QUERY_ALL_SYSTEM_UNDER_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL = appointmentBaseUrl + "message/queryAllSystemUnderMessageClassifyAndNotReadAmount";//官方子分类
    public static final String QUERY_ALL_CLICK_CHOICE_MESSAGE_URL = appointmentBaseUrl + "message/queryAllClickChoiceMessage";//查询所有点赞收藏信息
    public static final String QUERY_ALL_BY_SHARE_MESSAGE_URL = appointmentBaseUrl + "message/queryAllByShareMessage";//查询所有被转发信息
    public static final String QUERY_ALL_ATTENTION_MESSAGE_URL = appointmentBaseUrl + "message/queryAllAttentionMessage";//所有被关注信息 记录
    public static final String QUERY_ALL_MESSAGE_INVITE_URL = appointmentBaseUrl + "message/queryAllMessageInvite";//查询所有邀请消息
    public static final String GET_USER_USER_NAME_AND_HEAD_IMG_BY_IM_USER_ID_URL = appointmentBaseUrl + "user/getUserUserNameAndHeadImgByImUserId";//通过IM用户id获取用户昵称和用户头像
    /**
     * The "PC" suffix is part of the server path and must stay as written.
     * SET_MESSAGE_HAVE_READ_URL is the app-side counterpart with its own path.
     */
    public static final String SET_UP_MANY_HAVE_READ_PC_URL = appointmentBaseUrl + "message/setUpManyHaveReadPC";//设置多个消息已读
    public static final String SET_MESSAGE_HAVE_READ_URL = appointmentBaseUrl + "message/setMessageHaveRead";//设置消息一次性已读为app专用
    /**
     * This is also on managementBaseUrl, like the merchant-application and delivery endpoints,
     * although everything around it uses appointmentBaseUrl.
     */
    public static final String INSERT_CREDIT_PROPOSER_URL = managementBaseUrl + "creditProposer/insertCreditProposer";//添加征信授权用户申请信息
    public static final String GET_ALL_THIRD_PARTY_COOPERATION_LIST_URL = appointmentBaseUrl + "thirdPartyCooperation/getAllThirdPartyCooperationList";//获取所有第三方合作列表
    public static final String USER_PHONE_AND_CODE_QUICK_LOGIN_URL = appointmentBaseUrl + "user/userPhoneAndCodeQuickLogin";//用户手机号验证码快捷登录
    public static final String USER_THIRD_PARTY_ONE_KEY_LOGIN_URL = appointmentBaseUrl + "user/userThirdPartyOneKeyLogin";//第三方一键登陆
    public static final String BIND_USER_PHONE_NUMBER_URL = appointmentBaseUrl + "user/bindUserPhoneNumber";//用户绑定手机号码
    /**
     * This checks a code under sms/. CHECK_VERIFICATION_CODE_URL is a separate endpoint under
     * user/, though both are described as checking a verification code.
     */
    public static final String VERIFY_VERIFICATION_CODE_URL = appointmentBaseUrl + "sms/verifyVerificationCode";//验证验证码
    public static final String WE_CHAT_TO_GIVE_UP_ORIGINAL_ACCOUNT_URL = appointmentBaseUrl + "user/weChatToGiveUpOriginalAccount";//微信登录放弃原账号登录
    public static final String PHONE_TO_GIVE_UP_ORIGINAL_ACCOUNT_URL = appointmentBaseUrl + "user/phoneToGiveUpOriginalAccount";//手机号登录放弃原账号登录
    public static final String BINDING_INVITER_URL = appointmentBaseUrl + "user/bindingInviter";//绑定邀请人
    public static final String QUERY_SHOP_SETTLED_STATUS_URL = appointmentBaseUrl + "shopInfoRecord/queryShopSettledStatus";//查询入驻申请状态
    public static final String QUERY_SHOP_APPROVE_RECORD_URL = appointmentBaseUrl + "shopApproveRecord/queryShopApproveRecord";//查询店铺资质信息
    public static final String ADD_SHOP_APPROVE_RECORD_URL = appointmentBaseUrl + "shopApproveRecord/addShopApproveRecord";//添加店铺资质信息
    public static final String UPDATE_SHOP_APPROVE_RECORD_URL = appointmentBaseUrl + "shopApproveRecord/updateShopApproveRecord";//修改店铺资质信息
    public static final String QUERY_SHOP_CONTRACT_RECORD_URL = appointmentBaseUrl + "shopContractRecord/queryShopContractRecord";//查询商家合同记录
    public static final String ADD_SHOP_CONTRACT_RECORD_URL = appointmentBaseUrl + "shopContractRecord/addShopContractRecord";//添加商家合同记录
    public static final String UPDATE_SHOP_CONTRACT_RECORD_URL = appointmentBaseUrl + "shopContractRecord/updateShopContractRecord";//修改商家合同记录
    public static final String QUERY_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryShopInfo";//查询店铺基础信息
    public static final String QUERY_DURCH_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryDurchShopInfo";//查询商户信息
    public static final String QUERY_SHOP_BUSINESS_SCOPE_URL = appointmentBaseUrl + "shopInfoRecord/queryShopBusinessScope";//查询店铺经营范围
    public static final String ADD_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/addShopInfo";//添加商户信息主体
    public static final String UPDATE_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/updateShopInfo";//修改商户基础信息
    public static final String QUERY_SHOP_SUBSCRIBE_LIST_URL = appointmentBaseUrl + "shopSubscribe/queryShopSubscribeList";//查询所有店铺服务列表
    public static final String QUERY_SHOP_SUBSCRIBE_DETAIL_URL = appointmentBaseUrl + "shopSubscribe/queryShopSubscribeDetail";//查询服务详情
    public static final String ADD_SHOP_SUBSCRIBE_URL = appointmentBaseUrl + "shopSubscribe/addShopSubscribe";//添加店铺服务详情
    public static final String UPDATE_SHOP_SUBSCRIBE_URL = appointmentBaseUrl + "shopSubscribe/updateShopSubscribe";//修改店铺服务详情
    public static final String DELETE_SHOP_SUBSCRIBE_URL = appointmentBaseUrl + "shopSubscribe/deleteShopSubscribe";//删除商家服务详情
    public static final String QUERY_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/queryShopReceiptInfo";//查询发票数据信息
    public static final String ADD_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/addShopReceiptInfo";//添加发票数据信息
    public static final String UPDATE_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/updateShopReceiptInfo";//修改发票数据信息
    public static final String QUERY_ALL_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/queryAllShopCategory";//查询分类信息
    public static final String DELETE_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/deleteShopCategory";//删除分类信息
    public static final String UPDATE_SHOP_CATEGORY_LIST_URL = appointmentBaseUrl + "shopCategory/updateShopCategoryList";//修改分类信息
    public static final String QUERY_ALL_CATEGORY_SUBSCRIBE_URL = appointmentBaseUrl + "shopCategory/queryAllCategorySubscribe";//查看该商家所有分类及服务信息
    public static final String QUERY_SHOP_ONLINE_SUBSCRIBE_LIST_URL = appointmentBaseUrl + "shopSubscribe/queryShopOnlineSubscribeList";//查询所有在线预约服务
    public static final String ADD_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/addShopCategory";//添加商家分类
    public static final String UPDATE_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/updateShopCategory";//修改商家分类
    public static final String RECEIVE_BROWSE_AWARD_URL = appointmentBaseUrl + "publish/receiveBrowseAward";//领取浏览奖励
    /**
     * From here the buyOrders/ endpoints sit on appointmentBaseUrl, while mall orders use
     * mallOrder/ on mallBaseUrl. Which of the two order groups a screen calls depends on which set
     * of constants it uses.
     */
    public static final String GAIN_CONVERSION_URL = appointmentBaseUrl + "buyOrders/gainConversion";//获取抵用券道具抵用额度
    public static final String SUBMIT_PAY_URL = appointmentBaseUrl + "buyOrders/submitPay";//提交支付
    public static final String QUERY_ALL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/queryAllBuyOrder";//用户查看自己订单
    public static final String USER_DEL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/userDelBuyOrder";//用户删除预约订单
    public static final String REFUND_URL = appointmentBaseUrl + "buyOrders/refund";//退款
    public static final String QUERY_BUY_ORDER_BY_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyOrderById";//查看订单详情
    public static final String QUERY_ALL_BUY_SHOP_ORDER_URL = appointmentBaseUrl + "buyOrders/queryAllBuyShopOrder";//商家查看所有订单
    public static final String SHOP_DEL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/shopDelBuyOrder";//商家删除预约订单
    public static final String QUERY_BUY_SHOP_ORDER_BY_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyShopOrderById";//商家查看订单详情
    public static final String QUERY_MERCHANTS_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryMerchantsInfo";//查询当前商户信息
    /**
     * The path segment "queryBuyOrderBybBuyOrdersId" is sent exactly as written, so any change to
     * its spelling must match the server's.
     */
    public static final String QUERY_BUY_ORDER_BY_B_BUY_ORDERS_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyOrderBybBuyOrdersId";//通过订单号查询订单详情
    public static final String CANCEL_AFTER_VERIFICATION_URL = appointmentBaseUrl + "buyOrders/cancelAfterVerification";//核销订单
    public static final String SHOP_MONEY_MESSAGE_URL = appointmentBaseUrl + "withdraw/shopMoneyMessage";//查询商家资金信息
    public static final String NOT_CANCEL_URL = appointmentBaseUrl + "withdraw/notCancel";//查询未完成的提现申请
    public static final String WITHDRAW_LIST_URL = appointmentBaseUrl + "withdraw/withdrawList";//获取店铺所有提现信息
    public static final String DEPOSIT_URL = appointmentBaseUrl + "withdraw/deposit";//添加商家提现信息
    public static final String GET_PUBLISH_PROMOTE_DETAIL_DATA_URL = appointmentBaseUrl + "publish/getPublishPromoteDetailData";//获取发布推广详情数据
    public static final String GET_REWARD_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getRewardPromotePublishList";//获取悬赏发布推广列表
    public static final String UPDATE_MANY_PUBLISH_STATUS_URL = appointmentBaseUrl + "publish/updateManyPublishStatus";//修改多个发布状态
}
