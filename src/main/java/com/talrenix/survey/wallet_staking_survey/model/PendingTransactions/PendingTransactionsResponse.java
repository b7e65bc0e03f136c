/*
 * Wraps the pending-transactions reply: Gson sets the success and auth flags and the message, and
 * maps the JSON "data" array onto the pendingTransaction list of PendingTransactionItem.
 */
package com.talrenix.survey.wallet_staking_survey.model.PendingTransactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingTransactionsResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("auth")
    private boolean auth;
    @SerializedName("message")
    private String message;
    /**
     * This list is null when the reply has no "data" key, so callers must check it before
     * iterating.
     */
    @SerializedName("data")
    private List<PendingTransactionItem> pendingTransaction;



    public String getMessage() {
        return message;
    }

    public List<PendingTransactionItem> getPendingTransaction() {
        return pendingTransaction;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSuccess() {
        return success;
    }
}
