/*
 * Minimal wallet response with auth, success, a message and a single string under "data"; only
 * data and message have getters.
 */
package com.talrenix.survey.models.plfwallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlfWalletResponse {
	@Expose
	@SerializedName("auth")
	private Boolean auth;

	@Expose
	@SerializedName("success")
	private Boolean success;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("data")
	private String data;

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
