/*
 * Describes one language entry as three strings bound by Gson to the keys "name", "nativeName" and
 * "shortName", and Languages holds a list of these under "data". Each field stays null when its
 * key is missing.
 */
package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("nativeName")
    private String nativeName;
    @Expose
    @SerializedName("shortName")
    private String shortName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}
