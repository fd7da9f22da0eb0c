/*
 * Reply envelope whose data is a FreightResult, with msg and status code rc.
 */
package com.jaldavo.international.bean;

/**
 * 运费基本信息
 *
 */
public class FreightBean {
    public FreightResult data;

    public String msg;

    public int rc;
}
