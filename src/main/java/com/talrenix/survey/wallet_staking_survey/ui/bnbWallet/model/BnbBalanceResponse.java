/*
 * Gson target for a balance reply, holding auth, success, message and status along with price and
 * balance figures. Getters cover success, price, balance, doubleBalance and totalBalance; auth,
 * message and status have none.
 */
package com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BnbBalanceResponse {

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

    /**
     * price, balance and doubleBalance are kept as the strings the server sent. totalBalance is a
     * double that stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("price")
    String price;

    @Expose
    @SerializedName("balance")
    String balance;

    @Expose
    @SerializedName("doubleBalance")
    String doubleBalance;

    @Expose
    @SerializedName("totalBalance")
    double totalBalance;

    public String getDoubleBalance() {
        return doubleBalance;
    }

    public String getPrice() {
        return price;
    }

    public Boolean getSuccess() {
        return success;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public String getBalance() {
        return balance;
    }
}
