/*
 * Holds eleven string values from one element of the data list in the dashboard reply, fixed at
 * construction and read through getters. With no annotations Gson matches each field to a JSON key
 * of the same short name, such as md or wct, so a key the server omits leaves that getter
 * returning null.
 */
package com.garrilia.kalyan.model;

public class DashboardResponseData {

    private String md, mad , mw, maw , mt, mat , mbt, mabt , wb, wot , wct ;

    public DashboardResponseData(String md, String mad, String mw, String maw, String mt, String mat, String mbt, String mabt, String wb, String wot, String wct) {
        this.md = md;
        this.mad = mad;
        this.mw = mw;
        this.maw = maw;
        this.mt = mt;
        this.mat = mat;
        this.mbt = mbt;
        this.mabt = mabt;
        this.wb = wb;
        this.wot = wot;
        this.wct = wct;
    }

    public String getMd() {
        return md;
    }

    public String getMad() {
        return mad;
    }

    public String getMw() {
        return mw;
    }

    public String getMaw() {
        return maw;
    }

    public String getMt() {
        return mt;
    }

    public String getMat() {
        return mat;
    }

    public String getMbt() {
        return mbt;
    }

    public String getMabt() {
        return mabt;
    }

    public String getWb() {
        return wb;
    }

    public String getWot() {
        return wot;
    }

    public String getWct() {
        return wct;
    }
}
