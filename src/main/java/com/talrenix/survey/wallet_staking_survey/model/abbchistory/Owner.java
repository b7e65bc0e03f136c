/*
 * The owner-permission block inside Data: a threshold, weighted keys typed as Key, and accounts
 * and waits kept as untyped lists. It mirrors Active apart from the key element class.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Owner {

    /**
     * Untyped elements arrive as Gson's generic maps, lists, strings, Doubles or Booleans; like
     * each list field here, it stays null, not empty, when missing.
     */
    @SerializedName("accounts")
    @Expose
    private List<Object> accounts = null;
    @SerializedName("keys")
    @Expose
    private List<Key> keys = null;
    @SerializedName("threshold")
    @Expose
    private Integer threshold;
    @SerializedName("waits")
    @Expose
    private List<Object> waits = null;

    public List<Object> getAccounts() {
        return accounts;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public List<Object> getWaits() {
        return waits;
    }

    public void setAccounts(List<Object> accounts) {
        this.accounts = accounts;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public void setWaits(List<Object> waits) {
        this.waits = waits;
    }

}
