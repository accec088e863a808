/*
 * Holds everything shown for one product: its texts, its image and three profit name and value
 * pairs numbered 01 to 03 beside one shared profit description.
 */
package com.talveria.model;

public class ProductDetail {
    public String id;
    public String name;
    public String title;
    public String sundry;
    public String descriptions;
    public String cases;
    public String feature;
    public String profit_name_01;
    public String profit_value_01;
    public String profit_name_02;
    public String profit_value_02;
    public String profit_name_03;
    public String profit_value_03;
    public String profit_description;
    public String exclusion;
    public String caution;
    public String instruction;
    public String img;
}
