package com.garrilia.kalyan.model;

/**
 * Body for transfer.php (and dashboards.php): tmobile is the receiver's number.
 */
public class TransferSendData {
    /**
     * The field names are the JSON keys. The amount is sent as a string, exactly as typed.
     */
    private String token, mobile, tmobile, amount, subdomain;

    public TransferSendData(String token, String mobile, String tmobile, String amount, String subdomain) {
        this.token = token;
        this.mobile = mobile;
        this.tmobile = tmobile;
        this.amount = amount;
        this.subdomain = subdomain;
    }
}
