package com.talrenix.survey.kyc.model;

/**
 * One entry of /global/countriesList.
 */
public class Country {
    private String name;
    private String shortName;
    @com.google.gson.annotations.SerializedName("native")
    private String nativeName;
    private String phone;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getNative() {
        return nativeName;
    }

    public String getPhone() {
        return phone;
    }
}
