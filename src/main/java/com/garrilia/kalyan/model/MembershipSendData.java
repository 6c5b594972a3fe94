/*
 * Holds the seven strings posted as the body of PAYMENT_RESPONSE_CALL and SubscribeMembership,
 * both sent to payment.php. It has the same fields as PaymentSendData except mode, so under Gson's
 * default naming and null handling both produce the same keys whenever PaymentSendData's mode is
 * null.
 */
package com.garrilia.kalyan.model;

public class MembershipSendData {
    private String token, mobile, amount , tid ;

    private String status , subdomain, type;

    public MembershipSendData(String token, String mobile, String amount, String tid, String status, String subdomain, String type) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain = subdomain;
        this.type = type;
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
}
