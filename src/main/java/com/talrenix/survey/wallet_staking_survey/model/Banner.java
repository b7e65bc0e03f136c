/*
 * Holds a banner from JSON: image and video sources, a link URL with a flag for whether visiting
 * it is forced, a skip duration, and a video id and URL. The getters for the link URL and the skip
 * duration fill in defaults when the value is missing.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    @Expose
    @SerializedName("forceVisit")
    private boolean forceVisitUrl;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("bannerVideo")
    private String bannerVideo;
    /**
     * Stored as the string received under the JSON key duration; getSkipDuration supplies a
     * default when it is missing.
     */
    @Expose
    @SerializedName("duration")
    private String skipDuration;
    @Expose
    @SerializedName("videoId")
    private String videoId;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    public Banner() {
    }

    /**
     * Reads banner, bannerVideo, url, skipDuration and videoId in the order writeToParcel writes
     * them. forceVisitUrl and videoUrl are not in the parcel, so they come back as false and null.
     */
    protected Banner(Parcel in) {
        banner = (String) in.readValue(String.class.getClassLoader());
        bannerVideo = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        skipDuration = (String) in.readValue(String.class.getClassLoader());
        videoId = (String) in.readValue(String.class.getClassLoader());
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int describeContents() {
        return 0;
    }

    public String getBanner() {
        return banner;
    }

    public String getBannerVideo() {
        return bannerVideo;
    }

    public boolean getForceVisitUrl() {
        return forceVisitUrl;
    }

    /**
     * A missing duration becomes "10" and is stored in the field, so later calls and writeToParcel
     * also see "10".
     */
    public String getSkipDuration() {
        if (skipDuration == null) {
            skipDuration = "10";
        }
        return skipDuration;
    }

    /**
     * Returns the empty string when url is null, so callers always receive a non-null string.
     */
    public String getUrl() {
        if (url == null) {
            return "";
        } else if (url.equals(null)) {
            return "";
        }
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerVideo(String bannerVideo) {
        this.bannerVideo = bannerVideo;
    }

    public void setForceVisitUrl(boolean forceVisitUrl) {
        this.forceVisitUrl = forceVisitUrl;
    }

    public void setSkipDuration(String skipDuration) {
        this.skipDuration = skipDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * This order must match the read order in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(banner);
        dest.writeValue(bannerVideo);
        dest.writeValue(url);
        dest.writeValue(skipDuration);
        dest.writeValue(videoId);
    }
}
