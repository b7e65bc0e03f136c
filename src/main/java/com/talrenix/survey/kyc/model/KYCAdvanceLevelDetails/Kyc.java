package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one advance KYC level, each with its answers.
 */
public class Kyc implements Serializable {
    @SerializedName("questions")
    private List<QuestionsItem> questions;

    public List<QuestionsItem> getQuestions() {
        return questions;
    }
}
