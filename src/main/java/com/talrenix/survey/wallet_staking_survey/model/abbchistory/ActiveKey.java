/*
 * A key and its integer weight inside Active's keys list, mapped by Gson exactly like Key, which
 * Owner uses instead.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveKey {

    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Boxed, so it reads null rather than 0 when the key is absent.
     */
    @SerializedName("weight")
    @Expose
    private Integer weight;

    public String getKey() {
        return key;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

}
