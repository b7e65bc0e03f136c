/*
 * Describes one pending transaction as Gson reads it: a numeric amount plus status, memo and
 * createdAt strings, exposed only through getters.
 */
package com.talrenix.survey.wallet_staking_survey.model.PendingTransactions;

import com.google.gson.annotations.SerializedName;

public class PendingTransactionItem {

    /**
     * A missing "amount" key leaves 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("status")
    private String status;
    @SerializedName("memo")
    private String memo;
    @SerializedName("createdAt")
    private String createdAt;

    public double getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMemo() {
        return memo;
    }

    public String getStatus() {
        return status;
    }
}
