/*
 * Carries a survey's target audience: an age range plus lists of countries, nationalities,
 * languages, relationship statuses and genders. Gson maps it from JSON, and Android components
 * pass it as a Parcelable. Each list is written after a presence byte, so a null list comes back
 * null and an empty list comes back empty.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Audience implements Parcelable {

    @Expose
    @SerializedName("age")
    private Age age;
    @Expose
    @SerializedName("country")
    private List<String> country = null;
    @Expose
    @SerializedName("nationality")
    private List<String> nationality = null;
    @Expose
    @SerializedName("languages")
    private List<String> languages = null;
    @Expose
    @SerializedName("relationStatus")
    private List<String> relationStatus = null;
    @Expose
    @SerializedName("gender")
    private List<String> gender = null;

    /**
     * Fields must be read in exactly the order writeToParcel writes them: age, country,
     * nationality, languages, relationStatus, gender, with each list preceded by its presence
     * byte. Reading out of order would misalign every field after that point.
     */
    protected Audience(Parcel in) {
        age = (Age) in.readValue(Age.class.getClassLoader());
        // A byte of 0x01 means a list follows. A byte of 0x00 means the list was null and nothing
        // else was written for it.
        if (in.readByte() == 0x01) {
            country = new ArrayList<String>();
            in.readList(country, String.class.getClassLoader());
        } else {
            country = null;
        }
        if (in.readByte() == 0x01) {
            nationality = new ArrayList<String>();
            in.readList(nationality, String.class.getClassLoader());
        } else {
            nationality = null;
        }
        if (in.readByte() == 0x01) {
            languages = new ArrayList<String>();
            in.readList(languages, String.class.getClassLoader());
        } else {
            languages = null;
        }
        if (in.readByte() == 0x01) {
            relationStatus = new ArrayList<String>();
            in.readList(relationStatus, String.class.getClassLoader());
        } else {
            relationStatus = null;
        }
        if (in.readByte() == 0x01) {
            gender = new ArrayList<String>();
            in.readList(gender, String.class.getClassLoader());
        } else {
            gender = null;
        }
    }

    /**
     * Android calls createFromParcel to rebuild an Audience from a parcel and calls newArray to
     * size arrays when unparceling several at once.
     */
    public static final Creator<Audience> CREATOR = new Creator<Audience>() {
        @Override
        public Audience createFromParcel(Parcel in) {
            return new Audience(in);
        }

        @Override
        public Audience[] newArray(int size) {
            return new Audience[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Age getAge() {
        return age;
    }

    public List<String> getCountry() {
        return country;
    }

    public List<String> getGender() {
        return gender;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getNationality() {
        return nationality;
    }

    public List<String> getRelationStatus() {
        return relationStatus;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setNationality(List<String> nationality) {
        this.nationality = nationality;
    }

    public void setRelationStatus(List<String> relationStatus) {
        this.relationStatus = relationStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Age is Serializable but not Parcelable, so writeValue stores it through Java
        // serialization and the constructor's readValue restores it.
        dest.writeValue(age);
        // Example: a null country writes the single byte 0x00, while a country list ["IN"] writes
        // 0x01 followed by the list.
        if (country == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(country);
        }
        if (nationality == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(nationality);
        }
        if (languages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(languages);
        }
        if (relationStatus == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(relationStatus);
        }
        if (gender == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(gender);
        }
    }
}
