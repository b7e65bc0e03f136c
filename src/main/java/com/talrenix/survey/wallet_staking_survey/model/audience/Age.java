/*
 * Minimum and maximum age of a survey audience, with getRange joining the two bounds into one
 * display string.
 */
package com.talrenix.survey.wallet_staking_survey.model.audience;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Age {

    @Expose
    @SerializedName("max")
    private Integer max;

    @Expose
    @SerializedName("min")
    private Integer min;

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    /**
     * Plain string concatenation, so min 18 and max 35 give "18 - 35", and a missing bound shows
     * as the text null.
     */
    public String getRange(){
        return this.min + " - " + this.max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }
}
