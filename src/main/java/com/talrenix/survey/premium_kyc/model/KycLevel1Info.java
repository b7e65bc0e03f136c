/*
 * Carries a user's first-level KYC answers as Gson-mapped fields. Employment status, annual
 * revenue, net worth and property ownership are plain strings, and the investments are held as a
 * list of strings. The id field is bound to the JSON key "userid".
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KycLevel1Info {
    /**
     * The Java name differs from the wire name. Renaming the field is harmless, but editing the
     * annotation breaks the mapping in both directions.
     */
    @SerializedName("userid")
    public String id;

    @SerializedName("employementStatus")
    public String employementStatus;
    @SerializedName("annualRevenue")
    public String annualRevenue;
    /**
     * Null when the JSON omits "investIn", as opposed to an empty list.
     */
    @SerializedName("investIn")
    public List<String> investIn = null;
    @SerializedName("netWorth")
    public String netWorth;
    @SerializedName("ownProperties")
    public String ownProperties;

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public String getEmployementStatus() {
        return employementStatus;
    }

    public String getId(){ return id; }

    public List<String> getInvestIn() {
        return investIn;
    }

    public String getNetWorth() {
        return netWorth;
    }

    public String getOwnProperties() {
        return ownProperties;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public void setEmployementStatus(String employementStatus) {
        this.employementStatus = employementStatus;
    }

    public void setId(String id){this.id = id;}

    public void setInvestIn(List<String> investIn) {
        this.investIn = investIn;
    }

    public void setNetWorth(String netWorth) {
        this.netWorth = netWorth;
    }

    public void setOwnProperties(String ownProperties) {
        this.ownProperties = ownProperties;
    }

}
