/*
 * Carries the eight strings posted as the body of PAYMENTT_RESPONSE_CALL to payment.php. It
 * matches MembershipSendData field for field plus mode, so mode is the one key this body can add
 * on that shared endpoint, and it is left out of the JSON when null.
 */
package com.garrilia.kalyan.model;

public class PaymentSendData {

    private String token, mobile, amount, tid, status, subdomain, type, mode;

    public PaymentSendData(String token, String mobile, String amount, String tid, String status, String subdomain, String type, String mode) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain = subdomain;
        this.type = type;
        this.mode = mode;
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

    public String getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }
}
