/*
 * Builds a tree of named regions; childRegion starts empty, never null.
 */
package com.talveria.model;

import java.util.ArrayList;
import java.util.List;

public class Region {
    public String name;
    public List<Region> childRegion = new ArrayList<Region>();
}
