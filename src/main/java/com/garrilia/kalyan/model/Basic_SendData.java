/*
 * Holds the four strings sent as the body of the Dashboard call; having no Gson annotations, each
 * is written under its field name, such as username or mode, with Gson's default naming.
 */
package com.garrilia.kalyan.model;

public class Basic_SendData {

    private String username;
    private String token;
    private String subdomain;
    private String mode;

    public Basic_SendData(String username, String token, String subdomain, String mode) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.mode = mode;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getMode() {
        return mode;
    }
}
