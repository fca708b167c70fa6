// Stand-in for Facebook Audience Network's bidder token: one random token per process.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public final class BidderTokenProvider {

    private static final String TOKEN = UUID.randomUUID().toString();

    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
