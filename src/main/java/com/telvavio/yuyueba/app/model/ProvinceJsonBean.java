package com.telvavio.yuyueba.app.model;

import java.util.List;

/**
 * One province of province.json: its name and its cities, each with the names of its districts.
 */
public class ProvinceJsonBean {
    private String name;
    private List<CityEntity> city;

    public String getName() {
        return name;
    }

    public List<CityEntity> getCity() {
        return city;
    }

    public static class CityEntity {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
