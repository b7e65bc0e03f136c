/*
 * Holds one survey in one languageType: its title, description, Question list and disclaimer
 * texts, filled by Gson or by setters. It can be passed as a Java Serializable object. It can also
 * go through an Android Parcel via writeToParcel and the Parcel constructor, which must read
 * values in the order they were written. Only languageType, title, description and questions go
 * into the Parcel. The disclaimer fields are public and have no accessors.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Survey_ implements Serializable {

    @SerializedName("languageType")
    @Expose
    private String languageType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    @SerializedName("disclaimerDescription")
    @Expose
    public String disclaimerDescription;

    @SerializedName("disclaimerType")
    @Expose
    public String disclaimerType;

    @SerializedName("disclaimerFileUrl")
    @Expose
    public String disclaimerFileUrl;

    @SerializedName("disclaimerFileName")
    @Expose
    public String disclaimerFileName;

    @SerializedName("disclaimerTitle")
    @Expose
    public String disclaimerTitle;

    /**
     * Reads back in writeToParcel's order: three strings, then a flag byte, then the list only
     * when the flag is 0x01. Reordering either side shifts every later value.
     */
    protected Survey_(Parcel in) {
        languageType = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        if (in.readByte() == 0x01) {
            questions = new ArrayList<Question>();
            in.readList(questions, Question.class.getClassLoader());
        } else {
            questions = null;
        }
    }

    /**
     * Gson uses this no-argument constructor, as do callers that fill the object through setters.
     */
    public Survey_() {
    }

    public String getDescription() {
        return description;
    }

    public String getLanguageType() {
        return languageType;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageType);
        dest.writeValue(title);
        dest.writeValue(description);
        // A marker byte records whether the list exists, so a null list is rebuilt as null rather
        // than as an empty list.
        if (questions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(questions);
        }
    }
}
