package com.talrenix.survey.kyc.model;

/**
 * Answer of /user/getLevelInfo: the user's KYC record.
 */
public class KYCMainResponse {
    private Kyc kyc;

    public Kyc getKyc() {
        return kyc;
    }
}
