/*
 * Holds one booking in full, together with the product it concerns, and gives text ready for
 * display. The state comes through Order.stateText, and the two detail fields give 暂无 in place of
 * a null or empty value.
 */
package com.talveria.model;

import android.text.TextUtils;

public class OrderDetail {
    public String pid;
    public String address;
    public int status;
    public String address_detail;
    public String advisor_detail;
    public String time_detail;
    public String name;
    public String title;
    public String img;
    public String created;
    /** 1: the product is on sale */
    public int putaway_status;
    public String prospectus;

    public String getState() {
        return Order.stateText(status);
    }

    public String getAddress_detail() {
        return TextUtils.isEmpty(address_detail) ? "暂无" : address_detail;
    }

    public String getAdvisor_detail() {
        return TextUtils.isEmpty(advisor_detail) ? "暂无" : advisor_detail;
    }
}
