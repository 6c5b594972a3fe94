/*
 * Holds one payment record as seven strings: amount, remark, date, time, type, status and mode.
 * Nothing here parses them, so amount and date arrive exactly as the server formatted them, and
 * sums or comparisons must parse them first.
 */
package com.garrilia.kalyan.model;

public class PaymentResponseData {
    private String amount, remark, date, time, type, status, mode;

    public PaymentResponseData(String amount, String remark, String date, String time, String type, String status, String mode) {
        this.amount = amount;
        this.remark = remark;
        this.date = date;
        this.time = time;
        this.type = type;
        this.status = status;
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }
}
