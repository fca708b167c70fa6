/*
 * Handles the outcome of one bid request. On success it wraps the bid in a CachedAd stamped with
 * the receipt time, adds it to the owner's responses, sorts them with the owner's comparator and
 * keeps the first two, sending notifyLoss for the rest. On failure it reports the error to the
 * owner's callback and continues only if responses already holds entries. Both paths clear the
 * owner's loading flag. If AdShowingChecker reports no ad showing, both then set the interstitial
 * canBid entry to true and call AdManager.checkBidding.
 */
package ads.fbidding.interstitial;

import app.ads.manager.AdManager;
import ads.cache.CachedAd;
import app.sdk.ads.util.AdShowingChecker;

import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;

import java.util.Collections;

/**
 * Receives the result of one bid request started in onLoadStarted and feeds it into the owner's response
 * lists.
 */
public class FbiddingBidCallback implements BidResponseCallback {
    /**
     * The FbiddingInterstitialAd whose flags and lists this callback changes; its getStats,
     * isReady and show read the same lists.
     */
    public final FbiddingInterstitialAd owner;
    public FbiddingBidCallback(FbiddingInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void handleBidResponse(BidWithNotification bidWithNotification) {
        try {
            // A received bid counts as loaded before any ad is fetched. Clearing locked here makes
            // the trimming block below run, and locked is set back to true after trimming;
            // getStats returns null while locked is false.
            owner.loading = false;
            owner.loaded = true;
            owner.locked = false;
            long cacheTime = System.currentTimeMillis();//接收到回执的时间就是loadTime
            CachedAd response = new CachedAd(owner.adData, cacheTime, bidWithNotification);//缓存 设置了超时时间
            if(DLog.isDebug()){
                AdBase adData = owner.adData;
                DLog.d("FbiddingInterstitial","bidInterstitial!",adData.name,"interstitial",adData.page,"新回执拉取成功! Time: "+cacheTime+" _Price: "+response.price);
            }
            AdBase adData = owner.adData;
            DLog.d("FbiddingInterstitial","bidInterstitial",adData.name,"interstitial",adData.page,"开始bidding内部竞价...");
            // Sorting after every add keeps index 0 as the first entry in comparator order, and
            // the reference check tells whether the new response took that slot.
            owner.responses.add(response);
            Collections.sort(owner.responses,owner.comparator);
            CachedAd responsesMaxAd = owner.responses.get(0);
            if(responsesMaxAd == response){
                DLog.d( "FbiddingInterstitial 新回执内竞成功");
            }else{
                DLog.d( "FbiddingInterstitial 新回执内竞失败, maxPrice: "+responsesMaxAd.price);
            }
            if (!owner.locked){
                // Only the first two entries in comparator order are kept as candidates. With 4
                // responses, those at 2 and 3 get notifyLoss and leave both lists.
                int responsesSize = owner.responses.size();
                for (int i = 0; i< responsesSize; i++){
                    if (i >= 2){
                        CachedAd cachedAd = owner.responses.get(i);
                        cachedAd.bidResponse.notifyLoss();
                        owner.filledResponses.remove(cachedAd);
                        DLog.d( "FbiddingInterstitial 扔掉超出的低价回执: "+cachedAd.price+"_notifyLoss");
                    }
                }
                while (owner.responses.size() > 2) owner.responses.remove(2);
                owner.locked = true;
            }
            AdManager.getInstance().scheduleCheckBid("interstitial");//内竞完成安排一次检查
            // While an ad is showing, canBid stays as it is and no check runs now.
            if (AdShowingChecker.isShowing(AdManager.getInstance().currentAdapters, 604727084)) {
                DLog.d("FbiddingInterstitial","bidInterstitial",null,"interstitial",null,"判断当前正在展示广告,逻辑停止...  -> 返回return");
            }else{
                DLog.d("FbiddingInterstitial","bidInterstitial",null,"interstitial",null,"当前无广告正在展示,可以进行外竞->canBid状态修改为true");
                // canBid is set to true immediately before checkBidding, so that check runs with
                // it on.
                AdManager.canBidMap.put("interstitial", true);
                AdManager.getInstance().checkBidding("interstitial");//内竞完成且没有广告展示 检查外竞
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitial handleBidResponse is error  "+e);
        }
    }
    @Override
    public void handleBidResponseFailure(String errorMessage) {
        // A failed bid leaves loaded false and sends the raw message to onAdError; earlier
        // responses stay in both lists.
        owner.loading = false;
        owner.loaded = false;
        if(DLog.isDebug()){
            AdBase adData = owner.adData;
            DLog.d("FbiddingInterstitial","bidInterstitial",adData.name,"interstitial",adData.page,"新回执拉取失败! ErrorMessage:"+errorMessage);
        }
        owner.callback.onAdError(owner.adData, errorMessage, null);

        // Earlier responses can still compete after a failure; with an empty list nothing more
        // happens.
        if(owner.responses == null || owner.responses.size() == 0){
            DLog.d("FbiddingInterstitial...bid请求失败判断缓存池集合内没有值直接 ->return");
        }else{//bidding外竞广告
            DLog.d("FbiddingInterstitialbid回执拉取失败...缓存池集合内有值取值集合最高价去外竞开始外竞...");
            try {
                if (AdShowingChecker.isShowing(AdManager.getInstance().currentAdapters, 604727084)){
                    DLog.d("FbiddingInterstitial","bidInterstitial",null,"interstitial",null,"判断当前正在展示广告,逻辑停止...  -> 返回return");
                }else{
                    DLog.d("FbiddingInterstitial","bidInterstitial",null,"interstitial",null,"当前无广告正在展示,可以进行外竞->canBid状态修改为true");
                    AdManager.canBidMap.put("interstitial", true);
                    AdManager.getInstance().checkBidding("interstitial");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                DLog.e("FbiddingInterstitialhandleBidResponseFailure is error "+exception);
            }
        }
    }
}
