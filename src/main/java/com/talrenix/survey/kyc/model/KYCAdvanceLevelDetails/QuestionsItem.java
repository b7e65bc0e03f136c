package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionsItem implements Serializable {
    @SerializedName("q_id")
    public int qId;

    @SerializedName("question")
    public String question;

    @SerializedName("type")
    public String type;

    @SerializedName("answers")
    public List<AnswersItem> answers;

    public List<AnswersItem> getAnswers() {
        return answers;
    }

    /**
     * Prints the answers list and strips every '[' and ']'. For example, a list printing as
     * "[a.b, c]" becomes "a.b, c".
     */
    public String getAnswersStrings(){
        return answers.toString().replaceAll("[\\[\\]]","");
    }

    public int getQId() {
        return qId;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }
}
