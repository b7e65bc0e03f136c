package com.talrenix.survey.wallet_staking_survey.model.Comments;

/**
 * One comment of /user/getComments; no caller reads its fields yet.
 */
public class CommentsData {
}
