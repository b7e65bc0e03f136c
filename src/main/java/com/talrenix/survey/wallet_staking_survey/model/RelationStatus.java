/*
 * Wraps the list of relationship-status keys in a survey's targeting and builds a display string
 * from them using localized app resources. writeToParcel writes only the name list, and the Parcel
 * constructor reads it back into a new ArrayList.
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

public class RelationStatus implements Serializable
{

    @SerializedName("name")
    @Expose
    private List< String > name = null;


    public RelationStatus() {
    }

    protected RelationStatus( Parcel in ) {

        name = new ArrayList<>();
        in.readList(name, String.class.getClassLoader());
    }



    public List< String > getName()
    {
        return name;
    }

    public void setName( List< String > name )
    {
        this.name = name;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Builds comma-separated text from name. An entry matching single, married, domestic-partner
     * or separated, ignoring case, adds its string resource. ", " follows every entry except the
     * last, so ["married", "separated"] gives the married text, ", ", then the separated text. An
     * unknown key adds only its separator, and an empty list returns "". name must be non-null and
     * RRApp.getContext() must be available.
     */
    public String getRelationsShipsNames(){

        String relationshipStatus = "";


        for (int i = 0; i < name.size(); i++) {
            if (name.get(i).equalsIgnoreCase("single")){
                relationshipStatus += RRApp.getContext().getString(R.string.single);
            }

            if (name.get(i).equalsIgnoreCase("married")){
                relationshipStatus += RRApp.getContext().getString(R.string.married);
            }

            if (name.get(i).equalsIgnoreCase("domestic-partner")){
                relationshipStatus += RRApp.getContext().getString(R.string.cohabitate);
            }

            if (name.get(i).equalsIgnoreCase("separated")){
                relationshipStatus += RRApp.getContext().getString(R.string.separated);
            }

            if (i != name.size()-1){
                relationshipStatus += ", ";
            }

        }

        return relationshipStatus;
    }

    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeList(name);

    }
}
