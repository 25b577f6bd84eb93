/*
 * Describes a bookable resource by its id, name, image, description, linked appointment id,
 * category, capacity counters and a list of image details. It implements Serializable, so Java
 * serialization writes every field, including the list. That only succeeds if the list object and
 * each ImageDetail in it are serializable too. It can be built empty and filled through setters,
 * or filled in one step through the ten-argument constructor.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;
import java.util.List;

public class CarResource implements Serializable{
    private int resourceId; // 资源id
    private String resourceName; // 资源名称
    private String resourceImageUrl; // 资源图片
    private String resourceDescribe; // 资源描述
    private String appointmentId; // 对应预约id
    private int resourceType; // 0:预约打印机类，1：预约电脑类，2：常用软件类，3：服务类
    /**
     * No field holds the remaining capacity; it would be resourceCount minus resourceInuseCount,
     * so 5 total with 3 in use gives 2. Nothing here keeps the in-use count at or below the total,
     * so the difference can come out negative.
     */
    private int resourceCount; // 资源总可用数
    /**
     * Stored as a plain int, and the setter accepts values other than 0 and 1 without complaint.
     */
    private int resourceStatus; // 资源使用类型：0: 不限制，1：限制
    private int resourceInuseCount; // 资源已使用
    /**
     * The getter and setter hand over the list reference itself, so any change made to the
     * returned list, or to a list after it was passed in, shows up in this object.
     */
    private List<ImageDetail> imageDetailLists;

    public CarResource() {
    }

    /**
     * Parameters are positional, and resourceName, resourceImageUrl and resourceDescribe are
     * adjacent Strings, so passing two of them in the wrong order compiles and only shows up as
     * wrong data. The list is stored by reference, not copied.
     */
    public CarResource(int resourceId, String resourceName,String resourceImageUrl,  String resourceDescribe, String appointmentId, int resourceType, int resourceCount, int resourceStatus, int resourceInuseCount, List<ImageDetail> imageDetailLists) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceImageUrl = resourceImageUrl;
        this.resourceDescribe = resourceDescribe;
        this.appointmentId = appointmentId;
        this.resourceType = resourceType;
        this.resourceCount = resourceCount;
        this.resourceStatus = resourceStatus;
        this.resourceInuseCount = resourceInuseCount;
        this.imageDetailLists = imageDetailLists;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceImageUrl() {
        return resourceImageUrl;
    }

    public void setResourceImageUrl(String resourceImageUrl) {
        this.resourceImageUrl = resourceImageUrl;
    }

    public String getResourceDescribe() {
        return resourceDescribe;
    }

    public void setResourceDescribe(String resourceDescribe) {
        this.resourceDescribe = resourceDescribe;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public int getResourceInuseCount() {
        return resourceInuseCount;
    }

    public void setResourceInuseCount(int resourceInuseCount) {
        this.resourceInuseCount = resourceInuseCount;
    }

    public List<ImageDetail> getImageDetailLists() {
        return imageDetailLists;
    }

    public void setImageDetailLists(List<ImageDetail> imageDetailLists) {
        this.imageDetailLists = imageDetailLists;
    }

    @Override
    public String toString() {
        // The image list is printed through its own toString, so the output grows with the number
        // of image details, and a null list prints as imageDetailLists=null.
        return "CarResource{" +
                "resourceId=" + resourceId +
                ", resourceName='" + resourceName + '\'' +
                ", resourceImageUrl='" + resourceImageUrl + '\'' +
                ", resourceDescribe='" + resourceDescribe + '\'' +
                ", appointmentId='" + appointmentId + '\'' +
                ", resourceType=" + resourceType +
                ", resourceCount=" + resourceCount +
                ", resourceStatus=" + resourceStatus +
                ", resourceInuseCount=" + resourceInuseCount +
                ", imageDetailLists=" + imageDetailLists +
                '}';
    }
}
