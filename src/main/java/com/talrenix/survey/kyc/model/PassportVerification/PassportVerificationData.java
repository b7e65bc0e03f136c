/*
 * Holds the passport check outcome from the server as two strings, a status and a reason, both
 * read-only after parsing.
 */
package com.talrenix.survey.kyc.model.PassportVerification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassportVerificationData implements Serializable {

	@SerializedName("reason")
	private String reason;

	@SerializedName("status")
	private String status;

	public String getReason(){
		return reason;
	}

	public String getStatus(){
		return status;
	}
}
