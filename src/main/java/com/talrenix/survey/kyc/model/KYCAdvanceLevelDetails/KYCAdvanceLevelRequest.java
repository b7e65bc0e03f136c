/*
 * Gson writes these three public fields under the JSON keys userid, language and level. The
 * constructor sets all three, and there are no getters.
 */
package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

public class KYCAdvanceLevelRequest {


    @SerializedName("userid")
    public String userID;

    @SerializedName( "language")
    public String language;

    @SerializedName( "level")
    public int level;


    public KYCAdvanceLevelRequest(String userID, String language, int level) {
        this.userID = userID;
        this.language = language;
        this.level = level;
    }
}
