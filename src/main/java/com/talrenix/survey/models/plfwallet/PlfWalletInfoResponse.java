/*
 * Wallet info response: the envelope's flags and message plus wallet creation state, address,
 * price and several forms of the balance.
 */
package com.talrenix.survey.models.plfwallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlfWalletInfoResponse {
	@Expose
	@SerializedName("auth")
	private Boolean auth;

	@Expose
	@SerializedName("success")
	private Boolean success;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("data")
	private String data;
	@Expose
	@SerializedName("isPlfWalletCreated")
	private boolean plfWalletCreated;
	@Expose
	@SerializedName("plfWalletAddress")
	private String plfWalletAddress;
	/**
	 * price through balanceWithOutString have no access modifier, so only this package can read
	 * them directly; price and balance also have getters.
	 */
	@Expose
	@SerializedName("price")
	String price;

	@Expose
	@SerializedName("balance")
	String balance;

	@Expose
	@SerializedName("doubleBalance")
	String doubleBalance;

	@Expose
	@SerializedName("balanceWithOutString")
	String balanceWithOutString;

	@Expose
	@SerializedName("totalBalance")
	double totalBalance;

	/**
	 * Boxed Doubles stay null when absent, while totalBalance, a primitive, reads 0.0.
	 */
	@Expose
	@SerializedName("rrp_plfFee")
	public Double rrpPlfFee;
		@Expose
		@SerializedName("rrp_adcFee")
		public Double rrpAdcFee;

	public String getData() {
		return data;
	}

	public String getPlfWalletAddress() {
		return plfWalletAddress;
	}

	public String getPrice() {
		return price;
	}

	public String getBalance() {
		return balance;
	}
}
