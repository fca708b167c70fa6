// Stand-in for Facebook's bidding kit bid callback.
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.gen.BidWithNotification;

public interface BidResponseCallback {

    void handleBidResponse(BidWithNotification bid);

    void handleBidResponseFailure(String errorMessage);
}
