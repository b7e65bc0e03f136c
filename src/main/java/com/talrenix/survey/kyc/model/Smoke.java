/*
 * Holds the nested "smoke" object of Kyc: a status string under "isSmoking" and a list of strings
 * under "smoke". It is Serializable, so it can travel inside a serialized Kyc.
 */
package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Smoke implements java.io.Serializable {
    @SerializedName("isSmoking")
    @Expose
    private String isSmoking;
    @SerializedName("smoke")
    @Expose
    private List<String> smoke = null;

    public String getIsSmoking() {
        return isSmoking;
    }

    public void setIsSmoking(String isSmoking) {
        this.isSmoking = isSmoking;
    }

    public List<String> getSmoke() {
        return smoke;
    }

    public void setSmoke(List<String> smoke) {
        this.smoke = smoke;
    }
}
