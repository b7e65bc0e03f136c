/*
 * Pairs a question id with an answer id in two package-private string fields that have no
 * accessors.
 */
package com.talrenix.survey.wallet_staking_survey.model;

public class Solution {

    String questionId;

    String answerId;
}
