/*
 * One KYC level entry in the user's progress list, giving its id, order number, name, and whether
 * it is mandatory and completed.
 */
package com.talrenix.survey.kyc.model.AdvanceKYCLevelData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLevelDataItem implements Serializable {

	/**
	 * Both flags are primitives, so a missing key reads false.
	 */
	@SerializedName("isCompleted")
	private boolean isCompleted;

	@SerializedName("level")
	private int level;

	@SerializedName("name")
	private String name;

	@SerializedName("mandatory")
	private boolean mandatory;

	@SerializedName("id")
	private int id;

	public int getId () {
		return id;
	}

	public int getLevel () {
		return level;
	}

	public String getName () {
		return name;
	}

	public boolean isIsCompleted () {
		return isCompleted;
	}

	public boolean isMandatory () {
		return mandatory;
	}
	
}
