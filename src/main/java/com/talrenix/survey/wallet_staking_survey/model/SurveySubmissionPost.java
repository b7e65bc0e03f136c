/*
 * Request body that Gson serializes when a user submits a survey. It holds the user and survey
 * ids, an elimination flag, main and sub-question answer lists of SurveyResponse, an OTP id, the
 * random check question, and the time taken as text. Callers fill it through the setters and the
 * two public fields.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveySubmissionPost
{

    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("surveyid")
    @Expose
    private String surveyid;

    /**
     * The Java field is eliminate but the JSON key is "elimination"; getEliminated and
     * setEliminated reach it.
     */
    @SerializedName("elimination")
    @Expose
    private boolean eliminate;

    @SerializedName("response")
    @Expose
    private List< SurveyResponse > response = null;

    @SerializedName("subQuestionResponse")
    @Expose
    public List< SurveyResponse > subQuestionResponse = null;

    /**
     * otpId has no getter or setter in this class.
     */
    @SerializedName("otpid")
    @Expose
    private String otpId;

    @SerializedName("randomQuestion")
    @Expose
    private RandomQuestion randomQuestion;

    /**
     * timeTakenByUser has no setter, so callers assign the public field directly.
     */
    @SerializedName("timeTakenByUser")
    @Expose
    public String timeTakenByUser;

    public boolean getEliminated()
    {
        return eliminate;
    }

    public RandomQuestion getRandomQuestion()
    {
        return randomQuestion;
    }

    public List< SurveyResponse > getResponse()
    {
        return response;
    }

    public String getSurveyid()
    {
        return surveyid;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setEliminated( boolean isEliminated )
    {
        this.eliminate = isEliminated;
    }

    public void setRandomQuestion( RandomQuestion randomQuestion )
    {
        this.randomQuestion = randomQuestion;
    }
    public void setResponse( List< SurveyResponse > response )
    {
        this.response = response;
    }

    public void setSubQuestionResponse( List< SurveyResponse > subQuestionResponse )
    {
        this.subQuestionResponse = subQuestionResponse;
    }

    public void setSurveyid( String surveyid )
    {
        this.surveyid = surveyid;
    }

    public void setUserid( String userid )
    {
        this.userid = userid;
    }

}
