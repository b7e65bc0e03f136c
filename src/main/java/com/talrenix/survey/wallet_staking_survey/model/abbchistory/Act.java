/*
 * The action inside an ActionTrace: the contract account and action name, the signing
 * authorizations, and the arguments both decoded as Data and as a hex string. Gson builds it, and
 * the setters let code assemble or edit one by hand.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Act {

    @SerializedName("account")
    @Expose
    private String account;
    /**
     * The explicit null matches the default, and the list stays null, not empty, when the key is
     * missing.
     */
    @SerializedName("authorization")
    @Expose
    private List<Authorization> authorization = null;
    /**
     * One Data class covers every action kind, so fields that the given action does not carry stay
     * null.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("hex_data")
    @Expose
    private String hexData;
    @SerializedName("name")
    @Expose
    private String name;

    public String getAccount() {
        return account;
    }

    public List<Authorization> getAuthorization() {
        return authorization;
    }

    public Data getData() {
        return data;
    }

    public String getHexData() {
        return hexData;
    }

    public String getName() {
        return name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuthorization(List<Authorization> authorization) {
        this.authorization = authorization;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setHexData(String hexData) {
        this.hexData = hexData;
    }

    public void setName(String name) {
        this.name = name;
    }

}
