// Stand-in for the base ad SDK's ad entry: network name, ad type, network ad id, page, load
// times, and an ext map of extra values (e.g. an encrypted eCPM) that travels with the ad.
package com.yifants.ads.model;

import java.util.HashMap;
import java.util.Map;

public class AdBase {

    public String name;
    public String type;
    public String adId;
    public String page;
    public long adStartLoadTime;
    public long adLoadedTime;
    public long lastLoadFailedTime;
    private final Map<String, String> ext = new HashMap<>();

    public AdBase() {
    }

    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public void putExt(String key, String value) {
        ext.put(key, value);
    }

    public String getExt(String key) {
        return ext.get(key);
    }

    public boolean existExt(String key) {
        return ext.containsKey(key);
    }

    @Override
    public String toString() {
        return name + "/" + type + "/" + adId;
    }
}
