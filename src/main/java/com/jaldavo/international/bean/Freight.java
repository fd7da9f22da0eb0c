/*
 * One freight entry: string fields, with price also kept as a string, and an int stat.
 */
package com.jaldavo.international.bean;

/**
 * 运费信息
 *
 */
public class Freight {
    public String id;

    public String name;

    public String mobi;

    public String addr;

    public String price;

    public int stat;

    public String rec;

    public String daytm;
}
