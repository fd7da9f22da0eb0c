/*
 * Reply envelope whose data, DistListBean, holds the Dist items and a count, with msg and rc.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class DistResultBean {
    public DistListBean data;
    
    public String msg;
    
    public int rc;
    
    public class DistListBean {
        public List<Dist> items;
        
        public int count;
    }
}
