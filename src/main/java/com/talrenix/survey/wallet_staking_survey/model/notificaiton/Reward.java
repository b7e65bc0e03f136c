/*
 * Holds one reward's amount and transaction id. Gson maps them from the JSON keys amount and txid,
 * and plain getters and setters expose both fields.
 */
package com.talrenix.survey.wallet_staking_survey.model.notificaiton;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reward {

    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("txid")
    private String txid;

    public Double getAmount() {
        return amount;
    }

    public String getTxid() {
        return txid;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

}
