/*
 * Nested resource totals that ABBCResource uses for both its self-delegated and its total section;
 * the two weights stay strings exactly as sent.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcResources;

import com.google.gson.annotations.SerializedName;

public class TotalResources {

    @SerializedName("cpu_weight")
    private String cpuWeight;

    @SerializedName("net_weight")
    private String netWeight;

    @SerializedName("owner")
    private String owner;

    /**
     * A float stores whole numbers exactly only up to 16,777,216.
     */
    @SerializedName("ram_bytes")
    private float ramBytes;

    public String getCpuWeight() {
        return cpuWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getOwner() {
        return owner;
    }

    public float getRamBytes() {
        return ramBytes;
    }

}
