/*
 * Reply envelope for cities: data is CityListBean, with the City items and a count, plus msg and
 * rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

/**
 * 城市信息
 */
public class CityResultBean {
    public CityListBean data;

    public String msg;

    public int rc;

    /**
     * 城市列表
     */
    public class CityListBean {
        public List<City> items;

        public int count;
    }
}
