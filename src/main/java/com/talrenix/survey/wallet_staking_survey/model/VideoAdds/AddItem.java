package com.talrenix.survey.wallet_staking_survey.model.VideoAdds;

/**
 * One video ad of /survey/getVideoAds; url is the advertiser's link.
 */
public class AddItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
