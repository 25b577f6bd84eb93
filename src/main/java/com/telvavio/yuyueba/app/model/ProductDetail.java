/*
 * Holds the full detail record for one product as plain mutable state: scalar fields for price,
 * stock, seller and share data, plus lists of coupons, banner and detail images, specifications,
 * SKUs and gift products. Every field has a getter and a setter. No method reads one field to
 * compute another, so nothing here depends on call order. Five of the top-level list fields use
 * the non-static inner classes declared below, so each of their entries is tied to an enclosing
 * ProductDetail. List fields are stored by reference and stay null until their setter runs.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

/**
 * Doesn't implement Serializable, unlike ProductSku, ProductTypeData and ProductPromoteTypeData,
 * so writing it with an ObjectOutputStream throws NotSerializableException; none of its inner
 * entity classes implement it either.
 */
public class ProductDetail {
    private int buyersNumber;
    private int categoryId;
    /**
     * Held as a plain int count of seconds; nothing here decrements it, so the value stays as set
     * until setCountDownSeconds is called again.
     */
    private int countDownSeconds;
    private String description;
    /**
     * Stored as an int, not a boolean, and no setter limits its range, so callers must agree on
     * which values mean collected.
     */
    private int haveCollection; //用户是否已收藏商品状态
    private String imageUrl;
    private int integralExchangeCount;
    private int mailWay; //商品发货方式
    /**
     * Kept as the raw string it was given; nothing in this class parses or validates it as a date.
     */
    private String productAddTime;
    /**
     * All three prices are float, so decimal amounts are approximated: 0.1f is stored as about
     * 0.100000001, and summing several prices can drift by small fractions, so round before
     * display or comparison.
     */
    private float productCostPrice;
    private float productCurrentPrice;
    /**
     * A long here, while the productId fields of the banner and detail image entities below are
     * int, so copying this value into them needs a cast that keeps only the low 32 bits.
     */
    private long productId;
    private int productInventory;
    private String productName;
    private float productOriginalPrice;
    private int productPurchaseCount;
    /**
     * Status and type codes such as this one, promotionType and recommendStatus are bare ints; the
     * class defines no constants or checks for their values.
     */
    private int productStatus;
    private String productUnit;
    private String productUserIMUserId;
    private String productUserName;
    private int promotionType; //商品参与的活动类型
    private int recommendStatus; //商品推荐状态
    /**
     * The share strings are independent of one another and any of them may be null when unset,
     * while shareRewardScore is a separate int that defaults to 0.
     */
    private String shareAppletCodeUrl;
    private String shareAppletIconImageUrl;
    private String shareAppletPath;
    private String shareContent;
    private int shareRewardScore;
    private String shareTitle;
    private String shareUrl;
    private int userId;

    /**
     * An int flag rather than a boolean; the class doesn't tie it to productNewUserCouponList, so
     * that list can be set whatever this field holds.
     */
    private int isNewShopUser;        // 是否新人
    /**
     * This list and productNewUserCouponList share the element type ProductActivityCoupon, while
     * productCouponList uses the inner ProductCouponListEntity, so the two kinds of coupon entry
     * can't be mixed in one list.
     */
    private List<ProductActivityCoupon> productActivityCouponList;
    private List<ProductCouponListEntity> productCouponList;
    private List<ProductActivityCoupon> productNewUserCouponList;//新人优惠券


    /**
     * These lists, like the coupon and gift lists, start as null and hold whatever reference a
     * setter passes; check for null before iterating.
     */
    private List<ProductBannerImageListEntity> productBannerImageList;
    private List<ProductDetailImageListEntity> productDetailImageList;
    private List<ProductSpecificationListEntity> productSpecificationList;
    private List<ProductSkuListEntity> productSkuList;
    /**
     * Gift entries use the external GiftProduct type; its getter and setter sit first in the class
     * but behave like the other list accessors.
     */
    private List<GiftProduct> giftProductList;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's list.
     */
    public List<GiftProduct> getGiftProductList() {
        return giftProductList;
    }

    public void setGiftProductList(List<GiftProduct> giftProductList) {
        this.giftProductList = giftProductList;
    }

    /**
     * Scalar getters return the field as stored; an unset int or float reads as 0 and an unset
     * String as null.
     */
    public int getBuyersNumber() {
        return buyersNumber;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public String getDescription() {
        return description;
    }

    public int getHaveCollection() {
        return haveCollection;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIntegralExchangeCount() {
        return integralExchangeCount;
    }

    public int getMailWay() {
        return mailWay;
    }

    public String getProductAddTime() {
        return productAddTime;
    }

    public float getProductCostPrice() {
        return productCostPrice;
    }

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public long getProductId() {
        return productId;
    }

    public int getProductInventory() {
        return productInventory;
    }

    public String getProductName() {
        return productName;
    }

    public float getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public int getProductPurchaseCount() {
        return productPurchaseCount;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getProductUserIMUserId() {
        return productUserIMUserId;
    }

    public String getProductUserName() {
        return productUserName;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getRecommendStatus() {
        return recommendStatus;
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

    public int getShareRewardScore() {
        return shareRewardScore;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsNewShopUser() {
        return isNewShopUser;
    }

    public List<ProductActivityCoupon> getProductActivityCouponList() {
        return productActivityCouponList;
    }

    public List<ProductCouponListEntity> getProductCouponList() {
        return productCouponList;
    }

    public List<ProductActivityCoupon> getProductNewUserCouponList() {
        return productNewUserCouponList;
    }

    /**
     * Setters assign without checks, so negative counts, zero prices or null strings are kept
     * exactly as given.
     */
    public void setBuyersNumber(int buyersNumber) {
        this.buyersNumber = buyersNumber;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHaveCollection(int haveCollection) {
        this.haveCollection = haveCollection;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntegralExchangeCount(int integralExchangeCount) {
        this.integralExchangeCount = integralExchangeCount;
    }

    public void setMailWay(int mailWay) {
        this.mailWay = mailWay;
    }

    public void setProductAddTime(String productAddTime) {
        this.productAddTime = productAddTime;
    }

    public void setProductCostPrice(float productCostPrice) {
        this.productCostPrice = productCostPrice;
    }

    public void setProductCurrentPrice(float productCurrentPrice) {
        this.productCurrentPrice = productCurrentPrice;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductInventory(int productInventory) {
        this.productInventory = productInventory;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(float productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPurchaseCount(int productPurchaseCount) {
        this.productPurchaseCount = productPurchaseCount;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setProductUserIMUserId(String productUserIMUserId) {
        this.productUserIMUserId = productUserIMUserId;
    }

    public void setProductUserName(String productUserName) {
        this.productUserName = productUserName;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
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

    public void setShareRewardScore(int shareRewardScore) {
        this.shareRewardScore = shareRewardScore;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsNewShopUser(int isNewShopUser) {
        this.isNewShopUser = isNewShopUser;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here
     * too.
     */
    public void setProductActivityCouponList(List<ProductActivityCoupon> productActivityCouponList) {
        this.productActivityCouponList = productActivityCouponList;
    }

    public void setProductCouponList(List<ProductCouponListEntity> productCouponList) {
        this.productCouponList = productCouponList;
    }

    public void setProductNewUserCouponList(List<ProductActivityCoupon> productNewUserCouponList) {
        this.productNewUserCouponList = productNewUserCouponList;
    }


    public List<ProductBannerImageListEntity> getProductBannerImageList() {
        return productBannerImageList;
    }

    public List<ProductDetailImageListEntity> getProductDetailImageList() {
        return productDetailImageList;
    }

    public List<ProductSpecificationListEntity> getProductSpecificationList() {
        return productSpecificationList;
    }

    /**
     * Returns the live list, so sorting or filtering it in place reorders the SKUs this object
     * holds.
     */
    public List<ProductSkuListEntity> getProductSkuList() {
        return productSkuList;
    }
    /**
     * The only constructor takes no arguments and sets nothing, so every field begins at its Java
     * default until a setter fills it.
     */
    public ProductDetail() {
    }

    public void setProductBannerImageList(List<ProductBannerImageListEntity> productBannerImageList) {
        this.productBannerImageList = productBannerImageList;
    }

    public void setProductDetailImageList(List<ProductDetailImageListEntity> productDetailImageList) {
        this.productDetailImageList = productDetailImageList;
    }

    public void setProductSpecificationList(List<ProductSpecificationListEntity> productSpecificationList) {
        this.productSpecificationList = productSpecificationList;
    }

    public void setProductSkuList(List<ProductSkuListEntity> productSkuList) {
        this.productSkuList = productSkuList;
    }
    /**
     * A non-static inner class: outside ProductDetail an instance needs an enclosing object, as in
     * detail.new ProductBannerImageListEntity(), and it keeps a hidden reference to that object.
     */
    public class ProductBannerImageListEntity {
        /**
         * Width and height are plain ints with no unit or range check; both default to 0 when
         * unset, so a ratio taken from them must guard against a zero divisor.
         */
        private int imageHeight;
        private int imageId;
        private String imageUrl;
        private int imageWidth;
        private int productId;
        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageId() {
            return imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getProductId() {
            return productId;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }

    /**
     * Field for field the same as ProductBannerImageListEntity but a separate inner type, so a
     * banner entry can't be stored in productDetailImageList or the reverse; it also needs an
     * enclosing ProductDetail.
     */
    public class ProductDetailImageListEntity {
        private int imageHeight;
        private int imageId;
        private String imageUrl;
        private int imageWidth;
        private int productId;
        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageId() {
            return imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getProductId() {
            return productId;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }

    /**
     * One specification with its own list of attribute entries; that nested list, like the outer
     * lists, is null until setProductSpecificationAttributeList runs.
     */
    public class ProductSpecificationListEntity {
        private int productId;
        private List<ProductSpecificationAttributeListEntity> productSpecificationAttributeList;
        private int specificationId;
        private String specificationName;

        public int getProductId() {
            return productId;
        }

        public List<ProductSpecificationAttributeListEntity> getProductSpecificationAttributeList() {
            return productSpecificationAttributeList;
        }

        public int getSpecificationId() {
            return specificationId;
        }

        public String getSpecificationName() {
            return specificationName;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductSpecificationAttributeList(List<ProductSpecificationAttributeListEntity> productSpecificationAttributeList) {
            this.productSpecificationAttributeList = productSpecificationAttributeList;
        }

        public void setSpecificationId(int specificationId) {
            this.specificationId = specificationId;
        }

        public void setSpecificationName(String specificationName) {
            this.specificationName = specificationName;
        }

        /**
         * Nested two levels deep and non-static, so creating one takes two steps: detail.new
         * ProductSpecificationListEntity(), then spec.new
         * ProductSpecificationAttributeListEntity().
         */
        public class ProductSpecificationAttributeListEntity {
            private int attributeId;
            private String attributeValue;
            /**
             * Held as an int with no range check; the accessor names keep the selectStaus
             * spelling, so a rename must change the field and both accessors together.
             */
            private int selectStaus; //属性选择状态
            public int getAttributeId() {
                return attributeId;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public int getSelectStaus() {
                return selectStaus;
            }

            public void setAttributeId(int attributeId) {
                this.attributeId = attributeId;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

            public void setSelectStaus(int selectStaus) {
                this.selectStaus = selectStaus;
            }
        }
    }

    /**
     * 商品优惠劵列表
     */
    public class ProductCouponListEntity{
        /**
         * Counts and ids here are ints; couponBeReceiveCount and couponInventory are stored
         * independently, so nothing here keeps one from exceeding the other.
         */
        private int couponBeReceiveCount;
        /**
         * The only float among the coupon values; couponMeetAmount and couponReductionAmount are
         * ints, so a fractional amount can't be stored in them.
         */
        private float couponDiscount;
        /**
         * Start and end times are raw strings; no ordering between them is checked, so an end
         * before the start is accepted.
         */
        private String couponEffectiveTime;
        private String couponFailureTime;
        private int couponId;
        private int couponInventory;
        private int couponMeetAmount;
        private int couponReductionAmount;
        private int couponType;
        private int couponUseStatus;
        /**
         * A status int kept separately from couponUseStatus; the class stores both without
         * relating them.
         */
        private int couponyUserReceiveStatus;
        public int getCouponBeReceiveCount() {
            return couponBeReceiveCount;
        }

        public float getCouponDiscount() {
            return couponDiscount;
        }

        public String getCouponEffectiveTime() {
            return couponEffectiveTime;
        }

        public String getCouponFailureTime() {
            return couponFailureTime;
        }

        public int getCouponId() {
            return couponId;
        }

        public int getCouponInventory() {
            return couponInventory;
        }

        public int getCouponMeetAmount() {
            return couponMeetAmount;
        }

        public int getCouponReductionAmount() {
            return couponReductionAmount;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getCouponUseStatus() {
            return couponUseStatus;
        }

        public int getCouponyUserReceiveStatus() {
            return couponyUserReceiveStatus;
        }

        public void setCouponBeReceiveCount(int couponBeReceiveCount) {
            this.couponBeReceiveCount = couponBeReceiveCount;
        }

        public void setCouponDiscount(float couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public void setCouponEffectiveTime(String couponEffectiveTime) {
            this.couponEffectiveTime = couponEffectiveTime;
        }

        public void setCouponFailureTime(String couponFailureTime) {
            this.couponFailureTime = couponFailureTime;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setCouponInventory(int couponInventory) {
            this.couponInventory = couponInventory;
        }

        public void setCouponMeetAmount(int couponMeetAmount) {
            this.couponMeetAmount = couponMeetAmount;
        }

        public void setCouponReductionAmount(int couponReductionAmount) {
            this.couponReductionAmount = couponReductionAmount;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setCouponUseStatus(int couponUseStatus) {
            this.couponUseStatus = couponUseStatus;
        }

        public void setCouponyUserReceiveStatus(int couponyUserReceiveStatus) {
            this.couponyUserReceiveStatus = couponyUserReceiveStatus;
        }
    }
    /**
     * A sellable variant with its own price, stock and image; like the other entities it is a
     * non-static inner class and needs an enclosing ProductDetail.
     */
    public class ProductSkuListEntity {
        /**
         * Two fixed attribute slots as ints; an unset slot reads 0, and nothing here checks them
         * against the attributeId values in productSpecificationList.
         */
        private int attributeId1;
        private int attributeId2;
        /**
         * Per-SKU prices are float like the product-level prices, with the same rounding caveat,
         * and are not checked against productCurrentPrice.
         */
        private float costPrice;
        private float currentPrice;
        private String imageUrl;
        /**
         * Per-SKU stock, separate from productInventory; nothing here sums SKU inventories or
         * keeps the two in step.
         */
        private int inventory;
        /**
         * A free-form string; ProductSku carries the same three fields imageUrl,
         * skuAttributeDetail and skuId, but it is a separate Serializable class and can't be used
         * in place of this one.
         */
        private String skuAttributeDetail;
        private String skuCode;
        private int skuId;
        public int getAttributeId1() {
            return attributeId1;
        }

        public int getAttributeId2() {
            return attributeId2;
        }

        public float getCostPrice() {
            return costPrice;
        }

        public float getCurrentPrice() {
            return currentPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getInventory() {
            return inventory;
        }

        public String getSkuAttributeDetail() {
            return skuAttributeDetail;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setAttributeId1(int attributeId1) {
            this.attributeId1 = attributeId1;
        }

        public void setAttributeId2(int attributeId2) {
            this.attributeId2 = attributeId2;
        }

        public void setCostPrice(float costPrice) {
            this.costPrice = costPrice;
        }

        public void setCurrentPrice(float currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public void setSkuAttributeDetail(String skuAttributeDetail) {
            this.skuAttributeDetail = skuAttributeDetail;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }
    }
}
