/*
 * Gson envelope for the level reply: success and auth flags, a message and the list of level
 * items.
 */
package com.talrenix.survey.kyc.model.KYCAdvanceLevel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KYCAdvancedResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("auth")
    public boolean auth;
    @SerializedName("message")
    public String message;

    /**
     * Read from the JSON key userLevelData; if that key is absent, Gson leaves this null.
     */
    @SerializedName("userLevelData")
    public List<KYCAdvanceLevelItem> levelList;

    public List<KYCAdvanceLevelItem> getLevelList() {
        return levelList;
    }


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
