/*
 * Login request body; Gson serializes the mobile number, password and subdomain under these field
 * names.
 */
package com.garrilia.kalyan.model;

public class Login_SendData {
    private String mobile, password, subdomain;

    public Login_SendData(String mobile, String password, String subdomain) {
        this.mobile = mobile;
        this.password = password;
        this.subdomain = subdomain;
    }
}
