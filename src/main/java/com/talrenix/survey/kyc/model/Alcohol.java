package com.talrenix.survey.kyc.model;

import java.io.Serializable;

/**
 * The alcohol answer of a KYC record; no caller reads its fields yet.
 */
public class Alcohol implements Serializable {
}
