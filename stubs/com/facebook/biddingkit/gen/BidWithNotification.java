// Stand-in for Facebook's bidding kit bid: a price in cents, the placement and a JSON payload
// (with "encrypted_cpm") to load the ad with; the win or loss notice is logged once.
package com.facebook.biddingkit.gen;

import android.util.Log;

public final class BidWithNotification {

    private final String placementId;
    private final double price;
    private final String payload;
    private boolean notified;

    public BidWithNotification(String placementId, double price, String payload) {
        this.placementId = placementId;
        this.price = price;
        this.payload = payload;
    }

    public double getPrice() {
        return price;
    }

    public String getPayload() {
        return payload;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void notifyWin() {
        notify("win");
    }

    public void notifyLoss() {
        notify("loss");
    }

    private void notify(String outcome) {
        if (notified) return;
        notified = true;
        Log.d("BiddingKit", outcome + " " + placementId + " at " + price);
    }
}
