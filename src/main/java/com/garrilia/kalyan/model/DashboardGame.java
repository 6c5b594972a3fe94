/*
 * Describes one entry of the game list in the dashboard reply: two names, several time strings, a
 * market status, a result and a chart list. It implements Serializable so an instance can be
 * passed whole, but serializing it throws NotSerializableException unless the chart list and every
 * DashboardGameResult in it are serializable too.
 */
package com.garrilia.kalyan.model;

import java.io.Serializable;
import java.util.List;

public class DashboardGame implements Serializable {

    private String game_name;
    private String game_name_hindi;
    private String open_time;
    private String close_time;
    private String time;
    private String time1;
    private String time2;
    private String market_status;
    private String result;
    /**
     * Stored as given without copying, so a null or empty list from the reply reaches callers of
     * getChart unchanged, and changes to the passed list show through the getter.
     */
    private List<DashboardGameResult> chart;

    public DashboardGame(String game_name, String game_name_hindi, String open_time, String close_time, String time, String time1, String time2, String market_status, String result, List<DashboardGameResult> chart) {
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.time = time;
        this.time1 = time1;
        this.time2 = time2;
        this.market_status = market_status;
        this.result = result;
        this.chart = chart;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getTime() {
        return time;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getResult() {
        return result;
    }

    public List<DashboardGameResult> getChart() {
        return chart;
    }
}
