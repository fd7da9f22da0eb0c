/*
 * Reply envelope with the same shape as ListCollectBean: Order items and a count, plus msg and rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class OrderListBean {
    public OrderListResult data;//查询结果

    public String msg;

    public int rc;

    //查询结果集合
    public class OrderListResult {
        public List<Order> items;

        public int count;
    }
}
