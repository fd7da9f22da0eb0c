/*
 * Holds one order as plain public fields with no behavior. Every value, including weight and the
 * sizes, is a String, so any arithmetic needs parsing first. Unlike the address beans it is
 * neither Parcelable nor Serializable, so it cannot go into an Intent or Bundle as it is.
 */
package com.jaldavo.international.bean;

/**
 * 订单信息
 */
public class Order {
    public String id;
    public String orderNo;         //订单号
    public String snum;            //运单号
    public String sesn;
    public String did;
    public String dname;
    public String cid;
    public String weight;
    public String length;
    public String width;
    public String height;
    public String hasbat;          //是否带电池
    public String worth;
    public String sid;             //寄件人
    public String sname;
    public String smobi;
    public String szcod;
    public String saddr;
    public String scityname;
    public String sconname;
    public String rid;             //收件人
    public String rname;
    public String rmobi;
    public String rzcod;
    public String raddr;
    public String rcityname;
    public String rconname;
    public String way;
    public String cnt;
    public String rmrk;            //备注
    public String from;
    public String to;
    public String tm;
    public String toCustomerDesc;  //状态描述
}
