// Stand-in for the base ad SDK's configured ad entry: an AdBase with its score, priorities,
// condition and impression caps. Equality stays identity; isSameOne compares the entry's network,
// type and ad id, since a re-parsed config makes new instances.
package com.yifants.nads.model;

import android.text.TextUtils;

import com.yifants.ads.model.AdBase;

import java.util.ArrayList;
import java.util.List;

public class AdsData extends AdBase {

    public double score;
    public int current_priority;
    public String condition;
    public List<AdMaxImpressions> maxImpressionsList = new ArrayList<>();
    public AdMaxImpressions current_impressions;
    public List<Priority> priorityList = new ArrayList<>();

    public AdsData(String name, String type) {
        super(name, type);
    }

    public boolean isSameOne(AdBase other) {
        return other != null && TextUtils.equals(name, other.name) && TextUtils.equals(type, other.type)
                && TextUtils.equals(adId, other.adId);
    }
}
