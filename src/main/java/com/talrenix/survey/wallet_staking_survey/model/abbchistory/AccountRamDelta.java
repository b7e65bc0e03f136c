/*
 * One entry of ActionTrace's account_ram_deltas list, pairing an account with its delta as Gson
 * reads them.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountRamDelta {

    @SerializedName("account")
    @Expose
    private String account;
    /**
     * Boxed, so it is null when the key is absent; a JSON number beyond the int range makes Gson
     * fail the whole parse.
     */
    @SerializedName("delta")
    @Expose
    private Integer delta;

    public String getAccount() {
        return account;
    }

    public Integer getDelta() {
        return delta;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDelta(Integer delta) {
        this.delta = delta;
    }

}
