/*
 * Describes one contact in a sync reply: a server id, an email, a contact value, a name and an
 * isExist flag. It is Serializable so it can be carried inside GetSyncContactsResponse.
 */
package com.talrenix.survey.wallet_staking_survey.model.syncContacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserContactsItem implements Serializable {

	@SerializedName("isExist")
	private boolean exist;

	@SerializedName("_id")
	private String id;

	@SerializedName("email")
	private String email;

	@SerializedName("contact")
	private String contact;

	@SerializedName("name")
	private String name;

	/**
	 * Builds an entry with only contact, name and exist set, leaving id and email null. Gson does
	 * not call this constructor, because the class has no no-argument constructor.
	 */
	public UserContactsItem(String contact, String name, boolean exist){
		this.contact = contact;
		this.name = name;
		this.exist = exist;
	}

	public String getContact(){
		return contact;
	}

	public String getEmail(){
		return email;
	}

	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public boolean isExist(){
		return exist;
	}

	public void setExist(boolean exist){
		this.exist = exist;
	}
}
