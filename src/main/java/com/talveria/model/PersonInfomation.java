/*
 * Shares profile fields by name through one static map that every part of the process sees.
 */
package com.talveria.model;

import java.util.HashMap;

/** The profile fields of one update, filled by the editors before they are sent. */
public class PersonInfomation {
    public static HashMap<String, String> PersonInfomation = new HashMap<String, String>();
}
