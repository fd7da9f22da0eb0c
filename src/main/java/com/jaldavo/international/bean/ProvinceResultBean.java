/*
 * Reply envelope for provinces: data is ProvinceListBean, holding Province items and a count,
 * alongside msg and rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

/**
 * 省份基本信息
 */
public class ProvinceResultBean {
    public ProvinceListBean data;

    public String msg;

    public int rc;

    /**
     * 省份列表
     */
    public class ProvinceListBean {
        public List<Province> items;

        public int count;
    }
}
