/*
 * Level-one KYC answers grouped by topic, each held as its own object nested under the response's
 * data key, with plain getters and setters.
 */
package com.talrenix.survey.kyc.model.kyclevel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
	@SerializedName("ownProperties")
	@Expose
	private OwnProperties ownProperties;
	@SerializedName("investIn")
	@Expose
	private InvestIn investIn;
	@SerializedName("annualRevenue")
	@Expose
	private AnnualRevenue annualRevenue;
	/**
	 * Keys are matched exactly as spelled, so a payload key spelled any other way leaves this
	 * field null.
	 */
	@SerializedName("employementStatus")
	@Expose
	private EmployementStatus employementStatus;
	@SerializedName("netWorth")
	@Expose
	private NetWorth netWorth;

	public AnnualRevenue getAnnualRevenue() {
		return annualRevenue;
	}

	public EmployementStatus getEmployementStatus() {
		return employementStatus;
	}

	public InvestIn getInvestIn() {
		return investIn;
	}

	public NetWorth getNetWorth() {
		return netWorth;
	}

	public OwnProperties getOwnProperties() {
		return ownProperties;
	}

	public void setAnnualRevenue(AnnualRevenue annualRevenue) {
		this.annualRevenue = annualRevenue;
	}

	public void setEmployementStatus(EmployementStatus employementStatus) {
		this.employementStatus = employementStatus;
	}

	public void setInvestIn(InvestIn investIn) {
		this.investIn = investIn;
	}

	public void setNetWorth(NetWorth netWorth) {
		this.netWorth = netWorth;
	}

	public void setOwnProperties(OwnProperties ownProperties) {
		this.ownProperties = ownProperties;
	}
}
