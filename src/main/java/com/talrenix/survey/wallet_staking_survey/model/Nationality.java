/*
 * Holds the list of target nationality names from JSON and turns it into one display string.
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

public class Nationality implements Serializable {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    public Nationality() {
    }

    protected Nationality(Parcel in) {
        name = new ArrayList<>();
        in.readList(name, String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public List<String> getName() {
        return name;
    }

    /**
     * Expects a non-null list with at least one element, because the first element is read before
     * the size check. If the first entry is all (in any case) or the list has more than five
     * names, it returns the localized multi-nationality string. Otherwise it strips '[', ']' and
     * '.' from List.toString, so [Indian, Nepali] becomes "Indian, Nepali".
     */
    public String getNationalityNames() {
        if (name.get(0).equalsIgnoreCase("all")) {
            return RRApp.getContext().getString(
                    R.string.multi_nationality);
        }

        if (name.size() > 5) {
            return RRApp.getContext()
                    .getString(R.string.multi_nationality);
        }

        return name.toString().replaceAll("[\\[.\\]]", "");
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(name);
    }
}
