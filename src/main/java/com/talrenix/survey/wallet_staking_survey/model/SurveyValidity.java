/*
 * Carries the result of a survey validity check as read by Gson: the survey id, a verified flag, a
 * message under the key "mesaage", and success and auth flags. Every field is a boxed or reference
 * type, so a key missing from the response makes its getter return null. The setters allow
 * building an instance by hand.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyValidity
{

    @SerializedName("surveyid")
    @Expose
    private String surveyid;

    @SerializedName("verified")
    @Expose
    private Boolean verified;

    @SerializedName("mesaage")
    @Expose
    private String mesaage;

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("auth")
    @Expose
    private Boolean auth;

    public Boolean getAuth()
    {
        return auth;
    }

    public String getMesaage()
    {
        return mesaage;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public String getSurveyid()
    {
        return surveyid;
    }

    public Boolean getVerified()
    {
        return verified;
    }

    public void setAuth( Boolean auth )
    {
        this.auth = auth;
    }

    public void setMesaage( String mesaage )
    {
        this.mesaage = mesaage;
    }

    public void setSuccess( Boolean success )
    {
        this.success = success;
    }

    public void setSurveyid( String surveyid )
    {
        this.surveyid = surveyid;
    }

    public void setVerified( Boolean verified )
    {
        this.verified = verified;
    }
    
}
