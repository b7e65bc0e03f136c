/*
 * Holds the kyc object that Gson reads from the result key, and getKyc returns it unchanged.
 */
package com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {
    @SerializedName("kyc")
    public Kyc kyc;

    public Kyc getKyc() {
        return kyc;
    }
}
