package com.talrenix.survey.kyc.model.kyclevel1;

/** The premium KYC question of this name. */
public class NetWorth extends SingleAnswerQuestion {
}
