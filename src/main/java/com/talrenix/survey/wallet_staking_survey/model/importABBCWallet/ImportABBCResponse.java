/*
 * Response to importing a wallet, read by Gson: auth and success flags, a message, and the wallet
 * object under the JSON key "data".
 */
package com.talrenix.survey.wallet_staking_survey.model.importABBCWallet;

import com.google.gson.annotations.SerializedName;

public class ImportABBCResponse {

    /**
     * There are no setters, so Gson fills these fields by reflection; the primitive booleans read
     * false when their key is absent.
     */
    @SerializedName("auth")
    private boolean auth;

    @SerializedName("data")
    private ABBCWallet aBBCWallet;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    public ABBCWallet getABBCWallet() {
        return aBBCWallet;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSuccess() {
        return success;
    }
}
