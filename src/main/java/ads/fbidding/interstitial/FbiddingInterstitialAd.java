/*
 * Runs an interstitial that competes through header bidding. onLoadStarted checks impression caps,
 * load controls and SDK initialization, drops stale responses, takes the app id from the placement
 * id and starts a bid request on a new thread whose FbiddingBidCallback fills responses. getStats
 * hands out the first response in comparator order. onAdClosed sends notifyWin for a response and
 * loads its ad from the bid payload, and InterstitialBidListener adds it to filledResponses once
 * loaded. isReady picks the first filled response that has not timed out into pendingResponse,
 * show displays it and removes it from both lists, and onAdOpened sends notifyLoss.
 */
package ads.fbidding.interstitial;

import app.ads.manager.AdManager;
import ads.base.AdHost;
import ads.base.FullScreenAdController;
import ads.cache.CachedAd;
import ads.cache.PriceComparator;
import ads.control.AdCtrlManager;
import app.ui.res.Flags;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdMaxImpressions;
import com.yifants.nads.model.AdsData;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Fbidding插屏
 */
public class FbiddingInterstitialAd extends FullScreenAdController implements AdHost {
    /**
     * Gates getStats: while false it returns null. It starts true, is cleared by
     * FbiddingBidCallback when a bid arrives and set back after trimming.
     */
    public boolean locked = true;
    /**
     * Set from adId on each load and read later by the bid thread, so it holds the value from the
     * most recent load.
     */
    public String appId;
    /**
     * Trimmed to two entries by the bid callback; entries also leave when stale, shown or failed
     * to load.
     */
    public CopyOnWriteArrayList<CachedAd> responses = new CopyOnWriteArrayList<>();//暂存所有请求回来的回执
    /**
     * Filled only in InterstitialBidListener.onAdLoaded, after fbAd is set, so every entry here
     * has an ad object.
     */
    public CopyOnWriteArrayList<CachedAd> filledResponses = new CopyOnWriteArrayList<>();//暂存广告加载成功的回执
    /**
     * Its order decides which response is first after every sort in this class and in the bid
     * callback.
     */
    public PriceComparator comparator = new PriceComparator();//排序
    /**
     * Set only by isReady to the first filled response that has not timed out. show shows it and
     * removes it from both lists.
     */
    public CachedAd pendingResponse = null;
    /**
     * Returns the first response in comparator order, or null when locked is false, the list is
     * empty or sorting throws. As a side effect it writes that response's price into adData.score
     * when adData is an AdsData.
     */
    @Override
    public CachedAd getStats() {
        //locked false -> 锁死
        if(!locked){
            DLog.d( "FbiddingInterstitialgetMaxBidResponseAdBean + isLock = false -> return");
            return null;
        }else if(responses==null){
            return null;
        }else {
            try {
                // An empty list returns null here instead of letting get(0) throw.
                boolean hasValue = responses.iterator().hasNext();
                if (!hasValue) {
                    return null;
                }else{
                    Collections.sort(responses,comparator);
                    CachedAd maxAdBean = responses.get(0);
                    if(adData != null && adData instanceof AdsData){
                        AdsData adsData = (AdsData) adData;
                        adsData.score = maxAdBean.price;
                    }
                    return maxAdBean;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                DLog.e( "FbiddingInterstitial getMaxBidResponseAdBean is error: "+exception.getMessage());
                return null;
            }
        }
    }
    /**
     * Every early return and the catch clear loading so a later call can start again. On the
     * normal path loading stays true until the bid callback clears it, and the method returns
     * before any response arrives.
     */
    @Override
    public void onLoadStarted() {
        try {
            if(adData == null){
                DLog.d( "FbiddingInterstitial adData is null");
                loading = false;
                return;
            }
            if(isLoadBlocked()){
                loading = false;
                return;//停止load
            }
            // The start time is set and the loaded and failed times are zeroed for each attempt.
            adData.adStartLoadTime = System.currentTimeMillis() ;//开始加载时间
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;
            loading = true;
            if (!TextUtils.isEmpty(null)) {
                AdSettings.addTestDevice(null);
            }
            // Without an initialized SDK this attempt ends here. Initialization is started, and a
            // later load has to retry.
            if(!AudienceNetworkAds.isInitialized(AppStart.mApp)){
                loading = false;
                FbiddingSdk.initialize();//init 多次无碍
                DLog.d("FbiddingInterstitial_Not initialized return!");
                return;
            }
            if(Flags.childDirected){
                AdSettings.setMixedAudience(true);
            }
            String adId = adData.adId;
            // adId must contain "_": "123_456" gives appId "123". Without it, indexOf returns -1,
            // substring throws and the catch below resets loading and reports the error.
            appId = adId.substring(0,adId.indexOf("_"));
            // Stale responses go before the new request, so the callback's trim to two works on
            // the entries still valid.
            checkResponseTimeOut();//判断内竞超时,超时直接移出当前缓存的竞价失败的集合
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdBase adData = FbiddingInterstitialAd.this.adData;
                    BaseApplication context = AppStart.mApp;
                    if (DLog.isDebug()) {
                        DLog.d("FbiddingInterstitial","bidInterstitial", adData.name, "interstitial", adData.page, "开始请求以及拉取fbiddingInterstitial回执..."
                                + "fbiddingInterstitial placementId = " + FbiddingInterstitialAd.this.adData.adId + " appId = " + appId);
                    }
                    // The bidder token is fetched on this thread; appId serves as both app id and
                    // platform id, and test mode is off.
                    FacebookBidder bid = new FacebookBidder.Builder(appId, FbiddingInterstitialAd.this.adData.adId, FacebookAdBidFormat.INTERSTITIAL, BidderTokenProvider.getBidderToken(context)).setPlatformId(appId).setTestMode(false).buildWithNotifier();
                    // The callback holds this instance and updates its lists and flags when the
                    // bid returns or fails.
                    bid.retrieveBidWithNotificationCompleted(new FbiddingBidCallback(FbiddingInterstitialAd.this));
                }
            }).start();
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
            DLog.e("FbiddingInterstitialloadAd error",e);
            callback.onAdError(adData, "FbiddingInterstitial load error: " + e, null);
        }
    }
    /**
     * Shows the ad of pendingResponse and removes that response from both lists. It then sets the
     * interstitial canBid entry to false and cancels random load for interstitial.
     */
    @Override
    public void show(String page) {
        try {
            // pendingResponse is set only by isReady, so show does nothing unless isReady
            // returned true earlier.
            if (pendingResponse == null) {
                DLog.d("FbiddingInterstitial","show", "fbidding", "interstitial", null, "检测请求回来的回执是null -> 逻辑停止...返回！");
            } else {
                loaded = false;
                adData.page = page;
                DLog.d("FbiddingInterstitial","show", "fbidding", "interstitial", null, "bidding外竞价"+" Ad score < fbidding price ");
                // fbAd is set only in InterstitialBidListener.onAdLoaded, from an InterstitialAd
                // loaded in onAdClosed, so this cast matches what was stored.
                InterstitialAd interstitialAd = (InterstitialAd) pendingResponse.fbAd;
                interstitialAd.show();
                filledResponses.remove(pendingResponse);
                responses.remove(pendingResponse);
                DLog.d("FbiddingInterstitial [show] remove response and ad");
                DLog.d("FbiddingInterstitial","show", "fbidding", "interstitial", null, "canBid 置为 false");
                AdManager.canBidMap.put("interstitial", false);
                DLog.d("FbiddingInterstitial","show", "fbidding", "interstitial", null, "关闭随机拉取...");
                AdManager.getInstance().cancelRandomLoad("interstitial");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("show error", e);
        }
    }
    @Override
    public boolean isAdShowing() {
        return false;
    }
    @Override
    public String getNetworkName() {
        return "fbidding";
    }
    /**
     * Walks filledResponses in comparator order. Each response whose load has timed out gets
     * notifyLoss and is queued for removal from filledResponses, and from responses if it is
     * there. The first one still valid becomes pendingResponse, its price goes to adData.score and
     * true is returned. For example, with filled entries ordered A, B, C where A timed out, A is
     * dropped, B is chosen and C stays.
     */
    @Override
    public boolean isReady() {
        boolean ready = false;
        try {
            if (filledResponses != null && filledResponses.size() > 0){
                Iterator<CachedAd> iterator = null;
                Collections.sort(filledResponses,comparator);
                // Removals are collected and applied after the loop because a CopyOnWriteArrayList
                // iterator works on a snapshot and does not support remove.
                CopyOnWriteArrayList<CachedAd> removeResponses = null;
                CopyOnWriteArrayList<CachedAd> removeFilledResponses = null;
                iterator = filledResponses.iterator();
                while(iterator.hasNext()) {
                    CachedAd willShowBidAdBean = iterator.next();
                    if (willShowBidAdBean.isLoadTimeOut()) {
                        //移除超过加载超时的bean并添加到loss集合异步统一处理
                        if (willShowBidAdBean.isLoadTimeOut()) {
                            if (removeFilledResponses == null) {
                                removeFilledResponses = new CopyOnWriteArrayList<>();
                            }
                            willShowBidAdBean.bidResponse.notifyLoss();
                            removeFilledResponses.add(willShowBidAdBean);
                            DLog.d("FbiddingInterstitial [isReady] isAdLoadedTimeOut: "+willShowBidAdBean.price+" _next will remove_notifyLoss");
                            if(responses.contains(willShowBidAdBean)){
                                if(removeResponses == null){
                                    removeResponses = new CopyOnWriteArrayList<>();
                                }
                                removeResponses.add(willShowBidAdBean);
                            }
                        }
                    } else {
                        pendingResponse = willShowBidAdBean;
                        // The cast requires adData to be an AdsData; if it throws, ready stays
                        // false.
                        AdsData adsData = (AdsData) adData;
                        adsData.score = willShowBidAdBean.price;
                        ready = true;
                        DLog.d("FbiddingInterstitial [isReady] has willShowBidAdBean");
                        break;
                    }
                }
                //移除超时的bean
                if (removeResponses != null) {
                    responses.removeAll(removeResponses);
                }
                if (removeFilledResponses != null) {
                    filledResponses.removeAll(removeFilledResponses);
                }
            }else{
                DLog.d("FbiddingInterstitial [isReady] bidAdsList is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitial is isReady error "+e);
        }
        return ready;
    }

    /**
     * Removes every response whose isStale is true from responses, and from filledResponses as
     * well if its load has also timed out. A stale response whose loaded ad has not timed out
     * stays in filledResponses, where isReady can still choose it. Unlike isReady, this method
     * sends no notifyLoss.
     */
    public final void checkResponseTimeOut(){
        try {
            Iterator<CachedAd> iterator = responses.iterator();
            CopyOnWriteArrayList<CachedAd> removeResponses = null;
            CopyOnWriteArrayList<CachedAd> removeFilledResponses = null;
            while(iterator.hasNext()){
                CachedAd willShowBidAdBean = iterator.next();
                if(willShowBidAdBean != null && willShowBidAdBean.isStale()){
                    if (removeResponses == null){
                        removeResponses= new CopyOnWriteArrayList<>();
                    }
                    removeResponses.add(willShowBidAdBean);
                    DLog.d("FbiddingInterstitial checkResponseTimeOut isResponseTimeOut: "+willShowBidAdBean.price);
                    if (filledResponses.contains(willShowBidAdBean) && willShowBidAdBean.isLoadTimeOut()) {
                        if (removeFilledResponses == null) {
                            removeFilledResponses = new CopyOnWriteArrayList<>();
                        }
                        removeFilledResponses.add(willShowBidAdBean);
                        DLog.d("FbiddingInterstitial checkResponseTimeOut isAdLoadedTimeOut: "+willShowBidAdBean.price);
                    }
                }
            }
            if (removeResponses != null) {
                responses.removeAll(removeResponses);
            }
            if (removeFilledResponses != null) {
                filledResponses.removeAll(removeFilledResponses);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitialcheckResponseTimeOut is error "+e);
        }
    }
    /**
     * 广告缓存策略判断
     */
    public final boolean isLoadBlocked(){
        // Returns true when had_impressions has reached max_impressions or either AdCtrlManager
        // check fails; for example, max 3 with 3 had blocks the load. Any exception, such as
        // adData not being an AdsData, is logged and the method returns false.
        try {
            AdsData adsData = (AdsData) adData;
            AdMaxImpressions current_impressions = adsData.current_impressions;
            boolean isMax = current_impressions.max_impressions <= current_impressions.had_impressions;//达到展示上限
            if(isMax){
                DLog.d("interstitial _Fbidding isMAX "+isMax+"bidding到了最大的展示数 ->return");
                return true;
            }
            AdCtrlManager adCtrlManager = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
            boolean isInitWhiteCtrl = adCtrlManager.isNotBlacklisted(adsData.type,adsData.name);
            boolean isLoadWhiteCtrl = adCtrlManager.isPairAllowed(adsData.type,adsData.name,adsData.adId);
            DLog.d("interstitial _Fbidding ...检查初始化受close_init控制与否 : " + isInitWhiteCtrl+"  检查加载受close_load控制与否 : "+isLoadWhiteCtrl);
            if (!isInitWhiteCtrl || !isLoadWhiteCtrl) {
                return true;//初始化以及load加载的黑白名单 加载控制
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingInterstitial maxAndInitLoadCtrl" + e);
        }
        return false;
    }
    /**
     * Created for each response loaded in onAdClosed and bound to that CachedAd, so error and load
     * events touch only that response; click, close and impression events go to callback with the
     * shared adData.
     */
    public class InterstitialBidListener implements InterstitialAdListener {
        public CachedAd bidResponse;
        public InterstitialBidListener(CachedAd response) {bidResponse = response;}
        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed ad load sends notifyLoss and drops the response from both lists, so neither
            // getStats nor isReady can pick it again.
            callback.onAdError(adData, "" + adError.getErrorCode() + " Message: ->"
                    + adError.getErrorMessage(),null);
            bidResponse.bidResponse.notifyLoss();
            filledResponses.remove(bidResponse);
            responses.remove(bidResponse);
            if(DLog.isDebug()){
                DLog.d("FbiddingInterstitial _bidding广告...send.....loss: ");
                DLog.d("FbiddingInterstitial _bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // fbAd and loadedTime are set before the response joins filledResponses, so isReady
            // and show find both in place.
            bidResponse.fbAd = ad;
            bidResponse.loadedTime = System.currentTimeMillis();
            filledResponses.add(bidResponse);
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked(adData);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            callback.onAdClosed(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            callback.onAdShow(adData);
        }
    }
	/**
     * bid竞价成功后回调
     */
    @Override
    public void onAdClosed(CachedAd response) {
        // Cancels the scheduled bid check for interstitial. Unless the response is already filled,
        // it then sends notifyWin, stores the payload's encrypted_cpm as an ext value and loads an
        // InterstitialAd from the payload with a listener bound to that response.
        if(response ==null){
            DLog.d("FbiddingInterstitial","win","fbidding","interstitial",null, "检测请求回来的回执是null -> 逻辑停止...返回！");
        }else{
            try {
                loading = false;
                DLog.d("FbiddingInterstitial","win","fbidding","interstitial",null,"外竞成功开始去拉取广告load bidAd...loadAdFromBid！");
                AdManager.getInstance().cancelCheckBid("interstitial");
                if(filledResponses.contains(response)){
                    DLog.d("FbiddingInterstitial has filled ad, "+response.price);
                    // An already filled response returns here without a second notifyWin or load.
                    return;
                }
                response.bidResponse.notifyWin();
                if(DLog.isDebug()){
                    DLog.d("FbiddingInterstitial _bidding广告...send.....Win ");
                }
                String payload = response.bidResponse.getPayload();
                // A missing key does not throw, but a payload that is not JSON throws into the
                // catch after notifyWin has already been sent.
                String fb_encryption_cpm = new JSONObject(payload).optString("encrypted_cpm");
                adData.putExt("fb_encryption_cpm",fb_encryption_cpm);//log统计
                InterstitialAd interstitialAd = new InterstitialAd(AppStart.mApp,response.bidResponse.getPlacementId());
                InterstitialAd.InterstitialLoadAdConfig fbLoadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialBidListener(response))
                        .withBid(payload).build();
                // onAdStartLoad is reported just before loadAd; the outcome arrives through
                // InterstitialBidListener.
                callback.onAdStartLoad(adData);
                interstitialAd.loadAd(fbLoadAdConfig);
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e("FbiddingInterstitial "+e);
            }
        }
    }
    @Override
    public void onAdOpened(CachedAd response) {
        try {
            // Clears loading, sends notifyLoss and schedules a random load for interstitial. The
            // response is not removed from responses or filledResponses here.
            if(response ==null){
                DLog.d("FbiddingInterstitial","loss","fbidding","interstitial",null, "检测请求回来的回执是null -> 逻辑停止...返回！");
            }else{
                loading = false;
                response.bidResponse.notifyLoss();
                if(DLog.isDebug()){
                    DLog.d( "FbiddingInterstitial _bidding广告...send.....loss: ");
                }
                AdManager.getInstance().scheduleRandomLoad("interstitial");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("loss is error "+e);
        }
    }

}
