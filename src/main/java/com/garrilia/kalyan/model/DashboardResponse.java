/*
 * Models the JSON reply of the Dashboard call: a status flag and message, four annotated lists of
 * nested records, a long run of flat string values and one more list. Gson fills the fields by
 * reflection without calling the constructor, so the large constructor only serves code that
 * builds an instance itself, and the getters are the only way to read one. Fields whose keys are
 * absent stay null, or false for status, so every getter, lists included, can return null.
 */
package com.garrilia.kalyan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse {

    /**
     * A primitive boolean, so a missing or null status key reads as false instead of failing;
     * callers cannot tell an absent status from a false one.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The four annotated lists map to the keys data, payment, slider and game, each element built
     * as the matching model class; if any of these keys holds something other than a JSON array,
     * Gson fails to parse the whole reply.
     */
    @SerializedName("data")
    @Expose
    private List<DashboardResponseData> data;

    @SerializedName("payment")
    @Expose
    private List<DashboardPayment> payment;

    /**
     * Read from the slider key, while sliders further down has no annotation and so matches a key
     * named sliders; they are separate lists and neither falls back to the other.
     */
    @SerializedName("slider")
    @Expose
    private List<DashboardSlider> slider;

    @SerializedName("game")
    @Expose
    private List<DashboardGame> game;

    private String wallet, gpay, phonepay, website, paytm, bankname, accountno, name,ifsc, call, whatsapp, call2, email, htp, digit1, digit11 , digit2, digit22 , digit3, digit33 , digit4, digit44 , digit5 ,digit55 , panna1, panna2, panna3 , panna11, panna22, panna33 , sangam1, sangam2 ,sangam11, sangam22 , urll, notification, usercall, account, star1, star2, star3, star4, star11, star22, star33, star44, notification1, notification2, versions;

    private List<DashboardSlider>sliders;

    /**
     * Parameters follow the field declarations exactly, with sliders last after versions; every
     * one but status may be null, and each is stored as passed without copying.
     */
    public DashboardResponse(boolean status, String message, List<DashboardResponseData> data, List<DashboardPayment> payment, List<DashboardSlider> slider, List<DashboardGame> game, String wallet, String gpay, String phonepay, String website, String paytm, String bankname, String accountno, String name, String ifsc, String call, String whatsapp, String call2, String email, String htp, String digit1, String digit11, String digit2, String digit22, String digit3, String digit33, String digit4, String digit44, String digit5, String digit55, String panna1, String panna2, String panna3, String panna11, String panna22, String panna33, String sangam1, String sangam2, String sangam11, String sangam22, String urll, String notification, String usercall, String account, String star1, String star2, String star3, String star4, String star11, String star22, String star33, String star44, String notification1, String notification2, String versions, List<DashboardSlider> sliders) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.payment = payment;
        this.slider = slider;
        this.game = game;
        this.wallet = wallet;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.website = website;
        this.paytm = paytm;
        this.bankname = bankname;
        this.accountno = accountno;
        this.name = name;
        this.ifsc = ifsc;
        this.call = call;
        this.whatsapp = whatsapp;
        this.call2 = call2;
        this.email = email;
        this.htp = htp;
        this.digit1 = digit1;
        this.digit11 = digit11;
        this.digit2 = digit2;
        this.digit22 = digit22;
        this.digit3 = digit3;
        this.digit33 = digit33;
        this.digit4 = digit4;
        this.digit44 = digit44;
        this.digit5 = digit5;
        this.digit55 = digit55;
        this.panna1 = panna1;
        this.panna2 = panna2;
        this.panna3 = panna3;
        this.panna11 = panna11;
        this.panna22 = panna22;
        this.panna33 = panna33;
        this.sangam1 = sangam1;
        this.sangam2 = sangam2;
        this.sangam11 = sangam11;
        this.sangam22 = sangam22;
        this.urll = urll;
        this.notification = notification;
        this.usercall = usercall;
        this.account = account;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star11 = star11;
        this.star22 = star22;
        this.star33 = star33;
        this.star44 = star44;
        this.notification1 = notification1;
        this.notification2 = notification2;
        this.versions = versions;
        this.sliders = sliders;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DashboardResponseData> getData() {
        return data;
    }

    public List<DashboardPayment> getPayment() {
        return payment;
    }

    /**
     * Returns the annotated slider list; getSliders at the end returns the separate sliders list.
     */
    public List<DashboardSlider> getSlider() {
        return slider;
    }

    public List<DashboardGame> getGame() {
        return game;
    }

    public String getWallet() {
        return wallet;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getWebsite() {
        return website;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getName() {
        return name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getCall() {
        return call;
    }

    public String getCall2() {
        return call2;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getEmail() {
        return email;
    }

    public String getHtp() {
        return htp;
    }

    public String getDigit1() {
        return digit1;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getDigit22() {
        return digit22;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getDigit33() {
        return digit33;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getDigit44() {
        return digit44;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getDigit55() {
        return digit55;
    }

    public String getPanna1() {
        return panna1;
    }

    public String getPanna2() {
        return panna2;
    }

    public String getPanna3() {
        return panna3;
    }

    public String getPanna11() {
        return panna11;
    }

    public String getPanna22() {
        return panna22;
    }

    public String getPanna33() {
        return panna33;
    }

    public String getSangam1() {
        return sangam1;
    }

    public String getSangam2() {
        return sangam2;
    }

    public String getSangam11() {
        return sangam11;
    }

    public String getSangam22() {
        return sangam22;
    }

    public String getUrll() {
        return urll;
    }

    public String getNotification() {
        return notification;
    }

    public String getUsercall() {
        return usercall;
    }

    public String getAccount() {
        return account;
    }

    public String getStar1() {
        return star1;
    }

    public String getStar2() {
        return star2;
    }

    public String getStar3() {
        return star3;
    }

    public String getStar4() {
        return star4;
    }

    public String getStar11() {
        return star11;
    }

    public String getStar22() {
        return star22;
    }

    public String getStar33() {
        return star33;
    }

    public String getStar44() {
        return star44;
    }

    public String getNotification1() {
        return notification1;
    }

    public String getNotification2() {
        return notification2;
    }

    public String getVersions() {
        return versions;
    }

    /**
     * Null unless the reply carries a sliders key or the constructor was given a list.
     */
    public List<DashboardSlider> getSliders() {
        return sliders;
    }
}
