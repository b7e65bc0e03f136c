/*
 * Relationship-status choices of a survey audience, with getRelationsShipsNames joining the name
 * list into one display line.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelationStatus {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    @Expose
    @SerializedName("shortName")
    private List<String> shortName = null;


    public List<String> getName() {
        return name;
    }

    /**
     * Joins by hand rather than through toString, so unlike the country or language helpers no
     * characters are stripped: ["Single", "Married"] gives "Single, Married" and an empty list
     * gives "". name must be non-null.
     */
    public String getRelationsShipsNames(){
        String relationshipNames = "";
        for (int i =0; i<name.size(); i++){
            relationshipNames += name.get(i);
            if (i != name.size()-1){
                relationshipNames += ", ";
            }
        }
        return relationshipNames;
    }

    public List<String> getShortName() {
        return shortName;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void setShortName(List<String> shortName) {
        this.shortName = shortName;
    }

}
