package com.garrilia.kalyan.model;

/**
 * Body for forgot.php. An empty code asks for a code; a code with the new password sets it.
 */
public class Forget_SendData {
    /**
     * Gson uses these field names as the JSON keys, so renaming a field changes the request.
     */
    private String password, mobile, code, subdomain;

    public Forget_SendData(String password, String mobile, String code, String subdomain) {
        this.password = password;
        this.mobile = mobile;
        this.code = code;
        this.subdomain = subdomain;
    }
}
