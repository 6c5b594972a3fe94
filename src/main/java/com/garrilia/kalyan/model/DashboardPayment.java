/*
 * Holds four strings from one entry of the payment list in the dashboard reply; with no
 * annotations Gson matches them to the JSON keys ahn, ifsc, an and upi by field name.
 */
package com.garrilia.kalyan.model;

public class DashboardPayment {
    private String ahn, ifsc, an, upi;

    public DashboardPayment(String ahn, String ifsc, String an, String upi) {
        this.ahn = ahn;
        this.ifsc = ifsc;
        this.an = an;
        this.upi = upi;
    }

    public String getAhn() {
        return ahn;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAn() {
        return an;
    }

    public String getUpi() {
        return upi;
    }
}
