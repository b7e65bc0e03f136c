package com.talrenix.survey.kyc.model;

/**
 * Answer of /user/sendAdvancedKyc; callers only look at the status code.
 */
public class KYCSuccess {
}
