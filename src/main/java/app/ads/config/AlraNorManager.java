/*
 * Chooses in-house ads for a placement type from the per-type campaign lists that AdDataParser
 * holds. getAdList copies the list for the type (or the "default" list) and keeps only ads that
 * pass isShowable. It also drops repeated follow ads, caps follow ads per feature on the offer
 * wall, and returns clones. pickByWeight draws one ad with probability proportional to its weight.
 * For interstitial and native, getAd serves the ad that preload cached in
 * AdDataParser.singleAdByType, swaps it for one with images on disk when it no longer fits, then
 * preloads the next one.
 */
package app.ads.config;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.pelbeza.model.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.ads.boost.task.AdTaskStore;
import app.util.CommonUtils;

/**
 * 自有广告数据管理类
 */
public final class AlraNorManager {

	/**
	 * 按权重选出一条广告并缓存其图片
	 */
	public static void preload(String type) {
		// Picks from the already filtered list, so only an ad that passed isShowable can be
		// cached.
		AlraNorData ad = pickByWeight(getAdList(type));
		if (ad != null) {
			ad.cacheImage();
		}
		// The pick is stored even when null, so the key then exists and getAd takes its cached
		// path for this type.
		AdDataParser.singleAdByType.put(type, ad);
	}

	/**
	 * 是否可以安全展示自有广告
	 */
	public static boolean isShowable(final AlraNorData ad, final String type, boolean isNotice) {
		// ad must be non-null; checks run in order and the first failing one returns false,
		// starting with the ad's own condition.
		if (!ConditionUtils.app(ad.condition, type, null, null)) {
			return false;
		}
		boolean followed = false;
		try {
			// An ad whose task the user already completed is hidden. Follow tasks match on the
			// same feature plus the same socialid, or else the same pageid. Install tasks match on
			// the same package name. An exception while scanning is logged and the ad counts as
			// not done.
			for (TaskData doneTask : AdTaskStore.taskAdDatas) {
				if (doneTask != null && doneTask.result) {
					if ("follow".equals(doneTask.tasktype) && "follow".equals(ad.tasktype)) {
						if (!TextUtils.isEmpty(ad.socialid) && !TextUtils.isEmpty(ad.feature) && ad.socialid.equals(doneTask.socialid)
								&& ad.feature.equals(doneTask.feature)) {
							followed = true;
							break;
						} else if (!TextUtils.isEmpty(ad.pageid) && !TextUtils.isEmpty(ad.feature) && ad.pageid.equals(doneTask.pageid)
								&& ad.feature.equals(doneTask.feature)) {
							followed = true;
							break;
						}

					} else if ("install".equals(doneTask.tasktype) && "install".equals(ad.tasktype)) {
						if (!TextUtils.isEmpty(ad.pkgname) && ad.pkgname.equals(doneTask.pkgname)) {
							followed = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			DLog.e(e);
		}
		if (followed) {
			return false;
		}
		// With isNotice set, an ad naming a publisher account other than the app's own is
		// rejected; if either account is empty the check is skipped.
		if (isNotice && !TextUtils.isEmpty(Constant.pub_account) && !TextUtils.isEmpty(ad.pub_account)) {
			if (!Constant.pub_account.equals(ad.pub_account)) {
				return false;
			}
		}
		// icon无icon不显示
		if ("icon".equals(type) && TextUtils.isEmpty(ad.icon)) {
			return false;
		} 
		
		// interstitial无icon或者无img不显示
		if ("interstitial".equals(type)) {
			if (TextUtils.isEmpty(ad.icon)) {
				return false;
			} else {
				List<SelfImageInfo> imginfos = ad.img;
				if (imginfos == null || imginfos.size() == 0) {
					return false;
				}
			}
		}
		
		// native无l类型图片不显示
		if ("native".equals(type) && !ad.hasImageByType("l")) {
			return false;
		}

		// 不显示more广告隐藏more广告
		if ("more".equals(type) && type.equals(ad.action)) {
			return false;
		}

		// 不显示offer墙广告隐藏more广告或offer墙广告
		if ("offer".equals(type) && (type.equals(ad.action) || "more".equals(ad.action))) {
			return false;
		}

		// install过滤
		if ("install".equals(ad.tasktype)) {
			return !Constant.INSTALL_PACKAGE_NAMES.contains(ad.pkgname);
		}

		return true;
	}

	/**
	 * For interstitial and native, returns the ad cached by preload, or null if the type has no
	 * cached entry. A cached ad that is no longer showable, or whose images are not on disk, is
	 * replaced by a weighted pick among list ads that have them; if none has them, the old ad is
	 * still returned. Other types get a fresh weighted pick on each call.
	 */
	public static AlraNorData getAd(String type) {
		
		AlraNorData ad = null;
		if ("interstitial".equals(type) || "native".equals(type)) {
			HashMap<String, AlraNorData> map = AdDataParser.singleAdByType;
			if (map.containsKey(type)) {
				ad = map.get(type);
				
				boolean reload = false;
				if (ad != null){
					if (!isShowable(ad, type, false)) {
						reload = true;
					} else if ("interstitial".equals(type) && !ad.hasImageExists()) {
						reload = true;
					} else if ("native".equals(type) && !ad.hasImageExists("l")) {
						reload = true;
					}
				}
				if (reload) {
					List<AlraNorData> list = getAdList(type);
					ArrayList<AlraNorData> usableList = new ArrayList<AlraNorData>();
					for (AlraNorData candidateAd : list) {
						if ("interstitial".equals(type) && candidateAd.hasImageExists()) {
							usableList.add(candidateAd);
						} else if ("native".equals(type) && candidateAd.hasImageExists("l")) {
							usableList.add(candidateAd);
						}
					}
					AlraNorData newAd = pickByWeight(usableList);
					if (newAd != null) {
						ad = newAd;
					}
				}
				// Runs on every cached-path call, so the next call sees a newly picked ad rather
				// than the one returned now.
				preload(type);
			}
		} else {
			ad = pickByWeight(getAdList(type));
		}
		return ad;
	}

	
	/**
	 * 按任务类型筛选offer墙广告
	 * 
	 * @param type
	 *            0：所有 1：一键下载 2：关注获取
	 */
	public static List<AlraNorData> getOffersByType(int type) {
		// Codes other than 1 and 2 return every offer; 1 keeps only ads with tasktype install, and
		// 2 only those with follow.
		String tasktype = "all";
		switch (type) {
		case 1:
			tasktype = "install";
			break;
		case 2:
			tasktype = "follow";
			break;
		case 0:
		default:
			tasktype = "all";
			break;
		}

		List<AlraNorData> campaigns = getAdList("offer");
		List<AlraNorData> res = new ArrayList<AlraNorData>();
		if (campaigns != null && campaigns.size() > 0) {
			for (AlraNorData ad : campaigns) {
				if ("all".equals(tasktype)) {
					res.add(ad);
				} else if (tasktype.equals(ad.tasktype)) {
					res.add(ad);
				}
			}
		}
		return res;
	}

	/**
	 * Adds up running weight totals and returns the first ad whose total exceeds the drawn value.
	 * Example: weights 3, 1 and 6 give sum 10; a draw of 3 passes the first ad (3 is not below 3)
	 * and stops at the second (3 < 4). A zero or negative sum yields null, as does a null or empty
	 * list.
	 */
	public static AlraNorData pickByWeight(List<AlraNorData> list) {
		AlraNorData result = null;
		if (list == null || list.size() == 0) {
			return result;
		}

		int sum = 0;
		for (AlraNorData weightedAd : list) {
			sum += weightedAd.weight;
		}

		if (sum <= 0) {
			return null;
		}

		int drawnWeight = CommonUtils.randomInt(sum);
		int current = 0;
		for (AlraNorData weightedAd : list) {
			current += weightedAd.weight;
			if (drawnWeight < current) {
				result = weightedAd;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns an empty list rather than null when nothing is found. The "default" list is used
	 * only when the type has no key at all, not when the type's list is empty.
	 */
	public static ArrayList<AlraNorData> getAdList(String type) {

		ArrayList<AlraNorData> filterData = new ArrayList<AlraNorData>();
		HashMap<String, ArrayList<AlraNorData>> map = AdDataParser.campaignsByType;
		if (map.containsKey(type)) {
			filterData.addAll(map.get(type));
		} else if (map.containsKey("default")) {
			filterData.addAll(map.get("default"));
		}
		if (filterData.size() == 0) {
			return filterData;
		}
		ArrayList<AlraNorData> ad_list = new ArrayList<AlraNorData>();
		
		// Computed once for the type and passed to isShowable for every ad.
		boolean isNotice = ConditionUtils.crossFilter(type);
		ad_list.addAll(filterData);

		// offerShowCount counts, per feature, the follow ads seen in this call; pushPkgList
		// records features that already got the recent-click extra, so that extra is added at most
		// once per feature.
		HashMap<String, Integer> offerShowCount = new HashMap<String, Integer>();
		ArrayList<String> pushPkgList = new ArrayList<String>();
		long cTime = System.currentTimeMillis() / 1000;
		
		int size = ad_list.size();
		if (size > 0){
			ArrayList<AlraNorData> ad_listNew = new ArrayList<AlraNorData>(size);
			for (int i = 0; i < size; i++) {
				AlraNorData ad = ad_list.get(i);
				
				if (isShowable(ad, type, isNotice)) {
					
					if ("follow".equals(ad.tasktype)) {
						/*
						 * 过滤 社区id相同，并且feature相同
						 */
						boolean eq = false;
						// A follow ad is skipped when a kept follow ad has the same non-empty
						// socialid and feature; ads that match only by pageid are not deduplicated
						// here.
						for (AlraNorData ad_new : ad_listNew) {
							// 相同任务类型的广告
							if ("follow".equals(ad_new.tasktype)) {
								// 同一页面
								if (!TextUtils.isEmpty(ad_new.socialid)) {
									if (ad_new.socialid.equals(ad.socialid) && !TextUtils.isEmpty(ad_new.feature)
											&& ad_new.feature.equals(ad.feature)) {
										eq = true;
										break;
									}
								}

							}
						}
						if (eq) {
							continue;
						}

						// 过滤非允许点击的社区
						if ("offer".equals(type) && !TextUtils.isEmpty(ad.feature)
								&& (!TextUtils.isEmpty(ad.socialid) || !TextUtils.isEmpty(ad.pageid))) {
							long secondsSinceClick = cTime - AppStart.cache.getLong(CommonUtils.newBuilder("last_click_time_")
									.append(ad.feature).toString());
							int clickDelay;
							AdPlacementConfig placementConfig = AdPlacementConfig.instance;
							
							// Per-feature value first, then "default", then followTaskInterval.
							if (placementConfig.clickDelays.containsKey(ad.feature)) {
								clickDelay = placementConfig.clickDelays.get(ad.feature);
							} else if (placementConfig.clickDelays.containsKey("default")) {
								clickDelay = placementConfig.clickDelays.get("default");
							} else {
								clickDelay = placementConfig.followTaskInterval;
							}
							// A positive per-feature cap wins; a per-feature entry of zero or less
							// leaves the cap at 0 without consulting "default", and a cap of 0
							// means no limit.
							int showCount = 0;
							if (placementConfig.showCounts.containsKey(ad.feature)) {
								if (placementConfig.showCounts.get(ad.feature) > 0) {
									showCount = placementConfig.showCounts.get(ad.feature);
								}
							} else if (placementConfig.showCounts.containsKey("default") && placementConfig.showCounts.get("default") > 0) {
								showCount = placementConfig.showCounts.get("default");
							}

							int count = 0;
							if (offerShowCount.containsKey(ad.feature)) {
								count = offerShowCount.get(ad.feature) + 1;
							} else {
								count = 1;
							}

							// 点击间隔内的feature额外计数一次
							if (secondsSinceClick < clickDelay && !pushPkgList.contains(ad.feature)) {
								count++;
								pushPkgList.add(ad.feature);
							}
							offerShowCount.put(ad.feature, count);
							// Example: cap 2, with a feature clicked 10 seconds ago and a delay of
							// 60. The first ad counts 1 plus the extra, so 2, and is kept. The
							// next ad with that feature counts 3 and is dropped.
							if (showCount > 0 && count > showCount) {
								continue;
							}
						} else {
							// 关注类广告仅在offer墙中保留
							continue;
						}

					}
					
					try {
						// Kept ads are clones, so the returned list holds objects separate from
						// those in campaignsByType; an ad whose clone throws is logged and left
						// out.
						ad_listNew.add((AlraNorData) ad.clone());
					} catch (CloneNotSupportedException e) {
						DLog.e(e);
					}
				}
			}
			ad_list = ad_listNew;
		}else{
			ad_list = null;
		}
		return ad_list;
	}

	public static boolean hasAd(String type) {
		ArrayList<AlraNorData> adlist = getAdList(type);
		return adlist != null && adlist.size() > 0;
	}

	/**
	 * Returns false without a network or when ConditionUtils.adCtrl returns true for the type;
	 * otherwise true only if getAdList yields at least one ad.
	 */
	public static boolean canShowAlraNor(String type, String from){
		boolean hasAlraNor = false;
		if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
			return hasAlraNor;
		}
		if (ConditionUtils.adCtrl(type, null, null)) {
			return hasAlraNor;
		}
		hasAlraNor = hasAd(type);
		if (!hasAlraNor) {
			DLog.d("pelbeza", type, null, "has no alraNor data by type!");
			return hasAlraNor;
		}
		DLog.d("pelbeza", type, null, "hasAlraNor=true");
		return hasAlraNor;
	}

}
