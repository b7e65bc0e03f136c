package com.talrenix.survey.kyc.model;

import java.io.Serializable;

/** The KYC answers collected across the KYC screens, handed on when the flow proceeds. */
public class KYCPost implements Serializable {
}
