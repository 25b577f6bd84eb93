package com.telvavio.yuyueba;

/**
 * Keys for stored values. The string value, not the constant name, is the stored key, so changing
 * a value stops reading data saved under the old one.
 */
public class AppSpContact {
    public static final String SP_FIRST_LOGIN="first_login";//是否进入过引导页
    public static final String SP_UPDATE_CONTENT="alert";//弹出框内容
    public static final String SP_CONTENT="content";//更新版本文字内容
    public static final String SP_SUB_CONTENT="sub_content";//升级提示语句
    public static final String SP_VERSION_CODE_TYPE="action_type";//更新类型
    public static final String SP_IMG_URL="img_url";//图片下载链接
    public static final String SP_IS_IMG="is_img";//更新是否提示图片
    public static final String SP_GOODS_ID_LIST="goods_id_list";//专题商品id集合
    public static final String SP_GOODS_TITLE_LIST="goods_title_list";//专题商品标题集合
    public static final String SP_MODULE="module";
    /**
     * SP_USER_NICK_NAME ("userNickName") and SP_USER_NICKNAME ("sp_user_nickname") are separate
     * keys that do not share data.
     */
    public static final String SP_USER_NICK_NAME="userNickName";
    public static final String SP_USER_SEX="userSex";
    public static final String SP_USER_PHONE="userPhone";
    /**
     * SP_USER_IMAGE and SP_USER_AVATAR are likewise separate keys.
     */
    public static final String SP_USER_IMAGE="userImage";
    public static final String SP_BIRTHDAY="birthday";
    public static final String SP_USER_COUPON_COUNT="user_coupon_count";//用户卡券数量
    public static final String SP_USER_CODE_COUNT="user_code_count";//用户口令数量
    public static final String SP_USER_SHOP_CAR="user_shop_car";//用户购物车
    public static final String SP_LEVEL_URL="level_url";//等级链接
    public static final String SP_ORDER_LIST_URL="order_list_url";//我的订单
    /**
     * The values here and for score and mall start with "order_" though the constant names do not,
     * so search by value.
     */
    public static final String SP_COUPON_LIST_URL="order_coupon_list_url";//优惠券明细
    public static final String SP_EXP_RULE_URL="exp_rule_url";//经验规则链接
    public static final String SP_SCORE_DETAIL_URL="order_score_detail_url";//积分明细
    public static final String SP_SHOPPING_MALL_URL="order_shopping_mall_url";//积分商城
    public static final String SP_SEARCH_HISTORY_LIST="search_history_list";//搜索历史记录
    public static final String SP_USER_ATTENTION_NUM="sp_user_attention_num";//用户关注数
    public static final String SP_USER_FANS_NUM="sp_user_fans_num";//用户粉丝数
    public static final String SP_USER_MESSAGE="sp_user_message";//个人资料
    public static final String SP_USER_AVATAR="sp_user_avatar";//头像地址
    public static final String SP_USER_NICKNAME="sp_user_nickname";//昵称
    public static final String SP_UID="uid";
    public static final String SP_BESTRY_UID="bestry_uid";
    public static final String SP_WX_LOGIN="wx_login";
    public static final String SP_NEED_GUIDE="need_guide";
    public static final String SP_USER_LEVEL="user_level";
    public static final String SP_USER_EXP="user_exp";
    public static final String SP_USER_POINT="user_point";
    public static final String SP_USER_SCORE="user_score";
    public static final String SP_USER_MONEY="user_money";
    public static final String SP_USER_SHOP_CAR_URL="user_shop_car_url";
    public static final String SP_FIRST_JOIN_PGC="first_join_pgc";
}
