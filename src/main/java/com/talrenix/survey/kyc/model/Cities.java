package com.talrenix.survey.kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of /global/citiesList/{cid} and /global/districtList: names only. The message key is
 * spelled "mesaage", as in Languages.
 */
public class Cities {
    private List<String> data;
    @SerializedName("mesaage")
    private String mesaage;

    public List<String> getData() {
        return data;
    }

    public String getMesaage() {
        return mesaage;
    }
}
