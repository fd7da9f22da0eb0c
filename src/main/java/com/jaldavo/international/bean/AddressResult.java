/*
 * Holds a list of Address items with an integer count; ListAddressBean uses it as its data.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class AddressResult {
    public int count;

    public List<Address> items;
}
