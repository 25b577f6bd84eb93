/*
 * Records one history entry as ten plain fields: ids, counts, a type code, a remark, two integral
 * values, a time string and fields describing an associated item. Values enter through the
 * ten-argument constructor or the setters and leave through the getters; nothing is computed,
 * parsed or checked in between.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class PublishBuyHistory implements Serializable{

  private int recordId;
  private int recordCount;
  /**
   * A bare int code; no code in this class gives its values any meaning.
   */
  private int recordType;
  private String recordRemark;
  /**
   * integralBefore and integralAfter are set independently; nothing here ties them to each other
   * or to recordCount.
   */
  private int integralBefore;
  private int integralAfter;
  /**
   * Kept as the raw string it was given, with no parsing, so its format is whatever the caller
   * supplied.
   */
  private String recordTime;
  private int associatedId;
  private int associatedBuyCount;
  private String associatedPublishTitle;

  public PublishBuyHistory() {
  }

  /**
   * Seven of the ten parameters are int, in the order recordId, recordCount, recordType,
   * integralBefore, integralAfter, associatedId, associatedBuyCount, so a call must match that
   * order exactly, since swapping two ints compiles without error.
   */
  public PublishBuyHistory(int recordId, int recordCount, int recordType, String recordRemark, int integralBefore, int integralAfter, String recordTime, int associatedId, int associatedBuyCount, String associatedPublishTitle) {
    this.recordId = recordId;
    this.recordCount = recordCount;
    this.recordType = recordType;
    this.recordRemark = recordRemark;
    this.integralBefore = integralBefore;
    this.integralAfter = integralAfter;
    this.recordTime = recordTime;
    this.associatedId = associatedId;
    this.associatedBuyCount = associatedBuyCount;
    this.associatedPublishTitle = associatedPublishTitle;
  }

  /**
   * Like every getter here, returns the stored value unchanged; int fields never set read as 0 and
   * String fields as null.
   */
  public int getAssociatedBuyCount() {
    return associatedBuyCount;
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
