/*
 * List payload of DeliveryPlace entries plus a count. Each entry carries string fields and an int
 * stat, the same shape as Freight without price.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class DeliveryPlaceResult {
    public int count;
    
    public List<DeliveryPlace> items;
    
    // 配送信息
    public class DeliveryPlace {
        public String id;

        public String name;

        public String mobi;

        public String addr;

        public int stat;

        public String rec;
        
        public String daytm;
    }
}
