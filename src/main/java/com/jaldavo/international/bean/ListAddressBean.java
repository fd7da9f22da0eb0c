/*
 * Reply envelope whose data is an AddressResult list payload, with msg and rc.
 */
package com.jaldavo.international.bean;

/**
 * 客户地址基本信息
 *
 */
public class ListAddressBean {
    public AddressResult data;

    public String msg;

    public int rc;
}
