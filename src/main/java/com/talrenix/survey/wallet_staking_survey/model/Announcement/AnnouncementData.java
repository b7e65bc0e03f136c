/*
 * Holds one announcement record as Gson reads it from JSON, with each field filled from the key
 * named in its @SerializedName. Only getters exist, so values come from deserialization alone.
 * Keys missing from the reply leave the defaults: null for the strings and the nested item, false
 * for isActive and 0 for V.
 */
package com.talrenix.survey.wallet_staking_survey.model.Announcement;

import com.google.gson.annotations.SerializedName;

public class AnnouncementData {

    @SerializedName("_id")
    private String id;
    @SerializedName("isActive")
    private boolean isActive;
    /**
     * The nested JSON object under "announcement" lands here as an AnnouncementItem, even though
     * the field name differs from the key.
     */
    @SerializedName("announcement")
    private AnnouncementItem announcementItem;
    @SerializedName("banner_url")
    private String bannerUrl;
    @SerializedName("fbUrl")
    private String fbUrl;
    @SerializedName("instagramUrl")
    private String instagramUrl;
    @SerializedName("linkedInUrl")
    private String linkedInUrl;
    @SerializedName("youtubeUrl")
    private String youtubeUrl;
    @SerializedName("twitterUrl")
    private String twitterUrl;
    @SerializedName("telegramUrl")
    private String telegramUrl;
    /**
     * Filled from the "__v" key and read back through getV.
     */
    @SerializedName("__v")
    private int V;
    /**
     * Both timestamps stay as the raw JSON strings, and nothing here parses them into dates.
     */
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("createdAt")
    private String createdAt;



    public AnnouncementItem getAnnouncementItem() {
        return announcementItem;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getId() {
        return id;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getLinkedInUrl() {
        return linkedInUrl;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getV() {
        return V;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public boolean isIsActive() {
        return isActive;
    }
}
