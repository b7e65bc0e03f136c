/*
 * Groups the three interest categories that Gson reads from the "media", "sports" and "creative"
 * keys. Each one is a Media, Sports or Creative object, and it is null when its key is absent from
 * the JSON.
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

public class Interest {

    @SerializedName("media")
    public Media media;
    @SerializedName("sports")
    public Sports sports;
    @SerializedName("creative")
    public Creative creative;

    public Creative getCreative() {
        return creative;
    }

    public Media getMedia() {
        return media;
    }

    public Sports getSports() {
        return sports;
    }

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setSports(Sports sports) {
        this.sports = sports;
    }

}
