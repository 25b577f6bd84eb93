/*
 * Builds the full request addresses the client sends to its servers, as string constants fixed
 * when the class is first initialized. server() picks each of four base addresses. It keeps a
 * built-in default unless the yuyueba.server system property names another host, and then it
 * appends a fixed path prefix to that host. Each endpoint constant appends a relative path to the
 * appointment, mall or management base, so the bases are declared above every constant that reads
 * them. The property has to be set before ApiUrls initializes, because changing it or reassigning
 * a base field afterwards leaves every endpoint that is already built unchanged.
 */
package app.api;

/** Api 接口类
 */
public class ApiUrls {

    /** The system property that points the app at another server, e.g. http://127.0.0.1:8080 */
    public static final String SERVER_PROPERTY = "yuyueba.server";

    //网络基础地址
    public static String appointmentBaseUrl = server("https://www.booking-service.example/appointment/", "/appointment/");
    public static String mallBaseUrl = server("https://www.booking-service.example/mall/", "/mall/");
    /**
     * Five constants read this base: the three merchant application endpoints and the logistics
     * lookup inside the mall block, and the credit authorisation application further down. Like
     * the other bases, it is a non-final static field, but each of those five strings copied its
     * value when it was built. Reassigning the field later therefore reaches none of them.
     */
    public static String managementBaseUrl = server("https://www.booking-service.example/management/", "/management/");
    public static String imageBaseUrl = server("http://images.booking-service.example/", "/stub/files/");

    /** given, or the path on the server that SERVER_PROPERTY names when it is set. */
    public static String server(String given, String path) {
        // Within this class, server() is called only from the four base initializers, so the
        // property is read once per base during class initialization. SERVER_PROPERTY is a
        // compile-time constant, so code elsewhere can pass ApiUrls.SERVER_PROPERTY to
        // System.setProperty without that access initializing ApiUrls and fixing the defaults
        // first.
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? given : server + path;
    }

    /** Api地址
     */
    public static final String UPDATE_NICK_NAME_URL = appointmentBaseUrl + "user/updateUserNiceName";//修改用户昵称
    public static final String LOGIN_URL = appointmentBaseUrl + "user/userLogin";//用户登录
    /**
     * This third-party code login and the one-key third-party login (THIRD_PARTY_LOGIN, further
     * down) are different routes in the same user/ folder, userThirdCodeLogin and
     * userThirdPartyOneKeyLogin. Their constants are not interchangeable.
     */
    public static final String THIRD_PARTY_REGISTER = appointmentBaseUrl + "user/userThirdCodeLogin";//用户第三方方登录
    public static final String UPLOAD_TOKEN_URL = appointmentBaseUrl + "qiniu/getQiniuUploadToken";//获取七牛Token
    /**
     * Nothing here checks, trims or changes the case of a path, so each string must match the
     * server route character by character. A misspelt segment surfaces only as a failed request at
     * run time, never at compile time or class loading.
     */
    public static final String UPDATE_USER_HEAD_IMAGE_QINIU_URL = appointmentBaseUrl + "user/updateUserHeadImageQiniu";//用户修改头像
    public static final String FEEDBACK_URL = appointmentBaseUrl + "suggestion/suggestionUploadQiniu";//意见反馈上传文件
    public static final String QUERY_NOTICE_URL = appointmentBaseUrl + "notice/queryNotice";//查询公告信息列表
    /**
     * Sending the SMS code uses sms/, and so does VERIFY_VERIFICATION_CODE_URL further down.
     * CHECK_VERIFICATION_CODE_URL a few lines below is a separate route under user/, so the two
     * code checks differ in folder as well as in name.
     */
    public static final String SEND_SMS_CODE_URL = appointmentBaseUrl + "sms/sendSMS";//发送短信
    public static final String USER_REGISTER_WITH_CODE_URL = appointmentBaseUrl + "user/userRegisterWithCode";//注册
    /**
     * This and SET_NEW_PSD_URL both end in WithCode but are different routes:
     * updateUserPasswordWithCode here and forgetUserPasswordWithCode a few lines below.
     */
    public static final String changePasswordUrl = appointmentBaseUrl + "user/updateUserPasswordWithCode";//修改密码
    public static final String AD_INFO_URL = appointmentBaseUrl + "activity/getAvailableActivity";//获取可用活动
    public static final String REPORT = appointmentBaseUrl + "report/addReport";//举报功能
    /**
     * Quick login here, phone-and-code quick login (PHONE_LOGIN) and the login/ folder's
     * WECHAT_LOGIN further down are separate routes. Only the last one sits outside user/.
     */
    public static final String USER_QUICK_LOGIN_URL = appointmentBaseUrl + "user/userQuickLogin";//用户快捷登录
    public static final String USER_STATUS_URL = appointmentBaseUrl + "user/queryUserIsInBlackList";//验证用户是否在黑名单
    public static final String PREPAY_URL = appointmentBaseUrl + "pay/prepay";//积分线上支付
    public static final String QUERY_MEMBER_USER_ALL_INTEGRAL_VALUE_URL = appointmentBaseUrl + "user/queryMemberUserAllIntegralValue";//查询所有会员用户积分总和
    public static final String SET_NEW_PSD_URL = appointmentBaseUrl + "user/forgetUserPasswordWithCode";//忘记密码
    public static final String CHECK_USER_PHONE = appointmentBaseUrl + "user/checkUserPhoneNumber";//判断手机号是否存在
    public static final String CHECK_INVITE_CODE_URL = appointmentBaseUrl + "user/checkInviteCode";//判断有没有填写邀请码
    public static final String CHECK_VERIFICATION_CODE_URL = appointmentBaseUrl + "user/checkVerificationCode";//判断验证码是否正确
    public static final String QUERY_INVITE_USER_DETAIL_URL = appointmentBaseUrl + "user/queryInviteUserDetail";//查询推广用户分成
    public static final String CLASSIFY_LIST = appointmentBaseUrl + "classify/queryAllPromoteClassify";//查询当前分类
    public static final String HOT_AND_ALL_TAGS = appointmentBaseUrl + "publish/extractPublishLabel";//提取商品标签
    public static final String PUBLISH = appointmentBaseUrl + "publish/promotePublishUpload";//上传推广信息
    public static final String PARSING_TAO_BAO_GOODS_DETAILS_URL = appointmentBaseUrl + "publish/parsingTaoBaoGoodsDetails";//解析淘宝商品信息
    /**
     * The four userConcern/ endpoints start here: two list queries, fans and concerns, followed by
     * the add and delete calls. All four share the appointment base.
     */
    public static final String MY_FANS_LIST = appointmentBaseUrl + "userConcern/queryAllFanses";//查询所有粉丝
    public static final String MY_FOLLOW_LIST = appointmentBaseUrl + "userConcern/queryAllMyConcern";//查询所有关注
    public static final String FOLLOW_USER = appointmentBaseUrl + "userConcern/addUserConcern";//添加关注
    public static final String CANCEL_FOLLOW = appointmentBaseUrl + "userConcern/deleteUserConcern";//取消关注
    /**
     * Binding here and unbinding (UNBIND_WECHAT_URL, further down) differ only in the un prefix of
     * the route, bindUserWeChatUnionId against unBindUserWeChatUnionId.
     */
    public static final String BIND_WECHAT_URL = appointmentBaseUrl + "user/bindUserWeChatUnionId";//绑定用户微信UnionID
    public static final String USER_HOME_DATA = appointmentBaseUrl + "user/queryUserPersonalHomePage";//查询用户个人主页数据
    public static final String BUSINESS_HOME_DATA = appointmentBaseUrl + "user/queryUserMerchantsHomePage";//查询用户商户主页数据
    /**
     * The collection list, add and cancel calls for published items use publish/. Product
     * collections are a separate set on the mall base under product/, namely GET_PRODUCT_COLLECTS,
     * ADD_COLLECTION and CANCEL_COLLECTION.
     */
    public static final String GET_INFO_COLLECTS = appointmentBaseUrl + "publish/getCollectPromotePublishList";//获取收藏推广信息列表
    public static final String COLLECT_URL = appointmentBaseUrl + "publish/addPublishCollect";//添加发布收藏
    public static final String CANCEL_INFO_COLLECT = appointmentBaseUrl + "publish/cancelPublishCollect";//取消发布收藏
    public static final String MY_PUBLISH_LIST = appointmentBaseUrl + "publish/getMinePromotePublishList";//获取我的推广发布信息列表
    public static final String GET_PUBLISH_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishPromoteData";//获取发布推广分析信息
    public static final String DELETE_PUBLISH = appointmentBaseUrl + "publish/deletePromotePublish";//删除推广发布信息
    public static final String PUBLISH_EDIT = appointmentBaseUrl + "publish/updatePromotePublish";//修改推广发布信息
    public static final String GET_PUBLISH_DETAIL = appointmentBaseUrl + "publish/getPromotePublishDetail";//获取推广发布信息详情
    public static final String EXCHANGE_TOOL_INFO = appointmentBaseUrl + "exchangeTemplate/queryAllExchangeTemplates";//查询所有兑换模板
    public static final String RECHARGE_RECORD_LIST = appointmentBaseUrl + "integral/queryRechargeIntegralRecordOfUser";//查询用户充值记录
    public static final String EXCHANGE_TOOL = appointmentBaseUrl + "user/exchangePromotionTools";//兑换推广工具
    public static final String UNBIND_WECHAT_URL = appointmentBaseUrl + "user/unBindUserWeChatUnionId";//解绑用户微信UnionID
    /**
     * Area name and area id are updated through two separate routes: updateUserLocationAreaName
     * here and updateUserLocationAreaId on the next line.
     */
    public static final String UPDATE_AREA_URL = appointmentBaseUrl + "user/updateUserLocationAreaName";//更新用户当前区域名
    public static final String UPDATE_LOCATION_URL = appointmentBaseUrl + "user/updateUserLocationAreaId";//更新用户当前区域id
    /**
     * This is the only endpoint in the class that uses a coupon/ folder. Coupon detail and
     * redemption further down live under user/, and the mall coupon list lives under
     * productCoupon/.
     */
    public static final String ADD_COUPON = appointmentBaseUrl + "coupon/addPublishCoupon";//添加发布卡券
    public static final String GET_PUBLISH_GIVE_LIKE_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishGiveLikePromoteData";//获取点赞赠送积分数据
    public static final String UPDATE_PUBLISH_PROMOTE_INFO_URL = appointmentBaseUrl + "publish/updatePublishPromoteInfo";//修改发布推广信息
    public static final String UPDATE_PUBLISH_PROMOTE_MERCHANT_REWARD_SCORE_URL = appointmentBaseUrl + "publish/updatePublishPromoteMerchantRewardScore";//修改商家赏积分
    public static final String UPDATE_PUBLISH_PROMOTE_GIVE_LIKE_BONUS_POOL_REMAINING_URL = appointmentBaseUrl + "publish/updatePublishPromoteGiveLikeBonusPoolRemaining";//修改赠送积分
    public static final String UPDATE_PUBLISH_PROMOTE_GIVE_LIKE_AMOUNT_URL = appointmentBaseUrl + "publish/updatePublishPromoteGiveLikeAmount";//修改赠送积分总额
    public static final String GET_PUBLISH_COUPON_PROMOTE_DATA_URL = appointmentBaseUrl + "publish/getPublishCouponPromoteData";//获取发布优惠券分析信息
    public static final String GET_PROMOTE_PUBLISH_DETAIL_DATE_LIST_URL = appointmentBaseUrl + "publish/getPromotePublishDetailDateList";//获取推广详情日期列表
    public static final String TOOLS_BUY_STATUS = appointmentBaseUrl + "user/userPromotionToolsInfo";//查询用户推广工具信息
    public static final String MY_COUPON_LIST = appointmentBaseUrl + "user/getUserCouponList";//获取用户优惠券列表
    /**
     * System notices have three calls: this list, the not-read count on the next line and the read
     * call after it. QUERY_NOTICE_URL near the top uses queryNotice, a different route in the same
     * notice/ folder.
     */
    public static final String noticeListUrl = appointmentBaseUrl + "notice/querySystemNotice";//查询系统通知列表
    public static final String QUERY_NOTICE_NOT_READ_COUNT_URL = appointmentBaseUrl + "notice/queryNoticeNotReadCount";//查询通知信息未读消息数量
    public static final String noticeReadUrl = appointmentBaseUrl + "notice/readSystemNotice";//读取系统公告
    public static final String VIP_MODE_LIST_URL = appointmentBaseUrl + "exchangeTemplate/queryAllVipTemplates";//查询所有VIP模板
    public static final String QUERY_USER_VIP_TEMPLATES_URL = appointmentBaseUrl + "exchangeTemplate/queryUserVipTemplates";//查询用户VIP模板
    public static final String VIP_ORDER_URL = appointmentBaseUrl + "pay/prepayVipOrder";//VIP会员支付
    /**
     * This is the first of six approve/ endpoints. Three are here and three follow after the
     * sign-in block, and all six use the appointment base.
     */
    public static final String ID_CARD_RECOGNIZE_URL = appointmentBaseUrl + "approve/extractIdInformation";//提取身份证号字段
    public static final String certifyUrl = appointmentBaseUrl + "approve/userRealNameApprove";//用户实名验证
    public static final String GET_USER_REAL_NAME_APPROVE_INFO_URL = appointmentBaseUrl + "approve/getUserRealNameApproveInfo";//获取用户实名认证信息
    public static final String TASK_LIST = appointmentBaseUrl + "task/getTaskList";//查询任务列表
    public static final String RECEIVE_TASK_REWARD = appointmentBaseUrl + "task/receiveTaskAward";//领取任务奖励
    public static final String HOME_PUBLISH_LIST = appointmentBaseUrl + "publish/getHomePagePromotePublishList";//获取首页赚积分推广列表
    public static final String QUERY_COUNTY_LIST_URL = appointmentBaseUrl + "provinces/queryCountyList";//查询县列表
    public static final String USER_INFO_URL = appointmentBaseUrl + "user/userDetailInfo";//用户详细信息
    public static final String RECHARGE_TEMPLATES = appointmentBaseUrl + "payTemplate/queryGeneralPayTemplates";//常规充值模板
    public static final String QUERY_COPY_INVITE_USER_DETAIL_URL = appointmentBaseUrl + "user/queryCopyInviteUserDetail";//查看我的邀请文案
    /**
     * MINE_INVITATION_LIST_ALT_URL further down is built from the same base and the same
     * user/getMineInvitationList path, so the two constants hold equal strings. Changing one path
     * without the other would make them diverge.
     */
    public static final String MY_INVITE_LIST = appointmentBaseUrl + "user/getMineInvitationList";//查看我的邀请列表
    public static final String RECEIVE_INVITE_REWARD = appointmentBaseUrl + "user/receiveInviteAward";//领取推荐首次转发奖励
    public static final String GET_WALLET_DATA = appointmentBaseUrl + "cash/queryMineWallet";//查询我的钱包信息
    public static final String SHARE_RECORD = appointmentBaseUrl + "publish/sharePromotePublishSuccess";//分享推广成功
    public static final String REMIND_INVITE_USER_URL = appointmentBaseUrl + "user/remindInviteUser";//提醒转发文案
    public static final String CASH_WITHDRAW = appointmentBaseUrl + "cash/walletApplyForScoreWithdrawal";//钱包积分提现申请
    public static final String SCORE_RECORD_LIST = appointmentBaseUrl + "integral/queryWalletIntegralRecordOfUser";//查询用户钱包记录
    public static final String INVITE_REWARD = appointmentBaseUrl + "user/getInviteRewards";//查看我的收益列表
    /**
     * The coupon detail lookup and CONSUME_COUPON below both sit under user/. An override of the
     * appointment base therefore moves both of them together with the login and profile routes.
     */
    public static final String QUERY_VERIFICATION_COUPON = appointmentBaseUrl + "user/queryCouponDetailInfo";//查询卡券详情
    /**
     * This coupon redemption is under user/. SHOP_ORDER_WRITE_OFF_URL, which redeems booking
     * orders, is a separate buyOrders/ endpoint.
     */
    public static final String CONSUME_COUPON = appointmentBaseUrl + "user/verificationCoupon";//核销卡券
    /**
     * The four search routes from here to GET_HOME_PAGE_SEARCH_PROMOTE_PUBLISH_LIST_URL all live
     * in publish/. The screen-named search paths near the end use homepage/ instead.
     */
    public static final String GET_SEARCH_LIST_URL = appointmentBaseUrl + "publish/getSearchList";//获取搜索页搜索列表信息
    public static final String CLEAR_SEARCH_HISTORY = appointmentBaseUrl + "publish/deleteSearchHistory";//删除用户搜索记录
    public static final String SEARCH_COMPLETE = appointmentBaseUrl + "publish/associatedSearchHistory";//根据词汇联想搜索结果
    public static final String GET_HOME_PAGE_SEARCH_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getHomePageSearchPromotePublishList";//首页搜索专用列表
    public static final String CASH_MODE_LIST = appointmentBaseUrl + "cash/getWithdrawalTemplate";//获取提现模板
    /**
     * Double-reward video here uses task/. The similarly named CHECK_TASK_VIDEO_ADS and
     * GET_TASK_VIDEO_ADS near the end are separate usercenter/ routes.
     */
    public static final String TASK_VIDEO_ADS = appointmentBaseUrl + "task/taskDoubleRewardVideo";//任务双倍奖励
    /**
     * This starts the six signIn/ endpoints, which run to QUERY_USER_TODAY_SIGN_IN_STATUS_URL.
     * They share the appointment base, so one override moves all six at once.
     */
    public static final String SIGN_DATA = appointmentBaseUrl + "signIn/queryUserSignInData";//查询用户签到数据
    public static final String SUPPLEMENT_SIGN = appointmentBaseUrl + "signIn/userRetroactive";//用户补签
    public static final String SIGN_IN = appointmentBaseUrl + "signIn/userSignIn";//用户签到
    public static final String USER_RECEIVE_SIGN_IN_REWARD_URL = appointmentBaseUrl + "signIn/userReceiveSignInReward";//用户领取签到奖励
    public static final String USER_RECEIVE_RETROACTIVE_CARD_URL = appointmentBaseUrl + "signIn/userReceiveRetroactiveCard";//用户领取补签卡
    public static final String QUERY_USER_TODAY_SIGN_IN_STATUS_URL = appointmentBaseUrl + "signIn/queryUserTodaySignInStatus";//用户查询今日签到情况
    /**
     * These three complete the approve/ set begun with ID_CARD_RECOGNIZE_URL. Their routes are
     * realApproveVerifyToken, verifyUserApproveResult and checkIdCardNumberAndName.
     */
    public static final String GET_ALI_APPROVE_TOKEN = appointmentBaseUrl + "approve/realApproveVerifyToken";//实名验证验证token
    public static final String SUBMIT_APPROVE_TICKET = appointmentBaseUrl + "approve/verifyUserApproveResult";//验证用户实名认证结果
    public static final String CHECK_ID_CARD_NUMBER_AND_NAME_URL = appointmentBaseUrl + "approve/checkIdCardNumberAndName";//验证身份ID信息是否一致

    public static final String PRODUCT_CLASSIFY_LIST = mallBaseUrl + "product/queryAllProductClassify";//查询所有商品分类
    public static final String HOME_DATA = mallBaseUrl + "product/getHomePageData";//获取首页数据
    public static final String PRODUCT_DETAIL = mallBaseUrl + "product/getProductDetail";//获取商品详情
    public static final String ADD_COLLECTION = mallBaseUrl + "product/addProductCollect";//添加商品收藏
    public static final String CANCEL_COLLECTION = mallBaseUrl + "product/deleteProductCollect";//删除商品收藏
    public static final String RECEIVE_COUPON = mallBaseUrl + "product/receiveProductCoupon";//领取商品优惠券
    /**
     * The shippingAddress/ folder has four routes: query all, update, delete and add. They are
     * interleaved with product/ lines but all use the mall base.
     */
    public static final String ADDRESS_LIST = mallBaseUrl + "shippingAddress/queryAllShippingAddress";//查询用户所有地址
    public static final String PRODUCT_CAN_USE_COUPONS = mallBaseUrl + "product/getProductAvailableCoupon";//获取商品可用优惠券
    public static final String EDIT_ADDRESS = mallBaseUrl + "shippingAddress/updateShippingAddress";//修改收获地址
    public static final String DELETE_ADDRESS = mallBaseUrl + "shippingAddress/deleteShippingAddress";//删除快递地址
    public static final String ADD_ADDRESS_URL = mallBaseUrl + "shippingAddress/addShippingAddress";//添加快递地址
    /**
     * A single order uses placeMallOrder and payMallOrder. SUBMIT_LOTS_ORDER and
     * PAY_UNION_MALL_ORDER_URL below use placeManyMallOrder and payUnionMallOrder, and
     * pretreatmentMallOrder is a further route in the same mallOrder/ folder.
     */
    public static final String CREATE_ORDER = mallBaseUrl + "mallOrder/placeMallOrder";//下商城订单
    public static final String ORDER_PAY = mallBaseUrl + "mallOrder/payMallOrder";//商城订单支付
    public static final String USER_ORDER_LIST = mallBaseUrl + "mallOrder/getCustomerOrderList";//获取用户订单列表
    public static final String CANCEL_ORDER = mallBaseUrl + "mallOrder/cancelOrder";//取消订单
    public static final String CONFIRM_RECEIPT = mallBaseUrl + "mallOrder/confirmReceiveOrder";//确认订单收货
    public static final String PRODUCT_TYPE_LIST = mallBaseUrl + "product/getClassifyProductData";//获取分类商品数据
    public static final String UPDATE_ORDER_ADDRESS = mallBaseUrl + "mallOrder/modifyOrderAddress";//修改订单收获地址
    public static final String GET_PRODUCT_COLLECTS = mallBaseUrl + "product/getCollectProductList";//获取收藏商品列表
    public static final String BUSINESS_ORDER_LIST = mallBaseUrl + "mallOrder/getMerchantOrderList";//获取商户订单列表
    public static final String BUSINESS_SURE_SEND = mallBaseUrl + "mallOrder/shippingOrder";//订单发货
    public static final String DELIVERY_COMPANY_LIST = mallBaseUrl + "mallOrder/queryAllDeliveryCompany";//查询所有快递公司
    public static final String USER_PRODUCT_LIST = mallBaseUrl + "product/getMineProductList";//获取商家商品列表
    public static final String createApplyUrl = managementBaseUrl + "yybUserApplyMerchant/insertUserApplyMerchant";//添加用户商户申请信息
    public static final String updateApplyUrl = managementBaseUrl + "yybUserApplyMerchant/updateApplyByUserId";//根据用户ID信息修改用户商户申请信息
    public static final String USER_APPLY_BUSINESS_STATUS = managementBaseUrl + "yybUserApplyMerchant/queryApplyStatusByUserId";//根据用户ID信息查询用户商户申请状态
    public static final String LOOK_LOGISTICS_URL = managementBaseUrl + "delivery/getDeliveryByOrderId";//通过订单ID查询物流信息
    /**
     * Back on the mall base for the three shoppingCart/ routes (add, list, delete), followed by
     * the multi-product coupon lookup and the multi-order place and pay routes.
     */
    public static final String ADD_TO_CART = mallBaseUrl + "shoppingCart/addShoppingCart";//加入购物车
    public static final String SHOP_CART_LIST = mallBaseUrl + "shoppingCart/queryAllShoppingCartList";//查询所有购物车列表
    public static final String SHOP_CART_DELETE = mallBaseUrl + "shoppingCart/deleteManyShoppingCart";//删除多个购物车
    public static final String PRODUCT_USABLE_QUANS = mallBaseUrl + "product/queryManyProductAvailableCoupon";//查询多个商品优惠券
    public static final String SUBMIT_LOTS_ORDER = mallBaseUrl + "mallOrder/placeManyMallOrder";//商城下多订单
    public static final String PAY_UNION_MALL_ORDER_URL = mallBaseUrl + "mallOrder/payUnionMallOrder";//合并支付订单
    /**
     * This is the same string as MY_INVITE_LIST, because both join the appointment base with
     * user/getMineInvitationList.
     */
    public static final String MINE_INVITATION_LIST_ALT_URL = appointmentBaseUrl + "user/getMineInvitationList";//邀请列表(可以通用于个人和店铺)
    public static final String GET_MINE_INVITATION_RECHARGE_LIST_URL = appointmentBaseUrl + "user/getMineInvitationRechargeList";//查看我的邀请充值列表
    public static final String RECEIVE_INVITE_RECHARGE_AWARD_URL = appointmentBaseUrl + "user/receiveInviteRechargeAward";//领取邀请充值奖励
    public static final String GET_REWARD_INFO_LIST_URL = appointmentBaseUrl + "user/getRewardInfoList";//查看我的奖励列表
    /**
     * Rebates use the mall base under mallOrder/, while the merchant wallet lines right after them
     * switch to the appointment base. The base named on each line, not its position in the block,
     * decides which server it targets.
     */
    public static final String MY_REBATE_LIST = mallBaseUrl + "mallOrder/getMineRebateList";//我的回馈列表
    public static final String RECEIVE_REBATE_URL = mallBaseUrl + "mallOrder/receiveShareRebateAward";//领取分享回馈积分
    public static final String MERCHANT_CASH_WITHDRAWAL_URL = appointmentBaseUrl + "cash/merchantCashWithdrawal";//商戶錢包提現
    public static final String QUERY_MERCHANT_WALLET_RECORD_URL = appointmentBaseUrl + "integral/queryMerchantWalletRecord";//查询商户钱包记录
    /**
     * Refund handling has four mall routes here: customer refund request, merchant refund list,
     * customer refund list and merchant status change. REFUND_URL further down is a separate
     * buyOrders/ route on the appointment base.
     */
    public static final String REFUND_USER_ORDER = mallBaseUrl + "mallOrder/productRefundMallOrder";//商品退款
    public static final String BUSINESS_AFTER_SALE_LIST_URL = mallBaseUrl + "mallOrder/getMerchantRefundOrderList";//商戶退款列表
    public static final String USER_AFTER_SALE_LIST = mallBaseUrl + "mallOrder/getCustomerRefundOrderList";//用戶退款列表
    public static final String returnStatusUrl = mallBaseUrl + "mallOrder/merchantChangeProductRefundStatus";//商家修改商品退款状态
    public static final String EXCHANGE_ZONE_DATA = mallBaseUrl + "product/getExchangeProductData";//获取兑换商品数据
    public static final String GET_USER_ALL_MALL_PRODUCT_COUPON_LIST_URL = mallBaseUrl + "productCoupon/getUserAllMallProductCouponList";//获取用户所有商城优惠券
    public static final String PRETREATMENT_MALL_ORDER_URL = mallBaseUrl + "mallOrder/pretreatmentMallOrder";//预处理支付商城订单
    /**
     * The four traffic-purchase routes return to the appointment base under user/: buy, purchase
     * history, history detail and buyer list.
     */
    public static final String PURCHASE_RECOMMEND = appointmentBaseUrl + "user/buyRecommendTraffic";//购买推荐流量
    public static final String BUY_HISTORY = appointmentBaseUrl + "user/getBuyTrafficRecord";//获取个人购买流量明细
    public static final String buyHistoryDetailUrl = appointmentBaseUrl + "user/getTrafficRecordDetail";//获取流量明细详情
    public static final String PRODUCT_BUYER_LIST = appointmentBaseUrl + "user/getBuyerDetailList";//获取流量明细购买用户列表
    /**
     * The mall home data here is getMallHomePageData on the mall base. HOME_DATA above is
     * getHomePageData in the same product/ folder, so the two differ by the word Mall.
     */
    public static final String MALL_DATA = mallBaseUrl + "product/getMallHomePageData";//获取商城首页数据
    public static final String MALL_AGGREGATION = mallBaseUrl + "product/getAggregationActivityProductData";//获取聚合活动商品数据
    public static final String SEARCH_PRODUCTS = mallBaseUrl + "product/getSearchProductData";//查询相关商品信息
    public static final String DELETE_USER_ORDER = mallBaseUrl + "mallOrder/deleteCustomerMallOrder";//删除用户商城订单
    public static final String DELETE_BUSINESS_ORDER = mallBaseUrl + "mallOrder/deleteMerchantMallOrder";//删除商家商城订单
    public static final String SHOP_NAMES = mallBaseUrl + "product/getAllMallShop";//查询所有商城店铺
    public static final String GET_RECOMMEND_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getRecommendPromotePublishList";//获取可推荐推广发布列表
    public static final String MALL_ACTIVITY_PRODUCT_TYPES = mallBaseUrl + "product/getMallActivityNavigationProductList";//获取商城活动导航商品列表
    /**
     * Parsing a web address is the only route in the class under web/.
     */
    public static final String URL_TITLE = appointmentBaseUrl + "web/parsingWebUrl";//解析网址
    public static final String RECOMMEND_TAGS_URL = appointmentBaseUrl + "publish/getPromoteClassifyRecommendLabel";//获取分享推荐标签
    public static final String ACCOUNT_LIMIT_URL = appointmentBaseUrl + "user/getUserAccountIntegralMaxLimit";//获取积分上限值
    public static final String promotionManagerApplyUrl = appointmentBaseUrl + "user/applyPromotionManager";//申请推广专员
    public static final String VIDEO_REWARD = appointmentBaseUrl + "publish/receiveVideoAward";//领取视频奖励
    public static final String AD_SWITCH_URL = appointmentBaseUrl + "activity/getAdHubSwitch";//获取AdHub广告开关
    public static final String PUBLISH_TOP = appointmentBaseUrl + "user/userTopPublish";//用户置顶推广
    public static final String VIDEO_THROW_URL = appointmentBaseUrl + "user/addVipUserVideo";//添加VIP视频
    public static final String VIDEO_THROW_HISTORY_URL = appointmentBaseUrl + "user/getUserVipUserVideoList";//获取VIP视频列表
    public static final String PUBLISH_TOP_HISTORY = appointmentBaseUrl + "user/getUserTopPublishList";//获取推广置顶列表
    public static final String GET_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getSharePromotePublishList";//获取我的分享推广列表
    public static final String GET_RECOMMEND_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getRecommendSharePromotePublishList";//获取我可推荐的分享推广列表
    public static final String GET_CAN_SHARE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getCanSharePromotePublishList";//获取分享推广列表
    public static final String GET_CAN_GIVE_LIKE_PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "publish/getCanGiveLikePromotePublishList";//获取点赞推广列表
    public static final String GET_MINE_INVITATION_USER_LIST_URL = appointmentBaseUrl + "user/getMineInvitationUserList";//获取我的邀请用户列表
    /**
     * These nine publish/ routes cover update, reset and pause for three promotion kinds: share,
     * give-like and recommend-show. Each path differs only in the verb and the kind, for example
     * resetPublishSharePromoteInfo against pausePublishSharePromoteInfo.
     */
    public static final String UPDATE_SHARE_SETTINGS = appointmentBaseUrl + "publish/updatePublishSharePromoteInfo";//修改分享推广积分信息
    public static final String UPDATE_GIVE_LIKE_SETTINGS = appointmentBaseUrl + "publish/updatePublishGiveLikePromoteInfo";//修改点赞推广积分信息
    public static final String UPDATE_RECOMMEND_SETTINGS = appointmentBaseUrl + "publish/updatePublishRecommendShowPromoteInfo";//修改推荐推广积分信息
    public static final String RESET_SHARE_SETTINGS = appointmentBaseUrl + "publish/resetPublishSharePromoteInfo";//重新开始分享推广
    public static final String RESET_GIVE_LIKE_SETTINGS = appointmentBaseUrl + "publish/resetPublishGiveLikePromoteInfo";//重新开始点赞推广
    public static final String RESET_RECOMMEND_SETTINGS = appointmentBaseUrl + "publish/resetPublishRecommendShowPromoteInfo";//重新开始推荐推广
    public static final String PAUSE_SHARE = appointmentBaseUrl + "publish/pausePublishSharePromoteInfo";//暂停分享推广
    public static final String PAUSE_LIKE = appointmentBaseUrl + "publish/pausePublishGiveLikePromoteInfo";//暂停点赞推广
    public static final String PAUSE_RECOMMEND = appointmentBaseUrl + "publish/pausePublishRecommendShowPromoteInfo";//暂停推荐推广
    public static final String GET_PROMOTE_PUBLISH_TRAFFIC_RECORD_LIST_URL = appointmentBaseUrl + "publish/getPromotePublishTrafficRecordList";//获取推广发布流量记录列表
    public static final String GET_PROMOTE_PUBLISH_TRAFFIC_RECORD_DETAIL_URL = appointmentBaseUrl + "publish/getPromotePublishTrafficRecordDetail";//获取推广发布流量记录详情
    public static final String GET_PROMOTE_PUBLISH_SHARE_USER_DATA_URL = appointmentBaseUrl + "publish/getPromotePublishShareUserData";//获取推广数据展示
    public static final String GET_MINE_INVITATION_FRIENDS_LIST_URL = appointmentBaseUrl + "user/getMineInvitationFriendsList";//查看我的邀请好友列表
    /**
     * Six message/ queries start here and run to NOTICE_INVITE_FRIEND. The read-marking routes
     * after GET_IM_USER_INFO are also in message/.
     */
    public static final String QUERY_ALL_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL = appointmentBaseUrl + "message/queryAllMessageClassifyAndNotReadAmount";//提供用户查看信息分类信息和对应未读记录
    public static final String QUERY_ALL_SYSTEM_UNDER_MESSAGE_CLASSIFY_AND_NOT_READ_AMOUNT_URL = appointmentBaseUrl + "message/queryAllSystemUnderMessageClassifyAndNotReadAmount";//官方子分类
    public static final String QUERY_ALL_CLICK_CHOICE_MESSAGE_URL = appointmentBaseUrl + "message/queryAllClickChoiceMessage";//查询所有点赞收藏信息
    public static final String QUERY_ALL_BY_SHARE_MESSAGE_URL = appointmentBaseUrl + "message/queryAllByShareMessage";//查询所有被转发信息
    public static final String QUERY_ALL_ATTENTION_MESSAGE_URL = appointmentBaseUrl + "message/queryAllAttentionMessage";//所有被关注信息 记录
    public static final String NOTICE_INVITE_FRIEND = appointmentBaseUrl + "message/queryAllMessageInvite";//查询所有邀请消息
    /**
     * This lookup by IM user id sits under user/, although it falls between message/ routes.
     */
    public static final String GET_IM_USER_INFO = appointmentBaseUrl + "user/getUserUserNameAndHeadImgByImUserId";//通过IM用户id获取用户昵称和用户头像
    /**
     * The "PC" suffix is part of the server path and must stay as written.
     * MESSAGE_READ is the app-side counterpart with its own path.
     */
    public static final String SET_UP_MANY_HAVE_READ_PC_URL = appointmentBaseUrl + "message/setUpManyHaveReadPC";//设置多个消息已读
    public static final String MESSAGE_READ = appointmentBaseUrl + "message/setMessageHaveRead";//设置消息一次性已读为app专用
    /**
     * This is the last use of the management base. Its credit authorisation route,
     * creditProposer/insertCreditProposer, resolves under /management/ when the property is set.
     */
    public static final String cooperationApplyUrl = managementBaseUrl + "creditProposer/insertCreditProposer";//添加征信授权用户申请信息
    public static final String GET_ALL_THIRD_PARTY_COOPERATION_LIST_URL = appointmentBaseUrl + "thirdPartyCooperation/getAllThirdPartyCooperationList";//获取所有第三方合作列表
    /**
     * Phone-and-code login and one-key third-party login are both under user/, while the code
     * check on VERIFY_VERIFICATION_CODE_URL is under sms/.
     */
    public static final String PHONE_LOGIN = appointmentBaseUrl + "user/userPhoneAndCodeQuickLogin";//用户手机号验证码快捷登录
    public static final String THIRD_PARTY_LOGIN = appointmentBaseUrl + "user/userThirdPartyOneKeyLogin";//第三方一键登陆
    public static final String BIND_PHONE_URL = appointmentBaseUrl + "user/bindUserPhoneNumber";//用户绑定手机号码
    public static final String VERIFY_VERIFICATION_CODE_URL = appointmentBaseUrl + "sms/verifyVerificationCode";//验证验证码
    /**
     * Giving up the original account has two routes, one reached after WeChat login and one after
     * phone login. They differ only in their prefix.
     */
    public static final String WE_CHAT_TO_GIVE_UP_ORIGINAL_ACCOUNT_URL = appointmentBaseUrl + "user/weChatToGiveUpOriginalAccount";//微信登录放弃原账号登录
    public static final String PHONE_TO_GIVE_UP_ORIGINAL_ACCOUNT_URL = appointmentBaseUrl + "user/phoneToGiveUpOriginalAccount";//手机号登录放弃原账号登录
    public static final String BIND_INVITER_URL = appointmentBaseUrl + "user/bindingInviter";//绑定邀请人
    /**
     * Shop onboarding starts here across several folders: shopInfoRecord/ for status and basic
     * info, shopApproveRecord/ for qualifications, and shopContractRecord/ for contracts. All of
     * them use the appointment base.
     */
    public static final String SHOP_SET_STATUS_URL = appointmentBaseUrl + "shopInfoRecord/queryShopSettledStatus";//查询入驻申请状态
    public static final String SHOP_APPROVE_INFO_URL = appointmentBaseUrl + "shopApproveRecord/queryShopApproveRecord";//查询店铺资质信息
    public static final String SHOP_APPLY_URL = appointmentBaseUrl + "shopApproveRecord/addShopApproveRecord";//添加店铺资质信息
    public static final String SHOP_UPDATE_URL = appointmentBaseUrl + "shopApproveRecord/updateShopApproveRecord";//修改店铺资质信息
    /**
     * The contract routes come as a trio of query, add and update, matching the query, add and
     * update trio for qualifications just above.
     */
    public static final String contractInfoUrl = appointmentBaseUrl + "shopContractRecord/queryShopContractRecord";//查询商家合同记录
    public static final String submitContractUrl = appointmentBaseUrl + "shopContractRecord/addShopContractRecord";//添加商家合同记录
    public static final String resubmitContractUrl = appointmentBaseUrl + "shopContractRecord/updateShopContractRecord";//修改商家合同记录
    public static final String QUERY_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryShopInfo";//查询店铺基础信息
    public static final String QUERY_DURCH_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryDurchShopInfo";//查询商户信息
    public static final String QUERY_SHOP_BUSINESS_SCOPE_URL = appointmentBaseUrl + "shopInfoRecord/queryShopBusinessScope";//查询店铺经营范围
    public static final String ADD_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/addShopInfo";//添加商户信息主体
    public static final String UPDATE_SHOP_INFO_URL = appointmentBaseUrl + "shopInfoRecord/updateShopInfo";//修改商户基础信息
    /**
     * This starts the five shopSubscribe/ routes for service list, detail, add, update and delete.
     * QUERY_SHOP_ONLINE_SUBSCRIBE_LIST_URL later is a sixth route in the same folder, placed among
     * the category routes.
     */
    public static final String QUERY_SHOP_SUBSCRIBE_LIST_URL = appointmentBaseUrl + "shopSubscribe/queryShopSubscribeList";//查询所有店铺服务列表
    public static final String SUBSCRIBE_DETAIL = appointmentBaseUrl + "shopSubscribe/queryShopSubscribeDetail";//查询服务详情
    public static final String ADD_SUBSCRIBE = appointmentBaseUrl + "shopSubscribe/addShopSubscribe";//添加店铺服务详情
    public static final String UPDATE_SUBSCRIBE = appointmentBaseUrl + "shopSubscribe/updateShopSubscribe";//修改店铺服务详情
    public static final String DELETE_SUBSCRIBE = appointmentBaseUrl + "shopSubscribe/deleteShopSubscribe";//删除商家服务详情
    /**
     * Invoice data follows the same query, add and update trio under shopReceiptInfo/.
     */
    public static final String QUERY_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/queryShopReceiptInfo";//查询发票数据信息
    public static final String ADD_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/addShopReceiptInfo";//添加发票数据信息
    public static final String UPDATE_SHOP_RECEIPT_INFO_URL = appointmentBaseUrl + "shopReceiptInfo/updateShopReceiptInfo";//修改发票数据信息
    /**
     * Six shopCategory/ routes start here. The online-service list placed among them belongs to
     * shopSubscribe/.
     */
    public static final String SHOP_CATEGORY_LIST = appointmentBaseUrl + "shopCategory/queryAllShopCategory";//查询分类信息
    public static final String DELETE_SHOP_CATEGORY = appointmentBaseUrl + "shopCategory/deleteShopCategory";//删除分类信息
    public static final String SORT_SHOP_CATEGORY = appointmentBaseUrl + "shopCategory/updateShopCategoryList";//修改分类信息
    public static final String QUERY_ALL_CATEGORY_SUBSCRIBE_URL = appointmentBaseUrl + "shopCategory/queryAllCategorySubscribe";//查看该商家所有分类及服务信息
    public static final String QUERY_SHOP_ONLINE_SUBSCRIBE_LIST_URL = appointmentBaseUrl + "shopSubscribe/queryShopOnlineSubscribeList";//查询所有在线预约服务
    public static final String ADD_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/addShopCategory";//添加商家分类
    public static final String UPDATE_SHOP_CATEGORY_URL = appointmentBaseUrl + "shopCategory/updateShopCategory";//修改商家分类
    public static final String RECEIVE_BROWSE_AWARD_URL = appointmentBaseUrl + "publish/receiveBrowseAward";//领取浏览奖励
    /**
     * The booking-order routes under buyOrders/ run from here to DELETE_MY_BUSINESS_ORDER.
     * MERCHANTS_INFO_URL among them is a shopInfoRecord/ route.
     */
    public static final String GAIN_CONVERSION_URL = appointmentBaseUrl + "buyOrders/gainConversion";//获取抵用券道具抵用额度
    public static final String SUBMIT_PAY_URL = appointmentBaseUrl + "buyOrders/submitPay";//提交支付
    public static final String QUERY_ALL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/queryAllBuyOrder";//用户查看自己订单
    public static final String USER_DEL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/userDelBuyOrder";//用户删除预约订单
    /**
     * This refund is buyOrders/refund on the appointment base and is separate from the mall refund
     * route REFUND_USER_ORDER.
     */
    public static final String REFUND_URL = appointmentBaseUrl + "buyOrders/refund";//退款
    public static final String QUERY_BUY_ORDER_BY_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyOrderById";//查看订单详情
    public static final String QUERY_ALL_BUY_SHOP_ORDER_URL = appointmentBaseUrl + "buyOrders/queryAllBuyShopOrder";//商家查看所有订单
    public static final String SHOP_DEL_BUY_ORDER_URL = appointmentBaseUrl + "buyOrders/shopDelBuyOrder";//商家删除预约订单
    public static final String QUERY_BUY_SHOP_ORDER_BY_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyShopOrderById";//商家查看订单详情
    public static final String MERCHANTS_INFO_URL = appointmentBaseUrl + "shopInfoRecord/queryMerchantsInfo";//查询当前商户信息
    public static final String QUERY_BUY_ORDER_BY_B_BUY_ORDERS_ID_URL = appointmentBaseUrl + "buyOrders/queryBuyOrderBybBuyOrdersId";//通过订单号查询订单详情
    public static final String SHOP_ORDER_WRITE_OFF_URL = appointmentBaseUrl + "buyOrders/cancelAfterVerification";//核销订单
    public static final String MY_BUSINESS_ORDER_LIST = appointmentBaseUrl + "buyOrders/shopOrderList";//商家的团购订单列表 (orderType 1 已完成, 2 待核销, 3 退款)
    public static final String DELETE_MY_BUSINESS_ORDER = appointmentBaseUrl + "buyOrders/deleteShopOrder";//删除商家的团购订单
    /**
     * The four withdraw/ routes for merchant funds start here: fund info, pending requests,
     * withdrawal log and the deposit request.
     */
    public static final String BUSINESS_CASH_INFO = appointmentBaseUrl + "withdraw/shopMoneyMessage";//查询商家资金信息
    public static final String BUSINESS_NOT_CANCEL_ORDERS = appointmentBaseUrl + "withdraw/notCancel";//查询未完成的提现申请
    public static final String BUSINESS_WITHDRAW_LOGS = appointmentBaseUrl + "withdraw/withdrawList";//获取店铺所有提现信息
    public static final String SHOP_DRAW_CASH = appointmentBaseUrl + "withdraw/deposit";//添加商家提现信息
    /**
     * The promote detail route here is getPublishPromoteDetailData. GET_PUBLISH_PROMOTE_DATA_URL
     * near the top is getPublishPromoteData, a different route in the same folder.
     */
    public static final String GET_PUBLISH_PROMOTE_DETAIL_DATA_URL = appointmentBaseUrl + "publish/getPublishPromoteDetailData";//获取发布推广详情数据
    public static final String REWARD_PUBLISH_LIST = appointmentBaseUrl + "publish/getRewardPromotePublishList";//获取悬赏发布推广列表
    public static final String BATCH_PUBLISH_STATUS = appointmentBaseUrl + "publish/updateManyPublishStatus";//修改多个发布状态

    /**
     * Endpoints that screens name and that have no path above: each sits under the base and the
     * folder of the area of the screen that calls it (named after it).
     */
    public static final String UPDATE_URL = appointmentBaseUrl + "notice/getUpdateMessage";//检查更新
    /**
     * Eleven yuyue/ routes run from here to GET_SHOP_SETTING. Add and update pairs for each kind
     * of account are separate routes, for example addWechatAccount and updateWechatAccount.
     */
    public static final String ADD_WECHAT_ACCOUNT_URL = appointmentBaseUrl + "yuyue/addWechatAccount";//WechatAccountActivity
    public static final String UPDATE_WECHAT_ACCOUNT_URL = appointmentBaseUrl + "yuyue/updateWechatAccount";//WechatAccountActivity
    public static final String YUYUE_SERVER_LIST = appointmentBaseUrl + "yuyue/yuyueServerList";//AuditedYuYueServerFragment
    public static final String SHOP_SETTING_URL = appointmentBaseUrl + "yuyue/shopSetting";//StoreEntryFragment
    public static final String ADD_ALIPAY_ACCOUNT_URL = appointmentBaseUrl + "yuyue/addAlipayAccount";//AlipayAccountActivity
    public static final String UPDATE_ALIPAY_ACCOUNT_URL = appointmentBaseUrl + "yuyue/updateAlipayAccount";//AlipayAccountActivity
    public static final String USER_YUYUE_SERVER_LIST = appointmentBaseUrl + "yuyue/userYuyueServerList";//AddYuYueServerToCategoryActivity
    public static final String GET_SHOP_ACCOUNT = appointmentBaseUrl + "yuyue/getShopAccount";//SetAccountActivity
    public static final String SHOP_SETTING_ADD = appointmentBaseUrl + "yuyue/shopSettingAdd";//ShopSettingActivity
    public static final String SHOP_SETTING_UPDATE = appointmentBaseUrl + "yuyue/shopSettingUpdate";//ShopSettingActivity
    public static final String GET_SHOP_SETTING = appointmentBaseUrl + "yuyue/getShopSetting";//ShopSettingActivity
    /**
     * The four pullnew/ routes for invite lists, the top tip and reward claiming start here.
     */
    public static final String LAXIN_INVITES = appointmentBaseUrl + "pullnew/laxinInvites";//InviteFriendsActivity
    public static final String TOP_TIP = appointmentBaseUrl + "pullnew/topTip";//InviteFriendsActivity
    public static final String ZHAOSHANG_INVITES = appointmentBaseUrl + "pullnew/zhaoshangInvites";//InviteFriendsActivity
    public static final String CLAIM_REWARD_URL = appointmentBaseUrl + "pullnew/claimReward";//LaXinRecyclerAdapter
    public static final String GET_USER_BY_CODE_URL = appointmentBaseUrl + "tab/getUserByCode";//MainActivity
    public static final String productListUrl = mallBaseUrl + "mall/productList";//XianShiQiangGouActivity
    public static final String MALL_PRODUCT_LIST_URL = mallBaseUrl + "mall/mallProductList";//YiYuanGouActivity
    public static final String TODAY_SPECIAL_PRODUCT_LIST = mallBaseUrl + "mall/todaySpecialProductList";//JinRiTeJiaActivity
    public static final String PROMOTE_PRODUCT_TYPE_LIST = mallBaseUrl + "mall/promoteProductTypeList";//MallPromoteActivity
    /**
     * This is different from SEARCH_TAGS further down. Here it is the mall base plus
     * mall/searchTags, and there it is the appointment base plus homepage/searchTags.
     */
    public static final String SEARCH_TAGS_URL = mallBaseUrl + "mall/searchTags";//SearchProductActivity
    public static final String ORDER_FREIGHT = mallBaseUrl + "mall/orderFreight";//MallOrderConfirmActivity
    public static final String EXCHANGE_ORDER_URL = mallBaseUrl + "mall/exchangeOrder";//DuiHuanOrderConfirmActivity
    public static final String FREIGHT_FEES = mallBaseUrl + "mall/freightFees";//MallOrderLotsConfirmActivity
    /**
     * The business/ routes run from here to SHARE_REPORT_URL, all on the appointment base.
     */
    public static final String USER_RECHARGE_SCORE = appointmentBaseUrl + "business/userRechargeScore";//BusinessYxtgActivity
    /**
     * The two order detail routes here differ: shopOrderDetail and businessOrderDetail.
     * ORDER_DETAIL_URL further down is a third, under usercenter/.
     */
    public static final String SHOP_ORDER_DETAIL_URL = appointmentBaseUrl + "business/shopOrderDetail";//HxOrderDetailActivity
    public static final String BUSINESS_ORDER_DETAIL = appointmentBaseUrl + "business/businessOrderDetail";//MyBusinessOrderDetailActivity
    public static final String SHOP_ACCOUNT = appointmentBaseUrl + "business/shopAccount";//BusinessSelectDrawCashWayActivity
    public static final String USER_SCORE_INFO = appointmentBaseUrl + "business/userScoreInfo";//ShangTuiJianActivity
    public static final String SET_RECOMMEND = appointmentBaseUrl + "business/setRecommend";//ShangTuiJianActivity
    public static final String SET_JISU_RECOMMEND = appointmentBaseUrl + "business/setJisuRecommend";//ShangTuiJianJisuFragment
    public static final String SET_PUBLISH_RECOMMEND = appointmentBaseUrl + "business/setPublishRecommend";//ShangTuiJianCustomFragment
    public static final String SHARE_SETTINGS = appointmentBaseUrl + "business/shareSettings";//ShareJisuFragment
    /**
     * BALANCE here is business/balance, and BALANCE_URL further down is publish/balance.
     * USER_BALANCE on the next line but one is business/userBalance, so all three are separate
     * routes.
     */
    public static final String BALANCE = appointmentBaseUrl + "business/balance";//ShareJisuFragment
    public static final String USER_BALANCE = appointmentBaseUrl + "business/userBalance";//ShareTuiGuangActivity
    public static final String SET_SHARE_REWARD = appointmentBaseUrl + "business/setShareReward";//ShareTuiGuangActivity
    public static final String SHARE_SETTING_SAVE = appointmentBaseUrl + "business/shareSettingSave";//ShareCustomFragment
    public static final String SUBMIT_PROMOTION = appointmentBaseUrl + "business/submitPromotion";//DianXuanJisuFragment
    /**
     * Score lookups are spread across three business/ routes: getUserScore here, userScoreInfo
     * above and userScore below. Each one stands alone.
     */
    public static final String GET_USER_SCORE = appointmentBaseUrl + "business/getUserScore";//DianXuanJisuFragment
    public static final String rechargeScoreUrl = appointmentBaseUrl + "business/rechargeScore";//DianXuanCustomFragment
    public static final String publishPromotionUrl = appointmentBaseUrl + "business/publishPromotion";//DianXuanCustomFragment
    public static final String SET_GIVE_LIKE = appointmentBaseUrl + "business/setGiveLike";//DianXuanTuiGuangActivity
    public static final String USER_SCORE_URL = appointmentBaseUrl + "business/userScore";//TuiGuangZhongFragment
    public static final String RECOMMEND_LIST_URL = appointmentBaseUrl + "business/recommendList";//TuiGuangZhongFragment
    public static final String CLOSE_RECOMMEND_URL = appointmentBaseUrl + "business/closeRecommend";//TuiGuangZhongFragment
    public static final String SHARE_CONFIG_URL = appointmentBaseUrl + "business/shareConfig";//TuiGuangZhongFragment
    public static final String CLOSE_SHARE_URL = appointmentBaseUrl + "business/closeShare";//TuiGuangZhongFragment
    public static final String LIKE_CONFIG_URL = appointmentBaseUrl + "business/likeConfig";//TuiGuangZhongFragment
    public static final String CLOSE_LIKE_URL = appointmentBaseUrl + "business/closeLike";//TuiGuangZhongFragment
    public static final String RECOMMEND_CONFIG_URL = appointmentBaseUrl + "business/recommendConfig";//TuiGuangZhongFragment
    public static final String SUBMIT_LIKE_BONUS = appointmentBaseUrl + "business/submitLikeBonus";//WeiTuiGuangFragment
    public static final String SUBMIT_SHARE_BONUS = appointmentBaseUrl + "business/submitShareBonus";//WeiTuiGuangFragment
    public static final String SUBMIT_RECOMMEND_BONUS = appointmentBaseUrl + "business/submitRecommendBonus";//WeiTuiGuangFragment
    public static final String AUDIT_FAILED_PUBLISH_LIST = appointmentBaseUrl + "business/auditFailedPublishList";//AuditFailedPublishBatchActivity
    public static final String PUBLISH_STATUS_URL = appointmentBaseUrl + "business/publishStatus";//AuditedPublishBatchActivity
    public static final String PUBLISH_LIST_URL = appointmentBaseUrl + "business/publishList";//AuditedPublishBatchActivity
    public static final String UPDATE_PUBLISH_STATUS_URL = appointmentBaseUrl + "business/updatePublishStatus";//AuditedUnderPublishBatchActivity
    /**
     * The class named in this comment also appears on RECOMMEND_DETAIL under usercenter/. The
     * route here is business/businessRecommendDetail, a different path.
     */
    public static final String BUSINESS_RECOMMEND_DETAIL = appointmentBaseUrl + "business/businessRecommendDetail";//BusinessRecommendDetailActivity
    public static final String SET_RECOMMEND_SHOW_COUNT = appointmentBaseUrl + "business/setRecommendShowCount";//BusinessRecommendDetailActivity
    public static final String SET_SHARE_BONUS = appointmentBaseUrl + "business/setShareBonus";//BusinessRecommendDetailActivity
    public static final String PAUSE_SHARE_BONUS = appointmentBaseUrl + "business/pauseShareBonus";//BusinessRecommendDetailActivity
    public static final String SET_GIVE_LIKE_BONUS = appointmentBaseUrl + "business/setGiveLikeBonus";//BusinessRecommendDetailActivity
    public static final String PAUSE_GIVE_LIKE_BONUS = appointmentBaseUrl + "business/pauseGiveLikeBonus";//BusinessRecommendDetailActivity
    public static final String publishShareUrl = appointmentBaseUrl + "business/publishShare";//AuditedMyPublishFragment
    /**
     * This business/eduInfo route and GET_EDU_INFO_URL (usercenter/getEduInfo) are separate
     * routes.
     */
    public static final String EDU_INFO_URL = appointmentBaseUrl + "business/eduInfo";//AuditedMyPublishFragment
    public static final String SHARE_REPORT_URL = appointmentBaseUrl + "business/shareReport";//AuditedUnderMyPublishFragment
    /**
     * The publish/ screen routes run from here to PUBLISH_LINK_URL and share the folder with the
     * publish/ routes defined near the top.
     */
    public static final String PROMOTE_USER_LIST_URL = appointmentBaseUrl + "publish/promoteUserList";//DianXuanPeopleDetailActivity
    public static final String BALANCE_URL = appointmentBaseUrl + "publish/balance";//PublishFragment
    public static final String RECOMMEND_DEFAULT_URL = appointmentBaseUrl + "publish/recommendDefault";//PublishFragment
    public static final String SUBMIT_SHARE_AMOUNTS_URL = appointmentBaseUrl + "publish/submitShareAmounts";//PublishFragment
    public static final String STOP_SHARE_URL = appointmentBaseUrl + "publish/stopShare";//PublishFragment
    public static final String GIVE_LIKE_AMOUNT_URL = appointmentBaseUrl + "publish/giveLikeAmount";//PublishFragment
    public static final String GIVE_LIKE_DEFAULT_URL = appointmentBaseUrl + "publish/giveLikeDefault";//PublishFragment
    public static final String SUBMIT_DEFAULT_SHARE_URL = appointmentBaseUrl + "publish/submitDefaultShare";//PublishFragment
    public static final String STOP_GIVE_LIKE_URL = appointmentBaseUrl + "publish/stopGiveLike";//PublishFragment
    public static final String STOP_RECOMMEND_URL = appointmentBaseUrl + "publish/stopRecommend";//PublishFragment
    public static final String RECOMMEND_COUNT_URL = appointmentBaseUrl + "publish/recommendCount";//PublishFragment
    public static final String PRODUCT_LIST = appointmentBaseUrl + "publish/productList";//BindProductActivity
    public static final String SUBMIT_GIVE_LIKE_SETTINGS = appointmentBaseUrl + "publish/submitGiveLikeSettings";//PublishSetInfoActivity
    public static final String SUBMIT_RECOMMEND_SETTINGS = appointmentBaseUrl + "publish/submitRecommendSettings";//PublishSetInfoActivity
    public static final String SUBMIT_SHARE_SETTINGS = appointmentBaseUrl + "publish/submitShareSettings";//PublishSetInfoActivity
    public static final String PUBLISH_LINK_URL = appointmentBaseUrl + "publish/publishLink";//LinkPublishEditActivity
    /**
     * These four message/ routes complete the message folder alongside the classified queries and
     * read-marking routes above.
     */
    public static final String INVITE_INFO_LIST = appointmentBaseUrl + "message/inviteInfoList";//InviteInfoActivity
    public static final String DIANXUAN_INFO_LIST = appointmentBaseUrl + "message/dianxuanInfoList";//DianXuanInfoActivity
    public static final String GET_SHARE_INFO_LIST = appointmentBaseUrl + "message/getShareInfoList";//ShareInfoActivity
    public static final String MARK_CLASSIFY_READ = appointmentBaseUrl + "message/markClassifyRead";//ShareInfoActivity
    /**
     * The login/ folder holds only this inviter lookup and WECHAT_LOGIN on the next line.
     */
    public static final String inviterInfoUrl = appointmentBaseUrl + "login/inviterInfo";//ConfirmInviterInfoActivity
    public static final String WECHAT_LOGIN = appointmentBaseUrl + "login/wechatLogin";//WeChatLoginActivity
    /**
     * The usercenter/ routes start here with three phone-change steps and run to
     * RESUBMIT_APPLY_URL.
     */
    public static final String VERIFY_CURRENT_PHONE_URL = appointmentBaseUrl + "usercenter/verifyCurrentPhone";//BindOtherPhoneActivity
    public static final String BIND_NEW_PHONE_URL = appointmentBaseUrl + "usercenter/bindNewPhone";//BindOtherPhoneActivity
    public static final String REPLACE_PHONE_URL = appointmentBaseUrl + "usercenter/replacePhone";//BindOtherPhoneActivity
    public static final String VIP_INFO_URL = appointmentBaseUrl + "usercenter/vipInfo";//VipActivity
    /**
     * USER_TASK_LIST here and GET_USER_TASK_LIST further down are separate usercenter/ routes,
     * userTaskList and getUserTaskList. The same applies to checkTaskVideoAds and getTaskVideoAds.
     */
    public static final String USER_TASK_LIST = appointmentBaseUrl + "usercenter/userTaskList";//GreenHandTaskActivity
    public static final String CHECK_TASK_VIDEO_ADS = appointmentBaseUrl + "usercenter/checkTaskVideoAds";//GreenHandTaskActivity
    public static final String WECHAT_UNION_CHECK_URL = appointmentBaseUrl + "usercenter/wechatUnionCheck";//EditUserInfoActivity
    public static final String CHANNEL_LIST_URL = appointmentBaseUrl + "usercenter/channelList";//NewMineFragment
    public static final String USER_UPDATE_URL = appointmentBaseUrl + "usercenter/userUpdate";//HeadImgPreViewActivity
    public static final String USER_PUBLISH_LIST = appointmentBaseUrl + "usercenter/userPublishList";//AdRecommendActivity
    public static final String REDEEM_REWARD = appointmentBaseUrl + "usercenter/redeemReward";//SignActivity
    public static final String BUSINESS_CASH_DETAIL_LIST = appointmentBaseUrl + "usercenter/businessCashDetailList";//BusinessIntegralDetailListFragment
    public static final String GET_EDU_INFO_URL = appointmentBaseUrl + "usercenter/getEduInfo";//AuditedManagerActivity
    public static final String PUBLISH_MANAGER_DETAIL = appointmentBaseUrl + "usercenter/publishManagerDetail";//AuditFailedManagerActivity
    public static final String CASH_DETAIL_LIST = appointmentBaseUrl + "usercenter/cashDetailList";//CashDetailListFragment
    /**
     * This usercenter/abandonWechat route is separate from the user/ routes for unbinding and for
     * giving up the original account.
     */
    public static final String ABANDON_WECHAT_URL = appointmentBaseUrl + "usercenter/abandonWechat";//SelectDrawCashWayActivity
    public static final String WECHAT_UNION_ID = appointmentBaseUrl + "usercenter/wechatUnionId";//DrawCashByModeActivity
    public static final String cardInfoUrl = appointmentBaseUrl + "usercenter/cardInfo";//CertificationInfoActivity
    public static final String submitCardInfoUrl = appointmentBaseUrl + "usercenter/submitCardInfo";//CertificationWaitingActivity
    public static final String GET_USER_TASK_LIST = appointmentBaseUrl + "usercenter/getUserTaskList";//NoviceTaskFragment
    public static final String GET_TASK_VIDEO_ADS = appointmentBaseUrl + "usercenter/getTaskVideoAds";//NoviceTaskFragment
    /**
     * This order detail route is usercenter/orderDetail on the appointment base. The mall order
     * routes use mallOrder/ on the mall base instead.
     */
    public static final String ORDER_DETAIL_URL = appointmentBaseUrl + "usercenter/orderDetail";//MyUserOrderDetailActivity
    public static final String ROLL_BACK_ORDER_LIST = appointmentBaseUrl + "usercenter/rollBackOrderList";//PayRollBackFragment
    public static final String REBATE_ORDER_LIST_URL = appointmentBaseUrl + "usercenter/rebateOrderList";//WaitingGetRollBackFragment
    public static final String RECEIVE_SHARE_REWARD = appointmentBaseUrl + "usercenter/receiveShareReward";//AllRollBackFragment
    public static final String MY_ONLINE_QUAN_LIST_URL = appointmentBaseUrl + "usercenter/myOnlineQuanList";//UsedOnlineQuanFragment
    public static final String COUPON_SHARE_SUBMIT = appointmentBaseUrl + "usercenter/couponShareSubmit";//MyQuanRecyclerAdapter
    public static final String MY_ONLINE_COUPON_LIST = appointmentBaseUrl + "usercenter/myOnlineCouponList";//UnUseOnlineQuanFragment
    public static final String MY_QUAN_LIST_URL = appointmentBaseUrl + "usercenter/myQuanList";//UnUseQuanFragment
    public static final String SHARED_DETAIL_LIST_URL = appointmentBaseUrl + "usercenter/sharedDetailList";//SharedDetailFragment
    public static final String GET_BONUS_POOL = appointmentBaseUrl + "usercenter/getBonusPool";//MyBonusPoolActivity
    public static final String RECHARGE_ORDER = appointmentBaseUrl + "usercenter/rechargeOrder";//RechargeActivity
    public static final String DIANXUAN_DETAIL_LIST = appointmentBaseUrl + "usercenter/dianxuanDetailList";//DianXuanDetailFragment
    public static final String BONUS_POOL = appointmentBaseUrl + "usercenter/bonusPool";//BonusPoolClickListener
    public static final String DIAN_XUAN_BONUS = appointmentBaseUrl + "usercenter/dianXuanBonus";//DianXuanClickListener
    public static final String QuanSetCenterInfo = appointmentBaseUrl + "usercenter/quanSetCenterInfo";//MyQuanSetCenterActivity
    public static final String SHARE_BONUS = appointmentBaseUrl + "usercenter/shareBonus";//ShareBonusClickListener
    public static final String SINGLE_XUAN = appointmentBaseUrl + "usercenter/singleXuan";//SingleXuanClickListener
    public static final String RECOMMEND_PRODUCT_LIST = appointmentBaseUrl + "usercenter/recommendProductList";//BusinessRecommendActivity
    public static final String RECOMMEND_BUY_LIST = appointmentBaseUrl + "usercenter/recommendBuyList";//RecommendBuyListActivity
    public static final String RECOMMEND_DETAIL = appointmentBaseUrl + "usercenter/recommendDetail";//BusinessRecommendDetailActivity
    public static final String USER_HOME_PUBLISH = appointmentBaseUrl + "usercenter/userHomePublish";//UserPublishFragment
    /**
     * This cancel route is usercenter/cancelOrder on the appointment base. CANCEL_ORDER is
     * mallOrder/cancelOrder on the mall base.
     */
    public static final String cancelOrderUrl = appointmentBaseUrl + "usercenter/cancelOrder";//AllUserOrderFragment
    public static final String SUBMIT_APPLY_URL = appointmentBaseUrl + "usercenter/submitApply";//PersonApplyActivity
    public static final String RESUBMIT_APPLY_URL = appointmentBaseUrl + "usercenter/resubmitApply";//PersonApplyActivity
    /**
     * The homepage/ routes start here and run to the end of the class.
     */
    public static final String SHARE_PEOPLE_LIST_URL = appointmentBaseUrl + "homepage/sharePeopleList";//InfoDetailSharePeopleListActivity
    public static final String SEARCH_RESULT = appointmentBaseUrl + "homepage/searchResult";//SearchResultActivity
    public static final String homePageUrl = appointmentBaseUrl + "homepage/homePage";//NewHomePageFragment
    public static final String claimRealNameRewardUrl = appointmentBaseUrl + "homepage/claimRealNameReward";//HomeInviteRecyclerAdapter
    public static final String claimRechargeRewardUrl = appointmentBaseUrl + "homepage/claimRechargeReward";//HomeInviteRecyclerAdapter
    /**
     * Placing the order and reading its discount info are two homepage/ routes named for the same
     * screen. The buyOrders/ routes above are distinct paths.
     */
    public static final String ORDER_URL = appointmentBaseUrl + "homepage/order";//BuyOnLineOrderPayActivity
    public static final String DISCOUNT_INFO_URL = appointmentBaseUrl + "homepage/discountInfo";//BuyOnLineOrderPayActivity
    public static final String SEARCH_TAGS = appointmentBaseUrl + "homepage/searchTags";//SearchSelectActivity
    public static final String SEARCH_KEYWORDS = appointmentBaseUrl + "homepage/searchKeywords";//SearchSelectActivity
    public static final String PROMOTE_PUBLISH_LIST_URL = appointmentBaseUrl + "homepage/promotePublishList";//HomePageFragment
    public static final String HOME_INVITE_URL = appointmentBaseUrl + "homepage/homeInvite";//HomeInviteActivity
    public static final String HOME_DIAN_XUAN = appointmentBaseUrl + "homepage/homeDianXuan";//HomeDianXuanActivity
    public static final String AREA_TYPE_LIST = appointmentBaseUrl + "homepage/areaTypeList";//CommonChildFragment
    public static final String RECEIVE_REWARD_URL = appointmentBaseUrl + "homepage/receiveReward";//InfoDetailActivity
    /**
     * This is the last homepage/ route. Like every screen-named route in this section, it is built
     * once at initialization from the appointment base.
     */
    public static final String HOME_SHARE_DATA = appointmentBaseUrl + "homepage/homeShareData";//HomeShareActivity
}
