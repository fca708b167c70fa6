// Stand-in for Facebook's bidding kit Audience Network bidder: on the main looper it answers a bid
// for a non-empty placement id at the current price (100 cents unless a test sets another with
// setPriceCents), and a failure for an empty one.
package com.facebook.biddingkit.facebook.bidder;

import android.text.TextUtils;

import com.facebook.ads.AdStandIn;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.json.JSONObject;

import java.util.UUID;

public final class FacebookBidder implements BidderWithNotifier {

    private static volatile double priceCents = 100;

    private final Builder builder;

    private FacebookBidder(Builder builder) {
        this.builder = builder;
    }

    /** The price in cents of the bids answered from now on. */
    public static void setPriceCents(double cents) {
        priceCents = cents;
    }

    @Override
    public void retrieveBidWithNotificationCompleted(BidResponseCallback callback) {
        String placementId = builder.placementId;
        AdStandIn.post(() -> {
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(builder.bidderToken)) {
                callback.handleBidResponseFailure("No bid for placement '" + placementId + "'");
                return;
            }
            try {
                String payload = new JSONObject().put("encrypted_cpm", UUID.randomUUID().toString())
                        .put("format", builder.format.name()).toString();
                callback.handleBidResponse(new BidWithNotification(placementId, priceCents, payload));
            } catch (Exception e) {
                callback.handleBidResponseFailure(e.getMessage());
            }
        });
    }

    public static final class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidderToken;
        private String platformId;
        private boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidderToken = bidderToken;
        }

        public Builder setPlatformId(String id) {
            platformId = id;
            return this;
        }

        public Builder setTestMode(boolean test) {
            testMode = test;
            return this;
        }

        public FacebookBidder buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }
}
