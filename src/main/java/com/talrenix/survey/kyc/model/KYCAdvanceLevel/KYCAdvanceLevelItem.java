/*
 * Holds one level entry that Gson fills from the JSON keys named in the annotations; being
 * Serializable lets it be put into a Bundle or Intent.
 */
package com.talrenix.survey.kyc.model.KYCAdvanceLevel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KYCAdvanceLevelItem implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("isCompleted")
    public boolean isCompleted;
    @SerializedName("level")
    public int level;
    @SerializedName("mandatory")
    public boolean mandatory;

    /**
     * level is not set here, so an item built with this constructor has level 0.
     */
    public KYCAdvanceLevelItem(String name, int id, boolean isCompleted, boolean mandatory) {
        this.name= name;
        this.id = id;
        this.isCompleted = isCompleted;
        this.mandatory = mandatory;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }


    public String getName() {
        return name;
    }



    public boolean isIsCompleted() {
        return isCompleted;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * The only setter; the other fields keep the values from parsing or from the constructor.
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
