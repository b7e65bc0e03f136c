/*
 * Holds the result of a survey submission as parsed by Gson: a hash string, a message, and auth
 * and success flags. Each is a boxed or reference value that stays null when its key is absent,
 * and each has a getter and a setter.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmissionResult
{

    @SerializedName("hash")
    @Expose
    private String hash;

    /**
     * The field is spelled mesaage but reads the JSON key "message". SurveyMainResponse and
     * SurveyValidity, by contrast, read a key spelled "mesaage".
     */
    @SerializedName("message")
    @Expose
    private String mesaage;

    @SerializedName("auth")
    @Expose
    private Boolean auth;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getAuth()
    {
        return auth;
    }

    public String getHash()
    {
        return hash;
    }

    public String getMesaage()
    {
        return mesaage;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setAuth( Boolean auth )
    {
        this.auth = auth;
    }

    public void setHash( String hash )
    {
        this.hash = hash;
    }

    public void setMesaage( String mesaage )
    {
        this.mesaage = mesaage;
    }

    public void setSuccess( Boolean success )
    {
        this.success = success;
    }
}
