/*
 * Wraps the freight, order and tracking-query endpoints. Most calls are GETs whose query string
 * carries the session id from AppState plus encoded arguments. Adding an order, storing a query
 * result and commenting post a Gson-serialized object instead. Replies are decoded with JsonUtils:
 * through parseResultBean with Order.class where the payload is an order, and through the raw
 * ResultBean class where it is a string.
 */
package com.jaldavo.international.api.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.jaldavo.international.AppState;
import com.jaldavo.international.api.BaseApi;
import com.jaldavo.international.bean.FreightBean;
import com.jaldavo.international.bean.ListCollectBean;
import com.jaldavo.international.bean.Order;
import com.jaldavo.international.bean.OrderListBean;
import com.jaldavo.international.bean.QueryResultBean;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.util.JsonUtils;

/**
 * Freight, order and tracking-query endpoints.
 */
public class OrderApi extends BaseApi {
	/**
	 * All six values are strings and each passes through encode. For example, countryId "12",
	 * hasBat "1" and weight "2.5" give ?cid=12&hasbat=1&weight=2.5&length=..., and the split
	 * "&width" + "=" still yields &width=.
	 */
	public FreightBean getFreight(String countryId, String hasBat, String weight, String length, String width, String height) {
		String path = buildUrl("User/Frag/get") + "?cid=" + encode(countryId) + "&hasbat=" + encode(hasBat) + "&weight=" + encode(weight) + "&length=" + encode(length) + "&width" +
				"=" + encode(width) + "&height=" + encode(height);
		String json = getHttp().get(path);
		System.out.println();
		return JsonUtils.fromJson(json, FreightBean.class);
	}

	public OrderListBean listOrders(int stat) {
		// stat is appended as its decimal digits, followed by the current AppState.language.
		String path = buildUrl("User/Send/list") + "?sesn=" + AppState.sessionId + "&stat=" + stat + "&lan=" + AppState.language;
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, OrderListBean.class);
	}

	public ResultBean<Order> addOrder(Order order) {
		String path = buildUrl("User/Send/add");
		String json = getHttp().post(path, new Gson().toJson(order));
		return JsonUtils.parseResultBean(json, Order.class);
	}

	public ResultBean<String> saveQueryResult(QueryResultBean.QueryResult res) {
		String path = buildUrl("User/Look/store");
		String json = getHttp().post(path, new Gson().toJson(res));
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<Order> getOrder(String orderId, String orderNo) {
		// Either id or order number may be null; encode then returns null, and concatenation
		// writes the text null into that parameter.
		String path = buildUrl("User/Send/get") + "?sesn=" + AppState.sessionId + "&id=" + encode(orderId) + "&orderNo=" + encode(orderNo);
		String json = getHttp().get(path);
		return JsonUtils.parseResultBean(json, Order.class);
	}

	public ListCollectBean listCollects() {
		String path = buildUrl("User/Look/list") + "?sesn=" + AppState.sessionId;
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ListCollectBean.class);
	}

	public ResultBean<String> cancelOrder(final String orderNo) {
		// Only the order number is sent; unlike the other order calls, no session id is added.
		String path = buildUrl("User/Send/canceOrder") + "?orderNo=" + encode(orderNo);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);

	}

	/**
	 * Reuses Order as the request body, setting only tracking number, remark and session; Gson by
	 * default leaves out fields that are still null.
	 */
	public ResultBean<String> commentOrder(final String snum, final String remark) {
		String path = buildUrl("User/Look/comment");
		Order order = new Order();
		order.snum = snum;
		order.rmrk = remark;
		order.sesn = AppState.sessionId;
		String json = getHttp().post(path, new Gson().toJson(order));
		return JsonUtils.fromJson(json, ResultBean.class);

	}

	public QueryResultBean getQueryResult(final String snum) {
		String path = buildUrl("User/Look/get") + "?snum=" + encode(snum) + "&sesn=" + AppState.sessionId;
		String json = getHttp().get(path);

		return JsonUtils.fromJson(json, QueryResultBean.class);
	}

	/**
	 * Removes every stored query for the current session in one GET; deleteQuery narrows this to a
	 * single snum.
	 */
	public ResultBean<String> deleteAllQueries() {
		String path = buildUrl("User/Look/delAll") + "?sesn=" + AppState.sessionId;
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<String> deleteQuery(final String snum) {
		String path = buildUrl("User/Look/del") + "?sesn=" + AppState.sessionId + "&snum=" + encode(snum);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	/**
	 * UTF-8 form encoding, so "A 1" becomes "A+1"; a null input is returned as null.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
