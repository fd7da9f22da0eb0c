/*
 * Plain holder for three strings, consignmentNo, languageCode and refNo, with one getter and one
 * setter per field and no checks. Every field stays null until it is set, and Consignment wraps
 * one instance.
 */
package com.jaldavo.international.bean;

public class Consign {
	private String consignmentNo;
	private String languageCode;
	private String refNo;
	public String getConsignmentNo() {
		return consignmentNo;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public String getRefNo() {
		return refNo;
	}
	public void setConsignmentNo(String consignmentNo) {
		this.consignmentNo = consignmentNo;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}
}
