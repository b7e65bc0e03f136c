/*
 * Holds one answer to send back with a submission. It is built either for a main question, with
 * qid, an answer id and optional free text, or for a sub-question, with its float sqid and an
 * answer id. jumpQuestionId is filled only from "ja_qid" and has no setter.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResponse
{

    @SerializedName("qid")
    @Expose
    private int qid;
    @SerializedName("ja_qid")
    @Expose
    private int jumpQuestionId;
    @SerializedName("aid")
    @Expose
    private String aid;

    @SerializedName("otherAnswer")
    @Expose
    private String otherAnswer;

    @SerializedName("sqid")
    @Expose
    private Float sqid;

    /**
     * No args constructor for use in serialization
     */
    public SurveyResponse() {
    }

    /**
     * Main-question form: sqid stays null and jumpQuestionId stays 0.
     */
    public SurveyResponse( int qid, String aid, String otherAnswer ) {
        super();
        this.qid = qid;
        this.aid = aid;
        this.otherAnswer = otherAnswer;
    }

    /**
     * Sub-question form: qid stays 0 because it is a primitive int, and otherAnswer stays null.
     */
    public SurveyResponse( Float sqid, String id ) {
        this.sqid = sqid;
        this.aid = id;
    }

    public String getAid()
    {
        return aid;
    }

    public int getJumpQuestionId()
    {
        return jumpQuestionId;
    }

    public String getOtherAnswer()
    {
        return otherAnswer;
    }

    public int getQid()
    {
        return qid;
    }

    public Float getSqid()
    {
        return sqid;
    }

    public void setAid( String aid )
    {
        this.aid = aid;
    }

    public void setOtherAnswer( String otherAnswer )
    {
        this.otherAnswer = otherAnswer;
    }

    public void setQid( int qid )
    {
        this.qid = qid;
    }

    public void setSqid( Float sqId )
    {
        this.sqid = sqId;
    }

    /**
     * setSqid and setsQid both write the same sqid field.
     */
    public void setsQid( Float sqId )
    {
        this.sqid = sqId;
    }
}
