/*
 * Carries the fields of a point-balance response as Gson maps them from JSON; all fields are
 * public and boxed, so any key the server omits stays null rather than zero.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RRPointBO {
    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("auth")
    @Expose
    public Boolean auth;

    @SerializedName("balance")
    @Expose
    public Double balance;

    @SerializedName("totalBalance")
    @Expose
    public Double totalBalance;

    @SerializedName("price")
    @Expose
    public Double price;

    @SerializedName("txID")
    @Expose
    public String txID;

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("doubleBalance")
    @Expose
    public Double doubleBalance;

    @SerializedName("tncPrice")
    @Expose
    public Double rrpTncFee;
    @SerializedName("adcPrice")
    @Expose
    public Double rrpAdcFee;
    @SerializedName("plfPrice")
    @Expose
    public Double rrpPlfFee;
    @SerializedName("abbcPrice")
    @Expose
    public Double rrpABBCFee;

}
