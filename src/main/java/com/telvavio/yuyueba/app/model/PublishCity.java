/*
 * Wraps a long id and a name around a list of ProvincesCityList nodes; because it is Serializable,
 * serializing it also writes the whole nested list, which it keeps by reference.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class PublishCity implements Serializable {

  private long id;
  private String cityName;
  private List<ProvincesCityList> provincesCityList;

  public PublishCity() {
  }

  public String getCityName() {
    return cityName;
  }

  public long getId() {
    return id;
  }

  public List<ProvincesCityList> getProvincesCityList() {
    return provincesCityList;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setProvincesCityList(List<ProvincesCityList> provincesCityList) {
    this.provincesCityList = provincesCityList;
  }
}
