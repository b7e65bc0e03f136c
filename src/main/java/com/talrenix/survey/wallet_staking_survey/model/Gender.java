/*
 * Holds the target gender values from JSON and turns them into localized display text.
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

public class Gender implements Serializable {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    public Gender() {
    }

    protected Gender(Parcel in) {
        name = new ArrayList<>();
        in.readList(name, String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Walks name in order and appends the localized string for male, female or not-specified,
     * matched case-insensitively, with a comma separator after every entry except the last.
     * Example: [female, male] gives the female string, ", ", then the male string. An unmatched
     * value adds no text but still gets its separator, so [male, other] ends in ", ".
     */
    public String getGenders() {
        String genderNames = "";

        for (int i = 0; i < name.size(); i++) {
            if (name.get(i).equalsIgnoreCase("male"))
                genderNames += RRApp.getContext().getString(R.string.male);
            if (name.get(i).equalsIgnoreCase("female"))
                genderNames += RRApp.getContext().getString(R.string.female);
            if (name.get(i).equalsIgnoreCase("not-specified"))
                genderNames += RRApp.getContext()
                        .getString(R.string.not_specified);
            if (i != name.size() - 1)
                genderNames += ", ";
        }

        return genderNames;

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
