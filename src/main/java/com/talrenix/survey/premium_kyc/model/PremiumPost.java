/*
 * Reuses KYCPost unchanged under a premium-KYC type name, adding no members.
 */
package com.talrenix.survey.premium_kyc.model;

import com.talrenix.survey.kyc.model.KYCPost;

public class PremiumPost extends KYCPost{
}
