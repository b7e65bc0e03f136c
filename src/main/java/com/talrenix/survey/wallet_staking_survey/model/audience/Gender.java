/*
 * Gender choices of a survey audience, with getGenders building a comma-separated display line
 * that swaps one server label for a localized string.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gender {

    @Expose
    @SerializedName("name")
    private List<String> name = null;

    @Expose
    @SerializedName("shortName")
    private List<String> shortName = null;

    public String getGenders(){
        String gender = "";
        for (int i =0 ; i< name.size(); i++){
            // Any name containing "Rather not to tell" is shown as the app's not_specified string,
            // so ["Male", "Rather not to tell"] yields "Male, " followed by that text; an empty
            // list gives "".
            if(name.get(i).contains("Rather not to tell")){
                gender += RRApp.getContext().getString(R.string.not_specified);
            }else {
                gender += name.get(i);
            }
            // The separator goes after every item except the last, so the line never ends in a
            // comma.
            if(i != name.size() - 1){
                gender += ", ";
            }
        }
        return gender;
    }

    public List<String> getName() {
        return name;
    }

    public List<String> getShortName() {
        return shortName;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public void setShortName(List<String> shortName) {
        this.shortName = shortName;
    }

}
