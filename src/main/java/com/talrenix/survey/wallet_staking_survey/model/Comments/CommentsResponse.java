/*
 * Holds one page of comments from the server, with Gson filling the status flags, the paging
 * fields and the list of CommentsData entries from the keys in each @SerializedName. Every field
 * carries @Expose, so the mapping still holds when Gson is set to skip unexposed fields.
 */
package com.talrenix.survey.wallet_staking_survey.model.Comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("auth")
    @Expose
    private Boolean auth;
    /**
     * These boxed Booleans stay null when their key is missing, so a caller that unboxes them
     * needs a null check first.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("isCommented")
    @Expose
    private Boolean isCommented;
    /**
     * totalPages must arrive as a JSON number, while count is read as a string.
     */
    @SerializedName("totalPages")
    @Expose
    private int totalPages;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("data")
    @Expose
    private List<CommentsData> data = null;

    public Boolean getAuth() {
        return auth;
    }

    public Boolean getCommented() {
        return isCommented;
    }

    public String getCount() {
        return count;
    }

    public List<CommentsData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
