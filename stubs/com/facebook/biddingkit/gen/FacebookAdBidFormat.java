// Stand-in for Facebook's bidding kit ad formats.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
