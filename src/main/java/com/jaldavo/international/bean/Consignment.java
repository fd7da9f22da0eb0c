/*
 * Wraps a single Consign behind a getter and a setter; it starts null.
 */
package com.jaldavo.international.bean;

public class Consignment {
	Consign consignment;

	public Consign getConsignment() {
		return consignment;
	}

	public void setConsignment(Consign consignment) {
		this.consignment = consignment;
	}
}
