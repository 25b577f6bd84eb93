package com.telvavio.yuyueba.app.model;

/**
 * A shop offered by the search filter: its name, its owner's user id, and whether the user picked
 * it (kept here only, never sent by the server).
 */
public class ShopName {
    private String shopName;
    private int shopUserId;
    private boolean isSelect;

    public String getShopName() {
        return shopName;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
