/*
 * Wraps a language-list response. Gson reads "data" into Language objects using the field's
 * generic type, alongside auth, success and a message text under the key "mesaage".
 */
package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Languages {

    /**
     * auth and success are Boolean, not boolean, so a missing key leaves null, and unboxing either
     * one in a condition throws NullPointerException.
     */
    @Expose
    @SerializedName("auth")
    private Boolean auth;
    @Expose
    @SerializedName("data")
    private List<Language> data = null;
    @Expose
    @SerializedName("mesaage")
    private String mesaage;
    @Expose
    @SerializedName("success")
    private Boolean success;

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public List<Language> getData() {
        return data;
    }

    public void setData(List<Language> data) {
        this.data = data;
    }

    public String getMesaage() {
        return mesaage;
    }

    public void setMesaage(String mesaage) {
        this.mesaage = mesaage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
