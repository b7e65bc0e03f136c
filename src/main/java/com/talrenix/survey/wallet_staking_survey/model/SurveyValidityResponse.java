/*
 * Has no fields, so Gson ignores every key of a reply parsed into it.
 */
package com.talrenix.survey.wallet_staking_survey.model;

public class SurveyValidityResponse {
}
