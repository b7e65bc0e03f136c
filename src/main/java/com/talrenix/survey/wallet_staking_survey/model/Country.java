/*
 * Holds the list of target country names from JSON and turns it into one display string.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Country implements Serializable {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    public Country() {
    }

    protected Country(Parcel in) {
        name = new ArrayList<>();
        in.readList(name, String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Expects name to be non-null with at least one element, because the first element is read
     * before any size check. If the first entry is all (in any case) or the list has more than
     * five names, it returns the localized multi-country string; otherwise it returns the joined
     * names.
     */
    public String getCountryNames() {
        if (name.get(0).equalsIgnoreCase("all")) {
            return RRApp.getContext().getString(R.string.multi_country);
        }

        if (name.size() > 5) {
            return RRApp.getContext().getString(R.string.multi_country);
        }

        // List.toString gives, for example, "[India, Nepal]". The regex removes every '[', ']' and
        // '.', leaving "India, Nepal", so a period inside a name is removed as well.
        return name.toString().replaceAll("[\\[.\\]]", "");
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(name);
    }
}
