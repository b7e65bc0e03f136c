/*
 * Wraps the survey list response: the surveys plus auth, success, message, update-status and
 * sharing flags. Gson parses it, and it can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle auth, success, mesaage, the survey list and
 * updateStatus in one fixed order, and CREATOR hands each parcel to that constructor, so both must
 * change together. The public no-args constructor is the one Gson uses.
 */
package com.talrenix.survey.wallet_staking_survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyMainResponse implements Parcelable
{

    @SerializedName("survey")
    @Expose
    private List< Survey > survey = null;

    @SerializedName("auth")
    @Expose
    private Boolean auth;

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("mesaage")
    @Expose
    private String mesaage;

    @SerializedName("updateStatus")
    @Expose
    private boolean updateStatus;

    @SerializedName("androidSharing")
    @Expose
    private boolean androidSharing;

    /**
     * No args constructor for use in serialization
     */
    public SurveyMainResponse() {
    }

    /**
     * Reads in the order writeToParcel wrote: three boxed values, then the list into a fresh
     * ArrayList, then updateStatus. If the two orders drift apart, the casts here fail.
     */
    protected SurveyMainResponse( Parcel in ) {

        this.auth = ( Boolean ) in.readValue( Boolean.class.getClassLoader() );
        this.success = ( Boolean ) in.readValue( Boolean.class.getClassLoader() );
        this.mesaage = ( String ) in.readValue( String.class.getClassLoader() );
        this.survey = new ArrayList<>();
        // Each Survey went through writeList as a Serializable value, so it is rebuilt by Java
        // deserialization with Survey's class loader.
        in.readList(this.survey, Survey.class.getClassLoader());
        // updateStatus was written through writeValue as a Boolean, so it reads back as a Boolean
        // and unboxes into the primitive field.
        this.updateStatus = ( Boolean ) in.readValue( String.class.getClassLoader() );
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel; newArray
     * only allocates a typed array.
     */
    public static final Parcelable.Creator< SurveyMainResponse > CREATOR = new Creator<SurveyMainResponse>() {
        @Override
        public SurveyMainResponse createFromParcel(Parcel source) {
            return new SurveyMainResponse(source);
        }

        @Override
        public SurveyMainResponse[] newArray(int size) {
            return new SurveyMainResponse[size];
        }
    };

    public Boolean getAuth()
    {
        return auth;
    }

    public String getMesaage()
    {
        return mesaage;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public List< Survey > getSurvey()
    {
        return survey;
    }

    public void setAuth( Boolean auth )
    {
        this.auth = auth;
    }

    public void setMesaage( String mesaage )
    {
        this.mesaage = mesaage;
    }

    public void setSuccess( Boolean success )
    {
        this.success = success;
    }

    public void setSurvey( List< Survey > survey )
    {
        this.survey = survey;
    }

    /**
     * Must write in the same order the Parcel constructor reads. writeValue keeps null for the
     * boxed fields, and the primitive updateStatus is boxed to a Boolean here.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeValue( this.auth );
        dest.writeValue( this.success );
        dest.writeValue( this.mesaage );
        dest.writeList(this.survey);
        dest.writeValue(updateStatus);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    public boolean isUpdateStatus()
    {
        return updateStatus;
    }

    public void setUpdateStatus( boolean updateStatus )
    {
        this.updateStatus = updateStatus;
    }

    public boolean isAndroidSharing()
    {
        return androidSharing;
    }

    public void setAndroidSharing( boolean androidSharing )
    {
        this.androidSharing = androidSharing;
    }
}
