/*
 * Request body for paging wallet history, carrying a user id and a start and an end position; the
 * int fields read 0 until they are set.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcwallet;

import com.google.gson.annotations.SerializedName;

public class AbbcHistoryRequest {

    @SerializedName("end")
    private int end;

    @SerializedName("start")
    private int start;

    @SerializedName("userid")
    private String userId;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getUserId() {
        return userId;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
