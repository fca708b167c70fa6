/*
 * Wraps a bidding result with its ad source, price and timestamps. It answers two age checks:
 * whether a loaded ad is over an hour old, and whether a cached entry has gone unused for more
 * than 30 minutes.
 */
package ads.cache;

import com.facebook.ads.Ad;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;

/**
 * 缓存的竞价广告对象
 */
public class CachedAd {
    public AdBase adBase;
    public Ad fbAd; // 广告源
    public BidWithNotification bidResponse; // 竞价结果
    public double price;
    public long loadedTime; // 广告的加载时间
    public long cachedTime; // 加入到缓存的时间

    public CachedAd(AdBase base, long cachedTime, BidWithNotification fbAdBidResponse) {
        // Both arguments are required because the price is read from the bid right here.
        if(base==null || fbAdBidResponse==null)
            throw new NullPointerException("AdBase or FBAdBidResponse is null");

        this.adBase = base;
        this.cachedTime = cachedTime;
        this.bidResponse = fbAdBidResponse;
        // getPrice is divided by 100 in floating point, so a bid of 250 gives a price of 2.5.
        this.price = fbAdBidResponse.getPrice() * 1.0 / 100;
    }

    /**
     * 广告准备好之后, 超过1小时没有展示, 就不展示了.
     */
    public boolean isLoadTimeOut() {
        String name = adBase.name;
        long time = loadedTime;
        // A loadedTime of zero or less means not loaded yet, which never counts as timed out.
        if (time <= 0) {
            if (DLog.isDebug())
                DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + name + "_adLoadedTime<= 0_return: false");
            return false;
        }

        // Whole seconds elapsed: an ad loaded 3601000 ms ago gives 3601, which exceeds 3600 and
        // times out.
        long intervals = (System.currentTimeMillis() - time) / 1000;
        if (DLog.isDebug())
            DLog.d(new StringBuilder().append("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: ").append(name)
                    .append("_adTimeOutConfig: ").append(3600).append("_intervals: ").append(intervals)
                    .append("_return:").append(intervals > 3600).toString());
        return intervals > 3600;
    }

    /**
     * 缓存的广告超过30分钟没有使用
     */
    public boolean isStale() {
        // A zero cachedTime is never stale; the limit 1000*60*30 is 1,800,000 ms.
        return cachedTime>0 && (System.currentTimeMillis() - cachedTime) > 1000*60*30;
    }

}
