/*
 * Sorts the configured ads of one type into three caller-owned lists: ads to load, ads already
 * loaded and usable, and ads whose load ran past 30 seconds. Each entry is matched to its adapter
 * through AdManager, and a timed-out load resets that adapter's loading state. The over-time list
 * carries across calls; an entry leaves it once its failure is more than a minute old. containsAd
 * keeps each list free of duplicates.
 */
package ads.control;

import app.ads.manager.AdManager;
import ads.base.AdHost;
import ads.base.BaseAdController;
import ads.cache.CachedAd;
import ads.cache.PriorityScoreComparator;
import app.sdk.ads.util.AdShowingChecker;

import app.util.CommonUtils;

import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载广告
 */
public class AdCacheManager {
	public static class CacheManagerHolder {
        /**
         * INSTANCE is built on first use of CacheManagerHolder; the private constructor allows no
         * other.
         */
        public static final AdCacheManager INSTANCE = new AdCacheManager();

        private CacheManagerHolder() {}
	}

	public PriorityScoreComparator priorityComparator = new PriorityScoreComparator();

	private AdCacheManager(){}

    /**
     * 将广告分为待加载, 已缓存和加载超时三类
     * @param adType 广告类型
     */
    public void classifyAds(String adType, List<AdsData> source, List<AdBase> outToLoadAds,
                            List<AdBase> outCachedAds, List<AdBase> outOverTimeAds) {

        // disabled or empty
        if(source==null || source.isEmpty())
            return;

        // 有广告在展示中, 忽略
        SparseArray<BaseAdController> adapters = AdManager.getInstance().adaptersByType.get(adType.hashCode());
        // Both early returns leave all three output lists as they were, not even cleared.
        if(AdShowingChecker.isShowingAds(adapters))
            return;

        // Only these two lists are cleared; outOverTimeAds keeps earlier entries so their failure
        // times can age out below.
        outToLoadAds.clear();
        outCachedAds.clear();
        AdsData adData;
        BaseAdController adapter;
        boolean isEffective;
        boolean isImpEnough;
        boolean isDataExists;
        for (int i = 0, size = source.size(); i < size; i++) {
            adData = source.get(i);

            // 广告适配器不存在
            adapter = AdManager.getInstance().findAdapter(adData);
            if(adapter==null)
                continue;
            // 这几个渠道不要求与适配器当前的广告数据一致
            boolean isCacheAd = "unityads".equals(adData.name) || ("video".equals(adData.type) && "ironsrc".equals(adData.name))
                    || "vungle".equals(adData.name);

            // Other networks are skipped when the adapter currently holds a different ad entry, as
            // judged by isSameOne.
            if(!isCacheAd && !adData.isSameOne(adapter.adData))
                continue;

            // Bidding adapters are never effective here, so this loop never puts them in the
            // cached list.
            if (!"fbidding".equals(adapter.getNetworkName())) {
                isEffective = AdCtrlManager.AdCtrlManagerHolder.INSTANCE.isAdEffective(adData, adapter, adType);
            }else{
                isEffective = false;
            }
            // Example: max 5 with 5 already had gives false, which keeps the ad out of the cached
            // list.
            isImpEnough = adData.current_impressions.max_impressions > adData.current_impressions.had_impressions;
            isDataExists = adapter.adData!=null;

            // A bidding adapter whose stats hold a bid with no ad source yet is queued to load and
            // skips the rest of the loop; null stats fall through.
            if ("fbidding".equals(adapter.getNetworkName()) && !containsAd(outToLoadAds, adData)) {
                CachedAd cachedAd = ((AdHost) adapter).getStats();
                if (cachedAd != null && cachedAd.fbAd == null) {
                    outToLoadAds.add(adData);
                    continue;
                }
            }

            // 缓存中没有,就加载
            if (adapter.loading && !isEffective) {
                // 竞价广告不会有超时问题
                if (!"fbidding".equals(adapter.getNetworkName())) {
                    // Example: a load started at t and checked at t + 30000 ms while canShow is
                    // still false is over time; a zero start time never is.
                    String adId = adData.adId;
                    // 加载超过30秒仍不能展示, 视为超时
                    boolean isOverTime = adapter.loading && !adapter.canShow(adId) && adapter.adData.adStartLoadTime > 0
                            && System.currentTimeMillis() - adapter.adData.adStartLoadTime >= 30000;
                    if(isOverTime) {
                        // 记录失败时间, 重置加载状态
                        adapter.adData.lastLoadFailedTime = adData.lastLoadFailedTime = System.currentTimeMillis();
                        adapter.adData.adStartLoadTime = 0;
                        adapter.adData.adLoadedTime = 0;
                        adapter.loading = false;
                        adapter.loaded = false;
                    }

                    // A timed-out ad goes only to the over-time list and is not queued to load in
                    // this pass.
                    if(isOverTime) {
                        if (DLog.isDebug())
                            CommonUtils.appendAndLogDebug(CommonUtils.newBuilder("NGAds_AdCacheManager_isLoadingTimeOut: ")
                                    .append(adData.type).append("_").append(adData.name).append("_"), adData.adId);

                        outOverTimeAds.add(adData);
                        continue;
                    }
                }

                // Adapters still loading and not effective, including bidding ones, are queued
                // once each.
                if(!containsAd(outToLoadAds, adData))
                    outToLoadAds.add(adData);
            } else if (isDataExists && isEffective && isImpEnough && !containsAd(outCachedAds, adData)) {
                // 广告已经加载完毕, 且在有效期内, 就在缓存广告中处理
                outCachedAds.add(adData);
            }
        }

        //广告加载失败时间达到设定时间，清理本地的记录
        List<AdBase> expiredAds = null;
        AdBase base;
        // Example: an entry that failed at t and is checked at t + 61000 ms has its failure time
        // zeroed and is removed. Removal waits until after the loop so the forward index skips no
        // element.
        for (int i = 0; i < outOverTimeAds.size(); i++) {
            base = outOverTimeAds.get(i);
            adapter = AdManager.getInstance().findAdapter(base);

            if( (System.currentTimeMillis() - base.lastLoadFailedTime) > (60*1000) ) {
                if (expiredAds == null) expiredAds = new ArrayList<>();
                if (DLog.isDebug())
                    DLog.d(CommonUtils.newBuilder("NGAds_AdCacheManager_isFailedTimeOut: ")
                            .append(base.type).append("_").append(base.name)
                            .append("_").append(base.adId).append("_lastLoadFailedTime: ")
                            .append(base.lastLoadFailedTime).toString());
                base.lastLoadFailedTime = 0;
                expiredAds.add(base);
            }
        }
        if(expiredAds!=null)
            outOverTimeAds.removeAll(expiredAds);
    }

    public boolean containsAd(List<AdBase> list, AdBase ad) {
        if(list==null)
            return false;

        for (int i = 0, size=list.size(); i < size; i++) {
            AdBase base = list.get(i);

            // Matches the same reference, or equal type, name and adId. ad and its three fields
            // must be non-null, and null list entries are skipped.
            if(base==ad || (base!=null && ad.type.equals(base.type) && ad.name.equals(base.name) && ad.adId.equals(base.adId)))
                return true;
        }

        return false;
    }

    public final boolean isBiddingAd(AdBase data) {
	    // Decides by the ad's own name, while classifyAds checks the adapter's network name.
	    return "fbidding".equals(data.name);
    }

}
