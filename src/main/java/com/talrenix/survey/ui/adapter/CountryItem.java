package com.talrenix.survey.ui.adapter;

/** A name in a selection list and whether it is chosen. */
public class CountryItem {
    public String name;
    public boolean selected;

    public CountryItem(String name, Boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
