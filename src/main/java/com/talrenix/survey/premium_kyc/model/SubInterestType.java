/*
 * Lets a caller walk interest categories generically. In this package's implementations, list
 * element i pairs with getHobbyName(i) and getHobbyOtherName(i).
 */
package com.talrenix.survey.premium_kyc.model;

import java.util.List;

public interface SubInterestType {
    public List<List<String>> getListOfSubInterests();

    String getHobbyName(int i);

    String getHobbyOtherName(int i);
}
