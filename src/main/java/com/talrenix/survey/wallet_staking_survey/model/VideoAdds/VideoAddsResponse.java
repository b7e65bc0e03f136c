/*
 * Wraps the video reply: Gson sets the success and auth flags and the message, and maps the JSON
 * "result" array onto the add list of AddItem, which getAdd returns.
 */
package com.talrenix.survey.wallet_staking_survey.model.VideoAdds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoAddsResponse {


    @SerializedName("success")
    private boolean success;
    @SerializedName("auth")
    private boolean auth;
    @SerializedName("message")
    private String message;
    /**
     * This list is null if the reply has no "result" key.
     */
    @SerializedName("result")
    private List<AddItem> add;

    public List<AddItem> getAdd() {
        return add;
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
