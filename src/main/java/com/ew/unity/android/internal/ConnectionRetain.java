/*
 * Numbers connection channels. RETAIN is the base, and each later constant is the one before plus
 * one, so HAS_INTERSTITIAL is RETAIN + 1 and HIDE_BANNER is RETAIN + 16.
 */
package com.ew.unity.android.internal;

/**
 * <p>管理管道的编号
 */
public final class ConnectionRetain {

    /**
     * Putting a new constant between existing ones changes the number of every constant after it.
     * Anything that matches on these numbers must change along with it.
     */
    public final static int RETAIN = 251658241;
    public final static int HAS_INTERSTITIAL = RETAIN + 1;
    public final static int SHOW_INTERSTITIAL = HAS_INTERSTITIAL + 1;
    public final static int HAS_INCENTIVE_VIDEO = SHOW_INTERSTITIAL + 1;
    public final static int SHOW_INCENTIVE_VIDEO = HAS_INCENTIVE_VIDEO + 1;

    public final static int BANNER_HEIGHT = SHOW_INCENTIVE_VIDEO + 1;
    public final static int HAS_BANNER = BANNER_HEIGHT + 1;

    public final static int SHOW_BANNER = HAS_BANNER + 1;
    public final static int ON_EVENT = SHOW_BANNER + 1;
    public final static int ON_EVENT_PLUS = ON_EVENT + 1;
    public final static int FEEDBACK = ON_EVENT_PLUS + 1;
    public final static int RATE = FEEDBACK + 1;

    public final static int IN_APP_QUERY_DETAILS = RATE + 1;
    public final static int IN_APP_QUERY_PURCHASES = IN_APP_QUERY_DETAILS + 1;
    public final static int IN_APP_BUY = IN_APP_QUERY_PURCHASES + 1;
    public final static int GET_ONLINE_PARAM = IN_APP_BUY + 1;
    public final static int HIDE_BANNER = GET_ONLINE_PARAM + 1;
}
