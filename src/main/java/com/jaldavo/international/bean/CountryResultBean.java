/*
 * Reply envelope for countries: data is CountryListBean, with the Country items and a count,
 * beside msg and rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

/**
 * 国家基本信息
 */
public class CountryResultBean {
    public CountryListBean data;

    public String msg;

    public int rc;

    /**
     * 国家信息
     */
    public class CountryListBean {
        public List<Country> items;

        public int count;
    }
}
