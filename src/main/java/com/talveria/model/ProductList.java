/*
 * Holds the few fields that one row of the product list needs.
 */
package com.talveria.model;

public class ProductList {
    public String id;
    public String name;
    public String title;
    public String img;
}
