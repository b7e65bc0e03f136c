package com.talrenix.survey.wallet_staking_survey.model;

import java.io.Serializable;

/**
 * The category of a survey; no caller reads its fields yet.
 */
public class Category implements Serializable {
}
