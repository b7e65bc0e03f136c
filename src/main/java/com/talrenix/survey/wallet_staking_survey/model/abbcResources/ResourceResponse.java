/*
 * Outer envelope of the resource reply: Gson fills the two flags and the message, and maps the
 * data object onto ABBCResource.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcResources;

import com.google.gson.annotations.SerializedName;

public class ResourceResponse {

    @SerializedName("auth")
    private boolean auth;

    /**
     * Stays null when the reply carries no data object, and the two booleans read false when
     * absent.
     */
    @SerializedName("data")
    private ABBCResource resource;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    public String getMessage() {
        return message;
    }

    public ABBCResource getResource() {
        return resource;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSuccess() {
        return success;
    }

}
