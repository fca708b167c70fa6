// Stand-in for Facebook's bidding kit bidder; app.ads.manager.AdapterDetector also looks this
// class up by name to tell that the kit is present.
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {

    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}
