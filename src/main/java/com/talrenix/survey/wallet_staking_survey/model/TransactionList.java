/*
 * Holds a transaction-list reply: Gson fills message, status and the "result" array of
 * TransactionResult, and setters allow the same fields to be set by hand.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionList {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }



    public List<TransactionResult> getTransactionResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public void setTransactionResult(List<TransactionResult> result) {
        this.result = result;
    }

    /**
     * Declared after the accessors but mapped like the other fields; getTransactionResult and
     * setTransactionResult read and write it.
     */
    @SerializedName("result")
    @Expose
    private List<TransactionResult> result=null;

}
