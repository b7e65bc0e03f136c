/*
 * Gson target for a survey status reply, made Parcelable so the whole reply can be handed between
 * Android components. It holds an auth flag, a success flag, a message and a list of SurveyStatus
 * entries. writeToParcel emits auth, success, the message and then the list, and the Parcel
 * constructor reads them back in that exact order. Any new field must therefore go in at the same
 * position in both methods.
 */
package com.talrenix.survey.wallet_staking_survey.model.surveystatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyStatusResponse implements Parcelable {

    @Expose
    @SerializedName("survey")
    private List<SurveyStatus> survey = null;
    @Expose
    @SerializedName("auth")
    private Boolean auth;
    @Expose
    @SerializedName("success")
    private Boolean success;
    /**
     * Gson matches the key exactly as spelled in the annotation, so only a JSON key spelled
     * mesaage fills this field.
     */
    @Expose
    @SerializedName("mesaage")
    private String mesaage;

    public List<SurveyStatus> getSurvey() {
        return survey;
    }

    public void setSurvey(List<SurveyStatus> survey) {
        this.survey = survey;
    }

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMesaage() {
        return mesaage;
    }

    public void setMesaage(String mesaage) {
        this.mesaage = mesaage;
    }

    public SurveyStatusResponse() {
    }

    protected SurveyStatusResponse(Parcel in) {
        // readValue keeps boxed nulls, so a reply parcelled with no auth or success value comes
        // back with null rather than false.
        auth = (Boolean) in.readValue(Boolean.class.getClassLoader());
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mesaage = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        survey = new ArrayList<>();
        in.readList(survey, SurveyStatus.class.getClassLoader());
    }

    public static final Creator<SurveyStatusResponse> CREATOR = new Creator<SurveyStatusResponse>() {
        @Override
        public SurveyStatusResponse createFromParcel(Parcel in) {
            return new SurveyStatusResponse(in);
        }

        @Override
        public SurveyStatusResponse[] newArray(int size) {
            return new SurveyStatusResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(auth);
        dest.writeValue(success);
        dest.writeValue(mesaage);
        // writeList writes each SurveyStatus through its Parcelable form. A null list is written
        // as length -1, which readList treats as no items, so it comes back as an empty list.
        dest.writeList(survey);
    }
}
