/*
 * Wraps an announcement API reply, with Gson filling the success and auth flags and the message.
 * The "data" object is parsed into Data from the audience package rather than into
 * AnnouncementData, and no getter here returns it.
 */
package com.talrenix.survey.wallet_staking_survey.model.Announcement;

import com.google.gson.annotations.SerializedName;
import com.talrenix.survey.wallet_staking_survey.model.audience.Data;

public class AnnouncementResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("auth")
    private boolean auth;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;


    public String getMessage() {
        return message;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSuccess() {
        return success;
    }
}
