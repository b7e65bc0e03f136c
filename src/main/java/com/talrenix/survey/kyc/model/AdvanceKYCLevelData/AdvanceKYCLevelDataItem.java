/*
 * Gson-mapped model for one advanced KYC question as the server sends it: the question text, its
 * type, the answer options, a limit on answers and whatever the user already chose. Fields are set
 * only by parsing and exposed through getters.
 */
package com.talrenix.survey.kyc.model.AdvanceKYCLevelData;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.AnswersItem;

import java.io.Serializable;
import java.util.List;

public class AdvanceKYCLevelDataItem implements Serializable {

    @SerializedName("q_id")
    private int qId;

    @SerializedName("question")
    private String question;

    @SerializedName("type")
    private String type;

    @SerializedName("answers")
    private List<AnswersItem> answers;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("displayText")
    private String displayText;

    @SerializedName("anslimit")
    private int anslimit;

    /**
     * Kept as a raw JSON tree so any shape (string, number, array or object) parses; callers must
     * check its kind before reading it.
     */
    @SerializedName("selected")
    private JsonElement selected;

    public int getAnslimit() {
        return anslimit;
    }

    public List<AnswersItem> getAnswers() {
        return answers;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getQId() {
        return qId;
    }

    public String getQuestion() {
        return question;
    }

    public JsonElement getSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }
}
