/*
 * Reply envelope whose data is a DeliveryPlaceResult, with msg and status code rc.
 */
package com.jaldavo.international.bean;

public class DeliveryPlaceBean {
    public DeliveryPlaceResult data;
    
    public String msg;
    
    public int rc;
}
