/*
 * Body of a wallet history request. Gson writes userId under the key userid along with the start
 * and end ints, and any int left unset is sent as 0.
 */
package com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model;

import com.google.gson.annotations.SerializedName;

public class BnbWalletRequest {

    @SerializedName("userid")
    private String userId;

    @SerializedName("start")
    private int start;

    @SerializedName("end")
    private int end;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
