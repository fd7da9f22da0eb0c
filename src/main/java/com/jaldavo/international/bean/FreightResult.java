/*
 * List payload for FreightBean: the Freight items and an integer count.
 */
package com.jaldavo.international.bean;

import java.util.List;

public class FreightResult {
    public int count;

    public List<Freight> items;
}
