/*
 * Builds a two-level Region tree, provinces holding cities, from a bundled JSON asset. It runs
 * synchronously on the caller's thread and reports through the same start, result or failure, and
 * finish calls that the network requests use. Opening the asset needs MainApplication's instance,
 * so this can run only after App.onCreate.
 */
package com.talveria.net;

import com.talveria.MainApplication;
import com.talveria.model.Region;
import com.talveria.util.StreamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and their cities, read from the asset regions.json:
 * [{"name": province, "cities": [city, …]}, …].
 */
public class RegionRepository {

    private static RegionRepository instance;

    public static synchronized RegionRepository getInstance() {
        if (instance == null) {
            instance = new RegionRepository();
        }
        return instance;
    }

    public void loadRegions(ResultCallback<List<Region>> callback) {
        callback.onTaskStart();
        // try-with-resources closes the asset stream on every path, failures included.
        try (InputStream in = MainApplication.getInstance().getAssets().open("regions.json")) {
            JSONArray provinces = new JSONArray(StreamUtils.readString(in));
            List<Region> regions = new ArrayList<Region>();
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                regions.add(region(province.getString("name")));
                JSONArray cities = province.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    // regions.get(i) is the province just added: one Region is appended per
                    // province, in order, so index i always matches.
                    regions.get(i).childRegion.add(region(cities.getString(j)));
                }
            }
            callback.onTaskSucess(regions);
        } catch (IOException | JSONException e) {
            callback.onTaskFilad(1, e.getMessage());
        }
        // Runs after success and failure alike, always last.
        callback.onTaskFinish();
    }

    private static Region region(String name) {
        Region region = new Region();
        region.name = name;
        return region;
    }
}
