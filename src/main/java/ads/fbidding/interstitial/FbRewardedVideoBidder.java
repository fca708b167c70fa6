/*
 * Supplies rewarded video ads through Audience Network bidding, with bid responses held in
 * cachedBids and fetched ads in bidAdsList. onLoadStarted checks impression limits and load
 * controls, confirms SDK init, derives appId, drops stale bids, then requests a bid on a new
 * thread, whose result FbBidResponseHandler writes back into this object. getStats exposes the top
 * cached bid while lock is true; onAdClosed sends a win and loads that bid's ad, which
 * VideoAdListener adds to bidAdsList, while onAdOpened sends a loss. isReady must run before show,
 * since it picks pendingBidAd and show displays it and removes it from both lists.
 */
package ads.fbidding.interstitial;

import ads.control.AdCtrlManager;
import app.ads.manager.AdManager;
import ads.base.AdHost;
import ads.base.PageAdController;
import ads.cache.CachedAd;
import ads.cache.PriceComparator;
import app.ui.res.Flags;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.utils.DLog;
import com.yifants.nads.model.AdMaxImpressions;
import com.yifants.nads.model.AdsData;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Rewarded video source that requests Audience Network bids in the background. Every received bid
 * is kept in cachedBids, and bids whose ad has loaded are kept in bidAdsList. isReady picks the
 * highest-priced loaded ad that has not passed its load lifetime, and show displays it.
 */
public class FbRewardedVideoBidder extends PageAdController implements AdHost {
    /**
     * Set in onLoadStarted from the prefix of adId and passed to the bidder as both app id and
     * platform id.
     */
    public String appId;
    //锁: 为false时getStats直接返回null
    public boolean lock = true;
    //所有有效出价:缓存区  和 过期反馈出价集合
    public CopyOnWriteArrayList<CachedAd> cachedBids = new CopyOnWriteArrayList<>();
    //成功load的出价区
    public CopyOnWriteArrayList<CachedAd> bidAdsList = new CopyOnWriteArrayList<>();
    //根据首价最高->次高  进行排序
    public PriceComparator cachedAdPriceComparator = new PriceComparator();
    //预判将要展示的广告 bean
    public CachedAd pendingBidAd = null;

    /**
     * 将cachedBids按价格重新排序,返回出价最高的回执
     */
    @Override
    public CachedAd getStats() {
        // lock is false only while FbBidResponseHandler trims cachedBids, so no bid is handed out
        // from a list being cut.
        if (!lock) {
            DLog.d("FbiddingVideogetMaxBidResponseAdBean + isLock = false -> return");
            return null;
        }
        if (cachedBids == null) return null;
        try {
            Iterator<CachedAd> it = cachedBids.iterator();
            // An empty list returns null before sorting, so get(0) below always has an element.
            if (!it.hasNext()) return null;
            // The shared list is sorted in place, so other readers of cachedBids also see price
            // order afterwards.
            Collections.sort(cachedBids, cachedAdPriceComparator);
            CachedAd currentBidAd = cachedBids.get(0);

            // The top price is copied into the ad data's score.
            if (adData != null && adData instanceof AdsData) {
                ((AdsData) adData).score = currentBidAd.price;
            }
            return currentBidAd;
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingVideo getMaxBidResponseAdBean is error: " + e.getMessage());
        }
        return null;
    }

    /**
     * 向该出价发送loss通知
     */
    @Override
    public void onAdOpened(CachedAd currentBidAd) {
        if (currentBidAd == null) {
            DLog.d("FbiddingVideo", "loss", null, "video", null, "检测请求回来的回执是null-> 逻辑停止...返回！");
            return;
        }
        loading = false;
        // A lost bid is told so, then a random reload is scheduled so a new bid can be requested.
        currentBidAd.bidResponse.notifyLoss();
        DLog.d("FbiddingVideo _bidding广告...send.....loss: ");
        AdManager.getInstance().scheduleRandomLoad("video");
    }

    /**
     * 发送win,并加载该出价的广告
     */
    @Override
    public void onAdClosed(CachedAd currentBidAd) {
        if (currentBidAd == null) {
            DLog.d("FbiddingVideo", "win", "fbidding", "video", null, "检测请求回来的回执是null-> 逻辑停止...返回！");
            return;
        }
        try {
            loading = false;
            //向facebook sdk去loadAd bid 拉取广告,拉取成功后将该bid 存到loaded集合中
            DLog.d("FbiddingVideo", "win", "fbidding", "video", null, "开始去拉取广告load bidAd...loadAdFromBid！");
            // The pending bid check is cancelled before the load starts.
            AdManager.getInstance().cancelCheckBid("video");
            // A bid whose ad already loaded returns here, so no second win notice or load happens.
            if (bidAdsList.contains(currentBidAd)) {
                DLog.d("FbiddingVideo has filled ad, " + currentBidAd.price);
                return;
            }
            // 发送 notifyWin
            currentBidAd.bidResponse.notifyWin();
            if (DLog.isDebug()) DLog.d("FbiddingVideo _bidding广告...send.....Win ");
            // The payload is parsed as JSON; optString gives an empty string when encrypted_cpm is
            // missing, while malformed JSON throws into the catch after the win notice has already
            // gone out.
            String payload = currentBidAd.bidResponse.getPayload();
            JSONObject fbPayload = new JSONObject(payload);
            String fb_encryption_cpm = fbPayload.optString("encrypted_cpm");
            adData.putExt("fb_encryption_cpm", fb_encryption_cpm);
            // The placement comes from the bid response, not from adData.
            RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, currentBidAd.bidResponse.getPlacementId());
            RewardedVideoAd.RewardedVideoLoadAdConfig config = rewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(new VideoAdListener(currentBidAd)).withBid(payload).build();
            //load前请求一次
            callback.onAdStartLoad(adData);
            // The outcome arrives in a VideoAdListener tied to this bid.
            rewardedVideoAd.loadAd(config);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingVideo " + e);
        }
    }

    @Override
    public boolean isReady() {
        boolean isReadyFlag = false;
        if (bidAdsList == null || bidAdsList.size() <= 0) {
            DLog.d("FbiddingVideo[isReady] bidAdsList is null");
        } else {
            // Sorting first means the first bid that has not timed out is the highest-priced
            // usable one.
            Collections.sort(bidAdsList, cachedAdPriceComparator);
            //定义删除的remove list
            CopyOnWriteArrayList<CachedAd> removeLoadedList = null;
            CopyOnWriteArrayList<CachedAd> removeCachedList = null;
            // Removals are collected and applied after the loop. With prices 5, 3, 2 where 5 has
            // timed out, 5 gets a loss notice and is dropped, 3 becomes pendingBidAd, and 2 is
            // never checked.
            for (CachedAd currentResponseBean : bidAdsList) {
                //判断已load的广告是否已过期
                if (currentResponseBean.isLoadTimeOut()) {
                    //如果load超时
                    if (currentResponseBean.isLoadTimeOut()) {
                        if (removeLoadedList == null)
                            removeLoadedList = new CopyOnWriteArrayList<>();
                        currentResponseBean.bidResponse.notifyLoss();
                        removeLoadedList.add(currentResponseBean);
                        DLog.d("FbiddingVideo[isReady] isAdLoadedTimeOut: "
                                + currentResponseBean.price + " _next will remove_notifyLoss");
                        // A timed-out bid still in cachedBids is removed there too, so getStats
                        // cannot offer it again.
                        if (cachedBids.contains(currentResponseBean)) {
                            if (removeCachedList == null)
                                removeCachedList = new CopyOnWriteArrayList<>();
                            removeCachedList.add(currentResponseBean);
                        }
                    }
                    continue;
                }
                // show displays pendingBidAd. This field is not cleared when a later call finds
                // nothing ready.
                pendingBidAd = currentResponseBean;
                ((AdsData) adData).score = currentResponseBean.price;
                DLog.d("FbiddingVideo[isReady] has willShowBidAdBean");
                isReadyFlag = true;
                //找到出价最高且还没有过期的广告 -> 则直接break
                break;
            }
            //删除无效的bid 和 过期的广告
            if (removeCachedList != null) {
                cachedBids.removeAll(removeCachedList);
            }
            if (removeLoadedList != null) {
                bidAdsList.removeAll(removeLoadedList);
            }
        }
        return isReadyFlag;
    }

    @Override
    public void onLoadStarted() {
        try {
            // Without ad data no request can be built, so loading is cleared and nothing starts.
            if (adData == null) {
                DLog.d("FbiddingVideo adData is null");
                loading = false;
                return;
            }
            // A blocked request clears loading and returns without touching the load timestamps.
            if (isLoadBlocked()) {
                loading = false;
                return;
            }
            // The start time is recorded and the loaded and failed times are reset for this
            // attempt.
            adData.adStartLoadTime = System.currentTimeMillis();
            adData.adLoadedTime = 0;
            adData.lastLoadFailedTime = 0;
            String testResId = null;
            if (!TextUtils.isEmpty(testResId)) {
                AdSettings.addTestDevice(testResId);
            }
            loading = true;
            // When the SDK is not ready, this call only starts initialization and requests no bid;
            // a later call must make the request.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                loading = false;
                FbiddingSdk.initialize();
                DLog.d("FbiddingVideo_Not initialized return!");
                return;
            }
            // Mixed audience is turned on when Flags.childDirected is set.
            if (Flags.childDirected) {
                AdSettings.setMixedAudience(true);
            }
            // appId is the part of adId before the first "_", so "123_456" gives "123". An adId
            // without "_" makes indexOf return -1 and substring throw; the catch below then resets
            // loading and reports the error.
            appId = adData.adId.substring(0, adData.adId.indexOf("_"));
            //移除超过有效时间的预期bid
            removeTimedOutBids();

            // 开始拉取获取bid  FacebookBidder
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The bidder token is read from the application inside the background thread,
                    // before the bidder is built.
                    final BaseApplication mApp = AppStart.mApp;
                    if (DLog.isDebug())
                        DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", adData.page, "开始请求fbiddingVideo回执..." + "fbiddingVideo placementId = " + adData.adId + " appId = " + appId);
                    // 构建 facebookBidder
                    BidderWithNotifier bidderWithNotifier = (new FacebookBidder.Builder(appId, adData.adId, FacebookAdBidFormat.REWARDED_VIDEO, BidderTokenProvider.getBidderToken(mApp))).setPlatformId(appId)
                            .setTestMode(false).buildWithNotifier();
                    // 发送拉取回执
                    if (DLog.isDebug())
                        DLog.d("FbiddingVideo", "bidVideo", adData.name, "video", adData.page, "开始拉取fbiddingVideo回执,fbiddingVideo start getFBBid " + adData.adId);
                    // The handler gets this instance so the response can update cachedBids, the
                    // flags and bidding state.
                    bidderWithNotifier.retrieveBidWithNotificationCompleted(new FbBidResponseHandler(FbRewardedVideoBidder.this));
                }
            }).start();
        } catch (Exception e) {
            // Any failure before the thread starts clears loading and reports the error through
            // the callback.
            loading = false;
            e.printStackTrace();
            DLog.e("FbiddingVideoloadAd error", e);
            callback.onAdError(adData, "FbiddingVideo load error: " + e, null);
        }
    }

    /**
     * 展示预判的bidAd
     */
    @Override
    public void show(String page) {
        try {
            // show depends on isReady having set pendingBidAd; when it is null nothing is
            // displayed.
            if (pendingBidAd == null) {
                DLog.d("FbiddingVideo", "show", null, "video", null, "检测请求回来的回执是null -> 逻辑停止...返回！");
                return;
            }
            loaded = false;
            adData.page = page;
            DLog.d("FbiddingVideo", " show", "fbidding", "video", null, "Ad score < fbidding price ");
            // fbAd is assigned in VideoAdListener.onAdLoaded, so only bids taken from bidAdsList
            // hold an ad that can be cast and shown.
            RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) pendingBidAd.fbAd;
            rewardedVideoAd.show();
            //删除已加载的广告集合
            bidAdsList.remove(pendingBidAd);
            cachedBids.remove(pendingBidAd);
            DLog.d("FbiddingVideo " + "FbiddingVideo [show] remove response and ad");
            //展示后，修改可以外竞状态 为false
            DLog.d("FbiddingVideo", "show", "fbidding", "video", null, "canBid 置为 false");
            // After a show, video may not bid until a later response or failure sets canBidMap
            // true again.
            AdManager.canBidMap.put("video", false);
            DLog.d("FbiddingVideo", "show", "fbidding", "video", null, "关闭随机拉取...");
            AdManager.getInstance().cancelRandomLoad("video");
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("FbiddingVideoshow error", e);
        }
    }

    /**
     * 移除超过时效的缓存bid
     */
    public final void removeTimedOutBids() {
        CopyOnWriteArrayList<CachedAd> removeLoadedList = null;
        CopyOnWriteArrayList<CachedAd> removeCachedList = null;
        // A bid that is stale leaves cachedBids; it leaves bidAdsList only if its loaded ad has
        // also timed out, so a stale bid with a still-valid loaded ad can still be shown.
        for (final CachedAd responseBean : cachedBids) {
            // Null entries are skipped.
            if (responseBean == null) {
                continue;
            }
            if (responseBean.isStale()) {
                if (removeCachedList == null)
                    removeCachedList = new CopyOnWriteArrayList<>();
                removeCachedList.add(responseBean);
                DLog.d("FbiddingVideocheckResponseTimeOut isResponseTimeOut: " + responseBean.price);
                if (bidAdsList.contains(responseBean)) {
                    if (responseBean.isLoadTimeOut()) {
                        if (removeLoadedList == null)
                            removeLoadedList = new CopyOnWriteArrayList<>();
                        removeLoadedList.add(responseBean);
                        DLog.d("FbiddingVideocheckResponseTimeOut isAdLoadedTimeOut: " + responseBean.price);
                    }
                }
            }
        }
        if (removeCachedList != null) {
            cachedBids.removeAll(removeCachedList);
        }
        if (removeLoadedList != null) {
            bidAdsList.removeAll(removeLoadedList);
        }
    }

    /**
     * 根据展示次数和close_init/close_load控制, 判断当前的请求是否被block
     */
    public final boolean isLoadBlocked() {
        AdsData adsData = (AdsData) adData;
        AdMaxImpressions impressions = adsData.current_impressions;
        // The limit counts as reached when shown impressions meet or pass the maximum, for example
        // max 3 and had 3 blocks loading.
        boolean isMax = impressions.max_impressions <= impressions.had_impressions;
        if (isMax) {
            DLog.d("video " + " FbiddingVideo " + "isMAX " + isMax + "bidding到了最大的展示数 ->return");
            return true;
        }
        AdCtrlManager loadControl = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
        boolean notInitBlock = loadControl.isNotBlacklisted(adsData.type, adsData.name);
        boolean notLoadBlock = loadControl.isPairAllowed(adsData.type, adsData.name, adsData.adId);
        DLog.d("video" + " FbiddingVideo ...检查初始化受close_init控制与否 : " + notInitBlock + "  检查加载受close_load控制与否 : " + notLoadBlock);
        // A request is blocked if either the blacklist check or the type, name and id pair check
        // fails.
        return !notInitBlock || !notLoadBlock;
    }

    @Override
    public boolean isAdShowing() {
        // Always false, whatever ad is on screen.
        return false;
    }

    @Override
    public String getNetworkName() {
        return "fbidding";
    }

    /**
     * One listener is made for each load, so its callbacks act on the bid that was loaded.
     */
    public class VideoAdListener implements RewardedVideoAdListener {

        public CachedAd fbAdBidderResponse;

        public VideoAdListener(CachedAd fbAdBidderResponse) {
            this.fbAdBidderResponse = fbAdBidderResponse;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed load clears both flags and reports the SDK error code and message.
            loaded = false;
            loading = false;
            callback.onAdError(adData, adError.getErrorCode() + " Message: ->" + adError.getErrorMessage(), null);
            //向fb服务器发送一次loss通知
            fbAdBidderResponse.bidResponse.notifyLoss();
            bidAdsList.remove(fbAdBidderResponse);
            cachedBids.remove(fbAdBidderResponse);
            if (DLog.isDebug()) {
                DLog.d("FbiddingVideo _bidding广告...send.....loss: ");
                DLog.d("FbiddingVideo _bidding广告缓存失败移除该集合的回执...  ");
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loading = false;
            // The ad and its load time are stored before the bid joins bidAdsList, so isReady and
            // show find a complete entry.
            fbAdBidderResponse.fbAd = ad;
            fbAdBidderResponse.loadedTime = System.currentTimeMillis();
            bidAdsList.add(fbAdBidderResponse);
            callback.onAdLoaded(adData);
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            callback.onAdShow(adData);
        }

        @Override
        public void onRewardedVideoCompleted() {
            // A completed video is reported as rewarded and then as view ended, in that order.
            callback.onRewarded(adData);
            callback.onAdViewEnd(adData);
        }

        @Override
        public void onRewardedVideoClosed() {
            // Closing the video is passed on to the callback only; the lists are not changed here.
            callback.onAdClosed(adData);
        }
    }
}
