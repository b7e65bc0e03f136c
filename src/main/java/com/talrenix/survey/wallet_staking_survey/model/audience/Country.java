/*
 * Country names and short names of a survey audience read from JSON, with getCountryNames
 * flattening the name list into a single line of text.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    @Expose
    @SerializedName("shortName")
    private List<String> shortName = null;

    /**
     * List.toString gives "[A, B]" and the regex then deletes every '[', ']' and '.', so
     * ["France", "St. Lucia"] becomes "France, St Lucia". name must be set, or the call throws
     * NullPointerException.
     */
    public String getCountryNames(){
        return name.toString().replaceAll("[\\[.\\]]", "");
    }

    public List<String> getName() {
        return name;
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
