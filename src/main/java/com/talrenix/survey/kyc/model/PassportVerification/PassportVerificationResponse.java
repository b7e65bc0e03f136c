/*
 * Envelope for a passport verification call: the status data under "data", plus auth, success and
 * upload flags and a message.
 */
package com.talrenix.survey.kyc.model.PassportVerification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassportVerificationResponse implements Serializable {

	@SerializedName("data")
	private PassportVerificationData passportVerificationData;

	@SerializedName("auth")
	private boolean auth;

	@SerializedName("success")
	private boolean success;

	@SerializedName("uploadStatus")
	private boolean uploadStatus;

	/**
	 * Starts as an empty string, which stays when the key is absent; an explicit JSON null still
	 * replaces it with null.
	 */
	@SerializedName("message")
	private String message = "";

	public String getMessage() {
		return message;
	}

	public PassportVerificationData getPassportVerificationData(){
		return passportVerificationData;
	}

	public boolean isAuth(){
		return auth;
	}

	public boolean isSuccess(){
		return success;
	}

	public boolean isUploadStatus(){
		return uploadStatus;
	}
}
