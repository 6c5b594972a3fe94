/*
 * Bundles the eleven strings posted as the body of the GAME call, set once by the constructor and
 * read through getters. Gson writes each under its field name and by default leaves out null
 * fields, so any argument passed as null is absent from the JSON rather than sent as null.
 */
package com.garrilia.kalyan.model;

public class GameResultSendData {
    /**
     * amount is a String like the rest, so it is sent exactly as the caller formats it, for
     * example "100", with no parsing or checking here.
     */
    private String token, mobile, amount, gtype, game, timetype, openpanna, closepanna, opendigit, closedigit, subdomain;


    /**
     * Argument order matches the field list; openpanna, closepanna, opendigit and closedigit are
     * adjacent Strings, so swapping any two compiles and sends the wrong values.
     */
    public GameResultSendData(String token, String mobile, String amount, String gtype, String game, String timetype, String openpanna, String closepanna, String opendigit, String closedigit, String subdomain) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.gtype = gtype;
        this.game = game;
        this.timetype = timetype;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.opendigit = opendigit;
        this.closedigit = closedigit;
        this.subdomain = subdomain;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getGtype() {
        return gtype;
    }

    public String getGame() {
        return game;
    }

    public String getTimetype() {
        return timetype;
    }

    public String getOpenpanna() {
        return openpanna;
    }

    public String getClosepanna() {
        return closepanna;
    }

    public String getOpendigit() {
        return opendigit;
    }

    public String getClosedigit() {
        return closedigit;
    }

    public String getSubdomain() {
        return subdomain;
    }
}
