package com.garrilia.kalyan.model;

import java.io.Serializable;

/**
 * One chart row of a game: the date and its three result parts.
 */
public class DashboardGameResult implements Serializable {
    /**
     * Gson fills these fields from the reply. Any field missing from the reply stays null.
     */
    private String date, one, two, three;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
