// Stand-in for the base ad SDK's impression cap of an ad: a Condition with the cap and the count
// of impressions already made.
package com.yifants.nads.model;

import com.fineboost.core.plugin.Condition;

public class AdMaxImpressions extends Condition {
    public int max_impressions;
    public int had_impressions;
}
