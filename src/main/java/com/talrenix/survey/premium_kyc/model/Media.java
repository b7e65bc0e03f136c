/*
 * Holds the media sub-interest lists that Gson fills for books, films and TV shows, and serves
 * them through InterestType by position. Index 0 is books, 1 is films and 2 is TV shows in
 * getListOfSubInterests, getHobbyName and getHobbyOtherName alike. So a caller iterating the list
 * can use index 2 to get the label "TV Shows" and the key "tvShowsOther".
 */
package com.talrenix.survey.premium_kyc.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Media implements InterestType, SubInterestType {

    @SerializedName("books")
    public List<String> books = null;
    @SerializedName("films")
    public List<String> films = null;
    /**
     * The wire key "tv_Shows" is not the field name, so the annotation alone links them.
     */
    @SerializedName("tv_Shows")
    public List<String> tvShows = null;

    public List<String> getBooks() {
        return books;
    }

    public List<String> getFilms() {
        return films;
    }

    @Override
    public String getHobbyName(int i) {
        switch (i){
            case 0:
                return "Books";

            case 1:
                return "Films";

            case 2:
                return "TV Shows";

            default:
                // Indexes other than 0 to 2 return "errorOther".
                return "errorOther";
        }
    }

    @Override
    public String getHobbyOtherName(int i) {
        switch (i){
            case 0:
                return "booksOther";

            case 1:
                return "filmsOther";

            case 2:
                return "tvShowsOther";

            default:
                return "errorOther";
        }
    }

    @Override
    public List<List<String>> getListOfSubInterests() {

        // The list always has three slots, in the same order as the switch cases above. A slot
        // holds null when that key was absent.
        List<List<String>> listOfSubInterests = new ArrayList<>();

        listOfSubInterests.add(books);
        listOfSubInterests.add(films);
        listOfSubInterests.add(tvShows);

        return listOfSubInterests;
    }

    public List<String> getTvShows() {
        return tvShows;
    }

    @Override
    public int getType() {
        // Resolves to 1001 from InterestType.
        return MEDIA;
    }

    public void setBooks(List<String> books) {
        this.books = books;
    }

    public void setFilms(List<String> films) {
        this.films = films;
    }

    public void setTvShows(List<String> tvShows) {
        this.tvShows = tvShows;
    }

}
