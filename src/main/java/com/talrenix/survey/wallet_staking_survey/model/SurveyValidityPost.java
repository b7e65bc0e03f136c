/*
 * Request body filled through setters and serialized by Gson as a "userid" string and a "surveyid"
 * array of strings, so one user id travels with several survey ids. With Gson's default settings,
 * a null field is left out of the JSON.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyValidityPost {

    @SerializedName("userid")
    @Expose
    String userid;
    @SerializedName("surveyid")
    @Expose
    List<String> surveyid;

    public List<String> getSurveyid() {
        return surveyid;
    }

    public String getUserid() {
        return userid;
    }

    public void setSurveyid(List<String> surveyid) {
        this.surveyid = surveyid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
