/*
 * Reply to a stream wallet history request, holding auth, success, a message and a data list; only
 * the message has a getter.
 */
package com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamWalletResponse {

    @Expose
    @SerializedName("auth")
    private Boolean auth;
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The elements are typed as Object, so Gson turns each JSON object into a map and each number
     * into a Double.
     */
    @Expose
    @SerializedName("data")
    private List<Object> data = null;


    public String getMessage() {
        return message;
    }

}
