/*
 * Holds identity-card details and a verification outcome as mutable fields, each with one getter
 * and one setter. Every setter stores its argument unchanged, and no method validates, parses or
 * combines fields, so keeping them consistent with each other is up to whoever fills the object.
 */
package com.telvavio.yuyueba.app.model;

/**
 * No toString is declared, so printing this object uses Object.toString and shows only the class
 * name and a hash code, not the card fields.
 */
public class CertificationData {

    /**
     * Both codes start at 0 when unset, which reads the same as an explicit 0.
     */
    private int cardType, identifyStatus;
    /**
     * Dates and the card number are strings: no date parsing happens, and a number such as 0123
     * keeps its leading zero, which an int or long would drop.
     */
    private String idCardAddress,idCardBirth,idCardExpiryDate, idCardImageDirection,
            idCardImageStatus,idCardIssuingAuthority, idCardIssuingDate,idCardName,
            idCardNation, idCardNumber,idCardSex, identifyMessage,tradeNo;

    public int getCardType() {
        return cardType;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public String getIdCardBirth() {
        return idCardBirth;
    }

    public String getIdCardExpiryDate() {
        return idCardExpiryDate;
    }

    public String getIdCardImageDirection() {
        return idCardImageDirection;
    }

    public String getIdCardImageStatus() {
        return idCardImageStatus;
    }

    public String getIdCardIssuingAuthority() {
        return idCardIssuingAuthority;
    }

    public String getIdCardIssuingDate() {
        return idCardIssuingDate;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNation() {
        return idCardNation;
    }

    /**
     * Returns the number text as stored, with any spaces or separators left in place.
     */
    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardSex() {
        return idCardSex;
    }

    public String getIdentifyMessage() {
        return identifyMessage;
    }

    /**
     * Held as an int while idCardImageStatus is a String, so the two status values cannot be
     * compared directly.
     */
    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public void setIdCardBirth(String idCardBirth) {
        this.idCardBirth = idCardBirth;
    }

    public void setIdCardExpiryDate(String idCardExpiryDate) {
        this.idCardExpiryDate = idCardExpiryDate;
    }

    public void setIdCardImageDirection(String idCardImageDirection) {
        this.idCardImageDirection = idCardImageDirection;
    }

    public void setIdCardImageStatus(String idCardImageStatus) {
        this.idCardImageStatus = idCardImageStatus;
    }

    public void setIdCardIssuingAuthority(String idCardIssuingAuthority) {
        this.idCardIssuingAuthority = idCardIssuingAuthority;
    }

    public void setIdCardIssuingDate(String idCardIssuingDate) {
        this.idCardIssuingDate = idCardIssuingDate;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNation(String idCardNation) {
        this.idCardNation = idCardNation;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public void setIdentifyMessage(String identifyMessage) {
        this.identifyMessage = identifyMessage;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
