/*
 * Holds one delivery address for a user: province, city, county and detail text, a tag, consignee
 * name and phone, an id and a default flag, with plain getters and setters.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class GoodAddress implements Serializable {

    /**
     * addressCity : 东城区
     * addressCounty : 中国：北京，北京，东城区
     * addressDetail : 哈哈哈
     * addressId : 1030
     * addressProvince : 北京
     * addressTag : 公司
     * isDefault : 0
     */

    private String addressCity;
    /**
     * Go by the sample above rather than the names: addressCounty held the whole path 中国：北京，北京，东城区
     * while addressCity held only the district 东城区, so joining province, city and county would
     * repeat parts.
     */
    private String addressCounty;
    private String addressDetail;
    private int addressId;
    private String addressProvince;
    private String addressTag;
    private String consigneeName;
    /**
     * The phone number is text, which keeps leading zeros and symbols that an int or long would
     * lose.
     */
    private String consigneePhoneNumber;
    /**
     * isDefault is an int, 0 in the sample; nothing here ensures that only one address per user
     * carries a default mark, so keeping a single default is up to the code that sets it.
     */
    private int isDefault;
    private int userId;

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressCounty(String addressCounty) {
        this.addressCounty = addressCounty;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhoneNumber(String consigneePhoneNumber) {
        this.consigneePhoneNumber = consigneePhoneNumber;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressCounty() {
        return addressCounty;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhoneNumber() {
        return consigneePhoneNumber;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getUserId() {
        return userId;
    }
}
