/*
 * Envelope for the advanced KYC question list: the items under "data" plus the auth, success and
 * message values that come with them.
 */
package com.talrenix.survey.kyc.model.AdvanceKYCLevelData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdvanceKYCLevelDataResponse implements Serializable {



	@SerializedName("data")
	private List<AdvanceKYCLevelDataItem> advanceKYCLevelData;

	/**
	 * Primitive booleans read false when the key is missing, so absent and false look the same.
	 */
	@SerializedName("auth")
	private boolean auth;

	@SerializedName("success")
	private boolean success;

	@SerializedName("message")
	private String message;

	public List<AdvanceKYCLevelDataItem> getAdvanceKYCLevelData () {
		return advanceKYCLevelData;
	}
	public String getMessage() {
		return message;
	}
	public boolean isAuth () {
		return auth;
	}

	public boolean isSuccess () {
		return success;
	}

}
