// Stand-in for the base ad SDK's frequency rule: an AdCondition ("start:N,len:M") with the
// minimum gap between two shows in seconds.
package com.yifants.nads.model;

public class FrequencyCondition extends AdCondition {
    public int ad_gap;
}
