/*
 * One actor and permission pair from Act's authorization list, read by Gson as two plain strings
 * with no checks on either.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbchistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authorization {

    /**
     * Either field stays null when its key is missing from the reply.
     */
    @SerializedName("actor")
    @Expose
    private String actor;
    @SerializedName("permission")
    @Expose
    private String permission;

    public String getActor() {
        return actor;
    }

    public String getPermission() {
        return permission;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

}
