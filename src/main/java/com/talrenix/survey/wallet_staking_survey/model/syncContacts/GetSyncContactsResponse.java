/*
 * Holds a contact-sync reply as parsed by Gson: whether contacts are synced, the auth and success
 * flags, a message and a list of UserContactsItem entries. The class is Serializable, and so is
 * UserContactsItem, so the whole reply can be put into an Intent or Bundle extra.
 */
package com.talrenix.survey.wallet_staking_survey.model.syncContacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSyncContactsResponse implements Serializable {

	/**
	 * This field is read through isSynced() and set through setSynced(). All three booleans are
	 * primitive, so a missing key reads as false.
	 */
	@SerializedName("isSynced")
	private boolean isSynced;

	@SerializedName("auth")
	private boolean auth;

	@SerializedName("success")
	private boolean success;

	/**
	 * The list stays null when the reply has no userContacts key.
	 */
	@SerializedName("userContacts")
	private List<UserContactsItem> userContacts;

	@SerializedName("message")
	private String message;

	public String getMessage(){
		return message;
	}

	public List<UserContactsItem> getUserContacts(){
		return userContacts;
	}

	public boolean isAuth(){
		return auth;
	}

	public boolean isSuccess(){
		return success;
	}

	public boolean isSynced(){
		return isSynced;
	}

	public void setAuth(boolean auth){
		this.auth = auth;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setSuccess(boolean success){
		this.success = success;
	}

	public void setSynced(boolean isSynced){
		this.isSynced = isSynced;
	}

	public void setUserContacts(List<UserContactsItem> userContacts){
		this.userContacts = userContacts;
	}
}
