package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer of an advance KYC question; selected marks the user's choice.
 */
public class AnswersItem implements Serializable {
    @SerializedName("a_id")
    private String aId;

    @SerializedName("answer")
    private String answer;

    @SerializedName("selected")
    private boolean selected;

    public String getAId() {
        return aId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The answer's text, as lists show it. */
    @Override
    public String toString() {
        return answer;
    }
}
