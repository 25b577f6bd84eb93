/*
 * Holds the same history-entry fields as PublishBuyHistory plus an associated buy price and a list
 * of ShareOrDianXuanUser entries. It is a separate class rather than a subclass, so the shared
 * fields are declared twice and code that reads both types must handle each one on its own. Like
 * the shorter type, it only stores and returns values through a twelve-argument constructor,
 * setters and getters.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class PublishBuyHistoryDetail implements Serializable{

  private int recordId;
  private int recordCount;
  private int recordType;
  private String recordRemark;
  private int integralBefore;
  private int integralAfter;
  private String recordTime;
  private int associatedId;
  private int associatedBuyCount;
  /**
   * Held as an int, so it carries no fractional part.
   */
  private int associatedBuyPrice;
  private String associatedPublishTitle;
  /**
   * Stays null until it is set, and getPromoteUserInfoList then returns that null rather than an
   * empty list; once set, the list is kept and returned by reference.
   */
  private List<ShareOrDianXuanUser> promoteUserInfoList;

  public PublishBuyHistoryDetail() {
  }

  /**
   * The positional order matches PublishBuyHistory's constructor except for associatedBuyPrice,
   * which sits between associatedBuyCount and associatedPublishTitle. A call copied from the
   * shorter class must gain that int in exactly that slot, and because eight of the twelve
   * parameters are int, a misplaced argument still compiles.
   */
  public PublishBuyHistoryDetail(int recordId, int recordCount, int recordType, String recordRemark, int integralBefore, int integralAfter, String recordTime, int associatedId, int associatedBuyCount, int associatedBuyPrice, String associatedPublishTitle, List<ShareOrDianXuanUser> promoteUserInfoList) {
    this.recordId = recordId;
    this.recordCount = recordCount;
    this.recordType = recordType;
    this.recordRemark = recordRemark;
    this.integralBefore = integralBefore;
    this.integralAfter = integralAfter;
    this.recordTime = recordTime;
    this.associatedId = associatedId;
    this.associatedBuyCount = associatedBuyCount;
    this.associatedBuyPrice = associatedBuyPrice;
    this.associatedPublishTitle = associatedPublishTitle;
    this.promoteUserInfoList = promoteUserInfoList;
  }

  public int getAssociatedBuyCount() {
    return associatedBuyCount;
  }

  public int getAssociatedBuyPrice() {
    return associatedBuyPrice;
  }

  public int getAssociatedId() {
    return associatedId;
  }

  public String getAssociatedPublishTitle() {
    return associatedPublishTitle;
  }

  public int getIntegralAfter() {
    return integralAfter;
  }

  public int getIntegralBefore() {
    return integralBefore;
  }

  /**
   * Returns the stored list itself, so a caller's additions or removals change this record.
   */
  public List<ShareOrDianXuanUser> getPromoteUserInfoList() {
    return promoteUserInfoList;
  }

  public int getRecordCount() {
    return recordCount;
  }

  public int getRecordId() {
    return recordId;
  }

  public String getRecordRemark() {
    return recordRemark;
  }

  public String getRecordTime() {
    return recordTime;
  }

  public int getRecordType() {
    return recordType;
  }

  public void setAssociatedBuyCount(int associatedBuyCount) {
    this.associatedBuyCount = associatedBuyCount;
  }

  public void setAssociatedBuyPrice(int associatedBuyPrice) {
    this.associatedBuyPrice = associatedBuyPrice;
  }

  public void setAssociatedId(int associatedId) {
    this.associatedId = associatedId;
  }

  public void setAssociatedPublishTitle(String associatedPublishTitle) {
    this.associatedPublishTitle = associatedPublishTitle;
  }

  public void setIntegralAfter(int integralAfter) {
    this.integralAfter = integralAfter;
  }

  public void setIntegralBefore(int integralBefore) {
    this.integralBefore = integralBefore;
  }

  public void setPromoteUserInfoList(List<ShareOrDianXuanUser> promoteUserInfoList) {
    this.promoteUserInfoList = promoteUserInfoList;
  }

  public void setRecordCount(int recordCount) {
    this.recordCount = recordCount;
  }

  public void setRecordId(int recordId) {
    this.recordId = recordId;
  }

  public void setRecordRemark(String recordRemark) {
    this.recordRemark = recordRemark;
  }

  public void setRecordTime(String recordTime) {
    this.recordTime = recordTime;
  }

  public void setRecordType(int recordType) {
    this.recordType = recordType;
  }
}
