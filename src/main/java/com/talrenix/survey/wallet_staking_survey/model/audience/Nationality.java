/*
 * Nationality names and short names of a survey audience, with getNationalityNames turning the
 * name list into one comma-separated line.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Nationality {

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
     * toString gives "[German, Italian]" and the regex removes each '[', ']' and '.', leaving
     * "German, Italian"; a period inside a name is dropped too. name must be non-null.
     */
    public String getNationalityNames(){
        return name.toString().replaceAll("[\\[.\\]]", "");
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
