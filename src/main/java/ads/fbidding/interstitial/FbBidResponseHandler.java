/*
 * Runs the result of one Audience Network bid request started by FbRewardedVideoBidder, changing
 * that bidder's shared lists and flags directly. On success the response becomes a CachedAd in
 * cachedBids, the list is sorted by price and cut to the two best bids, and bids past second place
 * get a loss notice. Then, unless an ad is showing, video is marked as able to bid and AdManager
 * is asked to check bidding. On failure the error is reported, and the same showing check and
 * bidding check run only when cached bids remain.
 */
package ads.fbidding.interstitial;

import app.ads.manager.AdManager;
import ads.cache.CachedAd;
import app.sdk.ads.util.AdShowingChecker;

import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.fineboost.utils.DLog;

import java.util.Collections;

/**
 * One handler is made for each bid request and holds the bidder whose fields both callbacks
 * change.
 */
public class FbBidResponseHandler implements BidResponseCallback {
    public final FbRewardedVideoBidder videoBidder;

    public FbBidResponseHandler(FbRewardedVideoBidder videoBidder) {
        this.videoBidder = videoBidder;
    }

    @Override
    public void handleBidResponse(BidWithNotification response) {
        try {
            // Here loaded means a bid arrived, not that an ad was fetched; in the shown code an ad
            // is fetched only by the bidder's onAdClosed.
            videoBidder.loading = false;
            videoBidder.loaded = true;
            //新回执到达后,先关上锁
            videoBidder.lock = false;
            long time = System.currentTimeMillis();
            // 当前出价: cachedAd
            CachedAd cachedAd = new CachedAd(videoBidder.adData, time, response);

            if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", videoBidder.adData.name, "video", videoBidder.adData.page, "新回执拉取成功! Time: " + time + " _Price: " + cachedAd.price);

            DLog.d("FbiddingVideo", "bidVideo", videoBidder.adData.name, "video", videoBidder.adData.page, " 开始bidding内部竞价...fbiddingVideo  bidding");
            //缓存其出价to CachedBids集合中
            videoBidder.cachedBids.add(cachedAd);
            //对cachedBids集合按出价排序,进行内部竞价
            Collections.sort(videoBidder.cachedBids, videoBidder.cachedAdPriceComparator);
            // The comparator orders highest price first, so index 0 is the top bid; the identity
            // check tells whether the new response took first place.
            CachedAd currentBidAd = videoBidder.cachedBids.get(0);
            if (currentBidAd != cachedAd) {
                DLog.d("FbiddingVideo " + "新回执内竞失败, maxPrice: " + currentBidAd.price);
            } else {
                DLog.d("FbiddingVideo" + " 新回执内竞成功");
            }
            //锁未加上时,对排在前2个之后的多余回执发送loss
            if (!videoBidder.lock) {
                // Bids from third place down get a loss notice and leave bidAdsList and
                // cachedBids. With four bids, indexes 2 and 3 are notified.
                for (int i = 0; i < videoBidder.cachedBids.size(); i++) {
                    if (i >= 2) {
                        CachedAd bidRes = videoBidder.cachedBids.get(i);//遍历一遍释放所有超过2个bid量的回执
                        bidRes.bidResponse.notifyLoss();
                        videoBidder.bidAdsList.remove(bidRes);
                        DLog.d("FbiddingVideo 扔掉超出的低价回执: " + bidRes.price + "_notifyLoss");
                    }
                }
                while (videoBidder.cachedBids.size() > 2) videoBidder.cachedBids.remove(2);
                // Setting lock back to true lets getStats return a bid again after the trim.
                videoBidder.lock = true;
            }
            //回执进行一次内竞后,安排一次检查
            AdManager.getInstance().scheduleCheckBid("video");
            //若当前有广告展示,则return,不进行外竞检测.
            boolean isShowing = AdShowingChecker.isShowing(AdManager.getInstance().currentAdapters, 112202875);
            if (isShowing) {
                DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "判断当前正在展示广告,逻辑停止... " + " -> 返回return");
                return;
            }
            DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "当前无广告正在展示,可以进行外竞->canBid状态修改为true");
            // canBidMap is set to true before checkBidding runs, so the check sees video as
            // allowed to bid.
            AdManager.canBidMap.put("video", true);
            //当前无广告加载,新增回执,进行一次内竞后,进行检测是否能进行外竞->开始检查bid抓最大去加载广告
            AdManager.getInstance().checkBidding("video");
        } catch (Exception e) {
            // If the exception comes after lock was cleared and before it was set again, lock
            // stays false and getStats returns null until a later response completes the trim.
            videoBidder.loading = false;
            e.printStackTrace();
            DLog.e("FbiddingVideo " + "handleBidResponse is error " + e);
        }
    }

    @Override
    public void handleBidResponseFailure(String message) {
        //如果拉取回执失败,判定是否当前集合存在缓存回执,若有->进行当前已有出价进行外竞,若无,->当前wf不进行加载
        videoBidder.loading = false;
        videoBidder.loaded = false;
        if (DLog.isDebug()) DLog.d("FbiddingVideo", "bidVideo", videoBidder.adData.name, "video", videoBidder.adData.page, "新回执拉取失败! ErrorMessage:" + message);
        // The error goes to the callback before the cache is checked, so every failure is reported
        // even when an older bid can still be used.
        videoBidder.callback.onAdError(videoBidder.adData, message, null);
        // With no cached bid there is nothing to offer, so no bidding check is started.
        if (videoBidder.cachedBids == null || videoBidder.cachedBids.size() == 0) {
            DLog.d("FbiddingVideo" + "...bid请求失败判断缓存池集合内没有值直接 ->return");
            return;
        }
        DLog.d("FbiddingVideo" + "...bid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
        boolean isShowing = AdShowingChecker.isShowing(AdManager.getInstance().currentAdapters, 112202875);
        if (isShowing) {
            DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "判断当前正在展示广告,逻辑停止... " + " -> 返回return");
            return;
        }
        DLog.d("FbiddingVideo", "bidVideo", "fbidding", "video", null, "当前无广告正在展示,可以进行外竞->canBid状态修改为true");
        AdManager.canBidMap.put("video", true);
        //用已有的缓存回执进行检测是否能进行外竞->开始检查bid抓最大去加载广告
        AdManager.getInstance().checkBidding("video");
    }
}
