/*
 * Registration request body, serialized field by field by Gson. The otp field is sent along with
 * the name, mobile, email, pin, password and subdomain.
 */
package com.garrilia.kalyan.model;

public class Registration_SendData {
    private String name, mobile, email, pin, password, subdomain, otp;

    public Registration_SendData(String name, String mobile, String email, String pin, String password, String subdomain, String otp) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.pin = pin;
        this.password = password;
        this.subdomain = subdomain;
        this.otp = otp;
    }
}
