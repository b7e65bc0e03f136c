/*
 * The country list of a response; data is null when the response has none.
 */
package com.talrenix.survey.kyc.model;

import java.util.List;

/**
 * Answer of /global/countriesList.
 */
public class Countries {
    private List<Country> data;

    public List<Country> getData() {
        return data;
    }
}
