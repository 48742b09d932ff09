/*
 * Holds an id, a bank name and a card number as strings behind plain accessors.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_bankBean implements Serializable {
	private String id;
	private String bankname;
	private String cardnum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	/**
	 * Returned unmasked and unformatted, exactly as it was passed to setCardnum.
	 */
	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
}
