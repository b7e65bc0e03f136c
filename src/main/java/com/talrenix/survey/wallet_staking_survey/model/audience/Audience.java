package com.talrenix.survey.wallet_staking_survey.model.audience;

/**
 * Answer of user/fetchSurveyAudience; no caller reads it yet.
 */
public class Audience {
}
