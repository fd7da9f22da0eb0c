/*
 * Reply envelope: one Address in data, text in msg, status code in rc.
 */
package com.jaldavo.international.bean;

/**
 * 地址信息
 *
 */
public class AddressBean {
    public Address data;

    public String msg;

    public int rc;
}
