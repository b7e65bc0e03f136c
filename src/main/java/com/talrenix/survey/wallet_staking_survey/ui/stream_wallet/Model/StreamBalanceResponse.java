/*
 * Gson target for a stream wallet balance reply, with auth, success, message and status plus price
 * and balance figures held as doubles. Getters cover success, price, balance, doubleBalance and
 * totalBalance. The two minimum-withdrawal values are public fields that are read directly.
 */
package com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamBalanceResponse {

    @Expose
    @SerializedName("auth")
    private Boolean auth;
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("price")
    double price;

    @Expose
    @SerializedName("balance")
    double balance;

    @Expose
    @SerializedName("doubleBalance")
    double doubleBalance;

    @Expose
    @SerializedName("totalBalance")
    double totalBalance;

    @SerializedName("strMinimumWithdrawal")
    public double strMinimumWithdrawal = 0.00;

    @SerializedName("gstrmMinimumWithdrawal")
    public double gstrmMinimumWithdrawal = 0.00;

    public double getDoubleBalance() {
        return doubleBalance;
    }

    public double getPrice() {
        return price;
    }

    public Boolean getSuccess() {
        return success;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public double getBalance() {
        return balance;
    }
}
