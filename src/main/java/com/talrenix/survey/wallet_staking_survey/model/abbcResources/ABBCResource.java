/*
 * Holds one account's resource snapshot as Gson reads it from JSON. It offers raw getters plus
 * three formatted getters that share one lazily built formatter. Callers reach it through
 * ResourceResponse.getResource. Its two TotalResources fields reuse one nested shape for the
 * delegated and the total figures.
 */
package com.talrenix.survey.wallet_staking_survey.model.abbcResources;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class ABBCResource {

    @SerializedName("cpu_limit")
    private double cpuLimit;
    /**
     * Boxed, so it stays null when the JSON omits free_ram, unlike the primitive double fields,
     * which stay 0.0.
     */
    @SerializedName("free_ram")
    private Double freeRam;
    @SerializedName("name")
    private String name;
    @SerializedName("net_limit")
    private double netLimit;
    @SerializedName("ram_amount")
    private double ramAmount;
    @SerializedName("ram_price")
    private String ramPrice;
    @SerializedName("ram_used_per")
    private double ramUsed;
    @SerializedName("self_delegated_bandwidth")
    private TotalResources selfDelegatedBandwidth;
    @SerializedName("total_resources")
    private TotalResources totalResources;

    /**
     * Transient, so Gson neither reads nor writes it; whichever formatted getter runs first
     * creates it, and the others then reuse it.
     */
    private transient DecimalFormat decimalFormatter;

    public double getCpuLimit() {
        return cpuLimit;
    }

    /**
     * Pattern #.#### keeps at most four fraction digits, drops trailing zeros and prints no
     * leading zero, so 0.123456 becomes .1235 and 2.0 becomes 2; the decimal separator follows the
     * default locale.
     */
    public String getFormattedCpuLimit() {
        if (decimalFormatter == null)
            decimalFormatter = new DecimalFormat("#.####");

        return decimalFormatter.format(cpuLimit);
    }

    public String getFormattedNetworkLimit() {
        if (decimalFormatter == null)
            decimalFormatter = new DecimalFormat("#.####");

        return decimalFormatter.format(netLimit);
    }

    public String getFormattedRamUsed() {
        if (decimalFormatter == null)
            decimalFormatter = new DecimalFormat("#.####");

        return decimalFormatter.format(ramUsed);
    }

    public Double getFreeRam() {
        return freeRam;
    }

    public String getName() {
        return name;
    }

    public double getNetLimit() {
        return netLimit;
    }

    public double getRamAmount() {
        return ramAmount;
    }

    public String getRamPrice() {
        return ramPrice;
    }

    public double getRamUsed() {
        return ramUsed;
    }

    public TotalResources getSelfDelegatedBandwidth() {
        return selfDelegatedBandwidth;
    }

    public TotalResources getTotalResources() {
        return totalResources;
    }

}
