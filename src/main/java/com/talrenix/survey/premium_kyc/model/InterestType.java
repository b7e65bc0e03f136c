/*
 * Tags each interest category with a fixed numeric code that getType returns.
 */
package com.talrenix.survey.premium_kyc.model;

public interface InterestType extends SubInterestType {
    int MEDIA = 1001;
    int SPORTS = 1002;
    int CREATIVE = 1003;

    int getType();
}
