/*
 * Hands out one AddressApi, OrderApi and AccountApi. Each is created on its first request, and
 * later calls return that same object, so all callers share one service per kind.
 */
package com.jaldavo.international.api;

import com.jaldavo.international.api.service.AccountApi;
import com.jaldavo.international.api.service.AddressApi;
import com.jaldavo.international.api.service.OrderApi;

/**
 * Lazily created, shared instances of the API services.
 */
public class ApiFactory {
	private static AddressApi addressApi;
	private static OrderApi orderApi;
	private static AccountApi accountApi;

	public static AddressApi getAddressApi() {
		if (addressApi == null) {
			addressApi = new AddressApi();
		}
		return addressApi;
	}

	public static OrderApi getOrderApi() {
		if (orderApi == null) {
			orderApi = new OrderApi();
		}
		return orderApi;
	}

	public static AccountApi getAccountApi() {
		if (accountApi == null) {
			accountApi = new AccountApi();
		}
		return accountApi;
	}

}
