/*
 * Holds one booking as it appears in the list, and maps its numeric status to the label shown. The
 * mapping lives here so that OrderDetail.getState gives the same text.
 */
package com.talveria.model;

public class Order {
    public String id;
    public String name;
    public String pname;
    public String address;
    public String created;
    public int status;
    public String time_detail;

    /** The text of a booking's status, for the list and the detail alike. */
    public static String stateText(int status) {
        // 0, 1 and 2 each have their own label; every other value, negative ones included, falls
        // to the last.
        switch (status) {
            case 0:
                return "待确认";
            case 1:
                return "已确认";
            case 2:
                return "已完成";
            default:
                return "已取消";
        }
    }
}
