/*
 * Wraps the address and location endpoints: listing, adding, editing and deleting a user's saved
 * addresses, and looking up countries, provinces, cities, districts and delivery places. Each
 * method builds a path with buildUrl, then either appends query values or posts a Gson-serialized
 * body. It decodes the JSON reply with JsonUtils into the matching result bean. Session id and
 * language come from AppState at call time, and the type argument picks the sender or receiver
 * variant of each address endpoint.
 */
package com.jaldavo.international.api.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.jaldavo.international.AppState;
import com.jaldavo.international.api.BaseApi;
import com.jaldavo.international.bean.Address;
import com.jaldavo.international.bean.CityResultBean;
import com.jaldavo.international.bean.CountryResultBean;
import com.jaldavo.international.bean.DeliveryPlaceBean;
import com.jaldavo.international.bean.DistResultBean;
import com.jaldavo.international.bean.ListAddressBean;
import com.jaldavo.international.bean.ProvinceResultBean;
import com.jaldavo.international.bean.ResultBean;
import com.jaldavo.international.util.JsonUtils;

/**
 * Address and location endpoints. A type of 0 selects sender addresses, 1 receiver addresses.
 */
public class AddressApi extends BaseApi {

	/**
	 * Any type other than 0 takes the receiver branch, which also sends the language; the sender
	 * list does not.
	 */
	public ListAddressBean listAddresses(int type) {
		String path = "";

		if (type == 0) {
			path = buildUrl("User/Addr/listsadr") + "?sesn=" + AppState.sessionId;
		} else {
			path = buildUrl("User/Addr/listradr") + "?sesn=" + AppState.sessionId + "&lan=" + AppState.language;
		}

		String json = getHttp().get(path);
		System.out.println();

		return JsonUtils.fromJson(json, ListAddressBean.class);
	}

	/**
	 * type must be 0 or 1, since only those two values assign a path here, unlike listAddresses
	 * where every non-zero type means receiver.
	 */
	public ResultBean<String> deleteAddress(int addrId, int type) {
		String path = "";
		if (type == 0) {
			path = buildUrl("User/Addr/delsadr") + "?sesn=" + AppState.sessionId + "&id=" + addrId;
		} else if (type == 1) {
			path = buildUrl("User/Addr/delradr") + "?sesn=" + AppState.sessionId + "&id=" + addrId;

		}
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	public ResultBean<String> addAddress(Address address, int type) {
		String path = "";
		if (type == 0) {
			path = buildUrl("User/Addr/addsadr");
		} else if (type == 1) {
			path = buildUrl("User/Addr/addradr");
		}

		// Sends the whole Address, serialized by a fresh Gson, through postJson, the same route
		// modifyAddress uses.
		String json = getHttp().postJson(path, new Gson().toJson(address));
		return JsonUtils.fromJson(json, ResultBean.class);

	}

	/**
	 * Country cities are tagged with the language, unlike getLocalCities and getDistricts, which
	 * key only on the parent id.
	 */
	public CityResultBean getCities(String countryId) {
		String path = buildUrl("Base/Loca/getCityList") + "?lan=" + AppState.language + "&cid=" + encode(countryId);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, CityResultBean.class);
	}

	public CountryResultBean getCountries() {
		String path = buildUrl("Base/Loca/getContryList") + "?lan=" + AppState.language;
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, CountryResultBean.class);
	}

	public ResultBean<String> modifyAddress(Address address, int type) {
		String path = "";
		if (type == 0) {
			path = buildUrl("User/Addr/modsadr");
		} else if (type == 1) {
			path = buildUrl("User/Addr/modradr");
		}
		String json = getHttp().postJson(path, new Gson().toJson(address));
		return JsonUtils.fromJson(json, ResultBean.class);
	}

	/**
	 * Maps a province id to its city list; the reply shares CityResultBean with getCities.
	 */
	public CityResultBean getLocalCities(String provinceId) {
		String path = buildUrl("Base/Loca/getLocalCity") + "?pid=" + encode(provinceId);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, CityResultBean.class);
	}

	public ProvinceResultBean getProvinces() {
		String path = buildUrl("Base/Loca/getLocalProv");
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, ProvinceResultBean.class);
	}

	public DeliveryPlaceBean getDeliveryPlaces() {
		String path = buildUrl("Base/Dest/list");
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, DeliveryPlaceBean.class);

	}

	public DistResultBean getDistricts(String cityId) {
		String path = buildUrl("Base/Loca/getLocalDest") + "?cid=" + encode(cityId);
		String json = getHttp().get(path);
		return JsonUtils.fromJson(json, DistResultBean.class);
	}

	/**
	 * Same helper as in the other services: UTF-8 form encoding where a space becomes +, and null
	 * passes through unchanged.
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
