/*
 * Describes one promotion classification by id and name together with its product entries, each
 * carrying price, stock, coupon, gift and share-reward data. Both classes implement Serializable
 * and override toString to print every field. The outer toString concatenates the product list,
 * which in turn calls each entry's toString. Neither class has setters or a constructor taking
 * arguments, so their public methods only read state.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding or
 * removing a field makes previously serialized data fail to read back with InvalidClassException.
 */
public class ProductPromoteTypeData implements Serializable {

    private List<ProductListEntity> activityClassifyProductList;
    private int classifyId;
    private String classifyName;

    public List<ProductListEntity> getActivityClassifyProductList() {
        return activityClassifyProductList;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    /**
     * String concatenation prints a null classifyName as 'null' and a null list as null rather
     * than failing on those fields.
     */
    @Override
    public String toString() {
        return "ProductPromoteTypeData{" +
                "classifyId=" + classifyId +
                ", classifyName='" + classifyName + '\'' +
                ", activityClassifyProductList=" + activityClassifyProductList +
                '}';
    }

    /**
     * A non-static Serializable inner class: serializing an entry also writes its hidden reference
     * to the enclosing ProductPromoteTypeData, and the lists it holds, along with every
     * GiftProduct and ProductCoupon in them, must be serializable too, or writing fails with
     * NotSerializableException.
     */
    public class ProductListEntity implements Serializable {

        private int buyersNumber;
        /**
         * countDownSeconds and buyersNumber are raw ints read back as stored; nothing here derives
         * or updates them.
         */
        private int countDownSeconds;
        private int categoryId;
        private List<GiftProduct> giftProductList;
        private String imageUrl;
        private int integralExchangeCount;
        /**
         * Stored as an int; the class doesn't restrict it to 0 or 1.
         */
        private int isTrafficRecommend; //是否推荐商品
        private float productCostPrice;
        private List<ProductCoupon> productCouponList;
        private float productCurrentPrice;
        private long productId;
        private int productInventory;
        private String productName;
        private float productOriginalPrice;
        private int productPurchaseCount; //商品购买数量
        private int productStatus;
        private String productUnit;
        private int shareRewardScore; //邀请有奖（分数积分）
        private int userId;

        public int getBuyersNumber() {
            return buyersNumber;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getCountDownSeconds() {
            return countDownSeconds;
        }

        public List<GiftProduct> getGiftProductList() {
            return giftProductList;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIntegralExchangeCount() {
            return integralExchangeCount;
        }

        public int getIsTrafficRecommend() {
            return isTrafficRecommend;
        }

        public float getProductCostPrice() {
            return productCostPrice;
        }

        public List<ProductCoupon> getProductCouponList() {
            return productCouponList;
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

        public int getShareRewardScore() {
            return shareRewardScore;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Prints all nineteen fields, starting with productId, in an order that differs from their
         * declaration; nested lists are rendered through each element's own toString, so the
         * output grows with the number of coupons and gifts.
         */
        @Override
        public String toString() {
            return "ProductListEntity{" +
                    "productId=" + productId +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", productName='" + productName + '\'' +
                    ", categoryId=" + categoryId +
                    ", productOriginalPrice=" + productOriginalPrice +
                    ", productCurrentPrice=" + productCurrentPrice +
                    ", productCostPrice=" + productCostPrice +
                    ", productStatus=" + productStatus +
                    ", productInventory=" + productInventory +
                    ", buyersNumber=" + buyersNumber +
                    ", userId=" + userId +
                    ", integralExchangeCount=" + integralExchangeCount +
                    ", productUnit='" + productUnit + '\'' +
                    ", productCouponList=" + productCouponList +
                    ", shareRewardScore=" + shareRewardScore +
                    ", isTrafficRecommend=" + isTrafficRecommend +
                    ", productPurchaseCount=" + productPurchaseCount +
                    ", giftProductList=" + giftProductList +
                    ", countDownSeconds=" + countDownSeconds +
                    '}';
        }
    }
}
