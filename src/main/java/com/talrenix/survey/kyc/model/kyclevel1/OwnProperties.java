package com.talrenix.survey.kyc.model.kyclevel1;

/**
 * A premium KYC question with its answers, the same shape as InvestIn.
 */
public class OwnProperties extends InvestIn {
}
