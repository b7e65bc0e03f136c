/*
 * Holds a web-access response read by Gson: a message, an auth flag and a token. The class has
 * only getters, so these fields get their values through Gson's reflection and not through code in
 * this class.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponserWebAccess
{

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("auth")
    @Expose
    private Boolean auth;

    @SerializedName("token")
    @Expose
    private String token;

    public Boolean getAuth()
    {
        return auth;
    }

    public String getMessage()
    {
        return message;
    }

    public String getToken()
    {
        return token;
    }

}
