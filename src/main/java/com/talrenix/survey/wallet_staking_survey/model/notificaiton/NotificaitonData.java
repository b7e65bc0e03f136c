/*
 * Holds one notification read from JSON, and also serves as a request body: callers set the
 * survey, user and category through the three setters. The id, status, title, body and timestamps
 * only have getters.
 */
package com.talrenix.survey.wallet_staking_survey.model.notificaiton;

import com.google.gson.annotations.SerializedName;

/**
 * One notification; also the body sent when a survey notification is created.
 */
public class NotificaitonData {
    /**
     * Maps the JSON key _id to id.
     */
    @SerializedName("_id")
    private String id;
    private boolean status;
    private String surveyID;
    private String userID;
    private String category;
    private String title;
    private String body;
    /**
     * The timestamps are kept as the raw strings received; no date parsing happens here.
     */
    private String createdAt;
    private String updatedAt;

    public String getId() {
        return id;
    }

    /**
     * Returns false when the JSON has no status, because that is the default of the primitive
     * boolean.
     */
    public boolean getStatus() {
        return status;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
