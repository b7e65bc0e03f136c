/*
 * Describes one answer choice as mapped by Gson: its id, text, an optional nested question, the
 * question id to jump to, and several flags. Only aId and answer go through the Parcel constructor
 * and writeToParcel. checked and jump have no JSON name and are set through their setters.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Answer implements Serializable {

    @Expose
    @SerializedName("a_id")
    private Integer aId;
    /**
     * This is a primitive int, so a missing ja_qid key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("ja_qid")
    private int jumpQuestionId;
    @Expose
    @SerializedName("answer")
    public String answer;
    @Expose
    @SerializedName("question")
    public Question subQuestions;
    /**
     * Starts as false. Gson runs the no-argument constructor first, so this default remains when
     * the key is absent.
     */
    @Expose
    @SerializedName("isSoftElimination")
    public Boolean isSoftElimination = false;
    @Expose
    @SerializedName("openEndedAnswer")
    private boolean openEndedAnswer;
    @Expose
    @SerializedName("jb_a")
    public Boolean isJumpBack;
    private boolean checked;
    private boolean jump;


    public Answer() {
    }

    /**
     * Reads aId and then answer, the order writeToParcel writes them. Every other field keeps its
     * default.
     */
    protected Answer(Parcel in) {
        aId = (Integer) in.readValue(Integer.class.getClassLoader());
        answer = (String) in.readValue(String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Integer getAId() {
        return aId;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean getChecked() {
        return checked;
    }

    public int getJumpQuestionId() {
        return jumpQuestionId;
    }

    public boolean isJump() {
        return jump;
    }

    public boolean isOpenEndedAnswer() {
        return openEndedAnswer;
    }

    public void setAId(Integer aId) {
        this.aId = aId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(aId);
        dest.writeValue(answer);
    }


    /**
     * Shape of a nested question: an sq_id number, the question text, and a list of answers, each
     * with an a_id and answer text.
     */
    private class SubQuestions implements Serializable {

        @Expose
        @SerializedName("sq_id")
        public Double sqId;
        @Expose
        @SerializedName("question")
        public String question;
        @Expose
        @SerializedName("answers")
        public List<SubAnswers> answers = null;

        public class SubAnswers {

            @Expose
            @SerializedName("a_id")
            public Integer subAnswerId;
            @Expose
            @SerializedName("answer")
            public String subAnswer;
        }
    }
}
