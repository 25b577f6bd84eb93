/*
 * Holds identity-card details as six Strings (both photo URLs, expiry date, address, name and
 * number), each with a plain getter and setter and all printed by toString.
 */
package com.telvavio.yuyueba.app.model;

public class UserCardInfo {
    /**
     * All fields are Strings, so the expiry date and card number are kept as text in whatever
     * format was set; nothing here parses, validates or trims them, and unset fields read as null.
     */
    private String idCardVersoPhoto; //身份证背面图片url
    private String idCardExpiryDate; //身份证到期日
    private String idCardAddress; //身份证地址
    private String approveName; //身份证真实姓名
    private String idCardPositivePhoto; //身份证正面图片url
    private String approveIdCardNumber; //身份证号码

    public String getApproveIdCardNumber() {
        return approveIdCardNumber;
    }

    public String getApproveName() {
        return approveName;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public String getIdCardExpiryDate() {
        return idCardExpiryDate;
    }

    public String getIdCardPositivePhoto() {
        return idCardPositivePhoto;
    }

    public String getIdCardVersoPhoto() {
        return idCardVersoPhoto;
    }

    /**
     * Stores the number exactly as given, so leading zeros or letters are kept.
     */
    public void setApproveIdCardNumber(String approveIdCardNumber) {
        this.approveIdCardNumber = approveIdCardNumber;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    /**
     * Any text is accepted, including null or an empty string; nothing checks that it is a date.
     */
    public void setIdCardExpiryDate(String idCardExpiryDate) {
        this.idCardExpiryDate = idCardExpiryDate;
    }

    public void setIdCardPositivePhoto(String idCardPositivePhoto) {
        this.idCardPositivePhoto = idCardPositivePhoto;
    }

    public void setIdCardVersoPhoto(String idCardVersoPhoto) {
        this.idCardVersoPhoto = idCardVersoPhoto;
    }

    @Override
    public String toString() {
        // Prints all six fields in declared order, each in quotes, so an unset field shows as
        // 'null', e.g. only approveName "A" set gives UserCardInfo{idCardVersoPhoto='null',
        // idCardExpiryDate='null', idCardAddress='null', approveName='A',
        // idCardPositivePhoto='null', approveIdCardNumber='null'}. The card number and address
        // appear in full.
        return "UserCardInfo{" +
                "idCardVersoPhoto='" + idCardVersoPhoto + '\'' +
                ", idCardExpiryDate='" + idCardExpiryDate + '\'' +
                ", idCardAddress='" + idCardAddress + '\'' +
                ", approveName='" + approveName + '\'' +
                ", idCardPositivePhoto='" + idCardPositivePhoto + '\'' +
                ", approveIdCardNumber='" + approveIdCardNumber + '\'' +
                '}';
    }
}
