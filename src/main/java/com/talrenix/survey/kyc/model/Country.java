/*
 * A read-only country record holding its name, short name, native name and phone value, filled
 * from JSON.
 */
package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of /global/countriesList.
 */
public class Country {
    private String name;
    private String shortName;
    /**
     * native is a reserved word in Java, so the field takes another name and this annotation maps
     * the JSON key to it.
     */
    @SerializedName("native")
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
