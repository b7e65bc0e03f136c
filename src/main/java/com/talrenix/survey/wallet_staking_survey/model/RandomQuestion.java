/*
 * Identifies one randomly chosen question and its answer for a submission. It holds the
 * sub-question id sqID (read from "sq_id"), the question id qid and the answer id aid as text,
 * with plain getters and setters. SurveySubmissionPost holds one of these in randomQuestion.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomQuestion
{

    @SerializedName( "sq_id" )
    @Expose
    public Float sqID;

    @SerializedName("qid")
    @Expose
    private Integer qid;

    @SerializedName("aid")
    @Expose
    private String aid;

    public String getAid()
    {
        return aid;
    }

    public Integer getQid()
    {
        return qid;
    }

    public Float getSqID()
    {
        return sqID;
    }

    public void setAid( String aid )
    {
        this.aid = aid;
    }

    public void setQid( Integer qid )
    {
        this.qid = qid;
    }

    public void setSqID( Float sqID )
    {
        this.sqID = sqID;
    }

}
