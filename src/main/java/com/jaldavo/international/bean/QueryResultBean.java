/*
 * Reply envelope for a waybill query. QueryResult carries string identifiers, two TrackStatus
 * objects and two TrackRecord lists, and each TrackRecord is a pair of date and description
 * strings.
 */
package com.jaldavo.international.bean;

import java.util.List;

//查询结果
public class QueryResultBean {
    public QueryResult data; //查询结果

    public String msg;
    public int rc;

    //查询结果
    public class QueryResult {
        //运单状态描述
        public TrackStatus stat;//运单状态描述

        public String sesn;
        public String snum;
        public String statnum;
        public String from;
        public String to;
        public List<TrackRecord> info;//运单详情

        /**
         * Has the same element type as info: a second list of date and description pairs.
         */
        public List<TrackRecord> resultList;

        public TrackStatus toCustomerJson;
    }

    //运单状态描述
    public class TrackStatus {
        //运单整体状态
        public int stat;

        public String toCustomerSummaryDesc;

        //国家代码
        public String countryCode;
    }

    //运单详情
    public class TrackRecord {
        public String date;
        public String desc;//运单描述
    }
}
