/*
 * Reply envelope whose data, ListCollectResult, holds Order items and a count, with msg and rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class ListCollectBean {
    public ListCollectResult data;

    public String msg;

    public int rc;

    //订单集合
    public class ListCollectResult {
        public List<Order> items;

        public int count;
    }
}
