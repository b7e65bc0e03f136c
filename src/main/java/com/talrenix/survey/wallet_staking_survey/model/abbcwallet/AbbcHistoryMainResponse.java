package com.talrenix.survey.wallet_staking_survey.model.abbcwallet;

import java.util.List;

/**
 * Answer of /coin/abbc/history; forwarded to JS whole.
 */
public class AbbcHistoryMainResponse {
    private Boolean success;
    private String message;
    private List<AbbcHistoryItem> data;

    public String getMessage() {
        return message;
    }
}
