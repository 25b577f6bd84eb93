/*
 * Gathers six independent int status codes for a shop's setup steps: approval, contract, info,
 * receipt info, settlement and subscription. Each has a plain getter and setter with no range
 * check and no derived overall state, so callers decide what each number means and whether setup
 * is complete.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopSetStatus implements Serializable{
    /**
     * All six default to 0 in a new instance, so an unset step cannot be told apart from one set
     * to 0.
     */
    private int shopApproveStatus;
    private int shopContractStatus;
    private int shopInfoStatus;
    private int shopReceiptInfoStatus;
    private int shopSettledStatus;
    private int shopSubscribeStatus;

    public int getShopApproveStatus () {
        return shopApproveStatus;
    }

    public int getShopContractStatus () {
        return shopContractStatus;
    }

    public int getShopInfoStatus () {
        return shopInfoStatus;
    }

    public int getShopReceiptInfoStatus () {
        return shopReceiptInfoStatus;
    }

    public int getShopSettledStatus () {
        return shopSettledStatus;
    }

    public int getShopSubscribeStatus () {
        return shopSubscribeStatus;
    }

    public void setShopApproveStatus (int shopApproveStatus) {
        this.shopApproveStatus = shopApproveStatus;
    }

    public void setShopContractStatus (int shopContractStatus) {
        this.shopContractStatus = shopContractStatus;
    }

    public void setShopInfoStatus (int shopInfoStatus) {
        this.shopInfoStatus = shopInfoStatus;
    }

    public void setShopReceiptInfoStatus (int shopReceiptInfoStatus) {
        this.shopReceiptInfoStatus = shopReceiptInfoStatus;
    }

    public void setShopSettledStatus (int shopSettledStatus) {
        this.shopSettledStatus = shopSettledStatus;
    }

    public void setShopSubscribeStatus (int shopSubscribeStatus) {
        this.shopSubscribeStatus = shopSubscribeStatus;
    }
}
