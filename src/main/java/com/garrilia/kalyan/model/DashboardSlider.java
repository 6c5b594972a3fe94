/*
 * Wraps the single file string of one slider entry in the dashboard reply.
 */
package com.garrilia.kalyan.model;

public class DashboardSlider {

    private String file;

    public DashboardSlider(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
