/*
 * The active-permission block inside Data, filled when an action carries one. It holds a threshold
 * plus weighted keys, with accounts and waits left as untyped lists. Owner has the same shape but
 * uses Key instead of ActiveKey.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Active {

    /**
     * List<Object> makes Gson turn each element into maps, lists, strings, Doubles or Booleans, so
     * callers must cast by runtime type; the list is null when absent.
     */
    @SerializedName("accounts")
    @Expose
    private List<Object> accounts = null;
    @SerializedName("keys")
    @Expose
    private List<ActiveKey> keys = null;
    @SerializedName("threshold")
    @Expose
    private Integer threshold;
    @SerializedName("waits")
    @Expose
    private List<Object> waits = null;

    public List<Object> getAccounts() {
        return accounts;
    }

    public List<ActiveKey> getKeys() {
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

    public void setKeys(List<ActiveKey> keys) {
        this.keys = keys;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public void setWaits(List<Object> waits) {
        this.waits = waits;
    }

}
