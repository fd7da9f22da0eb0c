/*
 * One waybill history record whose five fields map by name to the columns of HistoryDao's history
 * table.
 */
package com.jaldavo.international.bean;

import java.io.Serializable;

/**
 * 运单
 *
 */
public class WaybillInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String track_num;

    public int is_collect = 0;          // 是否收藏

    public String status;

    public String des;

    public String query_time;             //查询时间
}
