/*
 * Holds the nested announcement object's title, description and lan strings, filled by Gson from
 * keys of the same names and read only through getters; a key that is absent gives null.
 */
package com.talrenix.survey.wallet_staking_survey.model.Announcement;

import com.google.gson.annotations.SerializedName;

public class AnnouncementItem {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("lan")
    private String lan;

    public String getDescription() {
        return description;
    }

    public String getLan() {
        return lan;
    }

    public String getTitle() {
        return title;
    }
}
