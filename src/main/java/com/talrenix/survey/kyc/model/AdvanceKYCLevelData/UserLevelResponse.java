/*
 * Envelope for the user's KYC level list, with success, auth and a message string beside it; the
 * getters sit above the Gson-bound fields.
 */
package com.talrenix.survey.kyc.model.AdvanceKYCLevelData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLevelResponse {
	public String getMesaage () {
		return mesaage;
	}

	public List<UserLevelDataItem> getUserLevelData () {
		return userLevelData;
	}

	public boolean isAuth () {
		return auth;
	}

	public boolean isSuccess () {
		return success;
	}

	@SerializedName("success")
	private boolean success;

	@SerializedName("auth")
	private boolean auth;

	/**
	 * Gson matches this key exactly as spelled here, so a payload with any other spelling leaves
	 * the field null.
	 */
	@SerializedName("mesaage")
	private String mesaage;

	@SerializedName("userLevelData")
	private List<UserLevelDataItem> userLevelData;
	
	

}
