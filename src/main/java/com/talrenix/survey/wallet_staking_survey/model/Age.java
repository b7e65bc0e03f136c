/*
 * Holds an optional minimum and maximum age from the JSON keys min and max and formats them as a
 * range. It is Serializable, and its Parcel constructor and writeToParcel use the same order: min,
 * then max.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Age implements Serializable {

    @Expose
    @SerializedName("min")
    private Integer min;
    @Expose
    @SerializedName("max")
    private Integer max;

    public Age() {
    }

    /**
     * Reads min and then max, the order writeToParcel writes them; either may come back null.
     */
    protected Age(Parcel in) {
        min = (Integer) in.readValue(Integer.class.getClassLoader());
        max = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    /**
     * Example: min 18 and max 35 give "18 - 35". String concatenation prints a null bound as null.
     */
    public String getRange() {
        return min + " - " + max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(min);
        dest.writeValue(max);
    }
}
