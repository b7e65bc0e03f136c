/*
 * Top-level level-one KYC response: auth and success flags, a message and the nested Data of
 * answers.
 */
package com.talrenix.survey.kyc.model.kyclevel1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KycLevel1 {
	/**
	 * Boxed Boolean stays null when the key is absent, and unboxing it in a condition then throws
	 * NullPointerException.
	 */
	@SerializedName("auth")
	@Expose
	private Boolean auth;
	@SerializedName("mesaage")
	@Expose
	private String mesaage;
	@SerializedName("data")
	@Expose
	private Data data;
	@SerializedName("success")
	@Expose
	private Boolean success;

	public Boolean getAuth() {
		return auth;
	}

	public Data getData() {
		return data;
	}

	public String getMesaage() {
		return mesaage;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setAuth(Boolean auth) {
		this.auth = auth;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setMesaage(String mesaage) {
		this.mesaage = mesaage;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}
}
