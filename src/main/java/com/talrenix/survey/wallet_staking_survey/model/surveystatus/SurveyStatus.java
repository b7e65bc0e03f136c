/*
 * Carries one survey's id and elimination flag as parsed by Gson, and implements Android
 * Parcelable so it can travel inside an Intent or Bundle. writeToParcel and the Parcel constructor
 * must stay in step: each value is read back in the same order and type it was written.
 */
package com.talrenix.survey.wallet_staking_survey.model.surveystatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyStatus implements Parcelable {

    @Expose
    @SerializedName("surveyId")
    private String surveyId;

    /**
     * This flag is primitive, so Gson leaves it false when the elimination key is absent.
     */
    @Expose
    @SerializedName("elimination")
    private boolean elimination;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public boolean getElimination() {
        return elimination;
    }


    public SurveyStatus() {
    }

    protected SurveyStatus(Parcel in) {
        // readValue matches the writeValue call in writeToParcel. writeValue records a null
        // marker, so a null id comes back null.
        surveyId = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel and to allocate
     * arrays of them.
     */
    public static final Creator<SurveyStatus> CREATOR = new Creator<SurveyStatus>() {
        @Override
        public SurveyStatus createFromParcel(Parcel in) {
            return new SurveyStatus(in);
        }

        @Override
        public SurveyStatus[] newArray(int size) {
            return new SurveyStatus[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(surveyId);
    }
}
