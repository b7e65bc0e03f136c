/*
 * Gson fills the auth, success, message and result fields from the JSON keys of the same names,
 * and the getters return them unchanged. Result in turn holds the kyc payload. Being Serializable,
 * a response can be put into a Bundle or Intent.
 */
package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KYCAdvanceLevelDetailsResponse implements Serializable {
    @SerializedName("auth")
    public boolean auth;

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public Result result;

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSuccess() {
        return success;
    }
}
