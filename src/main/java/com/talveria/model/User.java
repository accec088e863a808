/*
 * Holds a user's profile as sent and received; getSex turns the sex code into its label, and any
 * other value, null included, gives "".
 */
package com.talveria.model;

public class User {
    public String name;
    /** "1" for 男, "2" for 女 */
    public String sex;
    public String phone;
    public String email;
    public String address;
    public String birth_date;

    public String getSex() {
        if ("1".equals(sex)) return "男";
        if ("2".equals(sex)) return "女";
        return "";
    }
}
