/*
 * Collects the input for a new publish: text, image strings, chosen first- and second-level
 * classify ids and names, selected PublishInfoTag entries, the user's coordinates and place names,
 * two display flags and a city id. It can be filled field by field through setters after the
 * no-argument constructor, or all at once through the sixteen-argument constructor. Both paths
 * store values unchanged and unchecked. Unlike PublishDetail it does not implement Serializable,
 * so handing an instance to Java serialization throws NotSerializableException.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class PublishInfoBean {

    /**
     * 发布内容
     */
    private String content;

    /**
     * 图片列表
     */
    private List<String> imgList;

    /**
     * 发布信息标题
     */
    private String title;

    /**
     * 选中的一级分类ID
     */
    private int selectClassifyId;

    /**
     * 选中的二级分类ID
     */
    private int selectClassifyChildId;

    /**
     * 大分类名称
     */
    private String largeClassifyName;

    /**
     * 小分类名称
     */
    private String smallClassifyName;

    /**
     * 标签
     */
    private List<PublishInfoTag> selectInfoTags;

    /**
     * 我的经度
     */
    private double myLongitude;

    /**
     * 我的纬度
     */
    private double myLatitude;

    /**
     * 城市
     */
    private String city;

    /**
     * 区县
     */
    private String district;

    /**
     * 地址
     */
    private String aoiName;

    /**
     * 是否显示地址
     */
    private boolean showAoiName;

    /**
     * 是否显示位置
     */
    private boolean showLocation;

    /**
     * 显示地区：城市的ID
     */
    private long showAreaCityId;

    public String getAoiName() {
        return aoiName;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Returns the stored list itself; it is null until set, and edits made through it change this
     * bean.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public String getLargeClassifyName() {
        return largeClassifyName;
    }

    /**
     * Coordinates are doubles that default to 0.0, so an unset position reads as 0.0, 0.0 rather
     * than as absent.
     */
    public double getMyLatitude() {
        return myLatitude;
    }

    public double getMyLongitude() {
        return myLongitude;
    }

    /**
     * Child and parent classify ids are stored separately; nothing checks that the child id
     * belongs to the id returned by getSelectClassifyId.
     */
    public int getSelectClassifyChildId() {
        return selectClassifyChildId;
    }

    public int getSelectClassifyId() {
        return selectClassifyId;
    }

    /**
     * Null until set. The PublishInfoTag elements are not Serializable, which does not matter here
     * because this bean is not serialized by Java either.
     */
    public List<PublishInfoTag> getSelectInfoTags() {
        return selectInfoTags;
    }

    public long getShowAreaCityId() {
        return showAreaCityId;
    }

    public String getSmallClassifyName() {
        return smallClassifyName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both display flags are primitive booleans, so they read false until set and can never be
     * null.
     */
    public boolean isShowAoiName() {
        return showAoiName;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setLargeClassifyName(String largeClassifyName) {
        this.largeClassifyName = largeClassifyName;
    }

    /**
     * No range check: a value such as 123.0, outside the -90 to 90 span of latitudes, is stored as
     * given.
     */
    public void setMyLatitude(double myLatitude) {
        this.myLatitude = myLatitude;
    }

    public void setMyLongitude(double myLongitude) {
        this.myLongitude = myLongitude;
    }

    public void setSelectClassifyChildId(int selectClassifyChildId) {
        this.selectClassifyChildId = selectClassifyChildId;
    }

    public void setSelectClassifyId(int selectClassifyId) {
        this.selectClassifyId = selectClassifyId;
    }

    public void setSelectInfoTags(List<PublishInfoTag> selectInfoTags) {
        this.selectInfoTags = selectInfoTags;
    }

    public void setShowAoiName(boolean showAoiName) {
        this.showAoiName = showAoiName;
    }

    public void setShowAreaCityId(long showAreaCityId) {
        this.showAreaCityId = showAreaCityId;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setSmallClassifyName(String smallClassifyName) {
        this.smallClassifyName = smallClassifyName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field at its Java default: null for strings and lists, 0 for ints and the long,
     * 0.0 for doubles and false for booleans. Callers fill the bean through the setters.
     */
    public PublishInfoBean() {

    }

    /**
     * Argument order matters. myLongitude comes before myLatitude and both are doubles, so
     * swapping them still compiles but stores the coordinates crossed. The same risk holds for
     * selectClassifyId before selectClassifyChildId and for largeClassifyName before
     * smallClassifyName.
     */
    public PublishInfoBean(String content, List<String> imgList, String title, int selectClassifyId,
                           int selectClassifyChildId, String largeClassifyName, String smallClassifyName,
                           List<PublishInfoTag> selectInfoTags, double myLongitude, double myLatitude,
                           String city, String district, String aoiName, boolean showAoiName,
                           boolean showLocation, long showAreaCityId) {
        this.content = content;
        // Keeps the caller's list reference, so later changes to that list show through
        // getImgList.
        this.imgList = imgList;
        this.title = title;
        this.selectClassifyId = selectClassifyId;
        this.selectClassifyChildId = selectClassifyChildId;
        this.largeClassifyName = largeClassifyName;
        this.smallClassifyName = smallClassifyName;
        this.selectInfoTags = selectInfoTags;
        this.myLongitude = myLongitude;
        this.myLatitude = myLatitude;
        this.city = city;
        this.district = district;
        this.aoiName = aoiName;
        this.showAoiName = showAoiName;
        this.showLocation = showLocation;
        // The parameter is a long, so an int argument widens without loss.
        this.showAreaCityId = showAreaCityId;
    }
}
